package oracle.opatch;

/**
 * The script that a patch runs before its actions (its pre script).
 */
public class PreScriptAction extends CustomFileAction
{
    /**
     * Creates a no-op action (the patch has no pre-script).
     */
    public PreScriptAction()
    {
        this(null);
    }

    /**
     * Creates the action for a pre-script file; it is a no-op when the file does not exist.
     *
     * @param fileLocation the pre-script file
     */
    public PreScriptAction(String fileLocation)
    {
        super(fileLocation);
    }

    /**
     * Runs the script (unless the action is a no-op) with the argument given by the user,
     * for the given session and patch.
     *
     * @param arg the argument given to the script by the user
     * @param mode "apply" or "rollback"
     * @param patchID the patch ID
     */
    public void process(String arg, String mode, String patchID)
    {
        // The no-op check comes first so that nothing is printed for a patch without a pre-script.
        if (isNoOp()) {
            return;
        }
        // OUI-67045 is the pre-script message. PostScriptAction uses OUI-67046 for the same step,
        // so keep the two apart.
        OLogger.println(OLogger.getString("OUI-67045", new Object[] { fileLocation }));
        runScript(fileLocation, arg, mode, patchID);
    }
}
