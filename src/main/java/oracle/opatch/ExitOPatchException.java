package oracle.opatch;

/**
 * Thrown to stop the current session on purpose (e.g. the user declined to go on); unchecked,
 * so that it passes through the layers up to the session that ends the run.
 */
public class ExitOPatchException extends RuntimeException
{
    /**
     * Makes the exception with the text saying why the session stops.
     */
    public ExitOPatchException(String message)
    {
        // The message is the text shown when the session stops.
        super(message);
    }
}
