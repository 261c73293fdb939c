// Stand-in for Glide 3's Glide: hands out request managers that load at once, without network.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
