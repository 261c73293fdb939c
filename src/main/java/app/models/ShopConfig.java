package app.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The shop's configuration and its languages (the chosen one in language). */
public class ShopConfig extends RealmObject {
    public String appKey, name, domain, webUrl, storefrontAccessToken, currency, language;
    public RealmList<Language> languages;

    public RealmList<Language> ze() { return languages; }
    public String getLanguage() { return language; }
}
