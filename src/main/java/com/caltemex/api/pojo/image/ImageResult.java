/*
 * Holds generated images, one per requested n, which Jackson fills through the setters.
 */
package com.caltemex.api.pojo.image;

import java.util.List;

/**
 * Generated images.
 */
public class ImageResult {
    /**
     * This is a primitive, so it is 0 when the reply has no created key.
     */
    long created;
    List<Image> data;

    public long getCreated() {
        return this.created;
    }

    public List<Image> getData() {
        return this.data;
    }

    public void setCreated(final long created) {
        this.created = created;
    }

    public void setData(final List<Image> data) {
        this.data = data;
    }
}
