/*
 * Holds the vector that Jackson reads for one input.
 */
package com.caltemex.api.pojo.embedding;

import java.util.List;

/**
 * The embedding vector of one input.
 */
public class Embedding {
    /**
     * The position of the input in the request's list, so that each vector can be matched to its
     * input.
     */
    int index;
    List<Double> embedding;

    public int getIndex() {
        return this.index;
    }

    public List<Double> getEmbedding() {
        return this.embedding;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public void setEmbedding(final List<Double> embedding) {
        this.embedding = embedding;
    }
}
