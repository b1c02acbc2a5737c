/*
 * Holds the list of chat completion choices as a mutable bean extending BaseCompletionResponse,
 * with value equality based on that list. equals, hashCode and toString read only the choices
 * field and do not call the superclass versions.
 */
package com.caltemex.api.pojo.chat;

import com.caltemex.api.pojo.common.BaseCompletionResponse;

import java.util.List;

public class ChatCompletionResponse extends BaseCompletionResponse {
    List<ChatCompletionChoice> choices;

    public List<ChatCompletionChoice> getChoices() {
        return choices;
    }

    public void setChoices(List<ChatCompletionChoice> choices) {
        this.choices = choices;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ChatCompletionResponse)) return false;
        final ChatCompletionResponse other = (ChatCompletionResponse) o;
        // Asking the other object's canEqual as well keeps equality symmetric: a subclass that
        // overrides canEqual can refuse to equal a plain ChatCompletionResponse.
        if (!other.canEqual(this)) return false;
        final Object this$choices = this.getChoices();
        final Object other$choices = other.getChoices();
        if (this$choices == null ? other$choices != null : !this$choices.equals(other$choices)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ChatCompletionResponse;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $choices = this.getChoices();
        // A null list contributes 43, so an instance with no choices hashes to 1 * 59 + 43 = 102.
        result = result * PRIME + ($choices == null ? 43 : $choices.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChatCompletionResponse(choices=" + this.getChoices() + ")";
    }
}
