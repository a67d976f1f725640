package oracle.opatch;

import java.io.File;
import java.io.IOException;

import oracle.opatch.opatchprereq.ConflictHandler;

/**
 * An action that puts a file of the patch (a class file, most often) into a jar of the home.
 */
public class JarAction extends PatchAction implements Applicable, Restorable, Rollbackable,
        RemoteShellPropagate, ConflictDetectable, Verifiable
{
    /** Name of the jar, e.g. "x.jar". */
    private String jarName;

    /** Folder of the jar, relative to the home, e.g. "jlib". */
    private String jarPath;

    /**
     * Path of the patch's file relative to the patch's files folder, e.g.
     * "jlib/x.jar/pkg/a/B.class".
     */
    private String childName;

    private boolean builtFrom101 = false;

    /**
     * Creates a jar action.
     *
     * @param pc the owning component (may be null)
     * @param jarName the name of the jar
     * @param jarPath the folder of the jar, relative to the home
     * @param childName the path of the patch's file under the patch's files folder
     * @param lineNumber the position of the action in the actions file
     */
    protected JarAction(PatchComponent pc, String jarName, String jarPath, String childName,
                        int lineNumber)
    {
        super(pc, lineNumber);
        this.jarName = jarName;
        this.jarPath = jarPath;
        this.childName = childName;
    }

    /**
     * Returns the name of the jar.
     */
    public String getJarName()
    {
        return jarName;
    }

    /**
     * Returns the path of the file inside the jar: the patch's file path without the leading
     * jar folder and jar name, e.g. "pkg/a/B.class".
     */
    public String getChildPath()
    {
        String temp = childName;
        while (temp.startsWith(File.separator)) {
            temp = temp.substring(File.separator.length());
        }
        String path = (jarPath == null) ? "" : jarPath;
        while (path.startsWith(File.separator)) {
            path = path.substring(File.separator.length());
        }
        StringBuffer prefix = new StringBuffer();
        if (!path.equals("")) {
            prefix.append(path).append(File.separator);
        }
        prefix.append(jarName).append(File.separator);
        if (temp.startsWith(prefix.toString())) {
            temp = temp.substring(prefix.length());
        }
        return temp;
    }

    /**
     * Returns the jar in the home: {@code <oracleHomePath>/<jarPath>/<jarName>}.
     *
     * @param oracleHomePath the home (or a literal placeholder for it)
     */
    public String getCompleteFileListPath(String oracleHomePath)
    {
        if (oracleHomePath == null) {
            oracleHomePath = File.separator;
        }
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator).append(jarPath);
        buff.append(File.separator).append(jarName);
        return buff.toString();
    }

    /**
     * Returns the patch's file that goes into the jar: {@code <patchPath>/files/<childName>}.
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
        buff.append(File.separator).append(childName);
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
     * Returns the jar in the home, to copy to the other nodes.
     */
    public String getFilePathToPropagate(String oracleHomePath) throws RuntimeException
    {
        return getCompleteFileListPath(oracleHomePath);
    }

    /**
     * Tells whether the patch's file can be put into the jar.
     */
    public boolean applicable(String oracleHomePath, String patchLocation)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Describes why the file cannot be put into the jar.
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Puts the patch's file into the jar.
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Tells whether the jar can be saved for a restore.
     */
    public boolean restorable(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Saves the jar for a restore.
     */
    public void backupForRestore(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Describes the jar saved for a restore.
     */
    public String getBackupForRestoreDesc(String oracleHomePath, String patchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Puts the saved jar back into the home.
     */
    public void restore(String oracleHomePath, String sessionID, boolean apply, boolean rollback,
                        String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Tells whether the file in the jar can be put back from the patch storage area.
     */
    public boolean rollbackable(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 6");
    }

    /**
     * Describes why the file in the jar cannot be put back.
     */
    public String getRollbackableDesc(String oracleHomePath, String owningComp)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Saves the jar's present file into the patch storage area for a later rollback.
     */
    public void backupForRollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Describes why saving for the rollback failed.
     */
    public String getBackupForRollbackDesc(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Puts the saved file back into the jar (or removes a new one).
     */
    public void rollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        throw new UnsupportedOperationException("not joined yet: step 6");
    }

    /**
     * Returns the rollback script lines that undo the action by hand.
     */
    public String getRollbackScriptEntry(String oracleHomePath, String cookedPatchID)
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Tells whether the action names a jar and a file in it.
     */
    public boolean conflictDetectable(String oracleHomePath)
    {
        String child = getChildPath();
        return jarName != null && !jarName.equals("") && child != null && !child.equals("");
    }

    /**
     * Returns the files that the action touches: the jar in the home and the path in the jar.
     */
    public String[] filesTouched(String oracleHomePath) throws RuntimeException
    {
        String[] filesList = new String[2];
        filesList[0] = getCompleteFileListPath(oracleHomePath);
        filesList[1] = getChildPath();
        return filesList;
    }

    /**
     * Returns the touched files joined by ":" and followed by "," when another patch touches
     * them too, else "".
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
     * Tells whether the jar holds the patch's file.
     */
    public boolean verify(String oracleHomePath, String patchLocation) throws IOException
    {
        throw new UnsupportedOperationException("not joined yet: step 5");
    }

    /**
     * Two jar actions are equal when they put the same file into the same jar.
     */
    public boolean equals(Object o)
    {
        if (o instanceof JarAction) {
            JarAction ja = (JarAction) o;
            return same(jarName, ja.jarName) && same(jarPath, ja.jarPath)
                   && same(childName, ja.childName);
        }
        return false;
    }

    /**
     * Hash code consistent with equals.
     */
    public int hashCode()
    {
        int result = 17;
        result = 37 * result + (jarName == null ? 0 : jarName.hashCode());
        result = 37 * result + (jarPath == null ? 0 : jarPath.hashCode());
        result = 37 * result + (childName == null ? 0 : childName.hashCode());
        return result;
    }

    private static boolean same(String a, String b)
    {
        return (a == null) ? (b == null) : a.equals(b);
    }
}
