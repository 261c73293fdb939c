// Stand-in for Branch's BranchContentSchema: the content's kind.
package app.branch;

public enum ContentType {
    /**
     * Only one of the SDK's many content kinds.
     */
    COMMERCE_PRODUCT
}
