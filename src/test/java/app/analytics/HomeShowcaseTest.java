package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppTestSupport;
import com.belrito.R;
import com.belrito.theme3.activity.Theme3MainActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J12: the drawer's Home item shows the stored showcases; a banner opens its collection's list, a product its detail. */
@RunWith(RobolectricTestRunner.class)
public class HomeShowcaseTest {
    private Theme3MainActivity main;

    @Before
    public void startBehindTheUpdateCheck() throws Exception {
        AppTestSupport.reset();
        main = AppTestSupport.startMainScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void homeShowsTheBannerAndBestSellersAndTapsOpenTheirScreens() throws Exception {
        ViewGroup container = main.findViewById(w8.ContainerIds.container);
        RecyclerView sections = container.findViewById(R.id.showcaseList);
        String texts = AppTestSupport.texts(sections);
        assertTrue(texts, texts.startsWith("New season\nBest sellers\nClassic Tee\n"));
        assertTrue(texts, texts.contains("Summer Dress\n"));

        RecyclerView products = sections.getChildAt(1).findViewById(R.id.showcaseProducts);
        products.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Theme3ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("gid://shopify/Product/1", opened.getStringExtra("productId"));

        sections.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Women", main.titleView.getText().toString());
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(container.findViewById(R.id.showcaseList));
    }

    /** A banner whose collection is not stored opens nothing (the false result). */
    @Test
    public void aBannerOfAnUnknownCollectionOpensNothing() {
        CharSequence title = main.titleView.getText();
        new ShowcasePresenter(main).handleItemClick("BANNER", "gid://shopify/Collection/999", "Gone", new model.ProductOption("s9", "BANNER", "gid://shopify/Collection/999", "Gone"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title.toString(), main.titleView.getText().toString());
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }
}
