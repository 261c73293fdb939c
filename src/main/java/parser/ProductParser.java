package parser;

import java.util.ArrayList;
import java.util.List;

import app.storefront.CartModels;

/** Reads the filters a product list answer offers: the filter groups that have values to choose. */
public class ProductParser {
    public static ArrayList<CartModels.CartOption> fromList(List groups) {
        ArrayList<CartModels.CartOption> filters = new ArrayList<>();
        if (groups == null) return filters;
        for (Object group : groups) {
            CartModels.CartOption filter = (CartModels.CartOption) group;
            List values = (List) filter.getField("values");
            if (values != null && !values.isEmpty()) filters.add(filter);
        }
        return filters;
    }
}
