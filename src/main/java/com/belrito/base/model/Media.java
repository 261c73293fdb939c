/*
 * Immutable only by convention: the fields are public and can be changed after construction.
 */
package com.belrito.base.model;

import java.io.Serializable;

/** One media item of a product: an image, or a video with its preview image. */
public class Media implements Serializable {
    /**
     * Any field may be null; the constructor stores what it is given unchecked.
     */
    public String mediaType, url, previewUrl;

    public Media(String mediaType, String url, String previewUrl) {
        this.mediaType = mediaType;
        this.url = url;
        this.previewUrl = previewUrl;
    }

    public String getMediaType() { return mediaType; }
    public String getUrl() { return url; }
    /** A media item is known by its address. */
    public String getId() { return url; }
    public String getPreviewUrl() { return previewUrl; }
}
