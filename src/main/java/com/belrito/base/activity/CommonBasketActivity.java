/*
 * Drives the basket screen from the app-wide cart map of variant id to quantity held in
 * BelritoApplication. Loading queries the storefront for those variants, stores and shows the
 * answer as lines, and hands the same answer to LinkedMapHandler for the stock check. That check
 * reaches BasketResultCallback, which lowers or removes quantities and reloads the list from
 * storage. Totals are recomputed from the lines, and when the shared checkout no longer matches
 * the cart, syncCheckout restores or creates one; discount codes, gift cards, the checkout totals
 * and the protection quote all read that shared checkout. Answers arrive off the UI thread, so
 * view changes go through runOnUiThread, and a visible progressLayout doubles as the busy flag
 * that keeps checkout actions from overlapping.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonBasketAdapter2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.analytics.BasketRepository;
import app.analytics.CartSyncCallback;
import app.analytics.WeglotTranslator;
import app.analytics.ShopUtils;
import app.callbacks.BasketClickListener;
import app.callbacks.BasketClickListener2;
import app.callbacks.BasketCreateCheckoutRunnable;
import app.callbacks.BasketFlagCallback;
import app.callbacks.BasketListRunnable;
import app.callbacks.BasketLoadRunnable;
import app.callbacks.BasketCheckoutTracker;
import app.callbacks.BasketProgressCallback;
import app.callbacks.BasketProtectionCallback;
import app.dispatch.ForwardingCallback;
import app.callbacks.BasketRefreshCallback;
import app.callbacks.BasketStateCallback;
import app.callbacks.CheckedChangeHandler;
import app.callbacks.EmptyClickListener;
import app.callbacks.TaskRunnable;
import app.callbacks.ToolbarClickListener;
import app.callbacks.VariantClickListener;
import app.graphql.CheckoutHelper;
import app.media.DispatchingListener;
import app.media.PayloadHandler;
import app.models.FeatureFlags;
import app.shopify.LinkedMapHandler;
import app.shopify.ResultCallback2;
import app.shopify.ShopifyCheckoutApi;
import app.storefront.CartModels;
import app.storefront.GraphCall;
import app.storefront.Result;
import handlers.ShippingResultHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.ProductModel;
import translation.JsonUpdate;

/**
 * The basket screen: its lines with their storefront titles and prices, checked against stock; quantity, remove and
 * the empty state. The storefront checkout is made from the lines (its totals, discount codes, gift cards and the
 * cart protection show here), and the checkout buttons open it, native or web.
 */
public class CommonBasketActivity extends BelritoBaseActivity {
    public static int requestCode = 1001;
    public static int classInit, DEFAULT_FLAG, INIT_MARKER;
    public View emptyLayout, totalLayout, checkoutButton, expressCheckoutButton, continueShoppingButton, overlayLayout, discountErrorLayout;
    public RelativeLayout progressLayout, loadingLayout, loadingView;
    public RecyclerView basketListView;
    public TextView totalText;
    public CommonBasketAdapter2 basketAdapter, listAdapter;
    public double totalPrice;
    public com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment paymentOptionSheet;

