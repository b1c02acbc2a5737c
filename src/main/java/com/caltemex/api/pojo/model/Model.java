/*
 * Holds one model as the list and lookup calls return it.
 */
package com.caltemex.api.pojo.model;

/**
 * A model that the API offers.
 */
public class Model {
    String id;
    String object;
    /**
     * Read from owned_by. The test sees "system" for gpt-3.5-turbo and "user" for the model made
     * by a fine-tune.
     */
    String ownedBy;
    long created;

    public String getId() {
        return this.id;
    }

    public String getObject() {
        return this.object;
    }

    public String getOwnedBy() {
        return this.ownedBy;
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

    public void setOwnedBy(final String ownedBy) {
        this.ownedBy = ownedBy;
    }

    public void setCreated(final long created) {
        this.created = created;
    }
}
