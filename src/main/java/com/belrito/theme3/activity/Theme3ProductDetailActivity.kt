/*
 * Shows the detail screen for one product, looked up in the local repository by the "productId"
 * intent extra, and closes at once when no product is found. onCreate binds prices, variants,
 * stock, size chart, description tabs, recommended and recently viewed lists, ratings and the
 * customize row, then starts page, tab, recommendation, review and size-chart requests whose
 * callback objects receive this activity. Event-bus subscribers react to image selection, variant
 * select and deselect, cart add, pager hiding and video opening. A fullscreen video result returns
 * through videoLauncher, and the lifecycle overrides pause, resume or release the WebView and the
 * players held by imagePagerAdapter.
 */
package com.belrito.theme3.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.EventBus as EventDispatcher
import cartevents.CartAddEvent
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.fatboyindustrial.gsonjodatime.DateTimeConverter
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.s_2
import com.google.android.exoplayer2.ui.t_2
import com.google.android.exoplayer2.ui.w_2
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.belrito.BelritoApplication
import com.belrito.base.CommonVariant
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.adapter.ProductDetailImagePagerAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.util.ActivityFunction
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyChatButton
import com.belrito.base.view.ShopneyFavoriteView
import com.belrito.R
import com.belrito.R as BaseR
import common.SizeChartClickListener
import common.VariantOptionsRunnable
import events.ImageSelectEvent
import events.PagerHideEvent
import events.VariantDeselectEvent
import events.VariantResetEvent
import events.VariantSelectEvent
import events.VideoOpenEvent
import app.storefront.CartModels
import app.storefront.GraphCall as GraphCallImpl
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import io.realm.Realm
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.ThemeConfigDTO
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Objects
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import app.json.JsonTypes as DateTimeTypes
import app.callbacks.DetailClickListener as AddToCartClickListener
import listeners.DescriptionCallback
import app.callbacks.ProductServiceResultHandler
import app.callbacks.ProductServiceResultHandler as TabServiceCallback
import app.callbacks.ToolbarClickListener2
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import models.RatingSummary as DetailInfo
import app.models.FeatureFlags
import e9.FontWeight
import model.Product
import model.ProductModel
import model.ProductVariantInfo
import model.Shop
import app.shopify.RecommendationsCallback
import network.ReviewSummaryApiCallback
import app.shopify.ShopifyCheckoutApi
import network.TabQueryCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.theme3.callbacks.CustomizeClickListener
import app.theme3.callbacks.ProductDetailCallback as KiwiSizeChartCallback
import app.theme3.callbacks.QuantityDecrementListener as MinusClickListener
import app.theme3.callbacks.QuantityIncrementListener as PlusClickListener
import app.theme3.callbacks.ProductLoadCallback as RatingSummaryCallback
import app.theme3.callbacks.ProductDetailsCallback as RecommendedProductsCallback
import app.theme3.callbacks.SetCurrentItemRunnable as ScrollToPositionRunnable
import app.theme3.callbacks.LayoutListener as SummaryLayoutListener
import recommendationquery.RecommendedProductsQueryDefinition
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import runnables.DelayedRunnable
import app.service.CallCounter
import app.service.ServiceCompleteCallback
import app.graphql.CheckoutHelper
import app.sizechart.SizeChart
import tabquery.TabQueryDefinition
import app.analytics.BasketRepository
import app.analytics.EventTracker
import app.analytics.HideOnAnimationEndListener
import app.analytics.ShopUtils

/**
 * Screen built in onCreate and then driven by event-bus subscribers; most lateinit views are
 * assigned in onCreate, so no other method can touch them before it runs.
 */
@ActivityFunction
open class Theme3ProductDetailActivity : BaseProductDetailActivity() {

    lateinit var  imagePager: ViewPager
    lateinit var  pagerIndicator: ScrollingPagerIndicator
    /**
     * Read from the "productId" intent extra in onCreate and reused as the product id for the
     * review summary request.
     */
    @JvmField var productId: String? = null
    var webView: WebView? = null
    /**
     * Null until the repository lookup in onCreate; onCreate finishes the activity when the lookup
     * gives null.
     */
    @JvmField var product: Product? = null
    /**
     * Starts at 1; onActivityResult compares the request code against this value in its first
     * branch.
     */
    var quantity = 1
    lateinit var productInfoTabs: LinearLayout
    lateinit var variantLayout: FrameLayout
    lateinit var variantBackground: ViewGroup
    /**
     * Set by onVariantSelectEvent and cleared by onVariantDeselectEvent.
     */
    @JvmField var selectedVariant: ProductModel? = null
    lateinit var detailScroll: NestedScrollView
    lateinit var summaryLayout: ViewGroup
    lateinit var addToCartLayout: ViewGroup
    lateinit var addToCartAnimation: LottieAnimationView
    lateinit var favoriteView: ShopneyFavoriteView
    @JvmField var hasRated = false
    lateinit var dataHolder: DetailInfo
    lateinit var customizeText: BelritoTextView
    lateinit var customizeIcon: ImageView
    lateinit var customizeLayout: LinearLayout
    lateinit var relatedProductsRecycler: RecyclerView
    lateinit var relatedLayoutManager: LinearLayoutManager
    lateinit var relatedProductsAdapter: RecommendedProductsAdapter
    /**
     * Handed to relatedProductsAdapter in onCreate, so the adapter is built over this list.
     */
    val relatedProducts = ArrayList<Product?>()
    lateinit var recommendedTitle: BelritoTextView
    lateinit var noRecommendedView: View
    /**
     * Evaluated during construction, before onCreate, from the theme config on the default Realm
     * instance; the double-bang calls throw if no theme config is stored. When true, onCreate
     * hides the quantity row and its divider.
     */
    var hideQuantity: Boolean = BasketRepository.getThemeConfig(Realm.getDefaultInstance()!!)!!.isQuantityHidden()
    /**
     * Assigned in onCreate; its hasVariantInfo is true when at least one variant has non-empty
     * info text, and it is copied into variant.hasVariantInfo.
     */
    lateinit var variantDescriptionFlag: ProductVariantInfo
    lateinit var instalmentLayout: LinearLayout
    lateinit var instalmentTitle: BelritoTextView
    lateinit var instalmentImage: ImageView
    lateinit var variantQuantityText: BelritoTextView
    lateinit var variantQuantityIcon: ImageView
    /**
     * Nullable, and every use in this class checks for null first: image selection, pausing videos
     * in onPause and onStop, and releasing players in onDestroy.
     */
    @JvmField var  imagePagerAdapter: ProductDetailImagePagerAdapter? = null
    /**
     * Registered near the end of onCreate; onEvent(VideoOpenEvent) launches through it, so that
     * event must not arrive before onCreate has run.
     */
    lateinit var videoLauncher: ActivityResultLauncher<Intent>
    /**
     * Built in onCreate around the product and given the price, stock, vendor and add-to-cart
     * views that it updates.
     */
    lateinit var variant: CommonVariant
    lateinit var priceText: BelritoTextView
    lateinit var salePriceText: BelritoTextView
    lateinit var unitPriceText: BelritoTextView
    lateinit var productNameText: BelritoTextView
    lateinit var quantityText: BelritoTextView
    lateinit var addToCartText: BelritoTextView
    lateinit var amountText: BelritoTextView
    lateinit var vendorText: BelritoTextView
    lateinit var plusIcon: ImageView
    lateinit var minusIcon: ImageView
    lateinit var chatButton: FrameLayout
    lateinit var animationImage: ImageView

