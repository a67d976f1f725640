package oracle.opatch;

public class ExitOPatchException extends RuntimeException
{
    public ExitOPatchException(String message)
    {
        super(message);
    }
}