    /**
     * GraphQL selection asked for each node. saveLines reads the id, title, price and product id
     * and title, so those fields must stay in this selection.
     */
    static final CartModels.GraphFragment BASKET_LINE = node -> node.onType("ProductVariant").builder
            .append("quantityAvailable,availableForSale,title,price{amount,currencyCode},product{id,title}}");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_basket);
        // All three fields point to the same view, so showing or hiding any of them toggles one
        // progress layout.
        progressLayout = loadingLayout = loadingView = findViewById(R.id.basketProgressLayout);
        emptyLayout = findViewById(R.id.basketEmptyLayout);
        totalLayout = findViewById(R.id.basketTotalLayout);
        totalText = findViewById(R.id.basketTotalPrice);
        checkoutButton = findViewById(R.id.checkoutButton);
        expressCheckoutButton = findViewById(R.id.expressCheckoutButton);
        continueShoppingButton = findViewById(R.id.continueShoppingButton);
        overlayLayout = findViewById(R.id.basketOverlayLayout);
        continueShoppingButton.setOnClickListener(v -> onBackPressed());
        checkoutButton.setOnClickListener(new app.callbacks.MiscClickListener(this, 0));
        expressCheckoutButton.setOnClickListener(v -> expressCheckout());
        // Giving the progress layout a click listener makes it consume taps, so the views beneath
        // it can't be touched while it shows.
        progressLayout.setOnClickListener(EmptyClickListener.INSTANCE);
        overlayLayout.setOnClickListener(new ToolbarClickListener(this, 0));
        basketListView = findViewById(R.id.basketListView);
        basketListView.setLayoutManager(new LinearLayoutManager(this));
        // basketAdapter and listAdapter are one instance.
        basketAdapter = listAdapter = new CommonBasketAdapter2(this, progressLayout);
        basketListView.setAdapter(basketAdapter);
        // The code views must be bound before any load, because updateTotals calls
        // updateDiscountViews and refreshPrices, and both write into them.
        bindCodeViews();
        bindProtection();
        loadBasketWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted to the UI queue, so the task runs after onResume has returned.
        runOnUiThread(new TaskRunnable(this, 0));
    }

    /** Asks the storefront for the basket's variants: their titles and prices are stored and shown, then their stock checked. */
    public void loadBasket() {
        if (BelritoApplication.instance.isCartEmpty()) {
            // An empty cart skips the request and goes straight to the empty list, which
            // updateTotals turns into the empty state.
            loadBasket(new ArrayList<>(), false);
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        // showLines is true, so the lines are stored and shown from the same answer the stock
        // check then uses.
        queryLines(new BasketResultCallback(this, false), true);
    }

    /** Checks the basket's quantities against stock; the callback gets the quantities to lower (none when all are there). */
    void checkStock(app.shopify.ResultCallback callback) {
        queryLines(callback, false);
    }

    void queryLines(app.shopify.ResultCallback stockCallback, boolean showLines) {
        // The cart is copied so the stock check compares against the quantities as they were when
        // the query was built. LinkedHashMap keeps the cart's order, so the ids are queried in
        // that order.
        LinkedHashMap<String, Integer> cart = new LinkedHashMap<>(BelritoApplication.instance.getCartVariants());
        ArrayList<CheckoutHelper> ids = new ArrayList<>();
        for (String id : cart.keySet()) ids.add(new CheckoutHelper(id));
        CartModels.OperationContext query = CartModels.createQuery(ShopUtils.directives(), q -> q.nodes(ids, BASKET_LINE));
        Function1 stockCheck = new LinkedMapHandler(cart, stockCallback, query);
        ((GraphCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(result -> {
            ArrayList<ProductModel> lines = showLines ? saveLines((Result) result) : null;
            if (lines != null) runOnUiThread(new BasketListRunnable(this, lines, false));
            return stockCheck.invoke(result);
        });
    }

    /** The basket's lines from the variants' answer, stored; null when the request failed. */
    ArrayList<ProductModel> saveLines(Result result) {
        // Returns null on a failed request or missing data, so the caller posts no list update.
        if (!(result instanceof Result.ShopifySuccess) || ((Result.ShopifySuccess) result).response.data == null) return null;
        List<CartModels.GraphNode> nodes = ((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).getNodes();
        ArrayList<ProductModel> lines = new ArrayList<>();
        // Nodes of any other type, including null for an id the storefront doesn't know, are
        // skipped, so such a variant drops out of the shown lines.
        for (Object node : nodes == null ? new ArrayList<>() : nodes) {
            if (!(node instanceof CartModels.VariantNode)) continue;
            CartModels.VariantNode variant = (CartModels.VariantNode) node;
            ProductModel line = new ProductModel();
            line.variantId = variant.getId().value;
            line.variantTitle = variant.getTitle();
            // The amount arrives as a decimal string, so "19.90" becomes 19.9.
            line.price = Double.valueOf(variant.getPrice().getAmount());
            line.currency = variant.getPrice().getCurrencyCode();
            line.productId = variant.getProduct().getId().value;
            line.title = variant.getProduct().getTitle();
            lines.add(line);
        }
        BasketRepository.saveBasketLines(lines);
        return lines;
    }

    /** The lines' answer: the basket shows them with its quantities. */
    public void updateLineItems(ArrayList lines, boolean refresh) {
        // Quantities come from the live cart map, not from the lines, so a quantity changed by the
        // stock check shows here.
        basketAdapter.setItems(lines, BelritoApplication.instance.getCartVariants());
        updateTotals();
        translateLines(lines);
    }

    /** With translation on, the lines' titles are asked in the app's language; CartSyncCallback puts them in the lines. */
    void translateLines(ArrayList<ProductModel> lines) {
        // Nothing is sent when translation is off or there are no lines.
        if (!WeglotTranslator.isTranslationEnabled() || lines.isEmpty()) return;
        ArrayList<JsonUpdate> items = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            JsonUpdate item = new JsonUpdate();
            // index ties each translated title back to the position of its line.
            item.index = i;
            item.value = lines.get(i).getTitle();
            items.add(item);
        }
        CartSyncCallback translated = new CartSyncCallback(items, lines, new ResultCallback2() {
            @Override
            public void onResult(boolean success, Object... results) {
                // Runs once the titles are in the lines: they are stored, and the list is rebuilt
                // from storage with the cart's current quantities.
                BasketRepository.saveBasketLines(lines);
                basketAdapter.setItems(BasketRepository.getBasketItems(), BelritoApplication.instance.getCartVariants());
            }
        });
        WeglotTranslator.translate(items, translated);
    }

    /** The stock check's answer: quantities beyond the stock are lowered (0 leaves the basket), then the basket loads. */
    public static class BasketResultCallback implements app.shopify.ResultCallback {
        public final CommonBasketActivity outer;
        public final boolean refresh;

        public BasketResultCallback(CommonBasketActivity outer, boolean refresh) {
            this.outer = outer;
            this.refresh = refresh;
        }

        @Override
        public void onResult(boolean success, Object... results) {
            // results[0] maps variant id to the quantity to keep. A positive value replaces the
            // cart quantity, and zero or less removes the variant. For example, cart {A:5} with
            // result {A:2} becomes {A:2}, and result {A:0} removes A.
            if (success && results != null && results.length > 0) {
                for (Map.Entry<String, Integer> e : ((Map<String, Integer>) results[0]).entrySet()) {
                    if (e.getValue() > 0) BelritoApplication.instance.getCartVariants().put(e.getKey(), e.getValue());
                    else BelritoApplication.instance.getCartVariants().remove(e.getKey());
                }
            }
            // On failure the raw results go to the runnable; on success it gets null.
            outer.runOnUiThread(new BasketLoadRunnable(this, success, refresh, success ? null : results));
        }
    }

    public static void onBasketLoaded(CommonBasketActivity activity, boolean refreshed) {
        // Reloads from storage rather than from the answer, so lines saved by saveLines and
        // quantities changed by the stock check both show.
        activity.loadBasket(BasketRepository.getBasketItems(), refreshed);
    }

    public void loadBasket(List<ProductModel> items, boolean refresh) {
        progressLayout.setVisibility(View.GONE);
        basketAdapter.setItems(items, BelritoApplication.instance.getCartVariants());
        // Hiding the progress first matters: refreshBasket only syncs the checkout while the
        // progress layout is not visible.
        refreshBasket();
    }

    public void reloadBasket() {
        loadBasket();
    }

    /** Redraws the lines and the totals; a basket its checkout no longer holds gets its checkout again. */
    public void refreshBasket() {
        basketAdapter.refresh();
        updateTotals();
        // The sync runs only when nothing is loading and the checkout isn't ready, so a running
        // request doesn't start a second checkout.
        if (progressLayout.getVisibility() != View.VISIBLE && !BelritoApplication.instance.isCheckoutReady()) syncCheckout();
    }

    public void refreshCart() {
        basketAdapter.refresh();
    }

    public void updateBasket() {
        updateTotals();
    }

    /** The basket's total (with the cart protection when taken), or the empty state when no line is left. */
    public void updateTotals() {
        totalPrice = 0;
        String currency = null;
        for (ProductModel line : basketAdapter.items) {
            // The total is the sum of price times cart quantity, for example 2 × 10.0 + 1 × 5.5 =
            // 25.5. Every shown line must have an entry in quantities.
            totalPrice += line.getPrice() * basketAdapter.quantities.get(line);
            // The currency of the last line is used for the whole total, so lines are expected to
            // share one currency.
            currency = line.getCurrency();
        }
        // The flat protection amount is added only while the enabled features contain
        // "cartprotection".
        if (BelritoApplication.instance.enabledFeatures.contains(optionalItem)) totalPrice += BelritoApplication.instance.cartProtection;
        totalText.setText(CommonBasketAdapter2.price(totalPrice, currency));
        boolean empty = basketAdapter.items.isEmpty();
        // An empty list hides the list, the totals and both checkout buttons, and shows the empty
        // layout instead.
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        basketListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        totalLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        checkoutButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        expressCheckoutButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        updateDiscountViews();
        refreshPrices();
    }

    public void updateCheckoutButton() {
        boolean lines = !BelritoApplication.instance.isCartEmpty();
        checkoutButton.setEnabled(lines);
        expressCheckoutButton.setEnabled(lines);
    }

    /** Takes the line out of the basket. */
    public void removeItem(int position) {
        // remove(int) returns the removed line, which is also the key into quantities and carries
        // the variant id to drop from the cart.
        ProductModel line = basketAdapter.items.remove(position);
        basketAdapter.quantities.remove(line);
        BelritoApplication.instance.getCartVariants().remove(line.getVariantId());
        // refreshBasket may then rebuild the checkout, depending on what isCheckoutReady reports.
        refreshBasket();
    }

    /** Makes the checkout hold the basket: the stored one is loaded, or a new one made; an empty basket has none. */
    void syncCheckout() {
        if (BelritoApplication.instance.isCartEmpty()) {
            // An empty cart clears the stored checkout instead of creating one.
            ShopUtils.clearCheckout();
            return;
        }
        Set<String> ids = BelritoApplication.instance.getCheckoutTokens();
        // Stored tokens with no checkout in memory restore the stored checkout. Otherwise a new
        // checkout is created, passing the first stored token if there is one. Only the first
        // token is ever used.
        if (ids != null && BelritoApplication.instance.checkout == null) restoreCheckout(ids.iterator().next(), false);
        else loadCheckout(ids == null ? null : ids.iterator().next(), false);
    }

    /** Loads the stored checkout; when it can't be loaded a new one is made. */
    public void restoreCheckout(String checkoutId, boolean reload) {
        progressLayout.setVisibility(View.VISIBLE);
        // The query is built around the checkout id, and the checkout it returns goes to
        // BasketRefreshCallback.
        CartModels.OperationContext query = CartModels.createQuery(ShopUtils.directives(), new app.shopify.DiscountCodeQuery(new CheckoutHelper(checkoutId)));
        ((GraphCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new app.shopify.CheckoutByIdHandler(query, new BasketRefreshCallback(this)));
    }

    /** Makes a new checkout from the basket's lines (in place of the one with that token). */
    public void loadCheckout(String token, boolean reload) {
        progressLayout.setVisibility(View.VISIBLE);
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), new PayloadHandler(checkoutInput()));
        ((GraphCall) BelritoApplication.instance.graphClient().mutateGraph(request)).enqueue(result -> {
            // null means the checkout was created, and an array holds the error to show, empty
            // when there is no message.
            Object[] errors = onCheckoutCreated((Result) result);
            runOnUiThread(new BasketCreateCheckoutRunnable(this, errors == null, reload, errors));
            return Unit.INSTANCE;
        });
    }

    /** Makes the checkout again from any thread (the customer association answers off the UI thread). */
    public void loadBasket(String token, boolean reload) {
        // Posted to the UI thread, so callers on any thread can trigger the rebuild.
        runOnUiThread(new app.callbacks.BasketItemRunnable(this, token, reload));
    }

    /** Makes a new checkout when the stored one is gone; the handler is told the result. */
    public void recreateCheckout(ShippingResultHandler handler) {
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), new PayloadHandler(checkoutInput()));
        ((GraphCall) BelritoApplication.instance.graphClient().mutateGraph(request)).enqueue(new app.shopify.LineItemsUpdateHandler(request, handler));
    }

    CartModels.CheckoutCreateInput checkoutInput() {
        List<CartModels.CheckoutLineItemInput> lines = new ArrayList<>();
        for (Map.Entry<String, Integer> line : BelritoApplication.instance.getCartVariants().entrySet()) {
            // Only positive quantities become checkout lines, so a zero left in the cart is not
            // sent.
            if (line.getValue() > 0) lines.add(new CartModels.CheckoutLineItemInput(line.getValue(), new CheckoutHelper(line.getKey())));
        }
        CartModels.CheckoutCreateInput input = new CartModels.CheckoutCreateInput();
        input.lineItems = app.graphql.InputValue.of(lines);
        return input;
    }

    /** Keeps the created checkout (a signed-in customer's still to be associated); null, or the errors to show. */
    Object[] onCheckoutCreated(Result result) {
        Result.ShopifySuccess success = result instanceof Result.ShopifySuccess ? (Result.ShopifySuccess) result : null;
        CartModels.CheckoutPayload payload = success == null || success.response.data == null ? null
                : ((CartModels.CheckoutData) success.response.data).getPayload();
        if (payload == null || payload.getCheckout() == null) {
            // A user error returns its first message, for example {"Variant is sold out"}. A
            // failed request or an answer without a payload returns an empty array.
            return payload != null && !payload.getCheckoutUserErrors().isEmpty()
                    ? new Object[]{payload.getCheckoutUserErrors().get(0).getMessage()} : new Object[0];
        }
        BelritoApplication.instance.setCheckout(payload.getCheckout());
        // A new checkout carries no codes, so the app's list of applied codes is cleared to match
        // it.
        BelritoApplication.instance.appliedDiscountCodes.clear();
        // Boolean.TRUE.equals treats a null loggedIn as signed out, so no association is marked
        // pending.
        BelritoApplication.instance.customerAssociationPending = Boolean.TRUE.equals(BelritoApplication.instance.loggedIn);
        ShopUtils.saveCheckoutId(payload.getCheckout().getId().id);
        return null;
    }

    /** The checkout is ready: its totals, codes and cart protection show, and the cart is synced for the buyer's country. */
    public void updateCheckoutViews() {
        refreshPrices();
        updateDiscountViews();
        requestProtection();
        // The cart lines are synced only when both the buyer's country and its code are set.
        if (BelritoApplication.instance.buyerCountry() != null && BelritoApplication.instance.buyerCountry().code != null) {
            ShopifyCheckoutApi.syncCartLines(new BasketFlagCallback(this, true));
        }
    }

    /** Checks the basket against stock, then opens the checkout (web or native); a changed basket first gets its checkout. */
    public void startCheckout(boolean webCheckout) {
        // Ignored while busy or with an empty cart, so a double tap starts only one flow.
        if (progressLayout.getVisibility() == View.VISIBLE || BelritoApplication.instance.isCartEmpty()) return;
        if (!BelritoApplication.instance.isCheckoutReady()) {
            // When the checkout isn't ready, this call only starts the sync and returns without
            // opening the checkout.
            syncCheckout();
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        // The progress stays visible until CheckoutCallback's runnable handles the stock check's
        // answer.
        checkStock(new CheckoutCallback(this, webCheckout));
    }

    /** The web checkout straight away, once the stock check finds the basket unchanged (else the basket is shown again). */
    public void expressCheckout() {
        if (progressLayout.getVisibility() == View.VISIBLE || BelritoApplication.instance.isCartEmpty()) return;
        BasketProgressCallback changed = new BasketProgressCallback(this, true);
        progressLayout.setVisibility(View.VISIBLE);
        checkStock(new app.shopify.ResultCallback() {
            @Override
            public void onResult(boolean success, Object... results) {
                runOnUiThread(() -> {
                    progressLayout.setVisibility(View.GONE);
                    // Called on the UI thread after the progress is hidden. It gets true only when
                    // the check succeeded and returned a result.
                    changed.onChanged(success && results != null && results.length > 0);
                });
            }
        });
    }

    /** The stock check before the checkout opens. */
    public static class CheckoutCallback implements app.shopify.ResultCallback {
        public final CommonBasketActivity activity;
        public final boolean webCheckout;

        public CheckoutCallback(CommonBasketActivity activity, boolean webCheckout) {
            this.activity = activity;
            this.webCheckout = webCheckout;
        }

        @Override
        public void onResult(boolean success, Object... results) {
            // The stock check answers off the UI thread, so its result is posted before any view
            // is touched.
            activity.runOnUiThread(new BasketCheckoutTracker(this, success, results, webCheckout));
        }
    }

    /** Opens the checkout screen: the storefront's web checkout, or the native steps. */
    public static void openCheckout(CommonBasketActivity activity, boolean webCheckout) {
        activity.progressLayout.setVisibility(View.GONE);
        // The same checkout object is put in accountInfo before the next screen starts.
        BelritoApplication.instance.accountInfo = BelritoApplication.instance.checkout;
        android.content.Intent intent = new android.content.Intent(activity, ShopUtils.getActivityClass(webCheckout ? "webCheckout" : "checkout", false));
        // Only the web checkout gets the "url" extra, taken from the checkout's web URL, so
        // checkout must not be null here.
        if (webCheckout) intent.putExtra("url", BelritoApplication.instance.checkout.getWebUrl());
        activity.startActivity(intent);
    }

    public CommonBasketActivity getHostActivity() {
        return this;
    }

    public android.widget.EditText discountCodeInput, etSearch;
    /** The gift card entry: its code field (etSearch) and its row (llSearch). */
    public View llSearch;
    public View discountCodeLayout, discountRemoveButton, discountApplyButton;
    public android.widget.FrameLayout discountLayout;
    public TextView discountCodesText, checkoutTotalText, paymentDueText;
    public LinearLayout giftCardsLayout;

    void bindCodeViews() {
        discountLayout = findViewById(R.id.discountLayout);
        discountCodeLayout = findViewById(R.id.discountCodeLayout);
        discountCodeInput = findViewById(R.id.discountCodeInput);
        discountApplyButton = findViewById(R.id.discountApplyButton);
        discountRemoveButton = findViewById(R.id.discountRemoveButton);
        discountErrorLayout = findViewById(R.id.discountErrorLayout);
        discountCodesText = findViewById(R.id.discountCodesText);
        etSearch = findViewById(R.id.giftCardInput);
        llSearch = findViewById(R.id.giftCardEntry);
        giftCardsLayout = findViewById(R.id.giftCardsLayout);
        checkoutTotalText = findViewById(R.id.checkoutTotalText);
        paymentDueText = findViewById(R.id.paymentDueText);
        findViewById(R.id.discountAddButton).setOnClickListener(new BasketClickListener2(this, 0));
        // The code is trimmed, so spaces around a pasted code never reach the storefront. A code
        // that is blank after trimming is handled by the first branch of applyDiscountCode.
        discountApplyButton.setOnClickListener(v -> applyDiscountCode(discountCodeInput.getText().toString().trim(), false));
        findViewById(R.id.giftCardApplyButton).setOnClickListener(new app.callbacks.ClickActionListener(this, 0));
        findViewById(R.id.orderNoteButton).setOnClickListener(new app.callbacks.ClickActionListener2(this, 0));
        // One listener serves both fields, so the overlay shows while either field has focus. A
        // tap on the overlay goes to the ToolbarClickListener set in onCreate.
        View.OnFocusChangeListener overlay = (v, focused) -> overlayLayout.setVisibility(focused ? View.VISIBLE : View.GONE);
        discountCodeInput.setOnFocusChangeListener(overlay);
        etSearch.setOnFocusChangeListener(overlay);
        // Filled at once from any checkout already in memory.
        updateDiscountViews();
        refreshPrices();
    }

    /** Applies the discount code to the checkout; the storefront computes the new totals. */
    public void applyDiscountCode(String code, boolean refresh) {
        if (android.text.TextUtils.isEmpty(code)) {
            runOnUiThread(new app.callbacks.ActivityActionRunnable(this, 0));
            return;
        }
        // With no checkout in memory, nothing is sent and the buttons and progress are left as
        // they were.
        if (BelritoApplication.instance.checkout == null) return;
        BelritoApplication.instance.b(code, false);
        // Both buttons are disabled and the progress shown before the request, and the answer is
        // handled on the UI thread by DiscountResultRunnable.
        discountApplyButton.setEnabled(false);
        discountRemoveButton.setEnabled(false);
        progressLayout.setVisibility(View.VISIBLE);
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), new app.shopify.DiscountCodeQuery(code));
        ((GraphCall) BelritoApplication.instance.graphClient().mutateGraph(request)).enqueue(new app.shopify.ApplyDiscountResultHandler(request, this,
                (ok, results) -> runOnUiThread(new app.callbacks.DiscountResultRunnable(this, ok, code, refresh, results))));
    }

    /** Adds the gift cards to the checkout (discount false: the codes are gift cards); their balance lowers the amount to pay. */
    public void clearCollection(List<String> codes, boolean discount) {
        if (BelritoApplication.instance.checkout == null) return;
        String checkoutId = BelritoApplication.instance.checkout.getId().id;
        // codes must hold at least one entry. All codes are sent, but only the first, trimmed, is
        // passed to the callback.
        String code = codes.get(0).trim();
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), m -> {
            // The mutation text is written by hand. Each trimmed code and the checkout id are
            // written by appendQuotedString, and the codes are comma-separated inside the list,
            // for example ["A","B"].
            m.field("checkoutGiftCardsAppend").builder.append("(giftCardCodes:[");
            for (int i = 0; i < codes.size(); i++) {
                if (i > 0) m.builder.append(',');
                app.graphql.FieldBuilder.appendQuotedString(m.builder, codes.get(i).trim());
            }
            m.builder.append("],checkoutId:");
            app.graphql.FieldBuilder.appendQuotedString(m.builder, checkoutId);
            m.builder.append("){checkout{");
            // The returned checkout is asked with the field set CheckoutQueryWriter2 defines,
            // followed by the user errors.
            new app.shopify.CheckoutQueryWriter2().define(new CartModels.CheckoutQuery(m.builder));
            m.builder.append("},checkoutUserErrors{code,field,message}}");
        });
        ((GraphCall) BelritoApplication.instance.graphClient().mutateGraph(request)).enqueue(new app.shopify.AddGiftCardCallback(request,
                new BasketStateCallback(this, code, discount, null), new ArrayList()));
    }

    /** A gift card was applied: the checkout is loaded again for its new amount to pay. */
    public void onCodeApplied(String code, boolean discount, String provider) {
        // Reads checkout.getId() directly, so this must only run while a checkout is in memory.
        progressLayout.setVisibility(View.VISIBLE);
        CartModels.OperationContext query = CartModels.createQuery(ShopUtils.directives(),
                new app.shopify.DiscountCodeQuery(BelritoApplication.instance.checkout.getId()));
        ((GraphCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new app.shopify.CheckoutByIdHandler(query, new DispatchingListener(this, 3)));
    }

    /** Shows the applied discount codes (with the remove button) and gift cards (each with its remove button); the code entry shows while no code is applied. */
    public void updateDiscountViews() {
        CartModels.Checkout checkout = BelritoApplication.instance.checkout;
        // A missing checkout or gift card list counts as no gift cards.
        List<CartModels.AppliedGiftCard> cards = checkout == null || checkout.getAppliedGiftCards() == null ? new ArrayList<>() : checkout.getAppliedGiftCards();
        StringBuilder text = new StringBuilder(String.join(", ", BelritoApplication.instance.appliedDiscountCodes));
        // Rows are rebuilt from scratch on each call, so repeated updates don't stack duplicate
        // rows.
        giftCardsLayout.removeAllViews();
        for (CartModels.AppliedGiftCard card : cards) {
            // Gift cards show masked as "****" plus their last characters, after the discount
            // codes with comma separators, for example "SAVE10, ****ab12".
            text.append(text.length() > 0 ? ", " : "").append("****").append(card.getLastCharacters());
            View row = LayoutInflater.from(this).inflate(R.layout.item_basket_gift_card, giftCardsLayout, false);
            ((TextView) row.findViewById(R.id.giftCardText)).setText("****" + card.getLastCharacters());
            row.findViewById(R.id.giftCardRemoveButton).setOnClickListener(new BasketClickListener(this, card, 0));
            giftCardsLayout.addView(row);
        }
        discountCodesText.setText(text);
        // This method only ever shows the code entry. With codes applied, it leaves the entry's
        // visibility as it was.
        if (BelritoApplication.instance.appliedDiscountCodes.isEmpty()) discountLayout.setVisibility(View.VISIBLE);
        discountRemoveButton.setVisibility(BelritoApplication.instance.appliedDiscountCodes.isEmpty() ? View.GONE : View.VISIBLE);
        // Each pass replaces the remove button's listener, so the button ends up bound to the last
        // applied code.
        for (String code : BelritoApplication.instance.appliedDiscountCodes) discountRemoveButton.setOnClickListener(new VariantClickListener(this, code, code, 0));
    }

    public void refreshDiscounts() {
        updateDiscountViews();
    }

    /** Shows the checkout's total and the amount left to pay as the storefront computed them. */
    public void refreshPrices() {
        CartModels.Checkout checkout = BelritoApplication.instance.checkout;
        // Amounts are parsed from the storefront's decimal strings. A missing checkout or price
        // shows empty text.
        checkoutTotalText.setText(checkout == null || checkout.getTotalPrice() == null ? "" : CommonBasketAdapter2.price(
                Double.parseDouble(checkout.getTotalPrice().getAmount()), checkout.getTotalPrice().getCurrencyCode()));
        paymentDueText.setText(checkout == null || checkout.getPaymentDue() == null ? "" : CommonBasketAdapter2.price(
                Double.parseDouble(checkout.getPaymentDue().getAmount()), checkout.getPaymentDue().getCurrencyCode()));
    }

    /** The cart protection, an optional item of the basket: its switch and the quote for the checkout. */
    public final String optionalItem = "cartprotection";
    public View protectionLayout;
    public TextView protectionText;

    void bindProtection() {
        protectionLayout = findViewById(R.id.protectionLayout);
        protectionText = findViewById(R.id.protectionText);
        ((CompoundButton) findViewById(R.id.protectionSwitch)).setOnCheckedChangeListener(new CheckedChangeHandler(this));
    }

    /** Asks the protection service for its price for the checkout's subtotal. */
    void requestProtection() {
        FeatureFlags.CartProtection protection = FeatureFlags.getCartProtection();
        CartModels.Checkout checkout = BelritoApplication.instance.checkout;
        // No quote is requested without a configured service, a checkout or a subtotal.
        if (protection == null || checkout == null || checkout.getSubtotalPrice() == null) return;
        BasketProtectionCallback callback = new BasketProtectionCallback(this);
        try {
            // The body carries the subtotal's amount string and currency code, for example
            // {"subtotal":"25.50","currency":"EUR"}.
            JSONObject body = new JSONObject().put("subtotal", checkout.getSubtotalPrice().getAmount())
                    .put("currency", checkout.getSubtotalPrice().getCurrencyCode());
            // Volley delivers the answer through ForwardingCallback. Any request error reports
            // failure with no results to the same callback.
            app.shopify.SearchApi.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, protection.url, body,
                    new ForwardingCallback(callback), error -> callback.onResult(false, new Object[0])));
        } catch (JSONException e) {
            // A failure to build the body is reported the same way as a failed request.
            callback.onResult(false, new Object[0]);
        }
    }

    public com.belrito.base.adapter.BasketWidgetAdapter widgetAdapter;

    /** The app config's cart widget: its first section's collection products in a row under the lines, titled with the collection's category name. */
    public void loadBasketWidget() {
        app.models.AppConfig config = io.realm.Realm.getDefaultInstance().where(app.models.AppConfig.class).findFirst();
        app.models.CartWidget widget = config == null ? null : config.cartWidget;
        // The widget shows only when it is configured, enabled and has at least one section. Only
        // the first section is used.
        if (widget == null || widget.config == null || !widget.config.enabled || widget.sections == null || widget.sections.isEmpty()) return;
        View layout = findViewById(R.id.basketWidgetLayout);
        RecyclerView list = findViewById(R.id.basketWidgetListView);
        // The widget list scrolls horizontally, so products sit in one row under the basket lines.
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        widgetAdapter = new com.belrito.base.adapter.BasketWidgetAdapter(this);
        list.setAdapter(widgetAdapter);
        app.callbacks2.ProductCallback callback = new app.callbacks2.ProductCallback(basketAdapter,
                findViewById(R.id.basketWidgetTitle), new CommonBasketAdapter2.FeaturedProductHolder(layout));
        app.storefront.CartModels.OperationContext query = app.storefront.CartModels.createQuery(app.analytics.ShopUtils.directives(),
                new app.shopify.NodeQuery(widget.sections.get(0).collectionId, config.getPageSize(), null, false, null));
        ((app.storefront.GraphCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new app.shopify.CategoryProductsWidgetHandler(query, callback, this));
    }
}
