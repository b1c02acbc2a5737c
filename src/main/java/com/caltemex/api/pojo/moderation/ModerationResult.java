/*
 * Holds a moderation reply that Jackson fills through the setters.
 */
package com.caltemex.api.pojo.moderation;

import java.util.List;

/**
 * Moderation of the inputs, one result per input.
 */
public class ModerationResult {
    String id;
    String model;
    /**
     * Holds one Moderation per input, in input order; the test finds the first input flagged and
     * the second not.
     */
    List<Moderation> results;

    public String getId() {
        return this.id;
    }

    public String getModel() {
        return this.model;
    }

    public List<Moderation> getResults() {
        return this.results;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public void setResults(final List<Moderation> results) {
        this.results = results;
    }
}
