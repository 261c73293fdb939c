/*
 * Applies the result of a shop languages request. On success it stores the list on the
 * application, picks the shop language that matches the device locale, records it with
 * BasketRepository and flags whether it differs from the saved setting. On failure the
 * language-changed flag is set to false. Either way it ends by calling presenter.translateStrings
 * with its languages and config, so translation runs after the flag is set.
 */
package app.shopify;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.swagger.client.model.InitialDataConfigDto;

import java.util.ArrayList;
import java.util.List;

import app.analytics.BasketRepository;
import app.analytics.ShopUtils;
import app.models.FeatureFlags;
import io.realm.Realm;

public final class LanguageConfigRunnable implements Runnable {
    public final AppInitializer presenter;

    public final boolean success;

    public final Object[] results;

    public final List languages;

    public final InitialDataConfigDto config;

    public LanguageConfigRunnable(AppInitializer presenter,
                                  boolean success,
                                  Object[] results,
                                  List languages,
                                  InitialDataConfigDto config) {
        this.presenter = presenter;
        this.success = success;
        this.results = results;
        this.languages = languages;
        this.config = config;
    }

    @Override
    public final void run() {
        if (success) {
            // results[0] is expected to hold the shop's language codes as strings.
            ArrayList<String> shopLanguages = (ArrayList<String>) results[0];
            BelritoApplication.instance.shopLanguages = shopLanguages;
            String shopLanguage = "";
            boolean isLanguageChanged = false;
            // With language regions enabled, a code such as de-DE matches on the part before the
            // hyphen. For example, with locale language de and the list [en, de-DE],
            // setLanguage(de) is called and shopLanguage becomes de.
            if (FeatureFlags.isLanguageRegionEnabled()) {
                // The loop does not break, so when several entries match, the last one decides
                // shopLanguage.
                for (String val : shopLanguages) {
                    if (val.contains("-") && val.split("-")[0].equals(ShopUtils.getLocale().getLanguage()
                    )) {
                        BasketRepository.setLanguage(val.split("-")[0]);
                        shopLanguage = val.split("-")[0];
                    } else if (val.equals(ShopUtils.getLocale().getLanguage())) {
                        BasketRepository.setLanguage(val);
                        shopLanguage = val;
                    }
                }
            } else {
                for (String val : shopLanguages) {
                    // A "zh" locale with country "tw" selects the shop's "tw" language.
                    if (ShopUtils.getLocale().getLanguage().equals("zh") && ShopUtils.getLocale().getCountry().toLowerCase()
                            .equals("tw") && val.equals("tw")) {
                        BasketRepository.setLanguage("tw");
                        shopLanguage = val;
                    } else if (val.equals(ShopUtils.getLocale().getLanguage())) {
                        BasketRepository.setLanguage(val);
                        shopLanguage = val;
                    }

                }
            }
            // The flag is set only if a shop language matched, a language is already saved, and
            // the two differ. An empty match or no saved language leaves it false.
            if (!TextUtils.isEmpty(shopLanguage)
                    && BasketRepository.getSettings(Realm.getDefaultInstance()).getLanguage() != null
                    && !BasketRepository.getSettings(Realm.getDefaultInstance()).getLanguage().equals(shopLanguage)
            ) {
                isLanguageChanged = true;
            }
            BasketRepository.setLanguageChanged(isLanguageChanged);
        } else {
            BasketRepository.setLanguageChanged(false);
        }
        presenter.translateStrings(languages, config);
    }
}
