/*
 * The callback given to initLoyaltyLion builds the page first and then posts a ResultApplyTask to
 * the main looper, so the result reaches the fragment on the UI thread. The web view is returned
 * at once, and it stays empty until that task runs.
 */
package com.belrito.base.fragment.loyalty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.BaseFragment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.actions.ResultApplyTask;
import app.analytics.BasketRepository;
import app.models.Customer;
import app.shopify.AppInitializer;
import app.shopify.ResultCallback;
import io.realm.Realm;

/**
 * LoyaltyLion page: start-up's initLoyaltyLion gets the token and secret, then the programme's page loads in the web
 * view with the customer signed in (auth token = sha1 of id, date, email and secret).
 */
public class LoyaltyLionFragment extends BaseFragment {
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getSafeContext());
        webView.getSettings().setJavaScriptEnabled(true);
        AppInitializer.initLoyaltyLion(new ResultCallback() {
            @Override
            public void a(boolean success, Object... results) {
                // On failure the task gets null instead of an array, and page() is never called.
                new Handler(Looper.getMainLooper()).post(new ResultApplyTask(LoyaltyLionFragment.this, success, success ? new Object[]{page()} : null, 1));
            }
        });
        return webView;
    }

    String page() {
        // Reads the stored user from the default Realm. If there is no user, the calls on user
        // below throw.
        Customer user = BasketRepository.getUser(Realm.getDefaultInstance());
        // Whole seconds since the epoch. The same string goes into the page and into the hashed
        // text, so both carry one value.
        String date = String.valueOf(System.currentTimeMillis() / 1000);
        String token = BelritoApplication.instance.loyaltyToken;
        return "<div data-lion-integrated-page></div><script src=\"https://sdk.loyaltylion.net/static/2/loader.js\"></script>"
                + "<script>loyaltylion.init({token:'" + token + "',customer:{id:'" + user.getCustomerId() + "',email:'" + user.getEmail()
                + "'},auth:{date:'" + date + "',token:'" + sha1(user.getCustomerId() + date + user.getEmail() + BelritoApplication.instance.loyaltySecret)
                + "'}});</script>";
    }

    static String sha1(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the 20 digest bytes as unsigned, and %040x pads to 40
            // hex digits so leading zero bytes are kept.
            return String.format("%040x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
