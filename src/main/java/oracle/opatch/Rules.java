package oracle.opatch;

/**
 * This class maintains a set of boolean predicates, one per situations in which
 * a path in OPatch changes depending on its parameter. Modifying a boolean
 * predicate here ripples through and is expected to change the system behavior
 * as a whole.
 */
public class Rules
{
    /* ********************************************************************
     * The following rules determine system behaviors
     * ********************************************************************* */

    /**
     * A decision that determines whether even if un-instantiated variable
     * actions exists but they don't have data, should this variable actions be
     * ignored or should the patch fails?
     * <p>
     * This is a conservative implementation - the make action is never
     * marked as failed.
     *
     * @return true means fail of the make action and fail the patch
     *         false means succeed the patch
     */
    public static boolean shouldSetMakeActionFailed(MakeAction ma, boolean noRelink)
    {
        return false;
    }


    public static boolean shouldErrorOnBugSuperset()
    {
        return OPatchEnv.isNoBugSuperset();
    }

    public static boolean shouldSkipSubset()
    {
        return OPatchEnv.isSkipSubset();
    }

    public static boolean shouldSkipDuplicate()
    {
        return OPatchEnv.isSkipDuplicate();
    }

    public static boolean shouldIgnoreConflict()
    {
        return (OPatchEnv.isIgnoreConflict());
    }

    /**
     * With -force a conflict is handled without prompting.
     */
    public static boolean shouldPromptInCaseOfConflict()
    {
        boolean shouldPrompt = true;

        if (OPatchEnv.isForce())
        {
            shouldPrompt = false;
        }
        return (shouldPrompt);
    }

    /**
     * Only the combination of -force and -silent suppresses product creation here.
     */
    public static boolean shouldCreateProductByForceSilent()
    {
        boolean shouldCreate = true;

        if((OPatchEnv.isForce()) && (OPatchEnv.isSilent())){
            shouldCreate = false;
        }

        return (shouldCreate);
    }

    /**
     * Here only -silent without -force suppresses it, so the two rules never both return false at
     * once.
     */
    public static boolean shouldCreateProductBySilent()
    {
        boolean shouldCreate = true;

        if((OPatchEnv.isSilent()) && (!OPatchEnv.isForce())){
            shouldCreate = false;
        }

        return (shouldCreate);
    }

    /**
     * If PrePostProcessor received some errors, should the OPatch continue?
     *
     * @param   msg     message to be delivered to user when prompting
     * @return  true means OPatch should continue, otherwise Opatch should exit
     */
    protected static boolean shouldContinueInCaseOfPrePostError(String msg)
    {
        boolean result = true;

        if (OPatchEnv.isForce())
        {
            // With -force the prompt defaults to continuing; without it the prompt defaults to
            // exiting.
            result = OPatchEnv.proceedWithOperationDefaultYes(new StringBuffer(msg));
        }
        else
        {
            result = OPatchEnv.proceedWithOperationDefaultNo(new StringBuffer(msg));
        }

        return result;
    }


    public static boolean shouldIgnoreErrorToContinue()
    {
        return false;
    }

    public static boolean OUIRead_continue()
    {
        // Without -invmod the inventory is still read if it exists, because reading it is useful;
        // only a missing inventory stops the read. With -invmod reading is always allowed.
        boolean no_inventory = !OPatchEnv.isInvmod(); // if inventory is used
        boolean invExists = OPatchEnv.isInvExists();
        if (no_inventory)
        {
            if (invExists)
            {
                return true; // OUI read is useful
            }
            else
            {
                return false; // inventory doesn't exist,
            }
            // nothing to read
        }
        else
        {
            return true; // -invmod
        }

    }


    /**
     * Determines if the OUI inventory should be written.
     * Report never writes; otherwise writing follows -invmod.
     *
     * @return true means write to the OUI inventory, false means do not.
     */
    public static boolean OUIWrite_continue()
    {
        boolean no_inventory = !OPatchEnv.isInvmod();
        boolean report = OPatchEnv.isReport();
        boolean invExists = OPatchEnv.isInvExists();

        // Report mode overrides -invmod, so a report never writes to the inventory even when
        // -invmod is given.
        if (report)
        {
            return false; // report never writes to OUI inventory
        }

        return !no_inventory;
    }


