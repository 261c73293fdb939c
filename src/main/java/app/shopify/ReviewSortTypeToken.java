package app.shopify;

import java.util.ArrayList;

import app.model.ReviewSortKey;
import app.reflect.TypeReference;

// Captures the generic list type used to restore the cached review sort options.
public class ReviewSortTypeToken extends TypeReference<ArrayList<ReviewSortKey>> {
    public ReviewSortTypeToken(AppInitializer appInitializer) {
    }
}
