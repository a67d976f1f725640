package oracle.opatch.opatchprereq;

public class BugSubsetException extends Exception
{
    public BugSubsetException(String message)
    {
        super(message);
    }
}
