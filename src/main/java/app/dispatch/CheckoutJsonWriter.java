/*
 * Serves several unrelated callback roles through one stateless class. It is a cursor reader that
 * returns the first column of the first row as a Long, and an extractor factory that offers a
 * single FLAC extractor. It also writes the checkout order totals into a shared query text as an
 * inline fragment. No field holds state, so the three static instances behave the same and can be
 * shared freely.
 */
package app.dispatch;

import android.database.Cursor;
import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import java.util.Map;

import app.storefront.CartModels;
import app.media.ExtractorFactory;

public final class CheckoutJsonWriter implements DatabaseHelper.Function,
            ExtractorFactory,
            com.google.crypto.tink.internal.n_2.a_2,
            CartModels.GraphFragment {

        public static final CheckoutJsonWriter DEFAULT_INSTANCE = new CheckoutJsonWriter();
        public static final CheckoutJsonWriter SECOND_INSTANCE = new CheckoutJsonWriter();
        public static final CheckoutJsonWriter THIRD_INSTANCE = new CheckoutJsonWriter();

        /**
         * Builds a fresh one-element array on each call, so callers never share extractor objects.
         */
        public Extractor[] createExtractors() {
            return new Extractor[]{new FlacExtractor(0)};
        }

        @Override
        public Object apply(Object o) {
            Cursor cursor = (Cursor) o;
            // Only the first row is read, and an empty cursor yields 0, the same value a stored
            // zero would give.
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
        }

        @Override
        public Extractor[] createExtractors(Uri uri, Map map) {
            return createExtractors();
        }

        @Override
        public void define(CartModels.NodeBuilder node) {
            // All fragment text goes into node.builder, so every append below extends the query
            // the node is already writing.
            node.startInlineFragment("Checkout");
            StringBuilder builder;
            new CartModels.CheckoutQuery(builder = node.builder).startField("order");
            builder.append('{');
            CartModels.OrderQuery order = new CartModels.OrderQuery(builder);
            androidx.constraintlayout.core.state.n_2.d(order, "totalPrice", builder, '{', "amount");
            androidx.constraintlayout.core.state.i_2.b(builder, ',', "currencyCode", '}');
            androidx.constraintlayout.core.state.n_2.d(order, "totalShippingPrice", builder, '{', "amount");
            androidx.constraintlayout.core.state.i_2.b(builder, ',', "currencyCode", '}');
            androidx.constraintlayout.core.state.n_2.d(order, "totalTax", builder, '{', "amount");
            // The first brace here closes the totalTax selection and the second closes order; the
            // next line then closes the inline Checkout fragment.
            builder.append(',').append("currencyCode").append('}').append('}');
            node.builder.append('}');
        }
    }
