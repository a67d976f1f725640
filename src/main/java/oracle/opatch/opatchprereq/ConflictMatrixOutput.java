package oracle.opatch.opatchprereq;

public class ConflictMatrixOutput
{
    public static class ConflictType
    {
    }
}
