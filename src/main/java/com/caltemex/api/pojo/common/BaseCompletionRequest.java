/*
 * Holds the sampling and request parameters shared by completion requests, built through a
 * self-typed builder that subclass builders extend. Builder methods for primitive parameters store
 * a value together with a "set" flag. The protected constructor reads each flag and falls back to
 * the private default methods for anything left unset, so an empty builder yields temperature 1.0,
 * topP 1.0, n 1, stream false, maxTokens 512 and both penalties 0.0. Reference fields (model,
 * stop, user, logitBias) are assigned as given and stay null if never supplied. After construction
 * the plain setters can overwrite any field, and equals, hashCode and toString cover all eleven
 * fields.
 */
package com.caltemex.api.pojo.common;

import java.util.List;
import java.util.Map;

public class BaseCompletionRequest {


    String model;
    double temperature;
    double topP;
    int n;
    boolean stream;
    List<String> stop;
    int maxTokens;
    double presencePenalty;
    double frequencyPenalty;
    String user;
    /**
     * Map from a string key to an integer bias; the builder's map is assigned by reference, not
     * copied.
     */
    Map<String, Integer> logitBias;

    /**
     * Read only by the constructor when the builder never called temperature(...); an explicit
     * temperature(0) sets the flag, so 0.0 is kept rather than replaced by 1.0.
     */
    private static double defaultTemperature() {
        return 1D;
    }

    private static double defaultTopP() {
        return 1D;
    }

    private static int defaultN() {
        return 1;
    }

    private static boolean defaultStream() {
        return false;
    }

    /**
     * Fallback token limit; builder().build() gives maxTokens 512, while
     * builder().maxTokens(0).build() gives 0.
     */
    private static int defaultMaxTokens() {
        return 512;
    }

    private static double defaultPresencePenalty() {
        return 0D;
    }

    private static double defaultFrequencyPenalty() {
        return 0D;
    }

    /**
     * Primitive fields cannot be null to signal "not given", so each one is chosen by its builder
     * flag. For example, a builder that only called n(3) yields n 3 and topP 1.0 from
     * defaultTopP(). Subclass constructors call this first through super(b).
     */
    protected BaseCompletionRequest(BaseCompletionRequest.BaseCompletionRequestBuilder<?, ?> b) {
        this.model = b.model;
        if (b.temperatureSet) {
            this.temperature = b.temperatureValue;
        } else {
            this.temperature = defaultTemperature();
        }
        if (b.topPSet) {
            this.topP = b.topPValue;
        } else {
            this.topP = defaultTopP();
        }
        if (b.nSet) {
            this.n = b.nValue;
        } else {
            this.n = defaultN();
        }
        if (b.streamSet) {
            this.stream = b.streamValue;
        } else {
            this.stream = defaultStream();
        }
        // stop has no default; it remains null when the builder never set it.
        this.stop = b.stop;
        if (b.maxTokensSet) {
            this.maxTokens = b.maxTokensValue;
        } else {
            this.maxTokens = defaultMaxTokens();
        }
        if (b.presencePenaltySet) {
            this.presencePenalty = b.presencePenaltyValue;
        } else {
            this.presencePenalty = defaultPresencePenalty();
        }
        if (b.frequencyPenaltySet) {
            this.frequencyPenalty = b.frequencyPenaltyValue;
        } else {
            this.frequencyPenalty = defaultFrequencyPenalty();
        }
        // user and logitBias, like model and stop, have no fallback and are null unless the
        // builder set them.
        this.user = b.user;
        this.logitBias = b.logitBias;
    }

    /**
     * Returns the private concrete builder typed with wildcards, so callers can chain setters and
     * call build() without naming the implementation class.
     */
    public static BaseCompletionRequest.BaseCompletionRequestBuilder<?, ?> builder() {
        return new BaseCompletionRequest.BaseCompletionRequestBuilderImpl();
    }

    public String getModel() {
        return this.model;
    }

    public double getTemperature() {
        return this.temperature;
    }

    public double getTopP() {
        return this.topP;
    }

    public int getN() {
        return this.n;
    }

    public boolean isStream() {
        return this.stream;
    }

    public List<String> getStop() {
        return this.stop;
    }

    public int getMaxTokens() {
        return this.maxTokens;
    }

    public double getPresencePenalty() {
        return this.presencePenalty;
    }

    public double getFrequencyPenalty() {
        return this.frequencyPenalty;
    }

    public String getUser() {
        return this.user;
    }

    public Map<String, Integer> getLogitBias() {
        return this.logitBias;
    }

