// Stand-in for Facebook's instrument utility under its obfuscated name: a(key) deletes the report file of that key; no report files are kept here.
package h2;

public final class j_2 {
    public static boolean a(String key) {
        return false;
    }
}
