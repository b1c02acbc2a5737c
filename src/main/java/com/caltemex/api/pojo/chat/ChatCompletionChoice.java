/*
 * Holds one choice of a chat reply, which Jackson fills through the setters.
 */
package com.caltemex.api.pojo.chat;

/**
 * One chat completion choice: the message and why it ended.
 */
public class ChatCompletionChoice {
    int index;
    ChatMessage message;
    /**
     * The test expects "length" when the reply was cut at maxTokens; the shared mapper reads it
     * from finish_reason.
     */
    String finishReason;

    public int getIndex() {
        return this.index;
    }

    public ChatMessage getMessage() {
        return this.message;
    }

    public String getFinishReason() {
        return this.finishReason;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public void setMessage(final ChatMessage message) {
        this.message = message;
    }

    public void setFinishReason(final String finishReason) {
        this.finishReason = finishReason;
    }
}