    /**
     * Setters write fields directly after construction and do not involve the builder defaults or
     * flags.
     */
    public void setModel(final String model) {
        this.model = model;
    }

    public void setTemperature(final double temperature) {
        this.temperature = temperature;
    }

    public void setTopP(final double topP) {
        this.topP = topP;
    }

    public void setN(final int n) {
        this.n = n;
    }

    public void setStream(final boolean stream) {
        this.stream = stream;
    }

    public void setStop(final List<String> stop) {
        this.stop = stop;
    }

    public void setMaxTokens(final int maxTokens) {
        this.maxTokens = maxTokens;
    }

    public void setPresencePenalty(final double presencePenalty) {
        this.presencePenalty = presencePenalty;
    }

    public void setFrequencyPenalty(final double frequencyPenalty) {
        this.frequencyPenalty = frequencyPenalty;
    }

    public void setUser(final String user) {
        this.user = user;
    }

    public void setLogitBias(final Map<String, Integer> logitBias) {
        this.logitBias = logitBias;
    }

    /**
     * Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0. This
     * matches hashCode, which hashes their bit patterns.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BaseCompletionRequest)) return false;
        final BaseCompletionRequest other = (BaseCompletionRequest) o;
        // The reverse canEqual check lets a subclass that overrides canEqual refuse to equal a
        // base instance, keeping equals symmetric.
        if (!other.canEqual(this)) return false;
        if (Double.compare(this.getTemperature(), other.getTemperature()) != 0) return false;
        if (Double.compare(this.getTopP(), other.getTopP()) != 0) return false;
        if (this.getN() != other.getN()) return false;
        if (this.isStream() != other.isStream()) return false;
        if (this.getMaxTokens() != other.getMaxTokens()) return false;
        if (Double.compare(this.getPresencePenalty(), other.getPresencePenalty()) != 0) return false;
        if (Double.compare(this.getFrequencyPenalty(), other.getFrequencyPenalty()) != 0) return false;
        // Reference fields are compared null-safely: two nulls are equal, and one null against a
        // non-null is not. model is read through getModel(), so a subclass override of that getter
        // is what gets compared.
        final Object this$model = this.getModel();
        final Object other$model = other.getModel();
        if (this$model == null ? other$model != null : !this$model.equals(other$model)) return false;
        final Object this$stop = this.getStop();
        final Object other$stop = other.getStop();
        if (this$stop == null ? other$stop != null : !this$stop.equals(other$stop)) return false;
        final Object this$user = this.getUser();
        final Object other$user = other.getUser();
        if (this$user == null ? other$user != null : !this$user.equals(other$user)) return false;
        final Object this$logitBias = this.getLogitBias();
        final Object other$logitBias = other.getLogitBias();
        if (this$logitBias == null ? other$logitBias != null : !this$logitBias.equals(other$logitBias)) return false;
        return true;
    }

    /**
     * Subclasses override this to limit equality to their own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof BaseCompletionRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // A double's 64-bit pattern is folded into an int by XORing its upper and lower 32 bits
        // before mixing.
        final long $temperature = Double.doubleToLongBits(this.getTemperature());
        result = result * PRIME + (int) ($temperature >>> 32 ^ $temperature);
        final long $topP = Double.doubleToLongBits(this.getTopP());
        result = result * PRIME + (int) ($topP >>> 32 ^ $topP);
        result = result * PRIME + this.getN();
        // Booleans contribute 79 when true and 97 when false.
        result = result * PRIME + (this.isStream() ? 79 : 97);
        result = result * PRIME + this.getMaxTokens();
        final long $presencePenalty = Double.doubleToLongBits(this.getPresencePenalty());
        result = result * PRIME + (int) ($presencePenalty >>> 32 ^ $presencePenalty);
        final long $frequencyPenalty = Double.doubleToLongBits(this.getFrequencyPenalty());
        result = result * PRIME + (int) ($frequencyPenalty >>> 32 ^ $frequencyPenalty);
        final Object $model = this.getModel();
        // A null reference field contributes 43 in place of its hash.
        result = result * PRIME + ($model == null ? 43 : $model.hashCode());
        final Object $stop = this.getStop();
        result = result * PRIME + ($stop == null ? 43 : $stop.hashCode());
        final Object $user = this.getUser();
        result = result * PRIME + ($user == null ? 43 : $user.hashCode());
        final Object $logitBias = this.getLogitBias();
        result = result * PRIME + ($logitBias == null ? 43 : $logitBias.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "BaseCompletionRequest(model=" + this.getModel() + ", temperature=" + this.getTemperature() + ", topP=" + this.getTopP() + ", n=" + this.getN() + ", stream=" + this.isStream() + ", stop=" + this.getStop() + ", maxTokens=" + this.getMaxTokens() + ", presencePenalty=" + this.getPresencePenalty() + ", frequencyPenalty=" + this.getFrequencyPenalty() + ", user=" + this.getUser() + ", logitBias=" + this.getLogitBias() + ")";
    }

    /**
     * C is the request type that build() returns, and B is the concrete builder type. Every setter
     * returns B, so setters inherited by a subclass builder still chain into that subclass's own
     * setters. Each primitive parameter keeps a value field and a boolean flag, which the request
     * constructor reads to decide between the given value and its default.
     */
    public static abstract class BaseCompletionRequestBuilder<C extends BaseCompletionRequest, B extends BaseCompletionRequest.BaseCompletionRequestBuilder<C, B>> {
        private String model;
        private boolean temperatureSet;
        private double temperatureValue;
        private boolean topPSet;
        private double topPValue;
        private boolean nSet;
        private int nValue;
        private boolean streamSet;
        private boolean streamValue;
        private List<String> stop;
        private boolean maxTokensSet;
        private int maxTokensValue;
        private boolean presencePenaltySet;
        private double presencePenaltyValue;
        private boolean frequencyPenaltySet;
        private double frequencyPenaltyValue;
        private String user;
        private Map<String, Integer> logitBias;

