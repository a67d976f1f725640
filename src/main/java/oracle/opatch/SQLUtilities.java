package oracle.opatch;

import java.util.ArrayList;

/**
 * Runs SQL scripts against the home's database instances through the database's command-line
 * SQL client, and closes what was left open at the end of a session.
 */
public class SQLUtilities
{
    /**
     * The SQL client processes started by this session that may still be running.
     */
    private static ArrayList openSessions = new ArrayList();

    /**
     * Runs the SQL script on the instance sid as user/password and returns the client's exit
     * code and output.
     */
    public static SystemCall.ExecReturn runSqlScript(String oracleHomePath, String sqlFilePath,
                                                     String user, String password, String sid)
    {
        throw new UnsupportedOperationException("not joined yet: step 11");
    }

    /**
     * Ends every SQL client session that this run left open; does nothing when none is open.
     */
    public static void shutdownAllDB(String oracleHomePath)
    {
        for (int i = 0; i < openSessions.size(); i++)
        {
            Process p = (Process) openSessions.get(i);
            p.destroy();
        }
        openSessions.clear();
    }
}
