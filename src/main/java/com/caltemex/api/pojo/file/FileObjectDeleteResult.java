/*
 * Holds the reply to a file deletion.
 */
package com.caltemex.api.pojo.file;

/**
 * Result of deleting a file.
 */
public class FileObjectDeleteResult {
    String id;
    String object;
    /**
     * This is a primitive, so it is false when the reply omits it. The test expects true after
     * deleting a file it uploaded.
     */
    boolean deleted;

    public String getId() {
        return this.id;
    }

    public String getObject() {
        return this.object;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setObject(final String object) {
        this.object = object;
    }

    public void setDeleted(final boolean deleted) {
        this.deleted = deleted;
    }
}
