/*
 * Orders SearchOption items by title. Both titles are lower-cased and then compared with the
 * comparator that a_2.d returns for the arguments "tr" and "TR".
 */
package app.callbacks;

import com.belrito.base.activity.CommonSearchFilterActivity;

import java.util.Comparator;

import models.SearchOption;

public final class TurkishLabelComparator implements Comparator {
    /**
     * Holds no state, so one shared instance serves every sort.
     */
    public static final TurkishLabelComparator INSTANCE = new TurkishLabelComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        SearchOption firstOption = (SearchOption) first;
        SearchOption secondOption = (SearchOption) second;
        int searchFlag = CommonSearchFilterActivity.DEFAULT_FLAG;
        // toLowerCase uses the device's default locale, and a null title throws
        // NullPointerException.
        return androidx.activity.result.a_2.d("tr", "TR").compare(firstOption.getTitle().toLowerCase(), secondOption.getTitle().toLowerCase());
    }
}