    /**
     * Fills the size chart row from a parsed chart. The text and image views are found on the
     * whole activity, not inside sizeChartLy. The image is loaded only when the chart has an image
     * URL, and is hidden otherwise. The title replaces the layout's text only when non-empty, so
     * an untitled chart keeps the default label. onCreate calls this for any provider other than
     * "kiwi".
     */
    fun bindSizeChart(
        sizeChartLy: ViewGroup,
        sizeChart: SizeChart
    ) {
        val sizeChartTv = findViewById<BelritoTextView>(R.id.sizeChartTv)
        val sizeChartIv = findViewById<ImageView>(R.id.sizeChartIv)

        if (!TextUtils.isEmpty(sizeChart.getImageUrl())) {
            Glide.with(this@Theme3ProductDetailActivity).load(sizeChart.getImageUrl()).into(sizeChartIv)
        } else {
            sizeChartIv.visibility = View.GONE
        }
        sizeChartTv.applyFont(this@Theme3ProductDetailActivity,
            ShopUtils.getTypeface(this@Theme3ProductDetailActivity,
                FontWeight.DEFAULT.toString()))

        // OR keeps the existing paint flags and adds underlining.
        sizeChartTv.paintFlags = sizeChartTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        sizeChartLy.visibility = View.VISIBLE

        if (!TextUtils.isEmpty(sizeChart.getTitle())) {
            sizeChartTv.text = sizeChart.getTitle()
        }

        // The click listener keeps the chart itself, so later clicks use the chart given here.
        sizeChartLy.setOnClickListener(SizeChartClickListener(this, sizeChart, 3))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        imageReturnedIntent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        // Only OK results act. The first branch reads "lastPosition", defaulting to 0, and posts
        // ScrollToPositionRunnable 100 ms later. The 700 branch resets the shown amount to "1".
        if (requestCode == quantity && resultCode == Activity.RESULT_OK) {
            // The double-bang throws if an OK result arrives without data.
            val last_position = imageReturnedIntent!!.getIntExtra("lastPosition", 0)
            Handler().postDelayed(ScrollToPositionRunnable(this, last_position), 100)
        } else if (requestCode == 700 && resultCode == Activity.RESULT_OK) {
            amountText.text = "1"
        }
    }

