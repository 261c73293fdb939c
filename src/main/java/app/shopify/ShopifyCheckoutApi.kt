/*
 * Sends storefront GraphQL queries and mutations for the checkout, cart, customer, products,
 * collections, pages and blog content. It also sends one REST request for delivery options. Each
 * method builds an operation, hands it to the application's graph client and passes a handler that
 * answers the caller's callback; none returns a response directly. Several methods first check the
 * application's current checkout. When it is null they call handleMissingCheckout or answer false
 * instead of sending. Hand-built queries share one order: "query", the shop's directives, " {",
 * node content written through an OperationContext over that same builder, then "}".
 */
package app.shopify

import android.content.Context
import android.text.TextUtils
import androidx.annotation.NonNull
import app.analytics.BasketRepository
import app.analytics.BooleanCallback
import app.analytics.ShopUtils
import app.cart.CartInputCallback
import app.cart.CartLinesInput
import app.storefront.GraphCall as CallTask
import app.storefront.GraphCall as QueryTask
import app.actions.ShippingSelectionListener as CollectionByIdInput
import app.graphql.CheckoutHelper
import app.graphql.InputValue
import app.mutations.CustomerIdInput
import app.queries.CartFetchInput
import app.queries.CartQueryInput
import app.queries.DeliveryOptionsErrorListener
import app.queries.DeliveryOptionsListener
import app.queries.HandleQuery
import app.queries.NodeQueries
import app.queries.PageInput
import app.queries.CollectionNodesQuery as ProductNodesQuery
import app.eventbridge.CollectionFetchCallback
import app.requests.CollectionLoadInput
import app.storefront.CartModels
import app.storefront.CartModels.AddressArgs
import app.storefront.CartModels.MailingAddress as AddressInput
import app.storefront.CartModels.BuyerIdentityInput
import app.storefront.CartModels.CartArgs
import app.storefront.CartModels.CartInput
import app.storefront.CartModels.CountryCode
import app.storefront.CartModels.CustomerCreateInput
import app.storefront.CartModels.LineItem
import app.storefront.CartModels.ApiRequest as MutationRequest
import app.storefront.CartModels.OperationContext
import app.storefront.CartModels.ShippingRates
import app.storefront.RetryHandler
import app.shopify.ResultCallback2 as StatusCallback
import app.shopify.ResultCallback3 as ResponseCallback
import app.shopify.ShippingLinesCallback as GraphCallback
import app.shopify.CollectionsByIdsHandler2 as ProductsByIdsHandler
import app.shopify.CustomerDefaultAddressUpdate as OrdersInput
import app.shopify.CustomerAddressDiscountHandler as OrdersCallback
import app.variants.VariantNodesQuery
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.belrito.BelritoApplication
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds no fields. Every call reads the application singleton, and Realm where needed, afresh.
 */
object ShopifyCheckoutApi {

    @JvmStatic
    fun fetchCustomerByToken(t: String, c: StatusCallback) {
        // The renewal mutation is built with an empty directive list, not the shop's directives.
        // RecommendationsCallback receives both the callback and the mutation it answers.
        val mutation = CartModels.createRequest(Collections.emptyList<Any>(), CustomerAccessTokenRenewQuery(t))
        val apiRequest = BelritoApplication.instance.graphClient().mutateGraph(mutation) as CallTask
        apiRequest.enqueue(RecommendationsCallback(c, mutation))
    }

    /**
     * Queries the current checkout and retries the query while needed.
     *
     * @param app Context
     * @param c Callback
     */
    @JvmStatic
    fun fetchShopInfo(app: Context, c: ResponseCallback) {
        // The query comes from buildCheckoutQuery, so it reads the application's current checkout
        // at the time of this call.
        val apiRequest = BelritoApplication.instance.graphClient().queryGraph(buildCheckoutQuery())
        val unit = TimeUnit.MILLISECONDS
        // ReadyCheckFunction and ShippingRatesHandler are both built around the same callback c.
        // TimeUnit.MILLISECONDS.toMillis leaves 1000 unchanged.
        val retryHandler = RetryHandler(12, unit.toMillis(1000L), 1.2F, ReadyCheckFunction(c), null)
        (apiRequest as QueryTask).enqueueWithRetry(null, retryHandler, ShippingRatesHandler(c, app))
    }

