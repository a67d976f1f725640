package oracle.opatch.opatchprereq;

import oracle.opatch.OneOffEntry;

/**
 * The outcome of a conflict check: the status and details of any check result, and the patches
 * sorted into four lists: those that can go now, those to be merged (they conflict), those not
 * needed (another patch is a superset of them) and those installed patches that need to be rolled
 * back first.
 * <p>
 * Setting a non-empty list of patches to merge, not needed or to roll back marks the result
 * FAILED: the patches cannot all go as they are. A check that finds nothing left in those lists
 * sets PASSED itself.
 */
public class ConflictOutput extends PrereqResult
{
    /**
     * The lists start empty and every setter goes through orEmpty, so the getters never return
     * null.
     */
    private OneOffEntry[] patchesThatCanGoNow = new OneOffEntry[0];
    private OneOffEntry[] patchesToBeMerged = new OneOffEntry[0];
    private OneOffEntry[] patchesNotNeeded = new OneOffEntry[0];
    private OneOffEntry[] patchesThatNeedToBeRollback = new OneOffEntry[0];

    /**
     * Creates an output with status NOT_EXECUTED, no details and four empty lists.
     */
    public ConflictOutput()
    {
    }

    /**
     * Records the lists of a check among patches (nothing to roll back).
     * @param canGoNow the patches that can be applied as they are
     * @param toBeMerged the conflicting patches
     * @param notNeeded the patches that others supersede
     */
    public void update(PrereqSet canGoNow, PrereqSet toBeMerged, PrereqSet notNeeded)
    {
        update(canGoNow, toBeMerged, notNeeded, new PrereqSet());
    }

    /**
     * Records the lists of a check against the home and sets the status: FAILED if anything is
     * to be merged, not needed or rolled back, PASSED otherwise.
     * @param canGoNow the patches that can be applied as they are
     * @param toBeMerged the conflicting patches
     * @param notNeeded the patches that others supersede
     * @param toBeRolledBack the installed patches to roll back first
     */
    public void update(PrereqSet canGoNow, PrereqSet toBeMerged, PrereqSet notNeeded,
                       PrereqSet toBeRolledBack)
    {
        // PASSED has to be set before the lists. The setters can only lower the status to FAILED,
        // so setting PASSED after them would hide a failure.
        setResult(ExecuteStatus.PASSED);
        // The can-go-now list never affects the status.
        setListOfPatchesThatCanGoNow(canGoNow.getAllElements());
        setListOfPatchesToBeMerged(toBeMerged.getAllElements());
        setListOfPatchesNotNeeded(notNeeded.getAllElements());
        setListOfPatchesThatNeedToBeRollback(toBeRolledBack.getAllElements());
    }

    /**
     * Returns the patches that can be applied as they are.
     * @return the patches; never null
     */
    public OneOffEntry[] getListOfPatchesThatCanGoNow()
    {
        return patchesThatCanGoNow;
    }

    /**
     * Sets the patches that can be applied as they are.
     * @param list the patches; null means none
     */
    public void setListOfPatchesThatCanGoNow(OneOffEntry[] list)
    {
        patchesThatCanGoNow = orEmpty(list);
    }

    /**
     * Returns the conflicting patches, which have to be merged before they can be applied.
     * @return the patches; never null
     */
    public OneOffEntry[] getListOfPatchesToBeMerged()
    {
        return patchesToBeMerged;
    }

    /**
     * Sets the conflicting patches; a non-empty list marks the result FAILED.
     * @param list the patches; null means none
     */
    public void setListOfPatchesToBeMerged(OneOffEntry[] list)
    {
        patchesToBeMerged = orEmpty(list);
        failIfAny(patchesToBeMerged);
    }

    /**
     * Returns the patches not needed because other patches are supersets of them.
     * @return the patches; never null
     */
    public OneOffEntry[] getListOfPatchesNotNeeded()
    {
        return patchesNotNeeded;
    }

    /**
     * Sets the patches not needed; a non-empty list marks the result FAILED.
     * @param list the patches; null means none
     */
    public void setListOfPatchesNotNeeded(OneOffEntry[] list)
    {
        patchesNotNeeded = orEmpty(list);
        failIfAny(patchesNotNeeded);
    }

    /**
     * Returns the installed patches to roll back before the others are applied.
     * @return the patches; never null
     */
    public OneOffEntry[] getListOfPatchesThatNeedToBeRollback()
    {
        return patchesThatNeedToBeRollback;
    }

    /**
     * Sets the installed patches to roll back; a non-empty list marks the result FAILED.
     * @param list the patches; null means none
     */
    public void setListOfPatchesThatNeedToBeRollback(OneOffEntry[] list)
    {
        patchesThatNeedToBeRollback = orEmpty(list);
        failIfAny(patchesThatNeedToBeRollback);
    }

    /* the list, or an empty one for null */
    private static OneOffEntry[] orEmpty(OneOffEntry[] list)
    {
        // A non-null array is stored as given, not copied; later changes the caller makes to it
        // show through the getters.
        return (list == null) ? new OneOffEntry[0] : list;
    }

    /* a patch in a list of merge, not needed or rollback means the check failed */
    private void failIfAny(OneOffEntry[] list)
    {
        // An empty list leaves the status unchanged, so a FAILED set earlier is not cleared. Only
        // update() sets PASSED.
        if (list.length > 0)
        {
            setResult(ExecuteStatus.FAILED);
        }
    }
}
