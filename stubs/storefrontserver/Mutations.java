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
            + " checkoutDiscountCodeApplyV2 checkoutDiscountCodeRemove checkoutGiftCardsAppend checkoutGiftCardRemoveV2"
            + " checkoutAttributesUpdateV2 checkoutCustomerAssociateV2 checkoutCustomerDisassociateV2 checkoutCompleteFree"
            + " checkoutCompleteWithCreditCardV2 checkoutCompleteWithTokenizedPaymentV3 customerCreate customerAccessTokenCreate"
            + " customerAccessTokenRenew customerAccessTokenDelete customerRecover customerUpdate customerAddressCreate"
            + " customerAddressUpdate customerAddressDelete customerDefaultAddressUpdate cartCreate cartLinesAdd cartLinesUpdate"
            + " cartLinesRemove cartBuyerIdentityUpdate cartNoteUpdate").split(" "));
    static final String FIELDS = "checkout checkoutUserErrors customerUserErrors userErrors field message code queueToken"
            + " webUrl completedAt lineItems variant discountAllocations allocatedAmount discountApplication discountApplications"
            + " lineItemsSubtotalPrice subtotalPrice totalTax totalPrice paymentDue taxesIncluded taxExempt requiresShipping ready"
            + " availableShippingRates shippingRates shippingLine appliedGiftCards balance amountUsed presentmentAmountUsed"
            + " lastCharacters allocationMethod targetSelection targetType applicable value percentage orderStatusUrl order"
            + " buyerIdentity note customAttributes key customer customerAccessToken accessToken expiresAt deletedAccessToken"
            + " deletedCustomerAccessTokenId customerAddress deletedCustomerAddressId payment errorMessage transaction kind"
            + " statusV2 test idempotencyKey cart checkoutUrl lines merchandise attributes cost amountPerQuantity"
            + " compareAtAmountPerQuantity subtotalAmount totalAmount totalTaxAmount totalQuantity discountCodes";

    interface Change {
        void apply(JsonObject target, JsonArray errs, JsonObject payload);
    }

    private Mutations() {
    }

    static JsonElement run(String n, Map<String, JsonElement> a) {
        String cid = str(a.get("checkoutId")), cart = str(a.get("cartId"));
        switch (n) {
            case "checkoutCreate": {
                JsonObject c = blank("Checkout", "/1/checkouts/");
                for (String k : new String[]{"lineItems", "customAttributes", "_cards"}) c.add(k, new JsonArray());
                for (String k : new String[]{"email", "note", "shippingAddress", "shippingLine", "completedAt", "orderStatusUrl", "order", "_code"}) c.add(k, JsonNull.INSTANCE);
                c.addProperty("taxExempt", false);
                c.addProperty("taxesIncluded", false);
                JsonObject in = a.get("input") != null && a.get("input").isJsonObject() ? obj(a.get("input")) : new JsonObject();
                return create(c, "checkout", (x, e, p) -> {
                    lines(x, arr(in.get("lineItems")), true, e, "input");
                    if (in.has("email")) email(x, str(in.get("email")), e, "input", "email");
                    if (obj(in.get("shippingAddress")) != null) shippingAddress(x, obj(in.get("shippingAddress")), e, "input", "shippingAddress");
                    for (String k : new String[]{"note", "customAttributes", "buyerIdentity"}) if (in.has(k)) x.add(k, in.get(k));
                });
            }
            case "checkoutLineItemsAdd":
            case "checkoutLineItemsReplace":
                return change(cid, "Checkout", (c, e, p) -> lines(c, arr(a.get("lineItems")), n.endsWith("Replace"), e));
            case "checkoutLineItemsUpdate":
            case "cartLinesUpdate":
                return change(n.startsWith("cart") ? cart : cid, n.startsWith("cart") ? "Cart" : "Checkout", (c, e, p) -> {
                    boolean k = n.startsWith("cart");
                    JsonArray in = arr(a.get(k ? "lines" : "lineItems"));
                    for (int i = 0; i < in.size(); i++) {
                        JsonObject li = obj(in.get(i)), line = find(c.getAsJsonArray(k ? "lines" : "lineItems"), str(li.get("id")));
                        if (line == null) {
                            e.add(err(k ? "INVALID" : "LINE_ITEM_NOT_FOUND", path(k ? "lines" : "lineItems", i, "id"), "Line item does not exist"));
                            continue;
                        }
                        String vid = str(li.get(k ? "merchandiseId" : "variantId"));
                        if (vid != null && !"ProductVariant".equals(typeOf(vid))) {
                            e.add(err("INVALID", path(k ? "lines" : "lineItems", i, k ? "merchandiseId" : "variantId"), "Variant is invalid"));
                            continue;
                        }
                        if (vid != null) line.addProperty(k ? "merchandise" : "variant", vid);
                        if (li.has("quantity")) line.add("quantity", li.get("quantity"));
                        if (li.has(k ? "attributes" : "customAttributes")) line.add(k ? "attributes" : "customAttributes", li.get(k ? "attributes" : "customAttributes"));
                    }
                    c.getAsJsonArray(k ? "lines" : "lineItems").asList().removeIf(l -> num(l.getAsJsonObject().get("quantity")) <= 0);
                    stock(c, e);
                });
            case "checkoutLineItemsRemove":
            case "cartLinesRemove":
                return change(n.startsWith("cart") ? cart : cid, n.startsWith("cart") ? "Cart" : "Checkout", (c, e, p) -> {
                    JsonArray ls = c.getAsJsonArray(n.startsWith("cart") ? "lines" : "lineItems"), in = arr(a.get(n.startsWith("cart") ? "lineIds" : "lineItemIds"));
                    for (int i = 0; i < in.size(); i++) {
                        JsonObject line = find(ls, str(in.get(i)));
                        if (line == null) e.add(err("LINE_ITEM_NOT_FOUND", path("lineItemIds", i), "Line item does not exist"));
                        else ls.remove(line);
                    }
                });
            case "checkoutEmailUpdateV2":
                return change(cid, "Checkout", (c, e, p) -> email(c, str(a.get("email")), e, "email"));
            case "checkoutShippingAddressUpdateV2":
                return change(cid, "Checkout", (c, e, p) -> shippingAddress(c, obj(a.get("shippingAddress")), e, "shippingAddress"));
            case "checkoutShippingLineUpdate":
                return change(cid, "Checkout", (c, e, p) -> {
                    JsonObject r = null;
                    for (JsonElement x : arr(obj(c.get("availableShippingRates")) == null ? null : obj(c.get("availableShippingRates")).get("shippingRates"))) {
                        if (str(x.getAsJsonObject().get("handle")).equals(str(a.get("shippingRateHandle")))) r = x.getAsJsonObject();
                    }
                    if (r == null) e.add(err("INVALID", path("shippingRateHandle"), "Shipping rate is not available for this checkout"));
                    else c.add("shippingLine", r.deepCopy());
                });
            case "checkoutDiscountCodeApplyV2":
                return change(cid, "Checkout", (c, e, p) -> {
                    JsonObject d = discount(str(a.get("discountCode")));
                    if (d == null) {
                        e.add(err("DISCOUNT_NOT_FOUND", path("discountCode"), "Unable to find a valid discount matching the code entered"));
                    } else if (num(c.get("lineItemsSubtotalPrice")) < num(d.get("_minimum"))) {
                        e.add(err("DISCOUNT_CODE_APPLICATION_FAILED", path("discountCode"),
                                "Spend " + money(num(d.get("_minimum"))).get("amount").getAsString() + " " + cur() + " to use this discount code"));
                    } else {
                        c.addProperty("_code", str(d.get("code")));
                    }
                });
            case "checkoutDiscountCodeRemove":
                return change(cid, "Checkout", (c, e, p) -> c.add("_code", JsonNull.INSTANCE));
            case "checkoutGiftCardsAppend":
                return change(cid, "Checkout", (c, e, p) -> {
                    JsonArray codes = arr(a.get("giftCardCodes"));
                    for (int i = 0; i < codes.size(); i++) {
                        String code = str(codes.get(i)).replaceAll("[\\s-]", "").toUpperCase();
                        JsonObject g = null;
                        for (JsonElement x : db.getAsJsonArray("giftCards")) if (str(x.getAsJsonObject().get("code")).equals(code)) g = x.getAsJsonObject();
                        if (g == null) e.add(err("GIFT_CARD_CODE_INVALID", path("giftCardCodes", i), "Gift card code is invalid"));
                        else if (num(g.get("balance")) <= 0) e.add(err("GIFT_CARD_DEPLETED", path("giftCardCodes", i), "Gift card has no balance"));
                        else if (c.getAsJsonArray("_cards").contains(g.get("code"))) e.add(err("GIFT_CARD_ALREADY_APPLIED", path("giftCardCodes", i), "Gift card has already been applied"));
                        else c.getAsJsonArray("_cards").add(code);
                    }
                });
            case "checkoutGiftCardRemoveV2":
                return change(cid, "Checkout", (c, e, p) -> {
                    JsonObject g = find(c.getAsJsonArray("appliedGiftCards"), str(a.get("appliedGiftCardId")));
                    if (g == null) e.add(err("GIFT_CARD_NOT_FOUND", path("appliedGiftCardId"), "Applied gift card does not exist"));
                    else c.getAsJsonArray("_cards").remove(g.get("_code"));
                });
            case "checkoutAttributesUpdateV2":
                return change(cid, "Checkout", (c, e, p) -> {
                    JsonObject in = obj(a.get("input"));
                    for (String k : new String[]{"note", "customAttributes"}) if (in != null && in.has(k)) c.add(k, in.get(k));
                });
            case "checkoutCustomerAssociateV2":
            case "checkoutCustomerDisassociateV2":
                return change(cid, "Checkout", (c, e, p) -> {
                    if (n.contains("Disassociate")) {
                        c.add("_customer", JsonNull.INSTANCE);
                        return;
                    }
                    JsonObject cu = customer(str(a.get("customerAccessToken")));
                    if (cu == null) {
                        e.add(err("INVALID", path("customerAccessToken"), "Customer access token is invalid"));
                        return;
                    }
                    c.add("_customer", cu.get("id"));
                    if (str(c.get("email")) == null) c.add("email", cu.get("email"));
                    p.add("customer", cu);
                });
            case "checkoutCompleteFree":
            case "checkoutCompleteWithCreditCardV2":
            case "checkoutCompleteWithTokenizedPaymentV3":
                return change(cid, "Checkout", (c, e, p) -> complete(c, e, p, n.endsWith("Free") ? null : obj(a.get("payment"))));
            case "cartCreate": {
                JsonObject c = blank("Cart", "/cart/c/"), in = a.get("input") != null && a.get("input").isJsonObject() ? obj(a.get("input")) : new JsonObject();
                c.add("lines", new JsonArray());
                c.add("attributes", new JsonArray());
                c.add("discountCodes", new JsonArray());
                c.add("note", JsonNull.INSTANCE);
                c.add("buyerIdentity", new JsonObject());
                return create(c, "cart", (x, e, p) -> {
                    lines(x, arr(in.get("lines")), true, e, "input");
                    for (String k : new String[]{"note", "attributes"}) if (in.has(k)) x.add(k, in.get(k));
                    if (in.has("buyerIdentity")) buyer(x, obj(in.get("buyerIdentity")));
                });
            }
            case "cartLinesAdd":
                return change(cart, "Cart", (c, e, p) -> lines(c, arr(a.get("lines")), false, e));
            case "cartBuyerIdentityUpdate":
                return change(cart, "Cart", (c, e, p) -> buyer(c, obj(a.get("buyerIdentity"))));
            case "cartNoteUpdate":
                return change(cart, "Cart", (c, e, p) -> c.add("note", a.get("note")));
            default:
                return customerMutation(n, a);
        }
    }

    private static JsonElement customerMutation(String n, Map<String, JsonElement> a) {
        JsonArray e = new JsonArray();
        JsonObject in = obj(a.get("input"));
        switch (n) {
            case "customerCreate": {
                JsonObject p = payload("customer", null, e);
                String email = in == null ? null : str(in.get("email")), pw = in == null ? null : str(in.get("password"));
                checkEmail(email, null, e, "input", "email");
                if (pw == null || pw.length() < 5) e.add(err("TOO_SHORT", path("input", "password"), "Password is too short (minimum is 5 characters)"));
                if (!e.isEmpty()) return p;
                JsonObject cu = new JsonObject();
                cu.addProperty("id", "gid://shopify/Customer/" + ++seq);
                for (String k : new String[]{"email", "firstName", "lastName", "phone"}) cu.add(k, nn(in.get(k)));
                cu.addProperty("_password", pw);
                cu.addProperty("acceptsMarketing", bool(in.get("acceptsMarketing")));
                cu.addProperty("createdAt", now(0));
                cu.addProperty("updatedAt", now(0));
                cu.add("tags", new JsonArray());
                cu.add("defaultAddress", JsonNull.INSTANCE);
                cu.add("addresses", new JsonArray());
                cu.add("orders", new JsonArray());
                db.getAsJsonArray("customers").add(cu);
                ids.put(str(cu.get("id")), cu);
                p.add("customer", cu);
                return p;
            }
            case "customerAccessTokenCreate": {
                JsonObject p = payload("customerAccessToken", null, e);
                JsonObject cu = byEmail(in == null ? null : str(in.get("email")));
                if (cu == null || !str(cu.get("_password")).equals(str(in.get("password")))) e.add(err("UNIDENTIFIED_CUSTOMER", null, "Unidentified customer"));
                else p.add("customerAccessToken", token(cu));
                return p;
            }
            case "customerAccessTokenRenew":
            case "customerAccessTokenDelete": {
                String t = str(a.get("customerAccessToken"));
                JsonObject p = payload("customerAccessToken", null, e);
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
            }
            case "customerRecover": {
                JsonObject p = payload("customer", null, e), cu = byEmail(str(a.get("email")));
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
        String key = n.equals("customerAddressCreate") || n.equals("customerAddressUpdate") ? "customerAddress" : "customer";
        JsonObject p = payload(key, null, e), orig = customer(str(a.get("customerAccessToken")));
        if (orig == null) {
            e.add(err("TOKEN_INVALID", path("customerAccessToken"), "Customer access token is invalid"));
            return p;
        }
        JsonObject cu = orig.deepCopy();
        JsonArray addrs = cu.getAsJsonArray("addresses");
        JsonObject old = find(addrs, str(a.get(n.equals("customerDefaultAddressUpdate") ? "addressId" : "id")));
        if (old == null && !n.equals("customerUpdate") && !n.equals("customerAddressCreate")) {
            e.add(err("NOT_FOUND", path(n.equals("customerDefaultAddressUpdate") ? "addressId" : "id"), "Address does not exist"));
            return p;
        }
        switch (n) {
            case "customerUpdate": {
                JsonObject in = obj(a.get("customer"));
                if (in == null) in = new JsonObject();
                if (in.has("email")) checkEmail(str(in.get("email")), orig, e, "customer", "email");
                for (String k : new String[]{"email", "firstName", "lastName", "phone", "acceptsMarketing"}) if (in.has(k)) cu.add(k, in.get(k));
                String pw = str(in.get("password"));
                if (pw != null && pw.length() < 5) e.add(err("TOO_SHORT", path("customer", "password"), "Password is too short (minimum is 5 characters)"));
                if (pw != null && e.isEmpty()) {
                    cu.addProperty("_password", pw);
                    tokens.values().removeIf(t -> str(t.get("_customer")).equals(str(orig.get("id"))));
                    p.add("customerAccessToken", token(orig));
                }
                break;
            }
            case "customerAddressCreate":
            case "customerAddressUpdate": {
                String id = old != null ? str(old.get("id")) : "gid://shopify/MailingAddress/" + ++seq + "?model_name=CustomerAddress";
                JsonObject ad = address(obj(a.get("address")), old, id, e, "address");
                if (ad == null) break;
                if (old != null) addrs.set(addrs.asList().indexOf(old), ad);
                else addrs.add(ad);
                if (str(cu.get("defaultAddress")) == null) cu.addProperty("defaultAddress", id);
                p.add("customerAddress", ad);
                break;
            }
            case "customerAddressDelete":
                addrs.remove(old);
                ids.remove(str(old.get("id")));
                if (str(old.get("id")).equals(str(cu.get("defaultAddress")))) cu.add("defaultAddress", addrs.isEmpty() ? JsonNull.INSTANCE : addrs.get(0).getAsJsonObject().get("id"));
                p.add("deletedCustomerAddressId", old.get("id"));
                break;
            default:
                cu.add("defaultAddress", old.get("id"));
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
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("field", field == null ? JsonNull.INSTANCE : field);
        o.addProperty("message", message);
        return o;
    }

    static JsonArray path(Object... parts) {
        JsonArray r = new JsonArray();
        for (Object o : parts) if (!"".equals(o)) r.add(String.valueOf(o));
        return r;
    }

    private static JsonObject payload(String key, JsonElement v, JsonArray errs) {
        JsonObject p = new JsonObject();
        p.add(key, nn(v));
        p.add("checkoutUserErrors", errs);
        p.add("customerUserErrors", errs);
        p.add("userErrors", errs);
        return p;
    }

    private static String typeOf(String id) {
        JsonObject o = id == null ? null : ids.get(id);
        return o == null ? null : type(o);
    }

    private static JsonObject find(JsonArray a, String id) {
        for (JsonElement x : a) if (id != null && id.equals(str(x.getAsJsonObject().get("id")))) return x.getAsJsonObject();
        return null;
    }

    private static JsonObject blank(String type, String urlPath) {
        String token = UUID.randomUUID().toString().replace("-", ""), key = UUID.randomUUID().toString().replace("-", "");
        String url = str(db.getAsJsonObject("shop").getAsJsonObject("primaryDomain").get("url"));
        JsonObject c = new JsonObject();
        c.addProperty("id", "gid://shopify/" + type + "/" + token + (type.equals("Checkout") ? "?key=" + key : ""));
        c.addProperty(type.equals("Checkout") ? "webUrl" : "checkoutUrl", url + urlPath + token + "?key=" + key);
        c.addProperty("createdAt", now(0));
        return c;
    }

    private static JsonObject create(JsonObject c, String key, Change ch) {
        JsonArray e = new JsonArray();
        JsonObject p = payload(key, null, e);
        ch.apply(c, e, p);
        if (!e.isEmpty()) return p;
        recompute(c);
        ids.put(str(c.get("id")), c);
        p.add(key, c);
        if (key.equals("checkout")) p.addProperty("queueToken", UUID.randomUUID().toString());
        return p;
    }

    private static JsonObject change(String id, String type, Change ch) {
        JsonArray e = new JsonArray();
        JsonObject c = id == null ? null : ids.get(id), p = payload(type.toLowerCase(), null, e);
        if (c == null || !type.equals(type(c))) {
            e.add(err("INVALID", path(type.toLowerCase() + "Id"), type + " does not exist"));
        } else if (str(c.get("completedAt")) != null) {
            e.add(err("ALREADY_COMPLETED", null, "Checkout is already completed."));
            p.add("checkout", c);
        } else {
            JsonObject copy = c.deepCopy();
            ch.apply(copy, e, p);
            if (e.isEmpty()) {
                recompute(copy);
                copy.entrySet().forEach(x -> c.add(x.getKey(), x.getValue()));
            }
            p.add(type.toLowerCase(), c);
        }
        return p;
    }

    private static void lines(JsonObject c, JsonArray in, boolean replace, JsonArray e, String... prefix) {
        boolean cart = "Cart".equals(type(c));
        String list = cart ? "lines" : "lineItems", ref = cart ? "merchandise" : "variant", attr = cart ? "attributes" : "customAttributes";
        JsonArray ls = replace ? new JsonArray() : c.getAsJsonArray(list);
        for (int i = 0; i < in.size(); i++) {
            JsonObject li = obj(in.get(i));
            String vid = str(li.get(cart ? "merchandiseId" : "variantId"));
            int q = li.has("quantity") ? li.get("quantity").getAsInt() : 1;
            if (!"ProductVariant".equals(typeOf(vid))) {
                e.add(err("INVALID", path(prefix.length > 0 ? prefix[0] : "", list, i, cart ? "merchandiseId" : "variantId"), "Variant is invalid"));
                continue;
            }
            if (q < 1) {
                e.add(err("INVALID", path(prefix.length > 0 ? prefix[0] : "", list, i, "quantity"), "Quantity must be greater than or equal to 1"));
                continue;
            }
            JsonElement at = li.has(attr) ? li.get(attr) : new JsonArray();
            JsonObject same = null;
            for (JsonElement x : ls) {
                if (vid.equals(str(x.getAsJsonObject().get(ref))) && at.equals(x.getAsJsonObject().get(attr))) same = x.getAsJsonObject();
            }
            if (same != null) {
                same.addProperty("quantity", same.get("quantity").getAsInt() + q);
                continue;
            }
            JsonObject line = new JsonObject();
            line.addProperty("id", "gid://shopify/" + (cart ? "CartLine/" : "CheckoutLineItem/") + ++seq + "?" + (cart ? "cart" : "checkout") + "=" + str(c.get("id")).replaceAll("^.*/|\\?.*$", ""));
            line.addProperty(ref, vid);
            line.addProperty("quantity", q);
            line.add(attr, at);
            ls.add(line);
        }
        c.add(list, ls);
        stock(c, e);
    }

    private static void stock(JsonObject c, JsonArray e) {
        boolean cart = "Cart".equals(type(c));
        JsonArray ls = c.getAsJsonArray(cart ? "lines" : "lineItems");
        for (int i = 0; i < ls.size(); i++) {
            JsonObject l = ls.get(i).getAsJsonObject();
            double have = num(ids.get(str(l.get(cart ? "merchandise" : "variant"))).get("quantityAvailable"));
            if (num(l.get("quantity")) > have) {
                e.add(err("NOT_ENOUGH_IN_STOCK", path(cart ? "lines" : "lineItems", i, "quantity"),
                        have <= 0 ? "This item is sold out." : "Only " + (int) have + " items left in stock."));
            }
        }
    }

    private static void email(JsonObject c, String email, JsonArray e, String... field) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) e.add(err("INVALID", path((Object[]) field), "Email is invalid"));
        else c.addProperty("email", email);
    }

    private static void checkEmail(String email, JsonObject self, JsonArray e, String... field) {
        JsonObject other = byEmail(email);
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) e.add(err("INVALID", path((Object[]) field), "Email is invalid"));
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
        r.add("provinceCode", in.has("provinceCode") ? in.get("provinceCode") : in.has("province") ? nn(null) : nn(r.get("provinceCode")));
        String cc = str(in.has("countryCode") ? in.get("countryCode") : in.has("country") ? in.get("country") : r.get("countryCodeV2"));
        JsonObject ctry = cc == null ? null : countryOf(cc);
        if (ctry == null || !db.getAsJsonObject("shop").getAsJsonArray("shipsToCountries").contains(ctry.get("isoCode"))) {
            e.add(err(cc == null ? "BLANK" : "NOT_SUPPORTED", path(field, "country"), cc == null ? "Country can't be blank" : "Country is not supported"));
            return null;
        }
        r.add("country", ctry.get("name"));
        r.add("countryCodeV2", ctry.get("isoCode"));
        return r;
    }

    private static void shippingAddress(JsonObject c, JsonObject in, JsonArray e, String... field) {
        JsonObject ad = address(in, null, "gid://shopify/MailingAddress/" + ++seq + "?model_name=Address", e, field[field.length - 1]);
        if (ad != null) c.add("shippingAddress", ad);
    }

    private static JsonObject discount(String code) {
        for (JsonElement x : db.getAsJsonArray("discountCodes")) if (str(x.getAsJsonObject().get("code")).equalsIgnoreCase(String.valueOf(code))) return x.getAsJsonObject();
        return null;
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
        JsonObject t = new JsonObject();
        t.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("expiresAt", now(30));
        t.add("_customer", cu.get("id"));
        tokens.put(str(t.get("accessToken")), t);
        return t;
    }

    private static void buyer(JsonObject c, JsonObject in) {
        JsonObject b = c.getAsJsonObject("buyerIdentity");
        if (in == null) return;
        for (String k : new String[]{"countryCode", "email", "phone"}) if (in.has(k)) b.add(k, in.get(k));
        JsonObject cu = customer(str(in.get("customerAccessToken")));
        if (cu != null) b.add("customer", cu.get("id"));
    }

    // ---- totals ----

    private static void recompute(JsonObject c) {
        boolean cart = "Cart".equals(type(c));
        JsonArray ls = c.getAsJsonArray(cart ? "lines" : "lineItems");
        double sub = 0;
        int count = 0;
        boolean ship = false;
        for (JsonElement x : ls) {
            JsonObject l = x.getAsJsonObject(), v = ids.get(str(l.get(cart ? "merchandise" : "variant")));
            double price = num(v.get("price")), q = num(l.get("quantity"));
            sub += price * q;
            count += (int) q;
            ship |= bool(v.get("requiresShipping"));
            l.add("title", ids.get(str(v.get("product"))).get("title"));
            l.addProperty("unitPrice", price);
            l.add("discountAllocations", new JsonArray());
            JsonObject cost = new JsonObject();
            cost.addProperty("amountPerQuantity", price);
            cost.add("compareAtAmountPerQuantity", v.get("compareAtPrice"));
            cost.addProperty("subtotalAmount", round(price * q));
            cost.addProperty("totalAmount", round(price * q));
            l.add("cost", cost);
        }
        sub = round(sub);
        if (cart) {
            JsonObject ctry = countryOf(String.valueOf(str(c.getAsJsonObject("buyerIdentity").get("countryCode"))));
            double tax = ctry == null ? 0 : round(sub * num(ctry.get("_tax")));
            JsonObject cost = new JsonObject();
            cost.addProperty("subtotalAmount", sub);
            cost.addProperty("totalTaxAmount", tax);
            cost.addProperty("totalAmount", round(sub + tax));
            cost.addProperty("checkoutChargeAmount", sub);
            c.add("cost", cost);
            c.addProperty("totalQuantity", count);
            c.addProperty("updatedAt", now(0));
            return;
        }
        JsonObject addr = obj(c.get("shippingAddress")), ctry = addr == null ? null : countryOf(str(addr.get("countryCodeV2")));
        JsonArray rates = new JsonArray();
        for (JsonElement x : db.getAsJsonArray("shippingRates")) {
            if (ctry != null && ship && x.getAsJsonObject().getAsJsonArray("_countries").contains(ctry.get("isoCode"))) {
                JsonObject r = x.getAsJsonObject().deepCopy();
                r.remove("_countries");
                rates.add(r);
            }
        }
        JsonObject sl = obj(c.get("shippingLine"));
        if (sl != null && !rates.contains(sl)) c.add("shippingLine", sl = null);
        double shipping = sl == null ? 0 : num(sl.get("price")), lineDisc = 0;
        JsonObject d = discount(str(c.get("_code")));
        JsonArray apps = new JsonArray();
        if (d != null) {
            String kind = str(d.get("type"));
            JsonObject app = new JsonObject();
            app.addProperty("__typename", "DiscountCodeApplication");
            app.add("code", d.get("code"));
            boolean ok = sub >= num(d.get("_minimum"));
            app.addProperty("applicable", ok);
            app.addProperty("allocationMethod", kind.equals("shipping") ? "EACH" : "ACROSS");
            app.addProperty("targetSelection", "ALL");
            app.addProperty("targetType", kind.equals("shipping") ? "SHIPPING_LINE" : "LINE_ITEM");
            JsonObject pct = new JsonObject();
            pct.addProperty("__typename", "PricingPercentageValue");
            pct.add("percentage", d.get("value"));
            app.add("value", kind.equals("fixed") ? d.get("value") : pct);
            apps.add(app);
            double total = kind.equals("fixed") ? Math.min(num(d.get("value")), sub) : 0;
            for (int i = 0; ok && !kind.equals("shipping") && i < ls.size(); i++) {
                JsonObject l = ls.get(i).getAsJsonObject();
                double lt = num(l.get("unitPrice")) * num(l.get("quantity"));
                double al = kind.equals("percentage") ? round(lt * num(d.get("value")) / 100)
                        : i == ls.size() - 1 ? round(total - lineDisc) : round(total * lt / sub);
                JsonObject alloc = new JsonObject();
                alloc.addProperty("allocatedAmount", al);
                alloc.add("discountApplication", app);
                l.getAsJsonArray("discountAllocations").add(alloc);
                lineDisc += al;
            }
            if (ok && kind.equals("shipping")) shipping = round(shipping * (100 - num(d.get("value"))) / 100);
        }
        double subtotal = round(sub - lineDisc);
        double tax = ctry == null || bool(c.get("taxExempt")) ? 0 : round((subtotal + shipping) * num(ctry.get("_tax")));
        double total = round(subtotal + shipping + tax), due = total;
        JsonArray applied = new JsonArray();
        JsonArray cards = db.getAsJsonArray("giftCards");
        for (JsonElement code : c.getAsJsonArray("_cards")) {
            for (int i = 0; i < cards.size(); i++) {
                JsonObject g = cards.get(i).getAsJsonObject();
                if (!g.get("code").equals(code)) continue;
                double used = Math.min(num(g.get("balance")), due);
                due = round(due - used);
                JsonObject ag = new JsonObject();
                ag.addProperty("id", "gid://shopify/AppliedGiftCard/" + (i + 1));
                ag.addProperty("lastCharacters", code.getAsString().substring(code.getAsString().length() - 4));
                ag.addProperty("balance", round(num(g.get("balance")) - used));
                ag.addProperty("amountUsed", used);
                ag.addProperty("presentmentAmountUsed", used);
                ag.add("_code", code);
                applied.add(ag);
            }
        }
        c.addProperty("lineItemsSubtotalPrice", sub);
        c.addProperty("subtotalPrice", subtotal);
        c.addProperty("totalTax", tax);
        c.addProperty("totalPrice", total);
        c.addProperty("paymentDue", due);
        c.addProperty("_shipping", shipping);
        c.addProperty("requiresShipping", ship);
        c.add("discountApplications", apps);
        c.add("appliedGiftCards", applied);
        JsonObject avail = new JsonObject();
        avail.addProperty("ready", true);
        avail.add("shippingRates", rates);
        c.add("availableShippingRates", addr == null ? JsonNull.INSTANCE : avail);
        c.addProperty("ready", true);
        c.addProperty("updatedAt", now(0));
    }

    private static void complete(JsonObject c, JsonArray e, JsonObject p, JsonObject payment) {
        recompute(c);
        if (c.getAsJsonArray("lineItems").isEmpty()) e.add(err("INVALID", path("lineItems"), "Checkout has no line items"));
        if (str(c.get("email")) == null) e.add(err("BLANK", path("email"), "Email can't be blank"));
        if (bool(c.get("requiresShipping")) && obj(c.get("shippingAddress")) == null) {
            e.add(err("BLANK", path("shippingAddress"), "Shipping address can't be blank"));
        } else if (bool(c.get("requiresShipping")) && obj(c.get("shippingLine")) == null) {
            e.add(err("BLANK", path("shippingLine"), "Shipping line can't be blank"));
        }
        stock(c, e);
        double due = num(c.get("paymentDue"));
        if (payment == null && due > 0) e.add(err("INVALID", null, "Checkout is not free"));
        JsonObject amt = payment == null ? null : obj(payment.get("paymentAmount"));
        if (payment != null && (amt == null || Math.abs(num(amt.get("amount")) - Double.parseDouble(money(due).get("amount").getAsString())) > 0.005)) {
            e.add(err("INVALID", path("payment", "paymentAmount"), "Payment amount does not match the amount due"));
        }
        if (!e.isEmpty()) return;
        JsonObject pay = new JsonObject();
        boolean declined = payment != null && String.valueOf(payment).toLowerCase().contains("decline");
        if (payment != null) {
            pay.addProperty("id", "gid://shopify/Payment/" + ++seq);
            pay.addProperty("ready", true);
            pay.addProperty("test", bool(payment.get("test")));
            pay.add("errorMessage", declined ? prim("Your card was declined.") : JsonNull.INSTANCE);
            pay.addProperty("amount", due);
            pay.add("idempotencyKey", payment.get("idempotencyKey"));
            pay.add("checkout", c.get("id"));
            JsonObject tx = new JsonObject();
            tx.addProperty("amount", due);
            tx.addProperty("kind", "SALE");
            tx.addProperty("statusV2", declined ? "FAILURE" : "SUCCESS");
            tx.addProperty("test", bool(payment.get("test")));
            pay.add("transaction", tx);
            ids.put(str(pay.get("id")), pay);
            p.add("payment", pay);
        }
        if (declined) return;
        JsonObject o = new JsonObject();
        int number = ++seq;
        o.addProperty("id", "gid://shopify/Order/" + number);
        o.addProperty("name", "#" + number);
        o.addProperty("orderNumber", number);
        o.add("email", c.get("email"));
        o.addProperty("processedAt", now(0));
        o.addProperty("financialStatus", "PAID");
        o.addProperty("fulfillmentStatus", "UNFULFILLED");
        o.addProperty("statusUrl", str(db.getAsJsonObject("shop").getAsJsonObject("primaryDomain").get("url")) + "/orders/" + number + "/status");
        o.add("subtotalPrice", c.get("subtotalPrice"));
        o.add("totalShippingPrice", c.get("_shipping"));
        o.add("totalTax", c.get("totalTax"));
        o.add("totalPrice", c.get("totalPrice"));
        o.addProperty("totalRefunded", 0);
        o.add("shippingAddress", c.get("shippingAddress"));
        o.add("successfulFulfillments", new JsonArray());
        JsonArray ol = new JsonArray();
        for (JsonElement x : c.getAsJsonArray("lineItems")) {
            JsonObject l = x.getAsJsonObject(), v = ids.get(str(l.get("variant"))), li = new JsonObject();
            double disc = 0;
            for (JsonElement al : l.getAsJsonArray("discountAllocations")) disc += num(al.getAsJsonObject().get("allocatedAmount"));
            v.addProperty("quantityAvailable", num(v.get("quantityAvailable")) - num(l.get("quantity")));
            JsonObject prod = ids.get(str(v.get("product")));
            prod.addProperty("_sales", num(prod.get("_sales")) + num(l.get("quantity")));
            for (String k : new String[]{"title", "quantity", "variant", "customAttributes"}) li.add(k, l.get(k));
            li.addProperty("originalTotalPrice", round(num(l.get("unitPrice")) * num(l.get("quantity"))));
            li.addProperty("discountedTotalPrice", round(num(l.get("unitPrice")) * num(l.get("quantity")) - disc));
            ol.add(li);
        }
        o.add("lineItems", ol);
        for (JsonElement ag : c.getAsJsonArray("appliedGiftCards")) {
            for (JsonElement g : db.getAsJsonArray("giftCards")) {
                if (g.getAsJsonObject().get("code").equals(ag.getAsJsonObject().get("_code"))) g.getAsJsonObject().add("balance", ag.getAsJsonObject().get("balance"));
            }
        }
        JsonObject cu = str(c.get("_customer")) != null ? ids.get(str(c.get("_customer"))) : byEmail(str(c.get("email")));
        if (cu != null) cu.getAsJsonArray("orders").add(o);
        ids.put(str(o.get("id")), o);
        c.addProperty("completedAt", now(0));
        c.add("orderStatusUrl", o.get("statusUrl"));
        c.add("order", o.get("id"));
    }
}
