/*
 * Builds the home screen's section list from the showcases stored in Realm. SectionAdapter picks a
 * banner or a product layout for each showcase, then fills a horizontal product row, a column of
 * listed entries or a row of tab buttons. Clicks go to openProducts, openLink or
 * openGroupShowcase, which start the product detail screen or swap in a group fragment. Tab
 * sections share selectedTabs and loadedTabs with the adapter: tapping a tab records its index and
 * rebinds the row, and loadTab requests a tab's collection only the first time that tab is shown.
 */
package app.analytics;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callbacks.ActionClickListener;
import app.models.CollectionSection;
import app.models.Showcase;
import app.models.ShowcaseItem;
import app.models.ShowcaseTab;
import app.models.ShowcaseTabItem;
import app.models.SortConfig;
import app.shopify.AppInitializer;
import app.shopify.CustomerAddressUpdate;
import app.shopify.ItemRemovalCallback;
import app.storefront.CartModels;
import com.belrito.R;
import io.realm.Realm;
import io.realm.RealmList;
import model.Product;
import model.ProductGroup;
import model.ProductOption;

/** The home screen's section list: a row per stored showcase, a banner, a section of stored products, a tab section (each tab the products of its collection) or listed entries. */
public class ShowcaseHost extends ShowcasePresenter {
    /**
     * Copied into an ArrayList once, at construction, so later Realm changes do not reach this
     * list; adapter positions index into it.
     */
    public final List<Showcase> showcases = new ArrayList<>(Realm.getDefaultInstance().where(Showcase.class).findAll());
    /**
     * Built at field initialisation, so it reads the showcases snapshot declared just above.
     */
    public RecyclerView.Adapter listAdapter = new SectionAdapter();
    /** The tab shown in each tab section, and the tabs whose products were asked for. */
    final Map<String, Integer> selectedTabs = new HashMap<>();
    /**
     * A HashSet, so add returns false for a tab already present, and loadTab uses that to skip a
     * repeat fetch.
     */
    final Set<ShowcaseTab> loadedTabs = new HashSet<>();

    /**
     * The activity goes to ShowcasePresenter; openGroupShowcase casts it, so it must also be that
     * base activity type.
     */
    public ShowcaseHost(Activity activity) {
        super(activity);
    }

    /** Opens the product detail on the first id (nothing when that screen is not in the app). */
    public void openProducts(String[] ids) {
        // A null class means the screen is not available, and nothing is opened.
        Class screen = ShopUtils.getActivityClass("productDetail", true);
        if (screen != null) {
            // ids must hold at least one element; the whole array goes along with position 0, so
            // the detail screen starts on the first id.
            activity.startActivity(new Intent(activity, screen).putExtra("productId", ids[0])
                    .putExtra("productIdList", ids).putExtra("position", 0));
        }
    }

    /** A tab's product group opens its product's screen. */
    public void openGroup(ProductGroup group, int position) {
        // Only the group's productId is used; position is ignored.
        openProducts(new String[]{group.productId});
    }

    /** A showcase link: a product opens its screen, a collection its product list. */
    public void openLink(String type, String value, String title, ProductOption option) {
        // Every type other than PRODUCT goes to handleItemClick from ShowcasePresenter, with all
        // four values.
        if ("PRODUCT".equals(type)) openProducts(new String[]{value});
        else handleItemClick(type, value, title, option);
    }

    /** A group showcase opens its screen: a tab per showcase it holds. */
    public void openGroupShowcase(String id) {
        // The fragment receives the showcase id through its arguments bundle under "showcaseId".
        android.os.Bundle args = new android.os.Bundle();
        args.putString("showcaseId", id);
        com.belrito.base.fragment.GroupShowcaseFragment group = new com.belrito.base.fragment.GroupShowcaseFragment();
        group.setArguments(args);
        ((com.belrito.base.activity.BelritoBaseActivity) activity).replaceFragment(w8.ContainerIds.container, activity, group, "showcase", (short) 0);
    }

