/*
 * Carries the id, object, model and created values of a completion response, which Jackson fills
 * through the setters; canEqual takes part in type checks for equality.
 */
package com.caltemex.api.pojo.common;

/**
 * Fields shared by completion responses: id, object type, model and creation time.
 */
public class BaseCompletionResponse {
    String id;
    String object;
    String model;
    /**
     * This is a primitive, so it reads 0 when the JSON has no created key.
     */
    long created;

    public String getId() {
        return this.id;
    }

    public String getObject() {
        return this.object;
    }

    public String getModel() {
        return this.model;
    }

    public long getCreated() {
        return this.created;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setObject(final String object) {
        this.object = object;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public void setCreated(final long created) {
        this.created = created;
    }

    /**
     * Subclasses override this check, so that their equals stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        // instanceof is false for null, so canEqual(null) returns false.
        return other instanceof BaseCompletionResponse;
    }
}
