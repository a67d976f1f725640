package oracle.opatch.opatchprereq;

public class BugSupersetException extends Exception
{
    public BugSupersetException(String message)
    {
        super(message);
    }
}
