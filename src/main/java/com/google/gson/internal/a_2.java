/*
 * Holds h, which returns a new ArrayList with the given list's items, so adding or removing items
 * on one list leaves the other as it was.
 */
package com.google.gson.internal;

import java.util.ArrayList;
import java.util.List;

/** The app's merged static helpers; h: a copy of a loaded list. */
public final class a_2 {
    private a_2() {
    }

    public static <T> ArrayList<T> h(List<T> items) {
        return new ArrayList<>(items);
    }
}
