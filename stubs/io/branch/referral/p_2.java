// Stand-in for Branch's Defines.Jsonkey (obfuscated io.branch.referral.p_2): the identity and transaction id keys.
package io.branch.referral;

public enum p_2 {
    Identity("identity"),
    TransactionID("transaction_id");

    private final String key;

    p_2(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
