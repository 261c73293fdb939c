/*
 * Each default forwards to the other, so an implementor must override at least one of the two.
 */
package app.analytics;

import app.model.ApiResult;

/** Receives the sort option chosen in a sort list; implementors override one of the two names. */
public interface ResponseCallback {
    default void onSortSelected(ApiResult sort) {
        onResponse(sort);
    }

    default void onResponse(ApiResult sort) {
        onSortSelected(sort);
    }
}
