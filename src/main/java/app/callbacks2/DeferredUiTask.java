/*
 * Packs four unrelated UI continuations into one Runnable so each can be posted and run later,
 * with kind choosing how owner and payload are cast and used. Kind 0 forwards a long click to a
 * chat view holder. Kind 1 shows loaded orders, either directly in a new adapter or through
 * CommonOrderCallback after optional translation of line-item titles. Kind 2 shows a warning alert
 * on a shipping screen, and every other kind applies a chosen sort to a list fragment. owner and
 * payload must match the kind, or the casts fail when run() executes rather than when the task is
 * built.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import app.actions.CommonOrderCallback;
import app.analytics.AlertDialogHelper;
import app.analytics.OrderJsonCallback;
import app.analytics.WeglotTranslator;
import app.category.CategoryResponseListener;

import app.model.ApiResult;
import app.models.FeatureFlags;

import translation.JsonUpdate;

import app.res.DrawableRes2;
import app.res.StringRes2;

import app.storefront.CartModels;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable whose work is chosen by {@code kind}: chat long click, order list display, shipping error alert or category result.
 */
public final class DeferredUiTask implements Runnable {

    /**
     * 0, 1 and 2 each pick their own branch; any other value, negative ones included, falls to the
     * category-sort branch.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DeferredUiTask(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChatListAdapter.ViewHolder holder = (ChatListAdapter.ViewHolder) owner;
                View v = (View) payload;
        holder.onLongClick(v);
            } break;
            case 1: {
                CommonOrderFragment fragment = (CommonOrderFragment) owner;
                CartModels.OrdersConnection orderDetails = (CartModels.OrdersConnection) payload;
        // The empty-state layout and the spinner are hidden before any branch below, so they stay
        // hidden even while translations are still being fetched.
        fragment.noOrderLayout.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.GONE);
        if (WeglotTranslator.isTranslationEnabled()) {
            List<CartModels.OrderEdge> orderGroups = orderDetails.getGroups();
            CommonOrderCallback successfulCallback = new CommonOrderCallback(fragment, orderDetails);
            // Grouped orders skip building translation updates and go straight to the order
            // callback, as does the final else when line-item tracking is off.
            if (FeatureFlags.isGroupedOrdersEnabled()) {
                successfulCallback.fetch(false);
            } else if (FeatureFlags.isLineItemTrackingEnabled()) {
                // Each line item adds up to two updates, its title as keyName and its variant
                // title as keyVariantType, tagged with group index i and line-item index j. For
                // example, group 0 holding Shirt/Red and Mug/Default Title yields (0, keyName,
                // Shirt, 0), (0, keyVariantType, Red, 0) and (0, keyName, Mug, 1).
                ArrayList<JsonUpdate> jsonUpdateList = new ArrayList<>();
                for (int i = 0; i < orderGroups.size(); i++) {
                    CartModels.OrderEdge orderGroup = orderGroups.get(i);
                    List<JsonUpdate> tempJsonUpdateList = new ArrayList<>();
                    // A group with a null summary, null line list, null items or no items adds
                    // nothing, but later groups still carry their true index i.
                    if (orderGroup.getSummary() != null && orderGroup.getSummary().getLineItemList() != null && orderGroup.getSummary().getLineItemList().getItems() != null && orderGroup.getSummary().getLineItemList().getItems().size() > 0) {
                        for (int j = 0; j < orderGroup.getSummary().getLineItemList().getItems().size(); j++) {
                            if (!TextUtils.isEmpty(orderGroup.getSummary().getLineItemList().getItems().get(j).getItem().getTitle())) {
                                JsonUpdate jsonUpdate = new JsonUpdate();
                                jsonUpdate.index = i;
                                jsonUpdate.field = "keyName";
                                jsonUpdate.type = "order";
                                jsonUpdate.value = orderGroup.getSummary().getLineItemList().getItems().get(j).getItem().getTitle();
                                jsonUpdate.variantIndex = j;
                                tempJsonUpdateList.add(jsonUpdate);
                            }

                            // Empty variant titles and those equal to Default Title or Default,
                            // ignoring case, add no update.
                            if (orderGroup.getSummary().getLineItemList().getItems().get(j).getItem().getVariant() != null && !TextUtils.isEmpty(orderGroup.getSummary().getLineItemList().getItems().get(j).getItem().getVariant().getTitle()) &&
                                    (!"Default Title".equalsIgnoreCase(orderGroup.getSummary().getLineItemList().getItems().get(j).getItem().getVariant().getTitle()) && !"Default".equalsIgnoreCase(orderGroup.getSummary().getLineItemList().getItems().get(j).getItem().getVariant().getTitle()))) {
                                JsonUpdate jsonUpdateVariantTitle = new JsonUpdate();
                                jsonUpdateVariantTitle.index = i;
                                jsonUpdateVariantTitle.field = "keyVariantType";
                                jsonUpdateVariantTitle.type = "order";
                                jsonUpdateVariantTitle.value = orderGroup.getSummary().getLineItemList().getItems().get(j).getItem().getVariant().getTitle();
                                jsonUpdateVariantTitle.variantIndex = j;
                                tempJsonUpdateList.add(jsonUpdateVariantTitle);
                            }
                        }
                    }
                    jsonUpdateList.addAll(tempJsonUpdateList);
                }
                // The same update list that is sent is also handed to OrderJsonCallback, together
                // with the groups and the order callback, for use when the reply arrives.
                WeglotTranslator.requestTranslations(WeglotTranslator.buildTranslateUrl(), jsonUpdateList, new OrderJsonCallback(jsonUpdateList, orderGroups, successfulCallback));
            } else {
                successfulCallback.fetch(false);
            }
        } else {
            // With translation off, the groups go straight into a new OrderShopifyAdapter without
            // passing through CommonOrderCallback.
            fragment.recyclerView.setAdapter(new OrderShopifyAdapter(orderDetails.getGroups(), fragment.getActivity(), fragment.progressBar));
        }
            } break;
            case 2: {
                CommonShippingFragment fragment = (CommonShippingFragment) owner;
                Object object = payload;
                // payload is read as an Object[] whose first element is the message; a null or
                // empty array falls back to the generic error string. Title and button text are
                // upper-cased.
                new AlertDialogHelper(fragment.getSafeContext()).showIconAlert(DrawableRes2.warning_icon, fragment.getString(StringRes2.alert_title_warning).toUpperCase(), object != null && ((Object[]) object).length > 0 ? (String) ((Object[]) object)[0] : fragment.getString(StringRes2.ann_error_has_occured), fragment.getString(StringRes2.button_title_ok).toUpperCase(), new androidx.core.widget.c_2(fragment, 2), false);
            } break;
            default: {
                CategoryResponseListener listener = (CategoryResponseListener) owner;
                ApiResult result = (ApiResult) payload;
        BaseListFragment fragment = listener.fragment;
        // The result is stored as selectedSort before the filter check, so it is set in both
        // branches, and the filtered load receives it explicitly.
        fragment.selectedSort = result;
        if (fragment.hasActiveFilters()) {
            // sortDirection becomes 0 when the ascending flag is on and 1 otherwise, and it is
            // only set when filters are active.
            if (FeatureFlags.isSortAscending())
                listener.fragment.sortDirection = 0;
            else
                listener.fragment.sortDirection = 1;
            listener.fragment.loadFilteredProducts(listener.fragment.progressBar, true, listener.fragment.selectedSort, listener.fragment.quickSortListener);
        } else
            listener.fragment.resetAdapter();
        // The sort view is hidden in both branches.
        listener.fragment.hideSortView();
            } break;
        }
    }
}