    /**
     * Writing to the system requires -sysmod and is never allowed in report mode; shouldRunMake
     * depends on this result.
     */
    public static boolean SystemWrite_continue()
    {
        boolean no_sysmod = !OPatchEnv.isSysmod();
        boolean report = OPatchEnv.isReport();
        if (report)
        {
            // This is report.
            // Report will never modify system or OUI inventory
            return false;
        }
        return !no_sysmod;
    }


    public static boolean SystemRead_continue()
    {
        return true;
    }


    /**
     * Without -invmod, a patch whose ID the user supplied is skipped when reading the inventory. A
     * null or empty ID list means every patch is read. With -invmod every patch is read.
     */
    public static boolean shouldReadPatchFromInv(String inID)
    {
        // without -invmod, patches supplied by the user are not read
        // from the inventory
        if (!OPatchEnv.isInvmod())
        {
            String[] patchIDs = OPatchEnv.getUserSuppliedPatchIDs();

            if (patchIDs != null && patchIDs.length > 0)
            {
                for (int i = 0; i < patchIDs.length; i++)
                {
                    // The comparison is exact and case-sensitive, and inID must not be null.
                    if (inID.equals(patchIDs[i]))
                    {
                        return false;   // patch IDs match
                    }
                }
            }
        }
        return true; // else, always return true
    }

    public static boolean shouldCheckIfInventoryHasPatches()
    {
        boolean no_inventory = !OPatchEnv.isInvmod();
        return !no_inventory;
    }

    /* Patch order can be one of the four:
     *
     * 1. LOCAL: We patch local system first.
     * 2. MIN_DOWN_TIME: First patch the system where the patchObjects
     *    can be applied through "opatch apply -minimal_downtime"
     * 3. ROLLING: Patch node one after another
     * 4. ALL_NODES: This is the default rac patch action
     *
     */
    public static class RacPatchOrder {
        String order;

        /**
         * The constructor is private, so the four constants below are the only instances and can
         * be compared with ==.
         */
        private  RacPatchOrder(String order) {
        this.order = order;
        }

        public static final RacPatchOrder LOCAL =  new RacPatchOrder("LOCAL");
        public static final RacPatchOrder MIN_DOWN_TIME = new RacPatchOrder("MIN_DOWN_TIME");
        public static final RacPatchOrder ROLLING = new RacPatchOrder("ROLLING");


        public static final RacPatchOrder ALL_NODES = new RacPatchOrder("ALL_NODES");

        /**
         * The suffix describes how getRacPatchOrder resolves MIN_DOWN_TIME and ROLLING under
         * -silent; it is appended whenever -silent is set, whatever the stored order, so LOCAL
         * under -silent also prints it.
         */
        public String toString()
        {
        StringBuffer buff = new StringBuffer(order);

        boolean silent = OPatchEnv.isSilent();
        if (silent)
        {
            buff.append(" [-silent used, patch order was changed to ");
            buff.append("ALL_NODES");
            buff.append("]");
        }

        return buff.toString();
        }
    }

    /**
     * Checks run in a fixed order and the first match wins: local, then non-RAC or single node,
     * then allNode, then minDowntime, then rolling. For example, local=true with rolling=true
     * gives LOCAL, and allNode=true with minDowntime=true on a multi-node RAC gives ALL_NODES.
     */
    public static RacPatchOrder getRacPatchOrder(Rac.RacType racType,
                                                 boolean local,
                                                 boolean rolling,
                                                 boolean minDowntime,
                                                 boolean allNode,
                                                 boolean silent)
    {
        if (local)
        {
        return RacPatchOrder.LOCAL;
        }

        // Without RAC, or with a single node, there are no other nodes to order, so every
        // multi-node option is ignored.
        if ((racType == Rac.RacType.NO_RAC) ||
            (racType == Rac.RacType.SINGLE_NODE))
        {
        return RacPatchOrder.LOCAL;
        }

        // For complex RAC (CFS or non-CFS)
        if (allNode)
        {
        return RacPatchOrder.ALL_NODES;
        }

        if (minDowntime)
        {
        // A silent run cannot pause between nodes, so the minimal-downtime and rolling orders both
        // fall back to ALL_NODES.
        if (silent)
        {
            return RacPatchOrder.ALL_NODES;
        }
        else
        {
            return RacPatchOrder.MIN_DOWN_TIME;
        }
        }

        if (rolling)
        {
        if (silent)
        {
            return RacPatchOrder.ALL_NODES;
        }
        else
        {
            return RacPatchOrder.ROLLING;
        }
        }

        // Default is ALL_NODES.
        return RacPatchOrder.ALL_NODES;
    }




