package oracle.opatch;

import java.io.File;

/**
 * A file of a patch's custom/ folder that apply and rollback use around the actions: the pre,
 * post and init scripts and readmes. The action is a no-op when it has no file or its file does
 * not exist, or once makeNoOp is called.
 */
abstract class CustomFileAction extends PatchAction implements Cloneable
{
    /** The script or readme file; null when the patch has none. */
    protected String fileLocation;

    /** True when the action does nothing. */
    private boolean noOp;

    /**
     * Creates the action for a file; it is a no-op when the file is null or does not exist.
     */
    CustomFileAction(String fileLocation)
    {
        super(null, 0);
        this.fileLocation = fileLocation;
        // The file's existence is checked only once, here. A file created later does not clear
        // noOp, and nothing shown ever resets it to false.
        this.noOp = (fileLocation == null) || !(new File(fileLocation).exists());
    }

    /**
     * Tells whether the action does nothing.
     */
    public boolean isNoOp()
    {
        return noOp;
    }

    /**
     * Makes the action do nothing.
     */
    public void makeNoOp()
    {
        noOp = true;
    }

    /**
     * Shows the readme file to the user (unless the action is a no-op).
     */
    void showReadMe()
    {
        if (noOp) {
            return;
        }
        OLogger.println(OPatchSessionHelper.readTextFile(fileLocation));
    }

    /**
     * Runs a script of a patch (pre, post or init) in the patch's folder, with the user's
     * argument words after it (a script that is not executable is run by /bin/sh), and prints
     * its output. When it fails, the user is asked whether to go on (Rules); no stops the
     * session with a RuntimeException. With -report the script is not run.
     *
     * @param fileLocation the script
     * @param arg the argument given by the user ("" for none)
     * @param mode "apply" or "rollback"
     * @param patchID the patch ID
     */
    static void runScript(String fileLocation, String arg, String mode, String patchID)
    {
        File script = new File(fileLocation);
        StringBuffer cmd = new StringBuffer();
        // Windows commands are never prefixed. Elsewhere, a script without the execute permission
        // goes through /bin/sh, so it runs without a chmod.
        if (!OPatchEnv.isWindows() && !script.canExecute()) {
            cmd.append("/bin/sh ");
        }
        cmd.append(fileLocation);
        // A blank or all-space argument adds nothing, so the command never ends in a stray space.
        if (arg != null && !arg.trim().equals("")) {
            cmd.append(" ").append(arg.trim());
        }
        OLogger.debug(new StringBuffer("Running \"").append(cmd).append("\" for the ")
                      .append(mode).append(" of patch ").append(patchID));
        // The debug line above is logged in both modes. In report mode the script is not run, and
        // only a REPORT line shows the command.
        if (!Rules.SystemWrite_continue()) {
            OLogger.println(new StringBuffer("REPORT: skip running \"").append(cmd).append("\"")
                            .toString());
            return;
        }
        // This is the parent of the script's folder. For example, /p/123/custom/pre.sh runs in
        // /p/123. The absolute form makes a relative path still have two parents.
        String runDir = script.getAbsoluteFile().getParentFile().getParent();
        SystemCall.ExecReturn ret = SystemCall.runtimeExec(new String[] { cmd.toString() },
                                                           runDir);
        // Standard output comes first, then error output. The two are not interleaved in time.
        StringBuffer output = new StringBuffer(ret.getNormalMessage());
        output.append(ret.getErrorMessage());
        OLogger.println(OLogger.getString("OUI-67102", new Object[] {
            cmd.toString(), output.toString(), String.valueOf(ret.getReturnCode()) }));
        if (!ret.isOK()) {
            String msg = OLogger.getString("OUI-67133", new Object[] {
                fileLocation, String.valueOf(ret.getReturnCode()) });
            // Declining ends the run here, so none of the later steps of the apply or rollback
            // run.
            if (!Rules.shouldContinueInCaseOfPrePostError(msg)) {
                throw new RuntimeException(msg);
            }
        }
    }

    /**
     * Returns a copy of the action.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Both fields are a String and a boolean, so the copy shares nothing mutable and keeps the
        // noOp state.
        return super.clone();
    }

    /**
     * Describes the action for the log.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer("[");
        buff.append(getClass().getSimpleName());
        buff.append(": file=\"");
        buff.append(fileLocation);
        buff.append("\", noOp=");
        buff.append(noOp);
        buff.append("]");
        return buff.toString();
    }
}
