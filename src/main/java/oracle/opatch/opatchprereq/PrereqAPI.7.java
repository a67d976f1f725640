package oracle.opatch.opatchprereq;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchSession;
import oracle.opatch.OneOffEntry;

/**
 * Prereq checks run before patching: conflicts among incoming patches, conflicts against installed
 * patches, and the home lock.
 */
public class PrereqAPI {
    /** Checks for the conflicts among the Patches that needs to be applied.
     * It generates a matrix result object which identifies for a Row Patch,
     * conflicts if any with Column Patches.<BR>
     * <STRONG>Note: </STRONG>The prereq is carried out on the list of patches
     *  passed to this method only and not on patches installed in ORACLE_HOME
     * or any other Patch Storage.
     * @param oracleHomePath The Oracle Home where patching is to be applied.
     * @param oneOffEntry The list of patches on which this prereq is to be
     * carried out. The prereq checks each individual patch with itself and
     * remaining patches.
     * @return ConflictMatrixOutput containing the matrix result of the conflict
     * check. For more details, refer its documentation.<BR>
     * In case any error occurs in the processing an instance of
     * {@link ConflictMatrixOutput} is returned with Result as NOT_EXECUTED.<BR>
     */
    public static ConflictMatrixOutput checkConflictAmongPatchesWithDetail(
        String oracleHomePath, OneOffEntry[] oneOffEntry) {
        // The matrix is n by n for n input patches. An empty array gives an empty matrix, and that
        // result is marked PASSED.
        ConflictMatrixOutput resObj =
            new
            ConflictMatrixOutput(oneOffEntry.length,
                                 oneOffEntry.length);

        StringBuffer buff =
            new StringBuffer("PrereqAPI::checkConflictAmongPatchesWithDetail()");
        OLogger.debug(buff);

        //check with the classic checkConflict for resultFields                    
        ConflictOutput simpleResult =
            PrereqAPI.checkConflictAmongPatches(oracleHomePath,
                                                oneOffEntry);
        // The four lists are copied from checkConflictAmongPatches, so they match the classic
        // result exactly. The matrix below runs its own checks for every ordered pair, which means
        // each pair is checked in both directions.
        resObj.setListOfPatchesToBeMerged(simpleResult.getListOfPatchesToBeMerged());
        resObj.setListOfPatchesThatCanGoNow(simpleResult.getListOfPatchesThatCanGoNow());
        resObj.setListOfPatchesNotNeeded(simpleResult.getListOfPatchesNotNeeded());
        resObj.setListOfPatchesThatNeedToBeRollback(simpleResult.getListOfPatchesThatNeedToBeRollback());
        
                                    
        OneOffEntry newElement = null;
        String[] filesThatConflict = null;
        String[] bugsThatSuperset = null;
        String[] bugsThatConflict = null;
        String[] bugsThatSubset = null;
        OneOffEntry[] ckList = null;
        
        //initialize conflict handler which does all the conflict checks
        ConflictHandler conflictHandler =
            new ConflictHandler(true,
                                true,
                                true,
                                true);


        for (int i = 0; i < oneOffEntry.length; i++) {
            newElement = oneOffEntry[i];

            buff =
                    new StringBuffer("Checking conflicts for patch : ");
                buff.append(newElement.getID());
                OLogger.printlnOnLog(buff.toString());

            // Each row patch is checked against every column patch, including itself, so cell (i,
            // j) describes patch i as seen against patch j.
            for (int j = 0; j < oneOffEntry.length; j++) {
                // The handler works on lists. A single-element list keeps each result tied to
                // exactly one pair of patches.
                ckList =
                        new OneOffEntry[1]; //single-element list for each check

                //initialize bugs conflicting and superset
                filesThatConflict = new String[1];
                bugsThatSuperset = new String[1];
                bugsThatConflict = new String[1];
                bugsThatSubset = new String[1];
                //set the element on which conflict is to be checked
                ckList[0] = oneOffEntry[j];
                //get the bugs that are fixed by newElement
                String[] bugsToFix = newElement.getBugIDsFixed();
                
                resObj.setColumnPatchID(i, j, oneOffEntry[j].getID());
                resObj.setRowPatchID(i, j, newElement.getID());
                
                // Diagonal cells compare a patch with itself. They are always IDENTICAL_PATCH and
                // run no handler checks.
                if( i == j ) {
                    //set type to IDENTICAL_PATCH
                    resObj.setConflictType(i, j, ConflictMatrixOutput.ConflictType.IDENTICAL_PATCH);
                    //no further checks to be performed
                    continue;
                }
                
                //Skip processing if the patches are overlay
                if (!isOverLayOneOffs(newElement, oneOffEntry[j]) &&
                    !isOverLayOneOffs(oneOffEntry[j], newElement)) {
                    // get conflicting oneoffs
                    try {
                        /*
                         Following 4 checks are done in sequence
                         1. bug superset checks
                         2. bug subset checks
                         3. bug conflict checks
                         4. generic (file) conflict checks
                         */


                        if (conflictHandler.isBugSuperset(ckList, bugsToFix,
                                                          bugsThatSuperset)) {
                            // The handler output may end in ", ". It is trimmed before splitting,
                            // so "1, 2, " becomes "1, 2" and splits into "1" and " 2", with the
                            // leading blank kept.
                            if (bugsThatSuperset[0].endsWith(", ")) {
                                bugsThatSuperset[0] = bugsThatSuperset[0].substring(0,
                                    bugsThatSuperset[0].length() - 2);
                            }
                            String[] bugs = bugsThatSuperset[0].split(",");
                            
                            resObj.add(i,j,bugsThatSuperset,ConflictMatrixOutput.ConflictType.BUG_SUPERSET);
                            
                            buff =
                                    new StringBuffer("Patch ");
                                buff.append(newElement.getID());
                                buff.append(" is Superset of ");
                                buff.append(oneOffEntry[j].getID());
                                OLogger.printlnOnLog(buff.toString());
                        } else if (conflictHandler.isBugSubset(ckList,
                                                        bugsToFix,
                                                        bugsThatSubset)) {
                            if(bugsThatSubset[0].endsWith(", ")){
                                bugsThatSubset[0] = bugsThatSubset[0].
                                    substring(0,bugsThatSubset[0].length()-2);
                            }
                            String[] bugs = bugsThatSubset[0].split(",");
                            resObj.add(i,j,bugsThatSubset,ConflictMatrixOutput.ConflictType.BUG_SUBSET);
                                                                          
                            buff =
                                    new StringBuffer("Patch ");
                                buff.append(newElement.getID());
                                buff.append(" is Subset of ");
                                buff.append(oneOffEntry[j].getID());
                                OLogger.printlnOnLog(buff.toString());
                        }else if (conflictHandler.isBugConflict(ckList, bugsToFix, bugsThatConflict)) {
                            //if bugsThatConflicts exists remove ", " from its end!
                            if(bugsThatConflict[0].endsWith(", ")){
                                bugsThatConflict[0] = bugsThatConflict[0].
                                substring(0,bugsThatConflict[0].length()-2);
                            }
                            String[] bugs = bugsThatConflict[0].split(",");
                            resObj.add(i,j,bugs,ConflictMatrixOutput.ConflictType.BUG_CONFLICT);
                            
                            buff = new StringBuffer("Patch ");
                            buff.append(newElement.getID());
                            buff.append(" has Bug Conflict with ");
                            buff.append(oneOffEntry[j].getID());
                            buff.append(". Conflicting bugs are :\n");
                                                    
                            for(int k=0;k<bugs.length;k++){
                                buff.append(bugs[k]);
                                buff.append(" ");
                            }
                            OLogger.printlnOnLog(buff.toString());
                        } else if (conflictHandler.isGenericConflict(oracleHomePath,
                                ckList,newElement.getPatchActions(),filesThatConflict)) {
                            // The file list is split on "," without trimming any trailing
                            // separator.
                            String[] files = filesThatConflict[0].split(",");
                            resObj.add(i,j,files,ConflictMatrixOutput.ConflictType.GENERIC_CONFLICT);
                            
                            buff =
                                    new StringBuffer("Patch ");
                                buff.append(newElement.getID());
                                buff.append(" has Generic Conflict with ");
                                buff.append(oneOffEntry[j].getID());
                                buff.append(". Conflicting files are :\n");
                                
                                for(int k=0;k<files.length;k++){
                                    buff.append(files[k]);
                                    buff.append("\n");
                                }
                                OLogger.printlnOnLog(buff.toString());

                        }
                    } catch (BugSupersetException e) {
                        //Set the exception to Result.
                        resObj.addDetail(e);
                        // Any handler exception aborts the whole matrix. Cells filled so far are
                        // kept, and the result is NOT_EXECUTED.
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                        OLogger.printlnOnLog(new StringBuffer().append("BugSupersetException occured : ").
                                             append(e.getMessage()).toString());

                        return resObj;
                    } catch (BugSubsetException e) {

                        //Set the exception to Result.
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                        OLogger.printlnOnLog(new StringBuffer().append("BugSubsetException occured : ").
                                             append(e.getMessage()).toString());

                        return resObj;
                    } catch (BugConflictException e) {
                        
                        //Set the exception to Result.
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                        OLogger.printlnOnLog(new StringBuffer().append("BugConflictException occured : ").
                                             append(e.getMessage()).toString());

                        return resObj;
                    } catch (GenericConflictException e) {
                        
                        //Set the exception to Result.
                        resObj.addDetail(e);
                        resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                        OLogger.printlnOnLog(new StringBuffer().append("GenericConflictException occured : ").
                                             append(e.getMessage()).toString());

                        return resObj;
                    }

                }//end check for overlay
            }
        }

        // This method never sets FAILED itself. Any run that reaches this point is marked PASSED,
        // even when conflict cells were recorded.
        if (resObj.getResult() != PrereqResult.ExecuteStatus.FAILED) {
            //Unless the result was marked as failed, the prereq passes
            buff =
                    new StringBuffer("\nThere are no conflicts/supersets.");
            OLogger.verbose(OPatchSession.PREREQ, buff);
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
            OLogger.debug(new StringBuffer("Prereq checkConflictAmongPatchesWithDetail Passed"));
        }

        return resObj;
    }