    /**
     * Print oracle home data if this condition is true
     *  do{
     *     if( Rules.printHomes()){
     *         print oracle home data
     *      }
     *  }
     *
     * @return - true, print
     */
    protected static boolean printHomes(boolean optAll, boolean optProduct,
                                        boolean optMatch, boolean optPatch, boolean optDetail)
    {
        if (optAll)
        {
            return true;
        }
        return false;
    }

    /**
     * Print data about all the Products that are installed in the
     * oracle home
     *  do{
     *     if(  Rules.printAllProducts() ){
     *         print All Products in the oracle home
     *      }
     *  }
     *
     * @return - true, print
     */
    protected static boolean printAllProducts(boolean optAll,
                                              boolean optProduct,
                                              boolean optMatch,
                                              boolean optPatch,
                                              boolean optDetail)
    {
        if ((!optPatch) && (optDetail))
        {
            return true;
        }
        return false;
    }

    /**
     * Print data about top level products that are installed in
     * the oracle home
     *  do{
     *     if(  Rules.printTopLevelProducts() ){
     *         print Top level product data
     *      }
     *  }
     *
     * @return - true, print
     */
    protected static boolean printTopLevelProducts(boolean optAll,
                                                   boolean optProduct,
                                                   boolean optMatch,
                                                   boolean optPatch,
                                                   boolean optDetail)
    {
        if (!optPatch)
        {
            return true;
        }
        return false;
    }


    /**
     * Print data about one-off patches
     *  do{
     *     if( Rules.printOneOffs() ){
     *         print oneoff data
     *      }
     *  }
     *
     * @return - true, print
     */
    protected static boolean printOneOffs(boolean optAll, boolean optProduct,
                                          boolean optMatch, boolean optPatch, boolean optDetail)
    {
        return true;
    }


    /**
     * Print detail data about one-off patches.
     * This is used in conjunction with printOneOffs
     *  do{
     *     if( Rules.printDetails() ){
     *         print detailed oneoff data
     *      }
     *  }
     *
     * @return - true, print
     */
    protected static boolean printDetails(boolean optAll, boolean optProduct,
                                          boolean optMatch, boolean optPatch, boolean optDetail)
    {
        return optDetail;
    }

    /**
     * Print data about products matching a given pattern
     *  do{
     *     if( Rules.printMatchedProducts() ){
     *         print products
     *      }
     *  }
     *
     * @return - true, print
     */
    protected static boolean printMatchedProducts(boolean optAll,
                                                  boolean optProduct,
                                                  boolean optMatch,
                                                  boolean optPatch,
                                                  boolean optDetail)
    {
        return optMatch;
    }

    /**
     * System requests CRS shutdown before the opatch session begins. Before
     * shutting down CRS, should a user be prompted to make sure CRS can be
     * shutdown? (We assume that the user needs to start CRS immediately after
     * this point)
     *
     * @param shutdown shutdown required
     * @param sysMod system modification required
     * @return true if the user should be prompted
     */
    protected static boolean shouldPromptForShutdownStartup(boolean shutdown, boolean sysMod)
    {

        if (shutdown && sysMod)
        {
            return true;
        }
        return false;
    }



    /**
     * Given the number of components whose backups will have to be restored
     * within OPatch delay, these rules decide if OPatch session should
     * inform the user of this delayed backup restoration.
     *
     * @param nComponents Number of component whose backup is required to be
     * restored during the OUI_DELAY_INV_INVENTORY phase
     * @return true if OPatchSession should warn the user;
     */

    protected static boolean shouldWarnAboutBackupForRestoreDelay(int nComponents)
    {
        return nComponents > 0;
    }

    /**
     * Given the number of components whose backups will have to be restored
     * within OPatch delay, these rules decide if OPatch session should
     * inform the user of this delayed backup restoration.
     *
     * @param nComponents Number of component whose backup is required to be
     * restored during the OUI_DELAY_INV_INVENTORY phase
     * @return true if OPatchSession should warn the user;
     */

    protected static boolean shouldWarnAboutBackupForRollbackDelay(int nComponents)
    {
        return nComponents > 0;
    }


