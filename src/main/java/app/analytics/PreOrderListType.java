// Gson type token for a list of pre-order rules; b is its Type.
package app.analytics;

import app.preorder.PreOrder;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class PreOrderListType extends TypeToken<ArrayList<PreOrder>> {
    /**
     * Read from this subclass's generic superclass, so it keeps ArrayList<PreOrder> for Gson's
     * fromJson.
     */
    public final Type b = getType();
}
