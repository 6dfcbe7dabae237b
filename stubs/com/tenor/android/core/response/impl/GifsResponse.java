// Stand-in for the GIF search SDK's answer to a search or trending request (the SDK is not served):
// one page of results and the position of the next page.
package com.tenor.android.core.response.impl;

import com.tenor.android.core.model.impl.Result;

import java.util.List;

public class GifsResponse {
    private List<Result> results;
    private String next;

    public List<Result> getResults() {
        return results;
    }

    public String getNext() {
        return next;
    }
}
