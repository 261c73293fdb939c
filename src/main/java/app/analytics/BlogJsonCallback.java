/*
 * Applies translated text to a list of blogs. WeglotTranslator merges the JSON in args[0] with the
 * items mapping, and each resulting update of type "blog" overwrites one blog's name or
 * description. The downstream callback then gets the same list object, changed in place.
 */
package app.analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback2;
import app.model.Blog;
import translation.JsonUpdate;

public class BlogJsonCallback implements ResultCallback2 {
    public final ArrayList items;
    public final List blogs;
    public final ResultCallback2 callback;

    public BlogJsonCallback(ArrayList items, List blogs, ResultCallback2 callback) {
        this.items = items;
        this.blogs = blogs;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        // Both outcomes report true downstream; on failure the blogs are passed on untranslated.
        if (success) {
            Iterator iterator = WeglotTranslator
                    .merge((JSONObject) args[0], items)
                    .iterator();

            while (iterator.hasNext()) {
                JsonUpdate update = (JsonUpdate) iterator.next();
                if (update.type.equals("blog")) {
                    // update.index picks the blog, e.g. index 2 with field keyDesc sets
                    // blogs.get(2)'s description; an index past the end of the list throws.
                    if (update.field.equals("keyName")) {
                        ((Blog) blogs.get(update.index)).setName(update.value);
                    } else if (update.field.equals("keyDesc")) {
                        ((Blog) blogs.get(update.index)).setDescription(update.value);
                    }
                }
            }

            callback.onResult(true, blogs);
        } else {
            callback.onResult(true, blogs);
        }

    }
}
