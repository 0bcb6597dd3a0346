package com.taltetra.quaretro.model;

import com.google.gson.annotations.SerializedName;

/**
 * A photo or video of a social post, sent to the file service as base64 text under the given path.
 */
public class SocialImageModel {
    private String type;
    @SerializedName("is_base64")
    private boolean isBase64;
    private String content;
    private String name;

    public SocialImageModel(String type, boolean isBase64, String content, String name) {
        this.type = type;
        this.isBase64 = isBase64;
        this.content = content;
        this.name = name;
    }
}
