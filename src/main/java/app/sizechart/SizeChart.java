// One size chart of the "sizechart" integration settings.
package app.sizechart;

import java.util.List;

public class SizeChart {
    private List<ChartSource> sources;

    public List<ChartSource> getSources() { return sources; }
}
