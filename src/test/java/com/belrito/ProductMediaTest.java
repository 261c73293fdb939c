/*
 * Drives the product screen's media pager and size guide inside Robolectric, with the size-chart
 * host pointed at a local KiwiServer before each test. Every test starts from the Classic Tee
 * screen that the setup opens. It finds pager pages through page(), which matches each page by its
 * content. Screens that the product screen launches are read from nextStarted() and rebuilt with
 * Robolectric.buildActivity. Their results go back to the product screen through receiveResult.
 * The main looper is idled or advanced so that posted work and playback time run before each
 * assertion.
 */
package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.belrito.AppTestSupport.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import com.belrito.base.activity.CommonShowPhotoActivity;
import com.belrito.base.activity.VideoFullscreenActivity;
import com.belrito.theme3.activity.Theme3ProductDetailActivity;
import com.google.android.exoplayer2.w_2;

import app.analytics.ShopUtils;
import com.belrito.base.activity.SizeGuideActivity;
import kiwisizing.KiwiServer;

/** On the product screen a photo tap opens the photo viewer on that photo, the 3D model the AR view; a video plays inline (its preview giving way to the player, which stays when paused) and full screen (poster and loading gone, controls shown) from the same position, and back; with the backend's size-chart integration, the size guide opens with its rows and its product link opens that product. */
@RunWith(RobolectricTestRunner.class)
public class ProductMediaTest {
    /**
     * The one product screen shared by the test methods; the setup assigns it again before every
     * test.
     */
    Theme3ProductDetailActivity screen;

    /** The size-chart service is the local one; the product opens once per test (a second start would reset under the first screen's posted work). */
    @Before
    public void openTheClassicTee() throws Exception {
        AppTestSupport.reset();
        // The override has to be set before openProduct, so that the screen's size-chart request
        // already goes to the local server. clearSettings removes it after the test.
        ShopUtils.hostOverride = KiwiServer.start();
        screen = AppTestSupport.openProduct("Classic Tee");
    }

