package oracle.opatch;

public class OCMException extends Exception
{
    public OCMException(String message)
    {
        super(message);
    }
}
