/*
 * Runnable that stores the pages returned by a getPagesByIDs query in Realm and reports whether
 * the save succeeded. Success results with nodes are converted to ContentPage objects and written
 * in one transaction. Missing data, missing nodes or a non-success result is logged and reported
 * as false.
 */
package app.shopify;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;

import app.analytics.ImageUrlResolver;
import common.ContentPage;
import app.storefront.CartModels;
import app.storefront.Result;

public final class PagesByIdsLoader implements Runnable {
    public final Result result;
    public final ResultCallback3 callback;
    public final CartModels.OperationContext request;

    public PagesByIdsLoader(Result result, ResultCallback3 callback, CartModels.OperationContext request) {
        this.result = result;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void run() {
        Result result = this.result;
        ResultCallback3 callback = this.callback;
        CartModels.OperationContext request = this.request;

        if (result instanceof Result.ShopifySuccess) {
            if (((Result.ShopifySuccess) result).response.data != null &&
                    ((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).getNodes() != null) {
                // success
                List<CartModels.PageData> newItems = ((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).getNodes();
                RealmList<ContentPage> items = new RealmList<>();
                for (CartModels.PageData page : newItems) {
                    // Null pages and pages without an id are dropped before conversion.
                    if (page != null && page.getId() != null) {
                        ContentPage cp = ImageUrlResolver.toContentPage((CartModels.PageData) page, true);
                        items.add(cp);
                    }
                }
                //save it to local DB
                Realm realm = null;
                boolean saved = false;
                try {
                    realm = Realm.getDefaultInstance();
                    // Realm cannot begin a transaction while one is already open on this thread,
                    // so any pending one is committed first.
                    if (realm.isInTransaction()) {
                        realm.commitTransaction();
                    }
                    realm.beginTransaction();
                    for (ContentPage page : items) {
                        // copyToRealmOrUpdate overwrites a stored page with the same primary key
                        // instead of adding a duplicate.
                        realm.copyToRealmOrUpdate(page);
                    }
                    realm.commitTransaction();
                    saved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the open transaction is cancelled so no partial set of pages
                    // is kept, and saved stays false.
                    if (realm != null && realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
                // An empty nodes list still commits an empty transaction and reports true.
                callback.onResult(saved);
            } else {
                // failure
                ErrorLogger.logRequestError(request, result, "Shopify", "getPagesByIDs", null);
                // Reached when data or nodes is null.
                callback.onResult(false);
            }
        } else {
            ErrorLogger.logRequestError(request, result, "Shopify", "getPagesByIDs", null);
            callback.onResult(false);
        }
    }
}
