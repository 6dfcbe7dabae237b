// Stand-in for the GIF search SDK's answer to a search-suggestions request (the SDK is not served):
// the suggested terms.
package com.tenor.android.core.response.impl;

import java.util.List;

public class SearchSuggestionResponse {
    private List<String> results;

    public List<String> getResults() {
        return results;
    }
}
