package app.analytics;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.models.Showcase;
import app.models.ShowcaseItem;
import com.belrito.R;
import io.realm.Realm;
import model.Product;
import model.ProductGroup;
import model.ProductOption;

/** The home screen's section list: a row per stored showcase, a banner or a section of stored products. */
public class ShowcaseHost extends ShowcasePresenter {
    public final List<Showcase> showcases = new ArrayList<>(Realm.getDefaultInstance().where(Showcase.class).findAll());
    public RecyclerView.Adapter listAdapter = new SectionAdapter();

    public ShowcaseHost(Activity activity) {
        super(activity);
    }

    /** Opens the product detail on the first id (nothing when that screen is not in the app). */
    public void openProducts(String[] ids) {
        Class screen = ShopUtils.getActivityClass("productDetail", true);
        if (screen != null) {
            activity.startActivity(new Intent(activity, screen).putExtra("productId", ids[0])
                    .putExtra("productIdList", ids).putExtra("position", 0));
        }
    }

    /** A tab's product group opens its product's screen. */
    public void openGroup(ProductGroup group, int position) {
        openProducts(new String[]{group.productId});
    }

    /** A showcase link: a product opens its screen, a collection its product list. */
    public void openLink(String type, String value, String title, ProductOption option) {
        if ("PRODUCT".equals(type)) openProducts(new String[]{value});
        else handleItemClick(type, value, title, option);
    }

    public void openProduct(String type, String title, String value, ProductOption option) {
        openProducts(new String[]{value});
    }

    static View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return "BANNER".equals(showcases.get(position).type) ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(inflate(parent, viewType == 0 ? R.layout.item_showcase_banner : R.layout.item_showcase_products)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Showcase showcase = showcases.get(position);
            ((TextView) holder.itemView.findViewById(R.id.showcaseTitle)).setText(showcase.title);
            if (getItemViewType(position) == 0) {
                holder.itemView.setOnClickListener(new ActionClickListener2(ShowcaseHost.this,
                        new ProductOption(showcase.id, showcase.type, showcase.collectionId, showcase.title)));
                return;
            }
            List<Product> products = new ArrayList<>();
            for (ShowcaseItem item : showcase.items) {
                Product product = BasketRepository.F(Realm.getDefaultInstance(), item.productId);
                if (product != null) products.add(product);
            }
            RecyclerView list = holder.itemView.findViewById(R.id.showcaseProducts);
            list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(new ProductAdapter(products));
        }

        @Override
        public int getItemCount() {
            return showcases.size();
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
        public final int position;

        public ItemViewHolder(ShowcaseHost host, View view, int position) {
            super(view);
            this.host = host;
            this.position = position;
        }
    }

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
