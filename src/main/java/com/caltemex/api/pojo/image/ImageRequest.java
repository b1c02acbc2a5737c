/*
 * Holds an image generation request that the shared mapper writes as JSON.
 */
package com.caltemex.api.pojo.image;

/**
 * Request to generate images from a prompt.
 */
public class ImageRequest {
    String prompt;
    /**
     * Width and height written as "WxH"; the test asks for "16x8" and gets images 16 wide and 8
     * high.
     */
    String size;
    /**
     * Sent as response_format; the value "b64_json" makes the test read b64Json.
     */
    String responseFormat;
    int n;

    public String getPrompt() {
        return this.prompt;
    }

    public String getSize() {
        return this.size;
    }

    public String getResponseFormat() {
        return this.responseFormat;
    }

    public int getN() {
        return this.n;
    }

    public void setPrompt(final String prompt) {
        this.prompt = prompt;
    }

    public void setSize(final String size) {
        this.size = size;
    }

    public void setResponseFormat(final String responseFormat) {
        this.responseFormat = responseFormat;
    }

    public void setN(final int n) {
        this.n = n;
    }
}
