// Stand-in for the GIF search SDK's answer to a tags request (the SDK is not served).
package com.tenor.android.core.response.impl;

import com.tenor.android.core.model.impl.Tag;

import java.util.List;

public class TagsResponse {
    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }
}
