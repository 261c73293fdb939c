package app.shopify;

import app.model.PickupLocation;
import app.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Carries the generic type ArrayList<PickupLocation> for reflective deserialization.
 */
public class ProductListTypeToken extends TypeToken<ArrayList<PickupLocation>> {
}
