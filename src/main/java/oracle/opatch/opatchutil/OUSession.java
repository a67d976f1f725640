/*
 * Runs the utility sub-commands and records their options, all through static members that a
 * caller invokes by name. Option handlers such as phbasedir, phbasefile, ps, fp, dp, fr and dr
 * validate their argument and store it, either in this class's static fields or in UtilEnv; they
 * must run before the command that reads the value. Command handlers mostly check for a standalone
 * home, delegate to a worker class, and print a "done" line only when the worker returns normally.
 * parseBaseDirListFile turns the base directory or base file into a list of patch directories,
 * extracting zip archives as it goes, and caches that list for later calls. enableonlinepatch,
 * disableonlinepatch and restoreoh build PatchObjects from that list, or from the home's own patch
 * records, before acting on each patch.
 */
package oracle.opatch.opatchutil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Vector;

import oracle.opatch.ExitOPatchException;
import oracle.opatch.MergedPatchObject;
import oracle.opatch.OLogger;
import oracle.opatch.OPatchACL;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSession;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.PatchObject;
import oracle.opatch.ZipUtilities;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;

/**
 * OUSession for the Utility commands.
 */
public class OUSession
{
    // This is used to point to the base dir.
    private static String patchBaseDir = null;
    /**
     * Path given to phbasefile, set only after the file was found to exist and be readable;
     * parseBaseDirListFile reads it only when no base directory was given.
     */
    private static String patchBaseFile = null;

    /**
     * Set to true only by phbasedir, and nothing in this class sets it back to false; it chooses
     * the base-directory branch of parseBaseDirListFile, so a base directory takes priority over a
     * base file when both are given.
     */
    private static boolean baseDir = false;
    /**
     * Set to true only by phbasefile after its readability check; callers test it together with
     * baseDir to decide whether parseBaseDirListFile applies at all.
     */
    private static boolean phBaseFile = false;

    /**
     * Instances are created only inside this class, as the caller object handed to
     * OPatchACL.setArgumentError by the option handlers; every other member is static.
     */
    private OUSession() {

    }

    /**
     * Reports whether phbasedir accepted its argument; the flag alone does not say whether that
     * location is a directory or a zip archive.
     */
    public static boolean   isPatchBaseDirProvided()
    {
        return baseDir;
    }
    /**
     * Returns the argument of phbasedir until parseBaseDirListFile has extracted a zip base
     * location, after which it returns the extraction directory instead.
     */
    protected static String   getPatchBaseDir()
    {
        return patchBaseDir;
    }

    /**
     * True only after phbasefile found its argument to exist and be readable.
     */
    public static boolean isPatchBaseFileProvided()
    {
        return phBaseFile;
    }

    /*
     * Returns the file given by -phBaseFile <file>
     */
    protected static String getPatchBaseFile()
    {
        return patchBaseFile;
    }


    /**
     * Result of the first successful parseBaseDirListFile call; later calls return this same array
     * without reading the disk or extracting again, and nothing in this class clears it, so
     * changes to the options after that first call are not seen.
     */
    static String[] cachePatchLocs = null;

