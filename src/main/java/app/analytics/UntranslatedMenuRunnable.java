/*
 * Does the same saving and success report as the end of TranslationResultHandler, with no titles
 * changed.
 */
package app.analytics;

import java.util.List;

import app.models.MenuData;
import app.shopify.ResultCallback2;

/** Stores the menus untranslated when translation is off, then passes them on. */
public final class UntranslatedMenuRunnable implements Runnable {
    public final List<MenuData> menus;
    public final ResultCallback2 callback;

    public UntranslatedMenuRunnable(List<MenuData> menus, ResultCallback2 callback) {
        this.menus = menus;
        this.callback = callback;
    }

    @Override
    public void run() {
        BasketRepository.saveMenus(menus);
        // Reports true with the untouched list, so the caller proceeds as it would after a
        // translation.
        callback.a(true, menus);
    }
}
