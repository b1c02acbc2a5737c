/*
 * Holds one image; the test decodes b64Json when it is set, and otherwise the data URI in url.
 */
package com.caltemex.api.pojo.image;

/**
 * One image, as a URL or as base64 JSON.
 */
public class Image {
    String url;
    String b64Json;

    public String getUrl() {
        return this.url;
    }

    public String getB64Json() {
        return this.b64Json;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setB64Json(final String b64Json) {
        this.b64Json = b64Json;
    }
}
