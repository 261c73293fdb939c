// Stand-in for ExoPlayer's ExoTimeoutException: an operation of the given kind timed out (1 = release).
package com.google.android.exoplayer2;

public final class ExoTimeoutException extends RuntimeException {
    public final int timeoutOperation;

    public ExoTimeoutException(int timeoutOperation) {
        // One message for every operation, where ExoPlayer names the operation that timed out.
        super("Player timed out");
        this.timeoutOperation = timeoutOperation;
    }
}
