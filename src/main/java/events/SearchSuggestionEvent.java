package events;

import org.json.JSONObject;

import app.storefront.CartModels;

/** Suggestions for the typed search text: a search provider's JSON or the storefront's predictive search; both null clears them. */
public class SearchSuggestionEvent {
    public JSONObject json;
    public CartModels.PredictiveSearchResult predictiveSearch;
}
