/*
 * Behaves exactly as type 3, differing only in type.
 */
package com.belrito.base.adapter;

import androidx.fragment.app.Fragment;

/** All collections, type 4: as type 3 (its grid is the fragment's). */
public class AllCollectionsType4Adapter extends AllCollectionsType3Adapter {
    public AllCollectionsType4Adapter(Fragment fragment) {
        super(fragment);
    }
}
