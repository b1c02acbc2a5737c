/*
 * Holds an embedding request in which each string in input gets its own vector. If model is never
 * set, the NON_NULL mapper leaves it out.
 */
package com.caltemex.api.pojo.embedding;

import java.util.List;

/**
 * Request for the embeddings of several inputs.
 */
public class EmbeddingRequest {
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