    /**
     * Builds the query for the current checkout.
     *
     * @return Operation Context, or null when there is no checkout
     */
    @JvmStatic
    fun buildCheckoutQuery(): OperationContext? {
        val application = BelritoApplication.instance
        // With no checkout nothing is built: handleMissingCheckout runs and the caller gets null.
        if (application.checkout == null) {
            application.handleMissingCheckout()
            return null
        }
        val directives = ShopUtils.directives()
        // Query header followed by the shop's directives
        val builder = StringBuilder("query")
        for (directive in directives) {
            androidx.constraintlayout.core.state.m_2.c(directive, android.support.v4.media.e_2.b(" "), builder)
        }
        builder.append(" {")
        // OperationContext writes into the same builder, so node must run after " {" and before
        // the closing brace. Moving these steps breaks the query text. With no directives the text
        // is "query {", then the checkout node, then "}".
        val query = OperationContext(builder)
        query.node(BelritoApplication.instance.checkout.id, NodeQueries.CHECKOUT)
        builder.append('}')
        return query
    }

    /**
     * Build customer query.
     *
     * @return Mutation request
     */
    @JvmStatic
    fun buildCustomerQuery(e: CheckoutHelper, m: CartModels.InputObject?): MutationRequest {
        // Unlike the hand-built queries, this operation goes through createRequest with the shop's
        // directives.
        return CartModels.createRequest(ShopUtils.directives(), CollectionFetchCallback(e, m))
    }

    /**
     * Associate customer.
     *
     * @param callback Callback
     */
    @JvmStatic
    fun associateCustomer(callback: StatusCallback) {
        val customer = BasketRepository.customer(io.realm.Realm.getDefaultInstance())
        val token = customer?.accessToken ?: ""
        // A blank token or a missing checkout stops here: the error is logged and the callback
        // gets false. The response string serializes to non-empty JSON that contains none of
        // ErrorLogger's markers, so this case is always reported.
        if (TextUtils.isEmpty(token) || BelritoApplication.instance.checkout == null) {
            ErrorLogger.logRequestError(
                "token is empty or checkout is null", "didn't call service",
                "Shopify", "checkoutCustomerAssociateV2", null
            )
            callback.onResult(false)
            return
        }
        val manager = BelritoApplication.instance.graphClient()
        val mutation = CartModels.createRequest(ShopUtils.directives(), CustomerIdInput(token))
        val apiRequest = manager.mutateGraph(mutation) as CallTask
        // Only the callback's onResult method reference reaches the handler, not the callback
        // object.
        apiRequest.enqueue(CheckoutEmailCallback(mutation, callback::onResult))
    }

