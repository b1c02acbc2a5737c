/*
 * Holds per-token log-probability data for a completion as four lists: the tokens, their log
 * probabilities, maps of top alternatives to log probabilities, and integer text offsets. It is a
 * plain mutable bean; nothing here checks that the four lists have matching lengths. equals and
 * hashCode treat two instances as equal when all four lists are equal or both null, and toString
 * prints all four.
 */
package com.caltemex.api.pojo.completion;

import java.util.List;
import java.util.Map;

public class LogProbs {
    List<String> tokens;
    List<Double> tokenLogprobs;
    /**
     * Each entry is a map from a string to its double log probability.
     */
    List<Map<String, Double>> topLogprobs;
    List<Integer> textOffset;

    public List<String> getTokens() {
        return this.tokens;
    }

    public List<Double> getTokenLogprobs() {
        return this.tokenLogprobs;
    }

    public List<Map<String, Double>> getTopLogprobs() {
        return this.topLogprobs;
    }

    public List<Integer> getTextOffset() {
        return this.textOffset;
    }

    public void setTokens(final List<String> tokens) {
        this.tokens = tokens;
    }

    public void setTokenLogprobs(final List<Double> tokenLogprobs) {
        this.tokenLogprobs = tokenLogprobs;
    }

    public void setTopLogprobs(final List<Map<String, Double>> topLogprobs) {
        this.topLogprobs = topLogprobs;
    }

    public void setTextOffset(final List<Integer> textOffset) {
        this.textOffset = textOffset;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LogProbs)) return false;
        final LogProbs other = (LogProbs) o;
        // The reverse canEqual check lets a subclass that overrides canEqual refuse equality with
        // a plain LogProbs, keeping equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$tokens = this.getTokens();
        final Object other$tokens = other.getTokens();
        // Null-safe list comparison: both null are equal, and List.equals matches elements in
        // order, so the same tokens in a different order make the objects unequal.
        if (this$tokens == null ? other$tokens != null : !this$tokens.equals(other$tokens)) return false;
        final Object this$tokenLogprobs = this.getTokenLogprobs();
        final Object other$tokenLogprobs = other.getTokenLogprobs();
        if (this$tokenLogprobs == null ? other$tokenLogprobs != null : !this$tokenLogprobs.equals(other$tokenLogprobs))
            return false;
        final Object this$topLogprobs = this.getTopLogprobs();
        final Object other$topLogprobs = other.getTopLogprobs();
        if (this$topLogprobs == null ? other$topLogprobs != null : !this$topLogprobs.equals(other$topLogprobs))
            return false;
        final Object this$textOffset = this.getTextOffset();
        final Object other$textOffset = other.getTextOffset();
        if (this$textOffset == null ? other$textOffset != null : !this$textOffset.equals(other$textOffset))
            return false;
        return true;
    }

    /**
     * Subclasses override this to restrict equality to their own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof LogProbs;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $tokens = this.getTokens();
        // Each null list contributes 43, so an instance with all four lists null hashes to
        // ((((1*59+43)*59+43)*59+43)*59+43) = 21100921.
        result = result * PRIME + ($tokens == null ? 43 : $tokens.hashCode());
        final Object $tokenLogprobs = this.getTokenLogprobs();
        result = result * PRIME + ($tokenLogprobs == null ? 43 : $tokenLogprobs.hashCode());
        final Object $topLogprobs = this.getTopLogprobs();
        result = result * PRIME + ($topLogprobs == null ? 43 : $topLogprobs.hashCode());
        final Object $textOffset = this.getTextOffset();
        result = result * PRIME + ($textOffset == null ? 43 : $textOffset.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "LogProbs(tokens=" + this.getTokens() + ", tokenLogprobs=" + this.getTokenLogprobs() + ", topLogprobs=" + this.getTopLogprobs() + ", textOffset=" + this.getTextOffset() + ")";
    }
}
