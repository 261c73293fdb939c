// Stand-in for the Facebook SDK's model task list (obfuscated x1.f_2): a task's use case (a), rule file address (c) and version (d).
package x1;

public final class f_2 {
    public static final class b_2 {
        public String a;
        public String c;
        public int d;
    }
}