    /**
     * Call Oui.lock or not to lock Oracle Home and Central Inventory? If true,
     * call OUI.lock.
     * If false, don't call OUI.lock.
     *
     * @return true or false
     */
    protected static boolean shouldLock()
    {
        // This follows the same conditions as OUIRead_continue: the Oracle Home and Central
        // Inventory are locked whenever the inventory will be read.
        boolean no_inventory = !OPatchEnv.isInvmod(); // if inventory is used

        boolean invExists = OPatchEnv.isInvExists();

        if (no_inventory)
        {
            if (invExists)
            {
                return true; // OUI read is useful
            }
            else
            {
                return false; // inventory doesn't exist,
            }
            // nothing to read
        }
        else
        {
            return true; // -invmod
        }
    }

    /**
     * Whether or not session allows rolling back. If true, you are not
     * allowed to rollback ALL patchObjects in the post-install stage.
     * Currently always false.
     *
     * @return true or false
     */
    protected static boolean shouldNotSupportAutoRollback(
        boolean bugSuperset,
        boolean bugConflict,
        boolean fileConflict,
        Rac rac,
        Rac.RacType racType,
        PatchObject patchObject)
    {
        StringBuffer buff = new StringBuffer(
            "shouldNotSupportAutoRollback() returns false");
        OLogger.debug(buff);

        return false;
    }

    /**
     * Whether or not session allows rolling back. If true, you are not
     * allowed to rollback ALL patchObjects in the post-install stage.
     * Currently always false.
     *
     * @return true or false
     */
    protected static boolean shouldNotSupportAutoRollback(
                                                          Rac rac,
                                                          Rac.RacType racType,
                                                          PatchObject patchObject)
    {
        return false;
    }

    /**
     * Returns true if an opatch session should check for RAC prerequisites
     *
     * @return true or false
     */
    protected static boolean shouldCheckRACPrereq()
    {
        return true;
    }

    /**
     * Returns true if this is an operation where make should be run. For
     * example, do not run make during report or on Windows.
     **/
    protected static boolean shouldRunMake()
    {
        if (OPatchEnv.isWindows()){
            return false;
        }
        if (OPatchEnv.isNolink()){
            return false;
        }

        if (!SystemWrite_continue())
        {
            return false;
        }
        return true;
    }

    /**
     * Returns true if this method should warn about remote relink
     *
     * @return true or false
     */
    protected static boolean shouldWarnAboutRemoteRelink(String oracleHomePath, PatchObject po)
    {
        if (!shouldRunMake())
        {
            return false;
        }

        if ( !po.hasApplicableMakeActions(oracleHomePath))
        {
            return false;
        }

        return true;
    }


    /**
     * Determine if we should do the following:
     * <li> search the /bin folder of $ORACLE_HOME for "fuser"
     * <li> execute the fuser binary we've just found
     * <li> compare the list of files to be inventory-ed to the list of
     *      files to be relinked, against the list of files that are in use.
     *
     * Users can use the env. variable OPATCH_NO_FUSER
     * to direct OPatch not to search nor execute the fuser binary. This
     * will allow OPatch run to complete at the cost of succeeding the run
     * even when there are executables that are in-use (these executables
     * will be left unchanged).
     *
     * Users can also check whether this run is succesful by re-rerun the
     * same command without OPATCH_NO_FUSER to see if there are still "in-use"
     * executables.
     *
     * @return true Search and run fuser;
     *         false Do not search nor execute the "fuser" binary
     */
    public static boolean shouldSearchOrInvokeFuser(String[] executables)
    {
        StringBuffer buff;
        buff = new StringBuffer("Rules::shouldSearchOrInvokeFuser()");
        OLogger.debug(buff);

        boolean userSetOPATCH_NO_FUSER = OPatchEnv.isOPATCH_NO_FUSER();


        if (OPatchEnv.isWindows()){
            buff = new StringBuffer("  This is Windows, return false.");
            OLogger.debug(buff);
            return false;
        }

        if (userSetOPATCH_NO_FUSER)
        {
            buff = new StringBuffer("  user set OPATCH_NO_FUSER, return false.");
            OLogger.debug(buff);
            return false;
        }

        if (executables != null && executables.length > 0)
        {
            buff = new StringBuffer("  user didn't set OPATCH_NO_FUSER and ");
            buff.append("executable list is > 0, return true.");
            OLogger.debug(buff);
            return true;
        }

        buff = new StringBuffer("  user didn't set OPATCH_NO_FUSER but ");
        buff.append("executable list is either null or empty, return false.");
        OLogger.debug(buff);
        return false;
    }

    /**
     * Determines when to create a rac prop file
     *
     * @return true or false
     */

