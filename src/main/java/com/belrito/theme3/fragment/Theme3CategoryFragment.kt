/*
 * Shows a two-column product grid for the source named by the "from" argument: a category or
 * collection, all products, a showcase, search results, favorites or recently viewed items.
 * onCreateView builds the screen, including a countdown or quick sort header and source-specific
 * empty-state texts, then calls loadProducts, which routes to fetchCategoryProducts,
 * fetchMenuProducts, searchProducts or the in-memory recently viewed list. A sort chosen in the
 * panel built by setupSortList updates selectedSort, reloads through resetAdapter or
 * loadFilteredProducts, and closes the panel with hideSortView. EventBus subscriptions, registered
 * in onStart and removed in onStop, react to search queries, filter toggles, item updates and
 * refresh requests. Much of the shared state, such as recyclerView, adapter, collectionId,
 * selectedSort, pageToken, currentPage and filters, is used here but not declared in this class.
 */
package com.belrito.theme3.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shopify.AppInitializer
import app.dispatch.FragmentCallback
import app.category.CategoryBackClickListener
import app.category.CategoryResponseListener
import app.category.CategoryScrollListener
import app.category.CategorySortListener
import com.appsflyer.AppsFlyerLib
import com.google.android.exoplayer2.ui.k0_2
import com.google.android.exoplayer2.ui.l0_2
import com.belrito.BelritoApplication
import com.belrito.base.adapter.CommonSortListAdapter
import com.belrito.base.fragment.BaseListFragment
import com.belrito.base.util.FragmentFunction
import com.belrito.base.view.GridSpacingItemDecoration
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyCountdownTimer
import com.belrito.base.view.ShopneyProgressBar
import com.belrito.base.view.ShopneyQuickSortView
import com.belrito.R
import com.belrito.theme3.adapter.Theme3ItemListAdapter
import app.events.FilterEvent
import event.ProductListRefreshEvent
import filter.FilterParser
import font.ButtonFontApplier
import io.realm.Realm
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import m1.c_2
import m1.d_2
import app.model.ApiResult
import app.model.Collection2
import app.models.FeatureFlags
import e9.FontWeight
import model.Product
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import f9.SearchEvent
import app.callbacks2.StyledTextApplier
import com.bumptech.glide.Glide
import tracking.CustomerProperties
import tracking.EventProperties
import tracking.EventTrackingHelper
import ui.CountdownTimerListenerImp
import app.callbacks.FilterClickListener
import ui.SortLayoutClickListener as MultiActionClickListener
import ui.ProductSearchHost
import ui.SortLayoutClickListener
import update.ItemUpdateEvent
import app.analytics.AnalyticsTracker
import app.analytics.BasketRepository
import app.analytics.CartUpdateListener
import app.analytics.EventTracker
import app.analytics.ResponseCallback
import app.analytics.ShopUtils
import app.analytics.SortListener
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorListenerAdapter

/**
 * The class is open so subclasses can override createLoadListener and change where product results
 * are delivered; the rest of the loading flow stays the same.
 */
@FragmentFunction
open class Theme3CategoryFragment : BaseListFragment() {

    var rootView: View? = null
    /**
     * Backing list for Theme3ItemListAdapter. loadProducts replaces it with a new ArrayList on
     * every call, and the recently viewed and favorites paths swap in stored lists, so any code
     * keeping the old reference does not see the new contents.
     */
    @JvmField var productList: MutableList<Product>? = null
    /**
     * Header container that starts GONE and receives either the countdown layout or the quick sort
     * row, never both, because the two are added in exclusive branches.
     */
    @JvmField var rootLayout: LinearLayout? = null
    var sortByListLayout: LinearLayout? = null
    var searchAndSortView: View? = null
    @JvmField var noProductLayout: LinearLayout? = null
    var noProductParent: View? = null
    var noProductImage: ImageView? = null
    var noProductTitle: BelritoTextView? = null
    var noProductInfo: BelritoTextView? = null
    var noProductButton: BelritoTextView? = null
    /**
     * Made visible by fetchMenuProducts, fetchCategoryProducts and searchProducts before each
     * request, and handed to loadFilteredProducts for filtered reloads.
     */
    @JvmField var progressBar: ShopneyProgressBar? = null
    var sortTextView: BelritoTextView? = null
    /**
     * Created only for category-style lists, that is, anything other than search, favorites or
     * recently viewed; it stays null for those three, which is why onResume checks it before use.
     */
    @JvmField var quickSortView: ShopneyQuickSortView? = null
    /**
     * Set only when the quick sort row is actually added: no countdown, no active filters, and
     * quick sort enabled in settings. The sort panel callback uses its presence to decide whether
     * to sync the row's highlight.
     */
    @JvmField var quickSortListener: SortListener? = null
    var menuName: String? = null
    @JvmField var gridLayoutManager: GridLayoutManager? = null
    /**
     * Replaced on every loadProducts call for fetched or searched sources, and cleared in
     * onDestroy.
     */
    @JvmField var skeletonLoader: d_2? = null
    var firstVisibleItem = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    /**
     * Duration in milliseconds for every fade and slide in showSortView and hideSortView; 750
     * means the sort panel takes three quarters of a second to appear or leave.
     */
    var animationDuration = 750
    /**
     * setupSortList reads the sortKey argument only while this is false; once it is true, a sort
     * chosen by the user survives later setupSortList calls.
     */
    var sortKeyLoaded = false
    /**
     * Source tag from the "from" argument. In onCreateView a null value counts as a category list,
     * but loadProducts loads nothing for null or for any tag it does not list.
     */
    @JvmField var fromType: String? = null

