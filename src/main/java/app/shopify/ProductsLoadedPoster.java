/*
 * When invoked with a Result, posts a CustomerLoginTask to the main thread and returns Unit at
 * once, without parsing anything itself. The task receives the incoming Result and the Result
 * captured at construction. It also gets the query, listener, pages array, cursor and date.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

import app.storefront.CartModels.OperationContext;
import app.storefront.CartModels.Customer;
import app.storefront.Result;

/**
 * Receives the async Result from the Shopify SDK and posts the parsing to the
 * main thread.
 */
public final class ProductsLoadedPoster implements Function1 {
    public final Result result;
    public final OperationContext query;
    public final ResultCallback3 listener;
    public final Customer[] pages;
    public final String cursor;
    public final DateTime date;

    public ProductsLoadedPoster(Result result, OperationContext query, ResultCallback3 listener,
            Customer[] pages, String cursor, DateTime date) {
        this.result = result;
        this.query = query;
        this.listener = listener;
        this.pages = pages;
        this.cursor = cursor;
        this.date = date;
    }

    @Override
    public final Object invoke(Object input) {
        Result result = this.result;
        OperationContext query = this.query;
        ResultCallback3 listener = this.listener;
        Customer[] pages = this.pages;
        String cursor = this.cursor;
        DateTime date = this.date;
        Result result2 = (Result) input;
        // Argument order matters: the Result received by invoke comes before the one stored at
        // construction.
        new Handler(Looper.getMainLooper()).post(new CustomerLoginTask(
            result2, result, query, listener, pages, cursor, date));
        return Unit.INSTANCE;
    }
}
