// Stand-in for the Shopify Storefront API's mutations: checkouts, carts and customers kept in memory.
package storefrontserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static storefrontserver.StorefrontServer.*;

final class Mutations {
    static final Set<String> ROOTS = Set.of(("checkoutCreate checkoutLineItemsAdd checkoutLineItemsReplace checkoutLineItemsUpdate"
            + " checkoutLineItemsRemove checkoutEmailUpdateV2 checkoutShippingAddressUpdateV2 checkoutShippingLineUpdate"
            + " checkoutDiscountCodeApplyV2 checkoutDiscountCodeRemove checkoutGiftCardsAppend checkoutGiftCardApply checkoutGiftCardRemoveV2"
            + " checkoutAttributesUpdateV2 checkoutCustomerAssociateV2 checkoutCompleteFree checkoutCompleteWithCreditCardV2"
            + " checkoutCompleteWithTokenizedPaymentV3 customerCreate customerAccessTokenCreate customerAccessTokenRenew"
            + " customerAccessTokenDelete customerRecover customerUpdate customerAddressCreate customerAddressUpdate"
            + " customerAddressDelete customerDefaultAddressUpdate cartCreate cartLinesAdd cartLinesUpdate cartLinesRemove").split(" "));
    static final String FIELDS = "checkout checkoutUserErrors customerUserErrors userErrors field message code queueToken"
            + " webUrl completedAt lineItems variant discountAllocations allocatedAmount discountApplication discountApplications"
            + " lineItemsSubtotalPrice subtotalPrice totalTax totalPrice paymentDue taxesIncluded taxExempt requiresShipping ready"
            + " availableShippingRates shippingRates shippingLine appliedGiftCards balance amountUsed presentmentAmountUsed"
            + " lastCharacters allocationMethod targetSelection targetType applicable value percentage orderStatusUrl order"
            + " buyerIdentity note customAttributes key customer customerAccessToken accessToken expiresAt deletedAccessToken"
            + " deletedCustomerAccessTokenId customerAddress deletedCustomerAddressId payment errorMessage transaction kind"
            + " statusV2 test idempotencyKey cart checkoutUrl lines merchandise attributes cost amountPerQuantity"
            + " compareAtAmountPerQuantity subtotalAmount totalAmount totalTaxAmount totalQuantity";
    static boolean paymentsSucceed;
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    interface Change {
        void apply(JsonObject target, JsonArray errs, JsonObject payload);
    }

    private Mutations() {
    }

