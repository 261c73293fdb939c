/*
 * Converts one page of notification results from the API into a RealmList of NotificationItem
 * objects, then hands that list to a listener with the next page index and a has-more flag. Each
 * result's non-null fields are copied across. Its data map is flattened into KeyValueItem pairs:
 * string values are kept as text, and every other value is serialized to JSON with Gson. When the
 * page is null the listener is never called.
 */
package app.shopify;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import io.realm.RealmList;
import io.swagger.client.model.NotificationListPaginatedDto;
import io.swagger.client.model.NotificationListResult;

import java.util.List;

import models.KeyValueItem;
import models.NotificationItem;

public final class NotificationPageConverter implements Runnable {
    public final NotificationListPaginatedDto page;
    public final ResultCallback listener;
    public final int pageIndex;

    public NotificationPageConverter(NotificationListPaginatedDto notificationListPaginatedDto, ResultCallback listener, int pageIndex) {
        this.page = notificationListPaginatedDto;
        this.listener = listener;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        final NotificationListPaginatedDto notificationListPaginatedDto = this.page;
        final ResultCallback listener = this.listener;
        final int pageIndex = this.pageIndex;

        if (notificationListPaginatedDto != null) {
            List<NotificationListResult> result = notificationListPaginatedDto.getResults();
            final RealmList realmList = new RealmList<>();
            for (final NotificationListResult notificationListResult : result) {
                final NotificationItem notificationSettings = new NotificationItem();
                // Null fields are skipped, so the item keeps its default value for them.
                if (notificationListResult.getId() != null) {
                    notificationSettings.setId(notificationListResult.getId());
                }
                if (notificationListResult.getTitle() != null) {
                    notificationSettings.setTitle(notificationListResult.getTitle());
                }
                if (notificationListResult.getMessage() != null) {
                    notificationSettings.setMessage(notificationListResult.getMessage());
                }
                if (notificationListResult.getDate() != null) {
                    notificationSettings.setDate(notificationListResult.getDate());
                }
                if (notificationListResult.getData() != null) {
                    RealmList realmList2 = new RealmList<>();
                    try {
                        // The data is expected to be a Gson LinkedTreeMap. If a cast fails, the
                        // exception is swallowed and the item keeps whatever pairs were added
                        // before the failure. If the very first cast fails, that is an empty list.
                        for (Object entryKey : ((LinkedTreeMap) notificationListResult.getData()).keySet()) {
                            String key = (String) entryKey;
                            KeyValueItem item = new KeyValueItem();
                            item.setKey(key.replace("\ufeff", ""));
                            if (((LinkedTreeMap) notificationListResult.getData()).get(key) instanceof String) {
                                item.setValue(String.valueOf(((LinkedTreeMap) notificationListResult.getData()).get(key)));
                            } else {
                                // Non-string values such as numbers, lists or nested maps are
                                // stored as JSON text. For example, a nested map {a=1.0} becomes
                                // {"a":1.0}.
                                item.setValue(new Gson().toJson(((LinkedTreeMap) notificationListResult.getData()).get(key)));
                            }
                            realmList2.add(item);
                        }
                    } catch (ClassCastException ignored) {}
                    notificationSettings.setData(realmList2);
                }
                realmList.add(notificationSettings);
            }
            // A full page is taken to be exactly 10 items. Seven results report no further page,
            // while a final page of exactly 10 still reports more.
            boolean isMore = realmList.size() == 10;
            // Reports success with pageIndex + 1 so the caller can ask for the following page;
            // page 2 reports 3.
            listener.onResult(true, pageIndex + 1, realmList, isMore);
        }
    }
}
