package oracle.opatch;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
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
     * code and output. The client (OPatchProperty: OPatch.SQLPLUS, the home's bin/sqlplus
     * first) is started as "sqlplus -S /nolog" with ORACLE_HOME and ORACLE_SID set; it is given
     * on its input "CONNECT user/password" ("CONNECT / AS SYSDBA" when no user is given), then
     * "@script" and "EXIT", so that the password is not on its command line. A client that
     * cannot be found or started gives a result that is not OK.
     */
    public static SystemCall.ExecReturn runSqlScript(String oracleHomePath, String sqlFilePath,
                                                     String user, String password, String sid)
    {
        String client = new OPatchProperty().getLiteralSqlplusCommand();
        String[] cmd = { client, "-S", "/nolog" };
        SystemCall.ExecReturn ret = new SystemCall.ExecReturn(cmd);
        try
        {
            // The resolved client replaces the literal name. When it cannot be resolved, -1 is
            // returned before any process starts.
            cmd[0] = new OPatchProperty().getSqlplusCommand();
        }
        catch (NoSuchMethodException e)
        {
            ret.setErrorMessage(e.getMessage());
            ret.setReturnCode(-1);
            return ret;
        }
        StringBuffer input = new StringBuffer("CONNECT ");
        // No user means operating-system authentication as SYSDBA, and the password is then not
        // sent. A null password is sent as empty.
        if (user == null || user.equals(""))
            input.append("/ AS SYSDBA");
        else
            input.append(user).append("/").append(password == null ? "" : password);
        // E.g. user u, password p and script /t/a.sql give "CONNECT u/p\n@/t/a.sql\nEXIT\n". EXIT
        // ends the client once the script is done, so waitFor() returns.
        input.append("\n@").append(sqlFilePath).append("\nEXIT\n");

        StringBuffer buff = new StringBuffer("SQLUtilities::runSqlScript() \"");
        buff.append(sqlFilePath).append("\" on SID \"").append(sid).append("\" as \"");
        // The log names the user but never the password.
        buff.append(user == null || user.equals("") ? "/ AS SYSDBA" : user).append("\" with ");
        buff.append(cmd[0]);
        OLogger.debug(buff);

        ProcessBuilder pb = new ProcessBuilder(cmd);
        // The client inherits this process's environment, with these two variables overridden.
        pb.environment().put("ORACLE_HOME", oracleHomePath);
        pb.environment().put("ORACLE_SID", sid);
        Process p = null;
        try
        {
            p = pb.start();
            // Registered before any waiting, so shutdownAllDB() can end a client that hangs.
            openSessions.add(p);
            // Both streams are drained on their own threads, so the client cannot block on a full
            // pipe while its input is written or while it is awaited.
            ReaderThread out = new ReaderThread(new InputStreamReader(p.getInputStream()),
                                                "InputStream");
            ReaderThread err = new ReaderThread(new InputStreamReader(p.getErrorStream()),
                                                "ErrorStream");
            out.start();
            err.start();
            try
            {
                Writer w = new OutputStreamWriter(p.getOutputStream());
                w.write(input.toString());
                // Closing the input gives the client end-of-file after EXIT.
                w.close();
            }
            catch (IOException e)
            {
                // the client ended before it read all of its input
            }
            int code = p.waitFor();
            // Joined after waitFor(), so the readers' text is complete before it is copied.
            out.join();
            err.join();
            ret.setNormalMessage(out.outputString);
            ret.setErrorMessage(err.outputString);
            ret.setReturnCode(code);
        }
        catch (IOException e)
        {
            ret.setErrorMessage(e.getMessage());
            ret.setReturnCode(-1);
        }
        catch (InterruptedException e)
        {
            ret.setErrorMessage(e.getMessage());
            ret.setReturnCode(-1);
        }
        finally
        {
            // Removed on every path. p is null when start() failed, and removing null changes
            // nothing.
            openSessions.remove(p);
        }
        OLogger.debug(new StringBuffer(ret.toString()));
        return ret;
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
        // Cleared so that a second call destroys nothing again.
        openSessions.clear();
    }
}
