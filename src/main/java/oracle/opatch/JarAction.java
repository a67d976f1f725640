package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;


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

    /**
     * Stays false unless setBuiltFrom101Home is called.
     */
    private boolean builtFrom101 = false;

    /**
     * Each description is set only when its check fails and is never cleared, so a text from an
     * earlier failure stays until a later failure overwrites it.
     */
    private String nonApplicableDesc;
    private String nonRollbackableDesc;
    private String backupForRollbackFailureDesc;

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
        // Leading separators come off both paths, so "/jlib/x.jar/pkg/a/B.class" with jar path
        // "/jlib" still matches. With jar path "jlib" and jar "x.jar", the prefix is "jlib/x.jar/"
        // and the result is "pkg/a/B.class".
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
        // A child path that does not start with the prefix is returned whole, minus its leading
        // separators. The match uses File.separator, so the child path must use the platform's
        // separator.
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
        // A null home gives a path from the root instead of an exception.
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
        String src = getSourceFile(patchLocation);
        String dst = getCompleteFileListPath(oracleHomePath);
        OLogger.debug(new StringBuffer("JarAction::applicable() src = \"").append(src)
                      .append("\", dst = \"").append(dst).append("\""));
        // The jar command is checked before the files, so its absence is reported even when both
        // files are in place.
        if (getJarCommand() == null) {
            nonApplicableDesc = OLogger.getString("OUI-67118",
                                                  new Object[] { OPatchEnv.getJdkLoc() });
            return false;
        }
        File srcFile = new File(src);
        if (!srcFile.isFile() || !srcFile.canRead()) {
            StringBuffer buff = new StringBuffer("Jar Action: Source file \"");
            buff.append(src).append("\" does not exist or is not readable");
            nonApplicableDesc = buff.toString();
            return false;
        }
        File dstFile = new File(dst);
        if (!dstFile.isFile() || !dstFile.canWrite()) {
            StringBuffer buff = new StringBuffer("Jar Action: Destination file \"");
            buff.append(dst).append("\" does not exist or is not writable");
            nonApplicableDesc = buff.toString();
            return false;
        }
        return true;
    }

    /**
     * Describes why the file cannot be put into the jar.
     */
    public String getApplicableDesc(String oracleHomePath, String owningComp)
    {
        StringBuffer buff = new StringBuffer();
        if (nonApplicableDesc != null) {
            buff.append(nonApplicableDesc).append("\n");
        }
        buff.append(OLogger.getString("OUI-67153", new Object[] { owningComp,
            getCompleteFileListPath(oracleHomePath), getChildPath() }));
        return buff.toString();
    }

    /**
     * Puts the patch's file into the jar.
     */
    public void apply(String oracleHomePath, String patchLocation) throws RuntimeException
    {
        String src = getSourceFile(patchLocation);
        String dst = getCompleteFileListPath(oracleHomePath);
        String member = getChildPath();
        OLogger.verbose(this, new StringBuffer(OLogger.getString("OUI-67048",
                                                                 new Object[] { dst, member })));
        // When system writes are turned off, only a report line is logged and the jar is left
        // untouched.
        if (!Rules.SystemWrite_continue()) {
            OLogger.log(OLogger.FINEST, new StringBuffer("REPORT: skip updating \"").append(dst)
                        .append("\" with \"").append(src).append("\"").toString());
            return;
        }
        // jar runs where the member's path starts: <patch>/files/<jar path>/<jar name>
        String runDir = src.substring(0, src.length() - member.length());
        StringBuffer cmd = new StringBuffer(String.valueOf(getJarCommand()));
        cmd.append(" -uf ").append(dst).append(" ").append(member);
        SystemCall.ExecReturn ret = SystemCall.runtimeExec(new String[] { cmd.toString() }, runDir);
        OLogger.debug(new StringBuffer(ret.toString()));
        // A failed jar run stops the apply with the source, the jar and the tool's error message.
        if (!ret.isOK()) {
            throw new RuntimeException(OLogger.getString("OUI-67007",
                new Object[] { src, dst, ret.getErrorMessage() }));
        }
    }

    /**
     * Tells whether the jar can be saved for a restore.
     */
    public boolean restorable(String oracleHomePath, String cookedPatchID)
    {
        File srcFile = new File(getCompleteFileListPath(oracleHomePath));
        if (!srcFile.isFile() || !srcFile.canRead()) {
            return false;
        }
        // The check creates the backup folder if it is missing, so calling it has a side effect on
        // disk.
        File parent = new File(getBackupFile(oracleHomePath, cookedPatchID)).getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        return parent.isDirectory() && parent.canWrite();
    }

    /**
     * Saves the jar for a restore.
     */
    public void backupForRestore(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        File srcFile = new File(getCompleteFileListPath(oracleHomePath));
        // A missing jar is skipped with a debug line rather than treated as an error.
        if (!srcFile.isFile() || !srcFile.canRead()) {
            OLogger.debug(new StringBuffer("JarAction::backupForRestore(): \"")
                          .append(srcFile.getPath()).append("\" not there, do not back up"));
            return;
        }
        SystemCall.backupFile(srcFile, new File(getBackupFile(oracleHomePath, cookedPatchID)));
    }

    /**
     * Describes the jar saved for a restore.
     */
    public String getBackupForRestoreDesc(String oracleHomePath, String patchID)
    {
        return getCompleteFileListPath(oracleHomePath);
    }

    /**
     * Puts the saved jar back into the home.
     */
    public void restore(String oracleHomePath, String sessionID, boolean apply, boolean rollback,
                        String cookedPatchID) throws RuntimeException
    {
        // The saved jar is looked up under sessionID. A missing backup leaves the home's jar as it
        // is, and a failed copy is only warned about, never thrown.
        File srcFile = new File(getBackupFile(oracleHomePath, sessionID));
        File dstFile = new File(getCompleteFileListPath(oracleHomePath));
        try {
            if (srcFile.isFile()) {
                SystemCall.backupFile(srcFile, dstFile);
            }
        }
        catch (RuntimeException e) {
            OLogger.warn("OUI-67004", new Object[] {
                srcFile.toString(), dstFile.toString(), e.getMessage() });
        }
    }

    /**
     * Tells whether the file in the jar can be put back from the patch storage area.
     */
    public boolean rollbackable(String oracleHomePath, String cookedPatchID)
    {
        String src = getRollbackFile(oracleHomePath, cookedPatchID);
        File jar = new File(getCompleteFileListPath(oracleHomePath));
        if (getJarCommand() == null) {
            nonRollbackableDesc = OLogger.getString("OUI-67118",
                                                    new Object[] { OPatchEnv.getJdkLoc() });
            return false;
        }
        // Rollback needs either the saved member or the empty marker left for a member the patch
        // added.
        if (!new File(src).isFile() && !new File(src + "_opatch_" + cookedPatchID).exists()) {
            nonRollbackableDesc = new StringBuffer("Jar Action: Source file \"").append(src)
                .append("\" does not exist").toString();
            return false;
        }
        if (!jar.isFile() || !jar.canWrite()) {
            nonRollbackableDesc = new StringBuffer("Jar Action: Destination file \"")
                .append(jar.getPath()).append("\" does not exist or is not writable").toString();
            return false;
        }
        return true;
    }

    /**
     * Describes why the file in the jar cannot be put back.
     */
    public String getRollbackableDesc(String oracleHomePath, String owningComp)
    {
        StringBuffer buff = new StringBuffer();
        if (nonRollbackableDesc != null) {
            buff.append(nonRollbackableDesc).append("\n");
        }
        buff.append(OLogger.getString("OUI-67153", new Object[] { owningComp,
            getCompleteFileListPath(oracleHomePath), getChildPath() }));
        return buff.toString();
    }

    /**
     * Saves the jar's present file into the patch storage area for a later rollback.
     */
    public void backupForRollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        String jar = getCompleteFileListPath(oracleHomePath);
        String member = getChildPath();
        String dst = getRollbackFile(oracleHomePath, cookedPatchID);
        File dstFile = new File(dst);
        File markerFile = new File(dst + "_opatch_" + cookedPatchID);
        try {
            // the jar's present member is extracted at its path under the rollback area:
            // <storage>/<id>/files/<jar path>/<jar name>/<member>
            String runDir = dst.substring(0, dst.length() - member.length());
            new File(runDir).mkdirs();
            // Copies left by an earlier run are removed first, so the isFile check after
            // extraction sees only what this extraction wrote.
            if (dstFile.exists()) {
                dstFile.delete();
            }
            if (markerFile.exists()) {
                markerFile.delete();
            }
            StringBuffer cmd = new StringBuffer(String.valueOf(getJarCommand()));
            cmd.append(" -xf ").append(jar).append(" ").append(member);
            SystemCall.ExecReturn ret =
                SystemCall.runtimeExec(new String[] { cmd.toString() }, runDir);
            OLogger.debug(new StringBuffer(ret.toString()));
            if (!ret.isOK()) {
                throw new RuntimeException(ret.getErrorMessage());
            }
            // After a successful extraction, no file here means the jar had no such member before
            // the patch.
            if (!dstFile.isFile()) {
                // a new member: an empty marker tells the rollback to take it out of the jar
                SystemCall.createNewFile(markerFile.getPath());
            }
        }
        catch (RuntimeException e) {
            // The text is kept for getBackupForRollbackDesc and the same exception is rethrown.
            backupForRollbackFailureDesc = OLogger.getString("OUI-67003", new Object[] {
                jar, dst, e.getMessage() });
            throw e;
        }
    }

    /**
     * Describes why saving for the rollback failed.
     */
    public String getBackupForRollbackDesc(String oracleHomePath)
    {
        return backupForRollbackFailureDesc;
    }

    /**
     * Puts the saved file back into the jar (or removes a new one).
     */
    public void rollback(String oracleHomePath, String cookedPatchID) throws RuntimeException
    {
        String src = getRollbackFile(oracleHomePath, cookedPatchID);
        String jar = getCompleteFileListPath(oracleHomePath);
        String member = getChildPath();
        if (!Rules.SystemWrite_continue()) {
            OLogger.log(OLogger.FINEST, new StringBuffer("REPORT: skip rolling back \"")
                        .append(member).append("\" in \"").append(jar).append("\"").toString());
            return;
        }
        try {
            // A saved member takes precedence over the marker; with neither present, the jar is
            // left unchanged and only an INFO line is logged.
            if (new File(src).isFile()) {
                // the saved member goes back in, from where its path starts
                OLogger.verbose(this, new StringBuffer(OLogger.getString("OUI-67048",
                                                                         new Object[] { jar, member })));
                String runDir = src.substring(0, src.length() - member.length());
                StringBuffer cmd = new StringBuffer(String.valueOf(getJarCommand()));
                cmd.append(" -uf ").append(jar).append(" ").append(member);
                SystemCall.ExecReturn ret =
                    SystemCall.runtimeExec(new String[] { cmd.toString() }, runDir);
                OLogger.debug(new StringBuffer(ret.toString()));
                if (!ret.isOK()) {
                    throw new RuntimeException(ret.getErrorMessage());
                }
            }
            else if (new File(src + "_opatch_" + cookedPatchID).exists()) {
                // the patch added the member: the jar is written again without it
                removeMember(new File(jar), member.replace(File.separatorChar, '/'));
            }
            else {
                OLogger.log(OLogger.INFO, new StringBuffer("Jar Action: \"").append(src)
                            .append("\" is not in the backup area, \"").append(jar)
                            .append("\" is not changed").toString());
            }
        }
        catch (Exception e) {
            OLogger.printStackTrace(e);
            RuntimeException re = new RuntimeException(OLogger.getString("OUI-67006",
                new Object[] { src, jar, e.getMessage() }));
            // The wrapped exception carries the original stack trace.
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
    }

    /**
     * Writes the jar again without the given entry.
     */
    private static void removeMember(File jar, String entryName) throws IOException
    {
        // The temporary copy sits beside the jar and replaces it only after both streams are
        // closed. A failure while copying entries leaves the jar untouched; the temporary file is
        // left behind.
        File tmp = new File(jar.getPath() + ".opatch_tmp");
        ZipInputStream in = new ZipInputStream(new FileInputStream(jar));
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp));
        try {
            byte[] buf = new byte[8192];
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                // Only the exactly matching entry name is dropped; every other entry, the manifest
                // included, is copied.
                if (e.getName().equals(entryName)) {
                    continue;
                }
                // A fresh entry keeps only the name and time, so the output stream works out sizes
                // and compression itself rather than reusing the source's values.
                ZipEntry copy = new ZipEntry(e.getName());
                copy.setTime(e.getTime());
                out.putNextEntry(copy);
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                out.closeEntry();
            }
        }
        finally {
            in.close();
            out.close();
        }
        SystemCall.copyFile(tmp, jar);
        tmp.delete();
    }

    /**
     * Returns the rollback script lines that undo the action by hand.
     */
    public String getRollbackScriptEntry(String oracleHomePath, String cookedPatchID)
    {
        StringBuffer entry = new StringBuffer("\n");
        // On Windows the entry is only a newline, so no manual steps are written.
        if (OPatchEnv.isWindows()) {
            return entry.toString();
        }
        String jar = getCompleteFileListPath(oracleHomePath);
        String member = getChildPath();
        String src = getRollbackFile(oracleHomePath, cookedPatchID);
        if (new File(src).exists()) {
            // Same as rollback(): change to the folder where the member's path starts, then update
            // the jar from there.
            entry.append("cd ").append(src.substring(0, src.length() - member.length()));
            entry.append("\n").append(String.valueOf(getJarCommand())).append(" -uf ");
            entry.append(jar).append(" ").append(member);
        }
        else if (new File(src + "_opatch_" + cookedPatchID).exists()) {
            // A member added by the patch is deleted from the jar with zip.
            entry.append("zip -d ").append(jar).append(" ").append(member);
        }
        else {
            // With neither a saved member nor a marker, only the jar name and member are written,
            // as a note.
            entry.append(jarName).append(" ").append(member);
        }
        return entry.toString();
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
        return conflictString(oracleHomePath, oneoffs, filesTouched(oracleHomePath));
    }

    /**
     * Tells whether the jar holds the patch's file.
     */
    public boolean verify(String oracleHomePath, String patchLocation) throws IOException
    {
        String src = getSourceFile(patchLocation);
        String jar = getCompleteFileListPath(oracleHomePath);
        File srcFile = new File(src);
        // A missing patch file or jar gives a logged warning and false, not an exception.
        if (!srcFile.exists() || !new File(jar).exists()) {
            OLogger.log(OLogger.WARNING, new StringBuffer("Jar Action: \"").append(src)
                        .append("\" or \"").append(jar).append("\" does not exist.  Can't verify.")
                        .toString());
            return false;
        }
        ZipFile zip = new ZipFile(jar);
        try {
            // An absent entry counts as a verification failure, just like differing content.
            ZipEntry entry = zip.getEntry(getChildPath().replace(File.separatorChar, '/'));
            if (entry == null) {
                printVerificationFailure(this, src, jar);
                return false;
            }
            InputStream srcStream = new FileInputStream(srcFile);
            InputStream dstStream = zip.getInputStream(entry);
            boolean identical;
            try {
                // Both streams are closed even when the comparison throws.
                identical = fileCompare(srcStream, dstStream);
            }
            finally {
                srcStream.close();
                dstStream.close();
            }
            if (!identical) {
                printVerificationFailure(this, src, jar);
            }
            return identical;
        }
        finally {
            zip.close();
        }
    }

    /**
     * Returns the jar saved for a restore: {@code <storage>/<cookedPatchID>/backup/<jar path>/<jar name>}.
     */
    private String getBackupFile(String oracleHomePath, String cookedPatchID)
    {
        return getCompleteFileListPath(OPatchEnv.getBackupDirectoryPath(oracleHomePath,
                                                                        cookedPatchID));
    }

    /**
     * Returns the member saved for a rollback: {@code <storage>/<cookedPatchID>/files/<childName>}
     * (a new member leaves an empty marker there, named with "_opatch_&lt;cookedPatchID&gt;" added).
     */
    private String getRollbackFile(String oracleHomePath, String cookedPatchID)
    {
        StringBuffer buff = new StringBuffer(
            OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
        buff.append(File.separator).append(childName);
        return buff.toString();
    }

    /**
     * Returns the jar command: that of the JDK (-jdk, by default the home's jdk folder), else the
     * first jar on the PATH; null when there is none.
     */
    protected static String getJarCommand()
    {
        String jdk = OPatchEnv.getJdkLoc();
        String name = OPatchEnv.isWindows() ? "jar.exe" : "jar";
        // The JDK's bin/jar comes first. Otherwise the OPatch.PATH system property is searched,
        // falling back to the PATH environment variable when it is unset or empty.
        if (OPatchEnv.isJarCommandAvailable(jdk)) {
            return jdk + File.separator + "bin" + File.separator + name;
        }
        String path = System.getProperty("OPatch.PATH");
        if (path == null || path.equals("")) {
            path = System.getenv("PATH");
        }
        // A null path yields no tokens, so the method returns null.
        StringTokenizer st = new StringTokenizer((path == null) ? "" : path, File.pathSeparator);
        while (st.hasMoreTokens()) {
            File f = new File(st.nextToken(), name);
            // Only a regular file that may be executed is taken; the first match along the path
            // wins.
            if (f.isFile() && f.canExecute()) {
                return f.getPath();
            }
        }
        return null;
    }

    /**
     * Two jar actions are equal when they put the same file into the same jar.
     */
    public boolean equals(Object o)
    {
        if (o instanceof JarAction) {
            JarAction ja = (JarAction) o;
            // The comparison treats two nulls as equal, so actions with unset fields can still
            // match.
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
        // Hashes the same three fields that equals compares, so equal actions get equal hash
        // codes.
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
