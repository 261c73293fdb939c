/*
 * Orders Collection2 items by title, using the same lower-casing and the same a_2.d comparator for
 * "tr" and "TR" as the name comparator.
 */
package app.callbacks;

import com.belrito.base.activity.CommonSearchFilterActivity;

import java.util.Comparator;

import app.model.Collection2;

public final class TurkishVariantComparator implements Comparator {
    /**
     * Holds no fields, so this one shared instance serves all callers.
     */
    public static final TurkishVariantComparator INSTANCE = new TurkishVariantComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Collection2 firstCollection = (Collection2) first;
        Collection2 secondCollection = (Collection2) second;
        int searchFlag = CommonSearchFilterActivity.DEFAULT_FLAG;
        // Titles are lower-cased with the default locale before comparison; a null title throws
        // NullPointerException.
        return androidx.activity.result.a_2.d("tr", "TR").compare(firstCollection.getTitle().toLowerCase(), secondCollection.getTitle().toLowerCase());
    }
}
