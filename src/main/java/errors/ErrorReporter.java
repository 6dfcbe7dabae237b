package errors;

/**
 * Reports an error that has no caller to return to.
 */
public final class ErrorReporter {
    public static void onError(Throwable error) {
        error.printStackTrace();
    }
}
