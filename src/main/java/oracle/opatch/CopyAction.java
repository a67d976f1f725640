package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;


/**
 * An action that copies a file of the patch into the home, replacing the file there or
 * creating a new one.
 */
public class CopyAction extends PatchAction implements Applicable, Restorable, Rollbackable,
        RemoteShellPropagate, ConflictDetectable, Verifiable
{
    /** Name of the file, e.g. "libx.so". */
    private String copyName;

    /** Folder of the file, relative to the home, e.g. "lib". */
    private String copyPath;

    /** Path of the file relative to the home and to the patch's files folder, e.g. "lib/libx.so". */
    private String filename;

    /** Folder that holds the patch's files; set when the actions file is read. */
    protected String patchFilesLocation = "";

    private boolean builtFrom101 = false;

    /**
     * The reason fields are set only when a check fails and are never cleared here, so a later
     * successful check leaves the earlier reason in place.
     */
    private String nonApplicableDesc;
    private String nonRollbackableDesc;
    private String backupForRollbackFailureDesc;

    /**
     * Creates a copy action.
     *
     * @param pc the owning component (may be null)
     * @param copyName the name of the file
     * @param copyPath the folder of the file, relative to the home
     * @param filename the path of the file relative to the home
     * @param lineNumber the position of the action in the actions file
     */
    protected CopyAction(PatchComponent pc, String copyName, String copyPath, String filename,
                         int lineNumber)
    {
        super(pc, lineNumber);
        this.copyName = copyName;
        this.copyPath = copyPath;
        this.filename = filename;
    }

    /**
     * Returns the name of the copied file.
     */
    public String getCopyName()
    {
        return copyName;
    }

    /**
     * Returns the path of the copied file relative to the home.
     */
    public String getFilename()
    {
        return filename;
    }

    /**
     * Returns the file of the patch that is copied, under the folder that the patch's files
     * were read from.
     */
    public String getSourceFile()
    {
        // patchFilesLocation starts as "", so until it is set the result begins with the
        // separator, e.g. "/lib/libx.so".
        StringBuffer buff = new StringBuffer(patchFilesLocation);
        buff.append(File.separator).append(filename);
        return buff.toString();
    }

    /**
     * Returns the file of the patch that is copied: {@code <patchPath>/files/<filename>}.
     *
     * @param patchPath the patch folder
     */
    public String getSourceFile(String patchPath)
    {
        // A null patch folder becomes the root, e.g. filename "lib/libx.so" gives
        // "//files/lib/libx.so" on Unix.
        if (patchPath == null) {
            patchPath = File.separator;
        }
        StringBuffer buff = new StringBuffer(patchPath);
        buff.append(File.separator).append("files");
        buff.append(File.separator).append(filename);
        return buff.toString();
    }

    /**
     * Returns the copied file in the home: {@code <oracleHomePath>/<filename>}.
     *
     * @param oracleHomePath the home
     */
    public String getParentFilePath(String oracleHomePath)
    {
        // A null home becomes the root, e.g. "//lib/libx.so" on Unix.
        if (oracleHomePath == null) {
            oracleHomePath = File.separator;
        }
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator).append(filename);
        return buff.toString();
    }

    /**
     * Tells whether the action was rebuilt from the inventory of an older home layout.
     */
    protected boolean isBuiltFrom101Home()
    {
        return builtFrom101;
    }

    /**
     * Marks the action as rebuilt from the inventory of an older home layout.
     */
    protected void setBuiltFrom101Home(boolean value)
    {
        builtFrom101 = value;
    }

    /**
     * Tells whether the copy creates a file that the home did not have.
     */
    public boolean isNewFile(String oracleHomePath, String cookedPatchID, boolean beforeApply)
    {
        // Before apply, newness is read from the home itself; after apply the file exists, so only
        // the marker written by backupForRollback can tell.
        if (beforeApply) {
            return !(new File(getParentFilePath(oracleHomePath)).exists());
        }
        return new File(getNewFileMarker(oracleHomePath, cookedPatchID)).exists();
    }

    /**
     * Returns the file in the rollback area that holds the home's file as it was before the
     * patch: {@code <storage>/<cookedPatchID>/files/<filename>}.
     */
    private String getRollbackFile(String oracleHomePath, String cookedPatchID)
    {
        StringBuffer buff = new StringBuffer(
            OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
        buff.append(File.separator).append(filename);
        return buff.toString();
    }

    /**
     * Returns the empty file that marks the copied file as new to the home:
     * {@code <storage>/<cookedPatchID>/files/<filename>_opatch_<cookedPatchID>}.
     */
    private String getNewFileMarker(String oracleHomePath, String cookedPatchID)
    {
        StringBuffer buff = new StringBuffer(getRollbackFile(oracleHomePath, cookedPatchID));
        // Example: filename "lib/libx.so" and cookedPatchID "12345" give "<rollback
        // folder>/lib/libx.so_opatch_12345".
        buff.append("_opatch_").append(cookedPatchID);
        return buff.toString();
    }

    /**
     * Returns the copy of the home's file in the backup area:
     * {@code <storage>/<cookedPatchID>/backup/<filename>}.
     */
    private String getBackupFile(String oracleHomePath, String cookedPatchID)
    {
        StringBuffer buff = new StringBuffer(
            OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
        buff.append(File.separator).append(filename);
        return buff.toString();
    }

    /**
     * Returns the copied file in the home, to copy to the other nodes.
     */
    public String getFilePathToPropagate(String oracleHomePath) throws RuntimeException
    {
        return getParentFilePath(oracleHomePath);
    }

    /**
     * Tells whether the patch's file can be copied into the home.
     */
    public boolean applicable(String oracleHomePath, String patchLocation)
    {
        String src = getSourceFile(patchLocation);
        File srcFile = new File(src);
        File dstFile = new File(getParentFilePath(oracleHomePath));
        OLogger.debug(new StringBuffer("CopyAction::applicable() src = \"").append(src)
                      .append("\", dst = \"").append(dstFile.getPath()).append("\""));
        if (!srcFile.isFile() || !srcFile.canRead()) {
            StringBuffer buff = new StringBuffer("Copy Action: Source file \"");
            buff.append(src).append("\" does not exist or is not readable");
            nonApplicableDesc = buff.toString();
            return false;
        }
        // An existing destination is accepted when it is not a folder and can be written.
        if (dstFile.exists()) {
            if (dstFile.isDirectory() || !dstFile.canWrite()) {
                StringBuffer buff = new StringBuffer("Copy Action: Destination file \"");
                buff.append(dstFile.getPath()).append("\" is a directory or is not writable");
                nonApplicableDesc = buff.toString();
                return false;
            }
            return true;
        }
        // a new file: its nearest existing folder must be writable
        File parent = dstFile.getParentFile();
        // Walks up to the nearest folder that exists; e.g. for "<home>/lib/new/libx.so" with no
        // "lib/new", "<home>/lib" is the folder checked.
        while (parent != null && !parent.exists()) {
            parent = parent.getParentFile();
        }
        if (parent == null || !parent.isDirectory() || !parent.canWrite()) {
            StringBuffer buff = new StringBuffer("Copy Action: Destination folder of \"");
            buff.append(dstFile.getPath()).append("\" is not writable");
            nonApplicableDesc = buff.toString();
            return false;
        }
        return true;
    }

    /**
     * Describes why the file cannot be copied.
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        StringBuffer buff = new StringBuffer();
        if (nonApplicableDesc != null) {
            buff.append(nonApplicableDesc).append("\n");
        }
        buff.append(OLogger.getString("OUI-67152", new Object[] { owningComp,
            getSourceFile(), getParentFilePath(oracleHomePath) }));
        return buff.toString();
    }

    /**
     * Copies the patch's file into the home.
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException
    {
        String src = getSourceFile(patchLocation);
        String dst = getParentFilePath(oracleHomePath);
        OLogger.verbose(this, new StringBuffer(OLogger.getString("OUI-67047",
                                                                 new Object[] { dst })));
        // When this is false nothing is written; the skip is logged only at FINEST and apply
        // returns as if the copy had succeeded.
        if (!Rules.SystemWrite_continue()) {
            OLogger.log(OLogger.FINEST, new StringBuffer("REPORT: skip copying \"").append(src)
                        .append("\" to \"").append(dst).append("\"").toString());
            return;
        }
        try {
            SystemCall.copyFile(new File(src), new File(dst));
        }
        catch (RuntimeException e) {
            OLogger.printStackTrace(e);
            RuntimeException re = new RuntimeException(OLogger.getString("OUI-67008",
                new Object[] { src, dst, e.getMessage() }));
            // The new exception takes over the failed copy's stack trace but not the exception
            // itself as cause; its message is kept only inside the text.
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
    }

    /**
     * Tells whether the file in the home can be saved for a restore.
     */
    public boolean restorable(String oracleHomePath, String cookedPatchID)
    {
        // A file that is not in the home yet needs no backup, so a new file is restorable too.
        File dstFile = new File(getBackupFile(oracleHomePath, cookedPatchID));
        // This check has a side effect: the backup folder is created if missing, and the mkdirs
        // result is ignored because the tests below decide.
        File parent = dstFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        return parent.isDirectory() && parent.canWrite();
    }

    /**
     * Saves the file in the home for a restore.
     */
    public void backupForRestore(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        File srcFile = new File(getParentFilePath(oracleHomePath));
        // A missing file, or a folder at that path, counts as new and gets no backup, so restore
        // later finds nothing and leaves the home alone.
        if (!srcFile.isFile()) {
            OLogger.debug(new StringBuffer("CopyAction::backupForRestore(): \"")
                          .append(srcFile.getPath()).append("\" is new, nothing to back up"));
            return;
        }
        SystemCall.backupFile(srcFile, new File(getBackupFile(oracleHomePath, cookedPatchID)));
    }

    /**
     * Describes the file saved for a restore.
     */
    public String getBackupForRestoreDesc(String oracleHomePath, String patchID)
    {
        return getParentFilePath(oracleHomePath);
    }

    /**
     * Puts the saved file back into the home.
     */
    public void restore(String oracleHomePath, String sessionID, boolean apply, boolean rollback,
                        String cookedPatchID) throws RuntimeException
    {
        // The backup is looked up under sessionID, so this must be the same ID that was given to
        // backupForRestore as cookedPatchID.
        File srcFile = new File(getBackupFile(oracleHomePath, sessionID));
        File dstFile = new File(getParentFilePath(oracleHomePath));
        try {
            // Without a backup nothing is put back; a file that was new to the home stays in
            // place.
            if (srcFile.isFile()) {
                SystemCall.backupFile(srcFile, dstFile);
            }
        }
        catch (RuntimeException e) {
            // A failed copy back is only logged as a warning and is not thrown.
            OLogger.warn("OUI-67004", new Object[] {
                srcFile.toString(), dstFile.toString(), e.getMessage() });
        }
    }

    /**
     * Tells whether the copy can be undone from the patch storage area.
     */
    public boolean rollbackable(String oracleHomePath, String cookedPatchID)
    {
        File srcFile = new File(getRollbackFile(oracleHomePath, cookedPatchID));
        File dstFile = new File(getParentFilePath(oracleHomePath));
        StringBuffer buff = new StringBuffer("Copy Action: ");
        // Either the saved file or the new-file marker must exist; with neither there is nothing
        // to roll back to.
        if (srcFile.exists()) {
            if (srcFile.isDirectory() || !srcFile.canRead()) {
                buff.append("Source file \"").append(srcFile.getPath());
                nonRollbackableDesc = buff.append("\" is a directory or is not readable").toString();
                return false;
            }
        }
        else if (!new File(getNewFileMarker(oracleHomePath, cookedPatchID)).exists()) {
            buff.append("Source file \"").append(srcFile.getPath());
            nonRollbackableDesc = buff.append("\" does not exist").toString();
            return false;
        }
        File parent = dstFile.getParentFile();
        // The destination's folder is checked only when it exists; a missing folder does not block
        // the rollback.
        if (dstFile.isDirectory() || (dstFile.exists() && !dstFile.canWrite())
            || (parent.exists() && !parent.canWrite())) {
            buff.append("Destination file \"").append(dstFile.getPath());
            nonRollbackableDesc = buff.append("\" is a directory or is not writable").toString();
            return false;
        }
        return true;
    }

    /**
     * Describes why the copy cannot be undone.
     */
    public String getRollbackableDesc(String oracleHomePath, String owningComp)
    {
        StringBuffer buff = new StringBuffer();
        if (nonRollbackableDesc != null) {
            buff.append(nonRollbackableDesc).append("\n");
        }
        buff.append(OLogger.getString("OUI-67152", new Object[] { owningComp,
            filename, getParentFilePath(oracleHomePath) }));
        return buff.toString();
    }

    /**
     * Saves the file in the home into the patch storage area for a later rollback.
     */
    public void backupForRollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        File srcFile = new File(getParentFilePath(oracleHomePath));
        String dst = getRollbackFile(oracleHomePath, cookedPatchID);
        File dstFile = new File(dst);
        File markerFile = new File(getNewFileMarker(oracleHomePath, cookedPatchID));
        try {
            if (srcFile.isFile()) {
                // the file the patch replaces is saved at its path under the rollback area
                if (markerFile.exists()) {
                    markerFile.delete();
                }
                SystemCall.backupFile(srcFile, dstFile);
            }
            else {
                // a new file: an empty marker tells the rollback to remove it
                if (dstFile.exists()) {
                    dstFile.delete();
                }
                SystemCall.createNewFile(markerFile.getPath());
            }
        }
        catch (RuntimeException e) {
            // The message is kept for getBackupForRollbackDesc, and the same exception is then
            // rethrown.
            backupForRollbackFailureDesc = OLogger.getString("OUI-67003", new Object[] {
                srcFile.getPath(), dst, e.getMessage() });
            throw e;
        }
    }

    /**
     * Describes why saving the file for the rollback failed.
     */
    public String getBackupForRollbackDesc(String oracleHomePath)
    {
        return backupForRollbackFailureDesc;
    }

    /**
     * Puts the file saved in the patch storage area back into the home (or removes a new file).
     */
    public void rollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        File srcFile = new File(getRollbackFile(oracleHomePath, cookedPatchID));
        File dstFile = new File(getParentFilePath(oracleHomePath));
        if (!Rules.SystemWrite_continue()) {
            OLogger.log(OLogger.FINEST, new StringBuffer("REPORT: skip rolling back \"")
                        .append(dstFile.getPath()).append("\"").toString());
            return;
        }
        // The saved file is checked before the marker; with neither, the home's file is left
        // unchanged and only an INFO line is logged.
        if (srcFile.isFile()) {
            OLogger.verbose(this, new StringBuffer(OLogger.getString("OUI-67047",
                new Object[] { dstFile.getPath() })));
            try {
                SystemCall.copyFile(srcFile, dstFile);
            }
            catch (RuntimeException e) {
                OLogger.printStackTrace(e);
                RuntimeException re = new RuntimeException(OLogger.getString("OUI-67008",
                    new Object[] { srcFile.getPath(), dstFile.getPath(), e.getMessage() }));
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
        }
        else if (new File(getNewFileMarker(oracleHomePath, cookedPatchID)).exists()) {
            // the patch added the file: it goes
            if (dstFile.exists() && !dstFile.delete()) {
                throw new RuntimeException(new StringBuffer("Copy Action: cannot remove the new file \"")
                                           .append(dstFile.getPath()).append("\"").toString());
            }
        }
        else {
            OLogger.log(OLogger.INFO, new StringBuffer("Copy Action: \"").append(srcFile.getPath())
                        .append("\" is not in the backup area, \"").append(dstFile.getPath())
                        .append("\" is not changed").toString());
        }
    }

    /**
     * Returns the rollback script lines that undo the copy by hand.
     */
    public String getRollbackScriptEntry(String oracleHomePath, String cookedPatchID)
    {
        StringBuffer entry = new StringBuffer("\n");
        // On Windows the entry is just a line break, with no command.
        if (OPatchEnv.isWindows()) {
            return entry.toString();
        }
        String dst = getParentFilePath(oracleHomePath);
        String src = getRollbackFile(oracleHomePath, cookedPatchID);
        // Example entries: "cp -p <saved file> <home>/lib/libx.so" puts the old file back, "rm -f
        // <home>/lib/libx.so" removes a new one, and with neither the bare path is written.
        if (new File(src).exists()) {
            entry.append("cp -p ").append(src).append(" ").append(dst);
        }
        else if (new File(getNewFileMarker(oracleHomePath, cookedPatchID)).exists()) {
            entry.append("rm -f ").append(dst);
        }
        else {
            entry.append(dst);
        }
        return entry.toString();
    }

    /**
     * Tells whether the copy names a file in the home.
     */
    public boolean conflictDetectable(String oracleHomePath)
    {
        // Without a file name there is nothing to compare, so a null or empty filename opts out of
        // conflict checks.
        return filename != null && !filename.equals("");
    }

    /**
     * Returns the one file that the copy touches: the file in the home.
     */
    public String[] filesTouched(String oracleHomePath) throws RuntimeException
    {
        String[] filesList = new String[1];
        filesList[0] = getParentFilePath(oracleHomePath);
        return filesList;
    }

    /**
     * Returns the touched file followed by "," when another patch touches it too, else "".
     */
    public String checkConflict(String oracleHomePath, OneOffEntry[] oneoffs) throws RuntimeException
    {
        return conflictString(oracleHomePath, oneoffs, filesTouched(oracleHomePath));
    }

    /**
     * Tells whether the file in the home is the patch's file.
     */
    public boolean verify(String oracleHomePath, String patchLocation) throws IOException
    {
        String src = getSourceFile(patchLocation);
        String dst = getParentFilePath(oracleHomePath);
        File srcFile = new File(src);
        File dstFile = new File(dst);
        // A missing file returns false without printVerificationFailure; only differing contents
        // are reported that way.
        if (!srcFile.exists() || !dstFile.exists()) {
            OLogger.log(OLogger.WARNING, new StringBuffer("Copy Action: \"").append(src)
                        .append("\" or \"").append(dst).append("\" does not exist.  Can't verify.")
                        .toString());
            return false;
        }
        InputStream srcStream = new FileInputStream(srcFile);
        InputStream dstStream = new FileInputStream(dstFile);
        boolean identical;
        try {
            identical = fileCompare(srcStream, dstStream);
        }
        finally {
            srcStream.close();
            dstStream.close();
        }
        if (!identical) {
            printVerificationFailure(this, src, dst);
        }
        return identical;
    }

    /**
     * Two copy actions are equal when they copy the same file to the same place.
     */
    public boolean equals(Object o)
    {
        if (o instanceof CopyAction) {
            CopyAction ca = (CopyAction) o;
            // Only the three path fields count; the owning component, the line number and
            // patchFilesLocation are ignored, so the same copy in two patches compares equal.
            return same(copyName, ca.copyName) && same(copyPath, ca.copyPath)
                   && same(filename, ca.filename);
        }
        return false;
    }

    /**
     * Hash code consistent with equals.
     */
    public int hashCode()
    {
        // Uses the same three fields as equals, with null counted as 0, so equal actions get equal
        // hash codes.
        int result = 17;
        result = 37 * result + (copyName == null ? 0 : copyName.hashCode());
        result = 37 * result + (copyPath == null ? 0 : copyPath.hashCode());
        result = 37 * result + (filename == null ? 0 : filename.hashCode());
        return result;
    }

    private static boolean same(String a, String b)
    {
        return (a == null) ? (b == null) : a.equals(b);
    }
}