    /**
     * Builds the screen in one pass, and the order of steps matters. fromType is read first
     * because every branch keys on it. recyclerView is bound before loadProducts uses it.
     * setupSortList runs only after sortTextView has been found for category-style lists.
     * loadProducts runs before the tracking block because it resolves collectionId, which that
     * block needs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_category_theme3, container, false)
        fromType = requireArguments().getString("from")
        if (!TextUtils.isEmpty(fromType)) {
            // Recently viewed screens send a tracking event when the feature flag allows it. The
            // body carries default-constructed event and customer properties, and any exception
            // while building it is caught and leaves the event null.
            if ("RECENTLY_VIEWED" == fromType) {
                EventTracker.getInstance()
                if (FeatureFlags.isEventTrackingEnabled()) {
                    val event: JSONObject? = try {
                        val created = EventTrackingHelper.createEvent("Recently-Viewed Viewed")
                        created.put("properties", EventTrackingHelper.toJson(EventProperties()))
                        created.put("customer_properties", EventTrackingHelper.toJson(CustomerProperties()))
                        created
                    } catch (e: Exception) {
                        null
                    }
                    EventTrackingHelper.send(EventTrackingHelper.encode(event))
                }
            }
        }
        recyclerView = rootView!!.findViewById<View>(R.id.recyclerView) as RecyclerView
        // Search, favorites and recently viewed lists skip the search bar, the quick sort row, the
        // countdown and the filter label entirely.
        if (fromType == null || ((fromType != "SEARCH") && (fromType != "FAVORITES") && (fromType != "RECENTLY_VIEWED"))) {
            recyclerView.requestLayout()
            rootLayout = rootView!!.findViewById<View>(R.id.rootLy) as LinearLayout
            sortTextView = rootView!!.findViewById<View>(R.id.sortTv) as BelritoTextView
            val searchTextView = rootView!!.findViewById<View>(R.id.searchTv) as BelritoTextView
            // The Search/Sort/Filter bar shows only for the lists that wire it.
            (searchTextView.parent as View).visibility = View.VISIBLE
            sortTextView!!.applyTypeface(getFragmentContext(), ShopUtils.getStringResId(getFragmentContext(), FontWeight.MEDIUM.toString()))
            searchTextView.applyTypeface(getFragmentContext(), ShopUtils.getStringResId(getFragmentContext(), FontWeight.MEDIUM.toString()))

            searchTextView.setOnClickListener(l0_2(this, 4))

            rootLayout!!.visibility = View.GONE
            filterTv = rootView!!.findViewById<View>(R.id.filterTv) as BelritoTextView
            StyledTextApplier.applyFont(FontWeight.MEDIUM, getFragmentContext(), filterTv, getFragmentContext())
            setFilterLabel(filterTv)
            val sortList: ArrayList<ApiResult>
            // All-products lists ask for the sort list with the first flag set to true; every call
            // here passes false for the second flag, which onEvent(FilterEvent) sets only for
            // searches.
            if (fromType == "ALL_PRODUCT") {
                sortList = getSortList(true, false)
            } else {
                sortList = getSortList(false, false)
            }
            quickSortView = ShopneyQuickSortView(getFragmentContext())
            quickSortView!!.setSortList(sortList)
            val quickSortList = sortList

            // The three quick sort buttons show sort list entries 0, 3 and 1, in that order, so
            // the list must hold at least four entries. The first button starts selected with the
            // orange background, and onSortSelected matches titles using the same index mapping.
            quickSortView!!.firstOptionText.text = quickSortList[0].title
            quickSortView!!.secondOptionText.text = quickSortList[3].title
            quickSortView!!.thirdOptionText.text = quickSortList[1].title
            quickSortView!!.selectedOptionView = quickSortView!!.firstOptionView
            quickSortView!!.selectedOptionView.background = ContextCompat.getDrawable(quickSortView!!.context, R.drawable.rounded_quick_sort_bg2_orange)
            // When the collection has a countdown, the timer takes the header slot instead of
            // quick sort, and quickSortListener stays null, so the sort panel callback leaves the
            // quick sort row untouched.
            if (ShopUtils.hasCountdown(collectionId)) {
                val countdownLayout = (getFragmentContext().getSystemService("layout_inflater") as LayoutInflater)
                    .inflate(R.layout.countdown_category_layout, null)
                val countdownTimer = countdownLayout.findViewById<View>(R.id.countdownTimer) as ShopneyCountdownTimer
                countdownTimer.setType(2)
                if (ShopUtils.getCountdown(BelritoApplication.instance.countdowns, collectionId).endDate != null) {
                    // A listener is attached only when the countdown asks to hide on finish, and
                    // in that case the divider is hidden at once; otherwise a null listener is
                    // passed and the divider stays.
                    val listener: CountdownTimerListenerImp? = if (ShopUtils.getCountdown(BelritoApplication.instance.countdowns, collectionId).hideWhenFinished != null && ShopUtils.getCountdown(BelritoApplication.instance.countdowns, collectionId).hideWhenFinished!!) {
                        countdownTimer.setHideWhenFinished(ShopUtils.getCountdown(BelritoApplication.instance.countdowns, collectionId).hideWhenFinished!!)
                        countdownLayout.findViewById<View>(R.id.countdownTimer_divider)!!.visibility = View.GONE
                        CountdownTimerListenerImp(countdownLayout)
                    } else {
                        null
                    }
                    countdownTimer.setTextColor(ShopUtils.getCountdown(BelritoApplication.instance.countdowns, collectionId).textColor)
                    countdownTimer.setCountdownTimerListener(listener)
                    countdownTimer.start(ShopUtils.getCountdown(BelritoApplication.instance.countdowns, collectionId).endDate)
                }
                // The timer spans two thirds of the screen width; for example, a 1080 px screen
                // gives 1080 * 2 / 3 = 720 px.
                val countdownWidth = ShopUtils.getScreenWidth(getFragmentContext()) * 2 / 3
                val countdownLayoutParams = countdownTimer.layoutParams
                countdownLayoutParams.width = countdownWidth
                countdownTimer.layoutParams = countdownLayoutParams
                rootLayout!!.addView(countdownLayout)
            } else if (!hasActiveFilters() && BasketRepository.getSettings(Realm.getDefaultInstance()).isQuickSortEnabled()) {
                rootLayout!!.addView(quickSortView)
                val sortListener = CategorySortListener(this)
                quickSortListener = sortListener
                quickSortView!!.setQuickSortListener(sortListener)
            }
        }
        menuId = requireArguments().getString("menuId")
        // menuName feeds the empty-state message for categories and the tracking fallback when no
        // stored collection matches.
        menuName = requireArguments().getString("menuName")
        progressBar = rootView!!.findViewById<View>(R.id.progressBar) as ShopneyProgressBar
        sortByListLayout = rootView!!.findViewById<View>(R.id.sortByListLy) as LinearLayout
        val sortListTitleText = rootView!!.findViewById<View>(R.id.sortListTitleTv) as BelritoTextView
        StyledTextApplier.applyFont(FontWeight.MEDIUM, context, sortListTitleText, context)
        searchAndSortView = rootView!!.findViewById(R.id.search_and_sort_alpha_view)
        productList = ArrayList()
        // 10 dp converted to pixels becomes the gap between cells of the two-column grid.
        val dividerItemDecoration = ShopUtils.dpToPx(getFragmentContext(), 10)
        gridLayoutManager = GridLayoutManager(getFragmentContext(), 2)
        recyclerView.layoutManager = gridLayoutManager

        recyclerView.addItemDecoration(GridSpacingItemDecoration(2, dividerItemDecoration, true))
        // The adapter is built over the still-empty productList. Because loadProducts then
        // replaces productList, the recently viewed and favorites paths hand their lists to an
        // adapter themselves.
        adapter = Theme3ItemListAdapter(getFragmentContext(), productList, fromType)
        recyclerView!!.adapter = adapter
        recyclerView.addOnScrollListener(CategoryScrollListener(this))
        // Must run after sortTextView and the adapter exist. It returns at once for search,
        // favorites and recently viewed.
        setupSortList()
        noProductLayout = rootView!!.findViewById<View>(R.id.noProductLayout) as LinearLayout
        noProductParent = rootView!!.findViewById(R.id.no_product_parent_ly)
        noProductImage = rootView!!.findViewById<View>(R.id.noProductIv) as ImageView
        noProductTitle = rootView!!.findViewById<View>(R.id.noProductTv) as BelritoTextView
        noProductInfo = rootView!!.findViewById<View>(R.id.noProductInfoTv) as BelritoTextView
        noProductButton = rootView!!.findViewById<View>(R.id.noProductBtn) as BelritoTextView
        ButtonFontApplier.applyFont(FontWeight.DEFAULT, getFragmentContext(), noProductButton, getFragmentContext(), 0.125f)
        StyledTextApplier.applyFont(FontWeight.MEDIUM, getFragmentContext(), noProductTitle, getFragmentContext())
        StyledTextApplier.applyFont(FontWeight.DEFAULT, getFragmentContext(), noProductInfo, getFragmentContext())
        ShopUtils.setViewBackgroundColor(noProductButton, ShopUtils.getThemeColor())
        noProductButton!!.setTextColor(ShopUtils.getThemeTextColor())
        noProductButton!!.setOnClickListener(CategoryBackClickListener(this))
        // The generic placeholder loads first, and the source-specific branches below load their
        // own image over it.
        Glide.with(getFragmentContext()).load(R.drawable.no_product_place_holder).into(noProductImage)
        if (fromType == "FAVORITES") {
            Glide.with(getFragmentContext()).load(R.drawable.no_favourite_place_holder).into(noProductImage)
            noProductTitle!!.setText(getString(R.string.empty_page_title_favorites).uppercase(Locale.getDefault()))
            noProductInfo!!.text = getString(R.string.empty_page_message_favorites)
            noProductButton!!.text = getString(R.string.empty_page_buton_title_start_browsing).uppercase(Locale.getDefault())
        } else if (fromType == "RECENTLY_VIEWED") {
            noProductTitle!!.setText(getString(R.string.empty_page_title_recently_viewed).uppercase(Locale.getDefault()))
            noProductInfo!!.text = getString(R.string.empty_page_message_recently_viewed)
            Glide.with(getFragmentContext()).load(R.drawable.no_recently_place_holder).into(noProductImage)
            noProductButton!!.text = getString(R.string.empty_page_buton_title_start_browsing).uppercase(Locale.getDefault())
        } else if (fromType == "SEARCH") {
            noProductTitle!!.setText(getString(R.string.empty_page_title_search_no_result).uppercase(Locale.getDefault()))
            noProductInfo!!.text = getString(R.string.empty_page_message_search)
            noProductButton!!.visibility = View.GONE
            Glide.with(getFragmentContext()).load(R.drawable.no_search_icon).into(noProductImage)
        } else if (fromType == "ALL_PRODUCT") {
            noProductButton!!.visibility = View.GONE
        } else if (fromType == "CATEGORY" || fromType == "ALL_COLLECTION") {
            if (menuName != null) {
                noProductInfo!!.text = getString(R.string.empty_page_message_no_items_in).replace("£#$", menuName!!.uppercase(Locale.getDefault()))
            } else if (!TextUtils.isEmpty(collectionId) && BasketRepository.getCollection(Realm.getDefaultInstance(), collectionId) != null && !TextUtils.isEmpty(BasketRepository.getCollection(Realm.getDefaultInstance(), collectionId).name)) {
                noProductInfo!!.text = getString(R.string.empty_page_message_no_items_in).replace("£#$", BasketRepository.getCollection(Realm.getDefaultInstance(), collectionId).name.uppercase(Locale.getDefault()))
            }
            noProductButton!!.visibility = View.GONE
        }
        // Loading starts here so that collectionId is resolved, from the categoryId argument or
        // the stored menu, before the tracking block below reads it.
        loadProducts()
        val analyticsTracker = AnalyticsTracker.getInstance()
        val currentActivity: FragmentActivity? = activity
        // Search logs no screen view here. Any other source not listed, including CATEGORY and
        // ALL_PRODUCT, logs PRODUCT_LIST.
        if (fromType != null) {
            when (fromType) {
                "FAVORITES" -> analyticsTracker
                    .logScreenView(currentActivity, AnalyticsTracker.Screen.FAVORITES_LIST.toString())
                "RECENTLY_VIEWED" -> {
                    analyticsTracker
                        .logScreenView(currentActivity, AnalyticsTracker.Screen.RECENTLY_LIST.toString())
                    AnalyticsTracker.getInstance().trackScreen(AnalyticsTracker.Screen.RECENTLY_LIST.toString(), null)
                }
                "SEARCH" -> {
                }
                else -> analyticsTracker
                    .logScreenView(currentActivity, AnalyticsTracker.Screen.PRODUCT_LIST.toString())
            }
        }
        // Category-style lists with a collection id report a category view. When no stored
        // collection matches but a menu name exists, the raw id and that name are tracked;
        // otherwise the stored collection's formatted id and name are used.
        if (fromType != null && fromType != "FAVORITES" && fromType != "RECENTLY_VIEWED" && !TextUtils.isEmpty(collectionId)) {
            EventTracker.getInstance()
            val id = collectionId
            val name = menuName
            val collection: Collection2? = BasketRepository.getCollection(Realm.getDefaultInstance(), id)
            if (collection == null && !TextUtils.isEmpty(name)) {
                AnalyticsTracker.getInstance().setLastCategoryName(name)
                AnalyticsTracker.getInstance().setLastCategoryId(id)
                AnalyticsTracker.getInstance().logViewCategory(id)
                AnalyticsTracker.getInstance().logCategoryListView(id)
                EventTrackingHelper.trackCategoryViewed(id, name)
            } else {
                // With no stored collection and no name there is nothing to report, so the view is
                // returned early and the AppsFlyer event is skipped.
                if (collection == null) {
                    return rootView
                }
                AnalyticsTracker.getInstance().setLastCategoryName(collection.name)
                EventTrackingHelper.trackCategoryViewed(ShopUtils.formatId(collection.collectionId), collection.name)
                AnalyticsTracker.getInstance().setLastCategoryId(ShopUtils.formatId(collection.collectionId))
                AnalyticsTracker.getInstance().logViewCategory(ShopUtils.formatId(collection.collectionId))
                AnalyticsTracker.getInstance().logCategoryListView(ShopUtils.formatId(collection.collectionId))
            }
            AnalyticsTracker.getInstance()
            if (FeatureFlags.isAppsFlyerEnabled()) {
                // The af_list_view values prefer the stored collection name over the menu name and
                // add the id when it is set. For example, an id with no stored collection and a
                // menu name of "Sale" sends af_content "Sale" together with that id.
                val eventValues = HashMap<String, Any?>()
                if (!TextUtils.isEmpty(id) && BasketRepository.getCollection(Realm.getDefaultInstance(), id) != null) {
                    eventValues["af_content"] = BasketRepository.getCollection(Realm.getDefaultInstance(), id).name
                } else if (!TextUtils.isEmpty(name)) {
                    eventValues["af_content"] = name
                }
                if (!TextUtils.isEmpty(id)) {
                    eventValues["af_content_id"] = id
                }
                AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.applicationContext, "af_list_view", eventValues)
            }
        } else {
            // Favorites also track a screen through trackScreen; recently viewed already did this
            // in the analytics block above.
            if (fromType == "FAVORITES") {
                EventTracker.getInstance()
                AnalyticsTracker.getInstance().trackScreen(AnalyticsTracker.Screen.FAVORITES_LIST.toString(), null)
            }
        }
        return rootView
    }

    /**
     * Loads the first page, or a reset page, for the current fromType. Fetched sources rebuild the
     * loader bound to the grid and call the server, search defers to the hosting activity, and
     * recently viewed is filled at once from the application's list. Favorites are loaded in
     * onResume instead.
     */
    fun loadProducts() {
        if (fromType != null) {
            productList = ArrayList<Product>()
            if (fromType == "ALL_PRODUCT" || fromType == "CATEGORY" || fromType == "SHOWCASE" || fromType == "ALL_COLLECTION") {
                menuId = requireArguments().getString("menuId")
                menuName = requireArguments().getString("menuName")
                // collectionId comes from the categoryId argument; when that is absent, the stored
                // menu named by menuId supplies it, and an empty result sends the request through
                // fetchMenuProducts.
                collectionId = requireArguments().getString("categoryId")
                if (collectionId == null) {
                    collectionId = BasketRepository.getMenu(Realm.getDefaultInstance(), menuId).categoryId
                }
                if (recyclerView != null) {
                    // The builder is given the current adapter and the item_skeleton_news row
                    // layout, and its result replaces skeletonLoader.
                    val skeletonBuilder = c_2.b_2(recyclerView)
                    skeletonBuilder.a = adapter
                    skeletonBuilder.c = R.layout.item_skeleton_news
                    skeletonLoader = skeletonBuilder.b()
                }

                if (!TextUtils.isEmpty(collectionId)) {
                    fetchCategoryProducts()
                } else {
                    fetchMenuProducts()
                }
            } else if (fromType == "SEARCH") {
                if (recyclerView != null) {
                    val skeletonBuilder = c_2.b_2(recyclerView)
                    skeletonBuilder.a = adapter
                    skeletonBuilder.c = R.layout.item_skeleton_news
                    skeletonLoader = skeletonBuilder.b()
                }
                searchProducts()
            } else if (fromType == "RECENTLY_VIEWED") {
                // Recently viewed needs no request: the adapter is pointed at the new list and
                // redrawn, and the empty view appears when the list holds zero items.
                productList = BelritoApplication.instance.getRecentlyViewed()
                val itemAdapter = adapter as Theme3ItemListAdapter
                itemAdapter.items = productList
                itemAdapter.notifyDataSetChanged()
                if (productList!!.size < 1) {
                    noProductLayout!!.visibility = View.VISIBLE
                } else {
                    noProductLayout!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Drops view, adapter and sort references when the fragment is destroyed. The RecyclerView's
     * adapter is detached before the field itself is cleared.
     */
    override fun onDestroy() {
        if (adapter != null) {
            adapter = null
        }
        if (recyclerView != null) {
            recyclerView.adapter = null
            recyclerView = null
        }
        if (skeletonLoader != null) {
            skeletonLoader = null
        }
        progressBar = null
        rootView = null
        noProductLayout = null
        noProductButton = null
        noProductTitle = null
        noProductImage = null
        menuId = null
        noProductInfo = null
        gridLayoutManager = null
        rootLayout = null
        searchAndSortView = null
        selectedSort = null
        sortTextView = null
        quickSortView = null
        quickSortListener = null
        super.onDestroy()

    }


    /**
     * Builds the full sort panel for category-style lists. selectedSort comes from the sortKey
     * argument while sortKeyLoaded is false and otherwise falls back to the first entry. The panel
     * callback keeps quick sort and the list in step. This runs from onCreateView and again on
     * every ProductListRefreshEvent.
     */
    fun setupSortList() {
        if (fromType != null && (fromType == "SEARCH" || fromType == "RECENTLY_VIEWED" || fromType == "FAVORITES")) {
            return
        }
        sortByListLayout = rootView!!.findViewById<View>(R.id.sortByListLy) as LinearLayout
        searchAndSortView = rootView!!.findViewById(R.id.search_and_sort_alpha_view)
        val sortList: ArrayList<ApiResult>
        if (!sortKeyLoaded) {
            selectedSort = requireArguments().getSerializable("sortKey") as ApiResult?
        }
        if (fromType == "ALL_PRODUCT") {
            sortList = getSortList(true, false)
            if (selectedSort == null) {
                selectedSort = sortList[0]
            }
        } else {
            sortList = getSortList(false, false)
            if (selectedSort == null) {
                selectedSort = sortList[0]
            }
        }
        sortListAdapter = CommonSortListAdapter(
            getFragmentContext(),
            fromType,
            selectedSort,
            sortList,
            object : ResponseCallback {
                // Runs when a sort is picked in the panel. It mirrors the choice onto the quick
                // sort row if one was added, stores the sort, reloads the list, and closes the
                // panel.
                override fun onSortSelected(sortKey: ApiResult) {
                    val sortListener = quickSortListener
                    if (sortListener != null) {
                        // Highlight the quick sort option that matches the chosen sort key
                        val view = (sortListener as CategorySortListener).fragment.quickSortView!!
                        val title = sortKey.title
                        // Titles are compared with entries 0, 3 and 1, matching the button labels
                        // set in onCreateView; for example, picking entry 3 marks the second
                        // button and gives it the red background.
                        val selectedView: View? = if (title == (view.sortList[0] as ApiResult).title) {
                            view.firstOptionView
                        } else if (title == (view.sortList[3] as ApiResult).title) {
                            view.secondOptionView
                        } else if (title == (view.sortList[1] as ApiResult).title) {
                            view.thirdOptionView
                        } else {
                            null
                        }
                        if (selectedView != null) {
                            val viewListener = view.quickSortListener
                            if (viewListener != null) {
                                (viewListener as CategorySortListener).updateState(false)
                            }
                            // Every button except the match gets the neutral background. The match
                            // gets its color unless it is already the selected view, in which case
                            // it is left as it is.
                            for (optionView in view.optionViews) {
                                if (optionView.id == selectedView.id) {
                                    val currentView = view.selectedOptionView
                                    if (currentView != null && currentView.id == optionView.id) {
                                        continue
                                    }
                                    val id = selectedView.id
                                    if (id == view.firstOptionView.id) {
                                        optionView.background = ContextCompat.getDrawable(view.context, R.drawable.rounded_quick_sort_bg2_orange)
                                    } else if (id == view.secondOptionView.id) {
                                        optionView.background = ContextCompat.getDrawable(view.context, R.drawable.rounded_quick_sort_bg2_red)
                                    } else if (id == view.thirdOptionView.id) {
                                        optionView.background = ContextCompat.getDrawable(view.context, R.drawable.rounded_quick_sort_bg2_blue)
                                    }
                                    view.selectedOptionView = selectedView
                                    continue
                                }
                                optionView.background = ContextCompat.getDrawable(view.context, R.drawable.rounded_quick_sort_bg1)
                            }
                        } else {
                            // A sort that has no quick sort button clears every highlight and the
                            // selection.
                            val iterator = view.optionViews.iterator()
                            while (iterator.hasNext()) {
                                iterator.next().background = ContextCompat.getDrawable(view.context, R.drawable.rounded_quick_sort_bg1)
                                view.selectedOptionView = null
                            }
                        }
                        (quickSortListener as CategorySortListener).updateState(false)
                    }
                    // The new sort is stored before reloading so that both resetAdapter and
                    // loadFilteredProducts use it.
                    this@Theme3CategoryFragment.selectedSort = sortKey
                    if (!hasActiveFilters()) {
                        resetAdapter()
                    } else {
                        // Filtered reloads restart at MODE_NONE (0) under navigation search and at
                        // page 1 otherwise.
                        if (FeatureFlags.isNavigationSearchEnabled()) {
                            currentPage = MODE_NONE
                        } else {
                            currentPage = 1
                        }
                        loadFilteredProducts(
                            progressBar,
                            true,
                            this@Theme3CategoryFragment.selectedSort,
                            quickSortListener
                        )
                    }
                    hideSortView()
                }
            })
        val sortRecyclerView = rootView!!.findViewById<View>(R.id.sortRv) as RecyclerView
        sortRecyclerView.layoutManager = LinearLayoutManager(getFragmentContext())
        sortRecyclerView.adapter = sortListAdapter
        sortByListLayout!!.setOnClickListener(SortLayoutClickListener(this, 2))
        // sortTextView must already be bound; onCreateView binds it only for the category-style
        // lists that get past the early return above.
        sortTextView!!.setOnClickListener(FilterClickListener(this, 3))
    }

    /**
     * Used when no collection id could be resolved. The fragment context must be an Activity, and
     * results for the current pageToken and selectedSort go to the listener from
     * createLoadListener.
     */
    fun fetchMenuProducts() {
        progressBar!!.visibility = View.VISIBLE
        AppInitializer.fetchProducts(getFragmentContext() as Activity, pageToken, selectedSort, createLoadListener(), null)
    }

    /**
     * Like fetchMenuProducts, but scoped to collectionId and also passing the current filters.
     */
    fun fetchCategoryProducts() {
        progressBar!!.visibility = View.VISIBLE
        AppInitializer.fetchCollectionProducts(
            getFragmentContext() as Activity,
            pageToken,
            collectionId,
            createLoadListener(),
            selectedSort,
            null,
            filters
        )
    }

    /**
     * Each fetch and search gets a new FragmentCallback bound to this fragment; subclasses can
     * override this to route results elsewhere.
     */
    open fun createLoadListener(): CartUpdateListener {
        return FragmentCallback(this)
    }


    /**
     * Starts the list over with a new adapter over productList, then reloads. Clearing pageToken
     * and resetting currentPage to MODE_NONE makes the next request fetch the first page.
     */
    fun resetAdapter() {
        adapter = Theme3ItemListAdapter(getFragmentContext(), productList, fromType)
        pageToken = null
        currentPage = MODE_NONE
        loadProducts()
    }

    /**
     * The hosting activity must implement ProductSearchHost, or the cast throws; it receives the
     * current page, token, sort and a new load listener.
     */
    fun searchProducts() {
        progressBar!!.visibility = View.VISIBLE
        (activity as ProductSearchHost?)!!.searchProducts(
            currentPage,
            pageToken,
            selectedSort,
            createLoadListener()
        )
    }

    /**
     * Both views are made visible before their animations start so the fade and slide run on views
     * that are drawn; the two animations run together over animationDuration.
     */
    fun showSortView() {
        searchAndSortView!!.visibility = View.VISIBLE
        val fadeIn = YoYo.with(Techniques.FadeIn)
        fadeIn.duration(animationDuration.toLong())
        fadeIn.playOn(searchAndSortView)
        sortByListLayout!!.visibility = View.VISIBLE
        val slideIn = YoYo.with(Techniques.SlideInUp)
        slideIn.duration(animationDuration.toLong())
        slideIn.playOn(sortByListLayout)
    }


    /**
     * Views are set to GONE only in onAnimationEnd, after the fade and slide finish; hiding them
     * earlier would cut the animation short. The dim view is read into a local and null-checked
     * because the field can be cleared by onDestroy before the animation ends.
     */
    fun hideSortView() {
        val fadeOut = YoYo.with(Techniques.FadeOut)
        fadeOut.duration(animationDuration.toLong())
        fadeOut.withListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator?) {
                val view = searchAndSortView
                if (view != null) {
                    view.visibility = View.GONE
                }
            }
            override fun onAnimationStart(animator: Animator?) {}
            override fun onAnimationCancel(animator: Animator?) {}
        })
        fadeOut.playOn(searchAndSortView)
        val slideOut = YoYo.with(Techniques.SlideOutDown)
        slideOut.duration(animationDuration.toLong())
        slideOut.withListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator?) {
                sortByListLayout!!.visibility = View.GONE
            }
            override fun onAnimationStart(animator: Animator?) {}
            override fun onAnimationCancel(animator: Animator?) {}
        })
        slideOut.playOn(sortByListLayout)
    }

    companion object {
        /**
         * Page value 0, used by resetAdapter and by filtered reloads under navigation search to
         * mark a restart.
         */
        const val MODE_NONE = 0
    }


    /**
     * Tailors the search empty state to the latest query. An empty query hides the button and
     * restores the plain search message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SearchEvent) {

        if (!TextUtils.isEmpty(event.query)) {
            // The query is HTML-escaped before being bolded into the suggestion, so markup typed
            // by the user shows as text; for example, a<b becomes a&lt;b inside the bold tag.
            val sHtml = TextUtils.htmlEncode(event.query)
            var resultString = getString(R.string.search_no_result_text_suggestion)
            // The placeholder, including its surrounding quotes, is replaced by the bold, quoted
            // query.
            resultString = resultString.replace("\"£#$\"", "<b>\"$sHtml\"</b>")
            noProductInfo!!.text = Html.fromHtml(resultString)
            noProductButton!!.setOnClickListener(k0_2(event, 4))
            // The button template is uppercased before the query is substituted, and all-caps is
            // turned off, so the query keeps the case the user typed.
            noProductButton!!.isAllCaps = false
            val s = getString(R.string.search_filter_search_button).uppercase(Locale.getDefault())
            noProductButton!!.text = s.replace("£#$", event.query)
            noProductButton!!.visibility = View.VISIBLE
        } else {
            noProductButton!!.visibility = View.GONE
            noProductInfo!!.setOnClickListener(null)
            noProductInfo!!.text = getString(R.string.empty_page_message_search)
        }
    }

    /**
     * Refreshes whatever may have changed while the screen was away. Favorites are reloaded from
     * Realm into a new adapter every time, quick sort is shown again unless a countdown owns the
     * header, and search lists decide whether the empty view shows.
     */
    override fun onResume() {
        super.onResume()

        if (fromType != null && fromType == "FAVORITES") {
            productList = ArrayList()
            productList!!.addAll(BasketRepository.getFavorites(Realm.getDefaultInstance()))
            adapter = Theme3ItemListAdapter(getFragmentContext(), productList, fromType)
            recyclerView!!.adapter = adapter
            if (productList!!.size > 0) {
                noProductLayout!!.visibility = View.GONE
            } else {
                noProductLayout!!.visibility = View.VISIBLE
            }
        }
        if (!ShopUtils.hasCountdown(collectionId) && quickSortView != null && BasketRepository.getSettings(Realm.getDefaultInstance()).isQuickSortEnabled()) {
            quickSortView!!.visibility = View.VISIBLE
        }
        if (FeatureFlags.isSearchFilterEnabled() || FeatureFlags.isNavigationSearchEnabled()) {
            if ("SEARCH" == fromType) {
                // With no search results, the empty view appears only when filters are active, and
                // under navigation search an adapter that still holds items keeps it hidden. The
                // title and filter message are set and the view is moved 50 dp down in either
                // case.
                if (searchResults != null && searchResults!!.size > 0) {
                    noProductLayout!!.visibility = View.GONE
                } else {
                    if (hasActiveFilters()) {
                        noProductLayout!!.visibility = View.VISIBLE
                    }
                    if (FeatureFlags.isNavigationSearchEnabled()) {
                        val adapter1 = adapter as Theme3ItemListAdapter?
                        if (adapter1 != null && adapter1.items != null && adapter1.items.size > 0) {
                            noProductLayout!!.visibility = View.GONE
                        } else {
                            if (hasActiveFilters()) {
                                noProductLayout!!.visibility = View.VISIBLE
                            }
                        }
                    }
                    noProductTitle!!.setText(getString(R.string.empty_page_title_search_no_result).uppercase(Locale.getDefault()))
                    noProductInfo!!.text = getString(R.string.empty_page_message_filter)
                    // CoordinatorLayout params are used here, which matches a CoordinatorLayout
                    // parent for noProductParent.
                    val params = CoordinatorLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    params.setMargins(0, ShopUtils.dpToPx(getFragmentContext(), 50), 0, 0)
                    noProductParent!!.layoutParams = params
                }
                noProductLayout!!.setOnClickListener(null)
            }
        }
        // Without the search filter feature, an active filter on a collection hides quick sort and
        // returns before the final check could show it again.
        if (!FeatureFlags.isSearchFilterEnabled() && collectionId != null && hasActiveFilters()) {
            if (quickSortView != null) {
                quickSortView!!.visibility = View.GONE
                return
            }
        }
        if (!ShopUtils.hasCountdown(collectionId) && quickSortView != null && BasketRepository.getSettings(Realm.getDefaultInstance()).isQuickSortEnabled()) {
            quickSortView!!.visibility = View.VISIBLE
        }


    }

    /**
     * EventBus throws when a subscriber that is already registered registers again, so
     * unregistering first lets onStart run any number of times.
     */
    override fun onStart() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        super.onStart()
    }

    /**
     * Because the fragment unregisters on stop, search, filter, item update and refresh events
     * that arrive while it is stopped are not delivered to it.
     */
    override fun onStop() {
        super.onStop()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    /**
     * Toggles the sort panel. If no sort adapter exists yet, as with search lists, it builds one
     * first: CATEGORY and SEARCH use their default lists with the first entry selected, FILTER
     * parses the list from the event's JSON, and any other source leaves the list null. Later
     * events only show or hide the panel based on its current visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FilterEvent) {
        val data = event.filterJson
        val from = event.from
        if (sortListAdapter == null) {
            var sortList: ArrayList<ApiResult>? = null
            when (from) {
                "CATEGORY" -> {
                    sortList = getSortList(false, false)
                    selectedSort = sortList!![0]
                }
                "SEARCH" -> {
                    sortList = getSortList(false, true)
                    selectedSort = sortList!![0]
                }
                "FILTER" -> sortList = FilterParser.parseSortList(data)
            }
            sortListAdapter = CommonSortListAdapter(
                getFragmentContext(), from, selectedSort,
                sortList,
                CategoryResponseListener(this)
            )
            val sortRecyclerView = rootView!!.findViewById<View>(R.id.sortRv) as RecyclerView
            sortRecyclerView.layoutManager = LinearLayoutManager(getFragmentContext())
            sortRecyclerView.adapter = sortListAdapter
            sortByListLayout!!.setOnClickListener(MultiActionClickListener(this, 2))
        }
        if (sortByListLayout!!.visibility == View.VISIBLE) {
            hideSortView()
        } else {
            showSortView()
        }
    }

    /**
     * Item changes carry no position, so the whole range is marked changed; after onDestroy has
     * cleared the adapter, the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ItemUpdateEvent) {
        val currentAdapter = adapter
        if (currentAdapter != null) {
            // Any update that arrives while an adapter is attached redraws every item
            currentAdapter.notifyItemRangeChanged(0, currentAdapter.itemCount)
        }
    }

    /**
     * A refresh rebuilds the sort panel first, so selectedSort is set from the arguments or the
     * default before resetAdapter reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProductListRefreshEvent) {
        setupSortList()
        resetAdapter()
    }
}
