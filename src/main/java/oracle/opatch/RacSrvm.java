package oracle.opatch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * File access on the other nodes of a cluster, through the remote shell (OPatch.REMOTE_SHELL,
 * run as "shell node command") and the remote copy (OPatch.REMOTE_COPY, run as
 * "copy [-r] -p source node:target" and "copy -p node:source target").
 */
public class RacSrvm
{
    /** The exit code of the remote shell when it cannot reach the node. */
    public static final int UNREACHABLE = 255;

    /**
     * Returns true when the file exists at the given path on the node; throws a
     * RuntimeException when the node cannot be reached.
     */
    public static boolean isFileExistsOnNode(String node, String filePath)
    {
        SystemCall.ExecReturn ret = runOnNode(node, "test -f " + quote(filePath));
        // Code 255 (node unreachable) and -1 (the command could not be run) say nothing about the
        // file, so they throw instead of reading as absent.
        if (ret.getReturnCode() == UNREACHABLE || ret.getReturnCode() == -1)
        {
            throw new RuntimeException(describe(node, ret));
        }
        // Any other non-zero code reads as absent; test -f is also false for a folder or a special
        // file.
        return ret.isOK();
    }

    /**
     * Copies the file at srcPath on the node to destPath on this machine.
     */
    public static void transferFileFromNode(String node, String srcPath, String destPath)
    {
        check(node, run(new String[] { getCopy(), "-p", node + ":" + srcPath, destPath }));
    }

    /**
     * Copies the file at srcPath on this machine to destPath on the node, making its parent
     * folder there first; a failure is thrown as a RuntimeException.
     */
    public static void transferFileToNode(String node, String srcPath, String destPath)
    {
        // The folder is made first, as its own remote command, so the copy has a place to land; a
        // failure there stops before anything is copied.
        check(node, runOnNode(node, "mkdir -p " + quote(new File(destPath).getParent())));
        check(node, run(new String[] { getCopy(), "-p", srcPath, node + ":" + destPath }));
    }

    /**
     * Copies the file (or, with recursive, the folder and all it holds) at the path on this
     * machine to the same path on the node, making its parent folder there first; a failure is
     * thrown as a RuntimeException.
     */
    public static void copyToNode(String node, String path, boolean recursive)
    {
        String parent = new File(path).getParent();
        check(node, runOnNode(node, "mkdir -p " + quote(parent)));
        // With -r the target is the parent: copying /u01/h/lib to node:/u01/h makes
        // node:/u01/h/lib, while naming the full path would nest lib/lib when the folder already
        // exists there.
        String[] cmd = recursive
            ? new String[] { getCopy(), "-r", "-p", path, node + ":" + parent }
            : new String[] { getCopy(), "-p", path, node + ":" + path };
        check(node, run(cmd));
    }

    /**
     * Runs the command (a shell command line) on the node and returns its result: the code is
     * the command's, UNREACHABLE when the node cannot be reached.
     */
    public static SystemCall.ExecReturn runOnNode(String node, String command)
    {
        return run(new String[] { getShell(), node, command });
    }

    /**
     * Returns the path quoted for the remote shell.
     */
    public static String quote(String path)
    {
        // Single quotes keep spaces and $ from the node's shell; each ' becomes '\'' (close,
        // escaped quote, reopen), so a'b gives 'a'\''b'.
        StringBuffer buff = new StringBuffer("'");
        for (int i = 0; i < path.length(); i++)
        {
            char c = path.charAt(i);
            buff.append(c == '\'' ? "'\\''" : String.valueOf(c));
        }
        return buff.append("'").toString();
    }

    /**
     * Describes a failed remote command: the node, the command and what it printed.
     */
    public static String describe(String node, SystemCall.ExecReturn ret)
    {
        StringBuffer buff = new StringBuffer();
        if (ret.getReturnCode() == UNREACHABLE)
        {
            buff.append("The node \"").append(node).append("\" cannot be reached. ");
        }
        // Newlines become spaces so the message stays on one line.
        buff.append("\"").append(ret.getCommand().trim().replace('\n', ' '));
        buff.append("\" exited with code ").append(ret.getReturnCode());
        if (!ret.getErrorMessage().trim().equals(""))
        {
            buff.append(": ").append(ret.getErrorMessage().trim());
        }
        return buff.toString();
    }

    /* throws when the command failed */
    private static void check(String node, SystemCall.ExecReturn ret)
    {
        if (!ret.isOK())
        {
            throw new RuntimeException(describe(node, ret));
        }
    }

    private static String getShell()
    {
        try
        {
            return new OPatchProperty().getRemoteShellCommand();
        }
        catch (NoSuchMethodException e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static String getCopy()
    {
        try
        {
            return new OPatchProperty().getRemoteCopyCommand();
        }
        catch (NoSuchMethodException e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }

    /* runs the command, its words as they are; output and errors are read together */
    private static SystemCall.ExecReturn run(String[] cmd)
    {
        SystemCall.ExecReturn ret = new SystemCall.ExecReturn(cmd);
        OLogger.debug(new StringBuffer("RacSrvm runs: ").append(ret.getCommand().replace('\n', ' ')));
        try
        {
            ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
            // Input comes from /dev/null so the remote shell never waits on, or consumes, this
            // process's standard input.
            pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            Process p = pb.start();
            InputStream in = p.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // All output is read before waitFor, or the child could block on a full pipe and never
            // exit.
            for (int n; (n = in.read(buf)) > 0; )
            {
                out.write(buf, 0, n);
            }
            int code = p.waitFor();
            ret.setNormalMessage(out.toString());
            ret.setErrorMessage(code == 0 ? "" : out.toString());
            ret.setReturnCode(code);
        }
        catch (IOException e)
        {
            ret.setErrorMessage(e.getMessage());
            // -1 marks a command that could not be started or was interrupted, not a code returned
            // by the command.
            ret.setReturnCode(-1);
        }
        catch (InterruptedException e)
        {
            ret.setErrorMessage(e.getMessage());
            ret.setReturnCode(-1);
        }
        OLogger.debug(new StringBuffer("RacSrvm: ").append(ret.toString()));
        return ret;
    }
}
