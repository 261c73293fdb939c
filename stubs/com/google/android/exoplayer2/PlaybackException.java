// Stand-in for ExoPlayer's PlaybackException: error code and message read back from its Bundle (keys are the field numbers in base 36).
package com.google.android.exoplayer2;

import android.os.Bundle;

public class PlaybackException extends Exception implements Bundleable {
    public final int errorCode;
    public final long timestampMs;

    protected PlaybackException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
        timestampMs = android.os.SystemClock.elapsedRealtime();
    }

    /**
     * Restores no cause; a missing timestamp reads as 0, where ExoPlayer uses the current clock
     * time.
     */
    public PlaybackException(Bundle bundle) {
        super(bundle.getString(Integer.toString(2, 36)));
        errorCode = bundle.getInt(Integer.toString(0, 36), 1000);
        timestampMs = bundle.getLong(Integer.toString(1, 36));
    }
}
