// Stand-in for the Shopify Storefront API's GraphQL front end: parses query text into selections.
package storefrontserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GraphParser {
    static final class Sel {
        String alias, name, on;
        Map<String, JsonElement> args = new LinkedHashMap<>();
        List<Sel> sel;

        String key() {
            return alias != null ? alias : name;
        }
    }

    static final class Op {
        boolean mutation;
        Map<String, Map<String, JsonElement>> directives = new LinkedHashMap<>();
        List<Sel> sel;
    }

    static final class Error extends RuntimeException {
        Error(String m) {
            super(m);
        }
    }

    private final String s;
    private int p;

    private GraphParser(String s) {
        this.s = s;
    }

    static Op parse(String text) {
        GraphParser g = new GraphParser(text == null ? "" : text);
        Op op = new Op();
        g.ws();
        if (g.peek() != '{') {
            String kind = g.name();
            if (!kind.equals("query") && !kind.equals("mutation")) throw g.fail("Expected query or mutation, got \"" + kind + "\"");
            op.mutation = kind.equals("mutation");
            if (Character.isLetter(g.peek()) || g.peek() == '_') g.name();
            // Variables are refused here, while GraphQL servers such as the Storefront API accept
            // them.
            if (g.peek() == '(') throw g.fail("Variables are not supported");
            while (g.peek() == '@') {
                g.p++;
                op.directives.put(g.name(), g.args());
            }
        }
        op.sel = g.selections();
        // Only one operation per document is read; GraphQL allows several, chosen by operation
        // name.
        if (g.p < g.s.length()) throw g.fail("Unexpected \"" + g.s.charAt(g.p) + "\"");
        return op;
    }

    private Error fail(String m) {
        String before = s.substring(0, Math.min(p, s.length()));
        return new Error("Parse error: " + m + " at [" + (before.split("\n", -1).length) + ", " + (before.length() - before.lastIndexOf('\n')) + "]");
    }

    private void ws() {
        while (p < s.length()) {
            char c = s.charAt(p);
            if (c == '#') {
                while (p < s.length() && s.charAt(p) != '\n') p++;
            } else if (Character.isWhitespace(c) || c == ',' || c == '\uFEFF') {
                p++;
            } else {
                return;
            }
        }
    }

    private char peek() {
        ws();
        return p < s.length() ? s.charAt(p) : '\0';
    }

    private void expect(char c) {
        if (peek() != c) throw fail("Expected \"" + c + "\"" + (p < s.length() ? ", got \"" + s.charAt(p) + "\"" : " at end"));
        p++;
    }

    private String name() {
        ws();
        int st = p;
        while (p < s.length() && (Character.isLetterOrDigit(s.charAt(p)) || s.charAt(p) == '_')) p++;
        if (st == p || Character.isDigit(s.charAt(st))) throw fail("Expected a name");
        return s.substring(st, p);
    }

    private List<Sel> selections() {
        expect('{');
        List<Sel> list = new ArrayList<>();
        while (peek() != '}') {
            if (p >= s.length()) throw fail("Unclosed selection");
            Sel f = new Sel();
            if (s.startsWith("...", p)) {
                p += 3;
                if (peek() != '{') {
                    String on = name();
                    // Named fragments are refused, unlike GraphQL, which defines them with the
                    // fragment keyword and spreads them by name.
                    if (!on.equals("on")) throw fail("Named fragments are not supported");
                    f.on = name();
                }
                directives();
                f.sel = selections();
            } else {
                f.name = name();
                if (peek() == ':') {
                    p++;
                    f.alias = f.name;
                    f.name = name();
                }
                f.args = args();
                // Field directives are read and then dropped, so @include and @skip never take
                // effect, unlike on a GraphQL server.
                directives();
                if (peek() == '{') f.sel = selections();
            }
            list.add(f);
        }
        p++;
        if (list.isEmpty()) throw fail("Empty selection");
        return list;
    }

    private void directives() {
        while (peek() == '@') {
            p++;
            name();
            args();
        }
    }

    private Map<String, JsonElement> args() {
        Map<String, JsonElement> m = new LinkedHashMap<>();
        if (peek() != '(') return m;
        p++;
        while (peek() != ')') {
            if (p >= s.length()) throw fail("Unclosed arguments");
            String n = name();
            expect(':');
            m.put(n, value());
        }
        p++;
        return m;
    }

    private JsonElement value() {
        char c = peek();
        if (c == '"') return new JsonPrimitive(string());
        if (c == '$') throw fail("Variables are not supported");
        if (c == '[' || c == '{') {
            p++;
            JsonArray a = new JsonArray();
            JsonObject o = new JsonObject();
            while (peek() != (c == '[' ? ']' : '}')) {
                if (p >= s.length()) throw fail("Unclosed " + (c == '[' ? "list" : "object"));
                String n = c == '[' ? null : name();
                if (n != null) expect(':');
                if (n == null) a.add(value());
                else o.add(n, value());
            }
            p++;
            return c == '[' ? a : o;
        }
        if (c == '-' || Character.isDigit(c)) {
            int st = p++;
            while (p < s.length() && "0123456789.eE+-".indexOf(s.charAt(p)) >= 0) p++;
            try {
                return new JsonPrimitive(new BigDecimal(s.substring(st, p)));
            } catch (NumberFormatException e) {
                throw fail("Bad number");
            }
        }
        String n = name();
        if (n.equals("true") || n.equals("false")) return new JsonPrimitive(Boolean.parseBoolean(n));
        if (n.equals("null")) return JsonNull.INSTANCE;
        return new JsonPrimitive(n);
    }

    private String string() {
        // GraphQL block strings in triple quotes are not recognised here.
        p++;
        StringBuilder b = new StringBuilder();
        while (true) {
            if (p >= s.length()) throw fail("Unterminated string");
            char c = s.charAt(p++);
            if (c == '"') return b.toString();
            if (c == '\n') throw fail("Unterminated string");
            if (c != '\\') {
                b.append(c);
                continue;
            }
            if (p >= s.length()) throw fail("Unterminated string");
            char e = s.charAt(p++);
            switch (e) {
                case 'n' -> b.append('\n');
                case 't' -> b.append('\t');
                case 'r' -> b.append('\r');
                case 'b' -> b.append('\b');
                case 'f' -> b.append('\f');
                case 'u' -> {
                    if (p + 4 > s.length()) throw fail("Bad escape");
                    b.append((char) Integer.parseInt(s.substring(p, p + 4), 16));
                    p += 4;
                }
                default -> b.append(e);
            }
        }
    }
}
