package oracle.opatch;

/**
 * Thrown (unchecked) when a read-only session with the inventory cannot be opened.
 */
public class ROSessionException extends RuntimeException
{
    /**
     * Creates the exception with its message.
     * @param message what went wrong
     */
    public ROSessionException(String message)
    {
        // Only the message is passed on; no cause is attached.
        super(message);
    }
}
