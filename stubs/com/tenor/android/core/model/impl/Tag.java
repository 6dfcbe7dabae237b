// Stand-in for the GIF search SDK's tag model (the SDK is not served): a shown name, the search
// term it stands for and a preview image address.
package com.tenor.android.core.model.impl;

import com.google.gson.annotations.SerializedName;

public class Tag {
    private String name;
    @SerializedName("searchterm")
    private String searchTerm;
    private String image;

    public String getName() {
        return name;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getImage() {
        return image;
    }
}
