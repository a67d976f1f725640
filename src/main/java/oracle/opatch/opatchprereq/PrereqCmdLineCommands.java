package oracle.opatch.opatchprereq;

/**
 * Names the prereq checks ("opatch prereq NAME"). The name of each public field is a check;
 * PrereqSession accepts exactly these names (case ignored), and each one is the PQSession method of
 * the same name.
 */
public class PrereqCmdLineCommands
{
    /** The home's location is right; it holds the required files and folders, rightly permitted. */
    public static final String checkOracleHome = "checkOracleHome";

    /** Tells whether the home is a stand-alone home or an installer home. */
    public static final String checkStandAloneHome = "checkStandAloneHome";

    /** Tells whether the home was left locked by an earlier session that failed. */
    public static final String checkIfOHLockedForPatching = "checkIfOHLockedForPatching";

    /** Tells whether the user is the administrator (root). */
    public static final String checkUserAdminPrivilege = "checkUserAdminPrivilege";

    /** The home holds the installer. */
    public static final String checkOUILocation = "checkOUILocation";

    /** The home's installer is of the required version. */
    public static final String checkOUIVersionCompatible = "checkOUIVersionCompatible";

    /** The oraInst.loc file is valid and has the right permissions. */
    public static final String checkOraInstLocation = "checkOraInstLocation";

    /** The location of the central inventory is valid. */
    public static final String checkCentralInventoryLocation = "checkCentralInventoryLocation";

    /** The home is registered in the central inventory. */
    public static final String checkCentralInventoryForOH = "checkCentralInventoryForOH";

    /** A read-write session can be opened on the central inventory. */
    public static final String checkCentralInventoryForRWSession = "checkCentralInventoryForRWSession";

    /** The home holds every required installer library. */
    public static final String checkRequiredLibs = "checkRequiredLibs";

    /** The home holds a JDK. */
    public static final String checkJDK = "checkJDK";

    /** The patch (-ph) is a valid patch folder. */
    public static final String checkPatchShipHome = "checkPatchShipHome";

    /** The patch is for the current platform. */
    public static final String checkPatchApplicableOnCurrentPlatform = "checkPatchApplicableOnCurrentPlatform";

    /** Every action of the patch applies to the home. */
    public static final String checkApplicable = "checkApplicable";

    /** The patches apply to the kind of product of the home. */
    public static final String checkApplicableProduct = "checkApplicableProduct";

    /** The home holds a valid product.xml. */
    public static final String checkProductXML = "checkProductXML";

    /** The patch suits the product of the home. */
    public static final String checkPatchInventoryProductMatch = "checkPatchInventoryProductMatch";

    /** Every patch ID given for rollback (-id) is installed in the home. */
    public static final String checkInstalledOneOffs = "checkInstalledOneOffs";

    /** The patch can be rolled back completely. */
    public static final String checkRollbackable = "checkRollbackable";

    /** Every patch that the given patches need is in the home. */
    public static final String checkPatchApplyDependents = "checkPatchApplyDependents";

    /** Tells whether patches of the home depend on those to roll back. */
    public static final String checkPatchRollbackDependents = "checkPatchRollbackDependents";

    /** Tells whether files or programs that the patch changes are in use. */
    public static final String checkActiveFilesAndExecutables = "checkActiveFilesAndExecutables";

    /** The system has room enough to apply the patch. */
    public static final String checkSystemSpace = "checkSystemSpace";

    /** Every system command that patching needs is available. */
    public static final String checkSystemCommandAvailable = "checkSystemCommandAvailable";

    /** The patch (-ph) against the patches of the home: conflicts, supersets, subsets. */
    public static final String checkConflictAgainstOH = "checkConflictAgainstOH";

    /** The patches of -phBaseDir or -phBaseFile against each other. */
    public static final String checkConflictAmongPatches = "checkConflictAmongPatches";

    /** On a cluster, a cluster-ware home is registered in the central inventory. */
    public static final String checkForCRSHomeIfRAC = "checkForCRSHomeIfRAC";

    /** Every node of the cluster is valid and reachable. */
    public static final String checkRACNodeList = "checkRACNodeList";

    /** Commands can be run on the other nodes. */
    public static final String checkRemoteCommandInvocable = "checkRemoteCommandInvocable";

    /** A file can be copied to and removed from the other nodes. */
    public static final String checkRemoteCopyAndRemove = "checkRemoteCopyAndRemove";

    /** Tells whether services of the home are running. */
    public static final String checkActiveServices = "checkActiveServices";
}
