// Stand-in for Glide 3's BitmapTypeRequest: hands the decoded bitmap, or the failure, to a target at once.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.request.target.SimpleTarget;

public class BitmapTypeRequest extends GenericRequestBuilder {
    BitmapTypeRequest(Context context, Object model) {
        super(context, model);
    }

    @SuppressWarnings("unchecked")
    public void into(SimpleTarget target) {
        try {
            target.onResourceReady(bitmap(), null);
        } catch (Exception e) {
            target.onLoadFailed(e, null);
        }
    }
}
