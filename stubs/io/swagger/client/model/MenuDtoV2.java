// Stand-in for the generated Swagger model MenuDtoV2: a menu entry (A() type) in the request's language.
package io.swagger.client.model;

import java.util.List;

public class MenuDtoV2 {
    public enum TypeEnum {
        PAGE, ABOUT, SEARCH, FAVORITES, BASKET, RECENTLY_VIEWED, CATEGORY, ALL_COLLECTION, PRODUCT, NOTIFICATION,
        MY_ORDER, BLOG, LOYALTY, ALL_PRODUCT, MY_ACCOUNT, MORE_TAB, URL, GROUP, SHOPNEY_MESSAGE, SHOWCASE;

        /**
         * Returns name() here, whereas the generated enum returns the value string given to its
         * constructor.
         */
        public String getValue() { return name(); }
    }

    private String id, title, target, image, color;
    private Integer sequence;
    private TypeEnum type;
    private List<MenuDtoV2> children;

    public TypeEnum A() { return type; }
    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getTarget() { return target; }
    public String getImage() { return image; }
    public String getColor() { return color; }
    public Integer getSequence() { return sequence; }
    public List<MenuDtoV2> getChildren() { return children; }
}
