package oracle.opatch.opatchprereq;

/**
 * Thrown when a patch would change nothing in the home (none of its components is there); the
 * applicability check then fails with "Patch is no-op patch."
 */
public class NoOpPatchException extends Exception
{
    /**
     * Creates the exception with its message.
     * @param message what went wrong
     */
    public NoOpPatchException(String message)
    {
        // The message goes unchanged to Exception, so getMessage returns it.
        super(message);
    }
}
