package app.analytics;

import android.app.Activity;

import io.realm.Realm;
import model.ProductOption;

/** Handles the home screen's taps: a banner opens the product list of its stored collection. */
public class ShowcasePresenter {
    public final Activity activity;
    public String showcaseId;

    public ShowcasePresenter(Activity activity) {
        this.activity = activity;
    }

    /** A collection that is not stored opens nothing. */
    public void handleItemClick(String type, String value, String title, ProductOption option) {
        showcaseId = option.getId();
        boolean known = value != null && AppPreferences.findCategory(Realm.getDefaultInstance(), value) != null;
        new ShowcaseCallback(this, false, "COLLECTION_DEFAULT", value).onChanged(known);
    }
}
