/*
 * A generic wrapper for list replies, with T as the item type.
 */
package com.caltemex.api.pojo.common;

import java.util.List;

/**
 * List response: the object type and its data items.
 */
public class BaseResponse<T> {
    String object;
    /**
     * Nothing initializes this field, so it stays null when the reply has no data key.
     */
    List<T> data;

    public String getObject() {
        return this.object;
    }

    public List<T> getData() {
        return this.data;
    }

    public void setObject(final String object) {
        this.object = object;
    }

    public void setData(final List<T> data) {
        this.data = data;
    }
}
