/*
 * Rolls back several installed patches from one Oracle home as a single session, then repeats the
 * rollback on other RAC nodes. process checks the requested IDs and keeps those the inventory
 * reports as installed. It loads and orders their patch objects and merges them into one
 * MergedPatchObject, which owns the shutdown and startup prompts, the home backup, the
 * consolidated make and the restore. The per-patch readme and script actions are gathered and
 * disabled on each patch, so each phase runs once around the per-patch RollbackSession calls. A
 * failure after the first patch, or during make, restores the home, and the kind of exception
 * thrown depends on whether that restore worked. processRemote then hands the generated RAC list
 * files to RacProcessor, and runPrereqs holds a sequence of prereq checks that stops at the first
 * failure.
 */
package oracle.opatch.opatchutil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

import oracle.opatch.ExitOPatchException;
import oracle.opatch.GenericInventory;
import oracle.opatch.MergedPatchObject;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchACL;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSession;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.OUIOracleHomeInfo;
import oracle.opatch.OracleHomeInventory;
import oracle.opatch.PatchObject;
import oracle.opatch.PatchmdXml;
import oracle.opatch.PostReadMeAction;
import oracle.opatch.PostScriptAction;
import oracle.opatch.PreReadMeAction;
import oracle.opatch.PreScriptAction;
import oracle.opatch.PrereqFailedException;
import oracle.opatch.PrereqSession;
import oracle.opatch.Rac;
import oracle.opatch.RacFileCreator;
import oracle.opatch.RacProcessor;
import oracle.opatch.RollbackSession;
import oracle.opatch.Rules;
import oracle.opatch.UtilSession;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;
import oracle.opatch.opatchprereq.PrereqSet;

/**
 * A class with only static methods: the private constructor is used only to create throwaway
 * instances that are passed to OPatchACL as the caller in setLocal, processRollback and
 * setAllNode.
 */
public
class NRollback extends NSession
{
   /**
    * Read once when the class loads; it names the merged patch object and is passed to the
    * patch-list, session-property, restore-warning and RAC helpers.
    */
   private final static String sessionName =
		 OPatchEnv.getNRollbackSessionName();
   static OPatchSession NRollbackSession = OPatchSession.UTIL;

   /**
    * Private, so only this class can create the caller objects that OPatchACL receives.
    */
   private
   NRollback()
   {
   }

   /*
      Rolls back a list of patches from an Oracle Home:
      -- find out the list of patch IDs to
      be rolled back.
      -- check which of them are installed in the oracle home
      -- generate a list of patch objects to be rolled back
      by calling helper method OPatchUtilHelper.getPatchesToRollback()
      -- create a merged patch object
      that holds all patch objects
      -- run the rollback prereqs
      -- get  user response to continue or not
      -- if continue, perform an OH backup and related operations.
      -- for each patch, process pre-ReadMe actions
      -- for each patch, process pre-script actions
      -- for each patch, call roll back api
      -- run compiler if required
      -- for each patch, process post-ReadMe actions
      -- for each patch, process post-script actions
      -- roll back the patches on remote nodes if needed
   */

