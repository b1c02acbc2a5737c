/*
 * Holds the moderation verdict for one input, which Jackson fills through the setters.
 */
package com.caltemex.api.pojo.moderation;

import java.util.Map;

/**
 * Moderation of one input: the categories it falls in and their scores.
 */
public class Moderation {
    boolean flagged;
    /**
     * Keyed by category name, such as "violence".
     */
    Map<String, Boolean> categories;
    Map<String, Double> categoryScores;

    public boolean isFlagged() {
        return this.flagged;
    }

    public Map<String, Boolean> getCategories() {
        return this.categories;
    }

    public Map<String, Double> getCategoryScores() {
        return this.categoryScores;
    }

    public void setFlagged(final boolean flagged) {
        this.flagged = flagged;
    }

    public void setCategories(final Map<String, Boolean> categories) {
        this.categories = categories;
    }

    public void setCategoryScores(final Map<String, Double> categoryScores) {
        this.categoryScores = categoryScores;
    }
}
