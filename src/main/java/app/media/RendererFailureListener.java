/*
 * On each media source refresh, ignores the source and the timeline and only posts a message to
 * the internal player's handler. The media source list's refresh listener must be an
 * ExoPlayerImplInternal, or the cast throws.
 */
package app.media;

import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.MediaSourceList;
import app.helper.Timeline;

import app.helper.MediaSource;

public final class RendererFailureListener implements MediaSource.MediaSourceCaller {
    public final MediaSourceList mediaSourceList;

    public RendererFailureListener(MediaSourceList mediaSourceList) {
        this.mediaSourceList = mediaSourceList;
    }

    @Override
    public final void onSourceInfoRefreshed(MediaSource source, Timeline timeline) {
        // Sends message 22 to the internal player's handler.
((ExoPlayerImplInternal)mediaSourceList.mediaSourceListInfoRefreshListener).handler.f(22);

    }
}