        public BaseCompletionRequestBuilder() {
        }

        /**
         * Concrete builders return this here; setters return self() instead of this so that the
         * static type stays B.
         */
        protected abstract B self();

        public abstract C build();

        public B model(final String model) {
            this.model = model;
            return this.self();
        }

        /**
         * Setting the flag together with the value is what makes the constructor keep the value
         * instead of calling defaultTemperature().
         */
        public B temperature(final double temperature) {
            this.temperatureValue = temperature;
            this.temperatureSet = true;
            return this.self();
        }

        public B topP(final double topP) {
            this.topPValue = topP;
            this.topPSet = true;
            return this.self();
        }

        public B n(final int n) {
            this.nValue = n;
            this.nSet = true;
            return this.self();
        }

        public B stream(final boolean stream) {
            this.streamValue = stream;
            this.streamSet = true;
            return this.self();
        }

        /**
         * Reference parameters need no flag, because null already means "not given".
         */
        public B stop(final List<String> stop) {
            this.stop = stop;
            return this.self();
        }

        public B maxTokens(final int maxTokens) {
            this.maxTokensValue = maxTokens;
            this.maxTokensSet = true;
            return this.self();
        }

        public B presencePenalty(final double presencePenalty) {
            this.presencePenaltyValue = presencePenalty;
            this.presencePenaltySet = true;
            return this.self();
        }

        public B frequencyPenalty(final double frequencyPenalty) {
            this.frequencyPenaltyValue = frequencyPenalty;
            this.frequencyPenaltySet = true;
            return this.self();
        }

        public B user(final String user) {
            this.user = user;
            return this.self();
        }

        public B logitBias(final Map<String, Integer> logitBias) {
            this.logitBias = logitBias;
            return this.self();
        }

        /**
         * Prints the raw value fields even when their flags are unset, so an untouched builder
         * shows maxTokens$value=0, although build() would produce 512.
         */
        @Override
        public String toString() {
            return "BaseCompletionRequest.BaseCompletionRequestBuilder(model=" + this.model + ", temperature$value=" + this.temperatureValue + ", topP$value=" + this.topPValue + ", n$value=" + this.nValue + ", stream$value=" + this.streamValue + ", stop=" + this.stop + ", maxTokens$value=" + this.maxTokensValue + ", presencePenalty$value=" + this.presencePenaltyValue + ", frequencyPenalty$value=" + this.frequencyPenaltyValue + ", user=" + this.user + ", logitBias=" + this.logitBias + ")";
        }
    }

    /**
     * The concrete builder behind builder(): self() returns this, and build() hands the builder to
     * the protected constructor.
     */
    private static final class BaseCompletionRequestBuilderImpl extends BaseCompletionRequest.BaseCompletionRequestBuilder<BaseCompletionRequest, BaseCompletionRequest.BaseCompletionRequestBuilderImpl> {
        private BaseCompletionRequestBuilderImpl() {
        }

        @Override
        protected BaseCompletionRequest.BaseCompletionRequestBuilderImpl self() {
            return this;
        }

        @Override
        public BaseCompletionRequest build() {
            return new BaseCompletionRequest(this);
        }
    }
}
