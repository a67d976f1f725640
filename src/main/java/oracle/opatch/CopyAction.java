package oracle.opatch;

import java.io.File;
import java.io.IOException;

import oracle.opatch.opatchprereq.ConflictHandler;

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
        throw new UnsupportedOperationException("not joined yet: step 5");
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
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Describes why the file cannot be copied.
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Copies the patch's file into the home.
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Tells whether the file in the home can be saved for a restore.
     */
    public boolean restorable(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Saves the file in the home for a restore.
     */
    public void backupForRestore(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Describes the file saved for a restore.
     */
    public String getBackupForRestoreDesc(String oracleHomePath, String patchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Puts the saved file back into the home.
     */
    public void restore(String oracleHomePath, String sessionID, boolean apply, boolean rollback,
                        String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Tells whether the copy can be undone from the patch storage area.
     */
    public boolean rollbackable(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 6");
    }

    /**
     * Describes why the copy cannot be undone.
     */
    public String getRollbackableDesc(String oracleHomePath, String owningComp)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Saves the file in the home into the patch storage area for a later rollback.
     */
    public void backupForRollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Describes why saving the file for the rollback failed.
     */
    public String getBackupForRollbackDesc(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Puts the file saved in the patch storage area back into the home (or removes a new file).
     */
    public void rollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 6");
    }

    /**
     * Returns the rollback script lines that undo the copy by hand.
     */
    public String getRollbackScriptEntry(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Tells whether the copy names a file in the home.
     */
    public boolean conflictDetectable(String oracleHomePath)
    {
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
        String[] filesPath = filesTouched(oracleHomePath);
        if (ConflictHandler.isFileConflict(oracleHomePath, oneoffs, filesPath)) {
            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < filesPath.length; i++) {
                buff.append(filesPath[i]);
                if ((i + 1) != filesPath.length) {
                    buff.append(":");
                }
            }
            buff.append(",");
            return buff.toString();
        }
        return "";
    }

    /**
     * Tells whether the file in the home is the patch's file.
     */
    public boolean verify(String oracleHomePath, String patchLocation) throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Two copy actions are equal when they copy the same file to the same place.
     */
    public boolean equals(Object o)
    {
        if (o instanceof CopyAction) {
            CopyAction ca = (CopyAction) o;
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
