// A metafield reference in the size-chart / pre-order settings (owner type, namespace, key).
package app.sizechart;

/**
 * Read-only value: no setter or constructor sets the fields, so each getter returns null until a
 * reader fills them by reflection.
 */
public class ChartMetafield {
    private String ownerType;
    private String namespace;
    private String key;

    public String getOwnerType() { return ownerType; }

    public String getNamespace() { return namespace; }

    public String getKey() { return key; }
}
