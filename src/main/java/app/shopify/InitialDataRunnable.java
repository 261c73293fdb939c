package app.shopify;

import app.deeplink.DeeplinkData;
import data.AppSettings;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

/** Same class as DeferredDeeplinkRunnable. */
public class InitialDataRunnable extends DeferredDeeplinkRunnable {
    public InitialDataRunnable(AppInitializer initializer, DeeplinkData link, InitialDataConfigDto data,
                               ThemeConfigDTO theme, AppSettings settings) {
        super(initializer, link, data, theme, settings);
    }
}
