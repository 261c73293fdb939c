/*
 * Anything listed on the search filter has to supply only a title.
 */
package models;

/** An option the search-filter screen lists by its title (a category to search in). */
public interface SearchOption {
    String getTitle();
}
