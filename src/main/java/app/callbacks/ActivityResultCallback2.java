/*
 * Passes a ResultCallback result on to one of two UI follow-ups, chosen by kind. Kind 0 treats
 * first as the language/currency activity and second as its dialog, and posts a task with them and
 * the results on the calling thread's looper. Any other kind posts an ActionRunnable with the
 * success flag, a text and a ResultCallback3 to the main thread. first and second hold different
 * types for each kind, so they must match the kind passed in.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import app.shopify.ResultCallback;
import app.shopify.ResultCallback3;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import java.util.Objects;

public final class ActivityResultCallback2 implements ResultCallback {
    public final int kind;
    public final Object first, second;

    public ActivityResultCallback2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        switch (this.kind) {
            case 0:
                CommonChooseLanguageAndCurrencyActivity commonChooseLanguageAndCurrencyActivity = (CommonChooseLanguageAndCurrencyActivity) this.first;
                AlertDialog alertDialog = (AlertDialog) this.second;
                int initMarker = CommonChooseLanguageAndCurrencyActivity.DEFAULT_FLAG;
                Objects.requireNonNull(commonChooseLanguageAndCurrencyActivity);
                new Handler(Looper.myLooper()).post(new com.appsflyer.internal.o_2(commonChooseLanguageAndCurrencyActivity, alertDialog, results, 2));
                return;
            default:
                // In this branch first must be a String and second a ResultCallback3, or the casts
                // throw ClassCastException.
                String text = (String) this.first;
                ResultCallback3 resultCallback3 = (ResultCallback3) this.second;
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(success, text, resultCallback3));
                return;
        }
    }
}
