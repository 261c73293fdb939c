package app.analytics;

/** Listener of the preview app's phone login (ShopneyLoginCallback). */
public interface LoginListener {
}
