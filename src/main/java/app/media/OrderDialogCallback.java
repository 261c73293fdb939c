/*
 * Serves four callbacks from a target, an argument and a kind. It handles a player or analytics
 * event chosen by kind, a flag that runs a dialog task on the holder's activity, a bitmap
 * hand-off, and a GraphQL writer for the customer address creation mutation. The meaning of target
 * and argument changes with the interface called, so each instance fits only the callback it was
 * built for.
 */
package app.media;

import android.app.AlertDialog;
import android.graphics.Bitmap;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.uxcam.internals.ej;
import com.uxcam.internals.ga_2;

import app.graphql.FieldBuilder;
import app.analytics.FlagCallback;
import v4.j_2;
import x4.ListenerSet;
import app.callbacks.DialogRunnable;
import app.storefront.CartModels;

public final class OrderDialogCallback implements
        ListenerSet.Event, FlagCallback, CartModels.GraphQuery, ej {
    public final int kind;
    public final Object target;
    public final Object argument;
    public OrderDialogCallback(Object target, Object argument, int kind) {this.kind = kind; this.target = target; this.argument = argument;}
    @Override
    public void invoke(Object o) {
        // Kind 0 passes the PlaybackInfo track groups and the argument to a player listener; any
        // other kind treats the target as an event time and the argument as a PlaybackException
        // for an analytics listener.
        switch (kind) {
            case 0: ((Player.c_2) o).K(((PlaybackInfo) target).trackGroups, (j_2) argument); break;
            default: ((AnalyticsListener) o).l((AnalyticsListener.EventTime) target, (PlaybackException) argument); break;
        }
    }
    @Override
    public void onFlag(boolean b) {
        OrderDetailShopifyAdapter.ItemHolder link = (OrderDetailShopifyAdapter.ItemHolder) target;
        // The holder's context must be a BelritoBaseActivity; the dialog work runs on its UI
        // thread.
        AlertDialog dialog = (AlertDialog) this.argument;
        ((BelritoBaseActivity) link.context)
                .runOnUiThread(new DialogRunnable(link, dialog, b));
    }

    @Override
    public void a(Bitmap bitmap) {
        // Passes the bitmap to ga_2.b together with both stored objects, which must be the ga_2
        // and ej instances that call takes.
        ga_2.b((ga_2) target, (ej) argument, bitmap);
    }

    @Override
    public void define(CartModels.ApiRequest api) {
        api.b("customerAddressCreate");
        api._queryBuilder.append('(');
        api._queryBuilder.append("customerAccessToken");
        api._queryBuilder.append(':');
        // The target is the customer access token here; a null token throws NullPointerException
        // at toString.
        FieldBuilder.appendQuotedString(api._queryBuilder, ((String) target).toString());
        api._queryBuilder.append(',');
        api._queryBuilder.append("address");
        api._queryBuilder.append(':');
        ((CartModels.AddressArgs) argument).appendTo(api._queryBuilder);
        api._queryBuilder.append(')');
        api._queryBuilder.append('{');
        StringBuilder a = api._queryBuilder;
        {
            a.append("customerAddress");
            a.append('{');
            CartModels.MailingAddressQuery a1 = new CartModels.MailingAddressQuery(a);
            a1.addId();
            a1.b("formattedArea");
            androidx.constraintlayout.core.state.n_2.c(a1, "company", "address1", "address2", "province");
            androidx.constraintlayout.core.state.n_2.c(a1, "countryCodeV2", "city", "country", "firstName");
            androidx.constraintlayout.core.state.n_2.c(a1, "lastName", "name", "phone", "zip");
            // Closes customerAddress before the sibling customerUserErrors selection; the brace
            // after this block closes the mutation's selection.
            a.append('}');
            a.append(',');
            a.append("customerUserErrors");
            a.append('{');
            a.append("code");
            a.append(',');
            a.append("field");
            a.append(',');
            a.append("message");
            a.append('}');
        }
        api._queryBuilder.append('}');
    }
}
