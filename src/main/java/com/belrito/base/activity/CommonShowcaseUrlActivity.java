/*
 * Shows the page from the "url" extra in a full-screen web view with a bottom bar of back, close
 * and browser buttons. Scrolling the page is reported to a MultiCallback2 bound to this screen,
 * and showBottomBar brings the bar back with a slide-in. Each listener receives this activity and
 * reaches its public fields.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.belrito.R;
import com.belrito.base.view.ObservableWebView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.callbacks.FilterClickHandler;
import app.callbacks.MultiCallback2;
import app.callbacks.NavigationClickListener;

/** A showcase's web page ("url"): a web view whose bottom bar (web back, close) hides on scrolling down. */
public class CommonShowcaseUrlActivity extends AppCompatActivity {
    public static int classInit;
    public ObservableWebView webView;
    public View bottomBar;
    public boolean isHiding;
    /**
     * Length of the bar's slide animation in milliseconds, the unit YoYo's duration takes.
     */
    public long animationDuration = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_showcase_url);
        webView = findViewById(R.id.showcaseWebView);
        bottomBar = findViewById(R.id.showcaseNavigation);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows open inside this view instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setOnScrollChangedCallback(new MultiCallback2(this, 1));
        findViewById(R.id.showcaseBack).setOnClickListener(new NavigationClickListener(this, 1));
        findViewById(R.id.showcaseClose).setOnClickListener(new FilterClickHandler(this, 0));
        findViewById(R.id.showcaseBrowser).setOnClickListener(new app.callbacks.ClickHandler(this, 1));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Slides the bottom bar back in. */
    public void showBottomBar() {
        // The bar is made visible before the animation starts, because a bar left GONE would slide
        // in unseen.
        bottomBar.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp).duration(animationDuration).playOn(bottomBar);
    }
}