    protected static boolean shouldCreateRacFile()
    {
        boolean isCreateRacFile = OPatchEnv.isCreateRacFile();
        boolean isReport = OPatchEnv.isReport();

        return isCreateRacFile;
    }


    // if -force is not passed we try to error out, else we can continue
    public static boolean shouldTryToErrorOutOnRunSql()
    {
        boolean result = true;
        if (OPatchEnv.isForce())
        {
            result = false;
        }

        return (result);
    }


    /* During remote operation, we sometimes pause on error. Is this one of
     * those cases? */
    protected static boolean shouldPauseOnErrorOnNodes(String[] nodes)
    {
        return true;
    }

    /**
     * Check if the StdErr message contains any tag like Error
     * there might be some tags like "*** Error" or "opatch.pl: Error"
     * these are not covered by previous checks
     * But we don't catch message with just "*** ", then there may
     * still be failures missed.
     *
     * @param stderrMsg  the Stderr message from 'make' run
     * @return  int      >=0   found possible error tags, return the index of the error string
     *                  which the stderrMsg contains in it.
     *                   -1    no error tag in the stderrMsg
     */
    public static int isErrorTagPresentInMakeStdErr(String stderrMsg)
    {
        // A null or empty message never reports an error tag.
        if (stderrMsg == null || stderrMsg.equals(""))
        {
            return -1;
        }
        // Matching is done on a lower-cased copy, so "*** Error" and "*** error" are treated
        // alike.
        String toLowerMsg = stderrMsg.toLowerCase();
        int keyIndex = 0;

        for (int i = 0; i < StringResource.ERROR_STRINGS.length; i++)
        {
            // A match returns the position in ERROR_STRINGS of the tag found, not the character
            // offset in the message; -1 is returned only when no entry is found.
            keyIndex = toLowerMsg.indexOf(StringResource.ERROR_STRINGS[i], keyIndex);
            if (keyIndex != -1)
            {
                return i;
            }
        }
        return -1;
    }


    /* TOSTRING begin */
    public String toString()
    {

        boolean shouldLock = shouldLock();
        boolean ouiRead = OUIRead_continue(); // does OUI Inventory help 
        boolean ouiWrite = OUIWrite_continue(); // does OUI inventory need to be written
        boolean systemWrite = SystemWrite_continue();
        boolean systemRead = SystemRead_continue();

        // lsinv options
        boolean optAll = OPatchEnv.isLsinv_all();
        boolean optXML = OPatchEnv.isLsinv_xml();
        boolean optMatch = OPatchEnv.isLsinv_match();
        boolean optPatch = OPatchEnv.isLsinv_patch();
        boolean optDetail= OPatchEnv.isLsinv_detail();

        // The -xml value is passed in the optProduct argument position of each print rule.
        boolean printHome = printHomes(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printAllProduct = printAllProducts(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printTopLevel = printTopLevelProducts(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printMatchedProducts = printMatchedProducts(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printPatch = printOneOffs(optAll, optXML, optMatch, optPatch, optDetail);
        boolean printDetail= printDetails(optAll, optXML, optMatch, optPatch, optDetail);


        // description
        StringBuffer buff = new StringBuffer("[Rules: ");
        buff.append("should lock OH and Central Inv.= ");
        buff.append(shouldLock);
        buff.append(", read from OUI= ");
        buff.append(ouiRead);
        buff.append(", write to OUI= ");
        buff.append(ouiWrite);
        buff.append(", read from system= ");
        buff.append(systemRead);
        buff.append(", write to system= ");
        buff.append(systemWrite);
        buff.append(", -all= ");
        buff.append(optAll);
        buff.append(", -xml= ");
        buff.append(optXML);
        buff.append(", -match= ");
        buff.append(optMatch);
        buff.append(", -patch= ");
        buff.append(optPatch);
        buff.append(", -detail= ");
        buff.append(optDetail);
        buff.append(", print patch = ");
        buff.append(printPatch);
        buff.append(", print all prods = ");
        buff.append(printAllProduct);
        buff.append(", print top-level prod = ");
        buff.append(printTopLevel);
        buff.append(", print detail = ");
        buff.append(printDetail);
        buff.append(" ]");

        return buff.toString();

    } /* TOSTRING end */

    public static void main(String[] args)
    {
        System.out.println("Rules::main()");

        // Rules has only static state, so a new instance just produces a snapshot of the rule
        // results.
        Rules rule = new Rules();
        String str = rule.toString();
        System.out.println(str);
    }

}
