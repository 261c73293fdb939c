/*
 * Shares one class among several roles, with instances told apart by a small integer. It is a
 * cursor reader that returns the first column of the first row, and an extractor factory with a
 * single format extractor. It also rebuilds ad playback state from a bundle, reports a timeout
 * error to player listeners, and forwards reason strings.
 */
package app.dispatch;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.uxcam.internals.gu;

import java.util.ArrayList;
import java.util.Map;

import app.ads.AdGroupCreator;
import app.extractors.FormatExtractor;
import app.listeners.ListenerSet;
import app.media.ExtractorFactory;

public final class PlaybackStateFactory implements DatabaseHelper.Function,
        ListenerSet.Event,
        ExtractorFactory,
        com.google.android.exoplayer2.f_2.a_2,
        gu.ab_2 {

    public static final PlaybackStateFactory KIND_0 = new PlaybackStateFactory(0);
    public static final PlaybackStateFactory KIND_1 = new PlaybackStateFactory(1);
    public static final PlaybackStateFactory KIND_2 = new PlaybackStateFactory(2);
    public static final PlaybackStateFactory KIND_3 = new PlaybackStateFactory(3);
    public static final PlaybackStateFactory KIND_12 = new PlaybackStateFactory(12);

    public final int kind;

    public PlaybackStateFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object o) {
        Cursor cursor = (Cursor) o;
        // Unlike the checkout reader, an empty cursor gives null here, not 0.
        return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
    }

    public Extractor[] createExtractors() {
        return new Extractor[]{new FormatExtractor()};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    @Override
    public com.google.android.exoplayer2.f_2 d(Bundle bundle) {
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdPlaybackState.b(1));
        int i = 0;
        AdPlaybackState.a_2[] adGroups;
        // A missing group list yields an empty group array rather than null.
        if (parcelableArrayList == null) {
            adGroups = new AdPlaybackState.a_2[0];
        } else {
            adGroups = new AdPlaybackState.a_2[parcelableArrayList.size()];
            for (; i < parcelableArrayList.size(); i++) {
                com.google.android.exoplayer2.f_2.a_2<AdPlaybackState.a_2> creator = AdPlaybackState.a_2.n;
                Bundle groupBundle = (Bundle) parcelableArrayList.get(i);
                // Each group bundle is rebuilt by the ad group creator, keeping the list's order
                // in the array.
                adGroups[i] = (AdPlaybackState.a_2) ((AdGroupCreator) creator).d(groupBundle);
            }
        }
        // Absent keys fall back to a resume position of 0, the content duration default given on
        // the next line, and 0 removed groups, which is what getInt returns for a missing key.
        long resumePosition = bundle.getLong(AdPlaybackState.b(2), 0L);
        long contentDuration = bundle.getLong(AdPlaybackState.b(3), -9223372036854775807L);
        int removedGroups = bundle.getInt(AdPlaybackState.b(4));
        return new AdPlaybackState(null, adGroups, resumePosition, contentDuration, removedGroups);
    }

    @Override
    public void invoke(Object o) {
        Player.c_2 listener = (Player.c_2) o;
        // Each listener gets a new error object wrapping a timeout exception with code 1003.
        listener.p(ExoPlaybackException.c(new ExoTimeoutException(1), 1003));
    }

    @Override
    public void a(String reason) {
        gu.a(reason);
    }
}
