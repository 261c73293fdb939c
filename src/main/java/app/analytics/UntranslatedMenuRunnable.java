package app.analytics;

import java.util.List;

import app.models.MenuData;
import app.shopify.ResultCallback2;

/** Passes the menus on untranslated when translation is off. */
public final class UntranslatedMenuRunnable implements Runnable {
    public final List<MenuData> menus;
    public final ResultCallback2 callback;

    public UntranslatedMenuRunnable(List<MenuData> menus, ResultCallback2 callback) {
        this.menus = menus;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.a(true, menus);
    }
}
