/*
 * Fills several single-method roles from one stateless class. It writes the customer orders
 * selection of a GraphQL query, rebuilds media metadata from a Bundle, reports an app's target SDK
 * level as text, and forwards two callbacks. define appends straight into the query's shared
 * StringBuilder and leaves the nested order fields to ProductMediaFields. fromBundle copies each
 * field from its numbered key into a metadata builder and tests with containsKey, so absent
 * numeric and boolean fields stay unset instead of becoming 0 or false.
 */
package app.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaMetadata;
import com.belrito.base.activity.CommonLoginActivity;

import java.util.HashSet;

import app.shopify.ResultCallback3;

import app.version.LibraryVersionComponent;

import x4.Consumer;

import app.storefront.CartModels;

/** Stateless callbacks shared through the static instances. */
public final class MediaMetadataCreator implements Bundleable.Creator, Consumer, com.google.crypto.tink.internal.d_2.a_2, LibraryVersionComponent.VersionExtractor
, ResultCallback3, CartModels.CustomerQueryDefinition{

    public static final MediaMetadataCreator INSTANCE = new MediaMetadataCreator();

    @Override()
    public void define(CartModels.CustomerQuery argumentBuilder) {
        argumentBuilder.startField("id");
        argumentBuilder.startField("orders");
        StringBuilder query = argumentBuilder.queryBuilder;
        // set records the argument names already written, so naming one argument twice throws
        // instead of producing an invalid query.
        HashSet set = new HashSet<>();
        Boolean reverse = Boolean.TRUE;
        // i holds the value noArguments takes after first is written; it stays 0, since first
        // always follows an existing argument or opens the list.
        int i = 0;
        // 1 while no argument has been written yet
        int noArguments;
        if (reverse != null) {
            if (!set.add("reverse")) {
                throw new RuntimeException("Already specified argument reverse");
            }
            // Opens the argument list with the first argument's name and colon, ahead of its
            // value.
            androidx.constraintlayout.core.state.i_2.b(query, '(', "reverse", ':');
            argumentBuilder.queryBuilder.append(reverse);
            noArguments = 0;
        } else {
            noArguments = 1;
        }
        // reverse and first are fixed non-null, so both branches run on every call. reverse opens
        // the list and sets noArguments to 0, first then gets a ',' before it, and the closing ')'
        // is written.
        Integer first = 250;
        if (first != null) {
            if (!set.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            if (noArguments != 0) {
                query.append('(');
            } else {
                query.append(',');
                i = noArguments;
            }
            query.append("first");
            query.append(':');
            argumentBuilder.queryBuilder.append(first);
            noArguments = i;
        }
        // The ')' is written only if at least one argument opened the list; if both values were
        // null, no parentheses would appear.
        if (noArguments == 0) {
            query.append(')');
        }
        argumentBuilder.queryBuilder.append('{');
        StringBuilder edges = argumentBuilder.queryBuilder;
        // Opens the edges selection with a cursor field, then adds node; the two closing braces
        // end node and edges, and the last append ends orders.
        androidx.constraintlayout.core.state.j_2.c(edges, "edges", '{', "cursor");
        y2.ProductMediaFields fields = y2.ProductMediaFields.INSTANCE_2;
        edges.append(',');
        edges.append("node");
        edges.append('{');
        fields.define(new CartModels.OrderQuery(edges));
        edges.append('}').append('}');
        argumentBuilder.queryBuilder.append('}');
    }
    public static final MediaMetadataCreator INSTANCE_1 = new MediaMetadataCreator();



    @Override
    public void onResult(boolean b, Object[] objects) {
        int requestCode = CommonLoginActivity.requestCode;
    }

    /**
     * The argument must be of the type named in the cast, or this throws ClassCastException.
     */
    @Override
    public void accept(Object o) {
        ((com.google.android.exoplayer2.drm.b_2.a_2) o).c();
    }


    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // CharSequence and Parcelable fields are copied straight through, because those getters
        // already return null for missing keys.
        MediaMetadata.b_2 builder = new MediaMetadata.b_2();
        builder.a = bundle.getCharSequence(MediaMetadata.b(0));
        builder.b = bundle.getCharSequence(MediaMetadata.b(1));
        builder.c = bundle.getCharSequence(MediaMetadata.b(2));
        builder.d = bundle.getCharSequence(MediaMetadata.b(3));
        builder.e = bundle.getCharSequence(MediaMetadata.b(4));
        builder.f = bundle.getCharSequence(MediaMetadata.b(5));
        builder.g = bundle.getCharSequence(MediaMetadata.b(6));
        builder.h = bundle.getParcelable(MediaMetadata.b(7));
        // Key 10 holds artworkData and key 29 its type. The array is cloned so the builder does
        // not share the Bundle's array, and a missing array stays null.
        byte[] artworkData = bundle.getByteArray(MediaMetadata.b(10));
        Integer artworkDataType =
                bundle.containsKey(MediaMetadata.b(29))
                        ? BundleUtils.getIntegerFromBundle(29, bundle)
                        : null;
        builder.k = artworkData == null ? null : artworkData.clone();
        builder.l = artworkDataType;
        builder.m = bundle.getParcelable(MediaMetadata.b(11));
        builder.x = bundle.getCharSequence(MediaMetadata.b(22));
        builder.y = bundle.getCharSequence(MediaMetadata.b(23));
        builder.z = bundle.getCharSequence(MediaMetadata.b(24));
        builder.C = bundle.getCharSequence(MediaMetadata.b(27));
        builder.D = bundle.getCharSequence(MediaMetadata.b(28));
        builder.E = bundle.getCharSequence(MediaMetadata.b(30));
        // Key 1000 is read as a nested Bundle and stored as is, or as null if absent.
        builder.F = bundle.getBundle(MediaMetadata.b(1000));

        // Keys 8 and 9 hold nested Bundles that the shared RatingCreator turns into objects. A key
        // that is present with a null value leaves the field unset.
        if (bundle.containsKey(MediaMetadata.b(8))) {
            Bundle rating = bundle.getBundle(MediaMetadata.b(8));
            if (rating != null) {
                builder.i = (com.google.android.exoplayer2.v_2) ((o1.RatingCreator) com.google.android.exoplayer2.v_2.a).fromBundle(rating);
            }
        }
        if (bundle.containsKey(MediaMetadata.b(9))) {
            Bundle rating = bundle.getBundle(MediaMetadata.b(9));
            if (rating != null) {
                builder.j = (com.google.android.exoplayer2.v_2) ((o1.RatingCreator) com.google.android.exoplayer2.v_2.a).fromBundle(rating);
            }
        }
        // Numeric fields are read only when their key exists, because getInt would turn a missing
        // key into 0. For example, a bundle without key 12 leaves builder.n unset rather than 0.
        if (bundle.containsKey(MediaMetadata.b(12))) {
            builder.n = BundleUtils.getIntegerFromBundle(12, bundle);
        }
        if (bundle.containsKey(MediaMetadata.b(13))) {
            builder.o = BundleUtils.getIntegerFromBundle(13, bundle);
        }
        if (bundle.containsKey(MediaMetadata.b(14))) {
            builder.p = BundleUtils.getIntegerFromBundle(14, bundle);
        }
        if (bundle.containsKey(MediaMetadata.b(15))) {
            // getBoolean likewise returns false for a missing key, hence the same containsKey
            // check.
            builder.q = bundle.getBoolean(MediaMetadata.b(15));
        }
        if (bundle.containsKey(MediaMetadata.b(16))) {
            builder.r = BundleUtils.getIntegerFromBundle(16, bundle);
        }
        if (bundle.containsKey(MediaMetadata.b(17))) {
            builder.s = BundleUtils.getIntegerFromBundle(17, bundle);
        }
        if (bundle.containsKey(MediaMetadata.b(18))) {
            builder.t = BundleUtils.getIntegerFromBundle(18, bundle);
        }
        if (bundle.containsKey(MediaMetadata.b(19))) {
            builder.u = BundleUtils.getIntegerFromBundle(19, bundle);
        }
        if (bundle.containsKey(MediaMetadata.b(20))) {
            builder.v = BundleUtils.getIntegerFromBundle(20, bundle);
        }
        if (bundle.containsKey(MediaMetadata.b(21))) {
            builder.w = BundleUtils.getIntegerFromBundle(21, bundle);
        }
        if (bundle.containsKey(MediaMetadata.b(25))) {
            builder.A = BundleUtils.getIntegerFromBundle(25, bundle);
        }
        if (bundle.containsKey(MediaMetadata.b(26))) {
            builder.B = BundleUtils.getIntegerFromBundle(26, bundle);
        }
        return builder.a();
    }
    public static final MediaMetadataCreator INSTANCE_2 = new MediaMetadataCreator();
    @Override
    public String extract(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }
    public static final MediaMetadataCreator INSTANCE_3 = new MediaMetadataCreator();

    public static final MediaMetadataCreator INSTANCE_4 = new MediaMetadataCreator();

}
