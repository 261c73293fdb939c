package app.analytics;

import android.app.Activity;

import io.realm.Realm;
import model.ProductGroup;
import model.ProductOption;

/** Handles the home screen's taps: a banner opens the product list of its stored collection. */
public class ShowcasePresenter {
    public final Activity activity;
    public String showcaseId;

    public ShowcasePresenter(Activity activity) {
        this.activity = activity;
    }

    /** A listed entry's sub-entries, to choose one; the chosen one opens as a tap on it would. */
    public void openGroup(ProductGroup group, ProductOption option) {
        String[] titles = new String[option.getChildren().size()];
        for (int i = 0; i < titles.length; i++) titles[i] = option.getChildren().get(i).getTitle();
        new android.app.AlertDialog.Builder(activity).setTitle(option.getTitle()).setItems(titles, (d, which) -> {
            ProductOption child = option.getChildren().get(which);
            handleItemClick(child.getType(), child.getValue(), child.getTitle(), child);
        }).show();
    }

    /** A collection that is not stored opens nothing. */
    public void handleItemClick(String type, String value, String title, ProductOption option) {
        showcaseId = option.getId();
        boolean known = value != null && AppPreferences.findCategory(Realm.getDefaultInstance(), value) != null;
        new ShowcaseCallback(this, false, "COLLECTION_DEFAULT", value).onChanged(known);
    }
}
