/*
 * Applies translated text to one content page: WeglotTranslator merges the JSON in args[0] with
 * the items mapping, and updates of type "page" set the page's name (keyName) or description
 * (keyDesc).
 */
package app.analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.shopify.ResultCallback2;
import common.ContentPage;
import translation.JsonUpdate;

public class PageJsonCallback implements ResultCallback2 {
    public final ArrayList items;
    public final ContentPage page;
    public final ResultCallback2 callback;

    public PageJsonCallback(ArrayList items, ContentPage page, ResultCallback2 callback) {
        this.items = items;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            Iterator iterator = WeglotTranslator
                    .merge((JSONObject) args[0], items)
                    .iterator();

            while (iterator.hasNext()) {
                JsonUpdate update = (JsonUpdate) iterator.next();
                // update.index is not read, since there is one page; when several updates target
                // the same field, the last value stays.
                if (update.type.equals("page")) {
                    if (update.field.equals("keyName")) {
                        page.setName(update.value);
                    } else if (update.field.equals("keyDesc")) {
                        page.setDescription(update.value);
                    }
                }
            }

            // Both outcomes report true with the same page object.
            callback.onResult(true, page);
        } else {
            callback.onResult(true, page);
        }

    }
}
