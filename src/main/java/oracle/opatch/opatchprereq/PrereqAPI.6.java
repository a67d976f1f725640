package oracle.opatch.opatchprereq;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchSession;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchAction;

/**
 * This is the public facing Prereq that will be used for getting conflict
 * details when a patch is being applied.
 *  
 */
public class PrereqAPI
{
	/**
	 * Builds a matrix with one row per patch being applied and one column per patch in the merged
	 * list of those patches followed by the Oracle Home patches. Only patch actions for components
	 * present in the home are used in the generic file conflict check. Any failure returns early
	 * with NOT_EXECUTED and a partly filled matrix.
	 */
	public static ConflictMatrixOutput checkConflictAgainstOHWithDetailSkipMissingComps(String oracleHomePath, String opatchingSessionName, OneOffEntry[] oneOffEntry) {
		StringBuffer buff = new StringBuffer("PrereqAPI::checkConflictAgainstOHWithDetailSkipMissingComps()");
		OLogger.debug(buff);
		OneOffEntry[] OHOneOffs = null;//one offs in Oracle Home
		
		// Placeholder 1x1 result so a failure while reading the home still returns a non-null
		// object. It is replaced once the real dimensions are known.
		ConflictMatrixOutput resObj = new ConflictMatrixOutput(1,1);
		try {
			// Get one offs installed in Oracle Home
			OHOneOffs = getInstalledOneOff(oracleHomePath);
		} 
		catch (Throwable t) {
			resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
			buff = new StringBuffer("Throwable Occured: " + t.getMessage());
			buff.append("\nThe throwable is converted into Exception and stored in Result Object.");
			OLogger.printlnOnLog(buff.toString());
			// The Throwable is wrapped in an Exception that keeps the original message and stack
			// trace, because the result object stores details as Exception.
			Exception e = new Exception(t.getMessage());
			e.setStackTrace(t.getStackTrace());
			resObj.addDetail(e);
			return resObj;
		}

		buff = new StringBuffer("\nNumber of Oneoffs in the Oracle Home : ");
		buff.append(OHOneOffs.length);
		OLogger.verbose(OPatchSession.PREREQ,buff);
	
		// Merge to be applied one offs and one offs in Oracle Home to create one List
		OneOffEntry[] mergedOneOffList = new OneOffEntry[oneOffEntry.length + OHOneOffs.length];
		// The order matters. The patches being applied take indices 0 to n-1, so merged index i is
		// the same patch as row i. The later i == j test depends on this.
		int mIter = 0;
		for(int oIter=0; oIter < oneOffEntry.length; oIter++) {
			mergedOneOffList[mIter++] = oneOffEntry[oIter];
		}
		for(int oIter=0; oIter < OHOneOffs.length; oIter++) {
			mergedOneOffList[mIter++] = OHOneOffs[oIter];
		}

		// Create a ConflictMatrixOutput obj 
		resObj = new ConflictMatrixOutput(oneOffEntry.length, mergedOneOffList.length);
		
		//Call the simpler prereq to get the list of patches to be merged etc.
		ConflictOutput simpleResult = checkConflictAgainstOHSkipMissingComps(oracleHomePath, opatchingSessionName, oneOffEntry);
		
		//Copy the contents to ConflictMatrixOutput
		resObj.setListOfPatchesToBeMerged(simpleResult.getListOfPatchesToBeMerged());
		// The bucket lists (merge, go now, not needed, rollback) come from the simpler check. This
		// method adds only the per-pair cells.
		resObj.setListOfPatchesThatCanGoNow(simpleResult.getListOfPatchesThatCanGoNow());
		resObj.setListOfPatchesNotNeeded(simpleResult.getListOfPatchesNotNeeded());
		resObj.setListOfPatchesThatNeedToBeRollback(simpleResult.getListOfPatchesThatNeedToBeRollback());

		// Call relevant ConflictHandlerAPI methods to populate arrays - of size 1
		String[] filesThatConflict = null;
		String[] bugsThatSuperset = null;
		String[] bugsThatConflict = null;
		String[] bugsThatSubset = null;

		//Array of Oneoffs - of size 1
		OneOffEntry[] ckList = null;

		//New element is obtained from oneOffEntry list
		OneOffEntry newElement = null;

		//Create a PrereqSet for searching OHOneOffs
		PrereqSet patchesInOH = new PrereqSet(OHOneOffs);

		// Get an instance of ConflictHandler which has all flavours enabled
		ConflictHandler conflictHandler = new ConflictHandler(true,true,true,true);

		//Parse through oneOffEntry
		for(int i=0; i<oneOffEntry.length; i++)
		{
			// The patch actions are worked out once per row and reused for every column.
			newElement = oneOffEntry[i];
			buff = new StringBuffer("Checking conflicts for patch: ");
			buff.append(newElement.getID());
			OLogger.printlnOnLog(buff.toString());

			// Only the patch actions of components present in the Oracle Home are checked
			PatchAction[] patchActions = getPatchActionsForPresentComponents(oracleHomePath, opatchingSessionName, newElement);
			
			//Parse through mergedOneOffList
			for(int j=0;j<mergedOneOffList.length;j++)
			{
				// Reinitialize arrays to check for next element
				ckList = new OneOffEntry[1];
				// These are single-slot out-parameters. ConflictHandler writes its comma-separated
				// result into slot 0. They are fresh for each cell so text from an earlier pair
				// never carries over.
				filesThatConflict = new String[1];
				bugsThatSuperset = new String[1];
				bugsThatConflict = new String[1];
				bugsThatSubset = new String[1];

				// 'j'th element from mergedOneOffList is the only element 
				// which will form one element array which is checked in 
				// ConflictHandler Methods
				ckList[0] = mergedOneOffList[j];
		
				// The bug list of the row patch is compared against the single patch held in
				// ckList.
				String[] bugsToFix = newElement.getBugIDsFixed();

				buff = new StringBuffer("Checking conflicts/supersets for patch: ");
				buff.append(newElement.getID());
				buff.append(" with patch:");
				buff.append(mergedOneOffList[j].getID());
				OLogger.printlnOnLog(buff.toString());

				// Set PatchID in list
				resObj.setColumnPatchID(i,j,mergedOneOffList[j].getID());
				// Every cell gets its row and column IDs, including cells that later get no
				// conflict type.
				resObj.setRowPatchID(i,j,newElement.getID());
				
				// Check if both i and j elements are same
				if (i == j) {
					// The diagonal is the row patch compared with itself, because of the merge
					// order above. Columns past the number of new patches are never diagonal.
					resObj.setConflictType(i,j,ConflictMatrixOutput.ConflictType.IDENTICAL_PATCH);
				}
				else {
					// This stays true unless an overlay relation is found. An overlay pair gets no
					// bug or file check, and its cell keeps only the IDs.
					boolean supersetCheckReq = true;
					// Check against OHOneOffs - check only if overlay or not OHOneOffs are considered, 
					// otherwise check bidirectionally
					if (patchesInOH.contains(mergedOneOffList[j])){					
						//'j'th element is earlier installed patch do not check if it is super set
						if (isOverLayOneOffs(newElement,mergedOneOffList[j])) {
							// For a patch already in the home, only the direction "row patch
							// overlays the installed patch" is checked.
							supersetCheckReq = false;
						}
					}
					else {
						// Check whether any patch is overlay of other patch
						// Given patch and earlier installed patches are considered
						// from two different scenarios
						if (isOverLayOneOffs(newElement,mergedOneOffList[j])) {
							// For two patches that are both being applied, an overlay in either
							// direction skips the checks.
							supersetCheckReq = false;
						}
						else if (isOverLayOneOffs(mergedOneOffList[j],newElement)) {
							supersetCheckReq = false;
						}
					}

					if (supersetCheckReq) {
						try {
							// The checks run in a fixed order: superset, subset, bug conflict,
							// then generic file conflict. Only the first match is stored in the
							// cell, so a pair that is a superset is never also checked for file
							// conflicts.
							if(conflictHandler.isBugSuperset(ckList,bugsToFix,bugsThatSuperset))
							{
								//Remove the last ', ' from the String bugsThatSuperset[0]
								if (bugsThatSuperset[0].endsWith(", ")) {
									// The trailing ", " is cut off so that split does not produce
									// an empty last element. The other entries keep their leading
									// space. For example, "1, 2, " becomes "1, 2", which splits
									// into "1" and " 2".
									bugsThatSuperset[0] = bugsThatSuperset[0].substring(0,bugsThatSuperset[0].length()-2);
								}
								// split at , to give all the bugs
								String[] bugsThatSupersetList = bugsThatSuperset[0].split(",");
								//Store it in the appropriate cell
								resObj.add(i,j,bugsThatSupersetList,ConflictMatrixOutput.ConflictType.BUG_SUPERSET);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" is Superset of ");
								buff.append(mergedOneOffList[j].getID());
								OLogger.printlnOnLog(buff.toString());
							}
							else if(conflictHandler.isBugSubset(ckList,bugsToFix,bugsThatSubset))
							{
								//Remove the last ', ' from the String bugsThatSubset[0]
								if (bugsThatSubset[0].endsWith(", ")) {
									// This uses the same trailing-separator trim as the superset
									// branch, for the same reason.
									bugsThatSubset[0] = bugsThatSubset[0].substring(0,bugsThatSubset[0].length()-2);
								}
								// split at , to give all the bugs
								String[] bugsThatSubsetList = bugsThatSubset[0].split(",");
								//Store it in the appropriate cell
								resObj.add(i,j,bugsThatSubsetList,ConflictMatrixOutput.ConflictType.BUG_SUBSET);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" is Subset of ");
								buff.append(mergedOneOffList[j].getID());
								OLogger.printlnOnLog(buff.toString());
							}
							else if(conflictHandler.isBugConflict(ckList,bugsToFix,bugsThatConflict))
							{
								//Remove the last ', ' from the String bugsThatConflict[0]
								if (bugsThatConflict[0].endsWith(", ")) {
									// This uses the same trailing-separator trim as above.
									bugsThatConflict[0] = bugsThatConflict[0].substring(0,bugsThatConflict[0].length()-2);
								}
								// split at , to give all the bugs
								String[] bugsThatConflictList = bugsThatConflict[0].split(",");
								//Store it in the appropriate cell
								resObj.add(i,j,bugsThatConflictList,ConflictMatrixOutput.ConflictType.BUG_CONFLICT);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" has Bug Conflict with ");
								buff.append(mergedOneOffList[j].getID());
								buff.append(". Conflicting bugs are :\n");
								for (int k=0;k<bugsThatConflictList.length;k++) {
									buff.append(bugsThatConflictList[k]);
									buff.append(" ");
								}
								OLogger.printlnOnLog(buff.toString());
							}
							else if(conflictHandler.isGenericConflict(oracleHomePath, ckList, patchActions,filesThatConflict))
							{
								// split at , to give all the files
								String[] filesThatConflictList = filesThatConflict[0].split(",");
								// No trailing ", " trim is done here. The file list in slot 0 is
								// split on "," exactly as ConflictHandler wrote it.
								resObj.add(i,j,filesThatConflictList,ConflictMatrixOutput.ConflictType.GENERIC_CONFLICT);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" has Genric Conflict with ");
								buff.append(mergedOneOffList[j].getID());
								buff.append(". Conflicting files are :\n");
								for (int k=0;k<filesThatConflictList.length;k++) {
									buff.append(filesThatConflictList[k]);
									buff.append("\n");
								}
								OLogger.printlnOnLog(buff.toString());
							}
						} 
						catch(BugSupersetException e) {
							// An exception from any handler check ends the whole scan at once.
							// Cells already filled stay in the result.
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("BugSupersetException occured : " + e.getMessage());
							return resObj;
						}
						catch(BugSubsetException e) {
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("BugSubsetException occured : " + e.getMessage());
							return resObj;
						}
						catch(BugConflictException e) {
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("BugConflictException occured : " + e.getMessage());
							return resObj;
						} 
						catch(GenericConflictException e) {
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("GenericConflictException occured : " + e.getMessage());
							return resObj;
						}
						catch(RuntimeException e) {
							// Any other runtime failure during a check is handled the same way as
							// the checked exceptions: it is recorded, the result is marked
							// NOT_EXECUTED, and the method returns.
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("FileConflictException occured : " + e.getMessage());
							return resObj;
						}
					}
				} 				
			}
		}
		// Any status other than FAILED is overwritten with PASSED here, even when conflict cells
		// were recorded above.
		if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
			buff = new StringBuffer("\nThere are no conflicts/supersets.");
			OLogger.verbose(OPatchSession.PREREQ,buff);
			resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
			OLogger.debug(new StringBuffer("Prereq checkConflictAgainstOHWithDetailSkipMissingComps() Passed"));
		}
		return resObj;
	} 

	/**
	 * Conflict Check API - This API does conflict checking with some additional details 
	 * which can be used to display a conflict matrix
	 * @param oracleHomePath home to be used 
	 * @param oneOffEntry - an array of applicable patches
	 * @return ConflictMatrixOutput - which contains the conflict matrix details
	 * 
	 */
	public static ConflictMatrixOutput checkConflictAgainstOHWithDetail (String oracleHomePath, OneOffEntry[] oneOffEntry) 	{
		// Same matrix as the SkipMissingComps variant. It differs in using checkConflictAgainstOH
		// for the bucket lists and in passing all of the row patch's actions to the generic file
		// check. It also has no catch for RuntimeException, so such exceptions reach the caller.
		StringBuffer buff = new StringBuffer("PrereqAPI::checkConflictAgainstOHWithDetail()");
		OLogger.debug(buff);
		OneOffEntry[] OHOneOffs = null;//one offs in Oracle Home
		
		// Placeholder result so a failure while reading the home still returns a non-null object.
		ConflictMatrixOutput resObj = new ConflictMatrixOutput(1,1);
		try {
			// Get one offs installed in Oracle Home
			OHOneOffs = getInstalledOneOff(oracleHomePath);
		} 
		catch (Throwable t) {
			resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
			buff = new StringBuffer("Throwable Occured: " + t.getMessage());
			buff.append("\nThe throwable is converted into Exception and stored in Result Object.");
			OLogger.printlnOnLog(buff.toString());
			// The Throwable is wrapped to fit the Exception-typed detail list. The message and
			// stack trace are kept.
			Exception e = new Exception(t.getMessage());
			e.setStackTrace(t.getStackTrace());
			resObj.addDetail(e);
			return resObj;
		}

		buff = new StringBuffer("\nNumber of Oneoffs in the Oracle Home : ");
		buff.append(OHOneOffs.length);
		OLogger.verbose(OPatchSession.PREREQ,buff);
	
		// Merge to be applied one offs and one offs in Oracle Home to create one List
		OneOffEntry[] mergedOneOffList = new OneOffEntry[oneOffEntry.length + OHOneOffs.length];
		// New patches come first so that merged index i matches row i. This is what makes the i ==
		// j diagonal mean the same patch.
		int mIter = 0;
		for(int oIter=0; oIter < oneOffEntry.length; oIter++) {
			mergedOneOffList[mIter++] = oneOffEntry[oIter];
		}
		for(int oIter=0; oIter < OHOneOffs.length; oIter++) {
			mergedOneOffList[mIter++] = OHOneOffs[oIter];
		}

		// Create a ConflictMatrixOutput obj 
		resObj = new ConflictMatrixOutput(oneOffEntry.length, mergedOneOffList.length);
		
		//Call the simpler prereq to get the list of patches to be merged etc.
		ConflictOutput simpleResult = checkConflictAgainstOH(oracleHomePath, oneOffEntry);
		
		//Copy the contents to ConflictMatrixOutput
		resObj.setListOfPatchesToBeMerged(simpleResult.getListOfPatchesToBeMerged());
		// The bucket lists are copied from the simpler check. This method adds only the per-pair
		// cells.
		resObj.setListOfPatchesThatCanGoNow(simpleResult.getListOfPatchesThatCanGoNow());
		resObj.setListOfPatchesNotNeeded(simpleResult.getListOfPatchesNotNeeded());
		resObj.setListOfPatchesThatNeedToBeRollback(simpleResult.getListOfPatchesThatNeedToBeRollback());

		// Call relevant ConflictHandlerAPI methods to populate arrays - of size 1
		String[] filesThatConflict = null;
		String[] bugsThatSuperset = null;
		String[] bugsThatConflict = null;
		String[] bugsThatSubset = null;

		//Array of Oneoffs - of size 1
		OneOffEntry[] ckList = null;

		//New element is obtained from oneOffEntry list
		OneOffEntry newElement = null;

		//Create a PrereqSet for searching OHOneOffs
		PrereqSet patchesInOH = new PrereqSet(OHOneOffs);

		// Get an instance of ConflictHandler which has all flavours enabled
		ConflictHandler conflictHandler = new ConflictHandler(true,true,true,true);

		//Parse through oneOffEntry
		for(int i=0; i<oneOffEntry.length; i++)
		{
			newElement = oneOffEntry[i];
			buff = new StringBuffer("Checking conflicts for patch: ");
			buff.append(newElement.getID());
			OLogger.printlnOnLog(buff.toString());
			
			//Parse through mergedOneOffList
			for(int j=0;j<mergedOneOffList.length;j++)
			{
				// Reinitialize arrays to check for next element
				ckList = new OneOffEntry[1];
				// These are single-slot out-parameters for ConflictHandler, recreated for each
				// cell so no result from the previous pair remains.
				filesThatConflict = new String[1];
				bugsThatSuperset = new String[1];
				bugsThatConflict = new String[1];
				bugsThatSubset = new String[1];

				// 'j'th element from mergedOneOffList is the only element 
				// which will form one element array which is checked in 
				// ConflictHandler Methods
				ckList[0] = mergedOneOffList[j];
		
				// This is the row patch's bug list, compared against the single patch in ckList.
				String[] bugsToFix = newElement.getBugIDsFixed();

				buff = new StringBuffer("Checking conflicts/supersets for patch: ");
				buff.append(newElement.getID());
				buff.append(" with patch:");
				buff.append(mergedOneOffList[j].getID());
				OLogger.printlnOnLog(buff.toString());

				// Set PatchID in list
				resObj.setColumnPatchID(i,j,mergedOneOffList[j].getID());
				// Row and column IDs are set for every cell, whatever its conflict type.
				resObj.setRowPatchID(i,j,newElement.getID());
				
				// Check if both i and j elements are same
				if (i == j) {
					// This is the diagonal, where the row patch is compared with itself.
					resObj.setConflictType(i,j,ConflictMatrixOutput.ConflictType.IDENTICAL_PATCH);
				}
				else {
					// An overlay relation skips every bug and file check for this pair.
					boolean supersetCheckReq = true;
					// Check against OHOneOffs - check only if overlay or not OHOneOffs are considered, 
					// otherwise check bidirectionally
					if (patchesInOH.contains(mergedOneOffList[j])){					
						//'j'th element is earlier installed patch do not check if it is super set
						if (isOverLayOneOffs(newElement,mergedOneOffList[j])) {
							// For an installed patch, only "row patch overlays the installed
							// patch" is checked.
							supersetCheckReq = false;
						}
					}
					else {
						// Check whether any patch is overlay of other patch
						// Given patch and earlier installed patches are considered
						// from two different scenarios
						if (isOverLayOneOffs(newElement,mergedOneOffList[j])) {
							// For two patches being applied, an overlay in either direction skips
							// the checks.
							supersetCheckReq = false;
						}
						else if (isOverLayOneOffs(mergedOneOffList[j],newElement)) {
							supersetCheckReq = false;
						}
					}
				
					if (supersetCheckReq) {
						try {

							// The order is fixed as superset, subset, bug conflict, generic. Only
							// the first match is stored for the pair.
							if(conflictHandler.isBugSuperset(ckList,bugsToFix,bugsThatSuperset))
							{
								//Remove the last ', ' from the String bugsThatSuperset[0]
								if (bugsThatSuperset[0].endsWith(", ")) {
									// The trailing ", " is removed before the split so that no
									// empty last element appears. Later entries keep a leading
									// space.
									bugsThatSuperset[0] = bugsThatSuperset[0].substring(0,bugsThatSuperset[0].length()-2);
								}
								// split at , to give all the bugs
								String[] bugsThatSupersetList = bugsThatSuperset[0].split(",");
								//Store it in the appropriate cell
								resObj.add(i,j,bugsThatSupersetList,ConflictMatrixOutput.ConflictType.BUG_SUPERSET);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" is Superset of ");
								buff.append(mergedOneOffList[j].getID());
								OLogger.printlnOnLog(buff.toString());
							}
							else if(conflictHandler.isBugSubset(ckList,bugsToFix,bugsThatSubset))
							{
								//Remove the last ', ' from the String bugsThatSubset[0]
								if (bugsThatSubset[0].endsWith(", ")) {
									// This uses the same trailing-separator trim as the superset
									// branch.
									bugsThatSubset[0] = bugsThatSubset[0].substring(0,bugsThatSubset[0].length()-2);
								}
								// split at , to give all the bugs
								String[] bugsThatSubsetList = bugsThatSubset[0].split(",");
								//Store it in the appropriate cell
								resObj.add(i,j,bugsThatSubsetList,ConflictMatrixOutput.ConflictType.BUG_SUBSET);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" is Subset of ");
								buff.append(mergedOneOffList[j].getID());
								OLogger.printlnOnLog(buff.toString());
							}
							else if(conflictHandler.isBugConflict(ckList,bugsToFix,bugsThatConflict))
							{
								//Remove the last ', ' from the String bugsThatConflict[0]
								if (bugsThatConflict[0].endsWith(", ")) {
									// This uses the same trailing-separator trim as above.
									bugsThatConflict[0] = bugsThatConflict[0].substring(0,bugsThatConflict[0].length()-2);
								}
								// split at , to give all the bugs
								String[] bugsThatConflictList = bugsThatConflict[0].split(",");
								//Store it in the appropriate cell
								resObj.add(i,j,bugsThatConflictList,ConflictMatrixOutput.ConflictType.BUG_CONFLICT);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" has Bug Conflict with ");
								buff.append(mergedOneOffList[j].getID());
								buff.append(". Conflicting bugs are :\n");
								for (int k=0;k<bugsThatConflictList.length;k++) {
									buff.append(bugsThatConflictList[k]);
									buff.append(" ");
								}
								OLogger.printlnOnLog(buff.toString());
							}
							else if(conflictHandler.isGenericConflict(oracleHomePath, ckList, newElement.getPatchActions(),filesThatConflict))
							{
								// split at , to give all the files
								String[] filesThatConflictList = filesThatConflict[0].split(",");
								// No trim is applied to the file list before the split.
								resObj.add(i,j,filesThatConflictList,ConflictMatrixOutput.ConflictType.GENERIC_CONFLICT);
								buff = new StringBuffer("Patch ");
								buff.append(newElement.getID());
								buff.append(" has Genric Conflict with ");
								buff.append(mergedOneOffList[j].getID());
								buff.append(". Conflicting files are :\n");
								for (int k=0;k<filesThatConflictList.length;k++) {
									buff.append(filesThatConflictList[k]);
									buff.append("\n");
								}
								OLogger.printlnOnLog(buff.toString());
							}
						} 
						catch(BugSupersetException e) {
							// A handler exception stops the entire scan. Cells already filled are
							// returned together with the exception.
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("BugSupersetException occured : " + e.getMessage());
							return resObj;
						}
						catch(BugSubsetException e) {
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("BugSubsetException occured : " + e.getMessage());
							return resObj;
						}
						catch(BugConflictException e) {
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("BugConflictException occured : " + e.getMessage());
							return resObj;
						} 
						catch(GenericConflictException e) {
							resObj.addDetail(e);
							resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
							OLogger.printlnOnLog("GenericConflictException occured : " + e.getMessage());
							return resObj;
						}
					}
				} 				
			}
		}
		// Any status other than FAILED becomes PASSED, even if conflict cells were recorded.
		if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
			buff = new StringBuffer("\nThere are no conflicts/supersets.");
			OLogger.verbose(OPatchSession.PREREQ,buff);
			resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
			OLogger.debug(new StringBuffer("Prereq checkConflictAgainstOHWithDetail Passed"));
		}
		return resObj;		
	}

}
