/*
 * Rebuilds a media item's clipping settings from a Bundle and adapts several single-call
 * callbacks. The class has no fields, so the four static instances behave the same and any of them
 * can be shared across threads. The callback methods only forward or cast their argument.
 */
package app.media;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.belrito.base.activity.CommonLoginActivity;
import com.uxcam.internals.hp;
import com.uxcam.internals.ht;

import app.shopify.ResultCallback3;

import x4.Assertions;
import x4.Consumer;

/** Stateless callbacks shared through the static instances. */
public final class ClippingConfigCreator implements Bundleable.Creator, Consumer, com.google.crypto.tink.internal.n_2.a_2, ResultCallback3, hp.aa_2 {

    public static final ClippingConfigCreator INSTANCE = new ClippingConfigCreator();
    public static final ClippingConfigCreator INSTANCE_1 = new ClippingConfigCreator();
    public static final ClippingConfigCreator INSTANCE_2 = new ClippingConfigCreator();
    public static final ClippingConfigCreator INSTANCE_3 = new ClippingConfigCreator();

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Bundleable.Creator<com.google.android.exoplayer2.MediaItem.d_2> clippingCreator = com.google.android.exoplayer2.MediaItem.c_2.l;
        com.google.android.exoplayer2.MediaItem.c_2.a_2 builder = new com.google.android.exoplayer2.MediaItem.c_2.a_2();
        // A missing start key reads as 0; a stored negative value is rejected by the check.
        long startPosition = bundle.getLong(com.google.android.exoplayer2.MediaItem.c_2.a(0), 0L);
        Assertions.checkArgument(startPosition >= 0L);
        builder.a = startPosition;
        // Long.MIN_VALUE is both the default for an absent key and the only negative value the
        // check lets through: -1 is rejected, while an absent key or 5000 passes.
        long endPosition = bundle.getLong(com.google.android.exoplayer2.MediaItem.c_2.a(1), Long.MIN_VALUE);
        Assertions.checkArgument(endPosition == Long.MIN_VALUE || endPosition >= 0L);
        builder.b = endPosition;
        // The three flags each default to false when their keys are missing.
        builder.c = bundle.getBoolean(com.google.android.exoplayer2.MediaItem.c_2.a(2), false);
        builder.d = bundle.getBoolean(com.google.android.exoplayer2.MediaItem.c_2.a(3), false);
        builder.e = bundle.getBoolean(com.google.android.exoplayer2.MediaItem.c_2.a(4), false);
        return builder.a();
    }

    @Override
    public void a(Activity activity) {
        // Delegates the activity unchanged; nothing is kept between calls.
        ht.a(activity);
    }

    @Override
    public void onResult(boolean b, Object[] objects) {
        int requestCode = CommonLoginActivity.requestCode;
    }

    /**
     * The argument must be of the type named in the cast, or this throws ClassCastException.
     */
    @Override
    public void accept(Object o) {
        ((com.google.android.exoplayer2.drm.b_2.a_2) o).a();
    }

}
