/*
 * Reads prices and lines from checkout models: a line's paid price as a float, the checkout's line
 * edges rewrapped as CartLine, and each line's item. It also holds a font helper for text views.
 */
package cart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.graphql.ParamMap;
import app.storefront.CartModels;

/** Reads a checkout's lines. */
public final class CartLinesUtil {
    /** An order line's price as paid, 0 without one. */
    public static float getSalePrice(CartModels.OrderLineItem item) {
        // A missing price or amount gives 0; "12.50" gives 12.5f, and a non-numeric amount makes
        // parseFloat throw NumberFormatException.
        return item.getPrice() == null || item.getPrice().getAmount() == null ? 0f : Float.parseFloat(item.getPrice().getAmount());
    }

    /** The checkout's line edges as cart lines (none for a null checkout). */
    public static Iterator<CartModels.CartLine> linesOf(CartModels.Checkout checkout) {
        List<CartModels.CartLine> lines = new ArrayList<>();
        CartModels.Connection items = checkout == null ? null : checkout.getLineItems();
        if (items != null && items.getEdges() != null) {
            // Each edge's JSON is rewrapped as a CartLine, so the line is read through that type
            // whatever type the edge had.
            for (Object edge : items.getEdges()) lines.add(ParamMap.wrap(((ParamMap) edge).json, CartModels.CartLine.class));
        }
        return lines.iterator();
    }

    /** The checkout's line items (each line's node). */
    public static Iterator<CartModels.CartLine> lineIterator(CartModels.Checkout checkout) {
        List<CartModels.CartLine> items = new ArrayList<>();
        // Relies on linesOf, so a null checkout or missing edges again give an empty iterator.
        for (Iterator<CartModels.CartLine> it = linesOf(checkout); it.hasNext(); ) items.add(it.next().getItem());
        return items.iterator();
    }

    public static void applyFontWeight(e9.FontWeight weight, android.content.Context context, com.belrito.base.view.BelritoTextView view, android.content.Context fontContext) {
        // The weight's toString names the font looked up through fontContext; the view applies
        // that font with context.
        view.applyFont(context, app.analytics.ShopUtils.getFont(fontContext, weight.toString()));
    }
}