   protected static
   void process(String oracleHomePath)
   throws RuntimeException,Error
   {
	  StringBuffer buff = new StringBuffer(
			"NRollback::process() on \"");
	  buff.append(oracleHomePath).append("\"");
	  OLogger.debug(buff);

	  // The global n-rollback flag is set before any helper below runs, so any helper that reads
	  // it sees n-rollback mode.
	  OPatchEnv.setNRollback(true);
	  // Captured before setLocal(true) is called further down, so the caller's local setting can
	  // be put back after the local rollback finishes.
	  boolean isLocal = OPatchEnv.isLocal();

	  String [] patchesToRollback = null;
	  GenericInventory genericInventory = null;
	  RacProcessor.MinDowntimeNodeSelection selects = null;

	  // On a non-standalone home the connect-string nodes are checked before any inventory lock is
	  // taken.
	  if (!OPatchEnv.isStandAloneHome()) {
		validateConnectStringNodes(oracleHomePath);
	  }
	  String [] rbPatchIDs = new String[0];
	  PatchObject[] rbPatchObjects = new PatchObject[0];

	  /* Get the list of patch IDs to be rolled back */
	  try {
		buff = new StringBuffer(
			" getting a list of patches to be n-rolled back.");
		OLogger.debug(buff);
		// Any RuntimeException from the helper is replaced by a usage message; the new exception
		// keeps the original stack trace but not the original message.
		patchesToRollback = OPatchUtilHelper.getPatchesToRollback();
	  }
	  catch (RuntimeException e) {
		buff = new StringBuffer("You need to specify a list of patch ID ");
		buff.append("separated by commas.  For example: ");
		buff.append("-id 1,2,3,4");
		OLogger.debug(buff);
		RuntimeException re = new RuntimeException(buff.toString());
		re.setStackTrace(e.getStackTrace());
		throw re;
	  }

	  // A null or empty ID list stops the session with OUI-67306 before the home is locked.
	  if(patchesToRollback == null || patchesToRollback.length == 0) {
		buff = new StringBuffer(
		  OLogger.getString("OUI-67306", new Object[] {"NRollback","rollback"}));
		OLogger.debug(buff);
		throw new RuntimeException(buff.toString());
	  }

	  /* validate that no patch IDs are duplicates */
	  TreeSet set = new TreeSet();

	  // Duplicates are found with an exact string match in a TreeSet; for "-id 1,2,1" the third
	  // entry "1" is already in the set, so the session aborts before any inventory access, while
	  // "01" and "1" would both be accepted.
	  for(int i = 0; i < patchesToRollback.length; i++)
		{
   		  String id = patchesToRollback[i];
		  buff = new StringBuffer("Patch to roll back: ");
		  buff.append(id);
   		  OLogger.log(OLogger.FINE, buff.toString());

		  if(set.contains(id))
			{
			  buff = new StringBuffer(
				"You have specified patch ID ");
			  buff.append(id).append(" more than once.");
			  OLogger.debug(buff);
			  throw new RuntimeException(buff.toString());
			}
		  set.add(id);
		}

	  // When OUI reads are not allowed, no inventory is locked, genericInventory stays null and is
	  // passed as null to the shutdown, backup and startup calls below, and the requested IDs are
	  // used unfiltered.
	  if( Rules.OUIRead_continue() )
	  {
		/* lock the home here to access inventory */
		OLogger.log(OLogger.FINE, "Lock the home to access inventory.");
		try
		{
		  // Any Throwable here, including an Error, becomes a RuntimeException with the same
		  // message and stack trace.
		  genericInventory =
		  				UtilSession.getGenericInventory(oracleHomePath);
		}
		catch (Throwable t)
		{
		  RuntimeException e = new RuntimeException(t.getMessage());
		  e.setStackTrace(t.getStackTrace());
		  throw e;
		}
		if( genericInventory == null )
		{
		  buff = new StringBuffer(
			"NRollback::process() was not able to get a Session.");
		  OLogger.debug(buff);
		  throw new RuntimeException(buff.toString());
		}

		// checkInstalledOneOffs fills the two vectors in place, splitting the requested IDs into
		// installed and not installed.
		if(Rules.shouldCheckIfInventoryHasPatches())
		{
		  OLogger.log(OLogger.FINE,
		"Running pre-requisite checks on patches to be rolled back.");
		  Vector notInstalledPatches = new Vector();
		  Vector installedPatches = new Vector();

		  PrereqResult result =
			PrereqAPI.checkInstalledOneOffs(oracleHomePath,
											patchesToRollback,
											installedPatches,
											notInstalledPatches);
		  // A missing result, or a result without a status, is fatal because the vectors can't be
		  // trusted.
		  if(result == null || result.getResult() == null)
		  {
			buff = new StringBuffer(
				"NRollback::process(): PrereqResult is NULL.");
			OLogger.debug(buff);
			throw new RuntimeException(
			  "Prereq checkInstalledOneOffs returned null.");
		  }

		  // For NOT_EXECUTED the details go to processPrereqNotExecuted, which may throw; if it
		  // returns, the installed-patch check below still decides whether to go on.
		  if(result.getResult() ==
				PrereqResult.ExecuteStatus.NOT_EXECUTED)
		  {
			Vector detail = result.getResultDetails();

			try
			{
			  OPatchUtilHelper.processPrereqNotExecuted(detail);
			}
			catch (RuntimeException e)
			{
			  throw e;
			}
		  }
		  else if (result.getResult() == PrereqResult.ExecuteStatus.FAILED)
		  {
			/* report the patches that are not installed */
			int size = notInstalledPatches.size();
			// FAILED means some IDs are not installed; they are reported and the session goes on
			// with the installed ones, for example a request for 1,2,3 where 2 is missing prints
			// "2" and rolls back 1 and 3; an empty not-installed list leaves nothing to report, so
			// the session aborts.
			if( size <= 0 )
			{
			  OLogger.println(
				"Prereq. API failed but no detail is available.");
			  RuntimeException re = new RuntimeException(
				"NRollback failed in prereq phase. ");
			  throw re;
			}

			buff = new StringBuffer("");
			// Joins the not-installed IDs with ", " for the OUI-67307 message, skipping any entry
			// that isn't a String.
			for(int i=0; i<size; i++)
			{
			  Object obj = notInstalledPatches.get(i);
			  if ( obj instanceof String )
			  {
				String patchID = (String)obj;
				buff.append(patchID);
				if( i+1 != size )
				  buff.append(", ");
			  }
			}
			String msg = OLogger.getString("OUI-67307",
									  new Object[]{buff.toString()});
			OLogger.println(msg);
		  }

		  // Whatever the prereq status was, an empty installed list means there is nothing to roll
		  // back.
		  if ( installedPatches == null || installedPatches.size() == 0 )
		  {
			buff = new StringBuffer(
			  "Prereq. API succeeds but no patch ");
			buff.append("is available for rollback.");
			OLogger.debug(buff);
			RuntimeException e = new RuntimeException(buff.toString());
			throw e;
		  }

		  // Copies the installed IDs in vector order; a non-String entry aborts the session
		  // instead of being skipped.
		  rbPatchIDs = new String[installedPatches.size()];
		  for(int i=0;i<installedPatches.size();i++)
		  {
			Object obj = installedPatches.get(i);
			String patchID;
			if( obj instanceof String )
			{
			  patchID = (String)obj;
			}
			else
			{
			  buff = new StringBuffer(
				"Prereq vector does not contain patchID.");
			  OLogger.debug(buff);
			  RuntimeException e = new RuntimeException(buff.toString());
			  throw e;
			}
			rbPatchIDs[i] = patchID;
		  }
		}
		else
		{
		  // With the installed-patch check turned off by the rules, every requested ID is passed
		  // on as given.
		  rbPatchIDs = patchesToRollback;
		}
	  }
	  else
	  {
		rbPatchIDs = patchesToRollback;
	  }

	  /* get the list of patch objects to be rolled back */
	  buff = new StringBuffer(
		"Construct a list of patch objects to roll back...");
	  OLogger.log(OLogger.FINE, buff.toString());

	  OLogger.log(OLogger.FINE, "Loading patches from Oracle Home inventory.");
	  try {
		// Loads the patch objects from the home's inventory and reorders them by overlay; this
		// order drives every later per-patch loop, including the order of pre and post actions.
		rbPatchObjects =
		  OPatchUtilHelper.getPatchesToRollback(oracleHomePath,
												rbPatchIDs,
												sessionName);
		/* sort rbPatchObjects using patch overlay */
		rbPatchObjects = OPatchSessionHelper.sortOnOverlay(
		  rbPatchObjects, false );
	  }
	  catch(RuntimeException e){
		// Unchecked exceptions pass through unchanged, while checked ones are wrapped with their
		// message and stack trace kept.
		throw(e);
	  }
	  catch(Exception e) {
		RuntimeException re = new RuntimeException(e.getMessage());
		re.setStackTrace(e.getStackTrace());
		throw re;
	  }

	  StringBuffer tmp = new StringBuffer("");
	  // Each ID is prefixed with three spaces for the OUI-67322 listing, for example "   11   12".
	  for(int i=0;i<rbPatchObjects.length;i++)
	  {
		tmp.append("   ").append(rbPatchObjects[i].getPatchID());
	  }

	  String msg = OLogger.getString("OUI-67322", new Object[]{tmp.toString()});
	  OLogger.println(msg);

	  /* Sanity check ensure hot roll back and non-hot rollback
	     do not cause a conflict */
	   PrereqSet patchesToRollbackSet =
		  new PrereqSet(OPatchUtilHelper.getOneOffObjects(oracleHomePath,
														  rbPatchObjects));
	  // A set that mixes hot and non-hot patches is rejected, and the message names both groups
	  // and the "nrollback" command.
	  if( OPatchSessionHelper.hasHotPatch(patchesToRollbackSet) &&
		  OPatchSessionHelper.hasNonHotPatch(patchesToRollbackSet))
	  {
		RuntimeException re = new RuntimeException(
		  OLogger.getString("OUI-67321", new Object[]{
							OPatchSessionHelper.getHotPatchIDs(patchesToRollbackSet),
							OPatchSessionHelper.getNonHotPatchIDs(patchesToRollbackSet),
							"nrollback", }));
		throw re;
	  }

	  try{
		// The -runsql check is rewrapped with a "NRollback: " prefix, and the original exception
		// is kept as the cause.
		OPatchUtilHelper.validateRunSqlOption(oracleHomePath, rbPatchObjects, "rollback");
	  }
	  catch(RuntimeException e) {
		throw new RuntimeException(new StringBuffer().
						 append("NRollback: ").append(e.getMessage()).toString(), e);
	  }

	  /* create a merged patch object that contains all patch objects. */
	  MergedPatchObject mPo = new MergedPatchObject(sessionName);

	  StringBuffer rbListMsg = new StringBuffer(
		"The following patch(es) will be rolled back: ");

	  // Merges every patch into mPo and builds the confirmation list with two spaces after each
	  // ID; a null patch object aborts before anything is written.
	  for(int i=0;i<rbPatchObjects.length;i++)
		{
		  PatchObject po = rbPatchObjects[i];
		  if ( po == null )
		  {
			buff = new StringBuffer(
			  "NRollback: a PatchObject is Null.");
			throw new RuntimeException(buff.toString());
		  }
		  OLogger.log(OLogger.FINE, new StringBuffer().
					  append("Create a merged patch using patch ").
					  append(po.getPatchID()).toString());
		  boolean newFlag = true;
		  mPo.merge(oracleHomePath, po, newFlag);
		  String id = po.getPatchID();
		  rbListMsg.append(id).append("  ");
		}

	  buff = new StringBuffer("\n");
	  buff.append(sessionName).append(": backed-up files are under \"");
	  // The backup directory is derived from the merged object's cooked ID; here it is only
	  // logged.
	  String loc = OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath,
														  mPo.getCookedPatchID());
	  buff.append(loc).append("\"\n");
	  OLogger.log(OLogger.FINE, buff.toString());


