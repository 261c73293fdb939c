// Stand-in for Google Places SDK's PlacesClient: answers autocomplete and place details from places-data.json.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlacesClient {
    private final JsonArray places;

    public PlacesClient() {
        // Answers come from the bundled places-data.json rather than Google's servers, and a
        // missing resource makes this constructor throw.
        try (Reader r = new InputStreamReader(PlacesClient.class.getResourceAsStream("places-data.json"), StandardCharsets.UTF_8)) {
            places = JsonParser.parseReader(r).getAsJsonArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Places whose "primary, secondary" text contains every typed word (case-insensitive). */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        if (request.query == null || request.query.trim().isEmpty()) {
            return new Task<>(null, new IllegalArgumentException("INVALID_REQUEST: empty query"));
        }
        String[] words = request.query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<AutocompletePrediction> found = new ArrayList<>();
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            // The request's session token is never read here, while the Places SDK uses it to
            // group a session's requests for billing.
            String primary = p.get("primary").getAsString(), secondary = p.get("secondary").getAsString();
            String text = (primary + ", " + secondary).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) found.add(new AutocompletePrediction(p.get("id").getAsString(), primary, secondary));
        }
        // The task is returned already finished, while the Places SDK completes it later.
        return new Task<>(FindAutocompletePredictionsResponse.newInstance(found), null);
    }

    /** The address components of the place with that id; an unknown id fails with NOT_FOUND. */
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("id").getAsString().equals(request.placeId)) continue;
            List<AddressComponent> parts = new ArrayList<>();
            if (request.fields.contains(Place.Field.ADDRESS_COMPONENTS)) {
                for (JsonElement c : p.getAsJsonArray("components")) {
                    JsonObject o = c.getAsJsonObject();
                    List<String> types = new ArrayList<>();
                    for (JsonElement t : o.getAsJsonArray("types")) types.add(t.getAsString());
                    parts.add(new AddressComponent(o.get("name").getAsString(), o.get("short").getAsString(), types));
                }
            }
            return new Task<>(FetchPlaceResponse.newInstance(new Place(parts.isEmpty() ? null : AddressComponents.newInstance(parts))), null);
        }
        // This fails with an IllegalArgumentException whose message carries NOT_FOUND, while the
        // Places SDK fails with an ApiException.
        return new Task<>(null, new IllegalArgumentException("NOT_FOUND: " + request.placeId));
    }
}