    static JsonElement run(String n, Map<String, JsonElement> a) {
        JsonObject in = obj(a.get("input")) != null ? obj(a.get("input")) : new JsonObject();
        boolean cart = n.startsWith("cart");
        String list = cart ? "lines" : "lineItems";
        return switch (n) {
            case "checkoutCreate" -> create(jo("id", null, "lineItems", new JsonArray(), "customAttributes", new JsonArray(), "_cards", new JsonArray(), "email", null,
                    "note", null, "shippingAddress", null, "shippingLine", null, "completedAt", null, "orderStatusUrl", null, "order", null,
                    "taxExempt", false, "taxesIncluded", false), "Checkout", (c, e, p) -> {
                lines(c, arr(in.get("lineItems")), true, e, "input");
                if (in.has("email")) email(c, str(in.get("email")), e, "input", "email");
                if (obj(in.get("shippingAddress")) != null) shippingAddress(c, obj(in.get("shippingAddress")), e, "shippingAddress");
                for (String k : new String[]{"note", "customAttributes", "buyerIdentity"}) if (in.has(k)) c.add(k, in.get(k));
            });
            case "cartCreate" -> create(jo("id", null, "lines", new JsonArray(), "attributes", new JsonArray(), "note", null, "buyerIdentity", new JsonObject()), "Cart", (c, e, p) -> {
                lines(c, arr(in.get("lines")), true, e, "input");
                for (String k : new String[]{"note", "attributes", "buyerIdentity"}) if (in.has(k)) c.add(k, in.get(k));
            });
            case "checkoutLineItemsAdd", "checkoutLineItemsReplace", "cartLinesAdd" -> change(a, cart, (c, e, p) -> lines(c, arr(a.get(list)), n.endsWith("Replace"), e));
            case "checkoutLineItemsUpdate", "cartLinesUpdate" -> change(a, cart, (c, e, p) -> {
                JsonArray li = arr(a.get(list));
                for (int i = 0; i < li.size(); i++) {
                    JsonObject l = obj(li.get(i)), line = find(c.getAsJsonArray(list), str(l.get("id")));
                    String vid = str(l.get(cart ? "merchandiseId" : "variantId"));
                    if (line == null || vid != null && !"ProductVariant".equals(typeOf(vid))) {
                        e.add(err(line == null ? "LINE_ITEM_NOT_FOUND" : "INVALID", path(list, i, line == null ? "id" : "variantId"), line == null ? "Line item does not exist" : "Variant is invalid"));
                        continue;
                    }
                    if (vid != null) line.addProperty(cart ? "merchandise" : "variant", vid);
                    for (String k : new String[]{"quantity", cart ? "attributes" : "customAttributes"}) if (l.has(k)) line.add(k, l.get(k));
                }
                c.getAsJsonArray(list).asList().removeIf(l -> num(l.getAsJsonObject().get("quantity")) <= 0);
                stock(c, e);
            });
            case "checkoutLineItemsRemove", "cartLinesRemove" -> change(a, cart, (c, e, p) -> {
                JsonArray rm = arr(a.get(cart ? "lineIds" : "lineItemIds"));
                for (int i = 0; i < rm.size(); i++) {
                    JsonObject line = find(c.getAsJsonArray(list), str(rm.get(i)));
                    if (line == null) e.add(err("LINE_ITEM_NOT_FOUND", path(cart ? "lineIds" : "lineItemIds", i), "Line item does not exist"));
                    else c.getAsJsonArray(list).remove(line);
                }
            });
            case "checkoutEmailUpdateV2" -> change(a, false, (c, e, p) -> email(c, str(a.get("email")), e, "email"));
            case "checkoutShippingAddressUpdateV2" -> change(a, false, (c, e, p) -> shippingAddress(c, obj(a.get("shippingAddress")), e, "shippingAddress"));
            case "checkoutShippingLineUpdate" -> change(a, false, (c, e, p) -> {
                JsonObject avail = obj(c.get("availableShippingRates"));
                JsonObject r = avail == null ? null : find(avail.getAsJsonArray("shippingRates"), str(a.get("shippingRateHandle")), "handle");
                if (r == null) e.add(err("INVALID", path("shippingRateHandle"), "Shipping rate is not available for this checkout"));
                else c.add("shippingLine", r.deepCopy());
            });
            case "checkoutDiscountCodeApplyV2" -> change(a, false, (c, e, p) -> {
                JsonObject d = find(db.getAsJsonArray("discountCodes"), String.valueOf(str(a.get("discountCode"))).toUpperCase(), "code");
                if (d == null) e.add(err("DISCOUNT_NOT_FOUND", path("discountCode"), "Unable to find a valid discount matching the code entered"));
                else if (num(c.get("lineItemsSubtotalPrice")) < num(d.get("_minimum"))) e.add(err("DISCOUNT_CODE_APPLICATION_FAILED", path("discountCode"),
                        "Spend " + money(num(d.get("_minimum"))).get("amount").getAsString() + " " + cur() + " to use this discount code"));
                else c.add("_code", d.get("code"));
            });
            case "checkoutDiscountCodeRemove" -> change(a, false, (c, e, p) -> c.add("_code", JsonNull.INSTANCE));
            case "checkoutGiftCardsAppend", "checkoutGiftCardApply" -> change(a, false, (c, e, p) -> {
                JsonArray codes = a.containsKey("giftCardCode") ? path(str(a.get("giftCardCode"))) : arr(a.get("giftCardCodes")), cards = c.getAsJsonArray("_cards");
                for (int i = 0; i < codes.size(); i++) {
                    JsonObject g = find(db.getAsJsonArray("giftCards"), str(codes.get(i)).replaceAll("[\\s-]", "").toUpperCase(), "code");
                    if (g == null) e.add(err("GIFT_CARD_CODE_INVALID", path("giftCardCodes", i), "Gift card code is invalid"));
                    else if (num(g.get("balance")) <= 0) e.add(err("GIFT_CARD_DEPLETED", path("giftCardCodes", i), "Gift card has no balance"));
                    else if (cards.contains(g.get("code"))) e.add(err("GIFT_CARD_ALREADY_APPLIED", path("giftCardCodes", i), "Gift card has already been applied"));
                    else cards.add(g.get("code"));
                }
            });
            case "checkoutGiftCardRemoveV2" -> change(a, false, (c, e, p) -> {
                JsonObject g = find(c.getAsJsonArray("appliedGiftCards"), str(a.get("appliedGiftCardId")));
                if (g == null) e.add(err("GIFT_CARD_NOT_FOUND", path("appliedGiftCardId"), "Applied gift card does not exist"));
                else c.getAsJsonArray("_cards").remove(g.get("_code"));
            });
            case "checkoutAttributesUpdateV2" -> change(a, false, (c, e, p) -> {
                for (String k : new String[]{"note", "customAttributes"}) if (in.has(k)) c.add(k, in.get(k));
            });
            case "checkoutCustomerAssociateV2" -> change(a, false, (c, e, p) -> {
                JsonObject cu = customer(str(a.get("customerAccessToken")));
                if (cu == null) {
                    e.add(err("INVALID", path("customerAccessToken"), "Customer access token is invalid"));
                    return;
                }
                c.add("_customer", cu.get("id"));
                if (str(c.get("email")) == null) c.add("email", cu.get("email"));
                p.add("customer", cu);
            });
            case "checkoutCompleteFree", "checkoutCompleteWithCreditCardV2", "checkoutCompleteWithTokenizedPaymentV3" -> change(a, false, (c, e, p) -> complete(c, e, p, n.endsWith("Free") ? null : obj(a.get("payment"))));
            default -> customerMutation(n, a, in);
        };
    }

