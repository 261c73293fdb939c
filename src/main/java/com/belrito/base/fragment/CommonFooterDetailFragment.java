/*
 * Plain holder of a footer page's web view, its scroll floor and a shared request code, with no
 * behaviour of its own.
 */
package com.belrito.base.fragment;

import com.belrito.base.view.ObservableWebView;

/** What ScrollHandler reads of a footer link's page: its web view and the offset it does not scroll back above (minScrollY). */
public class CommonFooterDetailFragment {
    public static int requestCode;
    public ObservableWebView webView;
    public int minScrollY;
}
