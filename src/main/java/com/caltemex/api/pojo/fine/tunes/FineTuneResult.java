/*
 * Describes a fine-tune job as its create, retrieve, list and cancel calls return it, filled by
 * Jackson through the setters.
 */
package com.caltemex.api.pojo.fine.tunes;

import com.caltemex.api.pojo.file.FileObject;
import java.util.List;

/**
 * A fine-tune job, its status and its events.
 */
public class FineTuneResult {
    String id;
    String object;
    String model;
    /**
     * The test sees "pending" on create, "succeeded" on the next retrieve and "cancelled" after a
     * cancel.
     */
    String status;
    /**
     * The name of the resulting model. For suffix "mine" with no model set, the test expects
     * "curie:mine", and it then finds that model, owned by "user", among the models.
     */
    String fineTunedModel;
    long createdAt;
    /**
     * Holds whole file records, not just ids, so the test can read back the filename it uploaded.
     */
    List<FileObject> trainingFiles;
    List<FineTuneEvent> events;

    public String getId() {
        return this.id;
    }

    public String getObject() {
        return this.object;
    }

    public String getModel() {
        return this.model;
    }

    public String getStatus() {
        return this.status;
    }

    public String getFineTunedModel() {
        return this.fineTunedModel;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public List<FileObject> getTrainingFiles() {
        return this.trainingFiles;
    }

    public List<FineTuneEvent> getEvents() {
        return this.events;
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

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setFineTunedModel(final String fineTunedModel) {
        this.fineTunedModel = fineTunedModel;
    }

    public void setCreatedAt(final long createdAt) {
        this.createdAt = createdAt;
    }

    public void setTrainingFiles(final List<FileObject> trainingFiles) {
        this.trainingFiles = trainingFiles;
    }

    public void setEvents(final List<FineTuneEvent> events) {
        this.events = events;
    }
}
