/*
 * Adds the chat messages to the settings of BaseCompletionRequest. A request is made only through
 * builder(), whose build() hands the builder to the protected constructor.
 */
package com.caltemex.api.pojo.chat;

import com.caltemex.api.pojo.common.BaseCompletionRequest;

import java.util.List;

/**
 * Chat completion request. It adds the messages of the chat to the shared settings.
 */
public class ChatCompletionRequest extends BaseCompletionRequest {

    List<ChatMessage> messages;

    /**
     * super(b) copies the shared settings first. The messages list is taken as the builder holds
     * it, with no copy, and stays null if messages() was never called.
     */
    protected ChatCompletionRequest(final ChatCompletionRequestBuilder<?, ?> b) {
        super(b);
        this.messages = b.messages;
    }

    public static ChatCompletionRequestBuilder<?, ?> builder() {
        return new ChatCompletionRequestBuilderImpl();
    }

    public List<ChatMessage> getMessages() {
        return this.messages;
    }

    public void setMessages(final List<ChatMessage> messages) {
        this.messages = messages;
    }

    /**
     * B is the concrete builder type, so inherited setters such as model() or n() return B. The
     * chain can therefore still end in messages() and build(), as in
     * builder().model(...).n(2).maxTokens(3).messages(...).build() in the test.
     */
    public static abstract class ChatCompletionRequestBuilder<C extends ChatCompletionRequest, B extends ChatCompletionRequestBuilder<C, B>> extends BaseCompletionRequestBuilder<C, B> {
        private List<ChatMessage> messages;

        public ChatCompletionRequestBuilder() {
        }

        @Override
        protected abstract B self();

        @Override
        public abstract C build();

        public B messages(final List<ChatMessage> messages) {
            this.messages = messages;
            return this.self();
        }
    }

    /**
     * Concrete builder returned by builder(). build() passes itself to the protected constructor.
     */
    private static final class ChatCompletionRequestBuilderImpl extends ChatCompletionRequestBuilder<ChatCompletionRequest, ChatCompletionRequestBuilderImpl> {
        private ChatCompletionRequestBuilderImpl() {
        }

        @Override
        protected ChatCompletionRequestBuilderImpl self() {
            return this;
        }

        @Override
        public ChatCompletionRequest build() {
            return new ChatCompletionRequest(this);
        }
    }
}
