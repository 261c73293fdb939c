/*
 * Runs whenever the boolean callback fires, whatever its value. It first loads the description
 * into the web view, then walks the theme's shop tabs. For each tab whose page resolves to a
 * ContentPage, it adds a clickable text row to the container. Each row opens
 * DetailTabDescriptionActivity with that page's title and HTML content.
 */
package listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;

import app.analytics.BasketRepository;
import app.analytics.BooleanCallback;
import app.analytics.ShopUtils;
import app.storefront.CartModels;
import io.realm.Realm;
import model.Product;
import model.Shop;

/** Once the info tab pages are loaded, shows the product description and a row per tab, which opens the tab's page. */
public class DescriptionCallback implements BooleanCallback {
    final BaseProductDetailActivity activity;
    final Product product;
    final WebView webView;
    final LinearLayout container;

    public DescriptionCallback(BaseProductDetailActivity activity, Product product, WebView webView, LinearLayout container) {
        this.activity = activity;
        this.product = product;
        this.webView = webView;
        this.container = container;
    }

    @Override
    public void onChanged(boolean value) {
        activity.loadDescription(product, webView, container);
        Shop shop = BasketRepository.getThemeConfig(Realm.getDefaultInstance()).getShop();
        // With no shop configured, the loop runs over an empty list and only the description is
        // shown.
        for (Shop.Tab tab : shop == null ? new java.util.ArrayList<Shop.Tab>() : shop.getTabs()) {
            // PAGEID tabs name the page directly as a Shopify page gid; other tabs ask the
            // activity for a page handle on the product, by namespace and key.
            String handle = "PAGEID".equals(tab.getType()) ? "gid://shopify/Page/" + tab.getPage().getId()
                    : activity.findPageHandle(product, tab.getPage().getNamespace(), tab.getPage().getKey());
            // An empty handle, or one that finds anything but a ContentPage, skips the tab without
            // a row.
            Object page = TextUtils.isEmpty(handle) ? null : BasketRepository.findPage(handle);
            if (!(page instanceof common.ContentPage)) continue;
            common.ContentPage content = (common.ContentPage) page;
            TextView row = new TextView(activity);
            // 12 dp of padding on every side, converted to pixels for this screen.
            int pad = ShopUtils.dpToPx(activity, 12);
            row.setPadding(pad, pad, pad, pad);
            row.setText(content.getTitle());
            // The extras carry the page's title and content, with linkType html.
            row.setOnClickListener(v -> activity.startActivity(new Intent(activity, DetailTabDescriptionActivity.class)
                    .putExtra("title", content.getTitle()).putExtra("content", content.getContent()).putExtra("linkType", "html")));
            // Rows are appended after whatever the container already holds, in tab order.
            container.addView(row);
        }
    }
}
