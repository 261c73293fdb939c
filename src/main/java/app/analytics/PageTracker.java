package app.analytics;

import java.util.ArrayList;

import app.models.FeatureFlags;
import app.shopify.ResultCallback2;
import common.ContentPage;
import translation.JsonUpdate;

/** Translates a content page's title and body (LangShop, else Weglot); PageJsonCallback applies the answer. */
public final class PageTracker {
    public static void handle(ContentPage page, ResultCallback2 callback) {
        ArrayList<JsonUpdate> items = new ArrayList<>();
        add(items, "keyName", page.getTitle());
        add(items, "keyDesc", page.getContent());
        PageJsonCallback translated = new PageJsonCallback(items, page, callback);
        if (FeatureFlags.isLangShopEnabled()) {
            WeglotTranslator.pushTranslations("https://api.langshop.app/translate", items, translated);
        } else if (FeatureFlags.isWeglotEnabled()) {
            WeglotTranslator.requestTranslations(WeglotTranslator.buildTranslateUrl(), items, translated);
        } else {
            translated.onResult(false);
        }
    }

    static void add(ArrayList<JsonUpdate> items, String field, String text) {
        if (text == null || text.isEmpty()) return;
        JsonUpdate item = new JsonUpdate();
        item.type = "page";
        item.field = field;
        item.value = text;
        items.add(item);
    }
}
