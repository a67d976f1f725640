package oracle.opatch;

public class Rac
{
    public static class RacType
    {
    }
}
