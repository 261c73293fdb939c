/*
 * Lets the user pick one variant of a stored product and add it to the basket. onCreate turns the
 * "handle" extra into a variant id and finds the product holding it, then show builds the option
 * list. The list's adapter reports each choice to onVariantChosen, which stores chosenVariant and
 * updates the price, stock text and button label. add reads chosenVariant and the amount shown in
 * quantityText, so show must have run and the amount text must stay a plain integer. The screen
 * closes with RESULT_OK after adding, or at once without a result when no product is found.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.CommonVariant;
import com.belrito.base.adapter.VariantAdapter;
import com.bumptech.glide.Glide;

import app.analytics.AnalyticsTracker;
import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.callbacks.QuantityClickListener;
import app.callbacks.ToolbarClickListener3;
import app.callbacks.VariantClickListener;
import model.Product;
import model.ProductModel;

/** The variant chooser of the product holding a given variant: its options, price and stock of the chosen variant, an amount and the add button. */
public class ChooseVariantActivity extends BelritoBaseActivity {
    public TextView quantityText, priceText, stockText, addButton;
    public RecyclerView optionList;
    public VariantAdapter variantAdapter;
    public Product product;
    /**
     * Stays null until a variant is chosen, and add refuses to go on while it is null.
     */
    public ProductModel chosenVariant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_variant);
        quantityText = findViewById(R.id.chooseVariantQuantity);
        priceText = findViewById(R.id.chooseVariantPrice);
        stockText = findViewById(R.id.chooseVariantStock);
        addButton = findViewById(R.id.chooseVariantAdd);
        optionList = findViewById(R.id.chooseVariantOptions);
        ((TextView) findViewById(R.id.chooseVariantTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.chooseVariantBasket).setOnClickListener(new ToolbarClickListener3(this, 0));
        findViewById(R.id.chooseVariantMinus).setOnClickListener(new QuantityClickListener(this, 0));
        findViewById(R.id.chooseVariantPlus).setOnClickListener(v ->
                quantityText.setText(String.valueOf(Integer.parseInt(quantityText.getText().toString()) + 1)));
        addButton.setOnClickListener(v -> add());
        // The "handle" is the variant a page offered: the product holding it, if stored
        Product stored = BasketRepository.getProductByVariantId(ShopUtils.toVariantGid(getIntent().getStringExtra("handle")));
        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        if (stored == null) finish();
        else show(stored);
    }

    void show(Product product) {
        this.product = product;
        variantAdapter = new VariantAdapter(this, product, this::onVariantChosen);
        optionList.setLayoutManager(new LinearLayoutManager(this));
        optionList.setAdapter(variantAdapter);
        ImageView image = findViewById(R.id.chooseVariantImage);
        // The image is loaded only when the adapter has a selected media item. Otherwise the view
        // keeps whatever the layout gives it.
        if (variantAdapter.selectedMedia != null) Glide.with(this).load(variantAdapter.selectedMedia.getUrl()).into(image);
        if (!variantAdapter.itemAdapters.isEmpty()) {
            // Tapping the image hands over the first item adapter and the image list, starting at
            // index 0.
            image.setOnClickListener(new VariantClickListener(variantAdapter.itemAdapters.get(0), variantAdapter.imageList, new int[]{0}, 1));
        }
        // A product with a single variant has it chosen at once, so the price, stock and add
        // button are ready without a tap.
        if (product.getVariants().size() == 1) onVariantChosen(product.getVariants().get(0));
    }

    /** The chosen variant's price and stock; with none chosen, the product's price. */
    public void onVariantChosen(ProductModel variant) {
        chosenVariant = variant;
        if (variant == null) {
            // With no variant chosen, the product's own price text is shown and the stock line is
            // cleared.
            priceText.setText(product.getPriceText());
            stockText.setText("");
            addButton.setText(R.string.variant_add_to_cart);
            return;
        }
        priceText.setText(ShopUtils.formatPrice(String.valueOf(variant.getPrice()), variant.getCurrency()));
        boolean inStock = CommonVariant.inStock(variant);
        // There are three cases. Out of stock shows the out-of-stock text. In stock with a null
        // count shows the plain in-stock text. In stock with a count formats it into
        // variant_stock_count, for example 5.
        stockText.setText(!inStock ? getString(R.string.variant_out_of_stock) : variant.getQuantityAvailable() == null
                ? getString(R.string.variant_in_stock) : getString(R.string.variant_stock_count, variant.getQuantityAvailable()));
        // Out of stock, the button offers a notification instead of adding, and add follows the
        // same split.
        addButton.setText(inStock ? R.string.variant_add_to_cart : R.string.variant_notify_me);
    }

    /** The chosen variant in the chosen amount goes into the basket and the chooser closes; out of stock, notify me. */
    void add() {
        if (chosenVariant == null) {
            // With nothing chosen, the option list is flashed to point the user at it.
            ShopUtils.flashBackground(optionList);
            return;
        }
        if (!CommonVariant.inStock(chosenVariant)) {
            ShopUtils.showNotifyMeDialog(this, chosenVariant, product, false);
            return;
        }
        // The amount is read from the shown text, for example "3" sends a quantity of 3 to
        // addToCart and to the analytics event.
        int quantity = Integer.parseInt(quantityText.getText().toString());
        BelritoApplication.instance.addToCart(chosenVariant.getVariantId(), quantity);
        AnalyticsTracker.getInstance().trackAddToCart(chosenVariant, quantity, "chooseVariant");
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
