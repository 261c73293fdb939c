/*
 * Runs at startup and decides between opening a deferred deeplink and going on with
 * AppInitializer.loadMenus. The link is opened with an ACTION_VIEW intent from the initializer's
 * application context. This happens only when the fb_deffered_deeplink preference is false and the
 * deeplink data carries a URI. A run that opens the link does not call loadMenus.
 */
package app.shopify;

import android.content.Intent;
import android.net.Uri;

import com.belrito.BelritoApplication;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

import app.deeplink.DeeplinkData;
import data.AppSettings;

public class DeferredDeeplinkRunnable implements Runnable {
    public final AppInitializer appInitializer;
    public final DeeplinkData deeplinkData;
    public final InitialDataConfigDto initialDataConfigDto;
    public final ThemeConfigDTO themeConfigDTO;
    public final AppSettings settings;

    @Override
    public final void run() {
        AppInitializer appInitializer = this.appInitializer;
        DeeplinkData deeplinkData = this.deeplinkData;
        InitialDataConfigDto initialDataConfigDto = this.initialDataConfigDto;
        ThemeConfigDTO themeConfigDTO = this.themeConfigDTO;
        AppSettings settings = this.settings;
        // The deferred deeplink is opened only once; otherwise the regular configuration continues.
        if (!BelritoApplication.instance.preferences.getBoolean("fb_deffered_deeplink", false) && deeplinkData != null) {
            Uri uri = deeplinkData.uri;
            // Deeplink data without a URI falls through to loadMenus without setting the
            // preference, so a later run checks the link again.
            if (uri != null) {
                // If the activity cannot be started, the regular configuration is applied and the
                // link is not marked handled.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    AppInitializer.appContext.startActivity(intent);
                } catch (Exception e) {
                    // settings is cast to AppConfig here and at the final call, so an AppSettings
                    // of any other type throws ClassCastException.
                    appInitializer.loadMenus(initialDataConfigDto, themeConfigDTO, (app.models.AppConfig) settings);
                    return;
                }
                // Marking the link handled before returning means later runs go straight to
                // loadMenus.
                BelritoApplication.instance.preferences.edit().putBoolean("fb_deffered_deeplink", true).apply();
                return;
            }
        }
        // Reached when the link was already handled, when no deeplink data was given, or when the
        // data had no URI.
        appInitializer.loadMenus(initialDataConfigDto, themeConfigDTO, (app.models.AppConfig) settings);
    }

    public DeferredDeeplinkRunnable(AppInitializer appInitializer, DeeplinkData deeplinkData, InitialDataConfigDto initialDataConfigDto, ThemeConfigDTO themeConfigDTO, AppSettings settings) {
        this.appInitializer = appInitializer;
        this.deeplinkData = deeplinkData;
        this.initialDataConfigDto = initialDataConfigDto;
        this.themeConfigDTO = themeConfigDTO;
        this.settings = settings;
    }
}