    private static JsonElement customerMutation(String n, Map<String, JsonElement> a, JsonObject in) {
        JsonArray e = new JsonArray();
        JsonObject p = payload(n.equals("customerCreate") ? "customer" : "customerAccessToken", null, e);
        String t = str(a.get("customerAccessToken"));
        switch (n) {
            case "customerCreate": {
                String pw = str(in.get("password"));
                checkEmail(str(in.get("email")), null, e, "input", "email");
                if (pw == null || pw.length() < 5) e.add(err("TOO_SHORT", path("input", "password"), "Password is too short (minimum is 5 characters)"));
                if (!e.isEmpty()) return p;
                JsonObject cu = jo("id", "gid://shopify/Customer/" + ++seq, "email", in.get("email"), "firstName", in.get("firstName"), "lastName", in.get("lastName"),
                        "phone", in.get("phone"), "_password", pw, "acceptsMarketing", bool(in.get("acceptsMarketing")), "createdAt", now(0), "updatedAt", now(0),
                        "tags", new JsonArray(), "defaultAddress", null, "addresses", new JsonArray(), "orders", new JsonArray());
                db.getAsJsonArray("customers").add(cu);
                ids.put(str(cu.get("id")), cu);
                p.add("customer", cu);
                return p;
            }
            case "customerAccessTokenCreate": {
                JsonObject cu = byEmail(str(in.get("email")));
                if (cu == null || !str(cu.get("_password")).equals(str(in.get("password")))) e.add(err("UNIDENTIFIED_CUSTOMER", null, "Unidentified customer"));
                else p.add("customerAccessToken", token(cu));
                return p;
            }
            case "customerAccessTokenRenew":
            case "customerAccessTokenDelete":
                if (customer(t) == null) {
                    e.add(err("TOKEN_INVALID", path("customerAccessToken"), "Access token does not exist"));
                } else if (n.endsWith("Renew")) {
                    tokens.get(t).addProperty("expiresAt", now(30));
                    p.add("customerAccessToken", tokens.get(t));
                } else {
                    tokens.remove(t);
                    p.addProperty("deletedAccessToken", t);
                    p.addProperty("deletedCustomerAccessTokenId", "gid://shopify/CustomerAccessToken/" + Integer.toHexString(t.hashCode()));
                }
                return p;
            case "customerRecover": {
                JsonObject cu = byEmail(str(a.get("email")));
                if (cu == null) e.add(err("UNIDENTIFIED_CUSTOMER", path("email"), "Could not find customer"));
                else cu.addProperty("_recoverySentAt", now(0));
                return p;
            }
            default:
                return onCustomer(n, a);
        }
    }

