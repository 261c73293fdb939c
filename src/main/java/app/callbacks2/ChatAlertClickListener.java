/*
 * Handles a click in a chat message's alert dialog by dismissing the dialog and, half a second
 * later, asking the chat adapter to carry out the message action for the item and position
 * captured at construction.
 */
package app.callbacks2;

import android.os.Handler;
import android.view.View;

import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import e9.ChatMessage;

public class ChatAlertClickListener implements View.OnClickListener {

    public final ChatListAdapter adapter;
    public final BelritoAlertDialogBuilder dialogBuilder;
    public final ChatMessage item;
    public final int position;

    public ChatAlertClickListener(ChatListAdapter adapter, BelritoAlertDialogBuilder dialogBuilder, ChatMessage item, int position) {
        this.adapter = adapter;
        this.dialogBuilder = dialogBuilder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialogBuilder.dialog.dismiss();
        // The no-argument Handler binds to the calling thread's looper, so the delayed action runs
        // on the thread that handled the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.handleMessageAction(item, position);
            }
        }, 500L);
    }
}
