/*
 * Holds one entry of a fine-tune job's event list.
 */
package com.caltemex.api.pojo.fine.tunes;

/**
 * One event of a fine-tune job.
 */
public class FineTuneEvent {
    String level;
    String message;
    /**
     * The snake_case mapper reads this from created_at; as a primitive it stays 0 when the key is
     * missing.
     */
    long createdAt;

    public String getLevel() {
        return this.level;
    }

    public String getMessage() {
        return this.message;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public void setLevel(final String level) {
        this.level = level;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setCreatedAt(final long createdAt) {
        this.createdAt = createdAt;
    }
}
