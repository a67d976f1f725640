package oracle.opatch;

/**
 * Thrown (unchecked) when a prerequisite check of a session fails; the session stops and
 * reports its message.
 */
public class PrereqFailedException extends RuntimeException
{
    /**
     * Creates the exception with its message.
     * @param message what went wrong
     */
    public PrereqFailedException(String message)
    {
        // Being unchecked, it passes through methods that declare no throws clause up to the
        // session.
        super(message);
    }
}
