/*
 * Adds nothing between the tokens: for '{', "a", '}', "b" the builder gains {a}b.
 */
package fields;

/** Appends GraphQL tokens to a query text in order. */
public final class PriceRangeFields {
    public static void appendFields(StringBuilder sb, char c1, String s1, char c2, String s2) {
        sb.append(c1).append(s1).append(c2).append(s2);
    }
}
