// Stand-in for Glide 3's DiskCacheStrategy: ALL keeps the decoded image in memory for later loads.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    /**
     * Lacks NONE and RESULT, which Glide 3 also defines.
     */
    ALL, SOURCE
}
