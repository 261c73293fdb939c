package app.shopify;

import app.reflect.TypeReference;

import io.swagger.client.model.ShowcaseItemDto;

import java.util.ArrayList;

/** Type token for a list of showcase items. */
public class ShowcaseItemListToken extends TypeReference<ArrayList<ShowcaseItemDto>> {
    /**
     * The app argument is ignored. Only the generic supertype matters for deserialization.
     */
    public ShowcaseItemListToken(AppInitializer app) {
        super();
    }
}
