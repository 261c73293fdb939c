// Stand-in for Branch's ContentMetadata: C = the custom metadata map, a = content schema, h = quantity, i = price, j = currency, p = product variant.
package io.branch.referral.util;

import java.util.HashMap;

public class ContentMetadata {
    public final HashMap<String, String> C = new HashMap<>();
    public app.branch.ContentType a;
    public Double h, i;
    public app.branch.CurrencyCode j;
    public String p;
}
