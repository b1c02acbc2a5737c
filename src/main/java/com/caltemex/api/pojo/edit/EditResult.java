/*
 * Holds an edit reply, reusing CompletionChoice for each edited text.
 */
package com.caltemex.api.pojo.edit;

import com.caltemex.api.pojo.completion.CompletionChoice;
import java.util.List;

/**
 * Result of an edit: the edited texts as choices.
 */
public class EditResult {
    long created;
    /**
     * Holds one entry per requested edit; with n = 2 and instruction "shout", the test expects
     * "FIX THIS" twice.
     */
    List<CompletionChoice> choices;

    public long getCreated() {
        return this.created;
    }

    public List<CompletionChoice> getChoices() {
        return this.choices;
    }

    public void setCreated(final long created) {
        this.created = created;
    }

    public void setChoices(final List<CompletionChoice> choices) {
        this.choices = choices;
    }
}
