/*
 * Rows for the chat screen: sender name, text and, for PRODUCT messages, a product line. Tapping a
 * PRODUCT row opens a confirmation alert whose OK button gets a ChatAlertClickListener holding
 * this adapter, the alert, the message and its position. handleMessageAction starts the product
 * detail screen when one exists and the message has a product id.
 * MessageScreenActivity.showMessages fills items and notifies the adapter.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ShopUtils;
import app.callbacks2.ChatAlertClickListener;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import e9.ChatMessage;

/** The chat's messages: sender and text; a PRODUCT message also shows the product's title and price, and a tap on it offers to open the product. */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    public final Context context;
    /**
     * Filled and cleared from outside, followed by a notify call.
     */
    public final List<ChatMessage> items = new ArrayList<>();

    public ChatListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMessage item = items.get(position);
        holder.sender.setText(item.senderName);
        holder.text.setText(item.text);
        boolean product = "PRODUCT".equals(item.type);
        holder.product.setVisibility(product ? View.VISIBLE : View.GONE);
        // The price follows the title with a space, or is left out when empty. For example, "Tee"
        // and "9.99" give "Tee 9.99".
        if (product) holder.product.setText(TextUtils.isEmpty(item.itemPrice) ? item.itemTitle : item.itemTitle + " " + item.itemPrice);
        // Non-product rows get a null listener, so a recycled product row stops responding to
        // taps.
        holder.itemView.setOnClickListener(product ? v -> askMessageAction(item, holder.getAdapterPosition()) : null);
        // View.post returns true once the task is queued, so the long press counts as handled.
        holder.itemView.setOnLongClickListener(v -> v.post(new app.callbacks2.DeferredUiTask(holder, v, 0)));
    }

    /** A PRODUCT message asks first; its OK runs the message's action once the alert has closed. */
    void askMessageAction(ChatMessage item, int position) {
        // The title is the product's title and the message asks whether to open it, with the
        // warning icon. The OK and Cancel labels are set after show().
        BelritoAlertDialogBuilder alert = new BelritoAlertDialogBuilder(context, item.itemTitle,
                context.getString(R.string.chat_alert_message_open_product), null, null, R.drawable.warning_icon, -1);
        alert.show();
        alert.getPositiveButton().setText(context.getString(R.string.button_title_ok).toUpperCase());
        alert.getPositiveButton().setOnClickListener(new ChatAlertClickListener(this, alert, item, position));
        alert.getNegativeButton().setText(context.getString(R.string.button_title_cancel).toUpperCase());
        // Cancel only closes the alert.
        alert.getNegativeButton().setOnClickListener(v -> alert.dismiss());
    }

    /** A PRODUCT message opens its product. */
    public void handleMessageAction(ChatMessage item, int position) {
        // With no product screen or an empty product id, nothing opens.
        Class screen = ShopUtils.getActivityClass("productDetail", true);
        if (screen != null && !TextUtils.isEmpty(item.productId)) context.startActivity(new Intent(context, screen).putExtra("productId", item.productId));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView sender, text, product;

        ViewHolder(View view) {
            super(view);
            sender = view.findViewById(R.id.chatSender);
            text = view.findViewById(R.id.chatText);
            product = view.findViewById(R.id.chatProduct);
        }

        /** A long press copies the message's text. */
        public boolean onLongClick(View v) {
            // The text is copied as it currently shows, labelled "message". Returning true
            // consumes the press.
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("message", text.getText()));
            return true;
        }
    }
}