    /**
     * Only value, as a product id, is used; type, title and option are ignored.
     */
    public void openProduct(String type, String title, String value, ProductOption option) {
        openProducts(new String[]{value});
    }

    /**
     * attachToRoot is false because the RecyclerView, or addEntry's addView, attaches the view
     * itself.
     */
    static View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /**
     * One row per showcase, indexed by its position in showcases.
     */
    class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // View type 0 is a banner; every other type (GROUP, LIST, TAB or plain) shares type 1
            // and the products layout.
            return "BANNER".equals(showcases.get(position).type) ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(inflate(parent, viewType == 0 ? R.layout.item_showcase_banner : R.layout.item_showcase_products)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Showcase showcase = showcases.get(position);
            ((TextView) holder.itemView.findViewById(R.id.showcaseTitle)).setText(showcase.title);
            // A banner gets only a click listener, built from the showcase's own fields, and
            // returns before any product lookup.
            if (getItemViewType(position) == 0) {
                holder.itemView.setOnClickListener(new ActionClickListener2(ShowcaseHost.this,
                        new ProductOption(showcase.id, showcase.type, showcase.collectionId, showcase.title)));
                return;
            }
            // Items whose product is not stored are skipped, so the row can be shorter: with 5
            // items and 2 missing products it shows 3 cells.
            List<Product> products = new ArrayList<>();
            for (ShowcaseItem item : showcase.items) {
                Product product = BasketRepository.findProduct(Realm.getDefaultInstance(), item.productId);
                if (product != null) products.add(product);
            }
            LinearLayout entries = holder.itemView.findViewById(R.id.showcaseEntries);
            // Holders are recycled, so entries left by a showcase previously bound to this row are
            // cleared first.
            entries.removeAllViews();
            RecyclerView list = holder.itemView.findViewById(R.id.showcaseProducts);
            list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(new ProductAdapter(products));
            // Cleared so a recycled row does not keep a GROUP showcase's click.
            holder.itemView.setOnClickListener(null);
            if ("GROUP".equals(showcase.type)) {
                holder.itemView.setOnClickListener(v -> openGroupShowcase(showcase.id));
            } else if ("LIST".equals(showcase.type)) {
                entries.setOrientation(LinearLayout.VERTICAL);
                for (ProductOption entry : showcase.options) {
                    // An entry with children gets ListedItemClickListener; otherwise a PRODUCT
                    // entry gets ActionClickListener and any other type gets DialogActionListener.
                    addEntry(entries, entry.getTitle(), !entry.getChildren().isEmpty() ? new ListedItemClickListener(ShowcaseHost.this, entry, null)
                            : "PRODUCT".equals(entry.getType()) ? new ActionClickListener(ShowcaseHost.this, entry, 1) : new DialogActionListener(ShowcaseHost.this, entry, 1));
                }
            } else if ("TAB".equals(showcase.type)) {
                // A tab section that was never tapped shows its first tab.
                int selected = selectedTabs.containsKey(showcase.id) ? selectedTabs.get(showcase.id) : 0;
                for (int i = 0; i < showcase.options.size(); i++) {
                    int tab = i;
                    addEntry(entries, showcase.options.get(i).getTitle(), v -> {
                        selectedTabs.put(showcase.id, tab);
                        // Rebinding the row rebuilds the tab buttons, calls loadTab for the new
                        // tab and swaps the adapter.
                        notifyItemChanged(position);
                    });
                }
                // loadTab casts each option to ShowcaseTab, and get(selected) needs at least one
                // option, so a TAB showcase must hold one or more ShowcaseTab options.
                loadTab(selected, showcase.options);
                // Replaces the ProductAdapter set above and shows the groups stored for the tab so
                // far, which may be none before its load finishes.
                list.setAdapter(new GroupAdapter(showcase.options.get(selected).getItems()));
            }
        }

