/*
 * Holds an embedding reply that Jackson fills through the setters.
 */
package com.caltemex.api.pojo.embedding;

import java.util.List;

/**
 * Embeddings of the inputs, one per input.
 */
public class EmbeddingResult {
    String model;
    /**
     * Holds one Embedding per input; the test reads the entry at list position 1 and finds index
     * 1.
     */
    List<Embedding> data;

    public String getModel() {
        return this.model;
    }

    public List<Embedding> getData() {
        return this.data;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public void setData(final List<Embedding> data) {
        this.data = data;
    }
}
