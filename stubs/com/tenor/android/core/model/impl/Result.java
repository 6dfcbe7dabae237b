// Stand-in for the GIF search SDK's result model (the SDK is not served): one GIF with its
// renditions by name (e.g. "GIF_TINY"), placeholder colour and whether it has sound.
package com.tenor.android.core.model.impl;

import com.google.gson.annotations.SerializedName;
import com.tenor.android.core.model.IGif;

import java.util.List;
import java.util.Map;

public class Result implements IGif {
    private String id;
    private String title;
    @SerializedName("media")
    private List<Map<String, Media>> medias;
    @SerializedName("bg_color")
    private String placeholderColorHex;
    @SerializedName("hasaudio")
    private boolean hasAudio;

    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Map<String, Media>> getMedias() {
        return medias;
    }

    public String getPlaceholderColorHex() {
        return placeholderColorHex;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }
}
