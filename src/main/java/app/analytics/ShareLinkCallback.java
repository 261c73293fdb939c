/*
 * Builds a plain-text share once the link task answers: the product title, a line break, then the
 * link. An error takes the same path with the product's share URL, so the chooser opens in both
 * cases.
 */
package app.analytics;

import android.content.Context;
import android.content.Intent;

import com.appsflyer.CreateOneLinkHttpTask;
import com.belrito.BelritoApplication;

import model.Product;

/** Shares the product title with its AppsFlyer invite link, or with its share URL when no link comes. */
public class ShareLinkCallback implements CreateOneLinkHttpTask.ResponseListener {
    final Product product;
    final Context context;

    public ShareLinkCallback(Product product, Context context) {
        this.product = product;
        this.context = context;
    }

    @Override
    public void onResponse(String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + link);
        // createChooser makes the user pick the target app each time. Its title comes from the
        // application's resources, so the context is needed only to start the chooser.
        context.startActivity(Intent.createChooser(intent, BelritoApplication.instance.getResources().getString(com.belrito.R.string.preview_button_title_tap_to_share)));
    }

    @Override
    public void onResponseError(String error) {
        onResponse(product.getShareUrl());
    }
}