	  /* Run all the prereqs. related to rollback */
	  {
		buff = new StringBuffer(
		  "Run all the prereqs related to rollback.");
		OLogger.debug(buff);
		// Prereqs run before the user prompt, so a failure stops the session before any backup or
		// change to the home.
		OPatchSessionHelper.runRollbackPrereqs(oracleHomePath, rbPatchObjects);
	  }

	  /* Get user agree to continue or not to continue */
	  {
		try {
		  OLogger.println(rbListMsg.toString());
		  // Returns the node selection that processRemote uses later; an ExitOPatchException means
		  // the user chose not to continue, which is logged and rethrown.
		  selects = mPo.promptForShutdown(oracleHomePath, genericInventory);
		}
		catch(ExitOPatchException e){
		  buff = new StringBuffer(
			  "UtilSession: NRollback exits on user's request.");
			OLogger.println(buff.toString());
		  throw (e);
		}
		catch(RuntimeException e) {
		  throw (e);
		}

	  }


	  /* create the patch storage location and back up the home */
	  String cookedPatchID = mPo.getCookedPatchID();
	  try{
		OPatchUtilHelper.createUtilSessionPatchStorageLocation(
		  oracleHomePath, cookedPatchID);
		mPo.backupForRestore(oracleHomePath, genericInventory);
	  }
	  catch(RuntimeException e){
		throw e;
	  }

