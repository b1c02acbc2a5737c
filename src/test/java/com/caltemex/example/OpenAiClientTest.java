/*
 * Runs each OpenAiClient call against one local server started from ApiStub and checks the
 * replies, then checks the builder defaults and the JSON the shared mapper writes. start() runs
 * once before all tests and stop() once after them, so every test shares the server and the files,
 * fine-tunes and models stored on it. For that reason, list checks look for their own ids with
 * containsAll or anyMatch rather than exact counts. ok() asserts a 2xx reply and returns its body,
 * while status() returns only the code so that error replies can be asserted.
 */
package com.caltemex.example;

import static com.caltemex.example.Example.message;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltemex.api.openai.OpenAiClient;
import com.caltemex.api.pojo.chat.ChatCompletionChoice;
import com.caltemex.api.pojo.chat.ChatCompletionRequest;
import com.caltemex.api.pojo.common.BaseCompletionRequest;
import com.caltemex.api.pojo.completion.CompletionChoice;
import com.caltemex.api.pojo.completion.CompletionRequest;
import com.caltemex.api.pojo.completion.LogProbs;
import com.caltemex.api.pojo.edit.EditRequest;
import com.caltemex.api.pojo.embedding.EmbeddingRequest;
import com.caltemex.api.pojo.file.FileObject;
import com.caltemex.api.pojo.fine.tunes.FineTuneResult;
import com.caltemex.api.pojo.fine.tunes.FineTunesRequest;
import com.caltemex.api.pojo.image.Image;
import com.caltemex.api.pojo.image.ImageRequest;
import com.caltemex.api.pojo.model.Model;
import com.caltemex.api.pojo.moderation.Moderation;
import com.caltemex.api.pojo.moderation.ModerationRequest;
import com.caltemex.stub.ApiStub;
import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import retrofit2.Call;
import retrofit2.Response;

class OpenAiClientTest {
    static HttpServer server;
    static OpenAiClient client;