    /**
     * Returns true when newElem lists oldElem's ID among its overlay patch IDs.
     */
    private static boolean isOverLayOneOffs(OneOffEntry newElem,
                                            OneOffEntry oldElem) {
        // Overlay IDs are compared to the other patch's ID by exact string equality.
        String[] overLayIds = newElem.getOverLayPatchIDs();

        for (int i = 0; i < overLayIds.length; i++) {
            if (overLayIds[i].equals(oldElem.getID())) {
                return true;
            }
        }
        return false;
    }

    /** Checks whether the target Oracle Home is locked for patching or not.<BR>
     * <STRONG>Role:</STRONG> The lock file
     * .patch_storage/patch_locked under the Oracle Home is checked.
     * @param oracleHomePath The Oracle Home to be checked for lock.
     * @return PrereqResult object with Result as FAILED if lock is present
     * or PASSED if the Oracle Home is free and can be used.
     */
    public static PrereqResult checkIfOHLockedForPatching(String oracleHomePath) {
        PrereqResult resObj = new PrereqResult();

        OLogger.debug(new StringBuffer("PrereqAPI::checkIfOHLockedForPatching()"));

        // The path is built as <home>/.patch_storage/patch_locked using the platform separator.
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        buff.append(".patch_storage");
        buff.append(File.separator);
        buff.append("patch_locked");

        File lockFile = new File(buff.toString());

        // Only the existence of the file decides the result. Its contents are informational.
        if (lockFile.exists()) {

            buff = new StringBuffer("Lock file exists, with contents:\n");
            // FAILED is set before the file is read, so an unreadable lock file still reports the
            // home as locked.
            resObj.setResult(PrereqResult.ExecuteStatus.FAILED);

            // Both readers are closed automatically, including when reading fails.
            try (FileReader fr = new FileReader(lockFile);
                 BufferedReader br = new BufferedReader(fr)) {
                String line = br.readLine();
                while (line != null) {
                    // Each line of the lock file becomes its own detail entry, with its newline
                    // kept.
                    resObj.addDetail(new StringBuffer().append(line).append("\n").
                                     toString());

                    buff.append(new StringBuffer().append(line).append("\n").
                                toString());
                    line = br.readLine();
                }

                OLogger.printlnOnLog(buff.toString());
            } catch (IOException e) {
                // The read error is added as a detail next to any lines already read, and the
                // result stays FAILED.
                resObj.addDetail(e);

                buff = new StringBuffer("Exception occured: ");
                buff.append(e.getMessage());

                OLogger.printlnOnLog(buff.toString());
            }

            return resObj;
        } else {
            buff = new StringBuffer("\nOracle Home is free and can be used for patching.");

            OLogger.verbose(OPatchSession.PREREQ, buff);
            resObj.setResult(PrereqResult.ExecuteStatus.PASSED);
            OLogger.debug(new StringBuffer("Prereq checkIfOHLockedForPatching Passed"));
            return resObj;
        }
    }

