package oracle.opatch;

/**
 * Thrown (unchecked) when a read-write session with the inventory cannot be opened, for
 * instance because another program holds its lock.
 */
public class RWSessionException extends RuntimeException
{
    /**
     * Creates the exception with its message.
     * @param message what went wrong
     */
    public RWSessionException(String message)
    {
        // Only the message is passed on; being unchecked, callers need not declare it.
        super(message);
    }
}
