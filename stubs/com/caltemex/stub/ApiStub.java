/*
 * Stand-in for the remote API server that OpenAiClient calls: no real server can be had here, so
 * this one plays it for the tests and the example. It keeps files, fine-tunes and models in memory
 * and computes every answer from the request. JSON keys are written out in snake_case by hand, so
 * that the library's own mapping is checked against them.
 */
package com.caltemex.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Okio;

/**
 * Plays the remote API over HTTP on the loopback address: start binds a server whose single
 * context hands every request under /api/ to handle. handle asks route to pick a handler by method
 * and path, then writes the result as JSON, or an error object with the Refused status (400 for
 * other failures). Handlers read JSON bodies through json and multipart bodies through form.
 * Files, fine-tune jobs and models live in insertion-ordered maps on one instance, and one
 * counter, ids, numbers every created object of every kind, so ids rise over the whole run.
 */
public class ApiStub {
    static final ObjectMapper JSON = new ObjectMapper();
    static final Pattern WORD = Pattern.compile("[a-z]+");
    static final Map<String, List<String>> CATEGORIES = Map.of(
            "hate", List.of("hate", "despise", "scum"),
            "violence", List.of("kill", "attack", "hurt", "fight"),
            "self-harm", List.of("suicide", "starve"));

    final Map<String, ObjectNode> models = new LinkedHashMap<>();
    final Map<String, ObjectNode> files = new LinkedHashMap<>();
    final Map<String, ObjectNode> fineTunes = new LinkedHashMap<>();
    final Map<String, String> tunedModelNames = new HashMap<>();
    int ids;

    /** A request that the stand-in refuses, with the status it answers. */
    static class Refused extends IllegalArgumentException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    ApiStub() {
        for (String id : List.of("gpt-3.5-turbo", "text-davinci-003", "text-davinci-edit-001", "curie")) {
            model(id, "system");
        }
    }

