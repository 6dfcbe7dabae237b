// Stand-in for Fast Android Networking's ANError (the library is not served): the failure that a
// download hands to its listener (q3.b_2.b).
package com.androidnetworking.error;

public class ANError extends Exception {
    public final int errorCode;

    public ANError(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ANError(Throwable cause) {
        super(cause);
        this.errorCode = 0;
    }
}
