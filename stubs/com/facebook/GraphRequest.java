// Stand-in for Facebook's GraphRequest: only its completion callback type is used.
package com.facebook;

public final class GraphRequest {
    public interface Callback {
        void onCompleted(o1.GraphResponse response);
    }
}
