package listeners;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.belrito.base.activity.BaseProductDetailActivity;

import app.analytics.BooleanCallback;
import model.Product;

/** Once the info tab pages are loaded, shows the product description and its tabs. */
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
    }
}
