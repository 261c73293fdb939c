// Stand-in for ExoPlayer's ExoPlaybackException: c(cause, code) makes an unexpected-error exception with its error code.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends PlaybackException {
    ExoPlaybackException(Throwable cause, int errorCode) {
        super("Unexpected runtime error", cause, errorCode);
    }

    public static ExoPlaybackException c(RuntimeException cause, int errorCode) {
        return new ExoPlaybackException(cause, errorCode);
    }
}
