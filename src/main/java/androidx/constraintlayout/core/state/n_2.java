/*
 * d selects a field on query and then appends a and b to sb, which need not be the query's own
 * buffer; c selects four fields in the given order.
 */
package androidx.constraintlayout.core.state;

import app.graphql.FieldBuilder;

/**
 * Inlined helper: starts a field, then appends two more query tokens.
 */
public final class n_2 {
    private n_2() {
    }

    public static void d(FieldBuilder<?> query, String field, StringBuilder sb, char a, String b) {
        query.field(field);
        sb.append(a).append(b);
    }

    /** Selects four fields. */
    public static void c(FieldBuilder<?> q, String a, String b, String c, String d) {
        q.field(a).field(b).field(c).field(d);
    }
}
