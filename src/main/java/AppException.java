/**
 * A checked exception that carries only a message.
 */
public final class AppException extends Exception {
    /**
     * Creates a new <code>AppException</code> with the given message.
     * @param message a description of the error
     */
    public AppException(final String message) { super(message); }
}
