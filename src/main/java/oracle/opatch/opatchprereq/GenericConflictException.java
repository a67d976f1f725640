package oracle.opatch.opatchprereq;

/**
 * Thrown by the generic (file) conflict check when it cannot compare the patches' files; the
 * conflict checks then report NOT_EXECUTED with its message.
 */
public class GenericConflictException extends Exception
{
    /**
     * Creates the exception with its message.
     * @param message what went wrong
     */
    public GenericConflictException(String message)
    {
        // The message goes unchanged to Exception, so getMessage returns it.
        super(message);
    }
}
