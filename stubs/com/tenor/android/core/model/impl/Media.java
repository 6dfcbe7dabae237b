// Stand-in for the GIF search SDK's media model (the SDK is not served): one rendition of a GIF,
// its address and its size in pixels.
package com.tenor.android.core.model.impl;

public class Media {
    private String url;
    private int[] dims;

    public String getUrl() {
        return url;
    }

    public float getAspectRatio() {
        if (dims == null || dims.length < 2 || dims[1] == 0) {
            return 1f;
        }
        return dims[0] / (float) dims[1];
    }
}
