// One size chart of the "sizechart" integration settings.
package app.sizechart;

import java.util.List;

/**
 * Holds a chart's sources and display fields. url is the only field with a setter, so code can
 * replace the chart's link after it is read while the other fields stay as loaded.
 */
public class SizeChart {
    private List<ChartSource> sources;

    public List<ChartSource> getSources() { return sources; }

    private String imageUrl, title, matchType, matchValue, url;

    public String getImageUrl() { return imageUrl; }
    public String getTitle() { return title; }
    public String getMatchType() { return matchType; }
    public String getMatchValue() { return matchValue; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
