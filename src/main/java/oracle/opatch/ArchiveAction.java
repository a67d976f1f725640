/*
 * Applies one patch step that adds or replaces a single object member inside a static archive
 * library by running the ar tool, and supplies the checks, backups, rollback and verification
 * around it. Every path is built from three values set at construction: the archive name, its
 * directory relative to the home, and the object's path under the patch's files directory. The
 * rollback side depends on what backupForRollback leaves in the rollback directory: either the
 * member extracted from the live archive, or an empty marker named with an "_opatch_" plus
 * patch-id suffix when the archive did not hold that member. rollbackable, rollback and
 * getRollbackScriptEntry all branch on those two files. Failed checks store a message in a
 * description field, which the matching get...Desc method later returns.
 */
package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.opatch.opatchprereq.ConflictHandler;

// Refer to .a under .opatch/files directory
//
public class ArchiveAction extends PatchAction implements Applicable, Restorable, Rollbackable, 
        RemoteShellPropagate, ConflictDetectable, Verifiable  {

    /* example input sytax,
           ar_action => a-name:ORACLE_HOME/lib:abc.o
    */

    private String archiveFilename;  //  name of the archive, e.g, libjnwlsock11.a
    /**
     * Run through PatchObjectUtil.filterString by the constructor. It is joined after the home
     * path, and the archive name is joined after it.
     */
    private String archivePath;      //  so,    libjnwlsock11.a <=> ORACLE_HOME + archivePath
    /**
     * Converted to a platform-dependent path by the constructor. It is resolved both under the
     * patch's files directory and under the rollback directory, and its last path component is the
     * member name handed to ar.
     */
    private String objectName;       //  the file name in the archive, e.g, abc.o
    /**
     * Written only when applicable() returns false, and read by getApplicableDesc.
     */
    private String nonApplicableDesc;
    /**
     * Written on each false return of rollbackable() that carries a reason, and read by
     * getRollbackableDesc.
     */
    private String nonRollbackableDesc;
    /**
     * Set only in the catch of backupForRollback, just before the exception is rethrown.
     */
    private String backupForRollbackFailureDesc;
    /**
     * When true, rollbackable() checks the "_pre_" or "_opatch_new_" files under .patch_storage
     * instead of the rollback directory. It is false until setBuiltFrom101Home changes it.
     */
    private boolean builtFrom101 = false;

    /**
     *  @param  pc
     *  @param  archiveFilename
     *  @param  archivePath
     *  @param  objectName
     *  @param  lineNumber
     */
    protected ArchiveAction(PatchComponent pc, String archiveFilename, String archivePath, String objectName, int lineNumber)
                            throws Exception {
        super(pc, lineNumber);
        // All three values are required. The message gets one note for each null argument, so a
        // null path and a null object name add two notes, appended with no separator between them.
        if(archiveFilename == null || archivePath == null || objectName == null) {
            String errMsg = "The archive actions is null";
            if(archiveFilename == null) {
                errMsg += "The archive name is null";
            }
            if(archivePath == null ) {
                errMsg += "The file path is null";
            }
            if(objectName == null ) {
                errMsg += "The file name is null";
            }
            NullPointerException ne = new NullPointerException(errMsg);
            throw ne;
        }
        try {
            // The archive name is stored as given, while the path and the object name are
            // normalized.
            this.archiveFilename = archiveFilename;
            this.archivePath     = PatchObjectUtil.filterString(archivePath);
            this.objectName      = PatchObjectUtil.getPlatformDependentPath(objectName);
        }
        catch(Exception e) {
            throw e;
        }
    }

    /**
     *   Get name of the library .a
     */
    public String getArchiveName() {
        // Returns the same field as getArchiveFilename; equals() reads this one.
        return archiveFilename;
    }

    public String getArchiveFilename() {
        return archiveFilename;
    }

    public void setArchiveFilename(String archiveFilename) {
        this.archiveFilename = archiveFilename;
    }

    /**
     *   Get relative path to the library
     */
    public String getArchivePath() {
        return archivePath;
    }

    /**
     *   This can be a object file name
     */
    public String getObjectName() {
        return objectName;
    }

    protected boolean isBuiltFrom101Home() {
        return builtFrom101;
    }

    protected void setBuiltFrom101Home(boolean value) {
        builtFrom101 = value;
    }

    /**
     *   Get path to the obj 
     */
    public String getChildPath() {
        String temp = objectName;
        // substring(index) keeps the separator, so "lib/x/abc.o" gives "/abc.o". A name with no
        // separator is returned whole.
        int index = temp.lastIndexOf(File.separator);
        if (index > -1) {
            temp = temp.substring(index);
        }
        return temp;
    }

    /**
     *   get the file name for the child file
     */
    public String getChildFileName() {
        String temp = objectName;
        int index = temp.lastIndexOf(File.separator);
        // Here index + 1 drops the separator, so "lib/x/abc.o" gives "abc.o", the bare member
        // name.
        if (index > -1) {
            temp = temp.substring(index + 1);
        }
        return temp;
    }

    /**
     *   Checks whether it is a new file to be created.
     *   <br> This is not true in ArchiveAction as ArchiveAction won't create a new file.
     */
    public boolean isNewFile(String oracleHomePath, String cookedPatchID, boolean beforeApply) {
        // Always false. A member that is new to the archive is tracked through the "_opatch_"
        // marker file instead.
        return false;
    }


    /**
     *   Returns the library including archive name
     */
    public String getParentFilePath(String oracleHomePath) {
        // Full path of the live archive. For example, home "/h", archivePath "lib" and archive
        // "libx.a" give "/h/lib/libx.a".
        StringBuffer buff = new StringBuffer(getParentDirPath(oracleHomePath));
        buff.append(File.separator).append(archiveFilename);
        return buff.toString();
    }

    /**
     *  Returns the path to the library
     */
    public String getParentDirPath(String oracleHomePath) {
        // A null home is replaced by the separator, so the result starts with two separators, for
        // example "//lib".
        if(oracleHomePath == null) {
            oracleHomePath = File.separator;
        }
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator).append(archivePath);
        return buff.toString();
    }

    /**
     *   Returns the path to object file,
     *   <code>OPATCH/files/<path-to-objfile></code>
     */
    public String getSourceFile(String patchPath) {
        // Same null handling as getParentDirPath. For example, patch "/p" and objectName
        // "lib/abc.o" give "/p/files/lib/abc.o".
        if (patchPath == null) {
            patchPath = File.separator;
        }
        StringBuffer buff = new StringBuffer(patchPath);
        buff.append(File.separator).append("files");
        buff.append(File.separator).append(objectName);

        return buff.toString();
    }

    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("[ArchiveAction: archiveName=\"");
        buff.append(archiveFilename);
        buff.append("\", path=\"");
        buff.append(archivePath);
        buff.append("\", objectName=\"");
        buff.append(objectName);
        buff.append("\", lineNumer=\"");
        buff.append(lineNumber);
        buff.append("\", childPath=\"");
        buff.append(getChildPath());
        buff.append("\", parentPath=\""); 
        // Placeholder strings stand in for the real home and patch paths, so the text can be built
        // without a live environment.
        buff.append(getParentFilePath("%ORACLE_HOME%"));
        buff.append("\", sourcePath=\"");
        buff.append(getSourceFile("%patch_path%"));
        buff.append("\" rawArchiveAction=\"");
        buff.append(getRawActionEntry());
        buff.append("\"]");
  
        return buff.toString();
    }

    /**
     *   Checks if its ok to restore the file.
     *   <br> The file is restored from the backup of PatchStorage
     */
    public boolean restorable(String oracleHomePath, String cookedPatchID) {
        StringBuffer buff = new StringBuffer("ArchiveAction::restorable()"); 
        OLogger.debug(buff);
        String src = getParentFilePath(oracleHomePath);

        // Uses the same layout (backup directory for the patch id, then archivePath, then archive
        // name) that backupForRestore writes and restore reads.
        StringBuffer path= new StringBuffer(OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
        path.append(File.separator).append(archivePath).append(File.separator).append(archiveFilename);
        String dst = path.toString();

        buff = new StringBuffer("  Action details: src = \"");
        buff.append(src).append("\", dst = \"").append(dst).append("\"");
        OLogger.debug(buff);

        File srcFile = new File(src);
        File dstFile = new File(dst);

        // The live archive is the copy source, so a missing or unreadable archive means there is
        // nothing to restore.
        if (!srcFile.exists() || !srcFile.canRead()) {
            return false;
        }
        File parentFile = dstFile.getParentFile();
        if (!parentFile.exists()) {
            // Creates the backup directory as a side effect. The mkdirs result is not checked; the
            // exists and canWrite test below decides the answer.
            parentFile.mkdirs();
        }
        if (parentFile.exists() && parentFile.canWrite()) {
            // cannot check if the .a is readable (.a may not exist)
            return true;
        }
        else {
            return false;
        }
    }


    /**
     *   Backup for restore
     *   The file is restored from the backup of PatchStorage
     */
    public void backupForRestore(String oracleHomePath, String cookedPatchID) throws RuntimeException {
        StringBuffer buff = new StringBuffer("ArchiveAction::backupForRestore()"); 
        OLogger.debug(buff);
        String src = getParentFilePath(oracleHomePath);
        StringBuffer path= new StringBuffer(OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
        path.append(File.separator).append(archivePath).append(File.separator).append(archiveFilename);
        String dst = path.toString();

        File srcFile = new File(src);
        File dstFile = new File(dst);

        // A missing archive is not an error here. Nothing is copied, and restore() later finds no
        // backup and does nothing.
        if (!srcFile.exists() || !srcFile.canRead()) {
            buff = new StringBuffer("ArchiveAction::backupForRestore(): source file \"");
            buff.append(src).append("\" not exist, do not back up");
            OLogger.debug(buff);
            return;
        }
        try {
            buff = new StringBuffer("ArchiveAction::backupForRestore(): copy file from \""); 
            buff.append(src).append("\" to \"").append(dst).append("\"");
            OLogger.debug(buff);
            // The live archive is passed as source and the backup path as target, the reverse of
            // the order restore() uses.
            SystemCall.backupFile(srcFile, dstFile);
        }
        catch(RuntimeException e) {
            throw e;
        }
    }

    /**
     *   Restore
     */
    public void restore(String oracleHomePath, String sessionID, boolean apply,
            boolean rollback, String cookedPatchID)  throws RuntimeException {
        // The backup location is keyed by sessionID, which must match the id backupForRestore was
        // given for the files to line up.
        StringBuffer buff= new StringBuffer(OPatchEnv.getBackupDirectoryPath(oracleHomePath, sessionID));
        buff.append(File.separator).append(archivePath).append(File.separator).append(archiveFilename);
        String src = buff.toString();
        buff= new StringBuffer(getParentFilePath(oracleHomePath));
        String dst = buff.toString();
        File srcFile = new File(src);
        File dstFile = new File(dst);
        try {
            // With no readable backup, the live archive is left untouched and nothing is reported.
            if (srcFile.exists() && srcFile.canRead()) {
                SystemCall.backupFile(srcFile, dstFile);
            }
        }
        catch(RuntimeException e) {
            // A failed copy is only logged as a warning, so restore() does not pass the exception
            // on.
            OLogger.warn("OUI-67004", new Object[] {
                    srcFile.toString(), dstFile.toString(), e.getMessage()});
        }
    }

    public String getBackupForRestoreDesc(String oracleHomePath, String patchID) {
        StringBuffer buff = new StringBuffer();
        // The description is the live archive path alone.
        buff.append(getParentFilePath(oracleHomePath));
        return buff.toString();
    }

    /**
     *   Checks if its ok to rollback the file.
     *   <br> The file is rolled back from the backup of PatchStorage
     */
    public boolean rollbackable(String oracleHomePath, String cookedPatchID) {
        StringBuffer buff = new StringBuffer("ArchiveAction::rollbackable()"); 
        OLogger.debug(buff);
        // Alternate layout: checks per-member files named after the archive under .patch_storage,
        // instead of the rollback directory.
        if(isBuiltFrom101Home()) {
            String pathArchiveName = (new StringBuffer()).append(archivePath).append(
                    File.separator).append(archiveFilename).toString();
            // objectName must start with archivePath, a separator and archiveFilename, and must be
            // at least that long, or substring throws. For example, "lib/libx.a/abc.o" minus
            // "lib/libx.a" leaves "/abc.o", so path ends in "lib" + separator + "/abc.o_libx.a".
            String justObjectName = objectName.substring(pathArchiveName.length());
            //        oracleHome + /.patch_storage/ + <cookedPatchID>/ + <archivePath>/<objectName>_<archiveFilename>
            StringBuffer path= new StringBuffer(oracleHomePath);
            path.append(File.separator);
            path.append(".patch_storage");
            path.append(File.separator);
            path.append(cookedPatchID);
            path.append(File.separator);
            path.append(archivePath);
            path.append(File.separator);
            path.append(justObjectName).append("_");
            path.append(archiveFilename);
            // The "_pre_" file, when present, must be a readable regular file to count as a usable
            // backup.
            String preFileName = (new StringBuffer()).append(path.toString()).append("_pre_").append(cookedPatchID).toString();
            File preF = new File(preFileName);
            if(preF.exists()) {
                if((!preF.canRead())) {
                    buff = new StringBuffer("Archive Action: Source file \"");
                    buff.append(preF.getAbsolutePath()).append("\" is not readable.");
                    nonRollbackableDesc = buff.toString();
                    return false;
                }
                if(preF.isDirectory()) {
                    buff = new StringBuffer("Archive Action: Source file \"");
                    buff.append(preF.getAbsolutePath()).append("\" is a directory.");
                    nonRollbackableDesc = buff.toString();
                    return false;
                }
            } else {
                // Without a "_pre_" file, an "_opatch_new_" file for the same id is enough. The
                // message, however, names the "_pre_" path.
                String newFileName = (new StringBuffer()).append(path.toString()).append("_opatch_new_").append(cookedPatchID).toString();
                File newF = new File(newFileName);
                if(!newF.exists()) {
                    buff = new StringBuffer("Archive Action: Source file \"");
                    buff.append(preF.getAbsolutePath()).append("\" does not exists.");
                    nonRollbackableDesc = buff.toString();
                    return false;
                }
            }
            // In this layout the live archive is not checked at all.
            return true;
        }
        // Standard layout: the member backed up by backupForRollback sits at the rollback
        // directory plus objectName.
        StringBuffer path= new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
        path.append(File.separator).append(objectName);
        String src = path.toString();
        path= new StringBuffer(getParentFilePath(oracleHomePath));
        String dst = path.toString();

        File srcFile = new File(src);
        File dstFile = new File(dst);

        buff = new StringBuffer("ArchiveAction::rollbackable() : src = \"");
        buff.append(src).append("\", dst = \"").append(dst).append("\"");
        OLogger.debug(buff);

        // A missing backup is accepted when the "_opatch_" plus id marker exists, because rollback
        // then deletes the member instead of restoring it.
        if(!srcFile.exists()) {
            buff = new StringBuffer(src);
            buff.append("_opatch_").append(cookedPatchID);
            File srcNewFile = new File(buff.toString());
            if (!srcNewFile.exists()) {
                buff = new StringBuffer("Archive Action: Source file \"");
                buff.append(srcFile.getAbsolutePath()).append("\" does not exist.");
                nonRollbackableDesc = buff.toString();
                return false;
            }
        }
        // Readability is checked only when the real backup exists; in the marker case srcFile is
        // absent.
        if (srcFile.exists() && !srcFile.canRead()) {
            buff = new StringBuffer("Archive Action: Source file \"");
            buff.append(srcFile.getAbsolutePath()).append("\" is not readable.");
            nonRollbackableDesc = buff.toString();
            return false;
        }
        // isDirectory() is false for a missing file, so the marker case passes this test.
        if (srcFile.isDirectory()) {
            buff = new StringBuffer("Archive Action: Source file \"");
            buff.append(srcFile.getAbsolutePath()).append("\" is a directory.");
            nonRollbackableDesc = buff.toString();
            return false;
        }
        // In both cases the live archive must exist and be readable, since ar either replaces or
        // deletes a member in it.
        if (!dstFile.exists() || !dstFile.canRead()) {
            buff = new StringBuffer("Achive Action: Destination file \"");
            buff.append(dstFile.getAbsolutePath()).append("\" does not exists or is not readable.");
            nonRollbackableDesc = buff.toString();
            return false;
        }
        if (dstFile.exists() && dstFile.isDirectory()) {
            buff = new StringBuffer("Achive Action: Destination file \"");
            buff.append(dstFile.getAbsolutePath()).append("\" is a directory.");
            nonRollbackableDesc = buff.toString();
            return false;
        }

        // The last test needs the archive's directory to exist and be writable. It is created
        // first when the backup is real.
        File parentFile = dstFile.getParentFile();
        if(!parentFile.exists()) {
            if (!srcFile.exists()) {
                buff = new StringBuffer("Dir :");
                buff.append(parentFile.getPath()).append(" does not exist, and file is a new file, so returning true");
                OLogger.printlnOnLog(buff.toString());
                return true;
            }
            else {
                parentFile.mkdirs();
            }
        }
        if (parentFile.exists() && parentFile.canWrite()) {
            buff = new StringBuffer("ArchiveAction::rollbackable() return true");
            OLogger.debug(buff);
            // cannot check if the .a is readable (.a may not exist)
            return true;
        }
        else {
            // If getCanonicalPath fails, the exception is swallowed and the message keeps the
            // "Cannot mkdirs" text without a path.
            buff = new StringBuffer("Archive Action: ");
            buff.append("Cannot mkdirs on \"");
            try {
                buff.append(parentFile.getCanonicalPath());
            }
            catch(Exception e) {
            }
            buff.append("\".");
            nonRollbackableDesc = buff.toString();

            return false;
        }
    }

    
    /**
     * Builds a shell fragment of a leading newline, a cd into the archive directory, and one ar
     * command. For example: "\ncd /h/lib\n" followed by the ar command text, then " -rc
     * /h/lib/libx.a /rb/lib/abc.o".
     */
    public String getRollbackScriptEntry(String oracleHomePath, String cookedPatchID)  throws NullPointerException {
        // add this entry:  cd ORACLE_HOME/lib;ar -rc a-name .patch_storage/patchID_DateTime/path_of_file/file
        OLogger.debug(new StringBuffer("ArchiveAction::getRollbackScriptEntry() begins"));

        StringBuffer rollbackStr = new StringBuffer("\n");
        boolean isWindow = OPatchEnv.isWindows();
        // On Windows only the newline is returned, so the script gets no archive step.
        if(isWindow) {
            return rollbackStr.toString();
        }

        String[] systemCommand = null;
        StringBuffer buff= new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
        buff.append(File.separator).append(objectName);
        String src = buff.toString();
        buff= new StringBuffer(getParentFilePath(oracleHomePath));
        String dst = buff.toString();

        File srcFile = new File(src);

        StringBuffer tmp = new StringBuffer("ArchiveAction::getRollbackScriptEntry() update file \"");
        tmp.append(src).append("\" to archive file \"").append(dst).append("\"");
        OLogger.debug(tmp);

        systemCommand = new String[2];
        try {
            String ar = getLocalArchiveCommand(oracleHomePath);
            StringBuffer archiveCommand = new StringBuffer(ar);

            // Follows the same three cases as rollback(): a real backup gives -rc, the marker
            // gives -d, and neither gives archive name plus objectName with no command or cd.
            if (!srcFile.exists()) {
                buff = new StringBuffer(src);
                buff.append("_opatch_").append(cookedPatchID);
                File srcNewFile = new File(buff.toString());
                if (!srcNewFile.exists()) {
                    rollbackStr.append(archiveFilename).append(" ");
                    rollbackStr.append(objectName);
                    return rollbackStr.toString();
                }
                // Assume class file is a new file. Remove the entry from archive
                // use the following command ar -d libXXXX.a CheckQDeps.o
                archiveCommand.append(" -d ").append(dst).append(" ").append(srcFile.getName());
            }
            else {
                // then use the following command ar -rc libXXXX.a d:\oracle\bin\CheckQDeps.o
                archiveCommand.append(" -rc ").append(dst).append(" ").append(src);
            }
            systemCommand[0] = archiveCommand.toString();


            String runDir = getParentDirPath(oracleHomePath); //cd ORACLE_HOME/lib
            rollbackStr.append("cd ").append(runDir).append("\n"); //reset dir
            rollbackStr.append(systemCommand[0]);
        }
        catch(Exception e) {
        }

        tmp = new StringBuffer("getRollBackScriptEntry() = ");
        tmp.append(rollbackStr.toString());
        OLogger.debug(rollbackStr);
        OLogger.debug(new StringBuffer("ArchiveAction::getRollbackScriptEntry() done"));

        return rollbackStr.toString();
    }

    /**
     *   Backup for rollback
     */
    public void backupForRollback(String oracleHomePath, String cookedPatchID) throws RuntimeException {
        StringBuffer buff = new StringBuffer("ArchiveAction::backupForRollback()"); 
        OLogger.debug(buff);
        StringBuffer archiveCommand = null;
        String[] systemCommand = null;
        SystemCall.ExecReturn ret = null;
        File srcClassFile = null;

        // Reversed roles compared with rollback(): the live archive is read, and the rollback
        // directory plus objectName is written.
        String src = getParentFilePath(oracleHomePath);
        StringBuffer path= new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
        path.append(File.separator).append(objectName);
        String dst = path.toString();
        File dstFile = new File(dst);

        StringBuffer tmp = new StringBuffer("ArchiveAction::backupForRollback(): extract content of \"");
        tmp.append(src).append("\" to \"").append(dst).append("\"");
        OLogger.debug(tmp);

        systemCommand = new String[2];

        // Windows always fails here with a message key, before any ar command is built.
        if(OPatchEnv.isWindows()){
            throw new RuntimeException("OUI-67001"); 
            
        }

        try{
            String ar = getLocalArchiveCommand(oracleHomePath);
            archiveCommand = new StringBuffer(ar);

            // Platform ID 293 gets "-x"; every other ID gets "-xc".
            int platformID = Uname.getOSID(oracleHomePath);
            if(platformID == 293) {
                archiveCommand.append(" -x ");
            }
            else {
                archiveCommand.append(" -xc ");
            }
            // Only the last path component is named, so ar extracts the member into its working
            // directory rather than into the rollback path.
            archiveCommand.append(src).append(" ").append(dstFile.getName());
            //e.g., ar -xc oracle/.../lib/libXXXX.a liba/b/c/ModuleParams.o
            systemCommand[0] = archiveCommand.toString();

            buff = new StringBuffer("ArchiveAction::backupForRollback() on Unix, set archive command to \"");
            buff.append(systemCommand[0]).append("\"");
            OLogger.debug(buff);

            // ar runs in the scratch directory for OPatchEnv.getCookedPatchID(), not for the
            // cookedPatchID argument. The extracted member is then expected at scratch plus
            // getChildPath(), for example "/scratch" + "/abc.o".
            String runDir = OPatchEnv.getPatchScratchDirectoryPath(oracleHomePath, OPatchEnv.getCookedPatchID());
            StringBuffer tmpArchivePath = new StringBuffer(runDir);
            tmpArchivePath.append(File.separator).append(getChildPath());
            srcClassFile = new File(tmpArchivePath.toString());

            OLogger.log(OLogger.FINE, new StringBuffer().append("Executing '").
                        append(systemCommand[0]).append("'").toString());
            ret = SystemCall.runtimeExec(systemCommand, runDir);
            buff = new StringBuffer(ret.toString());
            OLogger.debug(buff);
            // A failed ar is tolerated only when its error text says the member is "not found" or
            // "does not exist". Either phrase means the patch adds a new member. Any other error
            // is thrown.
            if(!ret.isOK()) {
                String errMsg = ret.getErrorMessage();
                String searchStrSolaris = (new StringBuffer()).append(getChildFileName()).append(" not found").toString();
                String searchStrAix =     (new StringBuffer()).append(getChildFileName()).append(" does not exist").toString();
                if((errMsg.indexOf(searchStrSolaris) != -1)) {
                    OLogger.log(OLogger.FINE, new StringBuffer().append(objectName).append(" is treated as new object file.").toString());
                } else if(errMsg.indexOf(searchStrAix) != -1) {
                    OLogger.log(OLogger.FINE, new StringBuffer().append(objectName).append(" is treated as new object file.").toString());
                } else {
                    throw new RuntimeException(ret.getErrorMessage());
                }
            }

            // The extracted member is copied into the rollback directory, and rollback() later
            // re-inserts that copy with runArchive.
            if (srcClassFile.exists() && srcClassFile.canRead()) {
                SystemCall.backupFile(srcClassFile, dstFile);
            }
            else {
                // With nothing extracted, both a stale real backup and a stale marker are removed
                // before an empty marker is created. A leftover real backup would make rollback()
                // re-insert an old member instead of deleting it.
                StringBuffer dstNewName = new StringBuffer(dst);
                dstNewName.append("_opatch_").append(cookedPatchID);
                File dstNewFile = new File(dstNewName.toString());
                if (dstNewFile.exists()) {
                    dstNewFile.delete();
                }
                File dstOrigFile = new File(dst);
                if (dstOrigFile.exists()) {
                    dstOrigFile.delete();
                }
                SystemCall.createNewFile(dstNewName.toString());
            }
        }
        catch(RuntimeException e) {
            // The failure text is kept for getBackupForRollbackDesc, then the same exception is
            // rethrown.
            backupForRollbackFailureDesc = OLogger.getString("OUI-67003", new Object[] {
                srcClassFile.getPath(), dst, e.getMessage()});
            throw e;
        }
    }

    
    /**
     *   Rollback
     */
    public void rollback(String oracleHomePath, String cookedPatchID) throws RuntimeException {
        SystemCall.ExecReturn ret = null;
        StringBuffer buff= new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
        buff.append(File.separator).append(objectName);
        String src = buff.toString();
        buff= new StringBuffer(getParentFilePath(oracleHomePath));
        String dst = buff.toString();
        File srcFile = new File(src);

        StringBuffer tmp = new StringBuffer("ArchiveAction::rollback() update file ");
        tmp.append(src).append(" to archive file ").append(dst);
        OLogger.debug(tmp);

        buff = new StringBuffer(" ArchiveAction: src = \"");
        buff.append(src).append("\", dst = \"").append(dst).append("\"");
        OLogger.verbose(this, buff);
        boolean ok = true;
        // When Rules.SystemWrite_continue() is false, neither branch changes the archive, but the
        // log lines are still written.
        boolean cont = Rules.SystemWrite_continue();

        try {
            // No usable backup means the patch added this member, so it has to be deleted from the
            // archive if the marker confirms that.
            if (!srcFile.exists() || !srcFile.canRead()) {
                buff = new StringBuffer("Deleting \"");
                buff.append(objectName).append("\" from archive \"").append(dst).append("\"");
                OLogger.log(OLogger.INFO, buff.toString());
                StringBuffer srcNewName = new StringBuffer(src);
                srcNewName.append("_opatch_").append(cookedPatchID);
                File srcNewFile = new File(srcNewName.toString());
                if(srcNewFile.exists()) {
                    if(cont) {
                        // need to delete it from the archive
                        StringBuffer archiveCommand = new StringBuffer(getLocalArchiveCommand(oracleHomePath));
                        // ar -d is given the archive's full path dst, then the member's last path
                        // component.
                        archiveCommand.append(" -d");
                        archiveCommand.append(" ").append(dst);
                        archiveCommand.append(" ").append(srcFile.getName());
                        OLogger.log(OLogger.FINE,
                                    new StringBuffer()
                                    .append("Executing '")
                                    .append(archiveCommand.toString())
                                    .append("'")
                                    .toString());
                        // This form takes a single command string with no working directory,
                        // unlike the extraction in backupForRollback.
                        ret = SystemCall.runtimeExec(archiveCommand.toString());
                        ok = ret.isOK();
                        buff = new StringBuffer(ret.toString());
                        OLogger.debug(buff);
                        OLogger.debug(new StringBuffer("ArchiveAction::rollback() done"));
                        if(!ok) {
                            buff = new StringBuffer("ArchiveAction::rollback() failed: \"");
                            buff.append(ret.getErrorMessage()).append("\"");
                            throw new RuntimeException(buff.toString());
                        }
                    }
                }
                else {
                    // With neither backup nor marker, the archive is left as it is and only an
                    // INFO line records it.
                    buff = new StringBuffer("ArchiveAction::rollback() failed: File is not present in backup area");
                    buff.append(" so ").append(srcFile.getName()).append("is not modified");
                    OLogger.log(OLogger.INFO, buff.toString());
                }
            }
            else {
                buff = new StringBuffer();
                buff.append(getParentFilePath(oracleHomePath));
                String obj = getObjectName();
                // Fallback label so the message never shows an empty object name.
                if (obj == null || obj.equals("")) {
                    obj = "object file";
                }
                OLogger.info("OUI-67049", new Object[] { buff.toString(), obj});
                if(cont) {
                    // runArchive is the same helper apply() uses; here it puts the saved member
                    // back into the archive.
                    ret = SystemCall.runArchive(oracleHomePath, src, dst);
                    ok = ret.isOK();
                    buff = new StringBuffer(ret.toString());
                    OLogger.debug(buff);
                    OLogger.debug(new StringBuffer("ArchiveAction::rollback() done"));
                    if(!ok) {
                        buff = new StringBuffer("ArchiveAction::rollback() failed: \"");
                        buff.append(ret.getErrorMessage()).append("\"");
                        throw new RuntimeException(buff.toString());
                    }
                }
            }
        }
        catch(Exception e) {
            // This also catches the RuntimeExceptions thrown above, so every failure leaves as a
            // new exception carrying the OUI-67009 message and the original stack trace. The
            // original message goes only to the debug log.
            OLogger.printStackTrace(e);

            String warnMsg = OLogger.getString("OUI-67009", new Object[] {src, dst, ""});
            buff = new StringBuffer("ArchiveAction::rollback() failed: \"");
            buff.append(e.getMessage()).append("\"");
            OLogger.debug(buff);

            RuntimeException re = new RuntimeException(warnMsg);
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
        buff = new StringBuffer(" Archive Action done");
        OLogger.verbose(this, buff);
    }

    /**
     *   Checks if its ok to run the ar command
     */
    public boolean applicable(String oracleHomePath, String patchLocation) {
        StringBuffer buff = new StringBuffer("ArchiveAction::applicable()");
        String src = getSourceFile(patchLocation);
        String dst = getParentFilePath(oracleHomePath);

        OLogger.debug(buff);
        String osName = OPatchEnv.getOSName();
        // Windows always returns false and logs an error, without touching the files.
        if(OPatchEnv.isWindows()){
            OLogger.error("OUI-67001", new Object[]{"Archive", src, dst, " ", osName}); 
            buff = new StringBuffer("ArchiveAction::applicable() returns false, as action is not applicable");
            OLogger.debug(buff);
            return false;
        }
        
        OPatchProperty opp = new OPatchProperty();
        // ar must be known to OPatchProperty. If getArchiveCommand then throws
        // NoSuchMethodException, the action is also not applicable and the exception text becomes
        // the reason.
        if(!opp.hasArchiveCommand()) {
            buff = new StringBuffer("   cannot locate executable ar, hence ArchiveAction is not applicable.");
            OLogger.debug(buff);
            buff = new StringBuffer("Cannot locate executable 'ar', so archive actions cannot be performed.");
            nonApplicableDesc = buff.toString();
            return false;
        } else {
            buff = new StringBuffer("ArchiveAction check on ar cmd. is OK, will be invoked using \"");
            try {
                buff.append(opp.getArchiveCommand());
            }
            catch(NoSuchMethodException e) {
                buff.append(e.getMessage());
                buff.append("\", return false, ArchiveAction not applicable.");
                OLogger.debug(buff);
                nonApplicableDesc = buff.toString();
                return false;
            }
            buff.append("\"");
            OLogger.debug(buff);
        }
            

        buff = new StringBuffer("  Action details: src = \"");
        buff.append(src).append("\", dst = \"").append(dst).append("\"");
        OLogger.debug(buff);

        File srcFile = new File(src);
        File dstFile = new File(dst);

        // The object file under the patch's files directory must exist and be readable.
        if (!srcFile.exists() || !srcFile.canRead()) {
            buff = new StringBuffer("Archive Action: Source File \"");
            buff.append(src).append("\" does not exists or is not readable");
            nonApplicableDesc = buff.toString();
            return false;
        }

        // The live archive must already exist and be writable. Unlike restorable, no directory is
        // created here.
        if (dstFile.exists() && dstFile.canWrite()) {
            // cannot check if the .a is readble (.a may not exist)
            return true;
        }
        else {
            buff = new StringBuffer("Archive Action: Destination File \"");
            buff.append(dst).append("\" does not exists or is not writeable");
            nonApplicableDesc = buff.toString();
            return false;
        }
   }

   public boolean verify(String oracleHomePath, String patchLocation) throws IOException {
        StringBuffer buff = new StringBuffer("ArchiveAction::verify()");
        OLogger.debug(buff);
        SystemCall.ExecReturn ret = null;
        String src = getSourceFile(patchLocation);
        String dst = getParentFilePath(oracleHomePath);
        String objName = getObjectName();
        // Only the bare member name is passed to ar for extraction.
        int index =  objName.lastIndexOf(File.separator);
        if(index != -1) {
            objName = objName.substring(index+1);
        }

        buff = new StringBuffer("\n(A) Comparing object file \""); 
        buff.append(src).append("\" to the object entry \"").append(objName);
        buff.append("\" inside the .a file \"").append(dst).append("\"");
        OLogger.log(OLogger.FINE, buff.toString());

        // Windows returns false with a warning instead of throwing, so verification is reported as
        // not done.
        if(OPatchEnv.isWindows()){//on windows, ar cmd is not supported
            buff = new StringBuffer("This is Windows platform: OPatch will skip "); 
            buff.append("Archive verification.");
            OLogger.log(OLogger.WARNING, buff.toString());
            return false;
        }

        File srcFile = new File(src);
        File dstFile = new File(dst);

        if (!srcFile.exists() ) {
            buff = new StringBuffer("Source object file \"");
            buff.append(src).append("\" does not exist.  Can't verify.");
            OLogger.log(OLogger.WARNING, buff.toString());
            return false;
        }

        if (!dstFile.exists()) {
            buff = new StringBuffer("Destination .a file \"");
            buff.append(dst).append("\" does not exist.  Can't verify.");
            OLogger.log(OLogger.WARNING, buff.toString());
            return false;
        }

        // Failing to create the verify directory throws IOException. Missing inputs, by contrast,
        // only return false.
        String vDir = OPatchEnv.getPatchStorageVerifyDirectoryPath(oracleHomePath, this);
        File vFile = new File(vDir);
        if (!vFile.exists()) {
            boolean ok = vFile.mkdirs();
            if (!ok) {
                buff = new StringBuffer("Not able to create directory \"");
                buff.append(vDir).append("\".  Can't verify.");
                throw new IOException(buff.toString());
            }
        }
        String archiveSource = getParentFilePath(oracleHomePath);
        StringBuffer path= new StringBuffer(vDir);
        // objectFileDir is vDir/archivePath/archiveFilename, used as a directory where ar runs.
        // The member extracted there is found at archiveDst (vDir + objectName) only when
        // objectName is laid out as archivePath/archiveFilename/member, for example
        // "lib/libx.a/abc.o" with vDir "/v" giving "/v/lib/libx.a/abc.o".
        String objectFileDir = getParentFilePath(vDir); 
        path.append(File.separator).append(getObjectName());
        String archiveDst = path.toString();

        buff = new StringBuffer("   Extract content of \"");
        buff.append(archiveSource).append("\" to \"").append(archiveDst);
        buff.append("\" to verify the object file \"").append(objName).append("\"");
        OLogger.debug(buff);

        File f = new File(archiveDst);
        // A stale copy from an earlier run is deleted first, so a failed extraction cannot leave
        // an old file that passes the comparison.
        if (f.exists()) {
            boolean dok = f.delete();
            if (!dok) {
                buff = new StringBuffer("Unable to delete left-over file \"");
                buff.append(archiveDst).append("\".  Can't verify.");
                OLogger.log(OLogger.WARNING, buff.toString());
                return false;
            }
        }
        f = new File(objectFileDir);
        if (!f.exists()) {
            boolean mok = f.mkdirs();
            if (!mok) {
                buff = new StringBuffer("Unable to create temporary directory \"");
                buff.append(objectFileDir).append("\".  Can't verify.");
                OLogger.log(OLogger.WARNING, buff.toString());
                return false;
            }
        }
        try {
            String ar = getLocalArchiveCommand(oracleHomePath);
            StringBuffer archiveCmd = new StringBuffer(ar);
            // This extraction always uses -xc, with no platform switch.
            archiveCmd.append(" -xc ");
            archiveCmd.append(" ").append(archiveSource);
            archiveCmd.append(" ").append(objName);

            String[] systemCommand = new String[1];
            systemCommand[0] = archiveCmd.toString();
            String runDir = objectFileDir;

            buff = new StringBuffer("Running \"");
            buff.append(systemCommand[0]).append("\" under directory \"");
            buff.append(runDir).append("\"");
            OLogger.debug(buff);

            ret = SystemCall.runtimeExec(systemCommand, runDir);

            if(!ret.isOK()) {
                IOException ie =  new IOException(ret.getErrorMessage());
                throw ie;
            }
        } catch (Exception e) {
            buff = new StringBuffer("Error verification failed: ");
            buff.append(e.getMessage());
            IOException ie = new IOException(buff.toString());
            ie.setStackTrace(e.getStackTrace());

            throw ie;
        }
        srcFile = new File(src);
        dstFile = new File(archiveDst);
        if (!srcFile.exists() ) {
            buff = new StringBuffer("Source class file \"");
            buff.append(src).append("\" does not exist.  Can't verify.");
            throw new IOException(buff.toString());
        }
        if (!dstFile.exists()) {
            buff = new StringBuffer("Destination temproray object file \"");
            buff.append(archiveDst).append("\" does not exist.  Can't verify.");
            throw new IOException(buff.toString());
        }
        InputStream srcStream = new FileInputStream(srcFile);
        InputStream dstStream = new FileInputStream(dstFile);

        // Byte comparison of the patch's object file against the member just extracted from the
        // live archive.
        boolean identical = fileCompare(srcStream, dstStream);

        srcStream.close();
        dstStream.close();

        buff = new StringBuffer("  2 files are identical? ");
        buff.append(String.valueOf(identical).toUpperCase());        
        OLogger.log(OLogger.FINE, buff.toString());
        // On mismatch, both paths and sizes are logged for diagnosis. Errors while logging them
        // are swallowed and do not change the result.
        if (!identical) {
            printVerificationFailure(this, src, dst);
        OLogger.printlnOnLog(OLogger.INFO, new String("Failed file pair information (archive)::"));
            try {
                StringBuffer srcBuffer = new StringBuffer(
                        (new StringBuffer()).append("Source file name is : ").append(src).toString());
                srcBuffer.append(",  size is : ");           
                srcBuffer.append(new Long(srcFile.length()).toString());
                OLogger.printlnOnLog(OLogger.INFO, srcBuffer.toString());
                StringBuffer destBuffer = new StringBuffer((new StringBuffer()).append(
                            "Destination file name (extracted from Oracle Home) is : ").
                        append(archiveDst).toString());
                destBuffer.append(",  size is : ");
                destBuffer.append(new Long(dstFile.length()).toString());
                OLogger.printlnOnLog(OLogger.INFO, destBuffer.toString());
            } catch(Exception e) {
                // it could be removed but no logic is impacted by this error
                OLogger.printlnOnLog(OLogger.INFO, new String("Some error in recording this file size pair"));
            }
        }

        return identical;
    }

    /**
     *  Apply
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException {
        StringBuffer buff = new StringBuffer("ArchiveAction::apply()"); 
        OLogger.debug(buff);
        SystemCall.ExecReturn ret = null;
        String src = getSourceFile(patchLocation);
        String dst = getParentFilePath(oracleHomePath);

        buff = new StringBuffer(" ArchiveAction: src = \"");
        buff.append(src).append("\", dst = \"").append(dst).append("\"");
        OLogger.verbose(this, buff);

        File srcFile = new File(src);

        StringBuffer tmp = new StringBuffer("ArchiveAction::apply() update file ");
        tmp.append(src).append(" to archive file ").append(dst);
        OLogger.debug(tmp);
        boolean ok = true;
        try {
            // A missing or unreadable source makes apply() a silent no-op; applicable() is where
            // that case is reported.
            if (srcFile.exists() && srcFile.canRead()) {
                // When the rule returns false, the ar step is skipped and only logged at debug
                // level.
                boolean cont = Rules.SystemWrite_continue();
                if(cont) {
                    StringBuffer ts = new StringBuffer("Start Archive Action at ");
                    OLogger.logTime(ts);
                    // runArchive writes the patch's object file into the live archive at dst.
                    ret = SystemCall.runArchive(oracleHomePath, src, dst);
                    ts = new StringBuffer("Finish Archive Action at ");
                    OLogger.logTime(ts);
                    ok = ret.isOK();
                    buff = new StringBuffer(ret.toString());
                    OLogger.debug(buff);
                    OLogger.debug(new StringBuffer("ArchiveAction::apply() done"));
                    if(!ok) {
                        buff = new StringBuffer("ArchiveAction::apply() failed: \"");
                        buff.append(ret.getErrorMessage()).append("\"");
                        throw new RuntimeException(buff.toString());
                    }
                }
                else {
                    buff = new StringBuffer("ArchiveAction::apply() skips running command ");
                    buff.append(" on dst ").append(dst).append(" with src ").append(src);
                    OLogger.debug(buff);
                }
            }
        }
        catch(Exception e) {
            // Every failure, including the RuntimeException thrown above, is rethrown with the
            // OUI-67010 message and the original stack trace.
            OLogger.printStackTrace(e);

            String warnMsg = OLogger.getString("OUI-67010", new Object[] {src, dst, ""});
            buff = new StringBuffer("ArchiveAction::apply() failed: \"");
            buff.append(e.getMessage()).append("\"");
            OLogger.debug(buff);

            RuntimeException re = new RuntimeException(warnMsg);
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
        buff = new StringBuffer(" Archive Action done");
        OLogger.verbose(this, buff);
    }

    public String getApplicableDesc(String oracleHomePath, String owningComp) {
        // Here the home is joined directly with the archive name, without archivePath. The stored
        // nonApplicableDesc reason comes first, then a line from message key OUI-67154.
        StringBuffer dst = new StringBuffer(oracleHomePath);
        dst.append(File.separator).append(getArchiveFilename());
        String src = getChildPath();
        String desc = (new StringBuffer()).append(nonApplicableDesc).append("\n").append(OLogger.getString("OUI-67154", new Object[] { owningComp, dst, src})).toString();
        return desc;
    }

    public String getRollbackableDesc(String oracleHomePath, String owningComp) {
        // Full archive path: home, archivePath and archive name. It follows the rollbackable()
        // reason.
        StringBuffer dst = new StringBuffer(oracleHomePath);
        dst.append(File.separator).append(getArchivePath());
        dst.append(File.separator).append(getArchiveFilename());
        String src = getChildPath();
        String desc = (new StringBuffer()).append(nonRollbackableDesc).append("\n").append(OLogger.getString("OUI-67154", new Object[] { owningComp, dst, src})).toString();
        return desc;
    }

    public String getBackupForRollbackDesc(String oracleHomePath) {
        return backupForRollbackFailureDesc;
    }

    public String getFilePathToPropagate(String oracleHomePath) throws RuntimeException {
        // The whole archive file is what gets propagated, not the single member.
        return getParentFilePath(oracleHomePath);
    } 

    public boolean conflictDetectable(String oracleHomePath) {
        StringBuffer buff = new StringBuffer("ArchiveAction::conflictDetectable()  ");
        StringBuffer fbuff = new StringBuffer(getParentFilePath(oracleHomePath));
        String src = fbuff.toString();
        String dst = getChildPath();
        // getParentFilePath always contains separators and so is never empty. The result therefore
        // turns false only when getChildPath() is empty or null, as with an empty objectName.
        boolean tmpB = ((src != null) && !(src.equals("")) && (dst != null) && !(dst.equals("")));
        buff.append(tmpB);
        OLogger.debug(buff);
        return tmpB;
    }
    
    /**
     *   Get the list of file the action touched 
     */
    public String[] filesTouched(String oracleHomePath)
                                 throws RuntimeException {
        // Two entries: the full archive path and the child path with its leading separator, for
        // example {"/h/lib/libx.a", "/abc.o"}.
        String[] filesList = new String[2];
        StringBuffer fbuff = new StringBuffer(getParentFilePath(oracleHomePath));
        String src = fbuff.toString();
        String dst = getChildPath();
        filesList[0] = src;
        filesList[1] = dst;
        return filesList;
    }

    /**
     *   Check if files to be touched by the action conflict with the input actions 
     */
    public String checkConflict(String oracleHomePath, OneOffEntry[] oneoffs)
                                throws RuntimeException {
        String[] filesPath = filesTouched(oracleHomePath);

        try {
            // On a conflict, the entries are joined with ":" and followed by ",", for example
            // "/h/lib/libx.a:/abc.o,". An empty string means no conflict.
            if (ConflictHandler.isFileConflict(oracleHomePath, oneoffs, filesPath)) {
                StringBuffer buff = new StringBuffer();
                for (int fileIter = 0; fileIter < filesPath.length; fileIter++) {
                    buff.append(filesPath[fileIter]);
                    if ((fileIter + 1) != filesPath.length) {
                        buff.append(":");
                    }
                }
                buff.append(",");
                return buff.toString();
            }
        }
        catch(RuntimeException e) {
            throw e;
        }

        return "";
    }


    public void setArchivePath(String archivePath) {
        // Stored as given, without the filterString normalization the constructor applies.
        this.archivePath = archivePath;
    }

    public void setObjectName(String objectName) {
        // Stored as given, without the platform-path conversion the constructor applies.
        this.objectName = objectName;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        // lineNumber is the inherited field set through the superclass constructor.
        this.lineNumber = lineNumber;
    }

    public boolean equals(Object o) {
        // Equal when the archive name, path and object name all match. Line numbers are ignored.
        if((o instanceof ArchiveAction)) {
            String myName = getArchiveName();
            String myPath = getArchivePath();
            String myObj  = getObjectName();

            ArchiveAction aa = (ArchiveAction)o;
            String itName = aa.getArchiveName();
            String itPath = aa.getArchivePath();
            String itObj  = aa.getObjectName();
            if(myName.equals(itName) && myPath.equals(itPath) && myObj.equals(itObj)) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        // Built only from the three string lengths, so equal actions always hash alike, while
        // different names of the same lengths collide. Lengths 5, 6 and 3 give
        // ((17*37+5)*37+6)*37+3 = 868171.
        int result = 17;
        result = 37 * result + objectName.length();
        result = 37 * result + archiveFilename.length();
        result = 37 * result + archivePath.length();
        return result;
    }

    public String getActionName() {
        return "ArchiveAction";
    }

    public String getActionDesc() {
        return "Archive an object file into a library.";
    }

    public String getApplyDescription(String oracleHomePath) {
        return "Replace the object file with patch file.";
    }

    public String getRollbackDescription(String oracleHomePath) {
        return "Replace the object file from the backup.";
    }

    protected String getLocalArchiveCommand(String oracleHomePath) {
        OPatchProperty opp = new OPatchProperty();
        String AR = "";
        try {
            // The configured ar command from OPatchProperty is used when available.
            AR = opp.getArchiveCommand();
        }
        catch (NoSuchMethodException e) {
            // The fallback "ar " ends with a space, so callers appending " -rc" produce "ar  -rc"
            // with two spaces.
            AR = "ar ";
        }
        return AR;
    }
}
