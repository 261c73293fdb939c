/*
 * Casts its single target to a different type in each callback. The targets are a forgot-password
 * screen, a database helper that records events dropped as too old, an app initializer told
 * whether a section loaded, a player state passed to a listener, and a shipping form filled from a
 * Google Places fetch. The place handler matches the country against the supported codes first,
 * because whether that country supports subdivisions decides how city and state are filled in the
 * second pass.
 */
package app.dispatch;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.android.exoplayer2.Player;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.common.CountryAdapter;

import app.player.PlayerState;
import app.playback.PlaybackEvents;
import app.listeners.ListenerSet;
import app.transportlog.DroppedEvent;

import app.shopify.AppInitializer;
import app.shopify.ResultCallback3;

import app.analytics.BooleanCallback;
import app.analytics.ItemEventListener;

import app.callbacks.DialogRunnable;
import app.callbacks.ReviewFragmentCallback;

public final class PlaceSelectionCallback implements DatabaseHelper.Function,
        ListenerSet.Event,
        PlaybackEvents.Callback,
        BooleanCallback,
        ResultCallback3,
        OnSuccessListener {

    public final Object target;

    public PlaceSelectionCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        CommonForgotPasswordActivity activity = (CommonForgotPasswordActivity) target;
        // The result is handled on the UI thread through DialogRunnable.
        activity.runOnUiThread(new DialogRunnable(activity, success, results));
    }

    @Override
    public Object apply(Object o) {
        DatabaseHelper helper = (DatabaseHelper) target;
        Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String name = cursor.getString(1);
            // Same row layout as the retry-limit reader, with count in column 0 and name in column
            // 1, but the reason is set to message too old.
            helper.recordDroppedEvent(count, DroppedEvent.Reason.MESSAGE_TOO_OLD, name);
        }
        return null;
    }

    @Override
    public void onChanged(boolean changed) {
        AppInitializer initializer = (AppInitializer) target;
        if (changed) {
            // The key is removed before the refresh runs, so the refresh sees fetchedSections
            // without it.
            initializer.fetchedSections.remove("needCollection");
            initializer.refreshOnMainThread();
        } else {
            Exception exception = new Exception();
            ItemEventListener listener = initializer.listener;
            if (listener != null) {
                // Failure is reported only if an error listener is set. Otherwise it is dropped,
                // and ReviewFragmentCallback lets the listener restart.
                listener.onFailure(initializer, exception, 0, new ReviewFragmentCallback(initializer));
            }
        }
    }

    @Override
    public void invoke(Object o) {
        PlayerState state = (PlayerState) target;
        Player.c_2 listener = (Player.c_2) o;
        // The listener gets both values from the same stored state object.
        listener.M(state.playWhenReady, state.playbackState);
    }

    @Override
    public void onSuccess(Object o) {
        CommonShippingFragment fragment = (CommonShippingFragment) target;
        FetchPlaceResponse response = (FetchPlaceResponse) o;

        AddressComponents addressComponents = response.getPlace().getAddressComponents();
        CountryAdapter countryAdapter = null;

        // With no address components nothing is filled in, but a new session token is still made
        // at the end.
        if (addressComponents != null) {
            for (AddressComponent addressComponent : response.getPlace().getAddressComponents().asList()) {
                if (addressComponent.getTypes().contains("country")) {
                    if (!TextUtils.isEmpty(addressComponent.getShortName()) && !TextUtils.isEmpty(BelritoApplication.instance.supportedCountryCodes)) {
                        // This is a substring match on the supported codes string, so a short name
                        // of US passes when the string is US,CA; if several country components
                        // match, the last one sets the adapter.
                        if (BelritoApplication.instance.supportedCountryCodes.contains(addressComponent.getShortName())) {
                            fragment.mCountryEditText.setText(addressComponent.getName());
                            countryAdapter = new CountryAdapter(fragment.getContext(), addressComponent.getShortName());
                            fragment.onCountrySelected(countryAdapter);
                        }
                    }
                }

            }

            boolean cityFromLocality = false;
            for (AddressComponent addressComponent : response.getPlace().getAddressComponents().asList()) {
                // countryAdapter stays null when no supported country was found, and then the
                // city-only branch below is used.
                if (countryAdapter != null && countryAdapter.supportsSubdivisions) {
                    if (addressComponent.getTypes().contains("locality")) {
                        fragment.mCityEditText.setText(addressComponent.getName());
                    }
                    if (addressComponent.getTypes().contains("administrative_area_level_1")) {
                        fragment.mStateEditText.setText(addressComponent.getName());
                    }
                } else {
                    if (addressComponent.getTypes().contains("locality")) {
                        fragment.mCityEditText.setText(addressComponent.getName());
                        cityFromLocality = true;
                    } else if (!cityFromLocality && addressComponent.getTypes().contains("administrative_area_level_1")) {
                        fragment.mCityEditText.setText(addressComponent.getName());
                    }
                }
                // The postal code is filled in for every country, whichever branch ran above.
                if (addressComponent.getTypes().contains("postal_code")) {
                    fragment.mZipEditText.setText(addressComponent.getName());
                }
            }
        }
        // A new token is made after every fetched place, so the next autocomplete search starts a
        // fresh session.
        BelritoApplication.instance.placesSessionToken = AutocompleteSessionToken.newInstance();
    }
}
