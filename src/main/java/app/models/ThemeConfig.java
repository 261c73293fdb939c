package app.models;

import io.realm.RealmObject;

/** The app theme (name, navigation, colours, font, logo). */
public class ThemeConfig extends RealmObject {
    public String appKey, theme, navigationType, variantSelectorType, primaryColor, secondaryColor, font, logoUrl;

    public String De() { return theme; }
}
