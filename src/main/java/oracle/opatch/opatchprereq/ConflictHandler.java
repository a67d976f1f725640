package oracle.opatch.opatchprereq;

import java.util.ArrayList;
import java.util.HashSet;

import oracle.opatch.ConflictDetectable;
import oracle.opatch.InstalledComponent;
import oracle.opatch.OLogger;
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
 * <p>
 * The rules, for the checked patch N and a patch P of the list: N is a bug superset of P when N
 * fixes every bug of P (the same bugs included: a patch is a superset of itself); a bug subset
 * when P fixes every bug of N; a bug conflict when they fix some bugs in common and neither
 * fixes all of the other's; a generic (file) conflict when an action of N touches a file that P
 * touched: the same file in the home, or for a jar or archive the same member of it.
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
        // All four kinds of check are enabled.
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
        // A disabled check returns false before it looks at its arguments, so null input does not
        // throw then.
        if (!checkBugSuperset)
        {
            return false;
        }
        // Null arrays throw. An empty list of patches just gives false.
        if (patches == null || bugsToFix == null)
        {
            throw new BugSupersetException("No patches or bugs to compare for the bug superset check.");
        }
        ArrayList mine = bugList(bugsToFix);
        StringBuffer found = new StringBuffer();
        for (int i = 0; i < patches.length; i++)
        {
            ArrayList its = bugList(patches[i].getBugIDsFixed());
            // Patches with no bugs are skipped, because an empty list is contained in any list.
            // Example: mine [1, 2] and its [1] is a superset, and "1, " is added.
            if (its.size() > 0 && mine.containsAll(its))
            {
                // It is the other patch's bugs that are recorded.
                appendBugs(found, its);
            }
        }
        // The slot is written only on a match; otherwise it keeps what it held.
        return setSlot(bugsThatSuperset, found);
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
        if (!checkBugSubset)
        {
            return false;
        }
        if (patches == null || bugsToFix == null)
        {
            throw new BugSubsetException("No patches or bugs to compare for the bug subset check.");
        }
        ArrayList mine = bugList(bugsToFix);
        StringBuffer found = new StringBuffer();
        for (int i = 0; i < patches.length; i++)
        {
            ArrayList its = bugList(patches[i].getBugIDsFixed());
            // A patch with no bugs of its own is never a subset, although every list contains an
            // empty one. Example: mine [1] and its [1, 2] adds "1, ".
            if (mine.size() > 0 && its.containsAll(mine))
            {
                // It is this patch's own bugs that are recorded, once per matching patch. Two
                // matches give "1, 1, ".
                appendBugs(found, mine);
            }
        }
        return setSlot(bugsThatSubset, found);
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
        if (!checkBugConflict)
        {
            return false;
        }
        if (patches == null || bugsToFix == null)
        {
            throw new BugConflictException("No patches or bugs to compare for the bug conflict check.");
        }
        ArrayList mine = bugList(bugsToFix);
        StringBuffer found = new StringBuffer();
        for (int i = 0; i < patches.length; i++)
        {
            ArrayList its = bugList(patches[i].getBugIDsFixed());
            // The list is copied so that retainAll leaves mine unchanged for the later patches.
            ArrayList common = new ArrayList(mine);
            common.retainAll(its);
            // Example: mine [1, 2] and its [2, 3] share [2], and neither holds the other, so "2, "
            // is added. Mine [1, 2] and its [2] is a superset, not a conflict.
            if (common.size() > 0 && !mine.containsAll(its) && !its.containsAll(mine))
            {
                appendBugs(found, common);
            }
        }
        return setSlot(bugsThatConflict, found);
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
        if (!checkGenericConflict)
        {
            return false;
        }
        if (patches == null || patchActions == null)
        {
            throw new GenericConflictException("No patches or actions to compare for the file conflict check.");
        }
        StringBuffer found = new StringBuffer();
        for (int i = 0; i < patchActions.length; i++)
        {
            // Actions that cannot detect conflicts are left out of the check.
            if (!(patchActions[i] instanceof ConflictDetectable))
            {
                continue;
            }
            ConflictDetectable action = (ConflictDetectable) patchActions[i];
            try
            {
                if (action.conflictDetectable(oracleHomePath))
                {
                    // each action gives its files joined by ":" and ended by ",", or ""
                    found.append(action.checkConflict(oracleHomePath, patches));
                }
            }
            catch (RuntimeException e)
            {
                // A runtime failure of any action stops the whole check, and its message is kept.
                throw new GenericConflictException(e.getMessage());
            }
        }
        return setSlot(filesThatConflict, found);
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
        // With no files there can be no conflict, and filesPath[0] is safe to read below.
        if (patches == null || filesPath == null || filesPath.length == 0)
        {
            return false;
        }
        for (int i = 0; i < patches.length; i++)
        {
            // each row: {file in the patch (or member), file in the home (or jar, archive)}
            String[][] rows = patches[i].getFilesTouched(oracleHomePath);
            for (int j = 0; rows != null && j < rows.length; j++)
            {
                // filesPath[0] is matched against the home-side file. Rows shorter than two
                // entries are ignored.
                if (rows[j] == null || rows[j].length < 2 || !filesPath[0].equals(rows[j][1]))
                {
                    continue;
                }
                // A single file matches on the home file alone. With a member, the member must
                // match too. Example: {"lib/x.jar", "a/B.class"} matches only the row
                // {"a/B.class", "lib/x.jar"}.
                if (filesPath.length == 1 || filesPath[1].equals(rows[j][0]))
                {
                    return true;
                }
            }
        }
        return false;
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
        // If the inventory cannot be read, this throws a RuntimeException and no patch is skipped.
        OneOffEntry[] installed = getInstalled(oracleHomePath);
        ArrayList canGo = new ArrayList();
        for (int i = 0; i < patches.length; i++)
        {
            boolean duplicate = false;
            for (int j = 0; j < installed.length && !duplicate; j++)
            {
                // A duplicate must be equal, have the same bugs (order and repeats ignored) and
                // touch the same files.
                duplicate = patches[i].equals(installed[j])
                    && new HashSet(bugList(patches[i].getBugIDsFixed()))
                           .equals(new HashSet(bugList(installed[j].getBugIDsFixed())))
                    && fileSet(oracleHomePath, patches[i]).equals(fileSet(oracleHomePath, installed[j]));
            }
            if (duplicate)
            {
                OLogger.printlnOnLog("Patch " + patches[i].getID() + " is already installed: skipped.");
            }
            else
            {
                canGo.add(patches[i]);
            }
        }
        // The patches that remain keep their input order.
        return (OneOffEntry[]) canGo.toArray(new OneOffEntry[0]);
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
        OneOffEntry[] installed = getInstalled(oracleHomePath);
        // Only the superset and subset checks are enabled; conflict checks would never be run
        // here.
        ConflictHandler handler = new ConflictHandler(true, true, false, false);
        ArrayList canGo = new ArrayList();
        for (int i = 0; i < patches.length; i++)
        {
            boolean subset = false;
            for (int j = 0; j < installed.length && !subset; j++)
            {
                OneOffEntry[] ckList = new OneOffEntry[] { installed[j] };
                String[] bugs = patches[i].getBugIDsFixed();
                try
                {
                    // the checks' own order: a patch with the same bugs is a superset, not a subset
                    subset = !handler.isBugSuperset(ckList, bugs, new String[1])
                        && handler.isBugSubset(ckList, bugs, new String[1]);
                }
                catch (Exception e)
                {
                    // A patch whose getBugIDsFixed() is null makes the checks throw, and that
                    // stops the whole skip as a RuntimeException.
                    throw new RuntimeException(e.getMessage());
                }
                if (subset)
                {
                    // The inner loop stops at the first match, so each patch is logged at most
                    // once.
                    OLogger.printlnOnLog("Patch " + patches[i].getID() + " is a subset of the installed patch "
                                         + installed[j].getID() + ": skipped.");
                }
            }
            if (!subset)
            {
                canGo.add(patches[i]);
            }
        }
        return (OneOffEntry[]) canGo.toArray(new OneOffEntry[0]);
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
        // the installed component of the same ID at the patch component's version
        for (int i = 0; installedComponents != null && i < installedComponents.length; i++)
        {
            InstalledComponent ic = installedComponents[i];
            // Null entries and components with another ID are passed over.
            if (ic == null || !ic.getID().equals(patchComponent.getID()))
                continue;
            String[] versions = ic.getVersions();
            for (int j = 0; j < versions.length; j++)
            {
                // Versions must match as exact strings.
                if (versions[j].equals(patchComponent.getVersion()))
                {
                    oracle.sysman.oii.oiii.OiiiVersion version =
                        new oracle.sysman.oii.oiii.OiiiVersion(versions[j]);
                    return new OiiiCompInstallID(ic.getID(), version, new java.util.Vector(),
                        version, 1, 0, oracle.sysman.oii.oiii.OiiiReleaseLevels.DefaultReleaseLevel());
                }
            }
        }
        // Null when no installed component has both the ID and the version.
        return null;
    }

    /* the bugs, without empty slots or repeats, in their order */
    private static ArrayList bugList(String[] bugs)
    {
        ArrayList list = new ArrayList();
        for (int i = 0; bugs != null && i < bugs.length; i++)
        {
            // Bugs are trimmed, and empty slots and repeats are dropped. For example, {" 1", "1",
            // "", null, "2"} gives [1, 2].
            if (bugs[i] != null && bugs[i].trim().length() > 0 && !list.contains(bugs[i].trim()))
            {
                list.add(bugs[i].trim());
            }
        }
        return list;
    }

    /* appends each bug followed by ", " */
    private static void appendBugs(StringBuffer buff, ArrayList bugs)
    {
        for (int i = 0; i < bugs.size(); i++)
        {
            buff.append(bugs.get(i)).append(", ");
        }
    }

    /* writes the text into slot 0 when there is any; tells whether there was */
    private static boolean setSlot(String[] slot, StringBuffer text)
    {
        // Nothing found means false, and the slot is left untouched.
        if (text.length() == 0)
        {
            return false;
        }
        // A null or zero-length slot still gives true; only the text is lost.
        if (slot != null && slot.length > 0)
        {
            slot[0] = text.toString();
        }
        return true;
    }

    /* the files a patch touches, each as "file in the home:file in the patch" */
    private static HashSet fileSet(String oracleHomePath, OneOffEntry patch)
    {
        HashSet files = new HashSet();
        String[][] rows = patch.getFilesTouched(oracleHomePath);
        for (int i = 0; rows != null && i < rows.length; i++)
        {
            if (rows[i] != null && rows[i].length >= 2)
            {
                // Each row becomes one key, so two patches' sets are equal only when every home
                // file and patch file pair matches.
                files.add(rows[i][1] + ":" + rows[i][0]);
            }
        }
        return files;
    }

    /* the home's installed patches; a RuntimeException when the inventory cannot be read */
    private static OneOffEntry[] getInstalled(String oracleHomePath)
    {
        try
        {
            return PrereqAPI.getInstalledOneOff(oracleHomePath);
        }
        catch (Throwable t)
        {
            // Any Throwable, including an Error, becomes a RuntimeException that names the home.
            throw new RuntimeException("Cannot read the patches installed in " + oracleHomePath
                                       + ": " + t.getMessage());
        }
    }
}
