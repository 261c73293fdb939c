/*
 * Applies a menu-title translation answer: each returned term's key is parsed as a menu position
 * and that menu's title is replaced. The menus are then saved and handed to the wrapped callback
 * with success true.
 */
package app.analytics;

import java.util.List;

import app.models.MenuData;
import app.shopify.ResultCallback2;
import app.translation.TranslationTerm;

/** Writes translated menu titles back by term key, stores the menus and passes them on; a failed translation keeps them untranslated. */
public class TranslationResultHandler implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final List<MenuData> menus;

    public TranslationResultHandler(ResultCallback2 callback, List<MenuData> menus) {
        this.callback = callback;
        this.menus = menus;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (success && results != null && results.length > 0 && results[0] instanceof List) {
            for (Object o : (List<?>) results[0]) {
                TranslationTerm term = (TranslationTerm) o;
                // Keys are positions as strings, e.g. "2" sets menus.get(2); a non-numeric key
                // throws NumberFormatException.
                menus.get(Integer.parseInt(term.key)).setTitle(term.value);
            }
        }
        BasketRepository.saveMenus(menus);
        callback.a(true, menus);
    }
}
