package oracle.opatch;

/**
 * The init readme of a patch, which is shown before the patch's other steps.
 */
public class InitReadMeAction extends CustomFileAction
{
    /**
     * Creates a no-op action (the patch has no init-readme).
     */
    public InitReadMeAction()
    {
        // A null file makes this action a no-op, as CustomFileAction's constructor decides.
        this(null);
    }

    /**
     * Creates the action for a init-readme file; it is a no-op when the file does not exist.
     *
     * @param fileLocation the init-readme file
     */
    public InitReadMeAction(String fileLocation)
    {
        super(fileLocation);
    }

    /**
     * Shows the readme to the user (unless the action is a no-op).
     */
    public void process()
    {
        // showReadMe checks the no-op flag itself.
        showReadMe();
    }
}