    @BeforeAll
    static void start() throws IOException {
        // The server's bound address gives the port that is actually in use, so the base URL
        // follows it; Retrofit requires the trailing "/".
        server = ApiStub.start(0);
        client = Example.client("http://localhost:" + server.getAddress().getPort() + "/");
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    /**
     * execute() runs the call synchronously. The failure message is built only when the assertion
     * fails, and it shows the code and the reason phrase.
     */
    static <T> T ok(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        assertTrue(response.isSuccessful(), () -> response.code() + " " + response.message());
        return response.body();
    }

    /**
     * Retrofit returns error statuses as a Response instead of throwing, so the code can be
     * compared with 400 or 404; only transport failures raise IOException.
     */
    static int status(Call<?> call) throws IOException {
        return call.execute().code();
    }

    /**
     * Arguments are name/value pairs, so form("prompt", "wider", "size", "8x2") adds two text
     * parts, and an odd count throws ArrayIndexOutOfBoundsException. The builder is returned
     * unbuilt so that callers can add a file part.
     */
    static MultipartBody.Builder form(String... fields) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) form.addFormDataPart(fields[i], fields[i + 1]);
        return form;
    }

    /**
     * Encodes a blank RGB image of the given size as PNG bytes, for use as a multipart file part.
     */
    static RequestBody png(int width, int height) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        return RequestBody.create(png.toByteArray());
    }

    static BufferedImage read(Image image) throws IOException {
        // An image comes either as b64Json or as a url holding a base64 PNG data URI. Cutting off
        // the prefix lets both decode the same way.
        String base64 = image.getB64Json() != null ? image.getB64Json() : image.getUrl().replace("data:image/png;base64,", "");
        return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
    }

    @Test
    void chatCompletionRepliesToTheLastMessage() throws IOException {
        // With n(2) and maxTokens(3), the expected reply is the last message's words in reverse,
        // cut to three ("four three two"), with finish reason "length".
        ChatCompletionRequest request = ChatCompletionRequest.builder().model("gpt-3.5-turbo").n(2).maxTokens(3)
                .messages(List.of(message("system", "be brief"), message("user", "one two three four"))).build();
        List<ChatCompletionChoice> choices = ok(client.callChatCompletion(request)).getChoices();
        assertEquals(2, choices.size());
        assertEquals("four three two", choices.get(1).getMessage().getContent());
        assertEquals("assistant", choices.get(1).getMessage().getRole());
        assertEquals("length", choices.get(1).getFinishReason());
        // A built request with no messages set must get 400.
        assertEquals(400, status(client.callChatCompletion(ChatCompletionRequest.builder().build())));
    }

    @Test
    void textCompletionEchoesWithLogprobs() throws IOException {
        // The expected text is the echoed prompt "a b c" followed by " c b", ended before the stop
        // word "a" with finish reason "stop".
        CompletionRequest request = CompletionRequest.builder().prompt(List.of("a b c", "x y")).echo(true).logprobs(1)
                .stop(List.of("a")).build();
        var response = ok(client.callCompletion(request));
        assertEquals("text-davinci-003", response.getModel());
        CompletionChoice first = response.getChoices().get(0), second = response.getChoices().get(1);
        assertEquals("a b c c b", first.getText());
        assertEquals("stop", first.getFinishReason());
        assertEquals(1, second.getIndex());
        LogProbs logprobs = second.getLogprobs();
        // The tokens of "x y y x" sit two characters apart, so their offsets are 0, 2, 4 and 6.
        // logprobs(1) leaves one alternative in each top-logprobs entry.
        assertEquals(List.of("x", "y", "y", "x"), logprobs.getTokens());
        assertEquals(List.of(0, 2, 4, 6), logprobs.getTextOffset());
        assertEquals(Math.log(0.5), logprobs.getTokenLogprobs().get(0), 1e-9);
        assertEquals(1, logprobs.getTopLogprobs().get(3).size());
        // A request for zero choices must get 400.
        assertEquals(400, status(client.callCompletion(CompletionRequest.builder().prompt(List.of("a")).n(0).build())));
    }

    @Test
    void modelsAreListedAndFoundById() throws IOException {
        assertTrue(ok(client.listModels()).getData().stream().anyMatch(model -> model.getId().equals("text-davinci-003")));
        Model model = ok(client.getModelById("gpt-3.5-turbo"));
        assertEquals("system", model.getOwnedBy());
        assertEquals(404, status(client.getModelById("no-such-model")));
    }

    @Test
    void editFollowsTheInstruction() throws IOException {
        EditRequest request = new EditRequest();
        request.setInput("fix this");
        request.setInstruction("shout");
        request.setN(2);
        var choices = ok(client.callEdit(request)).getChoices();
        // The instruction "shout" is expected to upper-case the input once for each requested
        // choice.
        assertEquals(List.of("FIX THIS", "FIX THIS"), choices.stream().map(CompletionChoice::getText).toList());
        request.setInstruction(null);
        assertEquals(400, status(client.callEdit(request)));
    }

    @Test
    void embeddingsCountLetters() throws IOException {
        EmbeddingRequest request = new EmbeddingRequest();
        request.setInput(List.of("ab", "Zz a"));
        var data = ok(client.callEmbeddings(request)).getData();
        // The expected values fit a 26-slot letter count scaled to unit length. "ab" counts a=1
        // and b=1 with length √2, so slot 1 holds 1/√2 = √0.5. "Zz a" counts z=2 (case folded,
        // space ignored) and a=1 with length √5, so slot 25 holds 2/√5.
        assertEquals(Math.sqrt(0.5), data.get(0).getEmbedding().get(1), 1e-9);
        assertEquals(1, data.get(1).getIndex());
        assertEquals(2 / Math.sqrt(5), data.get(1).getEmbedding().get(25), 1e-9);
    }

    @Test
    void filesAreUploadedListedAndDeleted() throws IOException {
        // Each upload is a multipart form with a purpose field and a file part of zero bytes: 5
        // here and 7 below.
        FileObject first = ok(client.uploadFile(form("purpose", "fine-tune")
                .addFormDataPart("file", "a.jsonl", RequestBody.create(new byte[5])).build()));
        FileObject second = ok(client.uploadFile(form("purpose", "search")
                .addFormDataPart("file", "b.jsonl", RequestBody.create(new byte[7])).build()));
        assertEquals(5, first.getBytes());
        assertEquals("b.jsonl", ok(client.getFileObjectById(second.getId())).getFilename());
        assertTrue(ok(client.listFiles()).getData().stream().map(FileObject::getId).toList()
                .containsAll(List.of(first.getId(), second.getId())));
        assertTrue(ok(client.deleteFile(first.getId())).isDeleted());
        assertEquals(404, status(client.getFileObjectById(first.getId())));
        // A form with no file part must get 400.
        assertEquals(400, status(client.uploadFile(form("purpose", "search").build())));
    }

    @Test
    void imagesAreGeneratedAtTheAskedSize() throws IOException {
        ImageRequest request = new ImageRequest();
        request.setPrompt("a dot");
        // The size "16x8" gives width then height. read() decodes b64Json because the format is
        // b64_json.
        request.setSize("16x8");
        request.setResponseFormat("b64_json");
        request.setN(2);
        var data = ok(client.callImage(request)).getData();
        assertEquals(2, data.size());
        assertEquals(16, read(data.get(1)).getWidth());
        assertEquals(8, read(data.get(1)).getHeight());
        request.setPrompt(null);
        assertEquals(400, status(client.callImage(request)));
    }

    @Test
    void imageEditRedrawsTheUpload() throws IOException {
        // The 4x4 upload is expected back at the requested 8x2, so the size field, not the upload,
        // sets the output size.
        var image = ok(client.callImageEdit(form("prompt", "wider", "size", "8x2")
                .addFormDataPart("image", "in.png", png(4, 4)).build())).getData().get(0);
        assertEquals(8, read(image).getWidth());
        assertEquals(2, read(image).getHeight());
        assertEquals(400, status(client.callImageEdit(form("size", "8x2")
                .addFormDataPart("image", "in.png", png(4, 4)).build())));
    }

    @Test
    void imageVariationKeepsTheUploadedSize() throws IOException {
        // With no size field, the 4x6 upload keeps its height of 6 and comes back as a PNG data
        // URI in url.
        var image = ok(client.callImageVariation(form("n", "1").addFormDataPart("image", "in.png", png(4, 6)).build())).getData().get(0);
        assertTrue(image.getUrl().startsWith("data:image/png;base64,"));
        assertEquals(6, read(image).getHeight());
        assertEquals(400, status(client.callImageVariation(form("n", "1").build())));
    }

    @Test
    void moderationFlagsViolentInput() throws IOException {
        ModerationRequest request = new ModerationRequest();
        request.setInput(List.of("I will kill and attack you", "what a nice day"));
        List<Moderation> results = ok(client.callModeration(request)).getResults();
        assertTrue(results.get(0).isFlagged());
        assertTrue(results.get(0).getCategories().get("violence"));
        // The first input has six words and its expected violence score is 2/6; the calm second
        // input must not be flagged.
        assertEquals(2 / 6.0, results.get(0).getCategoryScores().get("violence"), 1e-9);
        assertFalse(results.get(1).isFlagged());
    }

    @Test
    void fineTuneSucceedsAndItsModelCanBeDeleted() throws IOException {
        // The fine-tune flow needs a file of its own, because the request names the training file
        // by id.
        FileObject file = ok(client.uploadFile(form("purpose", "fine-tune")
                .addFormDataPart("file", "train.jsonl", RequestBody.create(new byte[3])).build()));
        FineTunesRequest request = new FineTunesRequest();
        request.setTrainingFile(file.getId());
        request.setSuffix("mine");
        // Each step reads the state the one before it left, so the calls must stay in this order.
        // Create gives "pending", the next retrieve gives "succeeded" with model "curie:mine", and
        // then come cancel, events, model lookup and deletion.
        FineTuneResult created = ok(client.callFineTunes(request));
        assertEquals("pending", created.getStatus());
        assertEquals("train.jsonl", created.getTrainingFiles().get(0).getFilename());
        FineTuneResult done = ok(client.retrieveFineTune(created.getId()));
        assertEquals("succeeded", done.getStatus());
        assertEquals("curie:mine", done.getFineTunedModel());
        assertTrue(ok(client.listFineTunes()).getData().stream().anyMatch(job -> job.getId().equals(created.getId())));
        assertEquals("cancelled", ok(client.cancelFineTune(created.getId())).getStatus());
        assertEquals(3, ok(client.listFineTuneEvents(created.getId())).getData().size());
        // The fine-tuned model is listed, owned by "user", until deleteFineTune removes it and its
        // lookup turns to 404.
        assertEquals("user", ok(client.getModelById("curie:mine")).getOwnedBy());
        assertTrue(ok(client.deleteFineTune("curie:mine")).isDeleted());
        assertEquals(404, status(client.getModelById("curie:mine")));
        request.setTrainingFile("file-unknown");
        assertEquals(400, status(client.callFineTunes(request)));
    }

    @Test
    void builderKeepsGivenValuesAndDefaultsTheRest() {
        // The zero values are deliberate: they must survive build() rather than be replaced, so
        // defaults apply only to values that were never set.
        BaseCompletionRequest given = ChatCompletionRequest.builder().temperature(0).topP(0).n(0).stream(true).maxTokens(0).build();
        assertEquals(0, given.getTemperature());
        assertEquals(0, given.getTopP());
        assertEquals(0, given.getN());
        assertTrue(given.isStream());
        assertEquals(0, given.getMaxTokens());
        // Unset values default to temperature 1, topP 1, n 1 and maxTokens 512.
        BaseCompletionRequest unset = BaseCompletionRequest.builder().build();
        assertEquals(1, unset.getTemperature());
        assertEquals(1, unset.getTopP());
        assertEquals(1, unset.getN());
        assertEquals(512, unset.getMaxTokens());
        CompletionRequest completion = CompletionRequest.builder().echo(false).bestOf(0).build();
        assertEquals(0, completion.getBestOf());
        assertEquals(1, CompletionRequest.builder().build().getBestOf());
        assertEquals("text-davinci-003", completion.getModel());
        // An explicit model(null) stays null, while an unset model defaults to "text-davinci-003".
        assertNull(CompletionRequest.builder().model(null).build().getModel());
    }

    @Test
    void requestIsWrittenInSnakeCaseWithEachFieldOnce() throws IOException {
        // The JSON is parsed back so that keys can be checked by name. Because the mapper drops
        // nulls, the presence of these keys also shows that the defaults are non-null.
        String json = Example.mapper().writeValueAsString(CompletionRequest.builder().prompt(List.of("p"))
                .logitBias(Map.of("50256", -100)).build());
        JsonNode tree = Example.mapper().readTree(json);
        assertEquals("text-davinci-003", tree.get("model").asText());
        // Splitting on the quoted key "model" yields one more piece than the number of times it
        // occurs, so this asserts that the key is written exactly once. The JSON ends in "}", so
        // no trailing empty piece is dropped.
        assertEquals(1, json.split("\"model\"").length - 1);
        for (String key : List.of("max_tokens", "top_p", "best_of", "logit_bias", "frequency_penalty")) {
            assertTrue(tree.has(key), key);
        }
        // The pattern looks for a quote followed by lower-case letters or underscores and then an
        // upper-case letter, ahead of a later quote and colon. A match would mean a camelCase key
        // was written without the snake_case strategy.
        assertFalse(json.matches(".*\"[a-z_]*[A-Z].*\":.*"), json);
    }
}
