/*
 * A mutable holder whose two public fields start null; a poster sets whichever suggestion source
 * it has.
 */
package events;

import org.json.JSONObject;

import app.storefront.CartModels;

/** Search suggestions for the search screen: a provider's JSON answer or the storefront's predictive search. */
public class SearchSuggestionEvent {
    public JSONObject json;
    public CartModels.PredictiveSearchResult predictiveSearch;
}
