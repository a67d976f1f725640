package oracle.opatch.opatchprereq;

public class GenericConflictException extends Exception
{
    public GenericConflictException(String message)
    {
        super(message);
    }
}
