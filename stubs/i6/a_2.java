// Stand-in for a Play services callback holder under its obfuscated name: a_3 is the result callback type the app's merged classes implement.
package i6;

public final class a_2 {
    public interface a_3 {
    }
}