    private static JsonElement onCustomer(String n, Map<String, JsonElement> a) {
        JsonArray e = new JsonArray();
        String key = n.startsWith("customerAddressC") || n.startsWith("customerAddressU") ? "customerAddress" : "customer";
        String idArg = n.equals("customerDefaultAddressUpdate") ? "addressId" : "id";
        JsonObject p = payload(key, null, e), orig = customer(str(a.get("customerAccessToken")));
        if (orig == null) {
            e.add(err("TOKEN_INVALID", path("customerAccessToken"), "Customer access token is invalid"));
            return p;
        }
        JsonObject cu = orig.deepCopy();
        JsonArray addrs = cu.getAsJsonArray("addresses");
        JsonObject old = find(addrs, str(a.get(idArg)));
        if (old == null && !n.equals("customerUpdate") && !n.equals("customerAddressCreate")) {
            e.add(err("NOT_FOUND", path(idArg), "Address does not exist"));
            return p;
        }
        switch (n) {
            case "customerUpdate" -> {
                JsonObject in = obj(a.get("customer")) != null ? obj(a.get("customer")) : new JsonObject();
                if (in.has("email")) checkEmail(str(in.get("email")), orig, e, "customer", "email");
                for (String k : new String[]{"email", "firstName", "lastName", "phone", "acceptsMarketing"}) if (in.has(k)) cu.add(k, in.get(k));
                String pw = str(in.get("password"));
                if (pw != null && pw.length() < 5) e.add(err("TOO_SHORT", path("customer", "password"), "Password is too short (minimum is 5 characters)"));
                if (pw != null && e.isEmpty()) {
                    cu.addProperty("_password", pw);
                    tokens.values().removeIf(x -> str(x.get("_customer")).equals(str(orig.get("id"))));
                    p.add("customerAccessToken", token(orig));
                }
            }
            case "customerAddressCreate", "customerAddressUpdate" -> {
                String id = old != null ? str(old.get("id")) : "gid://shopify/MailingAddress/" + ++seq + "?model_name=CustomerAddress";
                JsonObject ad = address(obj(a.get("address")), old, id, e, "address");
                if (ad == null) break;
                if (old != null) addrs.set(addrs.asList().indexOf(old), ad);
                else addrs.add(ad);
                if (str(cu.get("defaultAddress")) == null) cu.addProperty("defaultAddress", id);
                p.add("customerAddress", ad);
            }
            case "customerAddressDelete" -> {
                addrs.remove(old);
                ids.remove(str(old.get("id")));
                if (old.get("id").equals(cu.get("defaultAddress"))) cu.add("defaultAddress", addrs.isEmpty() ? JsonNull.INSTANCE : addrs.get(0).getAsJsonObject().get("id"));
                p.add("deletedCustomerAddressId", old.get("id"));
            }
            default -> cu.add("defaultAddress", old.get("id"));
        }
        if (!e.isEmpty()) return payload(key, null, e);
        cu.addProperty("updatedAt", now(0));
        cu.entrySet().forEach(x -> orig.add(x.getKey(), x.getValue()));
        index(orig);
        if (key.equals("customer")) p.add("customer", orig);
        return p;
    }

    // ---- shared helpers ----

    static JsonObject err(String code, JsonArray field, String message) {
        return jo("code", code, "field", field, "message", message);
    }

    static JsonArray path(Object... parts) {
        JsonArray r = new JsonArray();
        for (Object o : parts) r.add(String.valueOf(o));
        return r;
    }

    private static JsonObject payload(String key, JsonElement v, JsonArray errs) {
        return jo(key, v, "checkoutUserErrors", errs, "customerUserErrors", errs, "userErrors", errs);
    }

    private static String typeOf(String id) {
        JsonObject o = id == null ? null : ids.get(id);
        return o == null ? null : type(o);
    }

    private static JsonObject find(JsonArray a, String v, String... key) {
        for (JsonElement x : a) if (v != null && v.equals(str(x.getAsJsonObject().get(key.length > 0 ? key[0] : "id")))) return x.getAsJsonObject();
        return null;
    }

    private static JsonObject create(JsonObject c, String type, Change ch) {
        String token = UUID.randomUUID().toString().replace("-", ""), key = UUID.randomUUID().toString().replace("-", "");
        String url = str(db.getAsJsonObject("shop").getAsJsonObject("primaryDomain").get("url"));
        boolean ck = type.equals("Checkout");
        c.addProperty("id", "gid://shopify/" + type + "/" + token + (ck ? "?key=" + key : ""));
        c.addProperty(ck ? "webUrl" : "checkoutUrl", url + (ck ? "/1/checkouts/" : "/cart/c/") + token + "?key=" + key);
        c.addProperty("createdAt", now(0));
        JsonArray e = new JsonArray();
        JsonObject p = payload(type.toLowerCase(), null, e);
        ch.apply(c, e, p);
        if (!e.isEmpty()) return p;
        recompute(c);
        ids.put(str(c.get("id")), c);
        p.add(type.toLowerCase(), c);
        if (ck) p.addProperty("queueToken", UUID.randomUUID().toString());
        return p;
    }

