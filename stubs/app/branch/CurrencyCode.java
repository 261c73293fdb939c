// Stand-in for Branch's CurrencyCode: the ISO currency codes the shop's data uses.
package app.branch;

public enum CurrencyCode {
    /**
     * Only four of the SDK's many codes.
     */
    USD, EUR, GBP, TRY
}
