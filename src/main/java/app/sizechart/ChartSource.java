// Where a size chart or pre-order reads its data ("metafield" sources name a metafield).
package app.sizechart;

/**
 * No setters; for a source type other than metafield, nothing here requires getMetafield to be
 * non-null.
 */
public class ChartSource {
    private String sourceType;
    private ChartMetafield metafield;

    public String getSourceType() { return sourceType; }

    public ChartMetafield getMetafield() { return metafield; }
}
