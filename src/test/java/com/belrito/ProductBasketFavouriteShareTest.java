package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.graphql.CheckoutHelper;
import app.shopify.AppInitializer;
import io.realm.Realm;
import model.Product;

/** J15/J16: on the product screen (and in a list cell's quick-add sheet) a chosen variant in amount 2 goes into the basket; the heart adds and removes the favourite; share opens the chooser. */
@RunWith(RobolectricTestRunner.class)
public class ProductBasketFavouriteShareTest {
    static final String TEE = "gid://shopify/Product/1";
    Theme3ProductDetailActivity screen;

    @Before
    public void open() throws Exception {
        AppTestSupport.reset();
        BelritoApplication.instance.cartQuantities.clear();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppTestSupport.behindTheUpdateCheck(launcher, new StartUpTest.Recorder());
        AppTestSupport.settle(launcher::isFinishing);
        AtomicBoolean stored = new AtomicBoolean();
        AppInitializer.fetchProductsByIds(stored::set, new ArrayList<>(Arrays.asList(new CheckoutHelper(TEE))));
        AppTestSupport.settle(stored::get);
        Class type = ShopUtils.getActivityClass("productDetail", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("productId", TEE);
        screen = (Theme3ProductDetailActivity) Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void twoOfTheChosenVariantGoIntoTheBasket() throws Exception {
        ViewGroup sizes = screen.variantLayout.findViewById(R.id.variantInfoRv);
        sizes.getChildAt(2).performClick();
        String large = screen.selectedVariant.getVariantId();
        screen.findViewById(R.id.plus).performClick();
        screen.addToCartText.performClick();
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.cartQuantities.get(large));
        assertEquals(large, BasketRepository.getBasketItems().get(0).getVariantId());

        Activity basket = (Activity) Robolectric.buildActivity(ShopUtils.getActivityClass("basket", false)).setup().get();
        AppTestSupport.settle(() -> basket.findViewById(R.id.basketProgressLayout).getVisibility() == View.GONE);
        String lines = AppTestSupport.texts(basket.findViewById(R.id.basketListView));
        assertTrue(lines, lines.contains("Classic Tee\nL\n-\n2\n+"));
    }

    @Test
    public void withNoVariantChosenNothingIsAdded() {
        screen.addToCartText.performClick();
        assertTrue(BelritoApplication.instance.cartQuantities.isEmpty());
    }

    @Test
    public void theHeartAddsAndRemovesTheFavourite() {
        screen.favoriteView.performClick();
        assertEquals(TEE, BasketRepository.getFavorites(Realm.getDefaultInstance()).get(0).getId());
        assertTrue(BelritoApplication.instance.preferences.getStringSet("favoriteteList", null).contains(ShopUtils.f(TEE)));
        screen.favoriteView.performClick();
        assertTrue(BasketRepository.getFavorites(Realm.getDefaultInstance()).isEmpty());
        assertFalse(BelritoApplication.instance.preferences.getStringSet("favoriteteList", null).contains(ShopUtils.f(TEE)));
    }

    @Test
    public void shareOpensTheChooserWithTheProductLink() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tee.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Product tee = BasketRepository.findProduct(Realm.getDefaultInstance(), TEE);
        tee.imageUrl = "file://" + image.getAbsolutePath();
        screen.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Classic Tee\nhttps://belrito.myshopify.com/products/classic-tee", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aListCellsQuickAddSheetPutsTwoOfTheChosenVariantInTheBasket() throws Exception {
        Theme3MainActivity main = Robolectric.buildActivity(Theme3MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView menu = main.findViewById(q9.ViewIds.listview);
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, menu.getAdapter().getItemId(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ThemeBaseActivity.menuAnimationDelay));
        // The skeleton rows show until the products arrive.
        AppTestSupport.settle(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() > 0
                && ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.itemTitleTv) != null);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            if ("Classic Tee".equals(((TextView) cell.findViewById(R.id.itemTitleTv)).getText().toString())) cell.findViewById(R.id.itemAddToCartIv).performClick();
        }
        QuickAddToCartBottomSheetFragment sheet = (QuickAddToCartBottomSheetFragment) main.getSupportFragmentManager().findFragmentByTag("QuickAddToCart");
        ViewGroup rows = (ViewGroup) ((ViewGroup) sheet.rootView.findViewById(R.id.quickAddVariantLayout)).getChildAt(0);
        ((ViewGroup) rows.getChildAt(1)).getChildAt(2).performClick();
        sheet.rootView.findViewById(R.id.quickAddPlus).performClick();
        sheet.addToCartButton.performClick();
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.cartQuantities.get(sheet.variant.selectedVariant.getVariantId()));
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("QuickAddToCart"));
    }
}
