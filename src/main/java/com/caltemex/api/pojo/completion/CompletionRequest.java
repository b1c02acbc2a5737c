/*
 * Adds the plain-completion parameters prompt, suffix, logprobs, echo and bestOf to the base
 * request, and gives model its own default. The class declares its own model field that hides the
 * base one. The builder's overridden model(...) writes a separate value/flag pair, so the base
 * constructor leaves the base model null, and this constructor fills the subclass field with the
 * given model or defaultModel(). getModel and setModel are overridden to use the subclass field,
 * so code holding a BaseCompletionRequest reference reads and writes it too. equals, hashCode and
 * toString cover only the six fields declared here and do not call the superclass versions.
 */
package com.caltemex.api.pojo.completion;

import com.caltemex.api.pojo.common.BaseCompletionRequest;

import java.util.List;

public class CompletionRequest extends BaseCompletionRequest {

    List<String> prompt;

    String suffix;
    /**
     * Boxed so that null can mean "not given"; there is no default for it.
     */
    Integer logprobs;

    // shadows the base model field so this request has its own default
    String model;

    boolean echo;

    /**
     * Defaults to 1 through defaultBestOf() when the builder never set it.
     */
    int bestOf;



    /**
     * Used only when the builder's model(...) was never called.
     */
    private static String defaultModel() {
        return "text-davinci-003";
    }


    private static boolean defaultEcho() {
        return false;
    }

    private static int defaultBestOf() {
        return 1;
    }

    /**
     * super(b) runs first and fills the base fields, including the base model, which stays null
     * because the builder's model(...) override never writes the base builder's model field. The
     * subclass fields are set afterwards.
     */
    protected CompletionRequest(final CompletionRequestBuilder<?, ?> b) {
        super(b);
        this.prompt = b.prompt;
        this.suffix = b.suffix;
        this.logprobs = b.logprobs;
        // An explicit model(null) still sets modelSet, so the model stays null instead of taking
        // the default.
        if (b.modelSet) {
            this.model = b.modelValue;
        } else {
            this.model = defaultModel();
        }
        if (b.echoSet) {
            this.echo = b.echoValue;
        } else {
            this.echo = defaultEcho();
        }
        if (b.bestOfSet) {
            this.bestOf = b.bestOfValue;
        } else {
            this.bestOf = defaultBestOf();
        }
    }

    /**
     * Hides the static BaseCompletionRequest.builder(); calling that one still builds a plain base
     * request without these fields.
     */
    public static CompletionRequestBuilder<?, ?> builder() {
        return new CompletionRequestBuilderImpl();
    }

