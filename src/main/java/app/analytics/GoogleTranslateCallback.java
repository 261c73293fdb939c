/*
 * Reuses the LangShop answer parsing and overrides only key(), so the translated words are read
 * from the answer's "to_words" array.
 */
package app.analytics;

import java.util.List;

import app.translation.TranslationTerm;

/** The second provider's (Weglot's) answer {"to_words": [...]}, read like LangShop's. */
public class GoogleTranslateCallback extends LangShopTranslateCallback {
    public GoogleTranslateCallback(List<TranslationTerm> terms, List<?> items, TranslationResultHandler handler) {
        super(terms, items, handler);
    }

    @Override
    String key() {
        return "to_words";
    }
}
