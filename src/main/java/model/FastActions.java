/*
 * Holds the primary and secondary quick actions in one Realm row and wires each to its own label.
 * styleViews applies an optional hex colour to both labels, and bindAction fills one label with an
 * action's title and click behaviour. Each label is bound separately, so a missing action hides
 * only its own label.
 */
package model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** The shop's two quick actions from its social-media settings; a single row, id 1. */
public class FastActions extends RealmObject {
    @PrimaryKey public int id;
    public FastAction primaryAction, secondaryAction;

    public FastAction getPrimaryAction() { return primaryAction; }
    public FastAction getSecondaryAction() { return secondaryAction; }

    /** Colours both action labels with the menu colour (when there is one). */
    public void styleViews(Activity activity, TextView primary, TextView secondary, String color) {
        // A null or empty colour keeps the labels' current colours; a non-empty string that
        // Color.parseColor cannot read throws IllegalArgumentException.
        if (!TextUtils.isEmpty(color)) {
            primary.setTextColor(Color.parseColor(color));
            secondary.setTextColor(Color.parseColor(color));
        }
    }

    /** Shows the action's title and opens its link on a tap (a phone number asks first, then is dialled; WhatsApp opens a chat); no action hides the label. */
    public void bindAction(Activity activity, TextView view, FastAction action, Object icon, Object color, Object extra) {
        if (action == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(action.title);
        // PHONE actions hand the tap to SwitchClickListener with 1 and return early, so they never
        // reach the URI path below.
        if ("PHONE".equals(action.type)) {
            view.setOnClickListener(new app.callbacks2.SwitchClickListener(action, null, activity, 1));
            return;
        }
        // WhatsApp numbers are cut to digits, e.g. "+49 170-123" becomes "49170123" after the
        // wa.me prefix. Every other type uses value unchanged as the URI. A null value throws
        // NullPointerException for WHATSAPP.
        String uri = "WHATSAPP".equals(action.type) ? "https://wa.me/" + action.value.replaceAll("[^0-9]", "") : action.value;
        // The URI is built once at bind time and captured by the lambda, so later changes to
        // action.value do not reach this listener.
        view.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))));
    }
}
