/*
 * Contract for a screen that loads one page of results from a page number, page token, sort choice
 * and listener.
 */
package ui;

import app.analytics.CartUpdateListener;
import app.model.ApiResult;

/** A screen hosting a search results list: loads a page of results for it. */
public interface ProductSearchHost {
    void searchProducts(int page, String pageToken, ApiResult sort, CartUpdateListener listener);
}
