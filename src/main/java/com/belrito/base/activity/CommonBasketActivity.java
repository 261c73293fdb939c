package com.belrito.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonBasketAdapter2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.callbacks.EmptyClickListener;
import app.graphql.CheckoutHelper;
import app.shopify.LinkedMapHandler;
import app.storefront.CartModels;
import app.storefront.GraphCall;
import app.storefront.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.ProductModel;

/**
 * The basket screen: its lines with their storefront titles and prices, checked against stock; quantity, remove and
 * the empty state.
 */
public class CommonBasketActivity extends BelritoBaseActivity {
    public static int requestCode = 1001;
    public static int classInit;
    public View emptyLayout, totalLayout, checkoutButton, continueShoppingButton;
    public android.widget.RelativeLayout progressLayout;
    public com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment paymentOptionSheet;
    public RecyclerView basketListView;
    public TextView totalText;
    public CommonBasketAdapter2 basketAdapter;
    public double totalPrice;

    static final CartModels.GraphFragment BASKET_LINE = node -> node.onType("ProductVariant").builder
            .append("quantityAvailable,availableForSale,title,price{amount,currencyCode},product{id,title}}");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_basket);
        progressLayout = findViewById(R.id.basketProgressLayout);
        emptyLayout = findViewById(R.id.basketEmptyLayout);
        totalLayout = findViewById(R.id.basketTotalLayout);
        totalText = findViewById(R.id.basketTotalPrice);
        checkoutButton = findViewById(R.id.checkoutButton);
        continueShoppingButton = findViewById(R.id.continueShoppingButton);
        continueShoppingButton.setOnClickListener(v -> onBackPressed());
        checkoutButton.setOnClickListener(new app.callbacks.MiscClickListener(this, 0));
        progressLayout.setOnClickListener(EmptyClickListener.INSTANCE);
        basketListView = findViewById(R.id.basketListView);
        basketListView.setLayoutManager(new LinearLayoutManager(this));
        basketAdapter = new CommonBasketAdapter2(this, progressLayout);
        basketListView.setAdapter(basketAdapter);
        bindCodeViews();
        loadBasketWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBasket();
    }

    /** Asks the storefront for the basket's variants: their titles and prices are stored, then their stock checked. */
    public void loadBasket() {
        LinkedHashMap<String, Integer> cart = new LinkedHashMap<>(BelritoApplication.instance.getCartVariants());
        ArrayList<CheckoutHelper> ids = new ArrayList<>();
        for (String id : cart.keySet()) ids.add(new CheckoutHelper(id));
        if (ids.isEmpty()) {
            loadBasket(BasketRepository.getBasketItems(), false);
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        CartModels.OperationContext query = CartModels.createQuery(ShopUtils.directives(), q -> q.nodes(ids, BASKET_LINE));
        Function1 stockCheck = new LinkedMapHandler(cart, new app.shopify.ResultCallback() {
            @Override
            public void onResult(boolean success, Object... results) {
                onStockChecked(success, results);
            }
        }, query);
        ((GraphCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(result -> {
            new Handler(Looper.getMainLooper()).post(() -> saveLines((Result) result));
            return stockCheck.invoke(result);
        });
    }

    void saveLines(Result result) {
        if (!(result instanceof Result.ShopifySuccess) || ((Result.ShopifySuccess) result).response.data == null) return;
        List<CartModels.GraphNode> nodes = ((CartModels.ResponseData) ((Result.ShopifySuccess) result).response.data).getNodes();
        List<ProductModel> lines = new ArrayList<>();
        for (Object node : nodes == null ? new ArrayList<>() : nodes) {
            if (!(node instanceof CartModels.VariantNode)) continue;
            CartModels.VariantNode variant = (CartModels.VariantNode) node;
            ProductModel line = new ProductModel();
            line.variantId = variant.getId().value;
            line.variantTitle = variant.getTitle();
            line.price = Double.valueOf(variant.getPrice().getAmount());
            line.currency = variant.getPrice().getCurrencyCode();
            line.productId = variant.getProduct().getId().value;
            line.title = variant.getProduct().getTitle();
            lines.add(line);
        }
        BasketRepository.saveBasketLines(lines);
    }

    /** The stock check's answer: the quantities to lower (to what is in stock; 0 leaves the basket). */
    void onStockChecked(boolean success, Object... results) {
        if (success && results != null && results.length > 0) {
            HashMap<String, Integer> cart = BelritoApplication.instance.getCartVariants();
            for (Map.Entry<String, Integer> e : ((Map<String, Integer>) results[0]).entrySet()) {
                if (e.getValue() > 0) cart.put(e.getKey(), e.getValue());
                else cart.remove(e.getKey());
            }
        }
        loadBasket(BasketRepository.getBasketItems(), false);
    }

    public void loadBasket(List<ProductModel> items, boolean refresh) {
        progressLayout.setVisibility(View.GONE);
        basketAdapter.setItems(items, BelritoApplication.instance.getCartVariants());
        refreshBasket();
    }

    /** Redraws the lines and the total, or the empty state when no line is left. */
    public void refreshBasket() {
        totalPrice = 0;
        String currency = null;
        for (ProductModel line : basketAdapter.items) {
            totalPrice += line.getPrice() * basketAdapter.quantities.get(line);
            currency = line.getCurrency();
        }
        basketAdapter.refresh();
        totalText.setText(CommonBasketAdapter2.price(totalPrice, currency));
        boolean empty = basketAdapter.items.isEmpty();
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        basketListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        totalLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        checkoutButton.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Takes the line out of the basket. */
    public void removeItem(int position) {
        ProductModel line = basketAdapter.items.remove(position);
        basketAdapter.quantities.remove(line);
        BelritoApplication.instance.getCartVariants().remove(line.getVariantId());
        refreshBasket();
    }

    /** Opens the stored checkout again, or creates one from the basket's lines. */
    public void startCheckout(boolean webCheckout) {
        if (progressLayout.getVisibility() == View.VISIBLE || basketLines().isEmpty()) return;
        String checkoutId = ShopUtils.prefs().getString("lastCheckoutId", null);
        if (checkoutId != null) restoreCheckout(checkoutId, webCheckout);
        else createCheckout(webCheckout);
    }

    /** Reloads the stored checkout: while its lines are the basket's it opens again, else a new one is created. */
    public void restoreCheckout(String checkoutId, boolean webCheckout) {
        progressLayout.setVisibility(View.VISIBLE);
        CartModels.OperationContext query = CartModels.createQuery(ShopUtils.directives(), new app.shopify.DiscountCodeQuery(new CheckoutHelper(checkoutId)));
        ((GraphCall) BelritoApplication.instance.graphClient().queryGraph(query)).enqueue(new app.shopify.CheckoutByIdHandler(query,
                (success, results) -> runOnUiThread(() -> {
                    progressLayout.setVisibility(View.GONE);
                    CartModels.Checkout checkout = BelritoApplication.instance.checkout;
                    Map<String, Integer> lines = new HashMap<>();
                    for (java.util.Iterator<CartModels.CartLine> it = cart.CartLinesUtil.linesOf(success ? checkout : null); it.hasNext(); ) {
                        CartModels.CartLine line = it.next().getItem();
                        lines.put(line.getVariant().getId().id, line.getQuantity());
                    }
                    if (!success || !lines.equals(basketLines())) {
                        createCheckout(webCheckout);
                        return;
                    }
                    BelritoApplication.instance.accountInfo = checkout;
                    openCheckout(this, webCheckout);
                })));
    }

    Map<String, Integer> basketLines() {
        Map<String, Integer> lines = new LinkedHashMap<>();
        for (ProductModel line : BasketRepository.getBasketItems()) {
            lines.put(line.getVariantId(), BelritoApplication.instance.getCartVariants().get(line.getVariantId()));
        }
        return lines;
    }

    /** Creates the storefront checkout from the basket's lines; once created it opens. */
    public void createCheckout(boolean webCheckout) {
        List<CartModels.CheckoutLineItemInput> lines = new ArrayList<>();
        for (Map.Entry<String, Integer> line : basketLines().entrySet()) {
            lines.add(new CartModels.CheckoutLineItemInput(line.getValue(), new CheckoutHelper(line.getKey())));
        }
        CartModels.CheckoutCreateInput input = new CartModels.CheckoutCreateInput();
        input.lineItems = app.graphql.InputValue.of(lines);
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), m -> {
            input.writeTo(m.field("checkoutCreate").builder.append("(input:"));
            m.builder.append("){checkout{");
            new app.shopify.CheckoutQueryWriter2().define(new CartModels.CheckoutQuery(m.builder));
            m.builder.append("},checkoutUserErrors{code,field,message}}");
        });
        progressLayout.setVisibility(View.VISIBLE);
        ((GraphCall) BelritoApplication.instance.graphClient().mutateGraph(request)).enqueue(result -> {
            runOnUiThread(() -> onCheckoutCreated((Result) result, webCheckout));
            return Unit.INSTANCE;
        });
    }

    void onCheckoutCreated(Result result, boolean webCheckout) {
        progressLayout.setVisibility(View.GONE);
        Result.ShopifySuccess success = result instanceof Result.ShopifySuccess ? (Result.ShopifySuccess) result : null;
        CartModels.CheckoutPayload payload = success == null || success.response.data == null ? null
                : ((CartModels.CheckoutData) success.response.data).getPayload();
        if (payload == null || payload.getCheckout() == null) {
            String message = payload != null && !payload.getCheckoutUserErrors().isEmpty()
                    ? payload.getCheckoutUserErrors().get(0).getMessage() : getString(R.string.checkout_create_error);
            new app.analytics.AlertDialogHelper(this).showMessage(message, getString(R.string.checkout_error_ok), null, true);
            return;
        }
        BelritoApplication.instance.setCheckout(payload.getCheckout());
        BelritoApplication.instance.accountInfo = payload.getCheckout();
        ShopUtils.saveCheckoutId(payload.getCheckout().getId().id);
        openCheckout(this, webCheckout);
    }

    /** Opens the checkout screen on the checkout's web URL. */
    public static void openCheckout(CommonBasketActivity activity, boolean webCheckout) {
        activity.startActivity(new android.content.Intent(activity, ShopUtils.getActivityClass("checkout", false))
                .putExtra("url", BelritoApplication.instance.checkout.getWebUrl()));
    }

    public static int INIT_MARKER;
    public android.widget.EditText discountCodeInput, giftCardInput;
    public View discountCodeLayout, discountRemoveButton, discountApplyButton;
    public android.widget.FrameLayout discountLayout;
    public TextView discountCodesText, checkoutTotalText, paymentDueText;

    void bindCodeViews() {
        discountLayout = findViewById(R.id.discountLayout);
        discountCodeLayout = findViewById(R.id.discountCodeLayout);
        discountCodeInput = findViewById(R.id.discountCodeInput);
        discountApplyButton = findViewById(R.id.discountApplyButton);
        discountRemoveButton = findViewById(R.id.discountRemoveButton);
        discountCodesText = findViewById(R.id.discountCodesText);
        giftCardInput = findViewById(R.id.giftCardInput);
        checkoutTotalText = findViewById(R.id.checkoutTotalText);
        paymentDueText = findViewById(R.id.paymentDueText);
        discountApplyButton.setOnClickListener(v -> applyDiscountCode(discountCodeInput.getText().toString().trim(), false));
        findViewById(R.id.giftCardApplyButton).setOnClickListener(v -> applyGiftCard(giftCardInput.getText().toString().trim()));
        findViewById(R.id.orderNoteButton).setOnClickListener(new app.callbacks.ClickActionListener2(this, 0));
        refreshDiscounts();
        refreshPrices();
    }

    /** Applies the discount code to the checkout; the storefront computes the new totals. */
    public void applyDiscountCode(String code, boolean refresh) {
        if (android.text.TextUtils.isEmpty(code)) {
            runOnUiThread(new app.callbacks.ActivityActionRunnable(this, 0));
            return;
        }
        if (BelritoApplication.instance.checkout == null) return;
        BelritoApplication.instance.b(code, false);
        discountApplyButton.setEnabled(false);
        discountRemoveButton.setEnabled(false);
        progressLayout.setVisibility(View.VISIBLE);
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), new app.shopify.DiscountCodeQuery(code));
        ((GraphCall) BelritoApplication.instance.graphClient().mutateGraph(request)).enqueue(new app.shopify.ApplyDiscountResultHandler(request, this,
                (ok, results) -> runOnUiThread(new app.callbacks.DiscountResultRunnable(this, ok, code, refresh, results))));
    }

    /** Adds the gift card to the checkout; its balance lowers the amount to pay. */
    public void applyGiftCard(String code) {
        if (android.text.TextUtils.isEmpty(code) || BelritoApplication.instance.checkout == null) return;
        String checkoutId = BelritoApplication.instance.checkout.getId().id;
        CartModels.ApiRequest request = CartModels.createRequest(ShopUtils.directives(), m -> {
            m.field("checkoutGiftCardsAppend").builder.append("(giftCardCodes:[");
            app.graphql.FieldBuilder.appendQuotedString(m.builder, code);
            m.builder.append("],checkoutId:");
            app.graphql.FieldBuilder.appendQuotedString(m.builder, checkoutId);
            m.builder.append("){checkout{");
            new app.shopify.CheckoutQueryWriter2().define(new CartModels.CheckoutQuery(m.builder));
            m.builder.append("},checkoutUserErrors{code,field,message}}");
        });
        progressLayout.setVisibility(View.VISIBLE);
        ((GraphCall) BelritoApplication.instance.graphClient().mutateGraph(request)).enqueue(new app.shopify.AddGiftCardCallback(request, (ok, results) -> {
            if (ok) BelritoApplication.instance.setAccount(((CartModels.CheckoutPayload) results[0]).getCheckout());
            runOnUiThread(() -> {
                progressLayout.setVisibility(View.GONE);
                new app.callbacks.BasketCheckoutRunnable(this, ok, code, false, null, results).run();
            });
        }, new ArrayList()));
    }

    public void onCodeApplied(String code, boolean discount, String provider) {
        giftCardInput.setText("");
        refreshDiscounts();
        refreshPrices();
    }

    /** Shows the applied discount codes and gift cards. */
    public void refreshDiscounts() {
        CartModels.Checkout checkout = BelritoApplication.instance.checkout;
        StringBuilder text = new StringBuilder(String.join(", ", BelritoApplication.instance.appliedDiscountCodes));
        for (CartModels.AppliedGiftCard card : checkout == null || checkout.getAppliedGiftCards() == null ? new ArrayList<CartModels.AppliedGiftCard>() : checkout.getAppliedGiftCards()) {
            text.append(text.length() > 0 ? ", " : "").append("****").append(card.getLastCharacters());
        }
        discountCodesText.setText(text);
    }

    /** Shows the checkout's total and the amount left to pay as the storefront computed them. */
    public void refreshPrices() {
        CartModels.Checkout checkout = BelritoApplication.instance.checkout;
        checkoutTotalText.setText(checkout == null || checkout.getTotalPrice() == null ? "" : CommonBasketAdapter2.price(
                Double.parseDouble(checkout.getTotalPrice().getAmount()), checkout.getTotalPrice().getCurrencyCode()));
        paymentDueText.setText(checkout == null || checkout.getPaymentDue() == null ? "" : CommonBasketAdapter2.price(
                Double.parseDouble(checkout.getPaymentDue().getAmount()), checkout.getPaymentDue().getCurrencyCode()));
    }

    public com.belrito.base.adapter.BasketWidgetAdapter widgetAdapter;

    /** The app config's cart widget: its first section's collection products in a row under the lines, titled with the collection's category name. */
    public void loadBasketWidget() {
        app.models.AppConfig config = io.realm.Realm.getDefaultInstance().where(app.models.AppConfig.class).findFirst();
        app.models.CartWidget widget = config == null ? null : config.cartWidget;
        if (widget == null || widget.config == null || !widget.config.enabled || widget.sections == null || widget.sections.isEmpty()) return;
        View layout = findViewById(R.id.basketWidgetLayout);
        RecyclerView list = findViewById(R.id.basketWidgetListView);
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
