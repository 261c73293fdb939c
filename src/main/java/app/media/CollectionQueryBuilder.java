/*
 * Groups three unrelated stateless callbacks in one class. define writes a Collection inline
 * fragment into a GraphQL query, createExtractors supplies a one-element extractor list, and
 * fromBundle rebuilds a media item value object from five numbered Bundle keys. With no fields,
 * the four static instances are interchangeable.
 */
package app.media;

import android.net.Uri;
import android.os.Bundle;

import app.graphql.FieldBuilder;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.extractor.Extractor;

import java.util.Map;

import q3.ExtractorsFactory;

import app.storefront.CartModels;

/** Stateless callbacks shared through the static instances. */
public final class CollectionQueryBuilder implements Bundleable.Creator, ExtractorsFactory, com.google.crypto.tink.internal.l_2.a_2, CartModels.GraphFragment
{

    public static final CollectionQueryBuilder INSTANCE = new CollectionQueryBuilder();



    @Override
    public void define(CartModels.NodeBuilder nodeBuilder) {
        nodeBuilder.startInlineFragment("Collection");
        // query and nodeBuilder.queryBuilder are the same StringBuilder, so every sub-builder
        // below appends to one text in call order.
        StringBuilder query = nodeBuilder.queryBuilder;
        FieldBuilder<CartModels.CollectionQuery> collectionQuery = new CartModels.CollectionQuery(query);
        collectionQuery.startField("title");
        collectionQuery.startField("image");
        // These braces bracket the image's sub-selection by hand, so they must stay paired with
        // the one appended after id.
        query.append('{');
        CartModels.ImageQuery imageQuery = new CartModels.ImageQuery(query);
        imageQuery.url();
        imageQuery.startField("id");
        query.append('}');
        nodeBuilder.queryBuilder.append('}');
    }
    public static final CollectionQueryBuilder INSTANCE_1 = new CollectionQueryBuilder();




    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // Both arguments are ignored, so every source gets the same single-extractor list.
        return createExtractors();
    }

    public Extractor[] createExtractors() {
        // A new array and a new extractor are made on each call, so callers never share extractor
        // instances.
        return new Extractor[] { new a4.a_2() };
    }
    public static final CollectionQueryBuilder INSTANCE_2 = new CollectionQueryBuilder();




    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Missing long keys default to Long.MIN_VALUE + 1 and missing float keys to
        // -Float.MAX_VALUE. The five values go to the constructor in key order 0 to 4.
        long timeUs = bundle.getLong(com.google.android.exoplayer2.MediaItem.f_2.a(0), -9223372036854775807L);
        long offsetUs = bundle.getLong(com.google.android.exoplayer2.MediaItem.f_2.a(1), -9223372036854775807L);
        long eventTimeUs = bundle.getLong(com.google.android.exoplayer2.MediaItem.f_2.a(2), -9223372036854775807L);
        float decoderCount = bundle.getFloat(com.google.android.exoplayer2.MediaItem.f_2.a(3), -3.4028235E38F);
        float inputBufferCount = bundle.getFloat(com.google.android.exoplayer2.MediaItem.f_2.a(4), -3.4028235E38F);
        return new com.google.android.exoplayer2.MediaItem.f_2(timeUs, offsetUs, eventTimeUs, decoderCount, inputBufferCount);
    }
    public static final CollectionQueryBuilder INSTANCE_3 = new CollectionQueryBuilder();

}
