package oracle.opatch.opatchprereq;

public class BugConflictException extends Exception
{
    public BugConflictException(String message)
    {
        super(message);
    }
}
