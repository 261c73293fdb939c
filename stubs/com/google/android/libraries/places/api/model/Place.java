// Stand-in for Google Places SDK's Place: the details fetched for a place.
package com.google.android.libraries.places.api.model;

public final class Place {
    private final AddressComponents addressComponents;

    public Place(AddressComponents addressComponents) {
        this.addressComponents = addressComponents;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    public enum Field {
        ADDRESS_COMPONENTS
    }
}
