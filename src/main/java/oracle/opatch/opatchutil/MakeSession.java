package oracle.opatch.opatchutil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import oracle.opatch.OLogger;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSession;
import oracle.opatch.OneOffEntry;
import oracle.opatch.RacFileCreator;
import oracle.opatch.RacSrvm;
import oracle.opatch.SystemCall;
import oracle.opatch.UtilSession;

/**
 * The util commands that run make or any command: runlocalmake, runremotemake, runanycommand.
 */
public class MakeSession
{
    /**
     * Runs the make commands recorded for the home on this node (util runlocalmake): for each
     * patch installed in the home, the lines of make.txt in its patch storage.
     */
    public static void runLocalMake(String oracleHomePath)
    {
        OneOffEntry[] oneOffs = UtilSession.getInstalledPatches(oracleHomePath);
        boolean any = false;
        for (int i = 0; i < oneOffs.length; i++)
        {
            String cookedPatchID = oneOffs[i].getCookedPatchID();
            String makeFile = OPatchEnv.getManualMakeFile(oracleHomePath, cookedPatchID);
            // Patches without a make.txt in their storage are skipped.
            if (!new File(makeFile).isFile())
            {
                continue;
            }
            any = true;
            OLogger.println("Running the make commands of patch " + oneOffs[i].getID()
                            + " from \"" + makeFile + "\"");
            OPatchSession.runMake(oracleHomePath, cookedPatchID);
        }
        if (!any)
        {
            OLogger.println("The patches of the Oracle Home recorded no make commands.");
        }
    }

    /**
     * Runs the make commands recorded for the home on the other cluster nodes
     * (util runremotemake).
     */
    public static void runRemoteMake(String oracleHomePath)
    {
        OneOffEntry[] oneOffs = UtilSession.getInstalledPatches(oracleHomePath);
        // the lines of each patch's make.txt, "cd $ORACLE_HOME/...;make ...", with the home
        ArrayList commands = new ArrayList();
        for (int i = 0; i < oneOffs.length; i++)
        {
            File makeFile = new File(OPatchEnv.getManualMakeFile(oracleHomePath,
                                                                 oneOffs[i].getCookedPatchID()));
            try
            {
                ArrayList lines = makeFile.isFile() ? RacFileCreator.readLines(makeFile)
                                                    : new ArrayList();
                for (int j = 0; j < lines.size(); j++)
                {
                    // Every $ORACLE_HOME in a line is replaced. Example: "cd
                    // $ORACLE_HOME/rdbms/lib;make x" with home "/u01/db" becomes "cd
                    // /u01/db/rdbms/lib;make x".
                    String line = ((String) lines.get(j)).replace("$ORACLE_HOME", oracleHomePath);
                    // Lines shared by several patches run once per node, in the order first seen.
                    if (!commands.contains(line))
                        commands.add(line);
                }
            }
            catch (IOException e)
            {
                throw new RuntimeException("Cannot read \"" + makeFile + "\": " + e.getMessage());
            }
        }
        // Checked before the inventory is read for nodes, so nothing is looked up when there is
        // nothing to run.
        if (commands.isEmpty())
        {
            OLogger.println("The patches of the Oracle Home recorded no make commands.");
            return;
        }
        String[] nodes = CopyToNodes.getRemoteNodes(oracleHomePath);
        if (nodes.length == 0)
        {
            OLogger.println("The Oracle Home has no remote nodes: make is not run.");
            return;
        }
        // Node by node, every command in turn. The first failing command throws, so later commands
        // and nodes do not run.
        for (int n = 0; n < nodes.length; n++)
        {
            for (int i = 0; i < commands.size(); i++)
            {
                OLogger.println("Running \"" + commands.get(i) + "\" on node \"" + nodes[n] + "\"");
                runOnNode(nodes[n], oracleHomePath, (String) commands.get(i));
            }
        }
    }

    /**
     * Runs the command given with -cmd ... -cmd_end on the home's remote nodes, in the home
     * (util runanycommand).
     */
    public static void runAnyCommand(String oracleHomePath)
    {
        String command = UtilEnv.getCommand();
        if (command == null || command.equals(""))
        {
            throw new RuntimeException("Please use -cmd <command> -cmd_end to give the command "
                                       + "to run.");
        }
        String[] nodes = CopyToNodes.getRemoteNodes(oracleHomePath);
        if (nodes.length == 0)
        {
            OLogger.println("The Oracle Home has no remote nodes: the command \"" + command
                            + "\" is not run.");
            return;
        }
        for (int n = 0; n < nodes.length; n++)
        {
            OLogger.println("Running \"" + command + "\" on node \"" + nodes[n] + "\"");
            runOnNode(nodes[n], oracleHomePath, command);
        }
    }

    /**
     * Runs the command in the home on the node; a failure is thrown as a RuntimeException
     * (OUI-67251).
     */
    private static void runOnNode(String node, String oracleHomePath, String command)
    {
        SystemCall.ExecReturn ret =
            RacSrvm.runOnNode(node, "cd " + RacSrvm.quote(oracleHomePath) + "; " + command);
        // The output is printed before the status check, so a failing command's output is still
        // shown.
        if (!ret.getNormalMessage().equals(""))
        {
            OLogger.println(ret.getNormalMessage().trim());
        }
        if (!ret.isOK())
        {
            throw new RuntimeException(OLogger.getString("OUI-67251",
                new Object[] { command, node }) + "\n" + RacSrvm.describe(node, ret));
        }
    }
}
