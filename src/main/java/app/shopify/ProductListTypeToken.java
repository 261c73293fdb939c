/*
 * Gson type token carrying the generic type ArrayList of PickupLocation, so a JSON array can be
 * read into that list type.
 */
package app.shopify;

import model.PickupLocation;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ProductListTypeToken extends TypeToken<ArrayList<PickupLocation>> {
}
