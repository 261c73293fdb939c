// Stand-in for Branch's CurrencyType (imported here as share.ShareChannel): ISO currency codes.
package share;

/**
 * Branch's CurrencyType defines many more codes.
 */
public enum ShareChannel { TRY, USD, EUR, GBP }
