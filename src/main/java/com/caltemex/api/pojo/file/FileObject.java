/*
 * Describes one uploaded file as the upload, lookup and list calls return it, filled by Jackson
 * through the setters.
 */
package com.caltemex.api.pojo.file;

/**
 * An uploaded file.
 */
public class FileObject {
    /**
     * The id that the later lookup, delete and fine-tune calls take.
     */
    String id;
    String object;
    String filename;
    String purpose;
    /**
     * The size of the upload; the test sends 5 zero bytes and reads 5 back.
     */
    long bytes;
    /**
     * The snake_case mapper reads this from created_at.
     */
    long createdAt;

    public String getId() {
        return this.id;
    }

    public String getObject() {
        return this.object;
    }

    public String getFilename() {
        return this.filename;
    }

    public String getPurpose() {
        return this.purpose;
    }

    public long getBytes() {
        return this.bytes;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setObject(final String object) {
        this.object = object;
    }

    public void setFilename(final String filename) {
        this.filename = filename;
    }

    public void setPurpose(final String purpose) {
        this.purpose = purpose;
    }

    public void setBytes(final long bytes) {
        this.bytes = bytes;
    }

    public void setCreatedAt(final long createdAt) {
        this.createdAt = createdAt;
    }
}
