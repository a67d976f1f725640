package oracle.opatch;

/**
 * Tells the operating system this program runs on, from the system's name and architecture
 * (OUIReplacer.Platform).
 */
public class Uname
{
    /**
     * Returns the numeric platform ID of the operating system this program runs on (0 when it
     * is not known).
     *
     * @param oracleHomePath the home
     */
    public static int getOSID(String oracleHomePath)
    {
        // The home path is not used; the platform comes from the running system alone.
        return OUIReplacer.Platform.getCurrentPlatform();
    }
}
