package com.belrito.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import e9.ChatMessage;

/** The chat's messages: sender and text; a PRODUCT message also shows the product's title and price. */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    public final Context context;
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
        if (product) holder.product.setText(TextUtils.isEmpty(item.itemPrice) ? item.itemTitle : item.itemTitle + " " + item.itemPrice);
        holder.itemView.setOnLongClickListener(v -> v.post(new app.callbacks2.DeferredUiTask(holder, v, 0)));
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
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("message", text.getText()));
            return true;
        }
    }
}