	  // Session properties are written only when system or OUI writes are allowed; no triggered
	  // patch IDs are passed.
	  if (Rules.SystemWrite_continue() || Rules.OUIWrite_continue() ) {
		String [] patchIDs =
		  new String[rbPatchObjects.length];
		for(int i=0;i<rbPatchObjects.length;i++) {
		  patchIDs[i] = rbPatchObjects[i].getPatchID();
		}
		String [] triggeredPatchIDs = null;
		OPatchSessionHelper.createSessionProperties(
		  oracleHomePath, sessionName, mPo.getCookedPatchID(),
		  patchIDs, triggeredPatchIDs);
	  }

	  try{
		// Forces local mode while the patches are rolled back here; if OPatchACL refuses, the
		// exception is ignored and the current setting stays.
		OPatchACL.setLocal(new NRollback(), true);
	  }
	  catch(IllegalAccessException e) {
	  }

	  // psLoc is used only in the restore warnings below.
	  String psLoc = OPatchUtilHelper.getUtilSessionPatchStorageLocation(
				oracleHomePath, mPo.getCookedPatchID());


	  buff = new StringBuffer(
		"\nNRollback: begins rolling back each patch...");
	  OLogger.debug(buff);

	  // Stays false during the first pass of the rollback loop and becomes true from the second
	  // pass on.
	  boolean doRestore = false;
		/*
		 * The following will hold all the merged required actions
		 * from various patches
		 */
		ArrayList preReadMes = new ArrayList();

	  // These four lists hold cloned actions from all patches, so each kind of action runs once
	  // per phase for the whole set instead of inside each patch's rollback.
	  ArrayList preScripts = new ArrayList();

		ArrayList postReadMes = new ArrayList();
		ArrayList postScripts = new ArrayList();

	  // For each patch the four actions are rebuilt from the backup directory under that patch's
	  // cooked ID, so they come from the copy saved when the patch was applied.
	  for(int i=0;i<rbPatchObjects.length;i++)
		{
		  PatchObject po = rbPatchObjects[i];
		  String id = po.getPatchID();

		  String eachCookedID = po.getCookedPatchID();
		  String prevAppliedPatchLocation =
			OPatchEnv.getPatchBackupDirectoryPath(
			  oracleHomePath, eachCookedID);

		  String preReadMeLoc =
			PatchObject.getPreReadMeFilePath(prevAppliedPatchLocation);
		  String postReadMeLoc =
			PatchObject.getPostReadMeFilePath(prevAppliedPatchLocation);
		  String preScriptLoc =
			PatchObject.getPreScriptFilePath(prevAppliedPatchLocation);
		  String postScriptLoc =
			PatchObject.getPostScriptFilePath(prevAppliedPatchLocation);

		  po.setPreReadMeAction(new PreReadMeAction(preReadMeLoc));
		  po.setPostReadMeAction(new PostReadMeAction(postReadMeLoc));
		  po.setPreScriptAction(new PreScriptAction(preScriptLoc));
		  po.setPostScriptAction(new PostScriptAction(postScriptLoc));

		  PreReadMeAction preRead = po.getPreReadMeAction();
		  PreScriptAction preScript = po.getPreScriptAction();
		  PostReadMeAction postRead = po.getPostReadMeAction();
		  PostScriptAction postScript = po.getPostScriptAction();

		  try
		  {
			// Null and no-op actions are skipped; the rest are cloned, so the collected copies are
			// separate objects from those on the patch before disablePrePost is called.
			if( preRead != null && !preRead.isNoOp() )
				{
				  PreReadMeAction preReadCopy = (PreReadMeAction)
					preRead.clone();
				  preReadMes.add(preReadCopy);
				}
			if( preScript != null && !preScript.isNoOp() )
				{
				  PreScriptAction preScriptCopy = (PreScriptAction)
					preScript.clone();
				  // Scripts are paired with their patch ID, because the script argument built
				  // later depends on that ID.
				  OPatchUtilHelper.PreScriptBuff preBuff =
					new OPatchUtilHelper.PreScriptBuff(
					preScriptCopy, id);
				  preScripts.add(preBuff);
				}
			if( postRead != null && !postRead.isNoOp() )
				{
				  PostReadMeAction postReadCopy = (PostReadMeAction)
					postRead.clone();
				  postReadMes.add(postReadCopy);
				}
			if( postScript != null && !postScript.isNoOp() )
				{
				  PostScriptAction postScriptCopy = (PostScriptAction)
					postScript.clone();
				  OPatchUtilHelper.PostScriptBuff postBuff =
						new OPatchUtilHelper.PostScriptBuff(
					  postScriptCopy, id);
				  postScripts.add(postBuff);
				}
		  }
		  catch(CloneNotSupportedException e)
		  {
			// A clone failure aborts before any pre action has run or any patch has been rolled
			// back.
			buff = new StringBuffer("NRollback not able ");
			buff.append("to clone Pre/Post Actions: ");
			buff.append(e.getMessage());
			throw new RuntimeException(buff.toString());
		  }

		  // Must come after the actions have been collected, so that RollbackSession doesn't run
		  // the same pre and post steps a second time for this patch.
		  po.disablePrePost();
		  buff = new StringBuffer(
			"N-Rollback: Disable all pre/post of patch ");
		  buff.append(id).
			append(" so that they wont run as OPatch ");
		  buff.append("processes each patch.");
		  OLogger.debug(buff);
		}

	  // All pre-readme actions run before any pre-script; with patches A and B the order is readme
	  // A, readme B, script A, script B.
	  for(int i=0;i<preReadMes.size();i++)
		{
		  PreReadMeAction readme = (PreReadMeAction)preReadMes.get(i);
		  readme.process();
		}

