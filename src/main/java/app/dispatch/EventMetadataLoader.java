/*
 * Acts as a two-value closure whose fields mean different things in each role: a database step
 * that loads one batch of stored events with their metadata, a flag callback that hands a result
 * to the UI thread, and a listener event that reports a video size. In the database role, events
 * are loaded by priority and their ids select rows from the metadata table. ForwardingCallback
 * groups those rows, and each event that has metadata is rebuilt with it.
 */
package app.dispatch;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme3.adapter.Theme3ItemListAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import app.analytics.FlagCallback;
import app.eventapi.Priority;
import app.itemlist.FlagResultRunnable;
import app.listeners.ListenerSet;
import app.transport.EventContext;
import app.transport.EventRecord;
import app.video.VideoSize;

public final class EventMetadataLoader implements DatabaseHelper.Function,
        ListenerSet.Event,
        FlagCallback {

    public final Object repository;
    public final Object filter;

    public EventMetadataLoader(Object repository, Object filter) {
        this.repository = repository;
        this.filter = filter;
    }

    @Override
    public Object apply(Object o) {
        DatabaseHelper helper = (DatabaseHelper) repository;
        EventContext context = (EventContext) filter;
        SQLiteDatabase database = (SQLiteDatabase) o;
        // The batch starts with events of the context's own priority, capped at the configured
        // batch size.
        List<StoredEvent> events = helper.loadEvents(database, context, helper.config.getLoadBatchSize());
        Priority[] priorities = Priority.values();
        int i = 0;
        // Fill the rest of the batch with events of the other priorities.
        for (Priority priority : priorities) {
            if (priority != context.getPriority()) {
                // Recomputed on each pass: with a batch size of 100 and 70 events loaded, the next
                // priority may add at most 30, and once the batch is full the loop stops.
                int remaining = helper.config.getLoadBatchSize() - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(helper.loadEvents(database, context.withPriority(priority), remaining));
            }
        }
        HashMap map = new HashMap<>();
        // Commas go only between ids, so events 5 and 9 give the clause event_id IN (5,9).
        StringBuilder builder = new StringBuilder("event_id IN (");
        while (i < events.size()) {
            builder.append(events.get(i).getId());
            if (i < events.size() - 1) {
                builder.append(',');
            }
            i++;
        }
        builder.append(')');
        DatabaseHelper.useCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"}, builder.toString(), null,
                null, null, null), new ForwardingCallback(map));
        ListIterator<StoredEvent> iterator = events.listIterator();
        while (iterator.hasNext()) {
            StoredEvent event = iterator.next();
            if (!map.containsKey(event.getId())) {
                continue;
            }
            EventRecord.Builder recordBuilder = event.getEvent().toBuilder();
            for (DatabaseHelper.Metadata metadata : (Set<DatabaseHelper.Metadata>) map.get(event.getId())) {
                recordBuilder.addMetadata(metadata.name, metadata.value);
            }
            // Replacing through the iterator keeps each event in its list position, and events
            // with no metadata rows stay as loaded.
            iterator.set(new StoredEventValue(event.getId(), event.getContext(), recordBuilder.build()));
        }
        return events;
    }

    @Override
    public void onFlag(boolean flag) {
        // In this role repository holds the list item holder and filter holds the dialog; the cast
        // below assumes the adapter's context is the base activity.
        Theme3ItemListAdapter.ItemListHolder holder = (Theme3ItemListAdapter.ItemListHolder) repository;
        AlertDialog dialog = (AlertDialog) filter;
        ((BelritoBaseActivity) holder.adapter.context).runOnUiThread(new FlagResultRunnable(holder, dialog, flag));
    }

    @Override
    public void invoke(Object target) {
        final AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) repository;
        final VideoSize videoSize = (VideoSize) filter;
        AnalyticsListener listener = (AnalyticsListener) target;

        // Both listener methods get the same event time and are called in this order; the second
        // receives the size's width, height, rotation and pixel ratio as separate values.
        listener.a0(eventTime, videoSize);
        listener.c(eventTime, videoSize.width, videoSize.height, videoSize.rotationDegrees, videoSize.pixelRatio);
    }
}
