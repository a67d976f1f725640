package oracle.opatch.opatchutil;

public class OPatchUtilHelper
{
    public static class PreScriptBuff
    {
    }

    public static class PostScriptBuff
    {
    }
}