    private static JsonObject change(Map<String, JsonElement> a, boolean cart, Change ch) {
        String type = cart ? "Cart" : "Checkout", key = type.toLowerCase();
        JsonArray e = new JsonArray();
        JsonObject c = ids.get(String.valueOf(str(a.get(key + "Id")))), p = payload(key, null, e);
        if (c == null || !type.equals(type(c))) {
            e.add(err("INVALID", path(key + "Id"), type + " does not exist"));
            return p;
        }
        p.add(key, c);
        if (str(c.get("completedAt")) != null) {
            e.add(err("ALREADY_COMPLETED", null, "Checkout is already completed."));
            return p;
        }
        JsonObject copy = c.deepCopy();
        ch.apply(copy, e, p);
        if (e.isEmpty()) {
            recompute(copy);
            copy.entrySet().forEach(x -> c.add(x.getKey(), x.getValue()));
        }
        return p;
    }

    private static void lines(JsonObject c, JsonArray in, boolean replace, JsonArray e, String... prefix) {
        boolean cart = "Cart".equals(type(c));
        String list = cart ? "lines" : "lineItems", ref = cart ? "merchandise" : "variant", attr = cart ? "attributes" : "customAttributes";
        String pre = prefix.length > 0 ? prefix[0] + "." : "";
        JsonArray ls = replace ? new JsonArray() : c.getAsJsonArray(list);
        for (int i = 0; i < in.size(); i++) {
            JsonObject li = obj(in.get(i));
            String vid = str(li.get(cart ? "merchandiseId" : "variantId"));
            int q = li.has("quantity") ? li.get("quantity").getAsInt() : 1;
            if (!"ProductVariant".equals(typeOf(vid)) || q < 1) {
                e.add(err("INVALID", path((pre + list + "." + i + (q < 1 ? ".quantity" : cart ? ".merchandiseId" : ".variantId")).split("\\.")),
                        q < 1 ? "Quantity must be greater than or equal to 1" : "Variant is invalid"));
                continue;
            }
            JsonElement at = li.has(attr) ? li.get(attr) : new JsonArray();
            JsonObject same = null;
            for (JsonElement x : ls) if (vid.equals(str(x.getAsJsonObject().get(ref))) && at.equals(x.getAsJsonObject().get(attr))) same = x.getAsJsonObject();
            if (same != null) same.addProperty("quantity", same.get("quantity").getAsInt() + q);
            else ls.add(jo("id", "gid://shopify/" + (cart ? "CartLine/" : "CheckoutLineItem/") + ++seq + "?" + type(c).toLowerCase() + "="
                    + str(c.get("id")).replaceAll("^.*/|\\?.*$", ""), ref, vid, "quantity", q, attr, at));
        }
        c.add(list, ls);
        stock(c, e);
    }

    private static void stock(JsonObject c, JsonArray e) {
        boolean cart = "Cart".equals(type(c));
        JsonArray ls = c.getAsJsonArray(cart ? "lines" : "lineItems");
        for (int i = 0; i < ls.size(); i++) {
            JsonObject l = ls.get(i).getAsJsonObject();
            int have = (int) num(ids.get(str(l.get(cart ? "merchandise" : "variant"))).get("quantityAvailable"));
            if (num(l.get("quantity")) > have) e.add(err("NOT_ENOUGH_IN_STOCK", path(cart ? "lines" : "lineItems", i, "quantity"),
                    have <= 0 ? "This item is sold out." : "Only " + have + " items left in stock."));
        }
    }

    private static void email(JsonObject c, String email, JsonArray e, String... field) {
        if (email == null || !email.matches(EMAIL)) e.add(err("INVALID", path((Object[]) field), "Email is invalid"));
        else c.addProperty("email", email);
    }

