/*
 * Shows the items list as inbox rows and leaves taps and paging to the fragment. The adapter owns
 * the list but never fills it; callers add items and notify the adapter. Paging is driven by
 * binding: whenever the last row is bound, fragment.loadMore() is called.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.fragment.CommonNotificationFragment;

import java.util.ArrayList;
import java.util.List;

import models.NotificationItem;

/** The notification inbox rows: title, message and date; a tap opens the notification, the last row asks for the next page. */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    public final Context context;
    public final CommonNotificationFragment fragment;
    public final List<NotificationItem> items = new ArrayList<>();

    public NotificationAdapter(Context context, CommonNotificationFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NotificationItem item = items.get(position);
        holder.title.setText(item.title);
        holder.message.setText(item.message);
        holder.date.setText(formatDate(item.date));
        holder.itemView.setOnClickListener(v -> fragment.openNotification(item));
        // This runs on every bind of the last row. With 20 items, for example, every bind of
        // position 19 triggers it, including rebinds after scrolling back, so loadMore can be
        // called more than once for the same page. An empty list never calls it.
        if (position == items.size() - 1) fragment.loadMore();
    }

    /** The backend's ISO date in the app's date format (yyyy-MM-dd'T'HH:mm:ss.SSSZZ, in this device's zone); unreadable text as given. */
    static String formatDate(String date) {
        try {
            // Instant.parse needs a zone designator. Text without one, or null, throws a
            // RuntimeException, and the catch then returns the input unchanged.
            return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ", java.util.Locale.ROOT).format(java.util.Date.from(java.time.Instant.parse(date)));
        } catch (RuntimeException e) {
            return date;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title, message, date;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.notificationTitle);
            message = view.findViewById(R.id.notificationMessage);
            date = view.findViewById(R.id.notificationDate);
        }
    }
}
