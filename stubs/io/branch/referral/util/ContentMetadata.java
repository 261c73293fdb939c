// Stand-in for Branch's ContentMetadata: C = the custom metadata map.
package io.branch.referral.util;

import java.util.HashMap;

public class ContentMetadata {
    public final HashMap<String, String> C = new HashMap<>();
}