    /**
     * Finds the pager's page for a media position by matching the media's URL against each child's
     * media_image content description, so it doesn't depend on the order of the pager's children.
     * If no attached child shows that media, it throws an AssertionError naming the position.
     */
    View page(int position) {
        for (int i = 0; i < screen.imagePager.getChildCount(); i++) {
            View child = screen.imagePager.getChildAt(i);
            if (screen.imagePagerAdapter.mediaList.get(position).getUrl().equals(child.findViewById(R.id.media_image).getContentDescription())) return child;
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * Tapping photo 0 must open the viewer on item 0 of its 4 photos. Moving the viewer to photo 2
     * and going back must leave the product pager on item 2. Tapping media 3 must start a Scene
     * Viewer intent.
     */
    @Test
    public void aPhotoTapOpensTheViewerOnThatPhotoAndItsLastPhotoComesBackAndThe3dModelOpensTheArView() {
        page(0).findViewById(R.id.media_image).performClick();
        Intent opened = nextStarted();
        CommonShowPhotoActivity viewer = Robolectric.buildActivity(CommonShowPhotoActivity.class, opened).setup().get();
        assertEquals(0, viewer.pager.getCurrentItem());
        assertEquals(4, viewer.photos.size());
        viewer.pager.setCurrentItem(2);
        viewer.onBackPressed();
        // Hands the viewer's result intent to the product screen as if the viewer had returned.
        // The pager's item is only checked after that.
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        // Gives posted main-looper work 200 ms to run, so the pager's move to item 2 has happened
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(2, screen.imagePager.getCurrentItem());

        // The product's 3D model opens in the AR viewer.
        screen.imagePager.setCurrentItem(3);
        // Runs the pager's pending work, so that page 3 is attached before page(3) searches the
        // children.
        shadowOf(Looper.getMainLooper()).idle();
        page(3).findViewById(R.id.media_image).performClick();
        // The model file's URL goes into the file parameter percent-encoded, so ':' becomes %3A
        // and '/' becomes %2F, and mode=ar_only is added after it.
        assertEquals("https://arvr.google.com/scene-viewer/1.0?file=https%3A%2F%2Fdemo-shop.example%2Fcdn%2Fclassic-tee.gltf&mode=ar_only", nextStarted().getDataString());
    }

    @Test
    public void aVideoPlaysInlineThenFullScreenFromTheSamePositionAndBack() {
        View video = page(1);
        // The adapter's player for position 1, the video page. It is kept so that the test can
        // later check that the same object returns to the inline view.
        w_2 inline = screen.imagePagerAdapter.players.get(1);
        // Before the tap, the player container is hidden and the placeholder is shown. The tap
        // must swap them and also hide the media image.
        assertEquals(View.GONE, video.findViewById(R.id.video_container).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_placeholder).getVisibility());
        video.findViewById(R.id.media_image).performClick();
        assertEquals(View.GONE, video.findViewById(R.id.media_image).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.video_placeholder).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_container).getVisibility());
        // Three seconds of looper time pass while the inline video plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        video.findViewById(R.id.video_fullscreen).performClick();
        long at = inline.S();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The value read through S() must be at least 3000 after the 3 s of playback. It must also
        // stay unchanged over the next second once the full-screen button was tapped.
        assertTrue(at >= 3000 && inline.S() == at);
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_container).getVisibility());
        Intent opened = nextStarted();
        assertEquals(VideoFullscreenActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is only created here. Its poster, loading and overlay views are checked
        // before start, resume and visible.
        org.robolectric.android.controller.ActivityController<VideoFullscreenActivity> controller = Robolectric.buildActivity(VideoFullscreenActivity.class, opened).create();
        VideoFullscreenActivity full = controller.get();
        // Before the lifecycle goes past create, the full-screen player already reads the value
        // taken from the inline player. The intent is the only input it was built from.
        assertEquals(at, full.player().S());
        assertEquals(View.GONE, full.findViewById(R.id.video_poster).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.video_loading).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.video_overlay).getVisibility());
        // Two seconds of full-screen playback follow, so the value returned later is at least 2000
        // above the value in at.
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long playing = full.player().S();
        // Forward adds exactly 10000 to S(), and rewind takes exactly the same amount back. The
        // pair therefore leaves the value returned at close unchanged by the seeks.
        full.findViewById(R.id.video_forward).performClick();
        assertEquals(playing + 10000, full.player().S());
        full.findViewById(R.id.video_rewind).performClick();
        assertEquals(playing, full.player().S());
        full.findViewById(R.id.video_close).performClick();
        assertTrue(full.isFinishing());
        // Page 1 is made current before the result is delivered, so the video's page is the one on
        // screen when the result is handled.
        screen.imagePager.setCurrentItem(1);
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, shadowOf(full).getResultIntent());
        // The result must put the same inline player object back into the page's PlayerView, not a
        // new one.
        assertSame(inline, ((com.google.android.exoplayer2.ui.PlayerView) video.findViewById(R.id.video_player)).getPlayer());
        // The "media_position" extra defaults to 0 when it is absent, so a missing extra fails the
        // check that follows it.
        long back = shadowOf(full).getResultIntent().getLongExtra("media_position", 0);
        assertTrue(back >= at + 2000);
        // The inline player continues from exactly the value that the full-screen screen returned.
        assertEquals(back, inline.S());
    }

    /**
     * Checks that the size-chart row appears with the label "Size guide". The guide it opens must
     * ask for type=Shirts and render the M row. A product link in the guide must open product 3.
     */
    @Test
    public void withTheSizeChartIntegrationTheSizeGuideOpensWithItsRows() throws Exception {
        View row = screen.findViewById(R.id.sizeChartLy);
        // The row only becomes visible once the size chart has come back from the local server, so
        // the test waits for that.
        AppTestSupport.settle(() -> row.getVisibility() == View.VISIBLE);
        assertEquals("Size guide", ((android.widget.TextView) screen.findViewById(R.id.sizeChartTv)).getText().toString());
        row.performClick();
        Intent opened = nextStarted();
        // The URL is also the assertion's message, so a failure shows the URL that was actually
        // started.
        assertTrue(opened.getStringExtra("url"), opened.getStringExtra("url").contains("type=Shirts"));
        SizeGuideActivity guide = Robolectric.buildActivity(SizeGuideActivity.class, opened).setup().get();
        // The guide loads its HTML after a fetch, so the test waits until loadDataWithBaseURL has
        // been called.
        AppTestSupport.settle(() -> shadowOf(guide.webView).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(guide.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Tops size guide") && page.contains("<td>M</td><td>96-102</td><td>71</td>"));

        // The guide's link to a shop product opens the product's screen.
        String link = "https://belrito.myshopify.com/products/denim-jacket";
        assertTrue(page, page.contains(link));
        // Returning true means the guide's WebView client takes the link itself instead of letting
        // the WebView load it. The product screen it starts is awaited next.
        assertTrue(shadowOf(guide.webView).getWebViewClient().shouldOverrideUrlLoading(guide.webView, request(link)));
        // The started activity is read from the guide rather than from the product screen, because
        // the guide starts it.
        AppTestSupport.settle(() -> shadowOf(guide).peekNextStartedActivity() != null);
        assertEquals("gid://shopify/Product/3", nextStarted().getStringExtra("productId"));
    }

    /**
     * A request for the given URL, typed as a main-frame GET with a user gesture, no redirect and
     * no headers. Each call returns a new empty header map.
     */
    public static android.webkit.WebResourceRequest request(String url) {
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    /**
     * Clears the host override, so tests that run later use the default host again.
     */
    @org.junit.After
    public void clearSettings() {
        ShopUtils.hostOverride = null;
    }
}
