/*
 * Holds the list of completion choices as a mutable bean extending BaseCompletionResponse, with
 * value equality on that list. equals, hashCode and toString read only choices and do not call the
 * superclass versions.
 */
package com.caltemex.api.pojo.completion;

import com.caltemex.api.pojo.common.BaseCompletionResponse;

import java.util.List;

public class CompletionResponse extends BaseCompletionResponse {
    List<CompletionChoice> choices;

    public List<CompletionChoice> getChoices() {
        return choices;
    }

    public void setChoices(List<CompletionChoice> choices) {
        this.choices = choices;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CompletionResponse)) return false;
        final CompletionResponse other = (CompletionResponse) o;
        // Asking the other object's canEqual as well keeps equals symmetric with subclasses that
        // override canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$choices = this.getChoices();
        final Object other$choices = other.getChoices();
        // Two null lists count as equal; otherwise List.equals compares the choices element by
        // element in order.
        if (this$choices == null ? other$choices != null : !this$choices.equals(other$choices)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof CompletionResponse;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $choices = this.getChoices();
        // A null list contributes 43, giving a hash of 1 * 59 + 43 = 102.
        result = result * PRIME + ($choices == null ? 43 : $choices.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CompletionResponse(choices=" + this.getChoices() + ")";
    }
}
