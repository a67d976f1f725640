package oracle.opatch.opatchprereq;

/**
 * Thrown by the bug conflict check when it cannot compare the patches; the conflict checks
 * then report NOT_EXECUTED with its message.
 */
public class BugConflictException extends Exception
{
    /**
     * Creates the exception with its message.
     * @param message what went wrong
     */
    public BugConflictException(String message)
    {
        // The message is what the conflict checks report with NOT_EXECUTED.
        super(message);
    }
}