    public List<String> getPrompt() {
        return this.prompt;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public Integer getLogprobs() {
        return this.logprobs;
    }

    /**
     * Reads the subclass field. Because the base equals, hashCode and toString call getModel(),
     * they also see this value rather than the hidden base field.
     */
    @Override
    public String getModel() {
        return this.model;
    }

    public boolean isEcho() {
        return this.echo;
    }

    public int getBestOf() {
        return this.bestOf;
    }

    public void setPrompt(final List<String> prompt) {
        this.prompt = prompt;
    }

    public void setSuffix(final String suffix) {
        this.suffix = suffix;
    }

    public void setLogprobs(final Integer logprobs) {
        this.logprobs = logprobs;
    }

    @Override
    public void setModel(final String model) {
        this.model = model;
    }

    public void setEcho(final boolean echo) {
        this.echo = echo;
    }

    public void setBestOf(final int bestOf) {
        this.bestOf = bestOf;
    }

    /**
     * Compares only echo, bestOf, logprobs, prompt, suffix and model; the base sampling fields are
     * not consulted here.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CompletionRequest)) return false;
        final CompletionRequest other = (CompletionRequest) o;
        // The reverse canEqual check keeps equals symmetric when a further subclass restricts
        // equality.
        if (!other.canEqual(this)) return false;
        if (this.isEcho() != other.isEcho()) return false;
        if (this.getBestOf() != other.getBestOf()) return false;
        final Object this$logprobs = this.getLogprobs();
        final Object other$logprobs = other.getLogprobs();
        if (this$logprobs == null ? other$logprobs != null : !this$logprobs.equals(other$logprobs)) return false;
        final Object this$prompt = this.getPrompt();
        final Object other$prompt = other.getPrompt();
        if (this$prompt == null ? other$prompt != null : !this$prompt.equals(other$prompt)) return false;
        final Object this$suffix = this.getSuffix();
        final Object other$suffix = other.getSuffix();
        if (this$suffix == null ? other$suffix != null : !this$suffix.equals(other$suffix)) return false;
        final Object this$model = this.getModel();
        final Object other$model = other.getModel();
        if (this$model == null ? other$model != null : !this$model.equals(other$model)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof CompletionRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // echo contributes 79 when true and 97 when false, and bestOf is added as its plain int
        // value.
        result = result * PRIME + (this.isEcho() ? 79 : 97);
        result = result * PRIME + this.getBestOf();
        final Object $logprobs = this.getLogprobs();
        result = result * PRIME + ($logprobs == null ? 43 : $logprobs.hashCode());
        final Object $prompt = this.getPrompt();
        result = result * PRIME + ($prompt == null ? 43 : $prompt.hashCode());
        final Object $suffix = this.getSuffix();
        result = result * PRIME + ($suffix == null ? 43 : $suffix.hashCode());
        final Object $model = this.getModel();
        result = result * PRIME + ($model == null ? 43 : $model.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CompletionRequest(prompt=" + this.getPrompt() + ", suffix=" + this.getSuffix() + ", logprobs=" + this.getLogprobs() + ", model=" + this.getModel() + ", echo=" + this.isEcho() + ", bestOf=" + this.getBestOf() + ")";
    }

    /**
     * Reuses the base builder with the same C and B parameters, so base setters such as
     * temperature(...) return this builder type and can chain into prompt(...) or echo(...).
     */
    public static abstract class CompletionRequestBuilder<C extends CompletionRequest, B extends CompletionRequestBuilder<C, B>> extends BaseCompletionRequestBuilder<C, B> {
        private List<String> prompt;
        private String suffix;
        private Integer logprobs;
        private boolean modelSet;
        private String modelValue;
        private boolean echoSet;
        private boolean echoValue;
        private boolean bestOfSet;
        private int bestOfValue;

        public CompletionRequestBuilder() {
        }

        @Override
        protected abstract B self();

        @Override
        public abstract C build();

        public B prompt(final List<String> prompt) {
            this.prompt = prompt;
            return this.self();
        }

        public B suffix(final String suffix) {
            this.suffix = suffix;
            return this.self();
        }

        public B logprobs(final Integer logprobs) {
            this.logprobs = logprobs;
            return this.self();
        }

        /**
         * Stores into this builder's own model pair instead of the base builder's field, which is
         * what lets the request constructor tell "unset" apart from an explicit model.
         */
        @Override
        public B model(final String model) {
            this.modelValue = model;
            this.modelSet = true;
            return this.self();
        }

        public B echo(final boolean echo) {
            this.echoValue = echo;
            this.echoSet = true;
            return this.self();
        }

        public B bestOf(final int bestOf) {
            this.bestOfValue = bestOf;
            this.bestOfSet = true;
            return this.self();
        }

        /**
         * The embedded super.toString() always shows model=null, because model(...) here never
         * writes the base builder's field; the chosen model appears as model$value.
         */
        @Override
        public String toString() {
            return "CompletionRequest.CompletionRequestBuilder(super=" + super.toString() + ", prompt=" + this.prompt + ", suffix=" + this.suffix + ", logprobs=" + this.logprobs + ", model$value=" + this.modelValue + ", echo$value=" + this.echoValue + ", bestOf$value=" + this.bestOfValue + ")";
        }
    }

    /**
     * The concrete builder behind builder(): self() returns this, and build() passes the builder
     * to the protected constructor.
     */
    private static final class CompletionRequestBuilderImpl extends CompletionRequestBuilder<CompletionRequest, CompletionRequestBuilderImpl> {
        private CompletionRequestBuilderImpl() {
        }

        @Override
        protected CompletionRequestBuilderImpl self() {
            return this;
        }

        @Override
        public CompletionRequest build() {
            return new CompletionRequest(this);
        }
    }





}
