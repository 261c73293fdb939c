/*
 * Gives fragments a Context even when they are not attached. getSafeContext returns the fragment's
 * own context while attached and the application instance otherwise, so work that finishes after
 * detaching still has a context.
 */
package com.belrito.base.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {
    public Context getSafeContext() {
        return getContext() != null ? getContext() : BelritoApplication.instance;
    }

    /** The activity the fragment is shown in. */
    public android.app.Activity getHostActivity() {
        return getActivity();
    }
}
