// Stand-in for the GIF search SDK's error answer (the SDK is not served): why a request failed.
package com.tenor.android.core.response;

public class BaseError {
    private String error;
    private int code;

    public BaseError() {
    }

    public BaseError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public int getCode() {
        return code;
    }
}
