/*
 * Reports a shop's id value and title to resultListener. It reports false when the result is not a
 * success or carries no data or shop. The errors flag is not checked, so a success with errors
 * that still holds shop data is reported as true.
 */
package app.shopify;

import app.storefront.Result;
import app.storefront.CartModels.ResponseData;
import app.storefront.CartModels.Shop;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShopInfoCallback implements Function1 {

    public final ResultListener resultListener;

    @Override
    public final Object invoke(Object obj) {
        ResultListener resultListener = this.resultListener;
        Result result = (Result) obj;
        if (result instanceof Result.ShopifySuccess) {
            Result.ShopifySuccess shopifySuccess = (Result.ShopifySuccess) result;
            if (((ResponseData) shopifySuccess.response.data) == null || ((ResponseData) shopifySuccess.response.data).getShop() == null) {
                resultListener.onResult(false);
                return Unit.INSTANCE;
            }
            Shop shop = ((ResponseData) shopifySuccess.response.data).getShop();
            // The id goes out as its raw value field, and the title is read by key and cast to
            // String.
            resultListener.onResult(true, shop.getId().value, (String) shop.get("title"));
            return Unit.INSTANCE;
        }
        resultListener.onResult(false);
        return Unit.INSTANCE;
    }

    public ShopInfoCallback(ResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