        @Override
        public int getItemCount() {
            return showcases.size();
        }
    }

    /**
     * simple_list_item_1's root is a TextView, which is why the cast in the next line holds.
     */
    void addEntry(LinearLayout entries, String title, View.OnClickListener listener) {
        View row = inflate(entries, android.R.layout.simple_list_item_1);
        ((TextView) row).setText(title);
        row.setOnClickListener(listener);
        entries.addView(row);
    }

    /** Loads a tab's products once: the first itemLimit of its collection, stored as its groups; ShowcaseTabEvent tells when. */
    void loadTab(int index, List<ProductOption> tabs) {
        ShowcaseTab tab = (ShowcaseTab) tabs.get(index);
        // Tabs are never removed from loadedTabs, so each tab is requested at most once per host,
        // even when the request fails.
        if (!loadedTabs.add(tab)) return;
        CollectionSection section = new CollectionSection();
        section.a = tab.getValue();
        section.itemLimit = tab.itemLimit;
        section.i = new SortConfig();
        // The tab's sort key string is converted to the collection sort key.
        section.i.a = CartModels.CollectionSortKeys.fromGraphQl(tab.sortKey);
        section.showcaseItem = tab;
        List<Product> products = new ArrayList<>();
        HashMap<ShowcaseTab, RealmList<ShowcaseTabItem>> groups = new HashMap<>();
        // The same products list and groups map go to both the fetch and its callback, so the
        // callback sees what the fetch fills in; ItemRemovalCallback keeps the tab's index and the
        // tab list.
        AppInitializer.fetchShowcaseCollection(new AtomicBoolean(), products, groups,
                new CustomerAddressUpdate(products, groups, new ItemRemovalCallback(index, tabs)), section, null, null);
    }

    /** A tab's product groups, each cell at its place in the tab. */
    class GroupAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        final List<ProductGroup> groups;

        GroupAdapter(List<ProductGroup> groups) {
            this.groups = groups;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position has its own view type, so a holder is never reused at another position
            // and the position stored at creation stays correct: position 3 gives view type 3, and
            // a holder with position 3.
            return position;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(ShowcaseHost.this, inflate(parent, R.layout.item_showcase_product), viewType);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // A missing product leaves blank text instead of dropping the cell, so cells stay
            // aligned with groups.
            Product product = BasketRepository.findProduct(Realm.getDefaultInstance(), groups.get(position).productId);
            ((TextView) holder.itemView.findViewById(R.id.productTitle)).setText(product == null ? "" : product.title);
            ((TextView) holder.itemView.findViewById(R.id.productPrice)).setText(product == null ? "" : product.price + " " + product.currency);
            holder.itemView.setOnClickListener(new ItemClickListener(holder, groups.get(position)));
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }

    class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
        final List<Product> products;

        ProductAdapter(List<Product> products) {
            this.products = products;
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductViewHolder(ShowcaseHost.this, inflate(parent, R.layout.item_showcase_product));
        }

        @Override
        public void onBindViewHolder(ProductViewHolder holder, int position) {
            Product product = products.get(position);
            holder.title.setText(product.title);
            // An empty currency shows the price alone; price "9.99" with currency "EUR" shows
            // "9.99 EUR".
            holder.price.setText(TextUtils.isEmpty(product.currency) ? product.price : product.price + " " + product.currency);
            holder.itemView.setOnClickListener(new ProductClickListener(holder, product));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }

    /** A cell of a tab's product groups, at its place in the tab. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ShowcaseHost host;
        /**
         * Taken from the view type at creation, which GroupAdapter makes equal to the cell's
         * position.
         */
        public final int position;

        public ItemViewHolder(ShowcaseHost host, View view, int position) {
            super(view);
            this.host = host;
            this.position = position;
        }
    }

    /**
     * A product cell that looks up its title and price views once, when the holder is created.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public final ShowcaseHost host;
        public final TextView title, price;

        public ProductViewHolder(ShowcaseHost host, View view) {
            super(view);
            this.host = host;
            title = view.findViewById(R.id.productTitle);
            price = view.findViewById(R.id.productPrice);
        }
    }
}