    //This routine provides all the valid patch directories 
    // based on either -phBaseDir <dir> or -phBaseFIle <file.txt> 
    protected  static String[] parseBaseDirListFile()
        throws FileNotFoundException, IOException, RuntimeException
    {
        String[] patchLocs = null;
        String[] tmpPatchLocs = null;
        // Remembers that the base location was itself a zip archive, so zip files found inside the
        // extracted tree are extracted beside their siblings rather than into the general unzip
        // location.
        boolean isBaseDirZipFile = false;
        
        // Returning the cached array first means a second caller never re-extracts archives or
        // lists directories a second time.
        if(cachePatchLocs != null)
            return cachePatchLocs;

        // Callers test that one of the two options was given before calling; the else branch
        // relies on getPatchBaseFile returning a path.
        if(isPatchBaseDirProvided())
        {
            String phBaseDir = OUSession.getPatchBaseDir();

            File patchDir = new File(phBaseDir);
            // A base location that is not a directory is accepted only when its name ends in
            // ".zip": "patches.zip" goes on to extraction, while "patches.tar" or a missing path
            // ends in a RuntimeException.
            if(!patchDir.isDirectory())
            {
                // Check if this is a valid zip file.
                if(phBaseDir.endsWith(".zip") == false)
                {
                    OLogger.println("The patch base location should be a " +
                                    "directory or a zip file.");
                    RuntimeException re =
                        new RuntimeException("Invalid patch zip file.");
                    // Propogate this upstream.
                    throw re;
                }

                //Extract here and then assign
                String extractLoc = OPatchEnv.getPatchUnzipLocation();
                isBaseDirZipFile = true;

                //Extract here.
                String topLevelDir;
                try
                {
                    //This extracted location should be cleaned up when
                    // OPatch's exit happens.
                    topLevelDir = ZipUtilities.unzip(phBaseDir, extractLoc);
                }
                catch(RuntimeException re)
                {
                    // This re will have the proper details.
                    // Propogate this upstream.
                    throw re;
                }

                // Joins the unzip location and the top-level name, so extractLoc "/tmp/u" and
                // top-level "bundle" give "/tmp/u/bundle".
                String fullPath =
                    new StringBuffer().append(extractLoc)
                    .append(File.separator)
                    .append(topLevelDir).toString();

                patchDir = new File(fullPath);
                // The joined path must exist as a directory; otherwise the archive produced
                // nothing this code can list.
                if(patchDir.exists() == false || patchDir.isDirectory() == false)
                {
                    // Paranoia rules!
                    RuntimeException re =
                        new RuntimeException("Could not extract the given zip file");
                    // Propogate this upstream.
                    throw re;
                }

                // Both the static field and the local copy are replaced, so getPatchBaseDir and
                // the listing below work on the extracted tree instead of the archive.
                patchBaseDir = fullPath;
                phBaseDir = fullPath;
            }

            // If user specifies -id option with valid patch ID list
            String selectedList[] = OPatchEnv.getUserSuppliedPatchIDs();
            // Without an -id list, every entry of the base directory is examined; with one, only
            // the named subdirectories are used.
            if((selectedList == null) || selectedList.length == 0)
            {
                // list returns bare names, and sorting them makes the patch order follow name
                // order, so entries "200" and "100" are processed as "100" and then "200".
                tmpPatchLocs = patchDir.list();
		  	    Arrays.sort(tmpPatchLocs);

                ArrayList al = new ArrayList();
                for(int i = 0; i < tmpPatchLocs.length; i++)
                {
                    // Full path of the entry, for example base "/p" and name "100" give "/p/100".
                    String pLoc =
                        new StringBuffer().append(phBaseDir)
                                          .append(File.separator)
                                          .append(tmpPatchLocs[i])
                                          .toString();
                    File pFile = new File(pLoc);
                    // A plain file ending in ".zip" is extracted and its top-level directory
                    // replaces it in the result; a directory whose name ends in ".zip" fails the
                    // first test and is taken as a directory below.
                    if(pFile.isDirectory() == false && pLoc.endsWith(".zip"))
                    {
                        //Extract and then add the location here.
                        String fullPath;
                        try
                        {
                            // When the base location was an archive, nested archives are unzipped
                            // inside the already extracted tree, next to the other entries.
                            if(isBaseDirZipFile)
                            {
                                // The inner archive's top-level directory name is joined to the
                                // extracted base, for example "/tmp/u/bundle" plus "p100" gives
                                // "/tmp/u/bundle/p100".
                                String topLevelDir = ZipUtilities.unzip(pLoc, phBaseDir);
                                fullPath =
                                    new StringBuffer().append(phBaseDir)
                                    .append(File.separator)
                                    .append(topLevelDir).toString();
                            }
                            else
                            {
                                // For a real base directory, nested archives go to the general
                                // unzip location, so nothing is written into the user's directory.
                                String extPath = OPatchEnv.getPatchUnzipLocation();
                                //This extracted location should be cleaned up when
                                // OPatch's exit happens.
                                String topLevelDir = ZipUtilities.unzip(pLoc, extPath);
                                fullPath = new StringBuffer().append(extPath)
                                    .append(File.separator)
                                    .append(topLevelDir).toString();
                            }
                        }
                        catch(RuntimeException re)
                        {
                            // This re will have the proper details.
                            // Propogate this upstream.
                            throw re;
                        }

                        // As for the base archive, an extraction that yields no directory aborts
                        // the whole listing with a RuntimeException.
                        pFile = new File(fullPath);
                        if(pFile.exists() == false || pFile.isDirectory() == false)
                        {
                            // Paranoia rules!
                            StringBuffer tBuff =
                                new StringBuffer("The location \"");
                            tBuff.append(pLoc);
                            tBuff.append("\" is not a valid patch zip file." +
                                " Its extraction ");
                            tBuff.append("did not create a directory.");

                            OLogger.println(tBuff.toString());
                            RuntimeException re =
                                new RuntimeException(tBuff.toString());
                            // Propogate this upstream.
                            throw re;
                        }

                        // The extracted directory is stored instead of the zip path, so callers
                        // always get directories for archive entries.
                        al.add(fullPath);
                    }
                    else if(pFile.isDirectory())
                    {
                        // Subdirectories are added as they are, with no check that they hold a
                        // patch.
                        al.add(pLoc);
                    }
                    else if(pFile.isFile())
                    {
                        // Ignore the file and assume that the user had
                        // forgotten to check the extension.
                        StringBuffer tBuff =
                            new StringBuffer("Ignoring file \"");
                        tBuff.append(pLoc);
                        tBuff.append("\" in the patch directory. ");

                        // Other plain files are skipped; the note goes only to the log, so the
                        // console shows nothing about them.
                        OLogger.printlnOnLog(tBuff.toString());
                    }
                    else
                    {
                        // Throw an error.
                        StringBuffer tBuff =
                            new StringBuffer("The location \"");
                        tBuff.append(pLoc);
                        tBuff.append("\" is not a directory or a valid patch zip file. ");

                        // Reached for an entry that is neither a file nor a directory, for example
                        // one removed after the listing; the console gets the full path, while the
                        // exception carries only a short text.
                        OLogger.println(tBuff.toString());
                        RuntimeException re =
                            new RuntimeException("Invalid patch location.");
                        // Propogate this upstream.
                        throw re;
                    }
                }

                // Copies the collected paths into an array of exactly their count, keeping the
                // sorted order.
                patchLocs = new String[al.size()];
                al.toArray(patchLocs);
            }
            else
            {
                // -id option with a list of patch ID are now valid
                //
                StringBuffer fBuff = new StringBuffer("Process only patch IDs ");
                fBuff.append("given by -id option.");
                // This note is written to the log file only.
                OLogger.printlnOnLog(fBuff.toString());

                ArrayList sList = new ArrayList();
                // count always equals sList.size(), so each path is appended at the end and the
                // result keeps the order of the -id list.
                int count = 0;
                for(int i = 0; i < selectedList.length; i++)
                {
                    String sid = selectedList[i];
                    // Each ID is taken as a subdirectory name of the base location: ID "123" under
                    // "/p" becomes "/p/123".
                    String pLoc =
                        new StringBuffer().append(phBaseDir)
                                          .append(File.separator)
                                          .append(sid)
                                          .toString();
                    File pFile = new File(pLoc);
                    // A single missing ID aborts the whole call with FileNotFoundException; an ID
                    // containing a comma adds a hint about the expected comma-separated form.
                    if(pFile.exists() == false)
                    {
                        fBuff = new StringBuffer("Patch ");
                        fBuff.append(sid).append(" doesn't exist under '");
                        fBuff.append(phBaseDir).append("'");
                        if(sid.indexOf(",") != -1)
                        {
                            fBuff.append(" Please specify a list of patch IDs ");
                            fBuff.append("separated by commas without spaces.");
                        }
                        OLogger.printlnOnLog(fBuff.toString());
                        throw new FileNotFoundException(fBuff.toString());
                    }

                    // An ID that names an existing plain file, such as an archive, is skipped
                    // without a message; entries chosen by -id are never extracted.
                    if(pFile.exists() && pFile.isDirectory())
                    {
                        sList.add(count, pLoc);
                        count++;
                    }
                }
                patchLocs = new String[sList.size()];
                sList.toArray(patchLocs);
            }
        }
        else
        {
            // Each line of the base file names either a patch directory, a zip archive of one, or
            // a directory whose subdirectories are patches.
            try{
                File patchFile = new File(OUSession.getPatchBaseFile());
                FileReader fr = new FileReader(patchFile);
                BufferedReader br = new BufferedReader(fr);
                ArrayList al = new ArrayList();
                String line = br.readLine();
                while(line != null)
                {
                    // Empty lines are skipped, and so is a line equal to a path already collected;
                    // since collected values can be extraction paths or subdirectory paths, only
                    // lines stored word for word, such as a patch directory listed twice, match
                    // here.
                    if(al.contains(line) || line.equals("")){
                        line = br.readLine();
                        continue;
                    }
                    // Lines are used as written, so a relative path resolves against the working
                    // directory of the process.
                    File pDir = new File(line);
                    if(!pDir.isDirectory())
                    {
                        // A line that is not a directory is accepted only with a ".zip" suffix; it
                        // is extracted to the general unzip location like a zip base location.
                        if(line.endsWith(".zip"))
                        {
                            //Extract here and then add the location.
                            String extractLoc = OPatchEnv.getPatchUnzipLocation();

                            //Extract here.
                            String topLevelDir;
                            try
                            {
                                //This extracted location should be cleaned up when
                                // OPatch's exit happens.
                                topLevelDir = ZipUtilities.unzip(line, extractLoc);
                            }
                            catch(RuntimeException re)
                            {
                                // This re will have the proper details.
                                // Propogate this upstream.
                                throw re;
                            }

                            // For extractLoc "/tmp/u" and top-level "p100" this gives
                            // "/tmp/u/p100", which is checked before use.
                            String fullPath =
                                new StringBuffer().append(extractLoc)
                                .append(File.separator)
                                .append(topLevelDir).toString();

                            pDir = new File(fullPath);
                            if(pDir.exists() == false || pDir.isDirectory() == false)
                            {
                                // Paranoia rules!
                                StringBuffer tBuff =
                                    new StringBuffer("The location \"");
                                tBuff.append(line);
                                tBuff.append("\" is not a valid patch zip file." +
                                    " Its extraction ");
                                tBuff.append("did not create a directory.");

                                OLogger.println(tBuff.toString());
                                RuntimeException re =
                                    new RuntimeException(tBuff.toString());
                                // Propogate this upstream.
                                throw re;
                            }
                            // The line is replaced by the extraction path, so a line holding a
                            // patch is later stored as the extracted directory and not as the
                            // archive.
                            line = fullPath;
                        }
                        else
                        {
                            // Any other line, for example a missing path or a text file, ends the
                            // whole listing with a RuntimeException.
                            StringBuffer tBuff =
                                new StringBuffer("The location \"");
                            tBuff.append(line);
                            tBuff.append("\" is not a directory or a valid patch zip file. ");

                            OLogger.println(tBuff.toString());
                            RuntimeException re =
                                new RuntimeException("Invalid patch location.");
                            // Propogate this upstream.
                            throw re;
                        }
                    }

                    // The entry names decide whether this path is itself a patch or a folder that
                    // holds several patches.
                    String[] subDirs = pDir.list();
                    boolean hasEtc = false;
                    boolean hasFile = false;

                    // Matching is by substring: any entry whose name contains "etc" sets hasEtc,
                    // and otherwise one containing "files" sets hasFile; a single name holding
                    // both counts only as "etc".
                    for(int i=0; (subDirs !=null && i<subDirs.length); i++)
                    {
                        String entry = subDirs[i];
                        if(entry.indexOf("etc")!=-1)
                            hasEtc = true;
                        else if(entry.indexOf("files")!=-1)
                            hasFile = true;
                    }

                    // A directory with both kinds of entry counts as one patch and is stored as
                    // the line, which for an archive is the extraction path.
                    if(hasEtc && hasFile)
                    {
                        al.add(line);
                        line = br.readLine();
                        continue;
                    }

                    // Otherwise the directory counts as a container: each subdirectory is stored
                    // by its absolute path and plain files are ignored, so "/p" holding "100/",
                    // "200/" and "readme" gives "/p/100" and "/p/200"; the search goes one level
                    // deep, and these entries are not sorted.
                    String absolutePath = pDir.getAbsolutePath();

                    for(int i=0; (subDirs !=null && i<subDirs.length); i++)
                    {
                        String entry = subDirs[i];
                        String eachSubEntry =
                            new StringBuffer().append(absolutePath).append(File.separator).append(entry).toString();
                        File eachEntry = new File(eachSubEntry);
                        if(eachEntry.isDirectory())
                            al.add(eachSubEntry);
                    }
                    line = br.readLine();
                }

                // An empty base file gives an empty array rather than an error.
                patchLocs = new String[al.size()];
                al.toArray(patchLocs);
            }catch(FileNotFoundException e)
            {
                throw e;
            }catch(IOException e)
            {
                throw e;
            }
        }

        // The cache is set only on success; a thrown exception leaves it null, so a later call
        // starts over.
        cachePatchLocs = patchLocs;
        return patchLocs;
    }