	  for(int i=0;i<preScripts.size();i++)
		{
		  OPatchUtilHelper.PreScriptBuff preBuff =
			(OPatchUtilHelper.PreScriptBuff)preScripts.get(i);
					PreScriptAction script = preBuff.a;
		  String patchID = preBuff.patchID;
		  // Each pre-script gets an argument built from its own patch ID and is run in "rollback"
		  // mode.
		  String arg = OPatchSessionHelper.
			getPreScriptActionArgumentForRollBack(patchID);
					script.process(arg, "rollback",
								   patchID);
		}

	  /* run the rollback sql script of each patch when -runsql is set, as the patch put it into
	     the home, before the patches' actions take it away */
	  boolean[] sqlFailed = new boolean[rbPatchObjects.length];
		// The loop condition checks isRunSql, so without -runsql no script runs and sqlFailed
		// stays all false; the SQL path is read from each patch's backup directory, and a null or
		// empty path is skipped.
		for(int idx = 0; idx < rbPatchObjects.length && OPatchEnv.isRunSql(); idx++){
		String originalPatchLoc = OPatchEnv.getPatchBackupDirectoryPath(
			oracleHomePath,  rbPatchObjects[idx].getCookedPatchID());
		PatchmdXml rollbackSql = new PatchmdXml(
			oracleHomePath, originalPatchLoc,
			false,
			rbPatchObjects[idx].getAllIncludedCopyActions(),
			rbPatchObjects[idx].getPatchID()
			);
		String rollbackSqlPath = rollbackSql.getSqlPath();
			if(rollbackSqlPath != null && !rollbackSqlPath.equals("")) {
			  try  {
			OLogger.println(OLogger.getString("OUI-67272",
				new Object[]{"rollback", rollbackSqlPath, rbPatchObjects[idx].getPatchID()}));
			OPatchSessionHelper.runSqlScript(rollbackSqlPath);
				} catch(RuntimeException e){
				// A failed SQL script only logs a warning and doesn't stop the session; the flag
				// keeps that patch's SID entry in place during the cleanup below.
				sqlFailed[idx] = true;
				OLogger.printStackTrace(e);
				OLogger.printlnOnLog(OLogger.INFO, e.getMessage());
			OLogger.warn(OLogger.getString("OUI-67273",
				new Object[]{"rollback",rollbackSqlPath, rbPatchObjects[idx].getPatchID()}));
				}
		}
	  }
	  // Patches are rolled back in overlay order; with three patches, a failure on the first is
	  // rethrown without a restore from this catch, while a failure on the second or third
	  // restores the home.
	  for(int i=0;i<rbPatchObjects.length;i++)
		{
		  if(i > 0)
			doRestore = true;

		  PatchObject po = rbPatchObjects[i];
		  String patchID = po.getPatchID();
		  String patchLoc = po.getPatchLocation();

		  // Fuser checks, make, shutdown and startup prompts, restore-file creation and
		  // system-command checks are turned off for each patch; make, the prompts and the backup
		  // are handled once for the whole set by mPo.
		  po.disableFuserCheck();
		  po.disableMakeAction();
		  po.disablePromptForShutdown();
		  po.disablePromptForStartup();
		  po.disableRestoreFileCreation();
		  po.disableSystemCommandCheck();

		  buff = new StringBuffer("\nRolling back patch ");
		  buff.append(patchID).append("...\n");
		  OLogger.println(buff.toString());

		  buff = new StringBuffer("Calling RollbackSession::process() ");
		  buff.append(" with a PatchObject.");
		  OLogger.debug(buff);

		  try
		  {
			// The patch-list entry under the merged cooked ID is written before the rollback call,
			// so it exists even if that rollback then fails.
			OPatchUtilHelper.createAndUpdatePatchList(oracleHomePath,
									mPo.getCookedPatchID(), po, sessionName);
		  }
		  catch(Exception e)
		  {
			/* failing to update the patch list is ignored */
		  }

		  RollbackSession rollbackSession = OPatchSession.ROLLBACK;

		  try{
			// The rollback goes through OPatchACL with a new NRollback as the caller; a permission
			// refusal becomes a RuntimeException that keeps its stack trace.
			OPatchACL.processRollback(
			  new NRollback(),
			  rollbackSession,
			  patchLoc, patchID, oracleHomePath, po);
		  }
		  catch(IllegalAccessException e){
			buff = new StringBuffer(
			  "NRollback doesn't have permission to invoke ");
			buff.append("RollbckSession::process(). ");
			buff.append(e.getMessage());
			RuntimeException re = new RuntimeException(buff.toString());
			re.setStackTrace(e.getStackTrace());
			throw re;
		  }
		  catch(RuntimeException e)
		  {
			// When the home is restored, a failed restore escalates the failure to an Error, and a
			// successful restore rethrows the original RuntimeException.
			if(doRestore)
			{
			  /* some patches have been processed */
			  buff = new StringBuffer(
				"Some patches have been processed --> treat as Error.");
			  OLogger.debug(buff);
			  boolean ok = mPo.restoreOH(oracleHomePath);
			  OPatchUtilHelper.warnRestoreMessage(sessionName, psLoc, ok);
			  if(!ok)
			  {
				Error err = new Error(e.getMessage());
				err.setStackTrace(e.getStackTrace());
				throw err;
			  }
			  else
			  {
				throw e;
			  }
			}
			else
			{
			  /* if no patch has been processed ->
				 just pass the runtime exception */
			  throw e;
			}
		  }
		  catch (Error e)
		  {
			// An Error always triggers a restore, even on the first patch; if the restore works it
			// is downgraded to a RuntimeException, otherwise the Error is rethrown.
			boolean ok = mPo.restoreOH(oracleHomePath);
			OPatchUtilHelper.warnRestoreMessage(sessionName, psLoc, ok);
			if(!ok)
			{
			  throw e;
			}
			else
			{
			  RuntimeException re = new RuntimeException(e.getMessage());
			  re.setStackTrace(e.getStackTrace());
			  throw re;
			}
		  }
		}
	  OLogger.log(OLogger.FINE,"\nDone with rolling back all patches.\n");

