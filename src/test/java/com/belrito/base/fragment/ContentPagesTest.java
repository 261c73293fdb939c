/*
 * Covers the drawer's content screens on the main screen: the blog list and article detail, a
 * page, and the Contact us URL screen. Each test taps a drawer row by its label, then uses settle
 * until the fragment's views exist and have loaded. Text is read with AppTestSupport.texts, which
 * gives each view's text followed by a newline. Web screens are checked through the shadow
 * WebView, calling its WebChromeClient's permission and file-chooser callbacks by hand in place of
 * a page.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppTestSupport;
import com.belrito.R;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.theme3.activity.Theme3MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ShopUtils;

/** From the drawer, the blog lists its articles and opens one, as does an article link; a page shows its title and body; the Contact us (URL) screen loads its address, grants a page's permission request and uploads a picked file. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {
    private Theme3MainActivity main;

    @Before
    public void startBehindTheUpdateCheck() throws Exception {
        AppTestSupport.reset();
        main = AppTestSupport.startMainScreen();
        AppTestSupport.settle(() -> true);
    }

    @Test
    public void theBlogListsItsArticlesNewestFirstAndAnArticleOpensWithItsContent() throws Exception {
        AppTestSupport.tapDrawerRow(main, "News");
        // The list can be null until the fragment's view exists, hence the null check; three
        // children are the three seeded articles.
        AppTestSupport.settle(() -> main.findViewById(R.id.blogList) != null && ((RecyclerView) main.findViewById(R.id.blogList)).getChildCount() == 3);
        RecyclerView list = main.findViewById(R.id.blogList);
        // Each article gives its title and then its author, newest first.
        assertEquals("Summer is here\nJane Doe\nCaring for wool\nAli Kaya\nWe are open\nJane Doe\n", AppTestSupport.texts(list));

        // Child 1 is the middle article, Caring for wool.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BlogArticleDetailActivity article = Robolectric.buildActivity(BlogArticleDetailActivity.class, open).setup().get();
        // trim drops the newline texts puts after the last view.
        assertEquals("Caring for wool\nAli Kaya\nWash wool by hand in cold water.", AppTestSupport.texts(article.findViewById(android.R.id.content)).trim());

        // A storefront link to an article (as the web screens pass it) loads the article by its handles and opens it.
        ShopUtils.openBlogPost(Uri.parse("https://demo-shop.example/blogs/news/we-are-open"), main, false);
        // openBlogPost starts the article from main, so main's shadow is polled; peek leaves the
        // intent queued for the next line to take.
        AppTestSupport.settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        article = Robolectric.buildActivity(BlogArticleDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The handles news and we-are-open find the oldest of the three articles.
        assertEquals("We are open\nJane Doe\nOur shop is open.", AppTestSupport.texts(article.findViewById(android.R.id.content)).trim());
    }

    @Test
    public void aPageShowsItsTitleAndBodyAndLoadsItsAddress() throws Exception {
        AppTestSupport.tapDrawerRow(main, "About us");
        // Title and body are read only once the page's web view exists and has loaded a URL.
        AppTestSupport.settle(() -> main.findViewById(R.id.pageWebView) != null
                && shadowOf((WebView) main.findViewById(R.id.pageWebView)).getLastLoadedUrl() != null);
        assertEquals("About us\nWe are a small demo shop.", (AppTestSupport.texts(main.findViewById(R.id.pageTitle)) + AppTestSupport.texts(main.findViewById(R.id.pageBody))).trim());
        // The loaded address is the page's storefront URL with ?locale=en added.
        assertEquals("https://demo-shop.example/pages/about-us?locale=en", shadowOf((WebView) main.findViewById(R.id.pageWebView)).getLastLoadedUrl());
        main.findViewById(R.id.pageBrowser).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        // The browser button hands that same address, locale included, to an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW + " https://demo-shop.example/pages/about-us?locale=en", browser.getAction() + " " + browser.getDataString());
    }

    @Test
    public void aUrlScreenLoadsItsAddressGrantsAPermissionRequestAsksForTheMicrophoneAndUploadsAPickedFile() throws Exception {
        AppTestSupport.tapDrawerRow(main, "Contact us");
        WebView web = main.findViewById(R.id.urlWebView);
        // Asserted without settle, so the URL screen must load its address as part of the drawer
        // tap.
        assertEquals("https://demo-shop.example/pages/contact", shadowOf(web).getLastLoadedUrl());
        // Scrolling down slides the navigation bar away.
        web.scrollTo(0, 300);
        // Checked without idling the looper, so the scroll alone must hide the bar.
        assertEquals(android.view.View.GONE, main.findViewById(R.id.urlNavigation).getVisibility());

        // Records every grant call, so the test sees both that a grant was made and which
        // resources it named.
        List<String[]> granted = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://demo-shop.example"); }
            public String[] getResources() { return new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE}; }
            public void grant(String[] resources) { granted.add(resources); }
            public void deny() { }
        });
        // The grant may arrive after the callback returns, so settle waits for it.
        AppTestSupport.settle(() -> !granted.isEmpty());
        assertEquals(1, granted.size());
        assertArrayEquals(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE}, granted.get(0));
        // An audio request also makes the activity ask Android for RECORD_AUDIO.
        assertArrayEquals(new String[]{"android.permission.RECORD_AUDIO"}, shadowOf(main).getLastRequestedPermission().requestedPermissions);

        // A camera request is granted once (a WebView request refuses a second grant).
        granted.clear();
        // The list was cleared, so only this video request's grants are counted.
        shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://demo-shop.example"); }
            public String[] getResources() { return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted.add(resources); }
            public void deny() { }
        });
        AppTestSupport.settle(() -> !granted.isEmpty());
        assertEquals(1, granted.size());

        // A page's file input opens the system picker (request 100); the picked file goes back to the page.
        List<Uri[]> uploaded = new ArrayList<>();
        // uploaded::add takes the place of the page's file callback; the params ask for one image
        // in open mode.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uploaded::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        // The picker is started for a result from main, so main's shadow holds the intent and its
        // request code.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        Uri photo = Uri.parse("content://media/photo/1");
        // receiveResult delivers RESULT_OK and the picked Uri to main as a real result would. The
        // screen must pass it on to the page's callback as a one-element array.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, uploaded.get(0));
    }
}
