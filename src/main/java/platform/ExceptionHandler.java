package platform;

/**
 * Platform-dependent handling of exceptions.
 */
public final class ExceptionHandler {
    public static final ExceptionHandler INSTANCE = new ExceptionHandler();

    public void addSuppressed(Throwable target, Throwable exception) {
        target.addSuppressed(exception);
    }
}