    private static void checkEmail(String email, JsonObject self, JsonArray e, String... field) {
        JsonObject other = byEmail(email);
        if (email == null || !email.matches(EMAIL)) e.add(err("INVALID", path((Object[]) field), "Email is invalid"));
        else if (other != null && other != self) e.add(err("TAKEN", path((Object[]) field), "Email has already been taken"));
    }

    private static JsonObject countryOf(String codeOrName) {
        for (JsonElement x : db.getAsJsonArray("countries")) {
            JsonObject c = x.getAsJsonObject();
            if (str(c.get("isoCode")).equalsIgnoreCase(codeOrName) || str(c.get("name")).equalsIgnoreCase(codeOrName)) return c;
        }
        return null;
    }

    private static JsonObject address(JsonObject in, JsonObject old, String id, JsonArray e, String field) {
        if (in == null) in = new JsonObject();
        JsonObject r = old == null ? new JsonObject() : old.deepCopy();
        r.addProperty("id", id);
        for (String k : new String[]{"firstName", "lastName", "company", "address1", "address2", "city", "province", "zip", "phone"}) {
            r.add(k, in.has(k) ? in.get(k) : nn(r.get(k)));
        }
        r.add("provinceCode", in.has("provinceCode") ? in.get("provinceCode") : in.has("province") ? JsonNull.INSTANCE : nn(r.get("provinceCode")));
        String cc = str(in.get("countryCode")) != null ? str(in.get("countryCode")) : str(in.get("country")) != null ? str(in.get("country")) : str(r.get("countryCodeV2"));
        JsonObject ctry = cc == null ? null : countryOf(cc);
        if (ctry == null || !db.getAsJsonObject("shop").getAsJsonArray("shipsToCountries").contains(ctry.get("isoCode"))) {
            e.add(err(cc == null ? "BLANK" : "NOT_SUPPORTED", path(field, "country"), cc == null ? "Country can't be blank" : "Country is not supported"));
            return null;
        }
        r.add("country", ctry.get("name"));
        r.add("countryCodeV2", ctry.get("isoCode"));
        return r;
    }

    private static void shippingAddress(JsonObject c, JsonObject in, JsonArray e, String field) {
        JsonObject ad = address(in, null, "gid://shopify/MailingAddress/" + ++seq + "?model_name=Address", e, field);
        if (ad != null) c.add("shippingAddress", ad);
    }

    private static JsonObject byEmail(String email) {
        for (JsonElement x : db.getAsJsonArray("customers")) if (str(x.getAsJsonObject().get("email")).equalsIgnoreCase(String.valueOf(email))) return x.getAsJsonObject();
        return null;
    }

    static JsonObject customer(String token) {
        JsonObject t = token == null ? null : tokens.get(token);
        return t == null || str(t.get("expiresAt")).compareTo(now(0)) < 0 ? null : ids.get(str(t.get("_customer")));
    }

    private static JsonObject token(JsonObject cu) {
        JsonObject t = jo("accessToken", UUID.randomUUID().toString().replace("-", ""), "expiresAt", now(30), "_customer", cu.get("id"));
        tokens.put(str(t.get("accessToken")), t);
        return t;
    }

    // ---- totals ----

