package oracle.opatch;

public class RacProcessor
{
    public static class MinDowntimeNodeSelection
    {
    }
}
