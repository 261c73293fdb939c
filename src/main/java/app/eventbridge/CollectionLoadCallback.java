/*
 * Serves three roles with one Object field. As a result handler for a shipping fragment, it turns
 * the shop's ship-to countries into a comma-separated list. As a query writer, it appends a
 * collection selection keyed by handle. As an event forwarder, it passes an event time to j. The
 * field is read as a CommonShippingFragment, a String handle or an EventTime depending on the
 * method, so each instance fits just one of these.
 */
package app.eventbridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.HashSet;
import java.util.List;

import app.shopify.ResultCallback3;

import app.messages.MessageRunnable;
import app.updates.UpdateRunnable;

public final class CollectionLoadCallback implements x4.n_2.a_2, ResultCallback3, app.storefront.CartModels.QueryWriter {
    public final Object fragment;

    public CollectionLoadCallback(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.fragment;
        int requestCode = CommonShippingFragment.REQUEST_CODE;
        if (commonShippingFragment.getActivity() != null) {
            // Posted on every result, success or not, but only while the fragment has an activity.
            commonShippingFragment.getActivity().runOnUiThread(new androidx.appcompat.widget.a_2(commonShippingFragment, 3));
            if (success) {
                // results[0] must be a Shop, and its shipsToCountries entry is read as a list of
                // CountryCode values.
                List list = (List) ((app.storefront.CartModels.Shop) results[0]).get("shipsToCountries");
                if (list != null && list.size() > 0) {
                    String str = "";
                    for (app.storefront.CartModels.CountryCode country : (List<app.storefront.CartModels.CountryCode>) list) {
                        str = android.support.v4.media.e_2.b(str).append(country.toString()).append(",").toString();
                    }
                    // Dropping the last character removes the comma appended after the final code;
                    // the size check above keeps this from running on an empty list.
                    String substring = str.substring(0, str.length() - 1);
                    // Stored app-wide before the UI update is posted; the activity is checked
                    // again before posting.
                    BelritoApplication.instance.supportedCountryCodes = substring;
                    if (commonShippingFragment.getActivity() != null) {
                        commonShippingFragment.getActivity().runOnUiThread(new UpdateRunnable(commonShippingFragment, substring, 1));
                    }
                }
            } else if (commonShippingFragment.getActivity() != null) {
                // A failure passes the raw results array to a MessageRunnable with the literal 4.
                commonShippingFragment.getActivity().runOnUiThread(new MessageRunnable(commonShippingFragment, results, 4));
            }
        }
    }

    // Builds collection(handle: ...) { handle title image { id } }
    @Override
    public void define(app.storefront.CartModels.OperationContext query) {
        // In this role the field holds the collection handle, not a fragment.
        String str = (String) this.fragment;
        query.b("collection");
        StringBuilder sb = query.a;
        boolean firstArgument = true;
        // A fresh set is made on each call, so the handle argument is added at most once per
        // query.
        HashSet hashSet = new HashSet();
        // A null handle writes no argument list, so the query starts with collection directly
        // followed by its brace.
        if (str != null) {
            if (hashSet.add("handle")) {
                firstArgument = false;
                androidx.constraintlayout.core.state.i_2.b(sb, '(', "handle", ':');
                app.graphql.FieldBuilder.appendQuotedString(query.a, str);
            } else {
                throw new RuntimeException("Already specified argument handle");
            }
        }
        // The closing parenthesis is written only if an argument opened one.
        if (!firstArgument) {
            sb.append(')');
        }
        query.a.append('{');
        StringBuilder sb2 = query.a;
        app.storefront.CartModels.CollectionQuery collectionQuery = new app.storefront.CartModels.CollectionQuery(sb2);
        collectionQuery.b("handle");
        collectionQuery.b("title");
        collectionQuery.b("image");
        // The image sub-selection opened here is closed before the outer brace, so these appends
        // must keep their order for the braces to pair up.
        sb2.append('{');
        app.storefront.CartModels.ImageQuery imageQuery = new app.storefront.CartModels.ImageQuery(sb2);
        imageQuery.url();
        imageQuery.b("id");
        sb2.append('}');
        query.a.append('}');
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).j((AnalyticsListener.EventTime) this.fragment);
    }
}
