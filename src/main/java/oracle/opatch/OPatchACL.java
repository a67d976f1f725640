package oracle.opatch;

import java.util.ArrayList;

import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchutil.NApply;
import oracle.opatch.opatchutil.NRollback;
import oracle.opatch.opatchutil.OUSession;

/**
 * Lets a few trusted classes change session state that is otherwise read-only to them (the
 * -local and -all_nodes flags, the argument error, the retry count, a merged patch's product
 * list) or run an apply or rollback session on one patch. Each method takes an instance of its
 * caller's class as the proof of who calls; without one (null) the change is refused with
 * IllegalAccessException and the state stays as it was.
 */
public class OPatchACL
{
    /**
     * Refuses the call when no caller instance was given.
     */
    private static void checkCaller(Object caller, String what) throws IllegalAccessException
    {
        // Only null is refused; any instance of the declared parameter type passes. The check runs
        // before the change, so a refused call leaves the state as it was.
        if (caller == null)
        {
            // The message names the refused method, e.g. "No caller given to
            // OPatchACL.setLocal()".
            throw new IllegalAccessException(
                new StringBuffer("No caller given to OPatchACL.").append(what).toString());
        }
    }

    /**
     * Sets the -local flag for NApply.
     */
    public static void setLocal(NApply caller, boolean local) throws IllegalAccessException
    {
        // The overload is chosen by the static type of the caller argument. A bare null does not
        // compile and must be cast, e.g. (NApply) null, and is then refused.
        checkCaller(caller, "setLocal()");
        OPatchEnv.setLocal(local);
    }

    /**
     * Sets the -local flag for NRollback.
     */
    public static void setLocal(NRollback caller, boolean local) throws IllegalAccessException
    {
        checkCaller(caller, "setLocal()");
        OPatchEnv.setLocal(local);
    }

    /**
     * Sets the -all_nodes flag for NApply.
     */
    public static void setAllNode(NApply caller, boolean allNode) throws IllegalAccessException
    {
        checkCaller(caller, "setAllNode()");
        OPatchEnv.setAllNode(allNode);
    }

    /**
     * Sets the -all_nodes flag for NRollback.
     */
    public static void setAllNode(NRollback caller, boolean allNode)
        throws IllegalAccessException
    {
        checkCaller(caller, "setAllNode()");
        OPatchEnv.setAllNode(allNode);
    }

    /**
     * Records an argument error with its message for OUSession; the session stops on it after
     * the command line is read.
     */
    public static void setArgumentError(OUSession caller, String message)
        throws IllegalAccessException
    {
        checkCaller(caller, "setArgumentError()");
        // The flag is always set to true here; a null message is stored as "".
        OPatchEnv.setArgumentError(true, message);
    }

    /**
     * Sets the number of retries (as -retry does) for PrereqAPI.
     */
    public static void setRetry(PrereqAPI caller, int retry) throws IllegalAccessException
    {
        checkCaller(caller, "setRetry()");
        // The count is stored as given, with no range check, so 0 or a negative value passes
        // through.
        OPatchEnv.setRetry(retry);
    }

    /**
     * Gives the merged patch of an napply session the products that all of its patches apply
     * to (a list of PatchInventory.NameVersionPair).
     */
    public static void setProductsList(NApply caller, MergedPatchObject mPo, ArrayList products)
        throws IllegalAccessException
    {
        checkCaller(caller, "setProductsList()");
        // A null mPo throws NullPointerException, but only after the caller check has passed.
        mPo.setProductsList(products);
    }

    /**
     * Applies one patch of an napply session through the apply session.
     */
    public static void processApply(NApply caller, ApplySession session, String patchLoc,
                                    String oracleHomePath, PatchObject patchObject)
        throws IllegalAccessException
    {
        checkCaller(caller, "processApply()");
        session.process(patchLoc, oracleHomePath, patchObject);
    }

    /**
     * Rolls back one patch of an nrollback session through the rollback session.
     */
    public static void processRollback(NRollback caller, RollbackSession session,
                                       String patchLoc, String patchID, String oracleHomePath,
                                       PatchObject patchObject)
        throws IllegalAccessException
    {
        checkCaller(caller, "processRollback()");
        session.process(patchLoc, patchID, oracleHomePath, patchObject);
    }
}