	  /* Call ultimate make */
	  try{
		// Make runs once for all rolled-back patches; any Throwable restores the home and is
		// mapped the same way: an Error if the restore failed, a RuntimeException if it worked.
		mPo.invokeConsolidatedMake(oracleHomePath, rbPatchObjects);
	  }
	  catch(Throwable e){
		boolean ok = mPo.restoreOH(oracleHomePath);
		OPatchUtilHelper.warnRestoreMessage(sessionName, psLoc, ok);
		if(!ok)
		{
		  Error err = new Error(e.getMessage());
		  err.setStackTrace(e.getStackTrace());
		  throw err;
		}
		else
		{
		  RuntimeException re = new RuntimeException(e.getMessage());
		  re.setStackTrace(e.getStackTrace());
		  throw re;
		}
	  }


	  /* now, if we have a custom script to run, do so */
	  try {
		// A failing custom script doesn't stop the session; it is logged and warned about with the
		// SQL script file path.
		OPatchSession.runCustomScript();
	  }
	  catch(RuntimeException e){
		OLogger.printStackTrace(e);
		OLogger.printlnOnLog(OLogger.INFO, e.getMessage());
		OLogger.warn("OUI-67266",new Object[] {
		  OPatchEnv.getSqlScriptFilePath()});
	  }

	  // Clears the online-rollback SIDs of these patches for the local node, using the properties
	  // read from the home.
	  Properties onlineProp = OPatchSessionHelper.
		getOnlinePropertyFromFile(oracleHomePath);
	  OPatchSessionHelper.removeOnlineRollbackSids(
		onlineProp,
		rbPatchObjects,
		OPatchEnv.getLocalNode(), oracleHomePath);

	  // A SID is removed from the SQL property file only for patches that have SQL actions and
	  // whose rollback script didn't fail; if sqlFailed[1] is true, the second patch's entry
	  // stays.
	  if(OPatchEnv.isRunSql()) {
		for(int idx = 0; idx < rbPatchObjects.length; idx++)
		{
		  if(rbPatchObjects[idx].isSqlRelatedActions() && !sqlFailed[idx])
		  {
			OPatchSessionHelper.removeSidFromSqlPropertyFile(oracleHomePath,
				rbPatchObjects[idx].getCookedPatchID());
		  }
		}
	  }

	  // Post-readme actions, then post-scripts, run in patch order, only after make and the
	  // property cleanup have succeeded.
	  for(int idx = 0; idx < postReadMes.size(); idx++)
		{
		  PostReadMeAction readme = (PostReadMeAction)postReadMes.get(idx);
		  readme.process();
		}
	  for(int idx = 0; idx < postScripts.size(); idx++)
		{
		  OPatchUtilHelper.PostScriptBuff postBuff =
			(OPatchUtilHelper.PostScriptBuff)postScripts.get(idx);
					PostScriptAction script = postBuff.a;
		  String patchID = postBuff.patchID;
		  String arg = OPatchSessionHelper.
			getPostScriptActionArgumentForRollBack(patchID);
					script.process(arg, "rollback",
								   patchID);
		}
	  // The startup prompt comes after all post actions, so the home is brought back up only once
	  // local work is complete.
	  mPo.promptForStartup(oracleHomePath, genericInventory);

	  try
	  {
		// Puts back the local setting captured at the start; a refusal from OPatchACL is ignored.
		OPatchACL.setLocal(new NRollback(), isLocal);
	  }
	  catch(IllegalAccessException e){}

	  // Remote nodes are handled only after the local rollback has completed, using the node
	  // selection from the shutdown prompt.
	  if (!OPatchEnv.isStandAloneHome()) {
		processRemote(oracleHomePath, selects, rbPatchObjects, mPo);
	  }

