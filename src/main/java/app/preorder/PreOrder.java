// One pre-order rule of the "pre-order" integration settings.
package app.preorder;

import app.sizechart.ChartMetafield;
import app.sizechart.ChartSource;
import java.util.List;

/**
 * Exposes a metafield and a list of chart sources through getters only. Nothing in this class
 * assigns them, so a fresh instance returns null from both.
 */
public class PreOrder {
    private ChartMetafield metafield;
    private List<ChartSource> sources;

    public ChartMetafield getMetafield() { return metafield; }

    public List<ChartSource> getSources() { return sources; }
}
