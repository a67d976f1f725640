package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;

import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;
import oracle.opatch.opatchprereq.PrereqSet;
import oracle.opatch.opatchutil.OPatchUtilHelper;

/**
 * Helpers that the sessions share: the files read and written around a patching session (the
 * -idfile list, a patch's SQL property file, the home's online property file, the session
 * properties), the hot (online) and regular patches of a set, the make actions of a set of
 * patches, the product checks of a stand-alone home, the SQL and script runs, and the clean-up
 * of the area where patch zips are extracted.
 */
public class OPatchSessionHelper
{
    /**
     * The suffix of the online property file's keys: "&lt;patchID&gt;_ONLINE_SID" holds the
     * comma-separated SIDs the online patch is applied to.
     */
    private static final String ONLINE_SID_SUFFIX = "_ONLINE_SID";

    // ------------------------------------------------------------------ files

    /**
     * Returns the whole content of the text file; a file that cannot be read is thrown as a
     * RuntimeException naming it.
     */
    public static String readTextFile(String filePath)
    {
        StringBuffer content = new StringBuffer();
        Reader reader = null;
        try
        {
            // FileReader decodes with the platform's default charset.
            reader = new FileReader(filePath);
            char[] buf = new char[4096];
            int n;
            // read returns -1 at the end of the file, which ends the loop.
            while ((n = reader.read(buf)) > 0)
            {
                content.append(buf, 0, n);
            }
        }
        catch (IOException e)
        {
            StringBuffer buff = new StringBuffer("Unable to read file \"");
            buff.append(filePath).append("\": ").append(e.getMessage());
            RuntimeException re = new RuntimeException(buff.toString());
            // The read failure's stack trace is kept, so the log points at the I/O call rather
            // than here.
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    // nothing more to do
                }
            }
        }
        return content.toString();
    }

    /**
     * Removes the folder where patch zips were extracted during this run
     * (OPatchEnv.getPatchUnzipLocation()), with everything in it. Does nothing when no home is
     * known or the folder is not there; a file that cannot be removed is left in place.
     */
    public static void cleanupPatchUnzipArea()
    {
        String home = OPatchEnv.getOracleHome();
        if (home == null || home.equals(""))
        {
            return;
        }
        File unzipArea = new File(OPatchEnv.getPatchUnzipLocation());
        if (unzipArea.exists())
        {
            OLogger.debug(new StringBuffer("Removing the patch unzip area \"")
                          .append(unzipArea.getPath()).append("\""));
            deleteTree(unzipArea);
        }
    }

    /**
     * Deletes a file or a folder with everything under it; a link is removed, not followed.
     */
    private static void deleteTree(File f)
    {
        // A link is removed as it stands and never listed, so deleting the unzip area cannot reach
        // files outside it through a link to a folder.
        File[] children = isLink(f) ? null : f.listFiles();
        if (children != null)
        {
            for (int i = 0; i < children.length; i++)
            {
                deleteTree(children[i]);
            }
        }
        // Children go first because a folder is removed only when it is empty; the result of
        // delete is ignored, so a file or folder that cannot be removed stays, and so does every
        // folder above it.
        f.delete();
    }

    /**
     * Tells whether the path is a symbolic link.
     */
    private static boolean isLink(File f)
    {
        return java.nio.file.Files.isSymbolicLink(f.toPath());
    }

    /**
     * Reads a properties file; returns null when it is not there or cannot be read.
     */
    private static Properties loadProperties(File f)
    {
        // Checked first, so a missing or unreadable file gives null without an exception.
        if (f == null || !f.isFile() || !f.canRead())
        {
            return null;
        }
        Properties prop = new Properties();
        InputStream in = null;
        try
        {
            in = new FileInputStream(f);
            prop.load(in);
        }
        catch (IOException e)
        {
            // A read failure is logged and gives null, the same result as a missing file.
            OLogger.printStackTrace(e);
            return null;
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    // nothing more to do
                }
            }
        }
        return prop;
    }

    /**
     * Returns the SQL properties recorded for the (cooked) patch ID in the home's patch storage
     * (RUNSQL: "true", "false" or "unknown"; SID: the SIDs the SQL ran on), or null when the
     * patch has no such file.
     */
    public static Properties getSqlPropertyFromFile(String oracleHomePath, String cookedPatchID)
    {
        return loadProperties(
            new File(OPatchEnv.getSqlPropertyFilePath(oracleHomePath, cookedPatchID)));
    }

    /**
     * Writes the SQL properties of the (cooked) patch ID into the home's patch storage,
     * replacing what was there; a failure is thrown as a RuntimeException naming the file.
     */
    public static void setSqlPropertyToFile(Properties prop, String oracleHomePath,
                                            String cookedPatchID)
    {
        String path = OPatchEnv.getSqlPropertyFilePath(oracleHomePath, cookedPatchID);
        File f = new File(path);
        OutputStream out = null;
        try
        {
            File parent = f.getParentFile();
            // The isDirectory test is needed because mkdirs returns false for a folder that is
            // already there, which would otherwise be thrown as a failure.
            if (parent != null && !parent.isDirectory() && !parent.mkdirs())
            {
                throw new IOException("cannot create the folder \"" + parent.getPath() + "\"");
            }
            // FileOutputStream truncates the file, so the properties replace the old content
            // completely.
            out = new FileOutputStream(f);
            prop.store(out, "SQL state of the patch");
        }
        catch (IOException e)
        {
            StringBuffer buff = new StringBuffer("Unable to write the SQL property file \"");
            buff.append(path).append("\": ").append(e.getMessage());
            RuntimeException re = new RuntimeException(buff.toString());
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    // nothing more to do
                }
            }
        }
    }

    /**
     * Removes the SIDs of this run's -connectString from the SQL property file of the (cooked)
     * patch ID, after its SQL was rolled back on them.
     */
    public static void removeSidFromSqlPropertyFile(String oracleHomePath, String cookedPatchID)
    {
        Properties prop = getSqlPropertyFromFile(oracleHomePath, cookedPatchID);
        if (prop == null)
        {
            return;
        }
        ArrayList given = getLocalSIDIndexes();
        String[] sids = OPatchEnv.getDBSIDs();
        StringBuffer left = new StringBuffer();
        String[] applied = prop.getProperty("SID", "").split(",");
        for (int i = 0; i < applied.length; i++)
        {
            boolean removed = false;
            for (int j = 0; j < given.size(); j++)
            {
                // Only this node's SIDs are dropped. SID "a,b,c" with this node's SID b leaves
                // "a,c". The given SIDs are compared exactly, with no trim and no case folding.
                removed |= sids[((Integer) given.get(j)).intValue()].equals(applied[i].trim());
            }
            // Blank entries are dropped, so "" (which split turns into one blank entry) or "a,,b"
            // gives "" or "a,b".
            if (!removed && !applied[i].trim().equals(""))
            {
                left.append(left.length() > 0 ? "," : "").append(applied[i].trim());
            }
        }
        prop.setProperty("SID", left.toString());
        // RUNSQL is set to "false" only when it was "true" and no SID is left. "unknown" and
        // "false" are kept as they are.
        if (left.length() == 0 && "true".equalsIgnoreCase(prop.getProperty("RUNSQL")))
        {
            prop.setProperty("RUNSQL", "false");
        }
        setSqlPropertyToFile(prop, oracleHomePath, cookedPatchID);
    }

    /**
     * With -runSql, checks before the home is changed that this node's instances of
     * -connectString answer (PrereqAPI.checkDBInstanceUp); when they do not, records the database
     * error (OPatchEnv.setSqlDBError), for the question whether to go on without -runSql, and
     * returns why. Returns "" when they answer, or without -runSql.
     */
    public static String checkDBInstances(String oracleHomePath)
    {
        if (!OPatchEnv.isRunSql())
        {
            return "";
        }
        PrereqResult result = PrereqAPI.checkDBInstanceUp(oracleHomePath);
        // Any status other than PASSED counts as the instances not answering.
        if (result.getResult() == PrereqResult.ExecuteStatus.PASSED)
        {
            return "";
        }
        StringBuffer details = new StringBuffer();
        for (int i = 0; i < result.getResultDetails().size(); i++)
        {
            // The details are joined with single spaces; a null detail shows as "null".
            details.append(String.valueOf(result.getResultDetails().get(i)).trim()).append(" ");
        }
        // The error is recorded before returning, so the caller can ask whether to go on without
        // -runSql.
        OPatchEnv.setSqlDBError(true);
        return details.toString().trim();
    }

    /**
     * Returns the indexes (Integer) of the -connectString entries that are for this node: those
     * that name no node, or the local node.
     */
    public static ArrayList getLocalSIDIndexes()
    {
        String[] sids = OPatchEnv.getDBSIDs();
        String[] nodes = OPatchEnv.getDBNodes();
        String localNode = OPatchEnv.getLocalNode();
        ArrayList local = new ArrayList();
        for (int i = 0; i < sids.length; i++)
        {
            // An index past the end of nodes, or with an empty or null node, counts as this node.
            // With sids [a, b, c], nodes [n1] and local node n2, the result is [1, 2].
            if (i >= nodes.length || nodes[i] == null || nodes[i].equals("")
                || nodes[i].equals(localNode))
            {
                // Indexes are stored as Integer objects; callers cast them back before indexing
                // sids.
                local.add(Integer.valueOf(i));
            }
        }
        return local;
    }

    /**
     * Returns the home's online property file (OPatchEnv.getOnlinePropertyFilePath), which
     * records for each online patch the SIDs it is applied to, or null when the home has none.
     */
    public static Properties getOnlinePropertyFromFile(String oracleHomePath)
    {
        return loadProperties(new File(OPatchEnv.getOnlinePropertyFilePath(oracleHomePath)));
    }

    /**
     * Returns the online properties read from the given file (filePath is its path, for the
     * messages), or null when it is not there or cannot be read.
     */
    public static Properties getOnlinePropertyFromSpecifiedFileObj(File file, String filePath)
    {
        Properties prop = loadProperties(file);
        if (prop == null)
        {
            OLogger.printlnOnLog(OLogger.INFO, new StringBuffer("Unable to read the file \"")
                                 .append(filePath).append("\".").toString());
        }
        return prop;
    }

    /**
     * Records in the home's online property file that the online patch is applied to the SIDs
     * of this run's -connectString on the given node.
     */
    public static void setOnlinePropertyToFile(String oracleHomePath, String node, String patchID)
    {
        String path = OPatchEnv.getOnlinePropertyFilePath(oracleHomePath);
        // The whole file is read, changed and rewritten, so the other patches' keys are kept. A
        // missing file starts new properties.
        storeOnlineProperties(addOnlineSids(loadProperties(new File(path)), node, patchID), path);
    }

    /**
     * Records in the online property file of the home on the (remote) node that the online
     * patch is applied to the SIDs of this run's -connectString on that node: the file is
     * fetched, updated and copied back. A failure is thrown as a RuntimeException.
     */
    public static void setOnlinePropertyToNode(String oracleHomePath, String node, String patchID)
    {
        String path = OPatchEnv.getOnlinePropertyFilePath(oracleHomePath);
        File copy = null;
        try
        {
            // The file is fetched into a local temporary copy, changed and sent back whole, so
            // other patches' keys on that node are kept. The copy is deleted in finally, on
            // success or failure.
            copy = File.createTempFile("opatch_online", ".properties");
            Properties prop = null;
            // When the node has no file, the empty temporary copy is not read and new properties
            // are started.
            if (RacSrvm.isFileExistsOnNode(node, path))
            {
                RacSrvm.transferFileFromNode(node, path, copy.getPath());
                prop = loadProperties(copy);
            }
            storeOnlineProperties(addOnlineSids(prop, node, patchID), copy.getPath());
            RacSrvm.transferFileToNode(node, copy.getPath(), path);
        }
        catch (IOException e)
        {
            // Only the message is kept, not the IOException's stack trace.
            throw new RuntimeException(e.getMessage());
        }
        finally
        {
            if (copy != null)
            {
                copy.delete();
            }
        }
    }

    /**
     * Adds the node's SIDs of this run's -connectString to the patch's key of the online
     * properties (new ones when null) and returns them.
     */
    private static Properties addOnlineSids(Properties prop, String node, String patchID)
    {
        if (prop == null)
        {
            prop = new Properties();
        }
        String key = patchID + ONLINE_SID_SUFFIX;
        ArrayList sids = splitSids(prop.getProperty(key));
        ArrayList given = getSidsOfNode(node);
        for (int i = 0; i < given.size(); i++)
        {
            if (!sids.contains(given.get(i)))
            {
                sids.add(given.get(i));
            }
        }
        prop.setProperty(key, String.join(",", sids));
        return prop;
    }

    /**
     * Returns the SIDs of this run's -connectString on the node ("": this node), each once; the
     * entries that name no node are this node's.
     */
    public static ArrayList getSidsOfNode(String node)
    {
        String[] sids = OPatchEnv.getDBSIDs();
        String[] nodes = OPatchEnv.getDBNodes();
        String localNode = OPatchEnv.getLocalNode();
        if (node == null || node.equals(""))
        {
            node = localNode;
        }
        ArrayList list = new ArrayList();
        for (int i = 0; i < sids.length; i++)
        {
            // nodes may be shorter than sids; a missing or null node counts as "".
            String n = (i < nodes.length && nodes[i] != null) ? nodes[i] : "";
            // Entries that name no node belong to the local node only. With sids [a, b], nodes
            // ["", "n2"] and local node n1, node "" or "n1" gives [a] and node "n2" gives [b].
            if ((n.equals(node) || (n.equals("") && node.equals(localNode)))
                && !list.contains(sids[i]))
            {
                list.add(sids[i]);
            }
        }
        return list;
    }

    /**
     * Returns the SIDs of a comma-separated list (none for null).
     */
    private static ArrayList splitSids(String sids)
    {
        ArrayList list = new ArrayList();
        // split drops trailing empty strings; entries are trimmed and blanks and repeats are
        // skipped. " a, ,a,b" gives [a, b].
        String[] parts = (sids == null) ? new String[0] : sids.split(",");
        for (int i = 0; i < parts.length; i++)
        {
            if (!parts[i].trim().equals("") && !list.contains(parts[i].trim()))
            {
                list.add(parts[i].trim());
            }
        }
        return list;
    }

    /**
     * Writes an online property file (path); a failure is thrown as a RuntimeException naming
     * it.
     */
    private static void storeOnlineProperties(Properties prop, String path)
    {
        try
        {
            // The result of mkdirs is ignored. A folder that cannot be made shows up as
            // FileNotFoundException from the next line.
            new File(path).getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(path);
            try
            {
                prop.store(out, "the SIDs each online patch is applied to");
            }
            finally
            {
                // close runs in finally, so the stream is released when store fails. A failed
                // close is also thrown as a RuntimeException.
                out.close();
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException(new StringBuffer("Unable to write the online property file \"")
                .append(path).append("\": ").append(e.getMessage()).toString());
        }
    }

    /**
     * Removes, from the online property file, the SIDs of the given node that the rolled-back
     * online patches were applied to. Patches that are not online are left alone.
     */
    public static void removeOnlineRollbackSids(Properties onlineProp, PatchObject[] patchObjects,
                                                String node, String oracleHomePath)
    {
        boolean changed = false;
        for (int i = 0; patchObjects != null && i < patchObjects.length; i++)
        {
            if (patchObjects[i] != null && patchObjects[i].isOnlinePatch() && onlineProp != null)
            {
                String key = patchObjects[i].getPatchID() + ONLINE_SID_SUFFIX;
                ArrayList sids = splitSids(onlineProp.getProperty(key));
                // Every occurrence of the node's SIDs is removed. A key left with no SID is
                // removed rather than written empty.
                sids.removeAll(getSidsOfNode(node));
                if (sids.size() == 0)
                {
                    onlineProp.remove(key);
                }
                else
                {
                    onlineProp.setProperty(key, String.join(",", sids));
                }
                // The file is rewritten whenever an online patch is seen, even when none of its
                // SIDs changed. It is never written when onlineProp is null.
                changed = true;
            }
        }
        if (changed)
        {
            storeOnlineProperties(onlineProp, OPatchEnv.getOnlinePropertyFilePath(oracleHomePath));
        }
    }

    /**
     * Returns the SIDs (with their nodes) that the online patch is applied to, as listed by
     * lsinventory -detail: this node's, from its online property file ("None" when it records
     * none), then, with allNodes on a cluster home, each remote node's from the same file there,
     * as "SIDs (node)".
     */
    public static String getInstancesPatched(String oracleHomePath, String patchID,
                                             boolean allNodes, String node)
    {
        String key = patchID + ONLINE_SID_SUFFIX;
        Properties prop = getOnlinePropertyFromFile(oracleHomePath);
        String local = (prop == null) ? "" : prop.getProperty(key, "").trim();
        StringBuffer buff = new StringBuffer(local.equals("") ? "None" : local);
        String[] remoteNodes = new String[0];
        if (allNodes)
        {
            // Any failure to learn the cluster layout, including an Error, is logged and only the
            // local part is returned, without a node name.
            try
            {
                GenericInventory inventory = PrereqSession.getGenericInventory(oracleHomePath);
                if (inventory instanceof OracleHomeInventory)
                {
                    Rac.RacType racType = Rac.getInstance(
                        ((OracleHomeInventory) inventory).getOUIOracleHomeInfo(), true);
                    if (racType == Rac.RacType.MULTIPLE_NODE)
                    {
                        remoteNodes = racType.getRemoteNodes();
                        // From here on, node is the cluster's own name for the local node, not the
                        // caller's value.
                        node = racType.getLocalNode();
                    }
                }
            }
            catch (Throwable t)
            {
                OLogger.printStackTrace(t);
            }
        }
        // Without remote nodes, the local SIDs are returned bare, with no "(node)" suffix.
        if (remoteNodes.length == 0)
        {
            return buff.toString();
        }
        // The result reads like "a,b (n1)  None (n2)  unknown (n3)", with two spaces between
        // nodes.
        buff.append(" (").append(node).append(")");
        String path = OPatchEnv.getOnlinePropertyFilePath(oracleHomePath);
        for (int i = 0; i < remoteNodes.length; i++)
        {
            buff.append("  ");
            File copy = null;
            try
            {
                copy = File.createTempFile("opatch_online", ".properties");
                Properties remote = null;
                if (RacSrvm.isFileExistsOnNode(remoteNodes[i], path))
                {
                    RacSrvm.transferFileFromNode(remoteNodes[i], path, copy.getPath());
                    remote = loadProperties(copy);
                }
                String sids = (remote == null) ? "" : remote.getProperty(key, "").trim();
                buff.append(sids.equals("") ? "None" : sids);
            }
            catch (Exception e)
            {
                OLogger.printStackTrace(e);
                buff.append("unknown");
            }
            finally
            {
                if (copy != null)
                {
                    copy.delete();
                }
            }
            buff.append(" (").append(remoteNodes[i]).append(")");
        }
        return buff.toString();
    }

    /**
     * Returns, for lsinventory -detail, the SIDs still recorded for online patches that are no
     * longer installed (not in installedIDs); "" when there are none.
     */
    public static String getInstancesPatchedForRolledBackPatches(String oracleHomePath,
                                                                 ArrayList installedIDs)
    {
        Properties prop = getOnlinePropertyFromFile(oracleHomePath);
        if (prop == null)
        {
            return "";
        }
        StringBuffer buff = new StringBuffer();
        for (Enumeration keys = prop.propertyNames(); keys.hasMoreElements();)
        {
            String key = (String) keys.nextElement();
            if (!key.endsWith(ONLINE_SID_SUFFIX))
            {
                continue;
            }
            // "123_ONLINE_SID" gives the ID "123". installedIDs is matched with equals, so it must
            // hold Strings.
            String id = key.substring(0, key.length() - ONLINE_SID_SUFFIX.length());
            String sids = prop.getProperty(key);
            if (!installedIDs.contains(id) && sids != null && !sids.trim().equals(""))
            {
                if (buff.length() == 0)
                {
                    buff.append("\nOnline patches rolled back from the Oracle Home that are ")
                        .append("still on instances:");
                }
                buff.append("\n   Patch ").append(id).append(": ").append(sids.trim());
            }
        }
        // A trailing newline is added only when something was listed.
        return (buff.length() == 0) ? "" : buff.append("\n").toString();
    }

    /**
     * Checks, before an napply, whether the given online patches are already applied to some
     * SIDs and the run adds others (refused: util enableonlinepatch adds SIDs); patches that are
     * not online need no check.
     */
    public static void checkIfSidAddition(String oracleHomePath, PatchObject[] patchObjects)
    {
        Properties prop = getOnlinePropertyFromFile(oracleHomePath);
        for (int i = 0; patchObjects != null && i < patchObjects.length; i++)
        {
            // Without an online property file, no patch is checked.
            if (patchObjects[i] != null && patchObjects[i].isOnlinePatch() && prop != null)
            {
                String id = patchObjects[i].getPatchID();
                ArrayList applied = splitSids(prop.getProperty(id + ONLINE_SID_SUFFIX));
                ArrayList added = getSidsOfNode(OPatchEnv.getLocalNode());
                // getSidsOfNode returns a fresh list, so removing from it changes nothing shared.
                // added is this node's SIDs not yet recorded: with [a] recorded and local [a, b],
                // b is named in the error.
                added.removeAll(applied);
                // A first apply (nothing recorded) and a rerun on the same SIDs both pass. Only
                // adding SIDs to a patch that already has some is refused.
                if (applied.size() > 0 && added.size() > 0)
                {
                    throw new RuntimeException(new StringBuffer("Online patch ").append(id)
                        .append(" is applied to the instances ").append(String.join(",", applied))
                        .append(" of this node already; the instances ")
                        .append(String.join(",", added)).append(" are added to it with \"opatch ")
                        .append("util enableonlinepatch\".").toString());
                }
            }
        }
    }

    /**
     * Writes the session properties of a patching session (apply, rollback, napply, nrollback)
     * into .patch_storage/session.properties, which util restoreoh reads: SessionName,
     * SessionID (the storage ID), PatchID (the patches it handles) and TriggeredPatchID (those
     * it rolls back on the way), the IDs separated by commas.
     */
    public static void createSessionProperties(String oracleHomePath, String sessionName,
                                               String cookedPatchID, String[] patchIDs,
                                               String[] triggeredPatchIDs)
    {
        Properties prop = new Properties();
        prop.setProperty("SessionName", sessionName);
        prop.setProperty("SessionID", cookedPatchID);
        // patchIDs must not be null, since String.join throws on null. triggeredPatchIDs may be
        // null and is then written as "".
        prop.setProperty("PatchID", String.join(",", patchIDs));
        prop.setProperty("TriggeredPatchID",
            (triggeredPatchIDs == null) ? "" : String.join(",", triggeredPatchIDs));
        try
        {
            // The session file is overwritten each time. Its folder is not created here.
            OutputStream out = new FileOutputStream(OPatchEnv.getSessionProperties(oracleHomePath));
            try
            {
                prop.store(out, "the last patching session, for util restoreoh");
            }
            finally
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot write the session properties: " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ sets of patches

    /**
     * Tells whether the set holds an online (hot) patch.
     */
    public static boolean hasHotPatch(PrereqSet set)
    {
        // An empty set gives false here and in hasNonHotPatch.
        OneOffEntry[] entries = set.getAllElements();
        for (int i = 0; i < entries.length; i++)
        {
            if (entries[i].isOnlinePatch())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells whether the set holds a patch that is not online.
     */
    public static boolean hasNonHotPatch(PrereqSet set)
    {
        OneOffEntry[] entries = set.getAllElements();
        for (int i = 0; i < entries.length; i++)
        {
            if (!entries[i].isOnlinePatch())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the IDs of the online patches of the set, separated by ", ".
     */
    public static String getHotPatchIDs(PrereqSet set)
    {
        return joinIDs(set, true, false);
    }

    /**
     * Returns the IDs of the patches of the set that are not online, separated by ", ".
     */
    public static String getNonHotPatchIDs(PrereqSet set)
    {
        return joinIDs(set, false, true);
    }

    /**
     * Returns the IDs of all the patches of the set, separated by ", ".
     */
    public static String getPatchIDs(PrereqSet set)
    {
        return joinIDs(set, true, true);
    }

    /**
     * Joins the IDs of the set's online and/or regular patches.
     */
    private static String joinIDs(PrereqSet set, boolean hot, boolean nonHot)
    {
        StringBuffer ids = new StringBuffer();
        OneOffEntry[] entries = set.getAllElements();
        for (int i = 0; i < entries.length; i++)
        {
            boolean online = entries[i].isOnlinePatch();
            // (true, false) selects online patches, (false, true) regular ones and (true, true)
            // all. Online 1 and regular 2 give "1, 2" for all.
            if ((online && hot) || (!online && nonHot))
            {
                if (ids.length() > 0)
                {
                    ids.append(", ");
                }
                ids.append(entries[i].getID());
            }
        }
        return ids.toString();
    }

    /**
     * Returns the given patches followed by every installed patch that depends on one of them
     * (names it as a patch it overlays or requires), directly or through other dependents, each
     * once.
     */
    public static OneOffEntry[] getCompleteDependentRollbackList(OneOffEntry[] given,
                                                                 OneOffEntry[] installed)
    {
        ArrayList result = new ArrayList();
        ArrayList ids = new ArrayList();
        // Given entries are kept in their order, with nulls and repeated IDs dropped.
        for (int i = 0; given != null && i < given.length; i++)
        {
            if (given[i] != null && !ids.contains(given[i].getID()))
            {
                result.add(given[i]);
                ids.add(given[i].getID());
            }
        }
        boolean added = true;
        // Passes repeat until one adds nothing, so dependents of dependents are found whatever the
        // order of installed. For example, given A, with installed C overlaying B and B requiring
        // A: pass 1 adds B (C is checked first but names nothing collected yet), pass 2 adds C,
        // and pass 3 adds none, giving [A, B, C]. Each pass either adds an entry or ends the loop,
        // so there are at most installed.length + 1 passes.
        while (added)
        {
            added = false;
            for (int i = 0; installed != null && i < installed.length; i++)
            {
                OneOffEntry entry = installed[i];
                if (entry == null || ids.contains(entry.getID()))
                {
                    continue;
                }
                if (namesAny(entry.getOverLayPatchIDs(), ids)
                    || namesAny(entry.getPrereqPatchIDs(), ids))
                {
                    result.add(entry);
                    ids.add(entry.getID());
                    added = true;
                }
            }
        }
        OneOffEntry[] list = new OneOffEntry[result.size()];
        result.toArray(list);
        return list;
    }

    /**
     * Tells whether one of the IDs is in the list.
     */
    private static boolean namesAny(String[] patchIDs, ArrayList list)
    {
        for (int i = 0; patchIDs != null && i < patchIDs.length; i++)
        {
            if (list.contains(patchIDs[i]))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the patch objects ordered by their overlay relations, so that a patch comes
     * before (or, with the flag, after) the patches it overlays.
     */
    public static PatchObject[] sortOnOverlay(PatchObject[] patchObjects, boolean baseFirst)
    {
        // each time, the first patch (in the given order) that no other remaining patch must
        // precede; a cycle of overlays takes the first remaining patch
        ArrayList rest = new ArrayList();
        for (int i = 0; patchObjects != null && i < patchObjects.length; i++)
        {
            rest.add(patchObjects[i]);
        }
        PatchObject[] sorted = new PatchObject[rest.size()];
        for (int n = 0; n < sorted.length; n++)
        {
            // When every remaining patch must wait, as in a cycle of overlays, pick stays 0 and
            // the first remaining patch is taken, so the loop always places one patch per round.
            int pick = 0;
            for (int i = 0; i < rest.size(); i++)
            {
                // Only patches not yet placed can hold a patch back. With P2 overlaying P1,
                // baseFirst false gives [P2, P1] and baseFirst true gives [P1, P2].
                if (!mustWait((PatchObject) rest.get(i), rest, baseFirst))
                {
                    pick = i;
                    break;
                }
            }
            sorted[n] = (PatchObject) rest.remove(pick);
        }
        return sorted;
    }

    /**
     * Tells whether another of the patches must come before the patch: one it overlays when the
     * bases go first, else one that overlays it.
     */
    private static boolean mustWait(PatchObject po, ArrayList patches, boolean baseFirst)
    {
        for (int i = 0; i < patches.size(); i++)
        {
            PatchObject other = (PatchObject) patches.get(i);
            if (other == po)
            {
                continue;
            }
            // Without baseFirst, po waits for any other patch that overlays it. With baseFirst, po
            // waits for any patch it overlays itself.
            PatchObject upper = baseFirst ? po : other;
            String lowerID = baseFirst ? other.getPatchID() : po.getPatchID();
            if (Arrays.asList(upper.getOverLayOneOffs()).contains(lowerID))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the make actions of the given patches that apply to the home, each make once, in
     * the patches' order and then each patch's action order.
     */
    public static MakeAction[] getIncludedMakeActions(String oracleHomePath,
                                                      PatchObject[] patchObjects)
    {
        // Equal makes (same make file, folder and target) are kept once, in patch order and
        // then in each patch's action order. A sorted set is not used: it orders by line
        // number, so makes of two patches on the same line would be taken as one.
        ArrayList makeList = new ArrayList();
        for (int i = 0; patchObjects != null && i < patchObjects.length; i++)
        {
            if (patchObjects[i] == null)
            {
                continue;
            }
            MakeAction[] makes = patchObjects[i].getAplicableMakeActions(oracleHomePath);
            for (int j = 0; j < makes.length; j++)
            {
                // The first occurrence decides the position of a make.
                if (!makeList.contains(makes[j]))
                {
                    makeList.add(makes[j]);
                }
            }
        }
        MakeAction[] list = new MakeAction[makeList.size()];
        makeList.toArray(list);
        return list;
    }

    /**
     * Returns the patches of the util session's patch base folder as patch objects, for a run
     * without an inventory.
     */
    public static PatchObject[] getUtilPatchObjectsForNoInv()
    {
        String oracleHomePath = OPatchEnv.getOracleHome();
        try
        {
            return OPatchUtilHelper.getPatchesToApply(oracleHomePath,
                OPatchUtilHelper.getPatchesToApply(oracleHomePath, OPatchEnv.getSessionType()),
                OPatchEnv.getSessionType());
        }
        catch (RuntimeException e)
        {
            // RuntimeExceptions pass unchanged. Checked ones are rethrown with their message and
            // stack trace, not as a cause.
            throw e;
        }
        catch (Exception e)
        {
            RuntimeException re = new RuntimeException(e.getMessage());
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
    }

    // ------------------------------------------------------------------ prerequisites

    /**
     * Runs the apply prerequisite checks on the patches of an napply session (and those it
     * rolls back on the way); stops the session on the first that fails.
     */
    public static void runApplyPrereqs(String oracleHomePath, OneOffEntry[] oneOffs,
                                       PatchObject[] patchObjects, String[] patchLocs,
                                       OneOffEntry[] autoRollbackOneOffs,
                                       PatchObject[] autoRollbackPatchObjects)
    {
        // In report mode every check runs, whatever the rules say.
        boolean sysWrite = Rules.SystemWrite_continue() || OPatchEnv.isReport();
        boolean ouiRead = Rules.OUIRead_continue() || OPatchEnv.isReport();
        if (sysWrite)
        {
            ApplySession.checkPrereq("CheckSystemSpace",
                PrereqAPI.checkSystemSpace(oracleHomePath, oneOffs, patchLocs));
        }
        if (ouiRead)
        {
            ApplySession.checkPrereq("CheckPatchApplicableOnCurrentPlatform",
                PrereqAPI.checkPatchApplicableOnCurrentPlatform(oracleHomePath, patchObjects));
        }
        if (sysWrite)
        {
            // oneOffs and patchObjects are parallel: the same index is the same patch, so oneOffs
            // must be at least as long as patchObjects.
            for (int i = 0; i < patchObjects.length; i++)
            {
                ApplySession.checkPrereq("CheckSystemCommandAvailable",
                    PrereqAPI.checkSystemCommandAvailable(oracleHomePath, oneOffs[i],
                        patchObjects[i].getExecutables(oracleHomePath)));
                ApplySession.checkPrereq("CheckActiveFilesAndExecutables",
                    PrereqAPI.checkActiveFilesAndExecutables(oracleHomePath, patchObjects[i]));
            }
        }
        // Applicability needs both the read and the write rule, unless in report mode.
        if ((Rules.OUIRead_continue() && Rules.SystemWrite_continue()) || OPatchEnv.isReport())
        {
            ApplySession.checkPrereq("CheckApplicable",
                PrereqAPI.checkApplicableIgnoreMisingOptionalComp(oracleHomePath, patchObjects));
            // the patches rolled back on the way must be undone from their storage
            if (autoRollbackPatchObjects != null && autoRollbackPatchObjects.length > 0)
            {
                ApplySession.checkPrereq("CheckRollbackable",
                    PrereqAPI.checkRollbackable(oracleHomePath, autoRollbackPatchObjects));
            }
        }
    }

    /**
     * Runs the rollback prerequisite checks on the patches of an nrollback session; stops the
     * session on the first that fails.
     */
    public static void runRollbackPrereqs(String oracleHomePath, PatchObject[] patchObjects)
    {
        // no installed patch outside the session may depend on the patches rolled back
        if (Rules.OUIRead_continue() && OPatchEnv.isInvmod())
        {
            String[] ids = new String[patchObjects.length];
            for (int i = 0; i < ids.length; i++)
            {
                ids[i] = patchObjects[i].getPatchID();
            }
            ApplySession.checkPrereq("CheckPatchRollbackDependents",
                PrereqAPI.checkPatchRollbackDependents(oracleHomePath, ids));
        }
        if (Rules.SystemWrite_continue())
        {
            for (int i = 0; i < patchObjects.length; i++)
            {
                if (patchObjects[i].isOnlinePatch())
                {
                    // An online patch is checked against this node's SIDs of -connectString ("" is
                    // the local node).
                    ApplySession.checkPrereq("CheckRollbackSid", PrereqAPI.checkRollbackSid(
                        oracleHomePath, patchObjects[i], new java.util.HashSet(getSidsOfNode("")),
                        false));
                }
                ApplySession.checkPrereq("CheckSystemCommandAvailable",
                    PrereqAPI.checkSystemCommandAvailable(oracleHomePath,
                        patchObjects[i].toOneOffEntry(oracleHomePath),
                        patchObjects[i].getExecutables(oracleHomePath)));
                ApplySession.checkPrereq("CheckActiveFilesAndExecutables",
                    PrereqAPI.checkActiveFilesAndExecutables(oracleHomePath, patchObjects[i]));
            }
            // Rollbackability is checked only when both the write and the read rule allow it.
            if (Rules.OUIRead_continue())
            {
                ApplySession.checkPrereq("CheckRollbackable",
                    PrereqAPI.checkRollbackable(oracleHomePath, patchObjects));
            }
        }
    }

    /**
     * Checks that the patch applies to the products of the stand-alone home; throws a
     * RuntimeException otherwise.
     */
    public static void performPatchApplicableProductPrereq(String oracleHomePath,
                                                           PatchObject patchObject)
    {
        PrereqResult result = PrereqAPI.checkApplicableProduct(oracleHomePath, patchObject);
        // Any result other than PASSED fails the check.
        if (result.getResult() != PrereqResult.ExecuteStatus.PASSED)
        {
            // the caller cuts the message's ".\n" off and adds the patch IDs
            throw new RuntimeException(OLogger.getString("OUI-67232") + "\n");
        }
    }

    /**
     * Checks the products of the merged patch against the stand-alone home's product XML, or
     * makes that XML when the home has none.
     */
    public static void performProductPrereq(String oracleHomePath, MergedPatchObject mPo)
        throws PrereqFailedException
    {
        // Validity is checked only when the product XML is present, because && stops at the first
        // non-PASSED result.
        if (PrereqAPI.checkProductXMLPresence(oracleHomePath).getResult()
            == PrereqResult.ExecuteStatus.PASSED
            && PrereqAPI.checkProductXMLValidity(oracleHomePath).getResult()
            == PrereqResult.ExecuteStatus.PASSED)
        {
            PrereqResult match = PrereqAPI.checkPatchInventoryProductMatch(oracleHomePath, mPo);
            if (match.getResult() == PrereqResult.ExecuteStatus.PASSED)
            {
                return;
            }
            // With -force, a product mismatch is only reported with OUI-67233. Without it, the
            // failed result goes to checkPrereq.
            if (!OPatchEnv.isForce())
            {
                ApplySession.checkPrereq("CheckPatchInventoryProductMatch", match);
            }
            OLogger.println(OLogger.getString("OUI-67233"));
            return;
        }

        // no (valid) product.xml: it is made from the (product, version) pair that the patches
        // share, unless -force -silent skips it
        OLogger.println(OLogger.getString("OUI-67241"));
        if (!Rules.shouldCreateProductByForceSilent())
        {
            OLogger.println(OLogger.getString("OUI-67247"));
            return;
        }
        OLogger.println(OLogger.getString("OUI-67236"));
        ArrayList products = mPo.getProductsList();
        if (products == null || products.size() == 0)
        {
            throw new PrereqFailedException(OLogger.getString("OUI-67237"));
        }
        // Only the first product and its first version are written, so the list must hold at least
        // one version for that product.
        PatchInventory.NameVersionPair nv = (PatchInventory.NameVersionPair) products.get(0);
        String product = nv.getName();
        String version = (String) nv.getVersions().get(0);
        OLogger.println(OLogger.getString("OUI-67243", new Object[] { product, version }));
        // An empty answer counts as yes; a no stops with OUI-67249.
        if (!OPatchEnv.proceedWithOperationDefaultYes(new StringBuffer()))
        {
            OLogger.println(OLogger.getString("OUI-67249"));
            throw new PrereqFailedException(OLogger.getString("OUI-67249").trim());
        }
        OLogger.println(OLogger.getString("OUI-67244"));
        File productXML = getProductXMLFile(oracleHomePath);
        try
        {
            productXML.getParentFile().mkdirs();
            FileWriter writer = new FileWriter(productXML);
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PRODUCT NAME=\"" + product
                         + "\" VER=\"" + version + "\"/>\n");
            writer.close();
            // the home's inventory reads it again, so that its update writes the same product
            PrereqSession.getGenericInventory(oracleHomePath);
        }
        catch (Throwable t)
        {
            OLogger.printStackTrace(t);
            throw new PrereqFailedException(OLogger.getString("OUI-67246").trim());
        }
        OLogger.println(OLogger.getString("OUI-67245", new Object[] { productXML.getPath() }));
    }

    /**
     * Checks the configuration-manager option (-ocmrf) before an apply; throws OCMException
     * when its response file is not a readable file. Nothing to check when -ocmrf was not given.
     */
    public static void validateOCMOption(String oracleHomePath) throws OCMException
    {
        if (!OPatchEnv.isOCMResponseFile())
        {
            return;
        }
        File f = new File(OPatchEnv.getOCMResponseFileLoc());
        // A folder or an unreadable path fails, not just a missing one.
        if (!f.isFile() || !f.canRead())
        {
            throw new OCMException("\nThe response file for OCM configuration does not exist (or) "
                + "is not readable. Please provide a valid response file.");
        }
    }

    // ------------------------------------------------------------------ product XML

    /**
     * Backs up the stand-alone home's product XML into the session's storage, to restore it if
     * the session fails.
     */
    public static void backupProductXMLForRestore(String oracleHomePath, String cookedPatchID,
                                                  String sessionName)
    {
        File src = getProductXMLFile(oracleHomePath);
        // A home without sainventory/product.xml backs up nothing, and restoreProductXML then
        // finds nothing to put back.
        if (!src.isFile())
        {
            return;
        }
        // The backup area is laid out like a home, so the same sainventory/product.xml path is
        // used inside it.
        File dst = getProductXMLFile(OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
        try
        {
            SystemCall.backupFile(src, dst);
        }
        catch (RuntimeException e)
        {
            String msg = OLogger.getString("OUI-67257", new Object[] { sessionName, src.getPath() });
            OLogger.error("OUI-67257", new Object[] { sessionName, src.getPath() });
            RuntimeException re = new RuntimeException(msg);
            // The backup failure's stack trace is kept under the OUI-67257 message.
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
    }

    /**
     * Returns sainventory/product.xml under the given home (or backup area laid out as one).
     */
    private static File getProductXMLFile(String oracleHomePath)
    {
        return new File(oracleHomePath, "sainventory" + File.separator + "product.xml");
    }

    /**
     * Puts back the product XML that was backed up for the (cooked) patch ID ("" for the
     * napply session's own backup).
     */
    public static void restoreProductXML(String oracleHomePath, String cookedPatchID)
    {
        // the copy kept by backupProductXMLForRestore; none (e.g. a home with an installer) means
        // there is nothing to put back
        File src = getProductXMLFile(OPatchEnv.getBackupDirectoryPath(oracleHomePath, cookedPatchID));
        if (!src.isFile())
        {
            OLogger.debug(new StringBuffer("No product.xml backed up at ").append(src.getPath()));
            return;
        }
        File dst = getProductXMLFile(oracleHomePath);
        try
        {
            SystemCall.copyFile(src, dst);
        }
        catch (RuntimeException e)
        {
            OLogger.error("OUI-67258", new Object[] { src.getPath(), dst.getPath() });
            // The copy failure is logged as OUI-67258 and rethrown unchanged.
            throw e;
        }
    }

    // ------------------------------------------------------------------ scripts and SQL

    /**
     * Returns the argument given with -pre ... -opatch_pre_end for the patch's pre-script in an
     * napply session.
     */
    public static String getPreScriptActionArgument(String patchID)
    {
        return OPatchEnv.getPreopt();
    }

    /**
     * Returns the argument given with -post ... -opatch_post_end for the patch's post-script in
     * an napply session.
     */
    public static String getPostScriptActionArgument(String patchID)
    {
        return OPatchEnv.getPostopt();
    }

    /**
     * Returns the argument given with -pre ... -opatch_pre_end for the patch's pre-script in an
     * nrollback session.
     */
    public static String getPreScriptActionArgumentForRollBack(String patchID)
    {
        return OPatchEnv.getPreopt();
    }

    /**
     * Returns the argument given with -post ... -opatch_post_end for the patch's post-script in
     * an nrollback session.
     */
    public static String getPostScriptActionArgumentForRollBack(String patchID)
    {
        return OPatchEnv.getPostopt();
    }

    /**
     * Runs the SQL script on each instance of -connectString that is on this node (no node, or
     * the local one), in the order given (SQLUtilities.runSqlScript). A script that cannot be
     * read, no such instance, or a run that exits with another code than 0 or prints "ORA-"
     * errors is thrown as a RuntimeException (OUI-67261 with the errors), at the first instance
     * that fails.
     */
    public static void runSqlScript(String sqlFilePath)
    {
        String oracleHomePath = OPatchEnv.getOracleHome();
        String[] sids = OPatchEnv.getDBSIDs();
        String[] users = OPatchEnv.getDBUsers();
        String[] passwds = OPatchEnv.getDBPasswds();
        ArrayList local = getLocalSIDIndexes();
        // Both checks come before any instance is run, so a failure here leaves every database
        // untouched.
        if (!new File(sqlFilePath).canRead())
        {
            throw new RuntimeException(new StringBuffer("The SQL script \"").append(sqlFilePath)
                .append("\" does not exist or is not readable.").toString());
        }
        if (local.size() == 0)
        {
            throw new RuntimeException(new StringBuffer("No database instance of this node to run \"")
                .append(sqlFilePath).append("\" on: -connectString names none.").toString());
        }
        for (int j = 0; j < local.size(); j++)
        {
            int i = ((Integer) local.get(j)).intValue();
            SystemCall.ExecReturn ret = SQLUtilities.runSqlScript(oracleHomePath, sqlFilePath,
                i < users.length ? users[i] : "", i < passwds.length ? passwds[i] : "", sids[i]);
            String out = ret.getNormalMessage();
            OLogger.printlnOnLog(OLogger.INFO, new StringBuffer("SQL client output for \"")
                .append(sqlFilePath).append("\" on \"").append(sids[i]).append("\":\n").append(out)
                .append(ret.getErrorMessage()).toString());
            StringBuffer errors = new StringBuffer();
            // Both output streams are scanned. Lines are trimmed first, so an "ORA-" line with
            // leading spaces still counts.
            String[] lines = (out + "\n" + ret.getErrorMessage()).split("\n");
            for (int k = 0; k < lines.length; k++)
            {
                String line = lines[k].trim();
                if (line.startsWith("ORA-"))
                {
                    errors.append("\n").append(line);
                }
            }
            // An exit code of 0 still fails when "ORA-" lines were printed. Instances run before
            // the failing one have already been changed when this is thrown.
            if (!ret.isOK() || errors.length() > 0)
            {
                StringBuffer msg = new StringBuffer(OLogger.getString("OUI-67261",
                    new Object[] { sqlFilePath, sids[i] }).trim());
                if (!ret.isOK())
                {
                    msg.append("\nThe SQL client exited with code ").append(ret.getReturnCode())
                       .append(". ").append(ret.getErrorMessage().trim());
                }
                throw new RuntimeException(msg.append(errors).toString());
            }
        }
    }

    /**
     * Returns the path of the portal patch tool that lists the portal repository's patches
     * (OPatchProperty: OPatch.PTLPATCH, the home's bin/ptlpatch first); a tool that cannot be
     * found is thrown as a RuntimeException.
     */
    public static String getPtlToolLocation()
    {
        try
        {
            return new OPatchProperty().getPtlpatchCommand();
        }
        catch (NoSuchMethodException e)
        {
            // Only the message of the NoSuchMethodException is kept.
            throw new RuntimeException(e.getMessage());
        }
    }
}
