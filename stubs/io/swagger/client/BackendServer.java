// Stand-in for the app's own REST backend: answers the io.swagger.client calls from backend-data.json and keeps what is posted.
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.Chat;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;
import io.swagger.client.model.CustomerInfoRequestDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.Message;
import io.swagger.client.model.MultiStoreDto;
import io.swagger.client.model.NotificationListPaginatedDto;
import io.swagger.client.model.PdpRichTextResponseDto;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.ProductReviewSummaryDto;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;
import io.swagger.client.model.ShowcaseItemDto;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;
import io.swagger.client.model.VoteReviewRequest;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BackendServer {
    private static final Gson GSON = new Gson();
    private static JsonObject data;
    private static final Set<String> sessions = new HashSet<>();
    private static final Set<String> previewTokens = new HashSet<>();
    private static final Set<String> devices = new HashSet<>();
    private static final Set<String> readIds = new HashSet<>();
    private static final Set<String> deliveredIds = new HashSet<>();
    private static final Set<String> deletedCustomers = new HashSet<>();
    private static final Set<String> customisedProducts = new HashSet<>();
    private static final Map<String, String> loyaltyTokens = new HashMap<>();

    private BackendServer() {
    }

    public static synchronized void reset() {
        data = null;
        for (Set<String> s : List.of(sessions, previewTokens, devices, readIds, deliveredIds, deletedCustomers,
                customisedProducts)) {
            s.clear();
        }
        loyaltyTokens.clear();
    }

    private static JsonObject data() {
        if (data == null) {
            try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("backend-data.json"),
                    StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(r).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    private static ApiException error(int code, String message) {
        return new ApiException(code, message);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static <T> List<T> list(JsonElement e, Class<T> type) {
        return GSON.fromJson(e, TypeToken.getParameterized(List.class, type).getType());
    }

    private static void check(String accessToken) throws ApiException {
        if (accessToken == null || !sessions.contains(accessToken)) {
            throw error(401, "Unauthorized");
        }
    }

    private static String lang(String lang) {
        JsonArray langs = data().getAsJsonArray("languages");
        String l = lang == null ? "" : lang.split("[-_]")[0].toLowerCase();
        return langs.contains(GSON.toJsonTree(l)) ? l : langs.get(0).getAsString();
    }

    // A shop language the data holds no texts in (one a translation service serves) gets the first language's.
    private static JsonElement byLang(String key, String lang) {
        JsonObject texts = data().getAsJsonObject(key);
        return texts.has(lang(lang)) ? texts.get(lang(lang)) : texts.get(lang(null));
    }

    // Product ids arrive as numbers, gids or base64 gids; all compare by their number.
    private static String productId(String id) {
        if (blank(id)) {
            return "";
        }
        if (!id.contains("/")) {
            try {
                String decoded = new String(Base64.getDecoder().decode(id), StandardCharsets.UTF_8);
                if (decoded.startsWith("gid://")) {
                    id = decoded;
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
        return id.substring(id.lastIndexOf('/') + 1);
    }

    public static synchronized AuthenticateResponseDto authenticate(AuthenticateDto body) throws ApiException {
        String storeToken = body.getStoreToken();
        if (blank(storeToken) || body.getEnvironment() == null) {
            throw error(400, "storeToken and environment are required");
        }
        JsonObject app = data().getAsJsonObject("app");
        boolean known = body.getEnvironment() == AuthenticateDto.EnvironmentEnum.PREVIEW
                ? previewTokens.contains(storeToken) : storeToken.equals(str(app, "storeToken"));
        if (!known) {
            throw error(400, "Unknown store token");
        }
        String store = body.getSelectedStore();
        if (!blank(store) && list(data().get("stores"), MultiStoreDto.class).stream().noneMatch(s -> store.equals(s.getStoreToken()))) {
            throw error(400, "Unknown store");
        }
        String accessToken = UUID.randomUUID().toString();
        sessions.add(accessToken);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", accessToken);
        o.add("multiStore", app.get("multiStore"));
        return GSON.fromJson(o, AuthenticateResponseDto.class);
    }

    public static synchronized ShopneyMobileLoginSuccessDto loginMobile(ShopneyMobileLoginDto body) throws ApiException {
        if (blank(body.getPhone()) || blank(body.getPassword())) {
            throw error(400, "phone and password are required");
        }
        for (JsonElement e : data().getAsJsonArray("previewUsers")) {
            JsonObject user = e.getAsJsonObject();
            if (body.getPhone().replace(" ", "").equals(str(user, "phone")) && body.getPassword().equals(str(user, "password"))) {
                previewTokens.add(str(user, "storeToken"));
                return GSON.fromJson(user, ShopneyMobileLoginSuccessDto.class);
            }
        }
        throw error(401, "Wrong phone or password");
    }

    public static synchronized List<MultiStoreDto> stores(String accessToken) throws ApiException {
        check(accessToken);
        return list(data().get("stores"), MultiStoreDto.class);
    }

    public static synchronized InitialDataConfigDto initialData(String accessToken, String lang) throws ApiException {
        check(accessToken);
        JsonObject o = data().getAsJsonObject("initialData").deepCopy();
        o.add("menus", byLang("menus", lang));
        o.add("categories", byLang("categories", lang));
        // The shop's languages, the one asked for marked current.
        JsonArray languages = new JsonArray();
        for (JsonElement code : data().getAsJsonArray("languages")) {
            JsonObject language = new JsonObject();
            language.add("code", code);
            language.addProperty("enabled", true);
            language.addProperty("current", code.getAsString().equals(lang(lang)));
            languages.add(language);
        }
        o.getAsJsonObject("shopConfig").add("languages", languages);
        return GSON.fromJson(o, InitialDataConfigDto.class);
    }

    public static synchronized Void deleteAccount(String accessToken, CustomerInfoRequestDto body) throws ApiException {
        check(accessToken);
        if (blank(body.getCustomerId()) || blank(body.getEmail())) {
            throw error(400, "customerId and email are required");
        }
        if (!deletedCustomers.add(productId(body.getCustomerId()))) {
            throw error(404, "Account not found");
        }
        return null;
    }

    public static synchronized List<ShowcaseItemDto> showcases(String accessToken, String lang) throws ApiException {
        check(accessToken);
        return list(byLang("showcases", lang), ShowcaseItemDto.class);
    }

    public static synchronized List<String> reviewSortOptions(String accessToken) throws ApiException {
        check(accessToken);
        return list(data().get("reviewSortOptions"), String.class);
    }

    public static synchronized Void enableCustomiser(String accessToken, ProductToEnableByIdDto body) throws ApiException {
        check(accessToken);
        if (blank(body.getProductId())) {
            throw error(400, "productId is required");
        }
        customisedProducts.add(productId(body.getProductId()));
        return null;
    }

    private static List<JsonObject> reviewsOf(String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("reviews")) {
            if (productId(id).equals(str(e.getAsJsonObject(), "productId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public static synchronized ProductReviewSummaryDto reviewSummary(String accessToken, String id) throws ApiException {
        check(accessToken);
        List<JsonObject> reviews = reviewsOf(id);
        double sum = 0;
        for (JsonObject r : reviews) {
            sum += r.get("rating").getAsInt();
        }
        JsonObject o = new JsonObject();
        o.addProperty("average", reviews.isEmpty() ? 0 : sum / reviews.size());
        o.addProperty("total", reviews.size());
        return GSON.fromJson(o, ProductReviewSummaryDto.class);
    }

    public static synchronized ProductReviewResponseWrapper reviews(String accessToken, String id, Integer page,
            Integer size, String sortKey) throws ApiException {
        check(accessToken);
        Comparator<JsonObject> byDate = Comparator.comparing(r -> str(r, "createDate"));
        Map<String, Comparator<JsonObject>> sorts = Map.of("NEWEST", byDate.reversed(), "OLDEST", byDate,
                "HIGHEST_RATING", Comparator.comparing((JsonObject r) -> r.get("rating").getAsInt()).reversed(),
                "LOWEST_RATING", Comparator.comparing(r -> r.get("rating").getAsInt()),
                "MOST_HELPFUL", Comparator.comparing((JsonObject r) -> r.get("likeCount").getAsInt()).reversed());
        Comparator<JsonObject> sort = sorts.get(sortKey == null ? "NEWEST" : sortKey);
        if (sort == null || page == null || page < 0 || size == null || size < 1) {
            throw error(400, "Invalid page, size or sortKey");
        }
        List<JsonObject> reviews = reviewsOf(id);
        reviews.sort(sort);
        JsonArray pageItems = new JsonArray();
        for (int i = page * size; i < Math.min(reviews.size(), (page + 1) * size); i++) {
            pageItems.add(reviews.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", reviews.size());
        o.add("reviews", pageItems);
        return GSON.fromJson(o, ProductReviewResponseWrapper.class);
    }

    public static synchronized Void createReview(String accessToken, CreateProductReviewRequest body) throws ApiException {
        check(accessToken);
        JsonObject r = GSON.toJsonTree(body).getAsJsonObject();
        int rating = r.has("rating") ? r.get("rating").getAsInt() : 0;
        if (blank(str(r, "productId")) || blank(str(r, "body")) || rating < 1 || rating > 5) {
            throw error(400, "productId, body and a rating from 1 to 5 are required");
        }
        JsonArray all = data().getAsJsonArray("reviews");
        r.remove("email");
        r.addProperty("id", "r" + (all.size() + 1));
        r.addProperty("productId", productId(str(r, "productId")));
        r.addProperty("createDate", Instant.now().toString());
        r.addProperty("likeCount", 0);
        r.addProperty("dislikeCount", 0);
        all.add(r);
        return null;
    }

    public static synchronized Void voteUp(String accessToken, VoteReviewRequest body) throws ApiException {
        return vote(accessToken, body, "likeCount");
    }

    public static synchronized Void voteDown(String accessToken, VoteReviewRequest body) throws ApiException {
        return vote(accessToken, body, "dislikeCount");
    }

    private static Void vote(String accessToken, VoteReviewRequest body, String count) throws ApiException {
        check(accessToken);
        for (JsonElement e : data().getAsJsonArray("reviews")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "id").equals(body.getReviewId())) {
                r.addProperty(count, r.get(count).getAsInt() + 1);
                return null;
            }
        }
        throw error(404, "Review not found");
    }

    public static synchronized PdpRichTextResponseDto richText(String accessToken, String id, String lang)
            throws ApiException {
        check(accessToken);
        JsonObject texts = data().getAsJsonObject("richTexts").getAsJsonObject(productId(id));
        if (texts == null) {
            throw error(404, "No rich text for this product");
        }
        JsonObject o = new JsonObject();
        o.addProperty("productId", productId(id));
        o.add("content", texts.has(lang(lang)) ? texts.get(lang(lang)) : texts.get(lang(null)));
        return GSON.fromJson(o, PdpRichTextResponseDto.class);
    }

    private static JsonObject loyalty(String programme, String customerId) throws ApiException {
        JsonObject settings = data().getAsJsonObject("loyalty").getAsJsonObject(programme);
        if (!settings.get("enabled").getAsBoolean()) {
            throw error(404, programme + " is not enabled");
        }
        if (blank(customerId) || deletedCustomers.contains(productId(customerId))) {
            throw error(400, "Unknown customer");
        }
        JsonObject o = new JsonObject();
        o.addProperty("token", loyaltyTokens.computeIfAbsent(programme + ":" + productId(customerId),
                k -> programme + "_" + UUID.randomUUID()));
        o.add("secret", settings.get("secret"));
        return o;
    }

    public static synchronized SmileCredentialDTO initSmile(String accessToken, SmileInitDTO body) throws ApiException {
        check(accessToken);
        return GSON.fromJson(loyalty("smile", body.getCustomerId()), SmileCredentialDTO.class);
    }

    public static synchronized LoyaltyLionCredentialDTO initLoyaltyLion(String accessToken, LoyaltyLionInitRequestDTO body)
            throws ApiException {
        check(accessToken);
        if (blank(body.getEmail())) {
            throw error(400, "email is required");
        }
        return GSON.fromJson(loyalty("loyaltyLion", body.getCustomerId()), LoyaltyLionCredentialDTO.class);
    }

    public static synchronized Void registerDevice(String accessToken, String deviceToken) throws ApiException {
        check(accessToken);
        if (blank(deviceToken)) {
            throw error(400, "deviceToken is required");
        }
        devices.add(deviceToken);
        return null;
    }

    public static synchronized NotificationListPaginatedDto notifications(String accessToken, Integer page, Integer size)
            throws ApiException {
        check(accessToken);
        if (page == null || page < 0 || size == null || size < 1) {
            throw error(400, "Invalid page or size");
        }
        JsonArray all = data().getAsJsonArray("notifications");
        JsonArray results = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            JsonObject n = all.get(i).getAsJsonObject().deepCopy();
            n.addProperty("read", readIds.contains(str(n, "id")));
            n.addProperty("delivered", deliveredIds.contains(str(n, "id")));
            results.add(n);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("results", results);
        return GSON.fromJson(o, NotificationListPaginatedDto.class);
    }

    public static synchronized Void markNotification(String accessToken, String id, boolean read) throws ApiException {
        check(accessToken);
        for (JsonElement e : data().getAsJsonArray("notifications")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                (read ? readIds : deliveredIds).add(id);
                return null;
            }
        }
        throw error(404, "Notification not found");
    }

    public static synchronized CurrencyRateResponseDto currencyRate(String accessToken, CurrencyRateDto body)
            throws ApiException {
        check(accessToken);
        JsonObject rates = data().getAsJsonObject("currencyRates");
        if (body.getAmount() == null || body.getFrom() == null || body.getTo() == null || !rates.has(body.getFrom())
                || !rates.has(body.getTo())) {
            throw error(400, "Unknown currency or amount");
        }
        JsonObject o = new JsonObject();
        o.addProperty("amount", body.getAmount() * rates.get(body.getTo()).getAsDouble()
                / rates.get(body.getFrom()).getAsDouble());
        return GSON.fromJson(o, CurrencyRateResponseDto.class);
    }

    public static synchronized List<Chat> chats(String accessToken, String deviceId, String visitorId) throws ApiException {
        check(accessToken);
        if (blank(deviceId) && blank(visitorId)) {
            throw error(400, "deviceId or visitorId is required");
        }
        JsonArray mine = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("chats")) {
            JsonObject c = e.getAsJsonObject();
            if (!blank(deviceId) && deviceId.equals(str(c, "deviceId")) || !blank(visitorId) && visitorId.equals(str(c, "visitorId"))) {
                mine.add(c);
            }
        }
        return list(mine, Chat.class);
    }

    public static synchronized boolean isRegistered(String deviceToken) {
        return devices.contains(deviceToken);
    }

    public static synchronized Message sendMessage(String accessToken, String deviceId, String visitorId, String senderName,
            String text) throws ApiException {
        check(accessToken);
        if (blank(deviceId) && blank(visitorId) || blank(text)) {
            throw error(400, "deviceId or visitorId and text are required");
        }
        JsonObject chat = null;
        JsonArray chats = data().getAsJsonArray("chats");
        for (JsonElement e : chats) {
            JsonObject c = e.getAsJsonObject();
            if (!blank(deviceId) && deviceId.equals(str(c, "deviceId")) || !blank(visitorId) && visitorId.equals(str(c, "visitorId"))) {
                chat = c;
            }
        }
        String now = Instant.now().toString();
        if (chat == null) {
            chat = new JsonObject();
            chat.addProperty("id", "c" + (chats.size() + 1));
            chat.addProperty("deviceId", deviceId);
            chat.addProperty("visitorId", visitorId);
            chat.addProperty("createDate", now);
            chat.addProperty("status", "OPEN");
            chat.add("messages", new JsonArray());
            chats.add(chat);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", "cm" + UUID.randomUUID());
        m.addProperty("chatId", str(chat, "id"));
        m.addProperty("deviceId", deviceId);
        m.addProperty("senderId", blank(visitorId) ? deviceId : visitorId);
        m.addProperty("senderName", senderName);
        m.addProperty("text", text);
        m.addProperty("type", "TEXT");
        m.addProperty("createDate", now);
        chat.getAsJsonArray("messages").add(m);
        return GSON.fromJson(m, Message.class);
    }
}
