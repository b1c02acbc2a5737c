/*
 * Declares the HTTP endpoints that Retrofit turns into a working client at runtime, one method per
 * request, each returning an unexecuted Call that the caller must execute or enqueue. Because
 * every path starts with "/", Retrofit resolves it against the host of the base URL and drops any
 * path the base URL carries.
 */
package com.caltemex.api.openai;

import com.caltemex.api.pojo.chat.ChatCompletionRequest;
import com.caltemex.api.pojo.chat.ChatCompletionResponse;
import com.caltemex.api.pojo.common.BaseResponse;
import com.caltemex.api.pojo.completion.CompletionRequest;
import com.caltemex.api.pojo.completion.CompletionResponse;
import com.caltemex.api.pojo.edit.EditRequest;
import com.caltemex.api.pojo.edit.EditResult;
import com.caltemex.api.pojo.embedding.EmbeddingRequest;
import com.caltemex.api.pojo.embedding.EmbeddingResult;
import com.caltemex.api.pojo.file.FileObject;
import com.caltemex.api.pojo.file.FileObjectDeleteResult;
import com.caltemex.api.pojo.fine.tunes.DeleteFineTuneResult;
import com.caltemex.api.pojo.fine.tunes.FineTuneEvent;
import com.caltemex.api.pojo.fine.tunes.FineTuneResult;
import com.caltemex.api.pojo.fine.tunes.FineTunesRequest;
import com.caltemex.api.pojo.image.ImageRequest;
import com.caltemex.api.pojo.image.ImageResult;
import com.caltemex.api.pojo.model.Model;
import com.caltemex.api.pojo.moderation.ModerationRequest;
import com.caltemex.api.pojo.moderation.ModerationResult;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Interface for the client.
 */


public interface OpenAiClient {

    /**
     * Retrofit serializes the request object into the POST body with whatever converter the
     * Retrofit instance was built with.
     */
    @POST("/api/chat/completions")
    Call<ChatCompletionResponse> callChatCompletion(@Body ChatCompletionRequest chatCompletionRequest);

    @POST("/api/completions")
    Call<CompletionResponse> callCompletion(@Body CompletionRequest completionRequest);

    /**
     * The list endpoints for models, files, fine-tunes and events wrap their items in
     * BaseResponse, not a bare list.
     */
    @GET("/api/models")
    Call<BaseResponse<Model>> listModels();

    /**
     * Retrofit URL-encodes the id before substituting it, so ids containing slashes or spaces stay
     * inside one path segment.
     */
    @GET("/api/models/{modelId}")
    Call<Model> getModelById(@Path("modelId") String modelId);

    @POST("/api/edits")
    Call<EditResult> callEdit(@Body EditRequest editRequest);

    @POST("/api/embeddings")
    Call<EmbeddingResult> callEmbeddings(@Body EmbeddingRequest embeddingRequest);

    @GET("/api/files")
    Call<BaseResponse<FileObject>> listFiles();

    /**
     * A raw RequestBody bypasses the converter and is sent as given, so the caller must build the
     * upload body and its content type, such as multipart form data.
     */
    @POST("/api/files")
    Call<FileObject> uploadFile(@Body RequestBody fileBody);

    @DELETE("/api/files/{fileId}")
    Call<FileObjectDeleteResult> deleteFile(@Path("fileId") String fileId);

    @GET("/api/files/{fileId}")
    Call<FileObject> getFileObjectById(@Path("fileId") String fileId);

    @POST("/api/images/generations")
    Call<ImageResult> callImage(@Body ImageRequest imageRequest);

    /**
     * Like callImageVariation, this takes a caller-built RequestBody, so image bytes and form
     * fields are assembled outside this interface.
     */
    @POST("/api/images/edits")
    Call<ImageResult> callImageEdit(@Body RequestBody imageEditBody);

    @POST("/api/images/variations")
    Call<ImageResult> callImageVariation(@Body RequestBody imageVariationBody);

    @POST("/api/moderations")
    Call<ModerationResult> callModeration(@Body ModerationRequest moderationRequest);

    @POST("/api/fine-tunes")
    Call<FineTuneResult> callFineTunes(@Body FineTunesRequest fineTunesRequest);

    @GET("/api/fine-tunes")
    Call<BaseResponse<FineTuneResult>> listFineTunes();

    @GET("/api/fine-tunes/{fine_tune_id}")
    Call<FineTuneResult> retrieveFineTune(@Path("fine_tune_id") String fineTuneId);

    /**
     * Cancelling is a POST with no body, only the id in the path.
     */
    @POST("/api/fine-tunes/{fine_tune_id}/cancel")
    Call<FineTuneResult> cancelFineTune(@Path("fine_tune_id") String fineTuneId);

    @GET("/api/fine-tunes/{fine_tune_id}/events")
    Call<BaseResponse<FineTuneEvent>> listFineTuneEvents(@Path("fine_tune_id") String fineTuneId);

    /**
     * The id is placed into the models path, so this request deletes the resource at
     * /api/models/{id}.
     */
    @DELETE("/api/models/{fine_tune_id}")
    Call<DeleteFineTuneResult> deleteFineTune(@Path("fine_tune_id") String fineTuneId);
}
