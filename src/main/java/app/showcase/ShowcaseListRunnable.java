/*
 * With selector 3, persists a start-up showcase list in three ways: as raw JSON in preferences, as
 * converted Showcase rows in Realm, and through a follow-up product fetch for every product the
 * showcases name. Start-up progress is tracked in the AppInitializer's fetchedSections: the
 * product fetch is registered before it starts, "showcase" is removed last, and then a main-thread
 * refresh is requested.
 */
package app.showcase;

import java.util.ArrayList;
import java.util.List;

import app.analytics.BasketRepository;
import app.models.Showcase;
import app.models.ShowcaseItem;
import app.models.ShowcaseTab;
import app.graphql.CheckoutHelper;
import app.shopify.AppInitializer;
import app.shopify.ProductRemovalCallback;
import io.realm.RealmList;
import io.swagger.client.model.ShowcaseItemDto;
import model.ProductOption;

/**
 * Merged small actions; selector 3 caches the loaded showcases, stores them in Realm and marks that start-up
 * section done.
 */
public final class ShowcaseListRunnable implements Runnable {
    public final Object target;
    public final List<?> showcases;
    public final int selector;

    public ShowcaseListRunnable(Object target, List<?> showcases, int selector) {
        this.target = target;
        this.showcases = showcases;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 3) {
            AppInitializer initializer = (AppInitializer) target;
            // The DTO list is cached as JSON with the initializer's Gson before any conversion.
            initializer.prefs.edit().putString("multiShowcaseJson", initializer.createGson().toJson(showcases)).apply();
            List<Showcase> rows = new ArrayList<>();
            for (Object o : showcases) {
                ShowcaseItemDto dto = (ShowcaseItemDto) o;
                Showcase showcase = new Showcase();
                showcase.id = dto.getId();
                showcase.title = dto.getTitle();
                showcase.type = dto.getType();
                showcase.collectionId = dto.getCollectionId();
                showcase.image = dto.getImage();
                showcase.items = new RealmList<>();
                // Product ids become product gids through ShopUtils; a null list counts as empty,
                // so a showcase without products gets an empty items list.
                for (String productId : dto.getProductIds() == null ? new ArrayList<String>() : dto.getProductIds()) {
                    ShowcaseItem item = new ShowcaseItem();
                    item.productId = app.analytics.ShopUtils.toProductGid(productId);
                    showcase.items.add(item);
                }
                for (ShowcaseItemDto entry : dto.getItems() == null ? new ArrayList<ShowcaseItemDto>() : dto.getItems()) {
                    // The type tested is the parent showcase's, not the entry's, so every entry of
                    // a GROUP showcase becomes a group reference.
                    if ("GROUP".equals(dto.getType())) {
                        // A group's entries name the showcases it holds
                        ShowcaseItem item = new ShowcaseItem();
                        item.showcaseId = entry.getValue();
                        showcase.groupItems.add(item);
                    } else {
                        // A TAB showcase turns its top-level entries into ShowcaseTab options; any
                        // other non-group type gets plain ProductOption entries.
                        showcase.options.add(toOption(entry, "TAB".equals(dto.getType())));
                    }
                }
                rows.add(showcase);
            }
            BasketRepository.saveShowcases(rows);
            // The showcase products load before the app opens; items without a product are then dropped
            ArrayList<CheckoutHelper> ids = new ArrayList<>();
            for (Showcase showcase : rows) {
                for (ShowcaseItem item : showcase.items) ids.add(new CheckoutHelper(item.productId));
            }
            // When no showcase names a product, no fetch starts and "showcaseProducts" is never
            // registered.
            if (!ids.isEmpty()) {
                initializer.fetchedSections.add("showcaseProducts");
                // The fetch outcome is passed on with an empty results array;
                // ProductRemovalCallback receives the initializer and the same section name.
                AppInitializer.fetchProductsByIds(ok -> new ProductRemovalCallback(initializer, "showcaseProducts").onResult(ok, new Object[0]), ids);
            }
            // Runs whether or not a product fetch started, and always after that fetch was
            // registered.
            initializer.fetchedSections.remove("showcase");
            initializer.refreshOnMainThread();
        }
    }

    /** A tab (its collection section) or a listed entry with its sub-entries; a product entry's value is its gid. */
    static ProductOption toOption(ShowcaseItemDto dto, boolean tab) {
        // This method is recursive, and children are always built with tab set to false, so only a
        // top-level entry of a TAB showcase becomes a ShowcaseTab.
        ProductOption option = tab ? new ShowcaseTab() : new ProductOption();
        option.id = dto.getId();
        option.type = dto.getType();
        option.title = dto.getTitle();
        // Only PRODUCT entries have their value turned into a gid; values of other types are
        // copied as they are.
        option.value = "PRODUCT".equals(dto.getType()) ? app.analytics.ShopUtils.toProductGid(dto.getValue()) : dto.getValue();
        if (tab) {
            ((ShowcaseTab) option).itemLimit = dto.getItemLimit();
            ((ShowcaseTab) option).sortKey = dto.getSortKey();
        }
        // Null sub-entries count as none, which ends the recursion.
        for (ShowcaseItemDto child : dto.getItems() == null ? new ArrayList<ShowcaseItemDto>() : dto.getItems()) {
            option.children.add(toOption(child, false));
        }
        return option;
    }
}
