/*
 * Handles the result of one of two storefront requests, chosen by kind through the constructor
 * used. Kind 0 only posts the result to the main thread in a TokenRenewOrReferrerTask whose last
 * argument is 0. Kind 1 handles product recommendations. It filters and converts the returned
 * products, saves them through the repository and reports the save outcome. It reports false when
 * the request failed, returned errors or returned nothing.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import io.realm.Realm;
import io.realm.RealmList;
import app.analytics.BasketRepository;
import app.analytics.ImageUrlResolver;
import model.Product;
import app.storefront.CartModels;
import app.storefront.Result;

public final class RecommendationsCallback implements Function1 {
    public final int kind;
    public final ResultCallback2 callback;
    public final Object target;

    public RecommendationsCallback(ResultCallback2 callback, CartModels.ApiRequest apiRequest) {
        this.kind = 0;
        this.callback = callback;
        this.target = apiRequest;
    }

    public RecommendationsCallback(CartModels.OperationContext context, ResultCallback2 callback) {
        this.kind = 1;
        this.target = context;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ResultCallback2 callback = this.callback;
                CartModels.ApiRequest request = (CartModels.ApiRequest) this.target;
                Result requestResult = (Result) obj;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new TokenRenewOrReferrerTask(requestResult, callback, request, 0));
                return Unit.INSTANCE;
            default:
                CartModels.OperationContext operationContext = (CartModels.OperationContext) this.target;
                ResultCallback2 callback2 = this.callback;
                Result graphClientResult = (Result) obj;
                if (graphClientResult instanceof Result.ShopifySuccess) {
                    Result.ShopifySuccess shopifySuccess = (Result.ShopifySuccess) graphClientResult;
                    // GraphQL errors that AppInitializer.isAccessDenied accepts do not stop
                    // processing; the data is still read below.
                    if (shopifySuccess.response.hasErrors && !AppInitializer.isAccessDenied(graphClientResult)) {
                        ErrorLogger.logRequestError(operationContext, graphClientResult, "Shopify", "getProductRecommendationsById", null);
                        callback2.onResult(false);
                        return Unit.INSTANCE;
                    }
                    List payload = (List) ((CartModels.ResponseData) shopifySuccess.response.data).get("productRecommendations");
                    // A null or empty list reports false. A non-empty list whose items are all
                    // filtered out still goes on and saves an empty list.
                    if (payload != null && payload.size() > 0) {
                        ArrayList<CartModels.ProductNode> filteredEdges = new ArrayList<>();
                        // Products carrying the Zakeke design tag are left out
                        for (CartModels.ProductNode edge : (List<CartModels.ProductNode>) payload) {
                            if (TextUtils.isEmpty(edge.getTags()) || (!TextUtils.isEmpty(edge.getTags()) && !edge.getTags().contains("zakeke-design-tag"))) {
                                filteredEdges.add(edge);
                            }
                        }
                        // Null nodes, and nodes that ImageUrlResolver.toProduct turns into null,
                        // are dropped. So 5 recommendations with 1 tagged and 1 failing conversion
                        // give 3 saved products.
                        RealmList<Product> productList = new RealmList<>();
                        Iterator<CartModels.ProductNode> it = filteredEdges.iterator();
                        while (it.hasNext()) {
                            CartModels.ProductNode nodeModel = it.next();
                            if (nodeModel != null) {
                                Product productModel = ImageUrlResolver.toProduct(nodeModel);
                                if (productModel != null) {
                                    productList.add(productModel);
                                }
                            }
                        }
                        // Realm.getDefaultInstance() is called before saving and closed once saving has been started.
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            // The outcome reaches callback2 through ResultCallbackWrapper when the
                            // repository reports it, not here.
                            BasketRepository.saveProducts(productList, new ResultCallbackWrapper(callback2));
                        } finally {
                            realm.close();
                        }
                        return Unit.INSTANCE;
                    }
                    callback2.onResult(false);
                    return Unit.INSTANCE;
                }
                // Any non-success result is logged and reported as false without an error message.
                ErrorLogger.logRequestError(operationContext, graphClientResult, "Shopify", "getProductRecommendationsById", null);
                callback2.onResult(false);
                return Unit.INSTANCE;
        }
    }
}
