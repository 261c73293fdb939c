// Stand-in for the Facebook SDK's on-device model (obfuscated x1.b_2): the weights it was built from; n maps weight keys to their aliases.
package x1;

import java.util.HashMap;
import java.util.Map;

public final class b_2 {
    public static final Map<String, String> n = new HashMap<>();
    public final Map<String, a_2> weights;

    public b_2(Map<String, a_2> weights, Object options) {
        this.weights = weights;
    }
}
