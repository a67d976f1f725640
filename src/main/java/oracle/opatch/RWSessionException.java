package oracle.opatch;

public class RWSessionException extends Exception
{
    public RWSessionException(String message)
    {
        super(message);
    }
}
