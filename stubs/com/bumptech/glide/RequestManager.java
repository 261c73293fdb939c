// Stand-in for Glide 3's RequestManager: starts a request for a URI string or a drawable resource.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public DrawableTypeRequest load(String uri) {
        return new DrawableTypeRequest(context, uri);
    }

    public DrawableTypeRequest load(Integer resId) {
        return new DrawableTypeRequest(context, resId);
    }
}
