package com.belrito.base.fragment.filters;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The rating filter: the chosen ratings and their list. */
public class FilterRatingTypeFragment extends Fragment {
    public final ArrayList<Integer> selectedRatings = new ArrayList<>();
    public RecyclerView recyclerView;
}
