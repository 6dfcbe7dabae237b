// Stand-in for the GIF search SDK's GIF model type (the SDK is not served).
package com.tenor.android.core.model;

public interface IGif {
    String getId();
}