    private static void recompute(JsonObject c) {
        boolean cart = "Cart".equals(type(c));
        JsonArray ls = c.getAsJsonArray(cart ? "lines" : "lineItems");
        double sub = 0, count = 0;
        boolean ship = false;
        for (JsonElement x : ls) {
            JsonObject l = x.getAsJsonObject(), v = ids.get(str(l.get(cart ? "merchandise" : "variant")));
            double price = num(v.get("price")), q = num(l.get("quantity"));
            sub += price * q;
            count += q;
            ship |= bool(v.get("requiresShipping"));
            l.add("title", ids.get(str(v.get("product"))).get("title"));
            l.addProperty("unitPrice", price);
            l.add("discountAllocations", new JsonArray());
            l.add("cost", jo("amountPerQuantity", price, "compareAtAmountPerQuantity", v.get("compareAtPrice"), "subtotalAmount", round(price * q), "totalAmount", round(price * q)));
        }
        sub = round(sub);
        if (cart) {
            JsonObject ctry = countryOf(String.valueOf(str(c.getAsJsonObject("buyerIdentity").get("countryCode"))));
            double tax = ctry == null ? 0 : round(sub * num(ctry.get("_tax")));
            c.add("cost", jo("subtotalAmount", sub, "totalTaxAmount", tax, "totalAmount", round(sub + tax), "checkoutChargeAmount", sub));
            c.addProperty("totalQuantity", (int) count);
            c.addProperty("updatedAt", now(0));
            return;
        }
        JsonObject addr = obj(c.get("shippingAddress")), ctry = addr == null ? null : countryOf(str(addr.get("countryCodeV2")));
        JsonArray rates = new JsonArray();
        for (JsonElement x : db.getAsJsonArray("shippingRates")) {
            JsonObject r = x.getAsJsonObject().deepCopy();
            if (ctry != null && ship && r.remove("_countries").getAsJsonArray().contains(ctry.get("isoCode"))) rates.add(r);
        }
        JsonObject sl = obj(c.get("shippingLine"));
        if (sl != null && !rates.contains(sl)) c.add("shippingLine", sl = null);
        double shipping = sl == null ? 0 : num(sl.get("price")), lineDisc = 0;
        JsonObject d = find(db.getAsJsonArray("discountCodes"), str(c.get("_code")), "code");
        JsonArray apps = new JsonArray();
        if (d != null) {
            String kind = str(d.get("type"));
            boolean ok = sub >= num(d.get("_minimum"));
            JsonObject app = jo("__typename", "DiscountCodeApplication", "code", d.get("code"), "applicable", ok,
                    "allocationMethod", kind.equals("shipping") ? "EACH" : "ACROSS", "targetSelection", "ALL", "targetType", kind.equals("shipping") ? "SHIPPING_LINE" : "LINE_ITEM",
                    "value", kind.equals("fixed") ? d.get("value") : jo("__typename", "PricingPercentageValue", "percentage", d.get("value")));
            apps.add(app);
            double total = kind.equals("fixed") ? Math.min(num(d.get("value")), sub) : 0;
            for (int i = 0; ok && !kind.equals("shipping") && i < ls.size(); i++) {
                JsonObject l = ls.get(i).getAsJsonObject();
                double lt = num(l.get("unitPrice")) * num(l.get("quantity"));
                double al = kind.equals("percentage") ? round(lt * num(d.get("value")) / 100) : i == ls.size() - 1 ? round(total - lineDisc) : round(total * lt / sub);
                l.getAsJsonArray("discountAllocations").add(jo("allocatedAmount", al, "discountApplication", app));
                lineDisc += al;
            }
            if (ok && kind.equals("shipping")) shipping = round(shipping * (100 - num(d.get("value"))) / 100);
        }
        double subtotal = round(sub - lineDisc);
        double tax = ctry == null || bool(c.get("taxExempt")) ? 0 : round((subtotal + shipping) * num(ctry.get("_tax")));
        double total = round(subtotal + shipping + tax), due = total;
        JsonArray applied = new JsonArray(), cards = db.getAsJsonArray("giftCards");
        for (JsonElement code : c.getAsJsonArray("_cards")) {
            JsonObject g = find(cards, code.getAsString(), "code");
            double used = Math.min(num(g.get("balance")), due);
            due = round(due - used);
            applied.add(jo("id", "gid://shopify/AppliedGiftCard/" + (cards.asList().indexOf(g) + 1), "lastCharacters", code.getAsString().substring(code.getAsString().length() - 4),
                    "balance", round(num(g.get("balance")) - used), "amountUsed", used, "presentmentAmountUsed", used, "_code", code));
        }
        // Ready once its totals can be final: it has lines and, when it ships, an address.
        boolean ready = !ls.isEmpty() && (!ship || addr != null);
        // Shipping rates are always ready at once here; the Storefront API may report them as not
        // ready yet, and clients poll until they are.
        JsonObject avail = jo("ready", true, "shippingRates", rates);
        for (Object[] kv : new Object[][]{{"lineItemsSubtotalPrice", sub}, {"subtotalPrice", subtotal}, {"totalTax", tax}, {"totalPrice", total}, {"paymentDue", due},
                {"_shipping", shipping}, {"requiresShipping", ship}, {"discountApplications", apps}, {"appliedGiftCards", applied},
                {"availableShippingRates", addr == null ? null : avail}, {"ready", ready}, {"updatedAt", now(0)}}) {
            c.add((String) kv[0], je(kv[1]));
        }
    }

