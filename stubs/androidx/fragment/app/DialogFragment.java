// Stand-in for AndroidX DialogFragment: a fragment shown in its own Dialog while it is started.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {
    Dialog dialog;
    boolean cancelable = true;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (manager != null && manager.added.contains(this)) manager.beginTransaction().remove(this).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is built only at the first onStart here, so getDialog() is null during
        // onCreateView; AndroidX creates it before onCreateView.
        if (dialog == null) {
            dialog = onCreateDialog(null);
            if (getView() != null) dialog.setContentView(getView());
            dialog.setCancelable(cancelable);
            dialog.setOnDismissListener(d -> dismiss());
        }
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) dialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }
}
