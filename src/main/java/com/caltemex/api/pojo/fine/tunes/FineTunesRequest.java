/*
 * Holds a fine-tune request that Jackson writes as JSON.
 */
package com.caltemex.api.pojo.fine.tunes;

/**
 * Request to create a fine-tune from an uploaded training file.
 */
public class FineTunesRequest {
    /**
     * The id that a file upload returned; the test gets 400 for an id that was never uploaded.
     */
    String trainingFile;
    String model;
    /**
     * In the test's expected result, this is joined to the base model name by a colon.
     */
    String suffix;

    public String getTrainingFile() {
        return this.trainingFile;
    }

    public String getModel() {
        return this.model;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public void setTrainingFile(final String trainingFile) {
        this.trainingFile = trainingFile;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public void setSuffix(final String suffix) {
        this.suffix = suffix;
    }
}
