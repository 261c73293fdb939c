/*
 * Static helpers for screens. One starts an activity by class with a bare Intent, and another sets
 * a TextView to an uppercased string resource. startActivityWithClass only delegates to
 * startActivity.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;

public final class NavUtils {
    public static void startActivity(Context context, Class toggleClickListener) {
        Intent myIntent = new Intent(context, toggleClickListener);
        context.startActivity(myIntent);
    }

    public static void setUpperCaseText(Resources resources, int upperCaseKey, TextView text) {
        // toUpperCase with no argument uses the device's default locale, so the result can differ
        // between languages.
        text.setText(resources.getString(upperCaseKey).toUpperCase());
    }

    public static void startActivityWithClass(Context context, Class activityClass) {
        startActivity(context, activityClass);
    }
}