    /** Checks for the conflicts among the Patches that needs to be applied.<BR>
     *
     * @param oracleHomePath The Oracle Home where patching is to be applied.
     * @param oneOffEntry The list of patches to carryout conflict prereq. It
     * checks among all the patches present in the array. If they cannot all
     * be applied it returns the result object through which the conflicting
     * patches can be fetched.
     * @return ConflictOutput object which has the details of conflict.
     * Use the following methods:<BR>
     * {@link ConflictOutput#getListOfPatchesToBeMerged()} - List of conflicting
     * patches. These patches have to merged before their application<BR>
     * {@link ConflictOutput#getListOfPatchesThatCanGoNow()} - List of patches
     * that are needed but no conflict were encountered during the checks.<BR>
     * {@link ConflictOutput#getListOfPatchesNotNeeded()} - List of patches
     * that are not needed because other patches are supersets of them.<BR>
     * {@link ConflictOutput#getListOfPatchesThatNeedToBeRollback()} - List of
     * patches that needs to be rollback before applying the final list of
     * patches.
     * <STRONG>Prereq Steps: </STRONG> It performs the checks in the following
     * order:
     * 1. For each patch in the list it checks against every patch kept so far:
     *    a. Bug Superset.
     *    b. Bug Subset.
     *    c. Bug Conflict.
     *    d. Generic conflict.
     *    Only the first check that matches is applied for a pair of patches.
     * 2. The result is then processed further for overlay patches.
     *<BR>
     */

