// Stand-in for the Facebook SDK's crash shield (obfuscated k2.a_2): no class is flagged, and a caught throwable is dropped.
package k2;

public final class a_2 {
    public static boolean b(Object owner) {
        return false;
    }

    public static void a(Throwable t, Object owner) {
    }
}
