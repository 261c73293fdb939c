/*
 * A bottom-sheet dialog that adds one product, found in Realm by the "productId" argument set in
 * newInstance, to the basket. A CommonVariant builds the option layout and is given the add
 * button, while the plus and minus buttons change the quantity, which never drops below 1. The add
 * button goes to ClickActionListener2 with code 2; onAddedToCart then shows progress and plays the
 * Lottie animation, whose listener receives this sheet. A customise button appears only for
 * products tagged for the customiser that are not designs and are for sale.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.belrito.R;
import com.belrito.base.CommonVariant;

import app.actions.CartSheetAnimatorListener;
import app.actions.CustomizeClickListener;
import app.analytics.ShopUtils;
import app.graphql.CheckoutHelper;
import app.models.FeatureFlags;
import app.analytics.BasketRepository;
import app.callbacks.ClickActionListener2;
import io.realm.Realm;
import model.Product;

/** The quick-add sheet of a list product: its variant options, an amount and the add button; it closes after the add animation. */
public class QuickAddToCartBottomSheetFragment extends DialogFragment {
    public Product product;
    public CommonVariant variant;
    public String productId;
    /**
     * Starts at 1, and the minus button clamps it there, so the amount is always at least 1.
     */
    public int quantity = 1;
    public View rootView, progressView;
    public TextView addToCartButton;
    public LottieAnimationView addToCartAnimation;

    /**
     * The id travels in the arguments, so a sheet the system recreates still finds its product.
     */
    public static QuickAddToCartBottomSheetFragment newInstance(String productId) {
        QuickAddToCartBottomSheetFragment sheet = new QuickAddToCartBottomSheetFragment();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        productId = getArguments().getString("productId");
        // The id must match a stored product, because its title is read without a check just
        // below.
        product = BasketRepository.findProduct(Realm.getDefaultInstance(), productId);
        rootView = inflater.inflate(R.layout.fragment_quick_add_to_cart, container, false);
        ((TextView) rootView.findViewById(R.id.quickAddTitle)).setText(product.getTitle());
        addToCartButton = rootView.findViewById(R.id.quickAddButton);
        progressView = rootView.findViewById(R.id.quickAddProgress);
        addToCartAnimation = rootView.findViewById(R.id.quickAddAnimation);
        addToCartAnimation.setAnimation("addtocart.json");
        addToCartAnimation.addAnimatorListener(new CartSheetAnimatorListener(this));
        variant = new CommonVariant(getContext(), product);
        // The variant gets the same button that the sheet wires to ClickActionListener2 below.
        variant.addToCartButton = addToCartButton;
        variant.setupDefaultVariantLayout(rootView.findViewById(R.id.quickAddVariantLayout));
        TextView amount = rootView.findViewById(R.id.quickAddQuantity);
        // Pre-increment, so the text shows the new amount; for example, 1 becomes 2 on the first
        // tap.
        rootView.findViewById(R.id.quickAddPlus).setOnClickListener(v -> amount.setText(String.valueOf(++quantity)));
        // Math.max keeps the amount at 1 or more: a tap at 1 leaves 1, and a tap at 3 shows 2.
        rootView.findViewById(R.id.quickAddMinus).setOnClickListener(v -> amount.setText(String.valueOf(quantity = Math.max(1, quantity - 1))));
        addToCartButton.setOnClickListener(new ClickActionListener2(this, 2));
        // A product of the customiser (and not one of its designs) can be customised from here too.
        if (FeatureFlags.isZakekeActive() && product.getTagList().contains("zakeke-product-tag")
                && !product.getTagList().contains("zakeke-design-tag") && product.isAvailableForSale()) {
            View customize = rootView.findViewById(R.id.quickAddCustomize);
            customize.setVisibility(View.VISIBLE);
            // The customiser is given, as text, the numeric id that ShopUtils extracts from the
            // product's Shopify id.
            customize.setOnClickListener(new CustomizeClickListener(this, ShopUtils.extractNumericId(new CheckoutHelper(product.getShopifyId())).toString()));
        }
        return rootView;
    }

    /** The chosen amount is in the basket: show progress and play the add animation, which closes the sheet. */
    public void onAddedToCart() {
        // The progress view shows while the animation plays.
        progressView.setVisibility(View.VISIBLE);
        addToCartAnimation.setVisibility(View.VISIBLE);
        addToCartAnimation.playAnimation();
    }
}
