package app.shopify;

/** Same class as SortOptionsCallback. */
public class ReviewSortCallback extends SortOptionsCallback {
    public ReviewSortCallback(String reference, ResultCallback3 callback) {
        super(reference, callback);
    }
}
