/*
 * Pairs a shipping fragment with a Places client as two final references, so both can be passed
 * around as one value.
 */
package app.actions;

import com.google.android.libraries.places.api.net.PlacesClient;
import com.belrito.base.fragment.CommonShippingFragment;

public final class PlacesHolder {
    public final PlacesClient client;
    public final CommonShippingFragment fragment;

    public PlacesHolder(CommonShippingFragment fragment, PlacesClient client) {
        this.fragment = fragment;
        this.client = client;
    }
}
