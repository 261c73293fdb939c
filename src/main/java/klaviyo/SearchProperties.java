/*
 * Stores a search term and result count; a null count becomes JSON null.
 */
package klaviyo;

public class SearchProperties extends BasicProperties {
    public SearchProperties(String keyword, Integer resultCount) {
        put("SearchTerm", keyword);
        put("ResultCount", resultCount);
    }
}
