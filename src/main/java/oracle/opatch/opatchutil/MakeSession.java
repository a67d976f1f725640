package oracle.opatch.opatchutil;

/**
 * The util commands that run make or any command: runlocalmake, runremotemake, runanycommand.
 */
public class MakeSession
{
    /**
     * Runs the make commands recorded for the home on this node (util runlocalmake).
     */
    public static void runLocalMake(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }

    /**
     * Runs the make commands recorded for the home on the other cluster nodes
     * (util runremotemake).
     */
    public static void runRemoteMake(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 10");
    }

    /**
     * Runs the command given with -cmd ... -cmd_end (util runanycommand).
     */
    public static void runAnyCommand(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 9");
    }
}