    /**
     * Builds the whole screen in one pass. The order matters: views are found before the product
     * lookup, the lookup must succeed before any product-based binding, and videoLauncher is
     * registered last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super so the slide-in transition applies to this launch; onPause sets the
        // reverse pair.
        overridePendingTransition(BaseR.anim.slide_in_right, BaseR.anim.slide_out_left)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail_theme3)
        initViews()
        productId = intent.getStringExtra("productId")
        // If no product matches the id, the activity finishes and returns, so nothing below runs
        // with a null product.
        product = BasketRepository.findProduct(Realm.getDefaultInstance(), productId)
        if (product == null) {
            finish()
            return
        }
        // Moves this product to the end of the app-wide recently viewed list. Removing any equal
        // entry first keeps a product from appearing twice; for example, with list [A, B] and
        // product A, the result is [B, A].
        val instance = BelritoApplication.instance
        Objects.requireNonNull(instance)
        try {
            val recentlyViewed = instance.recentlyViewedProducts
            if (recentlyViewed != null) {
                if (recentlyViewed.contains(product!!)) {
                    instance.recentlyViewedProducts.remove(product!!)
                }
                instance.recentlyViewedProducts.add(product)
            }
        } catch (e: Exception) {
            // Any exception while updating replaces the list with a new one that holds only this
            // product.
            instance.recentlyViewedProducts = ArrayList()
            instance.recentlyViewedProducts.add(product)
        }
        relatedProductsRecycler = findViewById(R.id.relatedProductsRecycler)
        recommendedTitle = findViewById(R.id.recommendedProductsRecyclerTitle)
        recommendedTitle.applyFont(this, ShopUtils.getTypeface(this, FontWeight.DEFAULT.toString()))

        recommendedTitle.text =
            ShopUtils.formatTitle(resources.getString(R.string.recommended_products_title))
        // Horizontal list for recommended products, backed by the relatedProducts field.
        relatedLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        relatedProductsAdapter = RecommendedProductsAdapter(this, relatedProducts)
        relatedProductsRecycler.layoutManager = relatedLayoutManager
        relatedProductsRecycler.adapter = relatedProductsAdapter
        noRecommendedView = findViewById(R.id.noRecommendedView)
        vendorText = findViewById<BelritoTextView>(R.id.vendorTv)
        vendorText.applyFont(this, ShopUtils.getTypeface(this, FontWeight.DEFAULT.toString()))
        val toolbar = findViewById<ViewGroup>(R.id.toolbar)
        addToCartLayout = findViewById(R.id.addToCartRootLy)
        addToCartAnimation = findViewById(R.id.addToCartAnimation)
        summaryLayout = findViewById(R.id.summaryLy)
        val quantityRoot = findViewById<ViewGroup>(R.id.quantityRoot)
        // A theme setting hides the quantity stepper and its divider.
        if (hideQuantity) {
            quantityRoot.visibility = View.GONE
            findViewById<View>(R.id.quantityDivider).visibility = View.GONE
        }
        priceText = findViewById(R.id.price)
        instalmentLayout = findViewById(R.id.instalment_layout)
        instalmentTitle = findViewById(R.id.instalment_title)
        instalmentImage = findViewById(R.id.instalment_image)
        salePriceText = findViewById(R.id.salePrice)
        unitPriceText = findViewById(R.id.unitPrice)
        productNameText = findViewById(R.id.product_name)
        val shareButton = findViewById<ImageView>(R.id.share)
        animationImage = findViewById(R.id.animationImage)
        val backButton = findViewById<FrameLayout>(R.id.backBtn)
        val menuButton = findViewById<FrameLayout>(R.id.menu_button)
        imagePager = findViewById<ViewPager>(R.id.image_pager)
        pagerIndicator = findViewById<ScrollingPagerIndicator>(R.id.titles)
        addToCartText = findViewById(R.id.addtoCart)
        val feedback = findViewById<ImageView>(R.id.feedback)
        ShopneyChatButton.setImageDrawableByType(this, feedback)
        quantityText = findViewById<BelritoTextView>(R.id.quantity_tv)
        amountText = findViewById<BelritoTextView>(R.id.amount)
        amountText.text = "1"
        amountText.applyFont(this, ShopUtils.getTypeface(this, FontWeight.MEDIUM.toString()))

        plusIcon = findViewById(R.id.plus)
        minusIcon = findViewById<ImageView>(R.id.minus)
        chatButton = findViewById<FrameLayout>(R.id.chat_button)
        productInfoTabs = findViewById(R.id.product_info_tabs)
        variantLayout = findViewById(R.id.variant_layout)
        detailScroll = findViewById(R.id.detail_scroll)
        variantBackground = findViewById(R.id.variant_bg)
        productNameText.applyFont(this, ShopUtils.getTypeface(this, FontWeight.MEDIUM.toString()))

        quantityText.applyFont(this, ShopUtils.getTypeface(this, FontWeight.DEFAULT.toString()))

        salePriceText.applyFont(this, ShopUtils.getTypeface(this, FontWeight.DEFAULT.toString()))

        unitPriceText.applyFont(this, ShopUtils.getTypeface(this, FontWeight.DEFAULT.toString()))

        priceText.applyFont(this, ShopUtils.getTypeface(this, FontWeight.DEFAULT.toString()))


        addToCartText.setTextColor(ShopUtils.getButtonTextColor())
        addToCartText.applyFont(this, ShopUtils.getTypeface(this, FontWeight.DEFAULT.toString()))
        addToCartText.setSpacing(0.125f)
        // The shared button background is tinted with the theme color on the next line.
        addToCartText.setBackgroundDrawable(resources
            .getDrawable(BaseR.drawable.login_button_bg))
        ShopUtils.tintBackground(addToCartText, ShopUtils.getThemeColor())

        shareButton.setOnClickListener(ToolbarClickListener2(this, 2))
        backButton.visibility = View.VISIBLE
        menuButton.visibility = View.GONE
        val firebaseRemoteConfig = BasketRepository.getAppConfig(Realm.getDefaultInstance()!!)
        // Feedback icon visibility comes from the app config; the double-bang throws if no app
        // config is stored.
        if (firebaseRemoteConfig!!.isFeedbackEnabled()) {
            feedback.visibility = View.VISIBLE
        } else {
            feedback.visibility = View.GONE
        }

        feedback.setOnClickListener(s_2(this, 3))
        // The chat button is always hidden on this screen.
        chatButton.visibility = View.GONE

        backButton.setOnClickListener(t_2(this, 5))
        product = BasketRepository.findProduct(Realm.getDefaultInstance(), productId)

        if (product == null) {
            finish()
        } else {

            // One WebView per screen instance; onPause, onResume and onDestroy pause, resume and
            // destroy it.
            webView = WebView(this@Theme3ProductDetailActivity)
            // With custom tabs enabled, the description is finished by mDescriptionCallback only
            // after two jobs are both done: fetching missing pages (tracked by notDone) and
            // fetching missing tabs (tracked by notDone_2). A job with nothing to fetch marks its
            // own flag done and fires onComplete(true) if the other flag is already set. For
            // example, with no pages and no tabs, the page step sets notDone and sees notDone_2
            // still false, then the tab step sets notDone_2, sees notDone set, and fires once.
            if (BasketRepository.getThemeConfig(Realm.getDefaultInstance()!!)!!.isCustomTabsEnabled()) {
                productInfoTabs.setPadding(0, 0, 0, ShopUtils.dpToPx(this, 8))
                val mDescriptionCallback = DescriptionCallback(
                    this,
                    product!!,
                    webView!!,
                    productInfoTabs
                )
                val notDone = ServiceCompleteCallback()
                val notDone_2 = ServiceCompleteCallback()
                val pageHandles = ArrayList<String>()
                val shop: Shop? =
                    BasketRepository.getThemeConfig(Realm.getDefaultInstance()!!)!!.getShop()
                // Page handles come from the shop's tab definitions in the theme config; only
                // pages not yet stored locally are queued.
                if (shop?.getTabs() != null && !shop.getTabs().isEmpty()) {
                    val shop = BasketRepository.getThemeConfig(Realm.getDefaultInstance()!!)!!.getShop()
                    if (shop != null && shop.getTabs() != null) {
                        for (field in shop.getTabs()) {
                            if ("PAGEID" == field.getType()) {
                                val handle =
                                    "gid://shopify/Page/" + field.getPage()!!.getId().toString()
                                if (BasketRepository.findPage(handle) == null) {
                                    pageHandles.add(handle)
                                }
                            } else if ("PAGEREF_METAFIELD" == field.getType()) {
                                // A "PAGEREF_METAFIELD" tab resolves its page handle from the
                                // product metafield named by the tab's namespace and key; an empty
                                // result is skipped.
                                val handle = findPageHandle(product!!,
                                    field.getPage()!!.getNamespace()!!,
                                    field.getPage()!!.getKey()!!
                                )
                                if (!TextUtils.isEmpty(handle)) {
                                    if (BasketRepository.findPage(handle) == null) {
                                        pageHandles.add(handle)
                                    }
                                }
                            }
                        }
                    }
                }
                // The handler gets both flags and the description callback, so it can complete the
                // description once the tab flag is also done.
                if (!pageHandles.isEmpty()) {
                    ShopifyCheckoutApi.fetchPages(pageHandles,
                        ProductServiceResultHandler(this,
                            notDone,
                            notDone_2,
                            mDescriptionCallback))
                } else {
                    notDone.done = true
                    if (notDone_2.done) {
                        mDescriptionCallback.onComplete(true)
                    }
                }
                val tabHandles = ArrayList<String>()
                // Only tags containing both "__tab" and ":" name a tab, and the text after the
                // first colon is the handle. For example, "care__tab:washing" gives "washing", and
                // "a__tab:b:c" gives "b". Handles already stored locally are skipped.
                for (tag in product!!.getTags()) {
                    if (tag.contains("__tab") && tag.contains(":")) {
                        val tabHandle = tag.split(":")[1]
                        val dbTab = BasketRepository.findTab(tabHandle)
                        if (dbTab == null) {
                            tabHandles.add(tabHandle)
                        }
                    }
                }
                if (!tabHandles.isEmpty()) {
                    // The counter starts at the number of tab queries and is shared by every query
                    // callback, along with both flags and the description callback.
                    val tabCallCount = CallCounter()
                    tabCallCount.count = AtomicInteger(tabHandles.size)
                    for (handle in tabHandles) {
                        // The tab flag and the page flag are passed here in the opposite order
                        // from the page handler above.
                        val callback =
                            TabServiceCallback(this, tabCallCount, notDone_2, notDone, mDescriptionCallback)
                        val request = CartModels.createQuery(ShopUtils.getQueryContext(), TabQueryDefinition(handle))
                        val call = BelritoApplication.instance.graphClient().queryGraph(request)
                        (call as GraphCallImpl).enqueue(TabQueryCallback(callback))
                    }
                } else {

                    notDone_2.done = true
                    if (notDone.done) {
                        mDescriptionCallback.onComplete(true)
                    }
                }
            } else {
                // Without custom tabs, the description is loaded straight into the tab container.
                loadDescription(product!!, webView!!, productInfoTabs)
            }
            // The instalment row starts from the product price; onVariantSelectEvent rebinds it
            // with the selected variant's price.
            bindInstalment(instalmentLayout,
                product!!.getPrice(),
                product!!.getCurrency(),
                instalmentTitle,
                instalmentImage)
            val variants = product!!.getVariants()
            val variantInfo = ProductVariantInfo()
            BasketRepository.getThemeConfig(Realm.getDefaultInstance()!!)!!.getStockLimit()
            // Sets hasVariantInfo as soon as any variant has non-empty info text.
            for (variant in variants) {
                if (variant.getQuantityAvailable() != null) {
                    variant.getQuantityAvailable()!!.toInt()
                }
                if (!TextUtils.isEmpty(variant.getInfoText())) {
                    variantInfo.hasVariantInfo = true
                }
            }
            variantDescriptionFlag = variantInfo
            val quantity_layout = findViewById<ViewGroup>(R.id.variant_quantity_layout)
            val no_quantity_layout = findViewById<ViewGroup>(R.id.no_variant_stock_layout)
            // The product counts as having no real variants when it has exactly one variant whose
            // first selected option has an empty value, or when shouldHideVariants says so. That
            // case uses the no-variant stock layout; otherwise the variant stock layout is used.
            // The same test is repeated below to pick variant.stockLayout and to hide the
            // selector.
            if ((product!!.getVariants().size == 1 && product!!.getVariants()[0].getSelectedOptions() != null
                    && product!!.getVariants()[0].getSelectedOptions().size > 0
                    && TextUtils.isEmpty(product!!.getVariants()[0].getSelectedOptions()[0].getValue()))
                || ShopUtils.shouldHideVariants(product!!)
            ) {
                no_quantity_layout.visibility = View.VISIBLE
                variantQuantityText = no_quantity_layout.findViewById(R.id.variantQuantityTv)
                variantQuantityIcon = no_quantity_layout.findViewById(R.id.variantQuantityIv)

            } else {
                quantity_layout.visibility = View.VISIBLE
                variantQuantityText = quantity_layout.findViewById<BelritoTextView>(R.id.variantQuantityTv)
                variantQuantityIcon = quantity_layout.findViewById(R.id.variantQuantityIv)
            }
            variantQuantityText.applyFont(this, ShopUtils.getTypeface(this, FontWeight.DEFAULT.toString()))

            if (!TextUtils.isEmpty(product!!.getTitle())) {
                productNameText.text = product!!.getTitle()
            }
            if (!TextUtils.isEmpty(product!!.getCompareAtPriceText())) {
                priceText.visibility = View.VISIBLE
                priceText.text = product!!.getCompareAtPriceText()
                priceText.paintFlags = priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                salePriceText.setTextColor(resources.getColor(R.color.base_dark_pink))
            } else {
                priceText.visibility = View.GONE
                salePriceText.gravity = Gravity.START
                salePriceText.setTextColor(resources.getColor(R.color.color_69))
            }
            if (!TextUtils.isEmpty(product!!.getPriceText())) {
                salePriceText.visibility = View.VISIBLE
                salePriceText.text = product!!.getPriceText()
            } else {
                salePriceText.visibility = View.GONE
            }

            // Binding order: CommonVariant must receive its views and stockLayout before the
            // selector setup below calls refreshVariantViews or setupDefaultVariantLayout.
            variant = CommonVariant(currentContext(), product!!)
            variant.addToCartButton = addToCartText
            variant.salePriceView = salePriceText
            variant.unitPriceView = unitPriceText
            variant.priceView = priceText
            variant.quantityView = variantQuantityText
            variant.quantityIcon = variantQuantityIcon
            variant.vendorView = vendorText
            variant.hasVariantInfo = variantDescriptionFlag.hasVariantInfo
            if ((product!!.getVariants().size == 1 && product!!.getVariants()[0].getSelectedOptions() != null
                    && product!!.getVariants()[0].getSelectedOptions().size > 0
                    && TextUtils.isEmpty(product!!.getVariants()[0].getSelectedOptions()[0].getValue()))
                || ShopUtils.shouldHideVariants(product!!)
            ) {
                variant.stockLayout = findViewById(R.id.no_variant_stock_layout)
            } else {
                variant.stockLayout = findViewById(R.id.variant_quantity_layout)
            }

            val variantSelectorType = BasketRepository.getThemeConfig(Realm.getDefaultInstance()!!)!!.getVariantSelectorType()!!
            // The BLOCK selector builds a vertical container with a leading divider, plus one
            // titled row per variant type.
            if (variantSelectorType == ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK.value) {
                variant.selectorType = "type1"
                val variantTypesLayout = LinearLayout(variant.context)
                variantTypesLayout.orientation = LinearLayout.VERTICAL
                variantTypesLayout.gravity = Gravity.CENTER
                val divider = LayoutInflater.from(variant.context)
                    .inflate(BaseR.layout.layout_divider, variantTypesLayout, false)
                variantLayout.addView(variantTypesLayout)
                variantTypesLayout.addView(divider)
                for (variantType in variant.product.getVariantTypes()) {
                    val typeLayout = LayoutInflater.from(variant.context)
                        .inflate(BaseR.layout.item_variant_type_1, variantTypesLayout, false) as LinearLayout
                    val typeTitle = typeLayout.findViewById<BelritoTextView>(BaseR.id.variantTypeTv)
                    val typeContext = variant.context
                    typeTitle.applyFont(typeContext, ShopUtils.getTypeface(typeContext, FontWeight.DEFAULT.toString()))
                    typeTitle.text = variantType.getName()
                    val optionsRecycler = typeLayout.findViewById<RecyclerView>(BaseR.id.variantInfoRv)
                    optionsRecycler.layoutManager =
                        LinearLayoutManager(variant.context, LinearLayoutManager.HORIZONTAL, false)
                    // Each row's options list is filled by VariantOptionsRunnable 200 ms later on
                    // the main looper, not during onCreate.
                    Handler(Looper.getMainLooper()).postDelayed(
                        VariantOptionsRunnable(optionsRecycler, variant, variantType, variantTypesLayout, typeLayout),
                        200
                    )
                }
                // After refreshing, spacing depends on the stock row. If the stock row is hidden,
                // the selector gets 20 dp bottom padding. If it is shown, the stock row gets 20 dp
                // top padding instead.
                variant.refreshVariantViews()
                val stockLayout = variant.stockLayout
                if (stockLayout != null && stockLayout.visibility != View.VISIBLE) {
                    variantLayout.setPadding(variantLayout.paddingLeft, variantLayout.paddingTop,
                        variantLayout.paddingRight, ShopUtils.dpToPx(variant.context, 20))
                } else {
                    val shownStockLayout = variant.stockLayout
                    if (shownStockLayout != null && shownStockLayout.visibility == View.VISIBLE) {
                        val stockGroup = variant.stockLayout as ViewGroup
                        stockGroup.setPadding(stockGroup.paddingLeft, ShopUtils.dpToPx(variant.context, 20),
                            stockGroup.paddingRight, stockGroup.paddingBottom)
                    }
                }
            } else {
                // Any other selector type uses CommonVariant's default layout inside
                // variantLayout.
                variant.setupDefaultVariantLayout(variantLayout)
            }
            // Plus and minus listeners receive this activity.
            plusIcon.setOnClickListener(PlusClickListener(this))
            minusIcon.setOnClickListener(MinusClickListener(this))
            if ((product!!.getVariants().size == 1 && product!!.getVariants()[0].getSelectedOptions() != null
                    && product!!.getVariants()[0].getSelectedOptions().size > 0
                    && TextUtils.isEmpty(product!!.getVariants()[0].getSelectedOptions()[0].getValue()))
                || ShopUtils.shouldHideVariants(product!!)
            ) {
                // Hiding variants also hides the size chart row.
                variantLayout.visibility = View.GONE
                findViewById<View>(R.id.sizeChartLy).visibility = View.GONE
            } else {
                variantLayout.visibility = View.VISIBLE
                val sizeChartLy = findViewById<ViewGroup>(R.id.sizeChartLy)
                // The size chart is only considered when the "sizechart" integration is active;
                // otherwise its row is hidden.
                if (FeatureFlags.isIntegrationActive("sizechart")) {
                    val sizeChartProduct = product
                    // Picks the first chart for Kiwi, otherwise the first chart matching the product.
                    val sizeChart: SizeChart? = run {
                        // The block yields null in these cases: no product, the single
                        // empty-option variant case, empty or unparsable chart JSON, or an empty
                        // list. With the "kiwi" provider, the first chart is used without
                        // matching. Otherwise the first chart whose match type and value fit the
                        // product is used, and null if none fits.
                        if (sizeChartProduct != null && !(sizeChartProduct.getVariants() != null
                                    && sizeChartProduct.getVariants().size == 1
                                    && sizeChartProduct.getVariants()[0].getSelectedOptions() != null
                                    && sizeChartProduct.getVariants()[0].getSelectedOptions().size > 0
                                    && TextUtils.isEmpty(sizeChartProduct.getVariants()[0].getSelectedOptions()[0].getValue()))
                        ) {
                            val sizeChartJson = FeatureFlags.getIntegrationJson("sizechart", "sizeCharts")
                            if (!TextUtils.isEmpty(sizeChartJson)) {
                                val sizeChartList: ArrayList<SizeChart>? = try {
                                    val listType = object : TypeToken<ArrayList<SizeChart>>() {}.type
                                    val gsonBuilder = GsonBuilder()
                                    // Charts may hold date-time fields, so a converter for them is
                                    // registered before parsing.
                                    gsonBuilder.registerTypeAdapter(DateTimeTypes.dateTimeType, DateTimeConverter())
                                    gsonBuilder.create().fromJson<ArrayList<SizeChart>>(sizeChartJson, listType)
                                } catch (e: Exception) {
                                    return@run null
                                }
                                if (sizeChartList != null && sizeChartList.size != 0) {
                                    if (FeatureFlags.isSizeChartProvider("kiwi")) {
                                        return@run sizeChartList[0]
                                    }
                                    for (chart in sizeChartList) {
                                        if (FeatureFlags.matchesProduct(sizeChartProduct, null,
                                                chart.getMatchType(), chart.getMatchValue())) {
                                            return@run chart
                                        }
                                    }
                                }
                            }
                        }
                        null
                    }
                    // With no chart, the row is hidden and any earlier click listener is removed.
                    if (sizeChart == null) {
                        sizeChartLy.visibility = View.GONE
                        sizeChartLy.setOnClickListener(null)
                    } else if (FeatureFlags.isSizeChartProvider("kiwi")) {
                        // For the "kiwi" provider, the chart URL is built from the shop domain,
                        // the joined collections and tags, the numeric product id, the vendor, the
                        // product type and a fixed source value. The URL is then fetched with a
                        // GET request.
                        val kiwiProduct = product!!
                        val shopDomain = BasketRepository.getShopConfig(Realm.getDefaultInstance()!!)!!.getShopDomain()
                        val builder = Uri.Builder().scheme("https").authority("app.kiwisizing.com")
                            .appendPath("size").appendQueryParameter("shop", shopDomain)
                        val collectionsBuilder =
                            builder.appendQueryParameter("collections", joinValues(kiwiProduct.getCollections()))
                        val kiwiUrl = collectionsBuilder.appendQueryParameter("tags", joinValues(kiwiProduct.getTags()))
                            .appendQueryParameter("product",
                                ShopUtils.extractNumericId(CheckoutHelper(kiwiProduct.getShopifyId())).toString())
                            .appendQueryParameter("vendor", kiwiProduct.getVendor())
                            .appendQueryParameter("type", kiwiProduct.getProductType())
                            .appendQueryParameter("source", "storeapp").build().toString()
                        // The built URL is stored on the chart before the request reads it back
                        // through getUrl.
                        sizeChart.setUrl(kiwiUrl)
                        // Success and error callbacks both report to this callback, which holds
                        // the size chart row and the chart.
                        val kiwiCallback = KiwiSizeChartCallback(this, sizeChartLy, sizeChart)
                        val request: Request<String> = StringRequest(Request.Method.GET, sizeChart.getUrl(),
                            app.callbacks.ResponseCallbacks(kiwiCallback, 0),
                            androidx.core.view.inputmethod.a_2(kiwiCallback))
                        // 30 s timeout, one retry, backoff multiplier 1.0.
                        request.setRetryPolicy(DefaultRetryPolicy(30000, 1, 1.0f))
                        // The request queue is created on first use and reused afterwards.
                        if (requestQueue == null) {
                            requestQueue = Volley.newRequestQueue(currentContext(), com.android.volley.toolbox.HurlStack(ShopUtils::overrideHost))
                        }
                        val queue = requestQueue
                        if (queue != null) {
                            queue.add(request)
                        }
                    } else {
                        // Any other provider binds the parsed chart directly.
                        bindSizeChart(sizeChartLy, sizeChart)
                    }
                } else {
                    sizeChartLy.setVisibility(View.GONE)
                }
            }
            // The add-to-cart animation is loaded from the "addtocart.json" asset, and its
            // listener receives the view when the animation ends.
            val animationView: LottieAnimationView? = addToCartAnimation
            if (animationView != null) {
                animationView.setAnimation("addtocart.json")
                animationView.addAnimatorListener(HideOnAnimationEndListener(animationView))
            }
            addToCartText.setOnClickListener(AddToCartClickListener(this, 4))
            favoriteView = findViewById(R.id.favoriteLv)
            favoriteView.setAnimation("favorite.json")
            favoriteView.setOnClickListener(w_2(this, 2))
            // The heart starts from the product's stored favorite state.
            favoriteView.setFavorite(product!!.isFavorite())
        }
        // The listener runs after every layout pass of the summary block, not only once.
        summaryLayout.getViewTreeObserver().addOnGlobalLayoutListener(SummaryLayoutListener(this))
        if (product == null) {
            finish()
        } else {
            // Recommendations are requested by product id when the theme enables them; otherwise
            // the whole section is hidden.
            if (BasketRepository.getThemeConfig(Realm.getDefaultInstance()!!)!!.isRecommendedProductsEnabled()) {
                val shopifyId = CheckoutHelper(product!!.getShopifyId())
                val callback = RecommendedProductsCallback(this)
                val request = CartModels.createQuery(ShopUtils.getQueryContext(), RecommendedProductsQueryDefinition(shopifyId))
                val call = BelritoApplication.instance.graphClient().queryGraph(request)
                (call as GraphCallImpl).enqueue(RecommendationsCallback(request, callback))
            } else {
                findViewById<View>(R.id.recommendedLy).visibility = View.GONE
            }
        }
        // The recently viewed section shows only when the app config enables it and the app-wide
        // list is non-empty.
        if (BasketRepository.getAppConfig(Realm.getDefaultInstance()!!)!!.isRecentlyViewedEnabled()) {
            BelritoApplication.instance.getRecentlyViewedList()
            if (BelritoApplication.instance.getRecentlyViewedList().size > 0) {

                val viewedRecycler = findViewById<RecyclerView>(R.id.recentlyViewedRecycler)
                viewedRecycler.layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                // This local recommendedTitle is the recently viewed title and shadows the field
                // of the same name.
                val recommendedTitle = findViewById<BelritoTextView>(R.id.recentlyViewedRecyclerTitle)

                recommendedTitle.applyFont(this, ShopUtils.getTypeface(this,
                    FontWeight.DEFAULT.toString()))

                findViewById<View>(R.id.recentlyViewedLy).visibility = View.VISIBLE
                findViewById<View>(R.id.recentlyViewedRecycler).visibility = View.VISIBLE
                // A copy of the list is shown, so removing the current product leaves the app-wide
                // list unchanged. remove drops only the first equal entry.
                val recentlyViewProducts = ArrayList<Product?>(
                    BelritoApplication.instance.getRecentlyViewedList()
                )
                recentlyViewProducts.remove(product)
                // If the current product was the only entry, the title is hidden and the list is
                // empty.
                if (recentlyViewProducts.size > 0) {
                    recommendedTitle.visibility = View.VISIBLE
                } else {
                    recommendedTitle.visibility = View.GONE
                }
                val filterRecentlyViewProducts: ArrayList<Product?>
                // At most 20 entries are shown; for example, 25 entries minus the current product
                // leaves 24, and the first 20 are shown.
                if (recentlyViewProducts.size > 20) {
                    filterRecentlyViewProducts = ArrayList<Product?>(recentlyViewProducts.subList(0, 20))
                } else {
                    filterRecentlyViewProducts = recentlyViewProducts
                }
                viewedRecycler.adapter = RecommendedProductsAdapter(this,
                    filterRecentlyViewProducts)
            } else {
                findViewById<View>(R.id.recentlyViewedLy).visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.recentlyViewedLy).visibility = View.GONE
        }
        val comment_number = findViewById<TextView>(R.id.comment_number)
        val ratingBarLinearLayoutRB = findViewById<LinearLayout>(R.id.ratingBarLinearLayoutRB)
        val rating = findViewById<MaterialRatingBar>(R.id.rating)
        // Ratings start hidden at zero with "(0)" as a display-only bar in 0.1 steps; the review
        // callback fills them in if a summary arrives.
        ratingBarLinearLayoutRB.visibility = View.GONE
        rating.setIsIndicator(true)
        rating.setActivated(false)
        rating.setStepSize(0.1f)
        comment_number.text = "(0)"
        rating.rating = 0f
        // When the review integration is active, the summary request carries a fresh random
        // request id header. The id is also handed to ReviewSummaryApiCallback along with the
        // product id.
        if (FeatureFlags.isIntegrationActive("review")) {
            val reviewProductId = productId
            val callback = RatingSummaryCallback(this,
                ratingBarLinearLayoutRB,
                comment_number,
                rating)
            // Any exception while setting up or sending the request is ignored, leaving the rating
            // row hidden.
            try {
                val application = BelritoApplication.instance
                val apiClient = application.apiClient
                val api = IntegrationEndpointsApi(apiClient)
                apiClient.setAccessToken(application.apiToken)
                val requestId = UUID.randomUUID().toString()
                api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId)
                api.c(reviewProductId, ReviewSummaryApiCallback(reviewProductId, requestId, callback))
            } catch (e: Exception) {
            }
        }
        customizeLayout = findViewById(R.id.customizeLy)
        customizeText = findViewById<BelritoTextView>(R.id.customizeTv)
        customizeIcon = findViewById(R.id.customizeIv)
        customizeText.applyFont(this, ShopUtils.getTypeface(this, FontWeight.MEDIUM.toString()))
        customizeText.setTextColor(ShopUtils.getThemeColor())
        customizeIcon.setColorFilter(ShopUtils.getThemeColor(), PorterDuff.Mode.SRC_IN)
        // The customize row is offered only when the integration is active, the product has
        // "zakeke-product-tag" but not "zakeke-design-tag", and the product is available for sale.
        // A "true" hideAddToCart setting then hides add-to-cart. In every other case, customize is
        // hidden and add-to-cart shown.
        if (FeatureFlags.isZakekeActive()
            && product!!.getTagList().contains("zakeke-product-tag") && !product!!.getTagList()
                .contains("zakeke-design-tag") && product!!.isAvailableForSale()) {
            if ("true" == FeatureFlags.getIntegrationValue("zakeke", "hideAddToCart")) {
                addToCartLayout.visibility = View.GONE
            }
            // The numeric part of the product id is what the customize listener receives.
            val zakekeShopifyIdInString =
                ShopUtils.extractNumericId(CheckoutHelper(product!!.getShopifyId())).toString()
            customizeLayout.setOnClickListener(CustomizeClickListener(this, zakekeShopifyIdInString))
        } else {
            customizeLayout.visibility = View.GONE
            addToCartLayout.visibility = View.VISIBLE
        }
        // With the "animation" extra, the product image is drawn in an overlay, the pager is faded
        // to 0.1 alpha, and DelayedRunnable is posted 800 ms later. Without it, the overlay is
        // hidden.
        if (intent.getBooleanExtra("animation", false)) {
            val imageRequest = Glide.with(this@Theme3ProductDetailActivity).load(product!!.getImageUrl())
            imageRequest.diskCacheStrategy = DiskCacheStrategy.SOURCE
            imageRequest.dontAnimate()
            imageRequest.into(animationImage)
            imagePager.alpha = 0.1f
            handler().postDelayed(DelayedRunnable(this, 4), 800)
        } else {
            animationImage.visibility = View.GONE
        }

        // Restores the playback position of the visible video after returning from fullscreen
        videoLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.data != null) {
                    // ViewPager children are not ordered by page, so the visible page is found by
                    // matching each child's stored position against the current item.
                    val vp: ViewPager = imagePager
                    var currentItem: View? = null
                    try {
                        val currentPos: Int = vp.getCurrentItem()
                        val childCount: Int = vp.getChildCount()
                        var i = 0
                        while (i < childCount) {
                            val child: View = vp.getChildAt(i)
                            val llp: ViewPager.LayoutParams =
                                child.getLayoutParams() as ViewPager.LayoutParams
                            // The page position is only stored in a private field of the layout params
                            val f: Field = llp.javaClass.getDeclaredField("position")
                            f.setAccessible(true)
                            val position = f.get(llp) as Int
                            // Decor children such as indicators are skipped, and the first
                            // matching page ends the search.
                            if (!llp.isDecor && currentPos == position) {
                                currentItem = child
                                break
                            }
                            i++
                        }
                    } catch (e: NoSuchFieldException) {
                        // Any reflection failure leaves currentItem null, so the result is then
                        // ignored.
                        currentItem = null
                    } catch (e: IllegalArgumentException) {
                        currentItem = null
                    } catch (e: IllegalAccessException) {
                        currentItem = null
                    }
                    // currentItem now holds the currently visible page
                    val videoView: PlayerView? =
                        (currentItem as RelativeLayout?)?.findViewById(R.id.video_player)
                    // A page without a video player gives a null player, and nothing is restored.
                    // The restored position comes from "media_position", defaulting to 0.
                    val player = videoView?.getPlayer() as com.google.android.exoplayer2.w_2?
                    if (player != null) {
                        player.Y(
                            result.data!!
                                .getLongExtra("media_position", 0),
                        )
                    }
                }
            }
    }

    /**
     * Destroys the WebView and releases every non-null player held by the image adapter before
     * super runs.
     */
    override fun onDestroy() {
        if (webView != null) {
            webView!!.destroy()
            webView = null
        }
        if (this.imagePagerAdapter != null) {
            if (this.imagePagerAdapter!!.players != null && this.imagePagerAdapter!!.players!!.size > 0) {
                for (player in this.imagePagerAdapter!!.players!!) {
                    player?.release()
                }
            }
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(f: ImageSelectEvent) {
        if (!TextUtils.isEmpty(f.imageUrl)) {
            val adapter = imagePagerAdapter
            if (adapter != null) {
                val images = adapter.mediaList
                val imageUrl = f.imageUrl
                var index: Int? = null
                if (images != null && imageUrl != null) {
                    val compareUrl: String = imageUrl.split("?")[0]
                    for (media in images) {
                        val source: String? = media.getUrl()
                        if (source != null && compareUrl == source.split("?")[0]) {
                            index = images.indexOf(media)
                            break
                        }
                    }
                }
                if (index != null) {
                    imagePager.currentItem = index
                }
            }
        }
    }

    /**
     * Pauses the WebView and any playing videos, then sets the slide-back transition for leaving
     * the screen.
     */
    override fun onPause() {
        if (webView != null) {
            webView!!.onPause()
        }
        if (this.imagePagerAdapter != null) {
            this.imagePagerAdapter!!.pauseVideos()
        }
        super.onPause()
        overridePendingTransition(BaseR.anim.slide_in_left, BaseR.anim.slide_out_right)
    }

    override fun onResume() {
        super.onResume()
        // A product view is reported on each resume, not only on the first open.
        EventTracker.getInstance().trackProductView(product)
        if (webView != null) {
            webView!!.onResume()
        }
    }

    /**
     * Videos are paused again on stop, since onStop can follow without a new onPause pause taking
     * effect on newly started players.
     */
    override fun onStop() {
        if (this.imagePagerAdapter != null) {
            this.imagePagerAdapter!!.pauseVideos()
        }
        super.onStop()

    }

    /**
     * Without a thread mode, this runs on the posting thread. It clears the selection and shows
     * the customize row again when the product meets the same conditions used in onCreate.
     */
    @Subscribe
    fun onVariantDeselectEvent(d: VariantDeselectEvent) {
        selectedVariant = null
        if (FeatureFlags.isZakekeActive()
            && product!!.getTagList().contains("zakeke-product-tag") && !product!!.getTagList()
                .contains("zakeke-design-tag") && product!!.isAvailableForSale()) {
            customizeLayout.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onVariantSelectEvent(e: VariantSelectEvent) {
        // Rebinds the instalment row with the variant's price and currency. A variant that is not
        // customizable hides the customize row; otherwise the row is shown only under the product
        // conditions from onCreate. The double-bang on isCustomizable throws if it is null.
        selectedVariant = e.variant
        bindInstalment(instalmentLayout,
            selectedVariant!!.getPrice(),
            selectedVariant!!.getCurrency(),
            instalmentTitle,
            instalmentImage)
        if (!selectedVariant!!.isCustomizable()!!) {
            customizeLayout.visibility = View.GONE
        } else {
            if (FeatureFlags.isZakekeActive()
                && product!!.getTagList().contains("zakeke-product-tag") && !product!!.getTagList()
                    .contains("zakeke-design-tag") && product!!.isAvailableForSale()) {
                customizeLayout.visibility = View.VISIBLE
            }
        }

        if (selectedVariant!!.getMaxQuantity() != null) {
            var maxQuantity: Int? =
                BelritoApplication.instance.getVariantQuantityMap()
                    .get(selectedVariant!!.getVariantId()) as Int?
        }
    }

    /**
     * Adds one unit of the product's first variant, whatever variant is selected, then posts
     * VariantResetEvent so the selector can reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(a: CartAddEvent) {
        if (product != null) {
            BelritoApplication.instance.addToCart(product!!.getVariants()[0].getVariantId(), 1)
            EventDispatcher.getDefault().post(VariantResetEvent())
        }
    }

    /**
     * Hides the page indicator under the image pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(g: PagerHideEvent) {
        pagerIndicator.visibility = View.GONE
    }

    /**
     * Opens the fullscreen player with the media and its current position; the result comes back
     * through videoLauncher, which restores the position on the visible page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(f: VideoOpenEvent) {
        var i = Intent(currentContext(), VideoFullscreenActivity::class.java);
        i.putExtra("media", f.media)
        i.putExtra("media_position", f.mediaPosition)
        videoLauncher.launch(i)
    }

    companion object {
        const val unsetValue: Int = 0
    }

}