    public static ConflictOutput checkConflictAmongPatches(
        String oracleHomePath, OneOffEntry[] oneOffEntry) {
        ConflictOutput resObj = new ConflictOutput();

        StringBuffer buff =
            new StringBuffer("PrereqAPI::checkConflictAmongPatches()");
        OLogger.debug(buff);

        /* conflictsList[j] holds the patches that the patch at index j
         * conflicts with.
         */
        
        PrereqSet[] conflictsList = new PrereqSet[oneOffEntry.length];
        
        // B holds patches kept so far, C holds patches that conflict and must be merged, and D
        // holds patches that are not needed.
        PrereqSet B = new PrereqSet();
        PrereqSet C = new PrereqSet();
        PrereqSet D = new PrereqSet();

        OneOffEntry newElement = null;
        int a_Length = oneOffEntry.length;
        String[] filesThatConflict = null;
        String[] bugsThatSuperset = null;
        String[] bugsThatConflict = null;
        String[] bugsThatSubset = null;
        OneOffEntry[] ckList = null;
        boolean newElemNotNeeded = false;

        //initialize conflict handler which does all the conflict checks
        ConflictHandler conflictHandler =
            new ConflictHandler(true,
                                true,
                                true,
                                true);


        // Patches are processed in array order. The order can change the outcome, because each
        // patch is compared only with the patches kept before it.
        for (int j = 0; j < a_Length; j++) {
            newElement = oneOffEntry[j];

            buff =
                    new StringBuffer("Checking conflicts for patch : ");
                buff.append(newElement.getID());
                OLogger.debug(buff);

            // The subset flag is reset per incoming patch so that one match does not exclude every
            // later patch.
            newElemNotNeeded = false; //reset this reference to false;
            
            //for each patch that is checking - we store the patches it conflicts with in this object            
            conflictsList[j] = new PrereqSet();

            // This snapshot of B is taken before the inner loop. Deleting superseded patches from
            // B during the loop does not change what is iterated, and newElement is added only
            // after the loop, so a patch is never checked against itself.
            OneOffEntry[] old_B = B.getAllElements();
            for (int i = 0; i < old_B.length; i++) {

                ckList =
                        new OneOffEntry[1]; //single-element list for each check

                //initialize bugs conflicting and superset
                filesThatConflict = new String[1];
                bugsThatSuperset = new String[1];
                bugsThatConflict = new String[1];
                bugsThatSubset = new String[1];
                //set the element on which conflict is to be checked
                ckList[0] = old_B[i];
                //get the bugs that are fixed by newElement
                String[] bugsToFix = newElement.getBugIDsFixed();

                // get conflicting oneoffs
                try {

                    //Following 4 checks are done in sequence
                    // 1. bug superset checks
                    // 2. bug subset checks
                    // 3. bug conflict checks
                    // 4. generic (file) conflict checks
                    if (conflictHandler.isBugSuperset(ckList, bugsToFix,
                                                      bugsThatSuperset)) {
                        // newElement is a superset of the old patch, so the old patch is not needed
                        OneOffEntry subSetElement = old_B[i];

                        D.add(subSetElement); //this patch should not be applied as it already in the superset
                        // Removing the subset patch here means one new patch can supersede several
                        // earlier ones in a single pass. Each of them ends in D, and none of them
                        // stays in B.
                        B.delete(subSetElement); //as multiple superset case is possible, each time a superset check is through, delete it

                        //the superset patch takes the place of the subset patch in the conflict set
                        if (C.contains(subSetElement)) {
                            C.add(newElement);
                            C.delete(subSetElement);
                        }
                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).append(" is superset of ").
                                             append(old_B[i].getID()).toString());


                    } else if (conflictHandler.isBugSubset(ckList, bugsToFix,
                                                           bugsThatSubset)) {
                        D.add(newElement);
                        // The inner loop keeps going after a subset match. A later entry of B can
                        // still pull newElement into C or let it replace a patch there, even
                        // though it is already in D.
                        newElemNotNeeded = true;
                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).
                                             append(" is subset of ").
                                             append(old_B[i].getID()).toString());

                    }
                     else if (conflictHandler.isBugConflict(ckList, bugsToFix,
                                                                   bugsThatConflict)) {
                         // Both sides of a conflict go into C, because either one alone would
                         // still clash with the other.
                         C.add(old_B[i]);
                         C.add(newElement);
                         
                         // Only the earlier patch is recorded, under the index of the later one.
                         // The relation is stored one way, as seen from the patch being checked.
                         conflictsList[j].add(old_B[i]);
                     
                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).
                                             append(" has Bug conflict with ").
                                             append(old_B[i].getID()).toString());

                    } else if (conflictHandler.isGenericConflict(oracleHomePath,
                            ckList,newElement.getPatchActions(), filesThatConflict)) {
                        
                        C.add(old_B[i]);
                        C.add(newElement);

                        conflictsList[j].add(old_B[i]);

                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).
                                             append(" has Generic conflict with ").
                                             append(old_B[i].getID()).toString());

                    }
                } catch (BugSupersetException e) {
                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("BugSupersetException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                } catch (BugSubsetException e) {

                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("BugSubsetException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                } catch (BugConflictException e) {
                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("BugConflictException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                } catch (GenericConflictException e) {
                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("GenericConflictException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                }
            }
            
            //Add newElement to B unless it is a subset of a patch already in B
            if(!newElemNotNeeded){
                // A patch that was a subset of any kept patch is left out of B, so later patches
                // are never compared with it.
                B.add(newElement);
                OLogger.debug(new StringBuffer(
                              new StringBuffer().append("Patch ").
                              append(newElement.getID()).
                              append(" has no conflicts/superset wiht any other patch processed till now").
                              toString()));
            }

        }

        // A conflict always adds two patches to C, so a single member is only left when superset
        // replacement has collapsed it. With nobody left to merge with, that patch is moved back
        // to B so it can go now.
        if(C.size() == 1) {
            //only a single patch is in conflict
            B.add(C.getElement(0));
            C.delete(0);
        }
        
        // B minus C becomes the list that can go now. A patch that was ever in conflict is
        // therefore reported only as to be merged, never as ready.
        resObj.update(B.delete(C), C, D);
        
        //Invoke processOverLay API for further processing of overlay patches
        resObj = processOverLay(oneOffEntry, resObj, conflictsList);

        return resObj;
    }
    /** Checks for the conflicts of the Patches that needs to be applied against
     * each other and against the Patches currently installed in the Oracle Home.
     *@param oracleHomePath The Oracle Home where patching is to be applied.
     *@param oneOffEntry The list of patches to carryout conflict prereq. It
     *checks among all the patches present in the array and also with the
     *patches installed in Oracle Home. If they cannot all be applied it
     *returns the result object through which the conflicting patches can be
     *fetched.
     *@return ConflictOutput object which has the details of conflict.
     *Use the following methods:<BR>
     *{@link ConflictOutput#getListOfPatchesToBeMerged()} - List of patches that
     * are in conflict. These patches have to merged before
     * their application<BR>
     *{@link ConflictOutput#getListOfPatchesThatCanGoNow()} - List of patches
     *that are needed but no conflict were encountered during the checks.<BR>
     *{@link ConflictOutput#getListOfPatchesNotNeeded()} - List of patches
     *that are not needed because other patches are supersets of them.<BR>
     *{@link ConflictOutput#getListOfPatchesThatNeedToBeRollback()} - List of
     *patches that needs to be rollback before applying the final list of
     *patches.
     *<STRONG>Prereq Steps: </STRONG> It performs the checks in the following
     *order:
     *1. For each patch in the list it checks against the installed patches
     *   and the patches of the list kept so far:
     *   a. Bug Superset.
     *   b. Bug Subset.
     *   c. Bug Conflict.
     *   d. Generic conflict.
     *   Only the first check that matches is applied for a pair of patches.
     *   Installed patches that are superseded or in conflict are to be
     *   rolled back.
     *2. The result is then processed further for overlay patches.
     *<BR>
     */
    public static ConflictOutput checkConflictAgainstOH(String oracleHomePath,
                                                        OneOffEntry[] oneOffEntry) {
        /* This algorithm performs the following:
         * 1. reads the patches that are installed in "oracleHomePath"
         * 2. Then it processes oneOffEntry patch list serially for checking
         *    if any patches in this list conflicts, or are superset with any patches
         *    in the oneOffEntry list or identified OHOneOffs.
         * 3. The prereq sets are used to identify the classification of patches
         **/

        StringBuffer buff =
            new StringBuffer("PrereqAPI::checkConflictAgainstOH()");
        OLogger.debug(buff);

        OneOffEntry newElement = null;
        OneOffEntry[] OHOneOffs = null;

        ConflictOutput resObj = new ConflictOutput();

        // Any Throwable from reading the installed patches ends the check with NOT_EXECUTED,
        // before any conflict check runs.
        try {
            OHOneOffs = PrereqAPI.getInstalledOneOff(oracleHomePath);
        } catch (Throwable t) {

            resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);
            buff = new StringBuffer(new StringBuffer().append("Throwable Occured: ").append(t.getMessage()).toString());
            buff.append( "\nThe throwable is converted into Exception and stored in Result Object.");
            OLogger.printlnOnLog(buff.toString());

            // The throwable is rewrapped as an Exception with the same message and stack trace
            // before it is stored as a detail.
            Exception e = new Exception(t.getMessage());
            e.setStackTrace(t.getStackTrace());
            resObj.addDetail(e);

            return resObj;
        }

        // The list of incoming IDs is logged only when there is at least one patch.
        if(oneOffEntry.length != 0) {
            StringBuffer tBuf = new StringBuffer("\nList of patches on which the InterConflict prereq runs are :\n");
            int oLen = oneOffEntry.length;
            for(int i=0;i<oLen;i++){
                tBuf.append(oneOffEntry[i].getID());
                if(i!=oLen-1){
                    tBuf.append(", ");
                }
            }
            OLogger.debug(tBuf);
        }
        //identify which of the patches are in Oracle Home
        PrereqSet patchesInOH = new PrereqSet(OHOneOffs);

        // conflictsList is indexed by position in oneOffEntry, not by position in B.
        // processOverLay relies on that alignment.
        PrereqSet[] conflictsList = new PrereqSet[oneOffEntry.length];
        
        // B starts with the installed patches, so every incoming patch is compared with them first
        // and then with the incoming patches kept so far.
        PrereqSet B = new PrereqSet(OHOneOffs);
        PrereqSet C = new PrereqSet();
        PrereqSet D = new PrereqSet();
        //installed patches that are superseded or in conflict
        PrereqSet R = new PrereqSet();

        int a_Length = oneOffEntry.length;
        String[] filesThatConflict = null;
        String[] bugsThatSuperset = null;
        String[] bugsThatConflict = null;
        String[] bugsThatSubset = null;
        OneOffEntry[] ckList = null;
        boolean newElemNotNeeded = false;

        //initialize conflict handler which does all the conflict checks
        ConflictHandler conflictHandler = new ConflictHandler(true,
                                true,
                                true,
                                true);

        for (int j = 0; j < a_Length; j++) {
            newElement = oneOffEntry[j];

            // The subset flag is reset for every incoming patch. Otherwise one subset match would
            // keep later patches out of B.
            newElemNotNeeded = false; //reset this reference to false;
            
            //for each patch that is checking - we store the patches it conflicts with in this object            
            conflictsList[j] = new PrereqSet();
        
            OneOffEntry[] old_B = B.getAllElements();
            for (int i = 0; i < old_B.length; i++) {
                ckList =
                        new OneOffEntry[1]; //single-element list for each check

                //initialize bugs conflicting and superset
                filesThatConflict = new String[1];
                bugsThatSuperset = new String[1];
                bugsThatConflict = new String[1];
                bugsThatSubset = new String[1];
                //set the element on which conflict is to be checked
                ckList[0] = old_B[i];
                //get the bugs that are fixed by newElement
                String[] bugsToFix = newElement.getBugIDsFixed();

                // get conflicting oneoffs
                try {

                    //Following 4 checks are done in sequence
                    // 1. bug superset checks
                    // 2. bug subset checks
                    // 3. bug conflict checks
                    // 4. generic (file) conflict checks
                    if (conflictHandler.isBugSuperset(ckList, bugsToFix,
                                                      bugsThatSuperset)) {
                        // newElement is a superset of the old patch, so the old patch is not needed
                        OneOffEntry subSetElement = old_B[i];

                        // Removing the superseded patch from B stops later incoming patches from
                        // being compared with it.
                        B.delete(subSetElement); //as multiple superset case is possible, each time a superset check is through, delete it
                        if (patchesInOH.contains(subSetElement)) {
                            // Only a patch that came from the home goes to R. A superseded
                            // incoming patch only needs to be left out, not rolled back.
                            R.add(subSetElement);
                        }

                        //the superset patch takes the place of the subset patch in the conflict set
                        if (C.contains(subSetElement)) {
                            // The superset patch replaces the subset patch in C, as in
                            // checkConflictAmongPatches.
                            C.add(newElement);
                            C.delete(subSetElement);
                        }
                        //an installed patch with the same ID is dropped from the installed set,
                        //otherwise the subset patch is not needed
                        if (patchesInOH.contains(subSetElement) &&
                            subSetElement.getID().equals(newElement.getID())) {
                            patchesInOH.delete(subSetElement);
                        } else {
                            D.add(subSetElement); //this patch should not be applied as it already in the superset
                        }
                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).
                                             append(" is superset of ").
                                             append(old_B[i].getID()).toString());


                    } else if (conflictHandler.isBugSubset(ckList, bugsToFix,
                                                           bugsThatSubset)) {
                        // A subset of a patch already kept, installed or incoming, is not needed.
                        D.add(newElement);
                        newElemNotNeeded = true;
                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).
                                             append(" is subset of ").
                                             append(old_B[i].getID()).toString());

                    }
                     else if (conflictHandler.isBugConflict(ckList, bugsToFix,
                                                                   bugsThatConflict)) {
                         C.add(old_B[i]);
                         C.add(newElement);
                         // An installed patch that conflicts with an incoming one must come out
                         // before the merged patch can go in, so it is recorded for rollback as
                         // well as for merging.
                         if (patchesInOH.contains(old_B[i])) {
                            R.add(old_B[i]);
                         }
                         
                         conflictsList[j].add(old_B[i]);
                         
                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).
                                             append(" has Bug Conflict with ").
                                             append(old_B[i].getID()).toString());

                    } else if (conflictHandler.isGenericConflict(oracleHomePath,
                            ckList,newElement.getPatchActions(), filesThatConflict)) {
                        
                        C.add(old_B[i]);
                        C.add(newElement);
                        // Same rule as for bug conflicts: an installed patch with a file conflict
                        // is also marked for rollback.
                        if (patchesInOH.contains(old_B[i])) {
                            R.add(old_B[i]);
                        }
                        conflictsList[j].add(old_B[i]);
                        
                        OLogger.printlnOnLog(new StringBuffer().append("Patch ").
                                             append(newElement.getID()).
                                             append(" has Generic Conflict with ").
                                             append(old_B[i].getID()).toString());

                    }
                } catch (BugSupersetException e) {
                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("BugSupersetException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                } catch (BugSubsetException e) {

                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("BugSubsetException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                } catch (BugConflictException e) {

                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("BugConflictException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                } catch (GenericConflictException e) {

                    //Set the exception to Result.
                    resObj.addDetail(e);
                    resObj.setResult(PrereqResult.ExecuteStatus.NOT_EXECUTED);

                    OLogger.printlnOnLog(new StringBuffer().append("GenericConflictException occured : ").
                                         append(e.getMessage()).toString());

                    return resObj;
                }
            }

            // A patch that is not needed is never added to B, so later patches are not checked
            // against it.
            if (!newElemNotNeeded) {
                B.add(newElement);
                OLogger.printlnOnLog(new StringBuffer().
                                     append("Patch ").append(newElement.getID()).
                                     append(" has no conflicts/superset wiht any other patch processed till now").
                                     toString());
            }


        }

        // A single remaining conflict member has no partner left to merge with, so it moves back
        // to B.
        if (C.size() == 1) {
            //only a single patch is in conflict
            B.add(C.getElement(0));
            C.delete(0);
        }

        //patches that can go now exclude those already installed and those in conflict
        PrereqSet tmp = B.delete(patchesInOH);
        // R holds only installed patches, and only those that were superseded or in conflict.
        // These are the patches to roll back before the final list is applied.
        resObj.update(tmp.delete(C), C, D,R);

        //Invoke processOverLay API for further processing of overlay patches
        resObj = processOverLay(oneOffEntry, resObj,conflictsList);

        return resObj;

    }
}
