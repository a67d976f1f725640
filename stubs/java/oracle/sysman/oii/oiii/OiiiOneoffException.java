package oracle.sysman.oii.oiii;

public class OiiiOneoffException extends Exception
{
    public OiiiOneoffException(String message)
    {
        super(message);
    }
}
