/*
 * Listens for SDK initialization. Once onInitialized fires, it hands the initialized SdkInit, the
 * stored initial data config, the theme config and the app settings to DeferredDeeplinkRunnable.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import data.AppSettings;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;
import sdk.SdkInit;

public final class InitialDataCallback implements SdkInit.SdkInitListener {

    public final AppInitializer presenter;
    public final InitialDataConfigDto initialDataConfig;
    public final ThemeConfigDTO themeConfig;
    public final AppSettings languageList;

    public InitialDataCallback(AppInitializer presenter,
                               InitialDataConfigDto initialDataConfig,
                               ThemeConfigDTO themeConfig,
                               AppSettings languageList) {
        this.presenter = presenter;
        this.initialDataConfig = initialDataConfig;
        this.themeConfig = themeConfig;
        this.languageList = languageList;
    }

    @Override
    public final void onInitialized(SdkInit sdkInit) {
        // Posting through a Handler on the main looper runs the follow-up on the UI thread,
        // whichever thread delivers the SDK callback.
        new Handler(Looper.getMainLooper()).post(new DeferredDeeplinkRunnable(presenter, sdkInit, initialDataConfig, themeConfig, languageList));
    }
}
