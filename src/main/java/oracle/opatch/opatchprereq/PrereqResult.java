package oracle.opatch.opatchprereq;

public class PrereqResult
{
    public static class ExecuteStatus
    {
    }
}
