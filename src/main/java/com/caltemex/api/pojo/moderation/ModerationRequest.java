/*
 * Holds a moderation request in which each string in input is judged on its own; an unset model is
 * left out of the JSON.
 */
package com.caltemex.api.pojo.moderation;

import java.util.List;

/**
 * Request to moderate several inputs.
 */
public class ModerationRequest {
    String model;
    List<String> input;

    public String getModel() {
        return this.model;
    }

    public List<String> getInput() {
        return this.input;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public void setInput(final List<String> input) {
        this.input = input;
    }
}
