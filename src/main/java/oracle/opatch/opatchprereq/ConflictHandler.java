package oracle.opatch.opatchprereq;

import oracle.opatch.InstalledComponent;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchComponent;
import oracle.sysman.oii.oiii.OiiiCompInstallID;

/**
 * Finds how a patch relates to other patches: whether it is a bug superset or subset of them,
 * has bugs in common with them (bug conflict) or touches the same files (generic or file
 * conflict); and, for napply, which patches of a list are duplicates or subsets of the home's.
 * The four kinds of check can be enabled one by one when the handler is made.
 * <p>
 * The is* checks take the patches to compare with, the bugs of the patch being checked and a
 * one-slot array; on a match they write the bugs or files concerned into slot 0, each followed
 * by ", " for bugs (a file list is comma-separated).
 */
public class ConflictHandler
{
    /** Whether the bug superset check is enabled. */
    private final boolean checkBugSuperset;
    /** Whether the bug subset check is enabled. */
    private final boolean checkBugSubset;
    /** Whether the bug conflict check is enabled. */
    private final boolean checkBugConflict;
    /** Whether the generic (file) conflict check is enabled. */
    private final boolean checkGenericConflict;

    /**
     * Creates a handler with every kind of check enabled.
     */
    public ConflictHandler()
    {
        this(true, true, true, true);
    }

    /**
     * Creates a handler with the given kinds of check enabled, in the order the checks run.
     * @param checkBugSuperset enable the bug superset check
     * @param checkBugSubset enable the bug subset check
     * @param checkBugConflict enable the bug conflict check
     * @param checkGenericConflict enable the generic (file) conflict check
     */
    public ConflictHandler(boolean checkBugSuperset, boolean checkBugSubset,
                           boolean checkBugConflict, boolean checkGenericConflict)
    {
        this.checkBugSuperset = checkBugSuperset;
        this.checkBugSubset = checkBugSubset;
        this.checkBugConflict = checkBugConflict;
        this.checkGenericConflict = checkGenericConflict;
    }

    /**
     * Tells whether the patch with the given bugs is a bug superset of a patch in the list.
     * @param patches the patches to compare with
     * @param bugsToFix the bugs of the patch being checked
     * @param bugsThatSuperset one slot; receives the bugs concerned, each followed by ", "
     * @return true on a superset
     * @throws BugSupersetException if the check cannot be made
     */
    public boolean isBugSuperset(OneOffEntry[] patches, String[] bugsToFix,
                                 String[] bugsThatSuperset)
        throws BugSupersetException
    {
        throw new UnsupportedOperationException("not joined yet: step 4");
    }

    /**
     * Tells whether the patch with the given bugs is a bug subset of a patch in the list.
     * @param patches the patches to compare with
     * @param bugsToFix the bugs of the patch being checked
     * @param bugsThatSubset one slot; receives the bugs concerned, each followed by ", "
     * @return true on a subset
     * @throws BugSubsetException if the check cannot be made
     */
    public boolean isBugSubset(OneOffEntry[] patches, String[] bugsToFix,
                               String[] bugsThatSubset)
        throws BugSubsetException
    {
        throw new UnsupportedOperationException("not joined yet: step 4");
    }

    /**
     * Tells whether the patch with the given bugs has bugs in common with a patch in the list
     * without being a superset or subset of it.
     * @param patches the patches to compare with
     * @param bugsToFix the bugs of the patch being checked
     * @param bugsThatConflict one slot; receives the bugs in common, each followed by ", "
     * @return true on a bug conflict
     * @throws BugConflictException if the check cannot be made
     */
    public boolean isBugConflict(OneOffEntry[] patches, String[] bugsToFix,
                                 String[] bugsThatConflict)
        throws BugConflictException
    {
        throw new UnsupportedOperationException("not joined yet: step 4");
    }

    /**
     * Tells whether the given actions of a patch touch files that a patch in the list touches.
     * @param oracleHomePath the home
     * @param patches the patches to compare with
     * @param patchActions the actions of the patch being checked
     * @param filesThatConflict one slot; receives the files in common, comma-separated
     * @return true on a file conflict
     * @throws GenericConflictException if the check cannot be made
     */
    public boolean isGenericConflict(String oracleHomePath, OneOffEntry[] patches,
                                     PatchAction[] patchActions, String[] filesThatConflict)
        throws GenericConflictException
    {
        throw new UnsupportedOperationException("not joined yet: step 4");
    }

    /**
     * Tells whether any of the given files (as an action lists the files it touches) is touched
     * by a patch in the list.
     * @param oracleHomePath the home
     * @param patches the patches to compare with
     * @param filesPath the files of one action
     * @return true if a patch of the list touches one of them
     */
    public static boolean isFileConflict(String oracleHomePath, OneOffEntry[] patches,
                                         String[] filesPath)
    {
        throw new UnsupportedOperationException("not joined yet: step 4");
    }

    /**
     * Leaves out of the list the patches already installed in the home (same patch, same
     * bugs), for napply's -skip_duplicate.
     * @param oracleHomePath the home
     * @param patches the patches to apply
     * @return the patches that can still go, in their order
     */
    public static OneOffEntry[] skipDuplicate(String oracleHomePath, OneOffEntry[] patches)
    {
        throw new UnsupportedOperationException("not joined yet: step 4");
    }

    /**
     * Leaves out of the list the patches whose bugs an installed patch already fixes (bug
     * subsets of the home's patches), for napply's -skip_subset.
     * @param oracleHomePath the home
     * @param patches the patches to apply
     * @return the patches that can still go, in their order
     */
    public static OneOffEntry[] skipSubset(String oracleHomePath, OneOffEntry[] patches)
    {
        throw new UnsupportedOperationException("not joined yet: step 4");
    }

    /**
     * Finds the installed component that a patch component attaches to when the patch is
     * registered in the inventory.
     * @param installedComponents the home's installed components
     * @param patchComponent the patch component
     * @return its installed component's ID, or null when the home lacks it
     */
    public OiiiCompInstallID getComponentInstallID(InstalledComponent[] installedComponents,
                                                   PatchComponent patchComponent)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }
}
