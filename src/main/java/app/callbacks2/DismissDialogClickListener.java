/*
 * Click listener that only dismisses the dialog held by the given dialog builder; the chat adapter
 * passed to the constructor is not kept.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

public class DismissDialogClickListener implements View.OnClickListener {

    public final BelritoAlertDialogBuilder dialogBuilder;

    public DismissDialogClickListener(ChatListAdapter adapter, BelritoAlertDialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(View v) {
        dialogBuilder.dialog.dismiss();
    }
}
