package oracle.opatch;

public class OPatchCmdLineParser
{
    public static class Option
    {
    }

    public static class OptionException
    {
    }
}
