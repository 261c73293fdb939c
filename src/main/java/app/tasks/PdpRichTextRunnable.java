/*
 * With mode 1, reports success and the response's content to the listener; other modes do nothing.
 */
package app.tasks;

import app.shopify.ResultCallback;
import io.swagger.client.model.PdpRichTextResponseDto;

/** The app's merged runnable (obfuscated name); 1: the product's rich text goes to its listener. */
public final class PdpRichTextRunnable implements Runnable {
    final ResultCallback listener;
    final PdpRichTextResponseDto response;
    final int mode;

    public PdpRichTextRunnable(ResultCallback listener, PdpRichTextResponseDto response, int mode) {
        this.listener = listener;
        this.response = response;
        this.mode = mode;
    }

    @Override
    public void run() {
        // The content string is sent as the single result, even when it is empty.
        if (mode == 1) listener.onResult(true, response.getContent());
    }
}