	  if(genericInventory  != null) {
		try {
		  // The inventory lock is released last; a failure here becomes a RuntimeException even
		  // though the rollback itself has already finished.
		  genericInventory.release(oracleHomePath);
		}
		catch (Throwable t)
		{
		  RuntimeException re = new RuntimeException(t.getMessage());
		  re.setStackTrace(t.getStackTrace());
		  throw re;
		}
	  }

   }

   /**
    * Repeats the rollback on other RAC nodes: it reads the home's inventory, writes the RAC list
    * files under the merged cooked ID, works out the RAC type and patching order, then passes the
    * list files to RacProcessor.patchRemoteNodes.
    */
   protected static void processRemote(String oracleHomePath,
		RacProcessor.MinDowntimeNodeSelection selects,
		PatchObject [] rollbackPatchObjects,
		MergedPatchObject mPo)
   throws RuntimeException
   {
	 StringBuffer buff = new StringBuffer(
		  "NRollback::processRemote()");
	 OLogger.debug(buff);

	 OracleHomeInventory oracleHomeInventory = null;
	 String cookedPatchID = mPo.getCookedPatchID();

	 OUIOracleHomeInfo homeInfo;
	 Rac.RacType racType=null;

	 try
	 {
	   // The standalone-home check is inside the try, so its RuntimeException is rewrapped by the
	   // catch with the same message and stack trace.
	   GenericInventory gi = PrereqSession.getGenericInventory(oracleHomePath);
	   if (OPatchEnv.isStandAloneHome()) {
		 String msg = "NRollback::processRemote() not supported" +
					  " on SA Oracle Home yet";
		 OLogger.println(msg);
		 throw new RuntimeException(msg);
	   }
	   // The cast goes through Object, so a different inventory type fails here with a
	   // ClassCastException, which the catch converts.
	   oracleHomeInventory = (OracleHomeInventory) (Object) gi;
	 }
	 catch (Throwable t)
	 {
	   RuntimeException e = new RuntimeException(t.getMessage());
	   e.setStackTrace(t.getStackTrace());
	   throw e;
	 }


	 // In Java && binds tighter than ||, so this reads as (reads allowed and no inventory) or (no
	 // patch objects); it throws only when the inventory is null and isInvmod is true.
	 if (Rules.OUIRead_continue() && oracleHomeInventory == null
		 || rollbackPatchObjects == null) {
	   boolean no_inventory = !OPatchEnv.isInvmod();
	   if ( oracleHomeInventory == null && !no_inventory) {
		 buff.append(" needs a non-null oracleHomeInventory and " +
					 "patchObject");
		 OLogger.debug(buff);
		 throw new RuntimeException(buff.toString());
	   }
	 }

	 try {
	   // The RAC list files are generated before the RAC type is known; an IOException becomes a
	   // RuntimeException.
	   OPatchUtilHelper.generateRacFiles(oracleHomePath,
						rollbackPatchObjects, cookedPatchID, sessionName);
	 }
	 catch(IOException e) {
	   RuntimeException re = new RuntimeException(e.getMessage());
	   re.setStackTrace(e.getStackTrace());
	   throw re;
	 }

	 // The RAC type comes from the home's OUI info when reads are allowed; otherwise
	 // Rac.getInstance is given null.
	 if (Rules.OUIRead_continue()) {
	   homeInfo = oracleHomeInventory.getOUIOracleHomeInfo();
	   racType = Rac.getInstance(homeInfo, true);
	 }
	 else {
	   racType = Rac.getInstance(null);
	 }

	 // Remote work happens only if the RAC type calls for propagation or for a remote run;
	 // otherwise the method just logs a no-op.
	 if (Rac.shouldPropagate(racType) || Rac.shouldRemoteRun(racType))
	 {
	   buff = new StringBuffer(
		"NRollback::processRemote() will roll back the patch on the following nodes: ");
	   String localNode = racType.getLocalNode();
	   String[] remoteNodes = racType.getRemoteNodes();
	   if(remoteNodes != null)
	   {
		 for(int i = 0; i < remoteNodes.length; i++) {
		   String node = remoteNodes[i];
		   buff.append(" (").append("node ");
		   buff.append(node).append(")");
		 }
	   }
	   buff.append(".  RAC mode is: ").append(racType.getDetail());

	   boolean local = OPatchEnv.isLocal();
	   boolean minDT = OPatchEnv.isMinDowntime();
	   boolean rolling = mPo.isRolling();
	   boolean shutdown = mPo.isShutdown();
	   boolean allNode = OPatchEnv.isAllNode();
	   boolean silent = OPatchEnv.isSilent();

	   try {
		 // The local allNode is set to true before the OPatchACL call, so the order below uses
		 // all-node mode even if that call is refused and the exception ignored.
		 if(mPo.forceAllNodeMode() && !allNode && (rolling || minDT))
		 {
		   // force allNode to be true
		   allNode = true;
		   OPatchACL.setAllNode(new NRollback(), allNode);
		   OLogger.info("OUI-67250");
		 }
	   }
	   catch (IllegalAccessException e3){}

	   // The patching order is computed from the RAC type and the flags captured above, after any
	   // forced change to allNode.
	   Rules.RacPatchOrder order = Rules.getRacPatchOrder(racType,
			local, rolling, minDT, allNode, silent);
	   buff.append(".  Patching order is: ").append(order.toString());
	   OLogger.debug( buff );

	   try
	   {
		 String FP = null;
		 String DP = null;
		 String FR = null;
		 String DR = null;
		 String MP = null;
		 String RC = null;
		 String patchStorageRac = "";
		 try {
		   patchStorageRac =
			OPatchEnv.getPatchStorageRacDirectoryPath(oracleHomePath,
										   cookedPatchID);
		   boolean createRacFile = OPatchEnv.isCreateRacFile();
		   File f = new File(patchStorageRac);
		   // If the RAC directory is missing and RAC file creation is turned off, the method
		   // prints why and returns normally, leaving remote nodes unpatched.
		   if(!createRacFile && !f.exists()) {
			 buff = new StringBuffer(
			   "NRollback::processRemote() was not able to locate the ");
			 buff.append("directory containing listed files/dirs to be " +
						 "propagated/removed on remote nodes.  ");
			 buff.append("Moreover, since users request that no RAC listed" +
						 " files be generated, ");
			 buff.append("OPatch cannot go on patching remote nodes.  ");
			 OLogger.println(buff.toString());
			 return;
		   }

		   // check Ps_RAC
		   RacFileCreator.checkPsRac(patchStorageRac);

		   // Looks up the final names of the six list files; any that come back null are left out
		   // of the report below.
		   FP = RacFileCreator.getFPFinalName(patchStorageRac);
		   DP = RacFileCreator.getDPFinalName(patchStorageRac);
		   FR = RacFileCreator.getFRFinalName(patchStorageRac);
		   DR = RacFileCreator.getDRFinalName(patchStorageRac);
		   MP = RacFileCreator.getMPFinalName(patchStorageRac);
		   RC = RacFileCreator.getRCFinalName(patchStorageRac);
		 }
		 catch(IOException e) {
		   RuntimeException re = new RuntimeException(e.getMessage());
		   re.setStackTrace(e.getStackTrace());
		   throw re;
		 }

		 StringBuffer report = new StringBuffer(
		   "OPatch will use the following files to patch remote nodes:\n");
		 if(FP != null) {
		   report.append("   \"").append(FP).append("\"\n");
		 }
		 if(RC != null) {
		   report.append("   \"").append(RC).append("\"\n");
		 }
		 if(DP != null) {
		   report.append("   \"").append(DP).append("\"\n");
		 }
		 if(FR != null) {
		   report.append("   \"").append(FR).append("\"\n");
		 }
		 if(DR != null) {
		   report.append("   \"").append(DR).append("\"\n");
		 }
		 if(MP != null) {
		   report.append("   \"").append(MP).append("\"\n");
		 }
		 OLogger.log(OLogger.FINE, report.toString());

		 // These values are passed to patchRemoteNodes as apply=false, rollback=true and
		 // autoRollBack=false, together with the local node and the two RAC mode decisions.
		 boolean apply = false;
		 boolean rollback = true;
		 boolean autoRollBack = false;
		 RacProcessor.patchRemoteNodes(oracleHomePath, remoteNodes,
				order, FP, DP, FR, DR, MP, RC, shutdown, sessionName,
				selects,
				apply, rollback, autoRollBack,
				patchStorageRac, mPo.getShutdownMsg(),
				rollbackPatchObjects, null/*no VSNewPatchObjects*/,
				localNode, Rac.shouldPropagate(racType),
				Rac.shouldRemoteRun(racType));
	   }
	   catch (RuntimeException e) {
		 throw e;
	   }
	   catch (Error e) {
		 throw e;
	   }
	 }
	 else {
	   buff = new StringBuffer(
		" not a RAC system, no-op for NRollback::processRemote()");
	   OLogger.debug(buff);
	 }

   }

   /**
    * Runs three prereq checks in order and throws PrereqFailedException at the first NOT_EXECUTED
    * or FAILED result; with two patches, if the system-command check passes for the first and
    * fails for the second, the active-files check never runs.
    */
   private
   static
   void runPrereqs(String oracleHomePath,PatchObject [] rbPatchObjects)
	 throws PrereqFailedException
   {
	StringBuffer buff = new StringBuffer();

	if(Rules.SystemWrite_continue())
	{
		for(int i=0; i< rbPatchObjects.length;i++) {
			// process each oneoff front of array for prereqs
			PrereqResult sysCmdRes =
				PrereqAPI.checkSystemCommandAvailable(
			oracleHomePath,
			rbPatchObjects[i].toOneOffEntry(oracleHomePath),
			rbPatchObjects[i].getExecutables(
				oracleHomePath)
			);
			 // Any status other than NOT_EXECUTED or FAILED counts as a pass.
			 if(sysCmdRes.getResult() !=
					PrereqResult.ExecuteStatus.NOT_EXECUTED &&
				sysCmdRes.getResult() != PrereqResult.ExecuteStatus.FAILED)
			{
				OLogger.log(OLogger.FINE,
							"All the required system commands are present.");
				} else {
					buff = new StringBuffer(
						"\nPre-requiste \"CheckSystemCommandAvailable\" ");
					buff.append("failed.");
					buff.append(sysCmdRes.toString());
					OLogger.println(buff.toString());
					PrereqFailedException pe =
						new PrereqFailedException(
						"Prereq checkSystemCommandAvailable failed.");
					throw pe;
				}
	  }
	}

	if(Rules.SystemWrite_continue())
	{
		// The active-files check runs per patch, only when system writes are allowed, and only
		// after every patch has passed the system-command check.
		for(int i=0; i< rbPatchObjects.length;i++) {
		// process each oneoff front of array for prereqs
			PrereqResult activeFilesRes =
			PrereqAPI.checkActiveFilesAndExecutables(
				oracleHomePath,
				rbPatchObjects[i]
			);

			if(activeFilesRes.getResult() !=
					PrereqResult.ExecuteStatus.NOT_EXECUTED &&
				activeFilesRes.getResult() != PrereqResult.ExecuteStatus.FAILED)
			{
				OLogger.log(OLogger.FINE,
							"None of the executables are active.");
			}
			else
			{
				buff = new StringBuffer(
					"\nPre-requiste \"CheckActiveFilesAndExecutables\" ");
				buff.append("failed.");
				buff.append(activeFilesRes.toString());
				OLogger.println(buff.toString());
				PrereqFailedException pe =
				new PrereqFailedException(
					"Prereq checkActiveFilesAndExecutables failed.");
				throw pe;
			}
		}
	}


	// The nested ifs mean the rollbackable check runs only when OUI reads and system writes are
	// both allowed, and it checks all patches in one call.
	if (Rules.OUIRead_continue())
	  if (Rules.SystemWrite_continue())
	{
		  PrereqResult applicableRes =
		PrereqAPI.checkRollbackable(oracleHomePath,
									rbPatchObjects);

		  if(applicableRes.getResult() ==
			 PrereqResult.ExecuteStatus.NOT_EXECUTED ||
		 applicableRes.getResult() == PrereqResult.ExecuteStatus.FAILED)
		{
			buff = new StringBuffer(
			  "\nPre-requiste \"CheckApplicable\" failed.");
			buff.append(applicableRes.toString());
			OLogger.println(buff.toString());
			PrereqFailedException pe =
			  new PrereqFailedException ("Prereq checkApplicable failed.");
			throw pe;
		}
		else
		{
			OLogger.log(OLogger.FINE,"All the actions of the given " +
						"patches are applicable.");
		}

	}
  }
}
