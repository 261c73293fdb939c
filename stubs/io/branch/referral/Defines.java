// Stand-in for Branch's Defines: the JSON keys of standard event properties.
package io.branch.referral;

public class Defines {
    public enum Jsonkey {
        SearchQuery("search_query");

        private final String key;

        Jsonkey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
