// Gson type token for a list of size charts; b is its Type.
package app.analytics;

import app.sizechart.SizeChart;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SizeChartListType extends TypeToken<ArrayList<SizeChart>> {
    /**
     * getType() reads the captured ArrayList<SizeChart> argument once, when the token is created.
     */
    public final Type b = getType();
}
