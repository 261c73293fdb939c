// Stand-in for Branch's BranchUniversalObject: a = canonical identifier, i = title, l = metadata, m = local index mode, p = index mode.
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE { PUBLIC }

    public String a;
    public ContentMetadata l = new ContentMetadata();
    public CONTENT_INDEX_MODE m, p;
    public String i;
}
