package app.shopify;

import android.app.Activity;
import android.text.TextUtils;

import com.belrito.R;
import com.belrito.base.fragment.CommonEditProfileFragment;

import app.analytics.AlertDialogHelper;

/** The edit-profile screen's save result: saved closes the screen, otherwise the storefront's message shows. */
public final class CustomerUpdateCallback implements ResultCallback3 {
    public final CommonEditProfileFragment fragment;

    public CustomerUpdateCallback(CommonEditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        Activity activity = fragment.getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            if (success) {
                activity.finish();
                return;
            }
            String message = results != null && results.length > 0 && results[0] instanceof String && !TextUtils.isEmpty((String) results[0])
                    ? (String) results[0] : activity.getString(R.string.ann_error_has_occured);
            new AlertDialogHelper(activity).showWarningDialog(activity.getString(R.string.alert_title_warning), message, null, null, true);
        });
    }
}
