/*
 * Plain model of shop settings that holds the product info tabs. Each tab points at a page either
 * by numeric id or by a metafield namespace and key.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/** The theme's shop settings: the product info tabs. */
public class Shop {
    public List<Tab> tabs = new ArrayList<>();

    public List<Tab> getTabs() { return tabs; }

    /** A product info tab: a page by id (PAGEID) or by a product metafield (PAGEREF_METAFIELD). */
    public static class Tab {
        public String type;
        public TabPage page;

        public String getType() { return type; }
        public TabPage getPage() { return page; }
    }

    public static class TabPage {
        /**
         * Boxed Long, so a page without an id holds null, and unboxing it throws.
         */
        public Long id;
        public String namespace, key;

        public Long getId() { return id; }
        public String getNamespace() { return namespace; }
        public String getKey() { return key; }
    }
}
