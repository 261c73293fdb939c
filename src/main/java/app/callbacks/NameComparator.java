package app.callbacks;

import java.util.Comparator;

import app.model.Collection2;

/**
 * Compares two {@link Collection2} items by their lower-cased names using a Turkish-locale collator.
 */
public final class NameComparator implements Comparator {

    public static final NameComparator INSTANCE = new NameComparator();

    @Override
    public int compare(Object o1, Object o2) {
        Collection2 first = (Collection2) o1;
        Collection2 second = (Collection2) o2;
        // Both names are lower-cased first, using the default locale, and then compared by the
        // "tr", "TR" collator; a null name throws.
        return androidx.activity.result.a_2.d("tr", "TR").compare(first.getName().toLowerCase(), second.getName().toLowerCase());
    }
}
