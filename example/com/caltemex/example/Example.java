/*
 * Builds an OpenAiClient with Retrofit, sending and reading all JSON through one Jackson mapper.
 * main then sends a two-message chat request, prints the first reply and prints every model id.
 * The test reuses mapper(), client() and message(), so a change to any of them changes what the
 * tests send and read.
 */
package com.caltemex.example;

import com.caltemex.api.openai.OpenAiClient;
import com.caltemex.api.pojo.chat.ChatCompletionRequest;
import com.caltemex.api.pojo.chat.ChatCompletionResponse;
import com.caltemex.api.pojo.chat.ChatMessage;
import com.caltemex.api.pojo.model.Model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import java.io.IOException;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Makes the client as a caller does, asks for a chat completion and lists the models.
 */
public class Example {

    /**
     * The classes carry no JSON annotations: the mapper writes and reads snake_case, leaves out
     * nulls and skips fields it does not know.
     */
    static ObjectMapper mapper() {
        return new ObjectMapper()
                .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    static OpenAiClient client(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create(mapper())).build().create(OpenAiClient.class);
    }

    static ChatMessage message(String role, String content) {
        ChatMessage message = new ChatMessage();
        message.setRole(role);
        message.setContent(content);
        return message;
    }

    public static void main(String[] args) throws IOException {
        // The first argument, when given, replaces the default server address.
        OpenAiClient client = client(args.length > 0 ? args[0] : "http://localhost:8080/");
        ChatCompletionRequest request = ChatCompletionRequest.builder().model("gpt-3.5-turbo")
                .messages(List.of(message("system", "You answer briefly."), message("user", "say hello to the world")))
                .build();
        // execute() blocks until the reply arrives. On a non-2xx status body() is null, and the
        // next line then throws NullPointerException.
        ChatCompletionResponse response = client.callChatCompletion(request).execute().body();
        System.out.println("reply: " + response.getChoices().get(0).getMessage().getContent());
        for (Model model : client.listModels().execute().body().getData()) {
            System.out.println("model: " + model.getId());
        }
    }
}
