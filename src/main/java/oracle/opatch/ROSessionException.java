package oracle.opatch;

public class ROSessionException extends Exception
{
    public ROSessionException(String message)
    {
        super(message);
    }
}