    /**
     * Reached for an unknown command on a home; it always throws, and the message names the home
     * path.
     */
    public static void  defaultOption(String oracleHomePath)
    {
        StringBuffer buff = new StringBuffer("Unknown option on Oracle Home \"");
        buff.append(oracleHomePath);
        buff.append("\"");

        throw new RuntimeException(buff.toString());
    }

    /**
     * An argument with no handler of its own is only logged at FINE level and causes no error.
     */
    public static void  defaultArgument(String arg)
    {
        OLogger.log(OLogger.FINE, new StringBuffer().
                    append("OUSession::defaultArgument(), arg = ").append(arg).toString());
    }

    /**
     * Validation runs XmlValidator on the path passed in; the success line is printed only when it
     * returns without throwing, and a failure reaches the caller unchanged.
     */
    public static void loadxml(String oracleHomePath) throws RuntimeException
    {
        try {
            XmlValidator.validateXMLFile(oracleHomePath);
            OLogger.println("UtilSession: XML file is OK.");
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Like lsfiles and lsinvfiles, this hands the home to LsSession; the done line appears only
     * when that call returns.
     */
    public static void lsinvrac(String oracleHomePath)
    {
        try {
            LsSession.lsinvrac(oracleHomePath);
            OLogger.println("UtilSession: lsInvRac done.");
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Applying SQL is skipped on a standalone home: the OUI-67311 message is printed and the
     * method returns without error.
     */
    public static void applysql(String oracleHomePath) throws
        RuntimeException, Exception
    {        
        if (OPatchEnv.isStandAloneHome())
        {
            String msg = OLogger.getString("OUI-67311");
            OLogger.println(msg);
            return;
        }

        try
        {
            // Checked exceptions from ApplyRollbackSql reach the caller unchanged, which is why
            // this method declares Exception.
            ApplyRollbackSql.applySql(oracleHomePath);
            OLogger.println("UtilSession: applySql done.");
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    /**
     * Mirrors applysql: the same early return on a standalone home, then
     * ApplyRollbackSql.rollbackSql, with any exception passed on unchanged.
     */
    public static void rollbacksql(String oracleHomePath) throws
        RuntimeException, Exception
    {
        if (OPatchEnv.isStandAloneHome())
        {
            String msg = OLogger.getString("OUI-67311");
            OLogger.println(msg);
            return;
        }

        try {
            ApplyRollbackSql.rollbackSql(oracleHomePath);
            OLogger.println("UtilSession: rollbackSql done.");
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Delegates to LsSession.lsfiles; there is no standalone-home check here.
     */
    public static void lsfiles(String oracleHomePath)
    {
        try {
            LsSession.lsfiles(oracleHomePath);
            OLogger.println("UtilSession: lsFiles done.");
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Delegates to LsSession.lsinvfiles and prints its done line only on a normal return.
     */
    public static void lsinvfiles(String oracleHomePath)
    {
        try {
            LsSession.lsinvfiles(oracleHomePath);
            OLogger.println("UtilSession: lsInvFiles done.");
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Both catch arms pass the exception on unchanged, so the done line is printed only when
     * NApply.process returns normally.
     */
    public static void napply(String oracleHomePath)
    {
        try {
            NApply.process(oracleHomePath);
            OLogger.println("UtilSession: N-Apply done.");
        } catch (ExitOPatchException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Same pattern as napply, for NRollback.process.
     */
    public static void nrollback(String oracleHomePath)
    {
        try {
            NRollback.process(oracleHomePath);
            OLogger.println("UtilSession: N-Rollback done.");
        } catch (ExitOPatchException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Unlike runremotemake and runanycommand, the local make runs on a standalone home too.
     */
    public static void  runlocalmake(String oracleHomePath)
    {
        try {
            MakeSession.runLocalMake(oracleHomePath);
            OLogger.println("UtilSession: runLocalMake done.");
        } catch (RuntimeException e) {
            throw e;
        }
    }

    public static void  runremotemake(String oracleHomePath)
    {
        // On a standalone home this prints the OUI-67311 message and returns without running the
        // remote make.
        if (OPatchEnv.isStandAloneHome())
        {
            String msg = OLogger.getString("OUI-67311");
            OLogger.println(msg);
            return;
        }
        try {
            MakeSession.runRemoteMake(oracleHomePath);
            OLogger.println("UtilSession: runRemoteMake done.");
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Skipped on a standalone home in the same way; otherwise MakeSession.runAnyCommand does the
     * work.
     */
    public static void  runanycommand(String oracleHomePath)
    {
        if (OPatchEnv.isStandAloneHome())
        {
            String msg = OLogger.getString("OUI-67311");
            OLogger.println(msg);
            return;
        }
        try {
            MakeSession.runAnyCommand(oracleHomePath);
            OLogger.println("UtilSession: runAnyCommand done.");
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Each copy and remove handler below follows one pattern: skip with the OUI-67311 message on a
     * standalone home, call the worker, print a success line, or print a failure line and pass the
     * RuntimeException on.
     */
    public static void copylistedfilestest(String oracleHomePath) throws RuntimeException
    {
        if(OPatchEnv.isStandAloneHome())
        {
            String msg = OLogger.getString("OUI-67311");
            OLogger.println(msg);
            return;
        }

        try
        {
            // Uses the file list that fp stored in UtilEnv, so fp has to be handled before this
            // command runs.
            CopyToNodes.copyListedFilesTest(oracleHomePath);
            OLogger.println("UtilSession: Files copied to remote nodes.");
        }
        catch(RuntimeException e)
        {
            OLogger.println("UtilSession failed to copy files to remote nodes. ");
            throw e;
        }
    }

    public static void copylistedfiles(String oracleHomePath) throws RuntimeException
    {
        if(OPatchEnv.isStandAloneHome())
        {
            String msg = OLogger.getString("OUI-67311");
            OLogger.println(msg);
            return;
        }

        try
        {
            // Same as the test variant, but calls CopyToNodes.copyListedFiles; the console failure
            // line comes before the exception reaches the caller.
            CopyToNodes.copyListedFiles(oracleHomePath);
            OLogger.println("UtilSession: Files copied to remote nodes.");
        }
        catch(RuntimeException e)
        {
            OLogger.println("UtilSession failed to copy files to remote nodes. ");
            throw e;
        }
    }


    public static void copylisteddirstest(String oracleHomePath) throws RuntimeException
    {
        if(OPatchEnv.isStandAloneHome())
        {
            String msg = OLogger.getString("OUI-67311");
            OLogger.println(msg);
            return;
        }

        try
        {
            // Works from the directory list stored by dp, which has to be handled first.
            CopyToNodes.copyListedDirsTest(oracleHomePath);
            OLogger.println("UtilSession: Directories copied to remote nodes.");
        }
        catch(RuntimeException e)
        {
            OLogger.println("UtilSession failed to copy dirs to remote nodes. ");
            throw e;
        }
    }

    public static void copylisteddirs(String oracleHomePath) throws RuntimeException
    {
        if(OPatchEnv.isStandAloneHome())
        {
            String msg = OLogger.getString("OUI-67311");
            OLogger.println(msg);
            return;
        }

        try
        {
            // The success line is printed only after CopyToNodes.copyListedDirs returns.
            CopyToNodes.copyListedDirs(oracleHomePath);
            OLogger.println("UtilSession: Directories copied to remote nodes.");
        }
        catch(RuntimeException e)
        {
            OLogger.println("UtilSession failed to copy dirs to remote nodes. ");
            throw e;
        }
    }

    public static void removelistedfilestest(String oracleHomePath) throws RuntimeException
    {
        if(OPatchEnv.isStandAloneHome())
        {
            String msg = OLogger.getString("OUI-67311");
            OLogger.println(msg);
            return;
        }

        try
        {
            // Works from the names that fr stored in UtilEnv.
            RemoveOnNodes.removeListedFilesTest(oracleHomePath);
            OLogger.println("UtilSession: Files removed on remote nodes.");
        }
        catch(RuntimeException e)
        {
            OLogger.println("UtilSession failed to remove files on remote nodes. ");
            throw e;
        }
    }

    public static void removelistedfiles(String oracleHomePath) throws RuntimeException
    {
        if(OPatchEnv.isStandAloneHome())
        {
            String msg = OLogger.getString("OUI-67311");
            OLogger.println(msg);
            return;
        }

        try
        {
            // A failure prints the console line and then passes the same exception on.
            RemoveOnNodes.removeListedFiles(oracleHomePath);
            OLogger.println("UtilSession: Files removed on remote nodes.");
        }
        catch(RuntimeException e)
        {
            OLogger.println("UtilSession failed to remove files on remote nodes. ");
            throw e;
        }
    }


    public static void removelisteddirstest(String oracleHomePath) throws RuntimeException
    {
        if(OPatchEnv.isStandAloneHome())
        {
            String msg = OLogger.getString("OUI-67311");
            OLogger.println(msg);
            return;
        }

        try
        {
            // Works from the names that dr stored in UtilEnv.
            RemoveOnNodes.removeListedDirsTest(oracleHomePath);
            OLogger.println("UtilSession: Directories removed on remote nodes.");
        }
        catch(RuntimeException e)
        {
            OLogger.println("UtilSession failed to remove dirs on remote nodes. ");
            throw e;
        }
    }

    public static void removelisteddirs(String oracleHomePath) throws RuntimeException
    {
        if(OPatchEnv.isStandAloneHome())
        {
            String msg = OLogger.getString("OUI-67311");
            OLogger.println(msg);
            return;
        }

        try
        {
            // Same pattern as removelisteddirstest, calling RemoveOnNodes.removeListedDirs.
            RemoveOnNodes.removeListedDirs(oracleHomePath);
            OLogger.println("UtilSession: Directories removed on remote nodes.");
        }
        catch(RuntimeException e)
        {
            OLogger.println("UtilSession failed to remove dirs on remote nodes. ");
            throw e;
        }
    }

    /**
     * Cleans the backup area after a yes/no prompt: declining throws ExitOPatchException, an ID
     * from ps limits the cleanup to one patch storage subdirectory, and with no ID the whole
     * backup area is handed to OPatchUtilHelper.
     */
    public static void cleanup(String oracleHomePath) throws ExitOPatchException, RuntimeException
    {
    	String msg = "";
    	try {
        	// print input summary
    		msg = OLogger.getString("OUI-67323",
    				new Object [] {"restore.sh,make.txt","rac,scratch,backup"});
            String promptMsg = OLogger.getString("OUI-67057",
            		new Object [] { msg, "[y|n]" });

            // prompt the question here.
	        boolean proceed = false;
            // Default yes here.
	        proceed = OPatchEnv.proceedWithOperationDefaultYes(promptMsg);
	        if(proceed)
	        {
	        	// Report mode prints only its marker line here; the cleanup calls below still run,
	        	// and whatever report mode changes is left to them.
	        	if(OPatchEnv.isReport()){			//output summary only
	            	msg = OLogger.getString("OUI-67325");
	        		OLogger.println(msg);
	            }

                // This value comes from the ps option; null or empty selects the cleanup of the
                // whole backup area.
                String cookedPatchID = UtilEnv.getTimeStampedPatchID();
                if ( cookedPatchID == null || cookedPatchID.equals(""))
                {
                    OPatchUtilHelper.cleanupBackupArea(oracleHomePath);
                }
                else {
                    // read total size of backup area
                    StringBuffer pStorage= new StringBuffer("");
                    // The target is the home's patch storage directory plus the ID, for example
                    // storage "/h/.patch_storage" and ID "100_X" give "/h/.patch_storage/100_X".
                    pStorage.append(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath));
                    pStorage.append(File.separator);
                    pStorage.append(cookedPatchID);
                    String patchStorage = pStorage.toString();
                    File psDir = new File(patchStorage);
                    // A missing directory throws here; the generic catch below wraps it once more
                    // in a RuntimeException that has it as the cause.
                    if(!psDir.exists()){
                        throw new RuntimeException(new StringBuffer().
                                                   append("No patch storage directory \"").
                                                   append(patchStorage).append("\" for given Oracle Home.").toString());
                    }
                    try {
                        // A failure to measure the size is only reported, and the cleanup still
                        // goes on.
                        long sizeBefore = PrereqAPI.getDirSize(new File(patchStorage));
                        OLogger.println(new StringBuffer().append("Size of directory \"").append(patchStorage).
                                        append("\" before cleanup is ").append(sizeBefore).append(" bytes.").toString());
                    }catch(Exception e){
                        OLogger.println(new StringBuffer().append("Unable to get info on total size of \"").
                                        append(patchStorage).append("\" in bytes.").toString());
                    }

                    OPatchUtilHelper.cleanupBackupArea(oracleHomePath, patchStorage);

                    // The after-cleanup size is printed only for a real run, so report mode shows
                    // only the size before.
                    if(!(OPatchEnv.isReport()))			//real run, report after cleanup
                    {
                        try {
                            long sizeAfter = PrereqAPI.getDirSize(new File(patchStorage));
                            OLogger.println(new StringBuffer().append("Size of directory \"").append(patchStorage).
                                            append("\" after cleanup is ").append(sizeAfter).append(" bytes.").toString());

                        }catch(Exception e){
                            OLogger.println(new StringBuffer().append("Unable to get info on total size of \"").
                                            append(patchStorage).append("\" in bytes.").toString());
                        }
                    }
                }
	        }
	        else
	        {
    	        // Declining ends the command with ExitOPatchException; the first catch arm below
    	        // lets it through without wrapping.
    	        ExitOPatchException ee =
                new ExitOPatchException("UtilSession stopped cleaning up on request.");
    	        // Propogate this upstream.
    	        throw ee;
	        }
	        
	        // The completion message is printed only when the user agreed and nothing threw.
	        OLogger.println(OLogger.getString("OUI-67324", new Object [] {"UtilSession"}));
    	}
        catch(ExitOPatchException e)
        {
            // Propogate this upstream.
	        throw e;
        }
        catch(Throwable t)
    	{
    		// Everything except ExitOPatchException, errors included, leaves as a RuntimeException
    		// that has the original as its cause.
    		RuntimeException re = new RuntimeException(t);
    	      // Propogate this upstream.
    	    throw re;
    	}
    }



    /**
     * Picks the patches from the first source that applies: base directory or base file, then the
     * -id list, then the rollback patch ID, then the -ph location. It then requires the database
     * instance check to pass and enables each distinct patch ID through UpdateRemoteNodes.
     */
    public static void enableonlinepatch(String oracleHomePath) throws RuntimeException
    {
        String patchLocs[] = null;

        // Wrapped in a one-element array because checkInstalledOneOffs takes an array of IDs.
        String patchID[] = new String[] { OPatchEnv.getRollbackPatchid() };


        // When inSystem is set, element i of inPatchIDs is the patch for patchLocs[i], and
        // PatchObjects are built from the home and that ID rather than from a location.
        Vector inPatchIDs = new Vector();
        boolean inSystem = false;

        StringBuffer buff = new StringBuffer ("enableonlinepatch() ");
        buff.append("on Oracle Home ").append(oracleHomePath);
        OLogger.debug(buff);

        if (isPatchBaseDirProvided() || isPatchBaseFileProvided())
        {
            buff = new StringBuffer(" baseDir or baseFile provided");
            OLogger.debug(buff);
            try
            {
                // Any failure is rethrown with a prefixed message and the original stack trace
                // copied over, but not as the cause.
                patchLocs = parseBaseDirListFile();
            }
            catch(Exception e)
            {
                buff = new StringBuffer("Failed to parseBaseDir(): ");
                buff.append(e.getMessage());
                RuntimeException re = new RuntimeException(buff.toString());
                re.setStackTrace(e.getStackTrace());
                // Propogate this upstream.
                throw re;
            }
        }
        else if (OPatchEnv.isUserSuppliedPatchIDs())
        {
            buff = new StringBuffer(" use supplied patch IDs");
            OLogger.debug(buff);
            Vector notInstalledPatchIDs = new Vector();
            Vector installedPatchIDs = new Vector();
            // Fills installedPatchIDs and notInstalledPatchIDs from the user's IDs; a FAILED
            // result means at least one ID is not installed.
            PrereqResult pRes = PrereqAPI.checkInstalledOneOffs(
                                    oracleHomePath,
                                    OPatchEnv.getUserSuppliedPatchIDs(),
                                    installedPatchIDs,
                                    notInstalledPatchIDs);
            if(pRes.getResult() == PrereqResult.ExecuteStatus.FAILED){
                // If no ID is installed the method returns normally after a message; otherwise the
                // missing IDs are listed and only the installed ones go on.
                if(installedPatchIDs.size() == 0)
                {
                    OLogger.println("None of the given patches are present in the Oracle Home.");
                    return;
                }
                StringBuffer tbuf = new StringBuffer("Following patches are not installed and are skipped:\n");
                tbuf.append(notInstalledPatchIDs.toString());
                OLogger.println(tbuf.toString());
            }
            patchLocs = new String [installedPatchIDs.size()];
            for(int i=0; i< installedPatchIDs.size();i++)
            {
              // Each installed ID gets its filemap info location in the home, keeping patchLocs
              // the same length as inPatchIDs.
              patchLocs[i] = OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, (String)installedPatchIDs.elementAt(i));
            }
            inPatchIDs = installedPatchIDs;
            inSystem = true;
        }
        else if (patchID[0] != null && !patchID[0].equals("")) // patchID passed
        {
            Vector notInstalledPatchIDs = new Vector();
            Vector installedPatchIDs = new Vector();
            PrereqResult pRes = PrereqAPI.checkInstalledOneOffs(
                                    oracleHomePath,
                                    patchID,
                                    installedPatchIDs,
                                    notInstalledPatchIDs);
            // For a single ID, a FAILED result means that ID is missing, so element 0 of
            // notInstalledPatchIDs is the one named; the method returns without throwing.
            if(pRes.getResult() == PrereqResult.ExecuteStatus.FAILED){
                OLogger.println(new StringBuffer().
                                append("Patch ").append(notInstalledPatchIDs.elementAt(0)).
                                append(" is not present in the Oracle Home.").toString());
                return;
            }
            patchLocs = new String [1];
            patchLocs[0] = OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, (String)installedPatchIDs.elementAt(0));
            inPatchIDs = installedPatchIDs;
            inSystem = true;
        }
        else
        {
          buff = new StringBuffer ("  get patchLoc from OPatchEnv.getPatchLoc()");
          OLogger.debug(buff);
          patchLocs = new String[1];
          // Last resort: the -ph location, which may be null or empty and is tested next.
          patchLocs[0] = OPatchEnv.getPatchloc();
        }


        // Only the first entry is tested; for example a -ph location of "" ends here with an
        // exception before any database check.
        if(patchLocs[0] == null || patchLocs[0].equals(""))
        {
            buff = new StringBuffer ("  patchLocs[0] is null or empty");
            OLogger.debug(buff);
            RuntimeException re = new RuntimeException("Util \"enableOnlinePatch\" failed.");
            // Propogate this upstream.
            throw re;
        }

        // The database instance check must return PASSED before any patch is touched; any other
        // result becomes the exception message.
        PrereqResult resObj = PrereqAPI.checkDBInstanceUp(oracleHomePath);
        if (resObj.getResult() !=  PrereqResult.ExecuteStatus.PASSED)
        {
            buff = new StringBuffer (resObj.toString());
            throw new RuntimeException(buff.toString());
        }
        else
        {

            //Deciding the patch location after the patch unzip location is known.
            ArrayList filteredSet = new ArrayList();
            for(int i=0; i<patchLocs.length; i++)
            {
                try {
                	PatchObject pObj = null;
                	// Patches from base locations or -ph are read from their location, while
                	// installed ones are read from the home by ID.
                	if (!inSystem)
                      pObj = new PatchObject(patchLocs[i]);
                    else
                      pObj = new PatchObject(oracleHomePath, (String)inPatchIDs.elementAt(i));
                    String pID = pObj.getPatchID();

                    // filteredSet holds the patch IDs already enabled, so two locations both
                    // holding patch 100 enable it only once.
                    if(!filteredSet.contains(pID))
                    {
                        buff = new StringBuffer(
                            new StringBuffer().append("Calling UpdateRemoteNodes.enableOnlinePatch() on patch ").append(pID).toString());
                        OLogger.debug(buff);
                        filteredSet.add(pObj.getPatchID());
                        UpdateRemoteNodes.enableOnlinePatch(oracleHomePath, pObj);
                    }
                }catch(Exception e){
                    OLogger.println("\nUtil \"enableOnlinePatch\" failed.");
                    OLogger.println("Unable to create Patch Object. Check if the given patch location is correct.");
                    RuntimeException re = new RuntimeException(e.getMessage());
                    re.setStackTrace(e.getStackTrace());
                    // Propogate this upstream.
                    throw re;
                }
            }
        }
    }


    /**
     * Selects patches in the same order of sources as enableonlinepatch, then runs the rollback
     * check for every patch against the local database SIDs. Only when every patch passes does it
     * disable each distinct patch ID through UpdateRemoteNodes.
     */
    public static void disableonlinepatch(String oracleHomePath) throws RuntimeException
    {
        String patchLocs[] = null;
        String patchID[] = new String[] { OPatchEnv.getRollbackPatchid() };

        Vector inPatchIDs = new Vector();
        boolean inSystem = false;

        StringBuffer buff = new StringBuffer ("disableonlinepatch on Oracle Home ");
        buff.append(oracleHomePath);
        OLogger.debug(buff);


        if(isPatchBaseDirProvided() || isPatchBaseFileProvided())
        {
            buff = new StringBuffer (" baseDir or baseFile provided.");
            OLogger.debug(buff);
            try
            {
                // A failure is rethrown with its message prefixed and its stack trace copied, as
                // in enableonlinepatch.
                patchLocs = parseBaseDirListFile();
            }
            catch(Exception e)
            {
                buff = new StringBuffer("Fail to parseBaseDir(): ");
                buff.append(e.getMessage());
                RuntimeException re = new RuntimeException(buff.toString());
                re.setStackTrace(e.getStackTrace());
                // Propogate this upstream.
                throw re;
            }
        }
        else if (OPatchEnv.isUserSuppliedPatchIDs())
        {
            Vector notInstalledPatchIDs = new Vector();
            Vector installedPatchIDs = new Vector();
            PrereqResult pRes = PrereqAPI.checkInstalledOneOffs(
                                    oracleHomePath,
                                    OPatchEnv.getUserSuppliedPatchIDs(),
                                    installedPatchIDs,
                                    notInstalledPatchIDs);
            // A FAILED result with none installed returns quietly; with some installed, the
            // missing IDs are printed and skipped.
            if(pRes.getResult() == PrereqResult.ExecuteStatus.FAILED){
                if(installedPatchIDs.size() == 0)
                {
                    OLogger.println("None of the given patches are present in the Oracle Home.");
                    return;
                }
                StringBuffer tbuf = new StringBuffer("Following patches are not installed and are skipped:\n");
                tbuf.append(notInstalledPatchIDs.toString());
                OLogger.println(tbuf.toString());
            }
            patchLocs = new String [installedPatchIDs.size()];
            for(int i=0; i< installedPatchIDs.size();i++)
            {
              patchLocs[i] = OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, (String)installedPatchIDs.elementAt(i));
            }
            inPatchIDs = installedPatchIDs;
            inSystem = true;
        }
        else if (patchID[0] != null && !patchID[0].equals("")) // patchID passed
        {
            Vector notInstalledPatchIDs = new Vector();
            Vector installedPatchIDs = new Vector();
            PrereqResult pRes = PrereqAPI.checkInstalledOneOffs(
                                    oracleHomePath,
                                    patchID,
                                    installedPatchIDs,
                                    notInstalledPatchIDs);
            // The single rollback ID is not installed: its ID is printed and the method returns
            // without error.
            if(pRes.getResult() == PrereqResult.ExecuteStatus.FAILED){
                OLogger.println(new StringBuffer().
                                append("Patch ").append(notInstalledPatchIDs.elementAt(0)).
                                append(" is not present in the Oracle Home.").toString());
                return;
            }
            patchLocs = new String [1];
            patchLocs[0] = OPatchEnv.getPatchFilemapInfoLoc(oracleHomePath, (String)installedPatchIDs.elementAt(0));
            inPatchIDs = installedPatchIDs;
            inSystem = true;
        }
        else
        {
            patchLocs = new String[1];
            patchLocs[0] = OPatchEnv.getPatchloc();
        }

        // Only the first location is tested; a null or empty -ph location stops here.
        if(patchLocs[0] == null || patchLocs[0].equals(""))
        {
            buff = new StringBuffer("Util \"disableOnlinePatch\" failed: ");
            buff.append("patchLoc is either null or empty");
            RuntimeException re = new RuntimeException(buff.toString());
            // Propogate this upstream.
            throw re;
        }

        // The database instance must pass its check before the rollback check and the disable run.
        PrereqResult resObj = PrereqAPI.checkDBInstanceUp(oracleHomePath);
        if(resObj.getResult() !=  PrereqResult.ExecuteStatus.PASSED)
        {
            buff = new StringBuffer (resObj.toString());
            throw new RuntimeException(buff.toString());
        }

        // Do prereq check here.
        HashSet sidInfo = new HashSet();
        // dbSids and dbNodes are read as parallel arrays, node i hosting SID i; an empty node name
        // counts as local, so SIDs {a, b} on nodes {"n1", ""} with local node "n2" give {b}.
        String[] dbSids = OPatchEnv.getDBSIDs();
        String[] dbNodes = OPatchEnv.getDBNodes();
        String localNode = OPatchEnv.getLocalNode();

        for(int i=0; i<dbSids.length; i++)
        {
            if(dbNodes[i].equals(localNode) || dbNodes[i].equals(""))
            {
                sidInfo.add(dbSids[i]);
            }
        }
        // The online patch properties from the home's file, together with its path, are passed to
        // each patch's rollback check.
        Properties onlineProp = OPatchSessionHelper.getOnlinePropertyFromFile(oracleHomePath);
        String onlineFilePath = OPatchEnv.getOnlinePropertyFilePath(oracleHomePath);

        // sidInfo is never null here; when no local SID is found, the check gets empty properties
        // and an empty file path instead of the file's data.
        if((sidInfo == null) || (sidInfo.size() == 0))
        {
            onlineProp = new Properties();
            onlineFilePath = "";
        }

        // Decide the patch location after the patch unzip location is known.
        // Collect all the prereq failures before reporting them.
        StringBuffer prereqBuff = new StringBuffer("");
        resObj = null;
        for(int i=0; i<patchLocs.length; i++)
        {
            PatchObject pObj = null;
            try {
                if (!inSystem)
                    pObj = new PatchObject(patchLocs[i]);
                else
                    pObj = new PatchObject(oracleHomePath, (String)inPatchIDs.elementAt(i));
            }catch(Exception e){
                buff = new StringBuffer("Unable to create Patch Object. Check if the given patch location is correct.");
                RuntimeException re = new RuntimeException(buff.toString());
                // Propogate this upstream.
                throw re;
            }

            // Failures are collected over all patches instead of stopping at the first one, so a
            // single exception can report every problem.
            resObj = PrereqAPI.checkOnlinePatchRollbackSid(
                pObj, sidInfo, onlineProp, onlineFilePath, oracleHomePath, true, localNode);
            if(resObj.getResult() != PrereqResult.ExecuteStatus.PASSED){
                // Each failure starts with a "Patch ID:" line followed by the check's own text.
                prereqBuff.append(new StringBuffer().append("\nPatch ID: ").append(pObj.getPatchID()).append("\n").toString());
                prereqBuff.append(resObj.toString());
            }
        }

        // A non-empty buffer means at least one patch failed, and then no patch is disabled.
        if(!prereqBuff.toString().equals("")) {
            throw new RuntimeException(prereqBuff.toString());
        }

        // Reach here only if the check succeeded
        ArrayList filteredSet = new ArrayList();
        // PatchObjects are built again for this second pass, with the same choice between location
        // and home ID.
        for(int i=0; i<patchLocs.length; i++)
        {
            PatchObject pObj = null;
            try {
                if (!inSystem)
                  pObj = new PatchObject(patchLocs[i]);
                else
                  pObj = new PatchObject(oracleHomePath, (String)inPatchIDs.elementAt(i));
                // Duplicate patch IDs are disabled only once, the first occurrence winning.
                if(!filteredSet.contains(pObj.getPatchID()))
                {
                    filteredSet.add(pObj.getPatchID());
                    UpdateRemoteNodes.disableOnlinePatch( oracleHomePath, pObj);
                }
            }catch(Exception e){
                // The message names the patch object even when disableOnlinePatch itself failed;
                // the original exception's message is not carried over.
                buff = new StringBuffer("\n Util \"disableOnlinePatch\" failed.");
                buff.append("Unable to create Patch Object. Check if the given patch location is correct.");
                RuntimeException re = new RuntimeException(buff.toString());
                // Propogate this upstream.
                throw re;
            }
        }
    }

    /**
     * Restores the home from the session recorded in the session properties file; SessionName
     * selects the apply branch, which needs patch locations, or the rollback branch, which reads
     * patches from the home. Both branches restore system and inventory first, then run plugin
     * restore actions in two passes around the make step.
     */
    public static void restoreoh(String oracleHomePath) throws RuntimeException
    {
        StringBuffer buff = new StringBuffer("OUSession::restoreOH()");
        OLogger.debug(buff);

        String propertiesPath = OPatchEnv.getSessionProperties(oracleHomePath);
        Properties prop = new Properties();
        // Any failure to open or load the properties ends the restore as a RuntimeException
        // wrapping it.
        try {
            FileInputStream fs = new FileInputStream(propertiesPath);
            prop.load(fs);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // SessionName has to be present, since the branch tests call equals on it directly;
        // PatchID is split or compared later in both branches.
        String sessionName = prop.getProperty("SessionName");
        String sessionID   = prop.getProperty("SessionID");
        String patchID     = prop.getProperty("PatchID");
        String triggeredPatchID     = prop.getProperty("TriggeredPatchID");

        if(sessionName.equals(OPatchSession.APPLY.getSessionName()) ||
           sessionName.equals(OPatchEnv.getNApplySessionName())
        )
        {
            String patchLocs[] = null;
            PatchObject[] pObj = null;

            // With neither base option, the single -ph location is required; a null or empty one
            // stops the restore.
            if(isPatchBaseDirProvided() == false &&
               isPatchBaseFileProvided() == false)
            {
                patchLocs = new String[1];
                patchLocs[0] = OPatchEnv.getPatchloc();
                if(patchLocs[0] == null || patchLocs[0].equals(""))
                {
                    RuntimeException re = new RuntimeException("No patch location specified. Restore cannot proceed.");
                    // Propogate this upstream.
                    throw re;
                }
            }
            else
            {
                try
                {
                    patchLocs = parseBaseDirListFile();
                }
                catch(Exception e)
                {
                    RuntimeException re = new RuntimeException(e);
                    // Propogate this upstream.
                    throw re;
                }
            }

            // This line should create the patch object with the proper patch location.
            // Filter the patch location.
            ArrayList pObjsList  = new ArrayList();
            ArrayList filteredSet= new ArrayList();
            // Patches are read from each location and kept once per patch ID, in the order of the
            // locations, the first location of an ID winning.
            for(int i=0; i<patchLocs.length; i++)
            {
                try {
                    PatchObject tmpPObj = new PatchObject(patchLocs[i]);
                    if(!filteredSet.contains(tmpPObj.getPatchID()))
                        {
                            filteredSet.add(tmpPObj.getPatchID());
                            pObjsList.add(tmpPObj);
                        }
                    } catch(Exception e){
                        throw new RuntimeException(e);
                    }
            }
            pObj = new PatchObject[pObjsList.size()];
            pObjsList.toArray(pObj);

            if(sessionName.equals(OPatchSession.APPLY.getSessionName()))
            {
                // A single apply session may have only one distinct patch among the given
                // locations.
                if(pObj.length > 1)
                {
                    RuntimeException re =
                        new RuntimeException("Session is apply, but there are more than one session patches.");
                    // Propogate this upstream.
                    throw re;
                }

                // The recorded SessionID must equal the patch's cooked ID, so the location has to
                // hold the very patch this session applied.
                if(sessionID.equals(pObj[0].getCookedPatchID()) == false)
                {
                    // Throw an exception here.
                    RuntimeException re =
                        new RuntimeException("SessionID does not match patchID with timestamp.");
                    // Propogate this upstream.
                    throw re;
                }

                // The recorded PatchID must also equal the ID of the patch at the location.
                if(patchID.equals(pObj[0].getPatchID()) == false)
                {
                    // Throw an exception here.
                    RuntimeException re =
                        new RuntimeException("PatchID does not match patch in the given location.");
                    // Propogate this upstream.
                    throw re;
                }
                OPatchSession.restoreSystemAndInventory(oracleHomePath, sessionID, true);
            }
            else // N-apply session to be restored.
            {
                // PatchID holds a comma-separated list, for example "100,200"; each ID must be
                // among the given patches, and the missing ones are collected with spaces between
                // them.
                String[] patchIDs = patchID.split(",");
                MergedPatchObject mPo  = new MergedPatchObject(sessionName, sessionID);

                //Verify if all the patch IDs are given as patch locations.
                StringBuffer pBuff = new StringBuffer();
                for(int i=0; i<patchIDs.length; i++)
                {
                    boolean found = false;
                    for(int j=0; j<pObj.length; j++)
                    {
                        if(patchIDs[i].equals(pObj[j].getPatchID()))
                        {
                            found = true;
                        }
                    }
                    if(!found)
                    {
                        pBuff.append(patchIDs[i]);
                        pBuff.append(" ");
                    }
                }
                // Any missing ID stops the restore before the system and inventory are touched;
                // locations holding patches outside the list are not rejected and still get plugin
                // actions below.
                if(pBuff.length() != 0)
                {
                    buff =
                        new StringBuffer("Patch location is not specified for the following patches : ");
                    buff.append(pBuff);
                    OLogger.println(buff.toString());

                    RuntimeException re =
                        new RuntimeException("Patch location specified is not complete.");
                    // Propogate this upstream.
                    throw re;
                }
                mPo.restoreSystemAndInventory(oracleHomePath, sessionID);
            }

            // Run the first plugin restore actions for all the patches.
            for(int i=0; i<pObj.length; i++)
            {
                // First pass over the session patches: the last flag is false here and true in the
                // second pass after the make step.
                OPatchSession.restorePluginActions(oracleHomePath, sessionID, pObj[i],
                                          true, false, false);
            }

            // trigger patch object
            boolean triggered = false;
            String[] tPatchIDs = null;
            PatchObject[] tPobjs = null;
            // TriggeredPatchID is optional; when present, each comma-separated ID is read from the
            // home, and one that cannot be read stops the restore.
            if(triggeredPatchID != null && !triggeredPatchID.equals(""))
            {
                tPatchIDs = triggeredPatchID.split(",");
                tPobjs = new PatchObject[tPatchIDs.length];
                for(int i=0; i<tPatchIDs.length; i++)
                {
                    try {
                        tPobjs[i] = new PatchObject(oracleHomePath, tPatchIDs[i]);
                        triggered = true;
                    } catch(Exception e) {
                        RuntimeException re = new RuntimeException(
                            new StringBuffer().
                            append("Unable to create the patchobject for patch ").append(tPatchIDs[i]).toString());
                        // Propogate this upstream.
                        throw re;
                    }
                }
            }

            // Triggered patches get their first pass with the second flag set to true, after the
            // session patches.
            if(triggered){
                // Run the first plugin restore actions for all the triggered patches.
                for(int i=0; i<tPobjs.length; i++)
                {
				    OPatchSession.restorePluginActions(oracleHomePath, sessionID, tPobjs[i],
                                              true, true, false);
                }
            }

            // The make step runs only off Windows and is skipped, with a note, when the nolink
            // setting is on.
            if (!OPatchEnv.isWindows())
            {
                OLogger.info("OUI-67111");
                if (OPatchEnv.isNolink())
                {
                    OLogger.info("OUI-67217");
                }
                else
                    OPatchSession.restoreMake(oracleHomePath, sessionID);
            }

            // Run the remaining plugin restore actions
            for(int i=0; i<pObj.length; i++)
            {
                // Second pass over the session patches, then over the triggered patches, mirroring
                // the first pass.
                OPatchSession.restorePluginActions(oracleHomePath, sessionID, pObj[i], true, false, true);
            }
            if(triggered){
                // Run the remaining plugin restore actions for the triggered patches
                for(int i=0; i<tPobjs.length; i++)
                {
				    OPatchSession.restorePluginActions(oracleHomePath, sessionID, tPobjs[i], true, true, true);
                }
            }
        }

        else if(sessionName.equals(OPatchSession.ROLLBACK.getSessionName()) ||
             sessionName.equals(OPatchEnv.getNRollbackSessionName()))
        {
          // A single rollback restores through OPatchSession, while a rollback of several patches
          // at once uses a MergedPatchObject for the same session.
          if(sessionName.equals(OPatchSession.ROLLBACK.getSessionName()))
          {
            OPatchSession.restoreSystemAndInventory(oracleHomePath, sessionID, true);
          } else {

            MergedPatchObject mPo = new MergedPatchObject (sessionName, sessionID);
            mPo.restoreSystemAndInventory(oracleHomePath, sessionID);
          }


          // Rolled-back patches are read from the home by ID, so no patch location is needed; one
          // ID that cannot be read stops the restore.
          String[] patchIDs = patchID.split(",");
          PatchObject[] pObjs = new PatchObject[patchIDs.length];
          for(int i=0; i<patchIDs.length; i++)
          {
            PatchObject tPObj = null;
            try {
              tPObj = new PatchObject(oracleHomePath, patchIDs[i]);
              pObjs[i] = tPObj;
            } catch(Exception e) {
              RuntimeException re = new RuntimeException(
                new StringBuffer().
                append("Unable to create the patchobject for patch ").append(patchIDs[i]).toString());
              // Propogate this upstream.
              throw re;
            }
          }
          // Run the first plugin restore actions for all the patches.
          for(int k=0; k<pObjs.length; k++)
          {
            // Rollback passes use flags (false, true, false) before the make step and (false,
            // true, true) after it.
            OPatchSession.restorePluginActions(oracleHomePath, sessionID, pObjs[k],
                                               false, true, false);
          }
          if (!OPatchEnv.isWindows())
          {
              OLogger.info("OUI-67111");
              if (OPatchEnv.isNolink())
                  OLogger.info("OUI-67217");
              else
                  OPatchSession.restoreMake(oracleHomePath, sessionID);
          }

          // Run the remaining plugin restore actions
          for(int k=0; k<pObjs.length; k++)
          {
            OPatchSession.restorePluginActions(oracleHomePath, sessionID, pObjs[k],
                                               false, true, true);
          }
        }
        else
        {
            // A session name matching neither branch is logged at debug level and ends in a
            // RuntimeException.
            buff = new StringBuffer("Unknown session name in the properties file.");
            OLogger.debug(buff);
            RuntimeException re = new RuntimeException(buff.toString());
            // Propogate this upstream.
            throw re;
        }
    }

  public static void updateremotenodes(String oracleHomePath) throws RuntimeException
  {
    // On a standalone home there are no other nodes to update, so the command returns after the
    // OUI-67311 message.
    if(OPatchEnv.isStandAloneHome()){
        String msg = OLogger.getString("OUI-67311");
        OLogger.println(msg);
        return;
    }

    try {
      UpdateRemoteNodes.process(oracleHomePath);
      OLogger.println("UtilSession: updateRemoteNodes done.");
    } catch(RuntimeException e) {
      OLogger.println("UtilSession failed to propagate all RAC files to remote nodes. ");
      throw e;
    }
  }


  /**
   * Requires a -ph location; a false result from VerifyPatch.verify prints no success line but
   * throws nothing. Any exception, the missing -ph one included, is printed as a failure and
   * rethrown with the same message and stack trace.
   */
  public static void verify(String oracleHomePath) throws RuntimeException
  {
    try {
        OLogger.println("Verifying that patch has been applied to Oracle Home.");
        String patchLoc = OPatchEnv.getPatchloc();
        if(patchLoc == null || patchLoc.equals("")){
            throw new RuntimeException("Please use -ph to point to the patch location.");
        }
        boolean ok = VerifyPatch.verify(oracleHomePath, patchLoc);
        if(ok){
            OLogger.println("Patch has been verified successfully.");
        }
        return;
    } catch(Exception e) {
        OLogger.println("UtilSession failed to verify patch on ORACLE_HOME. ");
        RuntimeException re = new RuntimeException(e.getMessage());
        re.setStackTrace(e.getStackTrace());
        // Propogate this upstream.
        throw re;
    }
  }

// ********************* Below are arguments. ************************* //

    public static void xmlinput(String arg)
    {
        // Stores the argument in UtilEnv as given, with no check.
        UtilEnv.setXML(arg);
    }

    public static void  cmd(String arg)
    {
        String command = arg;
        // Stores the command text in UtilEnv for the make handlers that read it.
        UtilEnv.setCommand(command);
    }

    /**
     * Accepts the end-of-command marker and ignores its argument.
     */
    public static void  cmd_end(String arg)
    {

    }

    public static void  ps(String arg)
    {
        // Stores the ID that cleanup later reads through UtilEnv.getTimeStampedPatchID.
        UtilEnv.setTimeStampedPatchID(arg);
    }

    public static void  fp(String arg)
    {
        OLogger.debug(new StringBuffer("OUSession::fp()"));

        File fpFile = new File(arg);
        // Only existence and readability are checked, not the contents; on failure nothing is
        // stored and an argument error is recorded through OPatchACL.
        if (fpFile.exists() && fpFile.canRead())
        {
            UtilEnv.setFilesToPropagate(arg);
        }
        else
        {
            OLogger.println(new StringBuffer().append("The file \"").append(arg).append("\"")
                            .append(" does not exists or is not readable.\n").toString());
            try
            {
                OPatchACL.setArgumentError(new OUSession(), "fp file is not valid.");
            }
            catch (IllegalAccessException e)
            {
                // An IllegalAccessException from recording the error is written only to the debug
                // log.
                OLogger.debug(new StringBuffer("OUSession::fp()-  \"IllegalAccessException\" ")
                  .append("was thrown when calling OPatchACL.setArgumentError()."));
            }
        }


    }

    public static void  dp(String arg)
    {
        OLogger.debug(new StringBuffer("OUSession::dp()"));

        File dpFile = new File(arg);
        // Same checks as fp, for the directory list that the copy-directory commands use.
        if (dpFile.exists() && dpFile.canRead()){
            UtilEnv.setDirectoriesToPropagate(arg);
        }
        else
        {
            OLogger.println(new StringBuffer().append("The file \"").append(arg).append("\"")
                .append(" does not exists or is not readable.\n").toString());
            try
            {
                OPatchACL.setArgumentError(new OUSession(), "dp file is not valid.");
            }
            catch (IllegalAccessException e)
            {
                OLogger.debug(
                  new StringBuffer().append("OUSession::dp()-  \"IllegalAccessException\" ")
                  .append("was thrown when calling OPatchACL.setArgumentError()."));
            }
        }
    }

    public static void  fr(String arg)
    {
        OLogger.debug(new StringBuffer("OUSession::fr()"));

        // Unlike fp and dp, the value is checked only for being non-null and non-empty and never
        // against the file system; a null argument shows as "null" in the message.
        if (arg != null && !arg.equals(""))
            UtilEnv.setFilesToRemove(arg);
        else
        {
            OLogger.println(new StringBuffer().append("The argument for -fr \"").append(arg).append("\"")
                .append(" is invalid.\n").toString());
            try
            {
                OPatchACL.setArgumentError(new OUSession(), "fr argument is not valid.");
            }
            catch (IllegalAccessException e)
            {
                OLogger.debug(
                  new StringBuffer().append("OUSession::fr()-  \"IllegalAccessException\" ")
                  .append("was thrown when calling OPatchACL.setArgumentError()."));
            }
        }
    }

    public static void  dr(String arg)
    {
        OLogger.debug(new StringBuffer("OUSession::dr()"));

        // Same rule as fr: any non-empty value is stored for the directory removal commands.
        if (arg != null && !arg.equals(""))
            UtilEnv.setDirectoriesToRemove(arg);
        else
        {
            OLogger.println(new StringBuffer().append("The argument for -dr \"").append(arg).append("\"")
                .append(" is invalid.\n").toString());
            try
            {
                OPatchACL.setArgumentError(new OUSession(), "-dr argument is not valid.");
            }
            catch (IllegalAccessException e)
            {
                OLogger.debug(
                  new StringBuffer().append("OUSession::dr()-  \"IllegalAccessException\" ")
                  .append("was thrown when calling OPatchACL.setArgumentError()."));
            }
        }
    }

    public static void mp(String arg)
    {
        // Prints its argument and stores nothing.
        OLogger.println(new StringBuffer().append("OUSession::mp(): ").append(arg).toString());
    }

    public static void phbasedir(String arg){
        OLogger.debug(new StringBuffer("OUSession::phBaseDir()"));
        File fDir = new File(arg);
        // Only existence is checked, so a plain file is accepted here and sorted out later by
        // parseBaseDirListFile, which needs a directory or a ".zip" name.
        if(fDir.exists()){
            patchBaseDir = arg;
            baseDir = true;
        }
        else
        {
            OLogger.println(new StringBuffer().append("The argument \"")
                            .append(arg).append("\" does not exists.\n").toString());
            try {
                // On failure the flag stays false and an argument error is recorded; an
                // IllegalAccessException from that call is ignored.
                OPatchACL.setArgumentError(new OUSession(), "Patch base location is not valid.");
            } catch (IllegalAccessException e) {
                // Do nothing.
            }
        }
    }

    public static void phbasefile(String arg){
        OLogger.debug(new StringBuffer("OUSession::phBaseFile()"));

        File fFile = new File(arg);
        // A missing or unreadable file leaves phBaseFile false, so parseBaseDirListFile is never
        // reached through this option.
        if(fFile.exists() && fFile.canRead()){
            patchBaseFile = arg;
            phBaseFile = true;
        }
        else
        {
            OLogger.println(new StringBuffer().append("The argument \"")
                            .append(arg).append("\" does not exists or is not readable.\n").toString());
            try {
                OPatchACL.setArgumentError(new OUSession(), "Patch base file is not valid.");
            } catch (IllegalAccessException e) {
                // Do nothing.
            }
        }
    }

} // end of class