    private static void complete(JsonObject c, JsonArray e, JsonObject p, JsonObject payment) {
        recompute(c);
        if (c.getAsJsonArray("lineItems").isEmpty()) e.add(err("INVALID", path("lineItems"), "Checkout has no line items"));
        if (str(c.get("email")) == null) e.add(err("BLANK", path("email"), "Email can't be blank"));
        if (bool(c.get("requiresShipping")) && obj(c.get("shippingAddress")) == null) e.add(err("BLANK", path("shippingAddress"), "Shipping address can't be blank"));
        else if (bool(c.get("requiresShipping")) && obj(c.get("shippingLine")) == null) e.add(err("BLANK", path("shippingLine"), "Shipping line can't be blank"));
        stock(c, e);
        double due = num(c.get("paymentDue"));
        JsonObject amt = payment == null ? null : obj(payment.get("paymentAmount"));
        if (payment == null && due > 0) e.add(err("INVALID", null, "Checkout is not free"));
        if (payment != null && (amt == null || Math.abs(num(amt.get("amount")) - Double.parseDouble(money(due).get("amount").getAsString())) > 0.005)) {
            e.add(err("INVALID", path("payment", "paymentAmount"), "Payment amount does not match the amount due"));
        }
        if (!e.isEmpty()) return;
        // Without the processor a card payment stays unpaid: no transaction goes through and no order is made.
        boolean declined = payment != null && !paymentsSucceed;
        if (payment != null) {
            // The payment is ready at once here; in the Storefront API, completion runs
            // asynchronously and clients poll the payment until it is ready.
            JsonObject pay = jo("id", "gid://shopify/Payment/" + ++seq, "ready", true, "test", bool(payment.get("test")),
                    "errorMessage", declined ? "The payment was not processed: no card processor answered." : null, "amount", due, "idempotencyKey", payment.get("idempotencyKey"), "checkout", c.get("id"),
                    "transaction", jo("amount", due, "kind", "SALE", "statusV2", declined ? "FAILURE" : "SUCCESS", "test", bool(payment.get("test"))));
            ids.put(str(pay.get("id")), pay);
            p.add("payment", pay);
        }
        if (declined) return;
        int number = ++seq;
        JsonArray ol = new JsonArray();
        for (JsonElement x : c.getAsJsonArray("lineItems")) {
            JsonObject l = x.getAsJsonObject(), v = ids.get(str(l.get("variant"))), prod = ids.get(str(v.get("product")));
            double disc = 0, q = num(l.get("quantity")), lt = round(num(l.get("unitPrice")) * q);
            for (JsonElement al : l.getAsJsonArray("discountAllocations")) disc += num(al.getAsJsonObject().get("allocatedAmount"));
            v.addProperty("quantityAvailable", (int) (num(v.get("quantityAvailable")) - q));
            prod.addProperty("_sales", num(prod.get("_sales")) + q);
            ol.add(jo("title", l.get("title"), "quantity", l.get("quantity"), "variant", l.get("variant"), "customAttributes", l.get("customAttributes"),
                    "originalTotalPrice", lt, "discountedTotalPrice", round(lt - disc)));
        }
        String url = str(db.getAsJsonObject("shop").getAsJsonObject("primaryDomain").get("url")) + "/orders/" + number + "/status";
        JsonObject o = jo("id", "gid://shopify/Order/" + number, "name", "#" + number, "orderNumber", number, "email", c.get("email"), "processedAt", now(0),
                "financialStatus", "PAID", "fulfillmentStatus", "UNFULFILLED", "statusUrl", url, "subtotalPrice", c.get("subtotalPrice"),
                "totalShippingPrice", c.get("_shipping"), "totalTax", c.get("totalTax"), "totalPrice", c.get("totalPrice"), "totalRefunded", 0,
                "shippingAddress", c.get("shippingAddress"), "successfulFulfillments", new JsonArray(), "lineItems", ol);
        for (JsonElement ag : c.getAsJsonArray("appliedGiftCards")) {
            find(db.getAsJsonArray("giftCards"), str(ag.getAsJsonObject().get("_code")), "code").add("balance", ag.getAsJsonObject().get("balance"));
        }
        JsonObject cu = str(c.get("_customer")) != null ? ids.get(str(c.get("_customer"))) : byEmail(str(c.get("email")));
        if (cu != null) cu.getAsJsonArray("orders").add(o);
        ids.put(str(o.get("id")), o);
        c.addProperty("completedAt", now(0));
        c.addProperty("orderStatusUrl", url);
        c.add("order", o.get("id"));
    }
}
