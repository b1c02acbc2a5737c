/*
 * Holds one text completion choice, which Jackson fills through the setters.
 */
package com.caltemex.api.pojo.completion;

/**
 * One text completion choice, with its log-probabilities when asked for.
 */
public class CompletionChoice {
    String text;
    /**
     * The position of the prompt this choice answers; the test sees 1 for the second of two
     * prompts.
     */
    int index;
    /**
     * Read from the logprobs key; the test asks for it with logprobs(1) before reading it.
     */
    LogProbs logprobs;
    String finishReason;

    public String getText() {
        return this.text;
    }

    public int getIndex() {
        return this.index;
    }

    public LogProbs getLogprobs() {
        return this.logprobs;
    }

    public String getFinishReason() {
        return this.finishReason;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public void setLogprobs(final LogProbs logprobs) {
        this.logprobs = logprobs;
    }

    public void setFinishReason(final String finishReason) {
        this.finishReason = finishReason;
    }
}
