package oracle.opatch.opatchprereq;

public class NoOpPatchException extends Exception
{
    public NoOpPatchException(String message)
    {
        super(message);
    }
}