    /**
     * Build cart mutation request.
     *
     * @return Mutation request, or null when there is no checkout
     */
    @NonNull
    @JvmStatic
    fun buildCartQuery(i: CartArgs): MutationRequest? {
        val checkout = BelritoApplication.instance.checkout
        // There are three cases. A checkout whose requiresShipping() is false uses CartLinesInput
        // with 3. No checkout runs handleMissingCheckout and returns null. Otherwise, including a
        // null or true requiresShipping(), CartInputCallback is used.
        return if (checkout != null && checkout.requiresShipping() != null && !BelritoApplication.instance.checkout.requiresShipping()) CartModels.createRequest(ShopUtils.directives(), CartLinesInput(i, 3)) else if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingCheckout()
            null
        } else CartModels.createRequest(ShopUtils.directives(), CartInputCallback(i))
    }

    /**
     * Returns the query for the given id.
     *
     * @return Operation Context
     */
    @JvmStatic
    fun buildCustomerMutation(e: CheckoutHelper): OperationContext {
        // Follows the same query order as buildCheckoutQuery, but selects the node with the given
        // id through NodeQueries.BY_ID and needs no checkout.
        val directives = ShopUtils.directives()
        val builder = StringBuilder("query")
        for (directive in directives) {
            androidx.constraintlayout.core.state.m_2.c(directive, android.support.v4.media.e_2.b(" "), builder)
        }
        builder.append(" {")
        val query = OperationContext(builder)
        query.node(e, NodeQueries.BY_ID)
        builder.append('}')
        return query
    }

    /**
     * Sync checkout cart lines with DB cart.
     *
     * @param callback Callback
     */
    @JvmStatic
    fun syncCartLines(callback: StatusCallback) {
        val cartLines: MutableList<LineItem> = ArrayList()
        val customerCart = BelritoApplication.instance.cartItems()
        for (key in customerCart.keys) {
            // Each key comes from keys, so the lookup finds an entry. Lines with a quantity below
            // 1 are dropped: {a=2, b=0} sends only a line for a with quantity 2.
            val quantity = customerCart[key]!!
            if (quantity < 1) {
                continue
            }
            val cartLine: LineItem = LineItem(quantity, CheckoutHelper(key))
            cartLines.add(cartLine)
        }
        // Without a buyer country, or without its code, no mutation is sent and the callback is
        // not invoked.
        if (BelritoApplication.instance.buyerCountry() != null && BelritoApplication.instance.buyerCountry().code != null) {
            val cartInput = CartInput()
            // The country code is converted with fromGraphQl. The line list may be empty when
            // every quantity was below 1.
            cartInput.buyerIdentity = InputValue.of(BuyerIdentityInput(CountryCode.fromGraphQl(BelritoApplication.instance.buyerCountry().code)))
            cartInput.lines = InputValue.optional(cartLines)
            val mutation = CartModels.createRequest(ShopUtils.directives(), CartQueryInput(cartInput))
            val apiRequest = BelritoApplication.instance.graphClient().mutateGraph(mutation) as CallTask
            apiRequest.enqueue(CartSyncCallback(mutation, callback))
        }
    }

    /**
     * Update shipping address.
     *
     * @param callback Callback
     */
    @JvmStatic
    fun updateShippingAddress(c: String?, a: String?, callback: ResponseCallback) {
        // c and a go to UpdateShippingAddressInput in that order. UpdateShippingAddressHandler
        // receives the request and the callback.
        val request =
            CartModels.createRequest(
                ShopUtils.directives(),
                UpdateShippingAddressInput(c, a)
            )
        val apiRequest = BelritoApplication.instance.graphClient().mutateGraph(request) as CallTask
        apiRequest.enqueue(UpdateShippingAddressHandler(request, callback))
    }

    /**
     * Fetch checkout details with checkout Id.
     *
     * @param handle Checkout Id
     * @param c Callback
     */
    @JvmStatic
    fun fetchCheckoutById(handle: String?, c: ResponseCallback) {
        val apiRequest = BelritoApplication.instance.graphClient().queryGraph(
            CartModels.createQuery(
                ShopUtils.directives(),
                CheckoutByIdInput(handle)
            )
        ) as QueryTask
        // Only the callback's onResult method reference is passed to ShopInfoCallback.
        apiRequest.enqueue(ShopInfoCallback(c::onResult))
    }

    /**
     * Fetch products by handle.
     *
     * @param handle handle
     * @param callback callback
     */
    @JvmStatic
    fun fetchProductsByHandle(handle: String?, callback: BooleanCallback) {
        // A fresh list is made for each call, so separate fetches never share one list.
        val productIds = ArrayList<Any?>()
        val query = CartModels.createQuery(ShopUtils.directives(), CollectionLoadInput(handle))
        val apiRequest = BelritoApplication.instance.graphClient().queryGraph(query) as QueryTask
        apiRequest.enqueue(CollectionsByHandleCallback(query, callback, productIds))
    }

    /**
     * Products by ids, queried in batches of at most 50.
     *
     * @param ids      Product Id's
     * @param callback Callback
     */
    @JvmStatic
    fun fetchProductsInBatches(ids: ArrayList<String>?, callback: BooleanCallback) {
        // A null or empty input completes at once with true and sends nothing.
        if (ids == null || ids.size <= 0) {
            callback.onComplete(true)
            return
        }
        val checkoutIdList = ArrayList<CheckoutHelper>()
        ids.forEach { id -> checkoutIdList.add(CheckoutHelper(id)) }
        // Exactly 50 ids still go in one query. Only above 50 are the ids split.
        if (checkoutIdList.size > 50) {
            // The batch count is size / 50 rounded up, and splitSize is the even share for each
            // batch. For 120 ids: 2 + 1 = 3 batches of 40. For 101 ids: 3 batches with splitSize
            // 33, covering 0–33, 33–66 and 66–101.
            var loopCount = checkoutIdList.size / 50
            if (checkoutIdList.size % 50 > 0) {
                loopCount += 1
            }
            val splitSize = checkoutIdList.size / loopCount
            // Every batch's handler gets this one counter and the batch count, while each batch
            // gets its own product list.
            val callbackCount = AtomicInteger()
            //Run loop for every batch of operation.
            for (i in 0 until loopCount) {
                val allProducts = ArrayList<Any?>()
                // The last batch also takes the ids left over by the division.
                val end = if (i + 1 == loopCount) checkoutIdList.size else Math.min(splitSize * (i + 1), checkoutIdList.size)
                // subList is a view onto checkoutIdList, which is not changed afterwards in this
                // method.
                val subList: List<CheckoutHelper> = checkoutIdList.subList(splitSize * i, end)
                val directives = ShopUtils.directives()
                val builder = StringBuilder("query")
                for (directive in directives) {
                    androidx.constraintlayout.core.state.m_2.c(directive, android.support.v4.media.e_2.b(" "), builder)
                }
                builder.append(" {")
                val query = OperationContext(builder)
                query.nodes(subList, ProductNodesQuery.INSTANCE)
                builder.append('}')
                val apiRequest = BelritoApplication.instance.graphClient().queryGraph(query) as QueryTask
                apiRequest.enqueue(
                    CollectionsByIdsHandler(
                        query,
                        callbackCount,
                        loopCount,
                        callback,
                        allProducts
                    )
                )
            }
        } else {
            // Up to 50 ids are sent in a single nodes query, answered by ProductsByIdsHandler.
            val allProducts = ArrayList<Any?>()
            val directives = ShopUtils.directives()
            val builder = StringBuilder("query")
            for (directive in directives) {
                androidx.constraintlayout.core.state.m_2.c(directive, android.support.v4.media.e_2.b(" "), builder)
            }
            builder.append(" {")
            val query = OperationContext(builder)
            query.nodes(checkoutIdList, ProductNodesQuery.INSTANCE)
            builder.append('}')
            val apiRequest = BelritoApplication.instance.graphClient().queryGraph(query) as QueryTask
            apiRequest.enqueue(ProductsByIdsHandler(query, callback, allProducts))
        }
    }

    /**
     * Fetch by handle.
     *
     * @param handle   handle
     * @param callback callback
     */
    @JvmStatic
    fun fetchByHandle(handle: String?, callback: ResponseCallback) {
        // A null handle answers false with an empty string and sends nothing.
        if (handle == null) {
            callback.onResult(false, "")
            return
        }
        val directives = ShopUtils.directives()
        val builder = StringBuilder("query")
        for (directive in directives) {
            androidx.constraintlayout.core.state.m_2.c(directive, android.support.v4.media.e_2.b(" "), builder)
        }
        builder.append(" {")
        val query = OperationContext(builder)
        // byHandle writes the handle lookup into the shared builder, between the opening and
        // closing braces.
        query.byHandle(handle, HandleQuery.INSTANCE)
        builder.append('}')
        val apiRequest = BelritoApplication.instance.graphClient().queryGraph(query) as QueryTask
        apiRequest.enqueue(HandleQueryCallback(query, callback))
    }

    /**
     * Fetch delivery options of the current checkout.
     *
     * @param context  Context
     * @param callback callback
     */
    @JvmStatic
    fun fetchDeliveryOptions(context: Context, callback: StatusCallback) {
        // With no checkout the callback gets false and no request is made.
        if (BelritoApplication.instance.checkout == null) {
            callback.onResult(false)
            return
        }
        // Each call creates a new Volley queue, and its finished listener stops the queue once the
        // request completes. HurlStack gets ShopUtils::overrideHost as its URL rewriter.
        val queue: RequestQueue = Volley.newRequestQueue(context, com.android.volley.toolbox.HurlStack(ShopUtils::overrideHost))
        queue.addRequestFinishedListener(RequestQueue.RequestFinishedListener<Any> { queue.stop() })
        val url = android.support.v4.media.e_2.b("https://").append(io.realm.Realm.getDefaultInstance().use { BasketRepository.shopSettings(it).shopDomain })
            .append("/api/checkouts/").append(ShopUtils.checkoutToken(BelritoApplication.instance.checkout.id))
            .append("/delivery_options.json").toString()
        // Method 0 is Volley's GET, and the request body is null.
        queue.add(object : JsonObjectRequest(0, url, null, DeliveryOptionsListener(callback), DeliveryOptionsErrorListener(callback)) {
            // The headers are built each time getHeaders is called, so the storefront access token
            // is read from Realm when the request is sent. use closes that Realm instance
            // afterwards.
            override fun getHeaders(): Map<String, String> {
                val map = hashMapOf("content-type" to "application/json", "accepts" to "*/*")
                map["x-shopify-checkout-version"] = "2019-03-18"
                map["X-Shopify-Storefront-Access-Token"] = io.realm.Realm.getDefaultInstance().use { BasketRepository.shopSettings(it).storefrontAccessToken }
                return map
            }
        })
    }

    @JvmStatic
    fun fetchVariantsByIds(ids: ArrayList<String>, callback: ResponseCallback) {
        // All the given ids go into one nodes query with no batching, unlike
        // fetchProductsInBatches.
        val variantIdList = ArrayList<CheckoutHelper>()
        ids.forEach { id -> variantIdList.add(CheckoutHelper(id)) }
        val directives = ShopUtils.directives()
        val builder = StringBuilder("query")
        for (directive in directives) {
            androidx.constraintlayout.core.state.m_2.c(directive, android.support.v4.media.e_2.b(" "), builder)
        }
        builder.append(" {")
        val op = OperationContext(builder)
        op.nodes(variantIdList, VariantNodesQuery.INSTANCE)
        builder.append('}')
        val apiRequest = BelritoApplication.instance.graphClient().queryGraph(op) as QueryTask
        apiRequest.enqueue(GraphCallback(callback, op))
    }

    /**
     * Fetch collection
     *
     * @param e        Collection Id
     * @param callback callback
     */
    @JvmStatic
    fun fetchCollection(e: CheckoutHelper, callback: ResponseCallback) {
        // fetchCheckout also routes here, so both methods use this query and
        // IsCheckoutCompleteHandler.
        val query = CartModels.createQuery(
            ShopUtils.directives(),
            CollectionByIdInput(e)
        )
        val apiRequest = BelritoApplication.instance.graphClient().queryGraph(query) as QueryTask
        apiRequest.enqueue(IsCheckoutCompleteHandler(query, callback))
    }

    @JvmStatic
    fun createCustomer(email: String, password: String, callback: ResponseCallback) {
        // The email and password go only into CustomerCreateInput inside the mutation.
        val customer = CustomerCreateInput(email, password)
        val mutation = CartModels.createRequest(
            ShopUtils.directives(),
            CustomerCreateMutation(customer)
        )
        val apiRequest =
            BelritoApplication.instance.graphClient().mutateGraph(mutation) as CallTask
        apiRequest.enqueue(CustomerCreateCallback(callback, mutation))
    }

    @JvmStatic
    fun fetchCustomerOrders(f: AddressInput, callback: ResponseCallback) {
        val token = f.id
        // Without a stored customer the access token is an empty string. The address id f.id is
        // passed next to it, and the handler starts with 0.
        val translateToken = if (BasketRepository.customer(io.realm.Realm.getDefaultInstance()) != null) BasketRepository.customer(io.realm.Realm.getDefaultInstance()).accessToken else ""
        val mutation = CartModels.createRequest(ShopUtils.directives(), OrdersInput(translateToken, token))
        val apiRequest = BelritoApplication.instance.graphClient().mutateGraph(mutation) as CallTask
        apiRequest.enqueue(OrdersCallback(mutation, callback, 0))
    }

    /**
     * Fetch Page
     *
     * @param id       Page Id
     * @param callback callback
     */
    @JvmStatic
    fun fetchPage(id: String, callback: ResponseCallback) {
        val mutation = CartModels.createQuery(
            ShopUtils.directives(),
            PageInput(id)
        )
        // Built with createQuery and sent through queryGraph. PageLoadHandler receives only the
        // callback, not the query.
        val apiRequest = BelritoApplication.instance.graphClient().queryGraph(mutation) as CallTask
        apiRequest.enqueue(PageLoadHandler(callback))
    }

    /**
     * Fetch Shop
     *
     * @param callback Callback
     */
    @JvmStatic
    fun fetchShop(shopTranslation: String, callback: ResponseCallback) {
        // With no checkout, handleMissingCheckout runs and the callback is never called.
        if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingCheckout()
        } else {
            val mutation = CartModels.createRequest(ShopUtils.directives(), androidx.constraintlayout.core.state.d_2(shopTranslation))
            val apiRequest = BelritoApplication.instance.graphClient().mutateGraph(mutation) as CallTask
            apiRequest.enqueueOn(null, ShopCallback(mutation, callback))
        }
    }

    /**
     * Execute query and return response to given callback.
     *
     * @param op       Mutation request
     * @param callback Callback
     */
    @JvmStatic
    fun executeQuery(op: MutationRequest, callback: ResponseCallback) {
        // Sends any prepared operation as a mutation. QueryCallback receives the operation and the
        // callback.
        val apiRequest = BelritoApplication.instance.graphClient().mutateGraph(op) as CallTask
        apiRequest.enqueue(QueryCallback(op, callback))
    }

    /**
     * Cart fetch.
     *
     * @param ob Cart input
     * @param c  Callback
     */
    @JvmStatic
    fun fetchCart(ob: ShippingRates, c: ResponseCallback) {
        // A null request (no checkout) skips sending, and the callback is not called.
        val apiRequest: MutationRequest? = if (BelritoApplication.instance.checkout == null) {
            BelritoApplication.instance.handleMissingCheckout()
            null
        } else CartModels.createRequest(ShopUtils.directives(), CartFetchInput(ob))
        apiRequest?.also {
            (BelritoApplication.instance.graphClient().mutateGraph(it) as CallTask).enqueueOn(null, GraphCallback(it, c))
        }
    }

    @JvmStatic
    fun fetchLocalPickUps(context: Context, callback: ResponseCallback) =
        fetchDeliveryOptions(context, object : StatusCallback {
            // Forwards every result to callback with the same success flag and values.
            override fun onResult(success: Boolean, vararg results: Any?) = callback.onResult(success, *results)
        })

    /**
     * Behaves exactly like fetchCollection with the same id and callback.
     */
    @JvmStatic
    fun fetchCheckout(id: CheckoutHelper, callback: ResponseCallback) = fetchCollection(id, callback)

    /** The pages with these ids in one nodes query; PagesByIdsLoader stores them and tells the callback. */
    @JvmStatic
    fun fetchPages(ids: List<String>, callback: ResponseCallback) {
        // Each id becomes a CheckoutHelper node, and only Page nodes select the title, handle,
        // body and onlineStoreUrl fields.
        val query = CartModels.createQuery(ShopUtils.directives(), CartModels.QueryWriter { q ->
            q.nodes(ids.map { CheckoutHelper(it) }, CartModels.GraphFragment { n -> n.onType("Page").builder.append("title,handle,body,onlineStoreUrl}") })
        })
        (BelritoApplication.instance.graphClient().queryGraph(query) as CallTask).enqueue { result ->
            PagesByIdsLoader(result as app.storefront.Result<*>, callback, query).run()
        }
    }

    /** A page of 10 articles of a blog after the cursor (null: the first page); the callback hears (articles, cursor, hasNextPage). */
    @JvmStatic
    fun fetchBlogArticles(blogId: String, cursor: String?, callback: StatusCallback) {
        // BlogNodeQuery takes the blog id and the cursor. LineItemsUpdateHandler receives the
        // callback and the query.
        val query = CartModels.createQuery(ShopUtils.directives(), BlogNodeQuery(blogId, cursor))
        (BelritoApplication.instance.graphClient().queryGraph(query) as CallTask).enqueue(LineItemsUpdateHandler(callback, query))
    }

    /** One article of a blog by their handles, stored; the callback hears (true, article id). */
    @JvmStatic
    fun fetchArticleByHandle(blogHandle: String, articleHandle: String, callback: ResponseCallback) {
        // ArticleByHandleHandler receives only the callback, not the query.
        val query = CartModels.createQuery(ShopUtils.directives(), ArticleByHandleQuery(blogHandle, articleHandle))
        (BelritoApplication.instance.graphClient().queryGraph(query) as CallTask).enqueue(ArticleByHandleHandler(callback))
    }
}
