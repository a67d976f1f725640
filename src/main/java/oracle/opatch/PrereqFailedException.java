package oracle.opatch;

public class PrereqFailedException extends Exception
{
    public PrereqFailedException(String message)
    {
        super(message);
    }
}
