/*
 * Lists the backend's notifications in a RecyclerView, fetching them a page at a time through
 * loadMore, which onCreateView calls once for the first page. The loading and hasMore flags stop
 * overlapping or needless requests, and nextPage carries the page number the backend reports as
 * next. openNotification reports a notification as read and then acts on the type in its data: it
 * opens that collection's product list in place of the inbox, or shows a dialog whose OK runs
 * NotificationDialogTask.
 */
package com.belrito.base.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.NotificationAdapter;
import org.greenrobot.eventbus.EventBus;

import f9.SearchEvent;
import java.util.List;
import java.util.UUID;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.counter.CallCounter;
import app.model.Collection2;
import app.notification.NotificationDialogTask;
import app.shopify.NotificationListCallback;
import app.shopify.NotificationReadCallback;
import app.shopify.ResultCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;
import models.NotificationItem;

/** The notification inbox: the backend's notifications, pages of 10; a tap marks one read and opens what its data names. */
public class CommonNotificationFragment extends BaseFragment {
    public NotificationAdapter adapter;
    /**
     * The page to ask for next; it starts at 0 and is replaced by the page number the list
     * callback hands back.
     */
    int nextPage;
    /**
     * hasMore turns false once the callback reports no further pages; loading stays true while a
     * request is out, so a second loadMore meanwhile does nothing.
     */
    boolean hasMore = true, loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_notification, container, false);
        RecyclerView list = view.findViewById(R.id.notificationList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NotificationAdapter(requireActivity(), this);
        list.setAdapter(adapter);
        loadMore();
        return view;
    }

    /**
     * The app's current access token is set on the shared client on each call, so every request
     * carries the token the app holds at that moment.
     */
    NotificationEndpointsApi api() {
        BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
        return new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
    }

    public void loadMore() {
        if (loading || !hasMore) return;
        loading = true;
        try {
            // Asks for 10 items of page nextPage; the callback is given the same page number as
            // well.
            api().getNotificationsAsync(nextPage, 10, new NotificationListCallback(new ResultCallback() {
                @Override
                public void a(boolean success, Object... results) {
                    loading = false;
                    // On failure loading is cleared but nextPage stays, so the next loadMore asks
                    // for the same page again.
                    if (!success) return;
                    // results holds the next page at 0, the new items at 1 and the has-more flag
                    // at 2; the items are appended, not replacing earlier pages.
                    nextPage = (Integer) results[0];
                    hasMore = (Boolean) results[2];
                    adapter.items.addAll((List<NotificationItem>) results[1]);
                    adapter.notifyDataSetChanged();
                }
            }, nextPage));
        } catch (ApiException e) {
            // A request that cannot be sent also clears loading, so a later call can try again.
            loading = false;
        }
    }

    public void openNotification(NotificationItem item) {
        NotificationEndpointsApi api = api();
        // A fresh id for each read report, put in the shared client's default headers and passed
        // to the read callback too.
        String requestId = UUID.randomUUID().toString();
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        // A failure to send the read report is ignored; the notification still opens.
        try {
            api.notificationReadDoneAsync(item.id, new NotificationReadCallback(null, item.id, requestId));
        } catch (ApiException ignored) {
        }
        // Only CATEGORY and PRODUCT act here; any other type, or none, just sends the read report.
        String type = item.getData("type");
        if ("CATEGORY".equals(type)) {
            Bundle args = new Bundle();
            args.putString("from", "CATEGORY");
            args.putString("categoryId", item.getData("id"));
            Fragment fragment = ShopUtils.createFragment("product", false, getContext(), args);
            // When createFragment gives null nothing opens and no title event is posted.
            if (fragment != null) {
                // The list takes its collection's title (the notification's when the collection is not stored); back restores the inbox's.
                Collection2 collection = BasketRepository.getCollection(item.getData("id"));
                EventBus.getDefault().post(new SearchEvent(collection != null ? collection.getTitle() : item.title));
                // The list replaces whatever fills the inbox's parent container and is
                // back-stacked under the type; commitAllowingStateLoss lets it go through even
                // after the activity's state is saved.
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(((View) getView().getParent()).getId(), fragment, type).addToBackStack(type).commitAllowingStateLoss();
            }
        } else if ("PRODUCT".equals(type)) {
            // A one-slot array lets the button's lambda reach the dialog that is built around it.
            AlertDialog[] dialog = new AlertDialog[1];
            dialog[0] = new AlertDialog.Builder(getContext()).setTitle(item.title).setMessage(item.message)
                    .setPositiveButton(R.string.button_title_ok, (d, w) ->
                            new NotificationDialogTask(dialog[0], adapter, new CallCounter(item.getData("id")), 1).run())
                    .show();
        }
    }
}
