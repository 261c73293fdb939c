/*
 * Orders Collection2 items by title. Both titles are lower-cased and then compared with the
 * comparator that a_2.d returns for the arguments "tr" and "TR".
 */
package app.callbacks;

import com.belrito.base.activity.CommonSearchFilterActivity;

import java.util.Comparator;

import app.model.Collection2;

public final class TurkishNameComparator implements Comparator {
    /**
     * Stateless, so this single shared instance can be reused for every sort.
     */
    public static final TurkishNameComparator INSTANCE = new TurkishNameComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Collection2 firstCollection = (Collection2) first;
        Collection2 secondCollection = (Collection2) second;
        int searchFlag = CommonSearchFilterActivity.DEFAULT_FLAG;
        // toLowerCase follows the device's default locale, and a null title throws
        // NullPointerException.
        return androidx.activity.result.a_2.d("tr", "TR").compare(firstCollection.getTitle().toLowerCase(), secondCollection.getTitle().toLowerCase());
    }
}