    /** Serves on this machine's loopback; port 0 picks a free one. */
    public static HttpServer start(int port) throws IOException {
        ApiStub stub = new ApiStub();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", stub::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in API server at http://localhost:" + server.getAddress().getPort() + "/");
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonNode answer;
        try {
            answer = route(exchange);
        } catch (IllegalArgumentException | IOException e) {
            status = e instanceof Refused refused ? refused.status : 400;
            answer = JSON.createObjectNode().set("error", JSON.createObjectNode().put("message", e.getMessage()));
        }
        byte[] body = JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    JsonNode route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] segments = path.split("/");
        String id = segments.length > 3 ? segments[3] : null;
        String route = exchange.getRequestMethod() + " "
                + path.replaceFirst("^/api/(models|files|fine-tunes)/[^/]+", "/api/$1/{id}");
        return switch (route) {
            case "POST /api/chat/completions" -> chat(json(exchange));
            case "POST /api/completions" -> completions(json(exchange));
            case "GET /api/models" -> list(models.values());
            case "GET /api/models/{id}" -> find(models, id);
            case "DELETE /api/models/{id}" -> delete(models, id, "model");
            case "POST /api/edits" -> edits(json(exchange));
            case "POST /api/embeddings" -> embeddings(json(exchange));
            case "GET /api/files" -> list(files.values());
            case "POST /api/files" -> upload(form(exchange));
            case "GET /api/files/{id}" -> find(files, id);
            case "DELETE /api/files/{id}" -> delete(files, id, "file");
            case "POST /api/images/generations" -> images(json(exchange), true, false);
            case "POST /api/images/edits" -> images(form(exchange), true, true);
            case "POST /api/images/variations" -> images(form(exchange), false, true);
            case "POST /api/moderations" -> moderations(json(exchange));
            case "POST /api/fine-tunes" -> createFineTune(json(exchange));
            case "GET /api/fine-tunes" -> list(fineTunes.values());
            case "GET /api/fine-tunes/{id}" -> retrieveFineTune(id);
            case "POST /api/fine-tunes/{id}/cancel" -> event(find(fineTunes, id), "cancelled", "Job cancelled");
            case "GET /api/fine-tunes/{id}/events" -> list(find(fineTunes, id).get("events"));
            default -> throw new Refused(404, "No route " + route);
        };
    }

    static JsonNode json(HttpExchange exchange) throws IOException {
        JsonNode request = JSON.readTree(exchange.getRequestBody());
        if (!request.isObject()) throw new Refused(400, "Expected a JSON object");
        return request;
    }

    /** The multipart form as a JSON object: text parts as strings, file parts as filename and content. */
    static ObjectNode form(HttpExchange exchange) throws IOException {
        MediaType type = MediaType.parse(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (type == null || type.parameter("boundary") == null) throw new Refused(400, "Expected a multipart body");
        ObjectNode form = JSON.createObjectNode();
        try (MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(exchange.getRequestBody())), type.parameter("boundary"))) {
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String disposition = part.headers().get("Content-Disposition");
                String name = match(disposition, "\\bname=\"([^\"]*)\"");
                String filename = match(disposition, "filename=\"([^\"]*)\"");
                byte[] content = part.body().readByteArray();
                if (filename == null) form.put(name, new String(content, StandardCharsets.UTF_8));
                else form.putObject(name).put("filename", filename).put("content", content);
            }
        }
        return form;
    }

    static String match(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(String.valueOf(text));
        return matcher.find() ? matcher.group(1) : null;
    }

    static long now() {
        return Instant.now().getEpochSecond();
    }

    /** How many choices or images to give: n, 1 when not sent. */
    static int count(JsonNode request) {
        int n = request.path("n").asInt(1);
        if (n < 1) throw new Refused(400, "n must be at least 1");
        return n;
    }

    static ObjectNode list(Iterable<? extends JsonNode> items) {
        ObjectNode list = JSON.createObjectNode().put("object", "list");
        ArrayNode data = list.putArray("data");
        items.forEach(data::add);
        return list;
    }

    static ObjectNode find(Map<String, ObjectNode> objects, String id) {
        ObjectNode found = objects.get(id);
        if (found == null) throw new Refused(404, "No such object: " + id);
        return found;
    }

    static ObjectNode delete(Map<String, ObjectNode> objects, String id, String object) {
        find(objects, id);
        objects.remove(id);
        return JSON.createObjectNode().put("id", id).put("object", object).put("deleted", true);
    }

    void model(String id, String owner) {
        models.put(id, JSON.createObjectNode().put("id", id).put("object", "model").put("owned_by", owner).put("created", now()));
    }

    /** The words of the text in reverse order, cut before the first stop string and to max_tokens words; and why it ended. */
    static String[] reply(String text, JsonNode request) {
        // Unlike the real service, which generates new text with a language model, the reply is
        // only the prompt's own words reversed, so tests can predict it exactly.
        List<String> words = new ArrayList<>(List.of(text.trim().split("\\s+")));
        Collections.reverse(words);
        String reply = String.join(" ", words);
        for (JsonNode stop : request.path("stop")) {
            int at = reply.indexOf(stop.asText());
            if (at >= 0) reply = reply.substring(0, at).trim();
        }
        words = List.of(reply.split(" "));
        int max = request.path("max_tokens").asInt(Integer.MAX_VALUE);
        return words.size() > max ? new String[] {String.join(" ", words.subList(0, max)), "length"} : new String[] {reply, "stop"};
    }

    ObjectNode head(String prefix, String object, JsonNode request) {
        return JSON.createObjectNode().put("id", prefix + ++ids).put("object", object).put("created", now())
                .put("model", request.path("model").asText(null));
    }

    ObjectNode chat(JsonNode request) {
        JsonNode messages = request.path("messages");
        if (messages.isEmpty()) throw new Refused(400, "messages are required");
        String[] reply = reply(messages.get(messages.size() - 1).path("content").asText(), request);
        ObjectNode response = head("chatcmpl-", "chat.completion", request);
        ArrayNode choices = response.putArray("choices");
        for (int i = 0, n = count(request); i < n; i++) {
            ObjectNode choice = choices.addObject().put("index", i).put("finish_reason", reply[1]);
            choice.putObject("message").put("role", "assistant").put("content", reply[0]);
        }
        return response;
    }

    ObjectNode completions(JsonNode request) {
        ObjectNode response = head("cmpl-", "text_completion", request);
        ArrayNode choices = response.putArray("choices");
        for (JsonNode prompt : request.path("prompt")) {
            String[] reply = reply(prompt.asText(), request);
            String text = request.path("echo").asBoolean() ? prompt.asText() + " " + reply[0] : reply[0];
            JsonNode logprobs = request.hasNonNull("logprobs") ? logprobs(text, request.get("logprobs").asInt()) : null;
            for (int i = 0, n = count(request); i < n; i++) {
                ObjectNode choice = choices.addObject().put("text", text).put("index", choices.size() - 1).put("finish_reason", reply[1]);
                if (logprobs != null) choice.set("logprobs", logprobs);
            }
        }
        return response;
    }

    /** Each word's log-probability is the log of its share of the text's words; the top entries are the likeliest words. */
    static ObjectNode logprobs(String text, int top) {
        List<String> tokens = new ArrayList<>();
        List<Integer> offsets = new ArrayList<>();
        for (Matcher word = Pattern.compile("\\S+").matcher(text); word.find(); ) {
            tokens.add(word.group());
            offsets.add(word.start());
        }
        Map<String, Double> logprob = new HashMap<>();
        tokens.forEach(token -> logprob.put(token, Math.log(Collections.frequency(tokens, token) / (double) tokens.size())));
        ObjectNode likeliest = JSON.createObjectNode();
        logprob.entrySet().stream().sorted(Map.Entry.comparingByValue(Comparator.reverseOrder())).limit(top)
                .forEach(entry -> likeliest.put(entry.getKey(), entry.getValue()));
        ObjectNode logprobs = JSON.createObjectNode();
        logprobs.set("tokens", JSON.valueToTree(tokens));
        logprobs.set("token_logprobs", JSON.valueToTree(tokens.stream().map(logprob::get).toList()));
        logprobs.set("top_logprobs", JSON.valueToTree(Collections.nCopies(tokens.size(), likeliest)));
        logprobs.set("text_offset", JSON.valueToTree(offsets));
        return logprobs;
    }

    /**
     * The instruction is only checked for presence and is otherwise ignored: every choice is the
     * input upper-cased, whereas the real service rewrites the input as the instruction asks.
     */
    static ObjectNode edits(JsonNode request) {
        if (!request.hasNonNull("instruction")) throw new Refused(400, "instruction is required");
        ObjectNode response = JSON.createObjectNode().put("object", "edit").put("created", now());
        ArrayNode choices = response.putArray("choices");
        for (int i = 0, n = count(request); i < n; i++) {
            choices.addObject().put("text", request.path("input").asText().toUpperCase()).put("index", i);
        }
        return response;
    }

    /** Each input's vector is its counts of the letters a to z, scaled to length 1. */
    static ObjectNode embeddings(JsonNode request) {
        // The real service returns learned vectors from a model, while these 26 letter-count
        // dimensions only let tests compare inputs that share letters.
        ObjectNode response = JSON.createObjectNode().put("object", "list").put("model", request.path("model").asText(null));
        ArrayNode data = response.putArray("data");
        for (JsonNode input : request.path("input")) {
            double[] counts = new double[26];
            WORD.matcher(input.asText().toLowerCase()).results().forEach(word -> word.group().chars().forEach(c -> counts[c - 'a']++));
            double length = Math.sqrt(Arrays.stream(counts).map(count -> count * count).sum());
            ArrayNode vector = data.addObject().put("object", "embedding").put("index", data.size() - 1).putArray("embedding");
            for (double count : counts) vector.add(length == 0 ? 0 : count / length);
        }
        return response;
    }

    ObjectNode upload(ObjectNode form) throws IOException {
        JsonNode file = form.path("file");
        if (!file.has("content")) throw new Refused(400, "A file part is required");
        String id = "file-" + ++ids;
        files.put(id, JSON.createObjectNode().put("id", id).put("object", "file").put("bytes", file.get("content").binaryValue().length)
                .put("created_at", now()).put("filename", file.get("filename").asText()).put("purpose", form.path("purpose").asText(null)));
        return files.get(id);
    }

    /** Blank PNGs of the size asked for, or the uploaded image redrawn at it (default: its own size). */
    static ObjectNode images(JsonNode request, boolean needsPrompt, boolean needsImage) throws IOException {
        // The prompt is checked but never shapes the picture, unlike the real service. Answers in
        // url form here are data URLs holding the image itself rather than links to hosted files.
        if (needsPrompt && !request.hasNonNull("prompt")) throw new Refused(400, "prompt is required");
        BufferedImage source = null;
        if (needsImage) {
            JsonNode image = request.path("image").path("content");
            source = image.isBinary() ? ImageIO.read(new ByteArrayInputStream(image.binaryValue())) : null;
            if (source == null) throw new Refused(400, "An image part holding a PNG is required");
        }
        String[] size = request.path("size").asText(source == null ? "1024x1024" : source.getWidth() + "x" + source.getHeight()).split("x");
        BufferedImage drawn = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[size.length - 1]), BufferedImage.TYPE_INT_ARGB);
        if (source != null) drawn.createGraphics().drawImage(source, 0, 0, drawn.getWidth(), drawn.getHeight(), null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(drawn, "png", png);
        String base64 = Base64.getEncoder().encodeToString(png.toByteArray());
        boolean asJson = "b64_json".equals(request.path("response_format").asText());
        ObjectNode response = JSON.createObjectNode().put("created", now());
        ArrayNode data = response.putArray("data");
        for (int i = 0, n = count(request); i < n; i++) {
            data.addObject().put(asJson ? "b64_json" : "url", asJson ? base64 : "data:image/png;base64," + base64);
        }
        return response;
    }

    /** A category's score is the share of the input's words found in its word list. */
    ObjectNode moderations(JsonNode request) {
        // The real endpoint scores with a trained classifier and flags by thresholds, while here a
        // single listed word is enough to set its category and flagged.
        ObjectNode response = JSON.createObjectNode().put("id", "modr-" + ++ids).put("model", request.path("model").asText("text-moderation-latest"));
        ArrayNode results = response.putArray("results");
        for (JsonNode input : request.path("input")) {
            List<String> words = WORD.matcher(input.asText().toLowerCase()).results().map(MatchResult::group).toList();
            ObjectNode result = results.addObject().put("flagged", false);
            ObjectNode categories = result.putObject("categories");
            ObjectNode scores = result.putObject("category_scores");
            CATEGORIES.forEach((category, listed) -> {
                double share = words.stream().filter(listed::contains).count() / (double) Math.max(1, words.size());
                categories.put(category, share > 0);
                scores.put(category, share);
                if (share > 0) result.put("flagged", true);
            });
        }
        return response;
    }

    ObjectNode createFineTune(JsonNode request) {
        ObjectNode file = files.get(request.path("training_file").asText());
        if (file == null) throw new Refused(400, "training_file must name an uploaded file");
        String id = "ft-" + ++ids;
        ObjectNode job = JSON.createObjectNode().put("id", id).put("object", "fine-tune")
                .put("model", request.path("model").asText("curie")).put("created_at", now());
        job.putArray("training_files").add(file);
        fineTunes.put(id, job);
        tunedModelNames.put(id, job.get("model").asText() + ":" + request.path("suffix").asText(id));
        return event(job, "pending", "Job created");
    }

    /** A pending job succeeds the first time it is retrieved, and its model is then listed. */
    ObjectNode retrieveFineTune(String id) {
        // The real service trains jobs in the background over time. Here the switch from pending
        // to succeeded happens on this call alone, so a job that is never retrieved never
        // succeeds, and a cancelled job stays cancelled.
        ObjectNode job = find(fineTunes, id);
        if (!job.get("status").asText().equals("pending")) return job;
        String name = tunedModelNames.get(id);
        model(name, "user");
        job.put("fine_tuned_model", name);
        return event(job, "succeeded", "Job succeeded: " + name);
    }

    static ObjectNode event(ObjectNode job, String status, String message) {
        job.put("status", status).withArray("events").addObject()
                .put("object", "fine-tune-event").put("level", "info").put("message", message).put("created_at", now());
        return job;
    }
}
