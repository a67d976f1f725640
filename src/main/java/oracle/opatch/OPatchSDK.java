package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.opatch.opatchprereq.ConflictMatrixOutput;
import oracle.opatch.opatchprereq.PQSession;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;

public class OPatchSDK {
    private OPatchSDK() {}


    /*
     * Datastructures
     */

    static LsInventorySession lsSession = OPatchSession.LSINVENTORY;

    /**
     * Class to expose the attributes of an OracleHome
     */
    public static class OracleHome {
        String oracleHomeName;

        String oracleHomeLocation;

	    int index;
        /**
         * Constructor for OracleHome
         *
         * @param name      Name of the OH
         * @param loc       Location of the OH
         * @param index
         */
        public OracleHome(String name, String loc, int index) {
            this.oracleHomeName = name;
            this.oracleHomeLocation = loc;
	    this.index = index;
        }

        /**
         * To obtain the name of the OH
         *
         * @return  Name of the OracleHome
         */
        String getName() { return this.oracleHomeName; }

        /**
         * To obtain the location of the OH
         *
         * @return Location of the OracleHome
         */
	String getLocation() { return this.oracleHomeLocation; }

	int getIndex() { return this.index; }
    }

    /**
     * Class to represent the conflict result.
     */
    public static class ConflictResult{

        /**
         * Class defining the various types of conflicts possible
         */
        public static class ConflictType {
            int state;

            private ConflictType() {}

            public ConflictType(int state) {
                this.state = state;
            }

            /**
             * There is absolutely no conflict between the interim
             * patches
             */
            public static ConflictType NO_CONFLICT = new ConflictType(0);

            /**
             * The bug-fixes of specified interim patch is a superset in
             * currently installed interim patches.
             */
            public static ConflictType BUG_SUPERSET = new ConflictType(1);

            /**
             * The bug-fixes of specified interim patch is a subset in
             * currently installed interim patches.
             */
            public static ConflictType BUG_SUBSET = new ConflictType(2);

            /**
             * The bug-fixes of specified interim patch conflict in
             * currently installed interim patches.
             */
            public static ConflictType BUG_CONFLICT = new ConflictType(3);

            /**
             * The bug-fixes of specified interim patch is neither a subset
             * or a superset and also does not directly bugs-wise conflict.
             * However, there are *file-level* conflicts identified.
             */
            public static ConflictType FILE_CONFLICT = new ConflictType(4);

            /**
             * The interim patches being compared are the same (identical).
             */
            public static ConflictType IDENTICAL_PATCH = new ConflictType(5);
        }

        String patchID;

	/**
	 * Kept as the value when the incoming type matches none of the mapped types.
	 */
	ConflictType ct = ConflictType.NO_CONFLICT;

	String[] details = null;

	/**
	 * Constructor of ConflictResult
	 *
	 * @param   patchID    The ID of the patch with which the conflict has been
	 *                     checked
     * @param   ct         The Conflict Type
     * @param   details    Any further details on the conflict. This can
     *                     null or have one or more elements.
	 */
	protected ConflictResult(String patchID, ConflictMatrixOutput.ConflictType ct, String[] details) {

	    this.patchID = patchID;

	    this.details = details;

        // The types are compared by identity. GENERIC_CONFLICT is reported as FILE_CONFLICT, and
        // any other type leaves ct at its NO_CONFLICT default.
        if(ct == ConflictMatrixOutput.ConflictType.NO_CONFLICT) {
            this.ct = ConflictType.NO_CONFLICT;
        } else if(ct == ConflictMatrixOutput.ConflictType.BUG_SUPERSET) {
            this.ct = ConflictType.BUG_SUPERSET;
        } else if(ct == ConflictMatrixOutput.ConflictType.BUG_SUBSET) {
            this.ct = ConflictType.BUG_SUBSET;
        } else if(ct == ConflictMatrixOutput.ConflictType.BUG_CONFLICT) {
            this.ct = ConflictType.BUG_CONFLICT;
        } else if(ct == ConflictMatrixOutput.ConflictType.GENERIC_CONFLICT) {
            this.ct = ConflictType.FILE_CONFLICT;
        } else if(ct == ConflictMatrixOutput.ConflictType.IDENTICAL_PATCH) {
            this.ct = ConflictType.IDENTICAL_PATCH;
        }
	}

	/**
         * To obtain the ConflictType.
         *
         * @return  The ConflictType
         */
	public ConflictType getConflictType() { return this.ct; }

	/**
         * Provides any further details on the conflict.
         *
         * @return  The details given at construction; may be null.
         */
	public String[] getDetails() { return this.details; }

	/**
         * To obtain the patchID of the patch with which the
         * conflict has been checked.
         *
         * @return  patchID.
         */
	public String getPatchID() { return this.patchID; }
    }

    /*
     * Convenience internal function to break a string
     * into its components delimited by white-space.
     * This function will pretty much take a string like
     *  "war ead sf fgd"
     * and return [ war, ead, sf, fgd ]
     */
    private static String[] tokenizeStringOnWhiteSpaces(String in) {
	    // Split on white space (one or more spaces)
        String[] elements = null;
        // Null or empty input gives a zero-length array, never null.
        if (in == null || in.equals("")) {
            elements = new String[0];
        } else {
            // A leading blank in the input would give an empty first element; every caller
            // prefixes a command word, so that does not occur there.
            elements = in.split("\\s+");
        }
        return elements;
    }

    /*
     * Convenience function for setting up system properties before starting
     * a patch operation through the OPatch SDK.
     *
     */
    private static void initOPatchSDKApplyRollback(String oracleHomePath, boolean debug) {
	    // 1. Set OPatch.ORACLE_HOME
        System.setProperty("OPatch.ORACLE_HOME", oracleHomePath);

        // 2. Set debug on
        System.setProperty("OPatch.DEBUG", new Boolean(debug).toString());

        // 3. Mark OPatchSDK mode on
        OPatchEnv.setOPatchSDKMode(true);
    }


    /**
    * Modelled after OPatch.execute(String[] args) to perform the same
    * preliminary set up that executes before the main of OPatch is called.
    * This function basically simulates the environment setup that is done
    * before OPatch.main() is called.
    *
    * Intricacies taken care of:
    * 1. User cannot be root
    * 2. Check that OH is really an OH
    * 3. Ensure that oui/jlib and the required Java libraries are in place
    *
    * To understand more about the significance of the preliminary set up
    * performed, see the function body.
    *
    * @param[in] The set of arguments to be simulated is passed to this
    *            function. The "-oh" option, if present, overrides the
    *            ORACLE_HOME set in the system properties.
    */
    static void simulateOPatchClass(String[] args) throws Exception {
        StringBuffer buff = new StringBuffer();
        String userName = System.getProperty("user.name");

        // The root check comes before any property is set or home is inspected.
        if(userName.equals("root")) {
            throw new Exception("The user is root. OPatch cannot continue if the user is root.");
        }

        System.getProperties();

	    boolean noOUI = false;
	    String OH = "";
        String oracleHomePath = System.getProperty("OPatch.ORACLE_HOME");

	    // These build the literal strings "-oh" and "-no_inventory" that each argument is compared
	    // against.
	    StringBuffer option = new StringBuffer("-");
	    option.append("oh");
	    String optionOH = option.toString();
	    option = new StringBuffer("-");
	    option.append("no_inventory");
	    String optionNoInv = option.toString();

	    if(args != null) {
	        // 0. Quick check for -oh and -no_inventory
	        for(int i = 0; i < args.length; i++) {
	            String arg = args[i];
	            if(arg != null) {
                    if(arg.equals(optionOH)) {
                        // An "-oh" given as the last argument has no value and is ignored. The
                        // loop does not stop at a match, so with several "-oh" options the last
                        // one wins.
                        if(i+1 < args.length) {
	                        OH = args[i+1];
	                        if(OH != null) {
	                            // Set this in System so that it can be retrieved in OPatchEnv's
	                            // constructor
	                            System.setProperty("OPatch.ORACLE_HOME", OH);
	                            // And this one directly into a local variable as a short-hand.
	                            oracleHomePath = OH;
	                        }
	                    }
	                } else if(arg.equals(optionNoInv)) {
	                    noOUI = true;
	                }
	            }
	        }
	    }

        // A null or empty home, whether from the property or from "-oh", ends in the exception
        // below.
        if(oracleHomePath != null && !oracleHomePath.equals("")) {
	        // Check whether the OH given is a stand-alone home
	        PrereqResult result = PrereqAPI.checkStandAloneHome(oracleHomePath);
	        // This has to come before the oui/jlib check below, because it sets the stand-alone
	        // flag read there.
	        if(result.getResult() == PrereqResult.ExecuteStatus.PASSED) {
	            System.setProperty("OPatch.SA_HOME", "true");
	            OPatchEnv.setStandAloneHome(true);
	        } else {
	            // A home of an earlier call in this JVM may have been stand-alone
	            OPatchEnv.setStandAloneHome(false);
	        }
	        result = PrereqAPI.isOHPathOK(oracleHomePath);
	        // Every failure detail goes into the exception message, one per line.
	        if(result.getResult() == PrereqResult.ExecuteStatus.FAILED) {
	            Vector resDetails = result.getResultDetails();

	            buff = new StringBuffer("");
	            for(int i = 0; i < resDetails.size(); i++) {
	                buff.append((String)resDetails.get(i));
	                buff.append("\n");
	            }
	            throw new Exception(buff.toString());
	        }

	        // A stand-alone home skips the oui/jlib and Java library checks.
	        if(!OPatchEnv.isStandAloneHome()) {
	            // Ensure that oui/jlib is in place
                StringBuffer ouiJlib = new StringBuffer( oracleHomePath );
                ouiJlib.append( File.separator );
                ouiJlib.append("oui");
                ouiJlib.append( File.separator );
                ouiJlib.append("jlib");
	            File testHome = new File(ouiJlib.toString());

                if(!testHome.exists()) {
	                throw new Exception("OPatch cannot find directory " + ouiJlib.toString());
	            }
                // Every library named in REQUIRED_JLIBS must exist under oui/jlib; the first
                // missing one aborts the call.
                for(int i = 0; i < StringResource.REQUIRED_JLIBS.length; i++) {
                    String testLib = ouiJlib + File.separator + StringResource.REQUIRED_JLIBS[i];
                    testHome = new File(testLib);
                    if(!testHome.exists()) {
                        throw new Exception("OPatch cannot find required Java library \"" + testLib + "\"");
                    }
                }
	        }

	        // The environment is set up only after every check above has passed.
	        OPatch.setupEnvironment(oracleHomePath);
	    } else {
	        buff = new StringBuffer( "OPatch cannot obtain the ORACLE_HOME value, exiting." );
	        buff.append("\n(Please provide ORACLE_HOME by parameter or use -oh option)");
	        throw new Exception(buff.toString());
	    }
    }

    /*
     * APIs for OPatchSDK functions:
     * 1. apply
     * 2. rollback
     * 3. conflictcheck
     * 4. get list of installed interim patches
     */



// ----------------------------------- OPatch SDK -----------------------------------

    /*
     * apply function. The "oracleHomePath" is in the first parameter separated
     * here so that we can use it in the initiliazation of the OPatchSDK.
     *
     * Specify the "debug" boolean to turn on debug logging
     *
     * The third parameter contains the rest of the options specified to "apply".
     * The command and the options are combined and tokenized further within this function.
     */
    public static void apply(String oracleHomePath, boolean debug, String optionStr)
      throws Exception, Throwable, Error {

        // This must run first: it stores oracleHomePath as OPatch.ORACLE_HOME, which
        // simulateOPatchClass reads as its default home. An "-oh" in optionStr then overrides it.
        // A null oracleHomePath makes System.setProperty throw NullPointerException.
        initOPatchSDKApplyRollback(oracleHomePath, debug);

	// Set up options that will be sent to OPatchSession - combine the command and optionStr
	// into a single array and send it to OPatchSession.main

	StringBuffer buff = new StringBuffer("apply");
	// A null optionStr is appended as the text "null" and becomes an argument.
	buff.append(" "); buff.append(optionStr);

	// The command stays args[0]; runs of white space collapse, so "apply" + " " + " -silent  /p"
	// gives ["apply", "-silent", "/p"].
	String[] args = tokenizeStringOnWhiteSpaces(buff.toString());

	try {
	    // A failure here is thrown before OPatchSession runs, so neither the unzip-area cleanup
	    // nor the log close happens.
	    OPatchSDK.simulateOPatchClass(args);
	} catch(Exception e) {
	    throw e;
	} // No need for finally - the clean-up below is only needed once OPatchSession has run

	try {
            OPatchSession session = null;
            OPatchSession.main(args);
        } catch (Error e) { throw e; } catch (Exception e) { throw e; } catch(Throwable t) { throw t; }
	finally {
	    // Runs whether main returns or throws; the original throwable still reaches the caller.
	    OPatchSessionHelper.cleanupPatchUnzipArea(); OLogger.closeLogFile();
	}
    }

    /*
     * Rollback - same as apply, but runs the "rollback" command.
     */
    public static void rollback(String oracleHomePath, boolean debug, String optionStr)
      throws Exception, Throwable, Error {

        // Set the OH, the debug mode and the SDK mode
        initOPatchSDKApplyRollback(oracleHomePath, debug);

        // Basic command setup: Append Strings to form the options line
        // for OPatchSession - the first option should always contain
        // the operation (rollback). The second string is just passed as
        // is to OPatchSession without any modification
	StringBuffer buff = new StringBuffer("rollback");
	buff.append(" "); buff.append(optionStr);

	String[] args = tokenizeStringOnWhiteSpaces(buff.toString());

        try {
            OPatchSDK.simulateOPatchClass(args);
        } catch(Exception e) {
            throw e;
        } // Finally is not necessary

        try {
            OPatchSession session = null;
            OPatchSession.main(args);
        } catch(Error e) { throw e; } catch (Exception e) { throw e; } catch (Throwable t) { throw t; }
        finally {
            OPatchSessionHelper.cleanupPatchUnzipArea();
            OLogger.closeLogFile();
        }
    }

/*
     * Applies interim patches through "util napply"
     */
    public static void NApply(String oracleHomePath, boolean debug, String optionStr)
      throws Exception, Throwable, Error {

        initOPatchSDKApplyRollback(oracleHomePath, debug);

	// Set up options that will be sent to OPatchSession - combine the command and optionStr
	// into a single array and send it to OPatchSession.main

	StringBuffer buff = new StringBuffer("util");
	// The command takes two tokens, so args[0] is "util" and args[1] is "napply".
	buff.append(" "); buff.append("napply"); buff.append(" ");
        buff.append(optionStr);

	String[] args = tokenizeStringOnWhiteSpaces(buff.toString());

	try {
	    OPatchSDK.simulateOPatchClass(args);
	} catch(Exception e) {
	    throw e;
	} // No need for finally - the clean-up below is only needed once OPatchSession has run

	try {
            OPatchSession session = null;
            OPatchSession.main(args);
        } catch (Error e) { throw e; } catch (Exception e) { throw e; } catch(Throwable t) { throw t; }
	finally {
	    OPatchSessionHelper.cleanupPatchUnzipArea(); OLogger.closeLogFile();
	}
    }

 /*
     * Rolls back interim patches through "util nrollback"
     */
    public static void NRollback(String oracleHomePath, boolean debug, String optionStr)
      throws Exception, Throwable, Error {

        // Set the OH, the debug mode and the SDK mode
        initOPatchSDKApplyRollback(oracleHomePath, debug);

        // Basic command setup: Append Strings to form the options line
        // for OPatchSession - the first options should always contain
        // the operation (util nrollback). The rest is just passed as
        // is to OPatchSession without any modification
	StringBuffer buff = new StringBuffer("util");
	// args[0] is "util" and args[1] is "nrollback", and the rest of optionStr follows.
	buff.append(" "); buff.append("nrollback"); buff.append(" ");
        buff.append(optionStr);

	String[] args = tokenizeStringOnWhiteSpaces(buff.toString());

        try {
            OPatchSDK.simulateOPatchClass(args);
        } catch(Exception e) {
            throw e;
        } // Finally is not necessary

        try {
            OPatchSession session = null;
            OPatchSession.main(args);
        } catch(Error e) { throw e; } catch (Exception e) { throw e; } catch (Throwable t) { throw t; }
        finally {
            OPatchSessionHelper.cleanupPatchUnzipArea();
            OLogger.closeLogFile();
        }
    }

    // ---------------- OPatchSDK functions ---------------- //

    /***
     * The unzip utility that unzips a patch into a directory denoted by workDir.
     * Constraints:
     *  BAD form: Unzipping to any internal path within any OracleHome.
     *  GOOD Form: Unzipping somewhere like /tmp/work/.patch_storage.
     *
     * Note that this function *does not check* if the directory being entered is
     * within an OracleHome.
     *
     * @params[in]  workDir     Directory to which the patch has to be unzipped
     * @params[in]  zipFile     Path to the one-off zip file
     * @params[out] void
     */
    public static void unzip(String workDir, String zipFile) throws IOException {

        File f = new File(workDir);

        // Are we able to perform unzip?
        if(f.exists() && f.isDirectory()) {

            File fz = new File(zipFile);
            if(!fz.exists()) {
                StringBuffer buff = new StringBuffer("Can't unzip file \"");
                buff.append(zipFile); buff.append("\" to directory \"");
                buff.append(workDir).append("\". Zip file given doesn't exist.");
                throw new IOException(buff.toString());
            }

            // the unzip
            FileOutputStream fout = null;
            // The 1024-byte buffer is reused for every entry; only the first n bytes of each read
            // are written.
            byte[] b = new byte[1024];
            FileInputStream fin = new FileInputStream(fz);
            ZipInputStream zin = new ZipInputStream(fin);
            // The canonical path gets a trailing separator so the prefix test below cannot accept
            // a sibling directory; with workDir "/tmp/work", an entry resolving to "/tmp/work2/x"
            // fails the test, while "/tmp/work/x" passes.
            String workDirPath = new File(workDir).getCanonicalPath() + File.separator;

            for ( ZipEntry e = zin.getNextEntry(); e != null; e = zin.getNextEntry() ) {

                // Get each file name
                String name = e.getName();

                // Create the file
                f = new File(workDir + File.separator + name);
                // Skip entries that would end up outside workDir
                if(!f.getCanonicalPath().startsWith(workDirPath)) {
                    // An entry whose canonical path (after resolving ".." and links) lies outside
                    // workDir is not written at all, and extraction goes on with the next entry.
                    continue;
                }
                // Any existing file at the target is removed before the entry is written;
                // File.delete does not remove a non-empty directory, so one that is already there
                // stays.
                f.delete();

                // Only an entry marked as a directory takes the directory branch, whatever its
                // reported size.
                if(e.isDirectory()) { // directory?
                    f.mkdirs();
                } else {
                    // FileOutputStream does not create parent directories, so an entry's parent
                    // directories are created first.
                    f.getParentFile().mkdirs();
                    fout = new FileOutputStream(f);
                    int n;
                    // ZipInputStream.read returns -1 at the end of the current entry, not of the
                    // archive, so this loop copies exactly one entry.
                    while((n = zin.read(b)) > -1) {
                        fout.write(b, 0, n);
                    }
                    fout.close();
                }
            }

            // Close the streams
            try { fin.close();  } catch (Exception e) { }
            try { fout.close(); } catch (Exception e) { }
        } else {
        // Yup that's an error.
            StringBuffer buff = new StringBuffer("Can't unzip file \"");
            buff.append(zipFile); buff.append("\" to directory \"");
            buff.append(workDir).append("\". Directory not exist or not writeable.");
            throw new IOException(buff.toString());
        }
    }

    /**
     * Checks the given one-off patch for conflicts against the patches
     * of the given Oracle Home.
     * 
     * @params[in] oracleHomePath     The oracleHomePath folder that is
     *                                to be checked for conflict.
     * @params[in] pathToOneoffZip    The path to the one-off zip file.
     *                                It is unzipped into workDir before
     *                                performing the conflict check.
     * @params[in] pathToMapFile      The path to the baptamap file to be
     *                                used for the conflict check.
     * @params[in] workDir            The workDir to be used for searching
     *                                the patch-metadata.
     * @params[out] ConflictResult    The list of patches with which conflicts
     *                                are identified.
     * 
     */
    public static ConflictResult[] checkConflict(String oracleHomePath, String pathToOneoffZip, String pathToMapFile, String workDir)
      throws Exception {

      ConflictMatrixOutput resObj = null;
      File f;

      // Validate parameters
      f = new File(oracleHomePath);
      if(!f.exists()) {
        StringBuffer buff = new StringBuffer("Oracle Home \"").append( oracleHomePath );
        buff.append("\" doesn't exist.");
        throw new Exception(buff.toString());
      }
      f = new File(pathToOneoffZip);
      if(!f.exists()) {
        StringBuffer buff = new StringBuffer("File \"").append( pathToOneoffZip );
        buff.append("\" doesn't exist.");
        throw new Exception(buff.toString());	    
      }
      f = new File(pathToMapFile);
      if(!f.exists()) {
        StringBuffer buff = new StringBuffer("File \"").append( pathToMapFile );
        buff.append("\" doesn't exist.");
        throw new Exception(buff.toString());	    
      }
      f = new File(workDir);
      if(!f.exists() || !f.isDirectory()) {
        StringBuffer buff = new StringBuffer("Directory \"").append( workDir );
        buff.append("\" doesn't exist or is not a directory.");
        throw new Exception(buff.toString());	        
      }

      // All four inputs are checked before anything is written, so a bad argument leaves workDir
      // untouched.
      try { unzip(workDir, pathToOneoffZip); } catch(IOException e) { throw e; }

      // At this point, the zip-file has been unzipped into workDir.
      StringBuffer baseDir = new StringBuffer(workDir);
      baseDir.append( File.separator );
      baseDir.append( "oneoffs" );

      // Just a cheap way of validation
      f = new File( baseDir.toString() );
      // The zip must unpack to a top-level "oneoffs" directory under workDir; otherwise the check
      // stops here with an IOException.
      if(!f.exists()) {
        StringBuffer buff = new StringBuffer("Directory \"").append( baseDir.toString() );
        buff.append("\" doesn't exist.");
        throw new IOException(buff.toString());	    
      }

      // Load the bapta map file
      PartialPatchObject ppo = new PartialPatchObject();
      // The map file is loaded into ppo before its metadata is created, and ppo also supplies the
      // patch ID used to locate the row and skip the self-column.
      ppo.loadBaptaFile( pathToMapFile );

      // Set up the patch metadata
      ppo.createPatchMetadata( baseDir.toString() );

      // Set up the PQSession
      PQSession.phbasedir( baseDir.toString() );

      // With detail
      resObj = PQSession.checkConflictAmongPatchesWithDetail(oracleHomePath);
      
      // Convert ConflictMatrixOutput to ConflictResult
      int row = 0;
      // The array is sized on the rule that exactly one column holds the checked patch's own ID
      // and is skipped; with 4 columns, 3 results are returned.
      ConflictResult[] resultList = new ConflictResult[ resObj.getColumnLength() - 1 ];
      // If no row carries the checked patch's ID, row stays 0 and the first row is used.
      for(int i = 0; i < resObj.getRowLength(); i++) {
        String patchID = resObj.getRowPatchID(i, 0);
        if(patchID.equals(ppo.getPatchID())) {
          row = i; break;
        }
      }
      // cntr is the next free slot in resultList; it is decremented when the patch's own column is
      // skipped, so the slots stay contiguous. With columns [A, P, B] and P being the checked
      // patch, A goes to slot 0 and B to slot 1.
      for(int j = 0, cntr = 0; j < resObj.getColumnLength(); j++, cntr++) {
        if(ppo.getPatchID().equals(resObj.getColumnPatchID(row, j))) {
          cntr--; continue; // The patch itself is not a result
        }
        // Each result takes its patch ID, conflict type and details from the same (row, j) cell of
        // the matrix.
        ConflictResult cr = new ConflictResult(resObj.getColumnPatchID(row, j), resObj.getConflictType(row, j), resObj.getDetails(row, j));
        resultList[cntr] = cr;
      }
  
      return resultList;
    }


    public static String getOUIVersionRequired() {

    if(OPatchEnv.isStandAloneHome()) {
        // A stand-alone home reports "n/a" rather than an OUI version.
        return "n/a";
        }

        return "10.2";
    }

   public OracleHome[] getAllOracleHomes(String oracleHomePath) {

        OracleHome[] homes = null;

        try {
            GenericInventory gInventory = GenericInventory.createInstance(oracleHomePath, "", lsSession);
            gInventory.load();
            homes = gInventory.getOracleHomes();
        } catch(Throwable e) {
            RuntimeException re = new RuntimeException("Unable to read the inventory.", e);
            throw re;
        } finally {
            // The lock is released whether or not loading succeeded; any Throwable is wrapped as
            // "Unable to read the inventory."
            Locker.release(oracleHomePath);
        }

        return homes;
   }

    public static String getOUIVersion() {
        return OUIVersion.getOUIVersion();
    }

    public static boolean shouldPropagate(String oracleHomePath) {

        // A stand-alone home never propagates, and its inventory is not read.
        if(OPatchEnv.isStandAloneHome()) {
            return false;
        }

        boolean isRAC = false;
        OracleHomeInventory inventory = null;
        try {
            OPatchEnv.setOUILocation(oracleHomePath, null);

            String patchID = "";
            inventory = OracleHomeInventory.getInstance(oracleHomePath, patchID, lsSession);
            inventory.load();
        } catch(Throwable t) {
            // An inventory that cannot be read is treated as "do not propagate", not as an error.
            return false;
        } finally {
            Locker.release(oracleHomePath);
        }

        // The inventory is used after its lock has been released in the finally block above.
        OUIOracleHomeInfo info = inventory.getOUIOracleHomeInfo();
        Rac rac = new Rac();
        Rac.RacType type = rac.getInstance(info);

        return rac.shouldPropagate(type);
    }

    public static boolean hasOneOffPatch(String oracleHomePath, String patchID) {

        // Null arguments, or a failed inventory read below, answer false instead of throwing.
        if(oracleHomePath == null || patchID == null) {
        return false;
        } else {
            OneOffEntry oneOff = null;
            try {
                oneOff = getOneOffEntry(oracleHomePath, patchID);
            } catch(RuntimeException re) {
                return false;
            }

            if(oneOff != null) {
        return true;
            } else {
        return false;
            }
        }
    }

    /**
     * This method will return the files expected to be modified as a
     * result of the patch application. It returns the list of *files*
     * expected to be modified...NOT the list of any files in the lsinventory
     * output.
     *
     * @param[in] oracleHomePath The Oracle Home the target paths are resolved against.
     * @param[in] patchID        The ID of the patch whose configuration is expected to be
     *                           read.
     * @param[out] files An array of pairs. Element [0] of each pair is the file in the
     *                   patch (empty for executables), element [1] is the targeted path.
     */
    public static String[][] getFilesTouched(String oracleHomePath, String patchID) throws Exception {
        // The result lists the pairs from copy, archive and jar actions in action order, then one
        // pair per executable.
        String[][] files = new String[0][0];
        Vector filesVect = new Vector();
        PatchObject patchObj = null;
        PatchAction[] patchActions = null;
        StringBuffer buff = new StringBuffer();

        try {
            patchObj = new PatchObject(oracleHomePath, patchID);
            patchActions = patchObj.getPatchActions();
        } catch(Exception e) {
            throw e;
        }

        int len = patchActions.length;
        if(len > 0) {
            for(int j = 0; j < len; j++) {

                PatchAction p = patchActions[j];
                if(p instanceof CopyAction) {

                    CopyAction cp = (CopyAction)p;

                    String[] pair = new String[2];
                    pair[0] = cp.getSourceFile();
                    // For copy actions, element [0] is the source file in the patch and element
                    // [1] is the target resolved against oracleHomePath.
                    pair[1] = cp.getParentFilePath( oracleHomePath );

                    filesVect.addElement(pair);

                } else if(p instanceof ArchiveAction) {

                    ArchiveAction ar = (ArchiveAction)p;

                    String[] pair = new String[2];
                    buff = new StringBuffer( ar.getParentFilePath( oracleHomePath ) );
                    // For archive actions, element [0] is the member path inside the archive and
                    // element [1] is the archive's location in the home.
                    pair[0] = ar.getChildPath();
                    pair[1] = buff.toString();

                    filesVect.addElement(pair);

                } else if(p instanceof JarAction) {

                    JarAction jr = (JarAction)p;

                    String[] pair = new String[2];
                    buff = new StringBuffer( jr.getChildPath() );
                    pair[0] = buff.toString();
                    buff = new StringBuffer( jr.getCompleteFileListPath( oracleHomePath ));
                    pair[1] = buff.toString();

                    filesVect.addElement(pair);
                }
            }
        }

        // Add the executables
        String[] executables = patchObj.getExecutables( oracleHomePath );
        for(int i = 0; i < executables.length; i++) {
            String[] pair = new String[2];
            // Executables have no source file in the patch, so element [0] is empty.
            pair[0] = "";
            pair[1] = executables[i];
            filesVect.addElement(pair);
        }

        int filesLen = filesVect.size();
        // The zero-length inner arrays are placeholders; every row is replaced by a stored
        // two-element pair.
        files = new String[ filesLen ][0];
        for(int i = 0; i < filesLen; i++) {
            files[i] = (String[])(String[])filesVect.elementAt( i );
        }

        return files;
    }

    /**
     * The SDK API that will provide information on the files
     * touched by an interim patch. This joins together all the
     * files *contained in* the interim-patch and the file that is
     * targeted (is-modified).
     *
     * @params[in] patchLocation The absolute path to patch-location that has
     *                           been unzipped.
     * @params[out] files        An array of pairs. Element [0] of each pair is the
     *                           file in the patch (empty for executables), element [1]
     *                           is the targeted path, relative to %ORACLE_HOME%.
     * @params[out] If errors occur, an exception is thrown.
     */
    public static String[][] getFilesTouched(String patchLocation) throws Exception {
        String[][] files = new String[0][0];
        Vector filesVect = new Vector();
        PatchObject patchObj = null;
        PatchAction[] patchActions = null;

        try {
            patchObj = new PatchObject(patchLocation);
            patchActions = patchObj.getPatchActions();
        } catch(Exception e) {
            throw e;
        }

        int len = patchActions.length;
        if(len > 0) {
            for(int j = 0; j < len; j++) {

                PatchAction p = patchActions[j];
                if(p instanceof CopyAction) {

                    CopyAction cp = (CopyAction)p;

                    StringBuffer tmpSb = 
                       new StringBuffer("%ORACLE_HOME%");
                    // %ORACLE_HOME% is kept as literal text and never expanded; a copy of
                    // "lib/a.so" is reported as "%ORACLE_HOME%/lib/a.so" on a system that uses
                    // "/".
                    tmpSb.append( File.separator ).append( cp.getFilename() );
                    
                    String[] pair = new String[2];
                    pair[0] = cp.getSourceFile();
                    pair[1] = tmpSb.toString();

                    filesVect.addElement(pair);

                } else if(p instanceof ArchiveAction) {

                    ArchiveAction ar = (ArchiveAction)p;

                    StringBuffer tmpSb = 
                       new StringBuffer("%ORACLE_HOME%");
                    // An archive target is made of the placeholder, the archive directory and the
                    // archive file name, joined with the platform separator.
                    tmpSb.append( File.separator ).append( ar.getArchivePath() );
                    tmpSb.append( File.separator ).append( ar.getArchiveFilename() );

                    String[] pair = new String[2];
                    pair[0] = ar.getChildPath();
                    pair[1] = tmpSb.toString();

                    filesVect.addElement(pair);

                } else if(p instanceof JarAction) {

                    JarAction jr = (JarAction)p;

                    // The placeholder is passed in where a home path would go, so the jar target
                    // comes back relative to %ORACLE_HOME%.
                    StringBuffer tmpSb = new StringBuffer( jr.getCompleteFileListPath( "%ORACLE_HOME%") );

                    String[] pair = new String[2];
                    pair[0] = jr.getChildPath();
                    pair[1] = tmpSb.toString();

                    filesVect.addElement(pair);
                }
            }
        }

        // Add the executables
        String[] executables = patchObj.getExecutables();
        for(int i = 0; i < executables.length; i++) {
            String[] pair = new String[2];
            pair[0] = "";
            pair[1] = executables[i];
            filesVect.addElement(pair);
        }

        int filesLen = filesVect.size();
        files = new String[ filesLen ][0];
        for(int i = 0; i < filesLen; i++) {
            files[i] = (String[])(String[])filesVect.elementAt( i );
        }

        return files;
    }


    /**
     * The file must exist in the home, or a RuntimeException is thrown. If a copy is in the
     * rollback directory, the patch replaced an existing file and false is returned. If instead
     * the marker fileName + "_opatch_" + cookedPatchID is there, the file came with the patch and
     * true is returned. If neither is found, a RuntimeException is thrown.
     */
    public static boolean isNewFile(String oracleHomePath, String cookedPatchID, String fileName)
      throws RuntimeException {

        StringBuffer buff = new StringBuffer( oracleHomePath );
        buff.append(File.separator).append( fileName );

        File fileInOH = new File( buff.toString() );

        // Is the file in OH?
        if(fileInOH.exists()) {

            buff = new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
            buff.append(File.separator).append( fileName );

            File fileInPS = new File( buff.toString() );
            if(fileInPS.exists()) {
    
                // The file is present in both OH and the rollback directory
        return false;
            } else {
    
                buff = new StringBuffer(OPatchEnv.getRollbackDirectoryPath(oracleHomePath, cookedPatchID));
                // With fileName "lib/a.so" and cookedPatchID "12345", this gives "<rollback
                // dir>/lib/a.so_opatch_12345".
                buff.append(File.separator ).append( fileName ); buff.append( "_opatch_" );
                buff.append( cookedPatchID );

                File tmpltFile = new File( buff.toString() );
                if(tmpltFile.exists()){
                    // Quite all right, the *file is new* belonging to the patch
            return true;
                }
            }
        } else {

            RuntimeException re = new RuntimeException("File not present in OH.");
            throw re;
        }

        RuntimeException re = new RuntimeException("File is present in OH, but not in <OH>/.patch_storage");
        throw re;
    }

    /**
     * Only checks whether the file exists under the home; an absent file counts as new.
     */
    public static boolean isNewFile(String oracleHomePath, String fileName) {

        StringBuffer buff = new StringBuffer( oracleHomePath );
        buff.append(File.separator).append( fileName );

        File fileInOH = new File( buff.toString() );

        // Is the file in OH?
        if(fileInOH.exists()) {

    return false;

        } else {

    return true;
        }
    }

    public static void printOneOffs(OneOffEntry[] oneoffs) {
        // A null or empty array prints a single notice instead of patch details.
        if(oneoffs == null || oneoffs.length == 0) {
            System.out.println("No Interim Patch found");
        } else {
            for(int i = 0; i < oneoffs.length; i++) {
                OneOffEntry oneoff = oneoffs[i];
                String ID = oneoff.getID();
                String[] bugsFixed = oneoff.getBugIDsFixed();
                System.out.println("Patch " + ID);
                System.out.println("  Bugs fixed:");
                // Every entry must return a bug array; each bug is printed indented under its
                // patch.
                for(int j = 0; j < bugsFixed.length; j++) {
                    String bug = bugsFixed[j];
                    System.out.println("    " + bug);
                }
            }
        }
    }

    public static void setDebug() {
        OLogger.setDebug(true);
    }

    public static void setOraInstLoc(String customInvPtr) {
        // A stand-alone home ignores the pointer location and returns without changes.
        if(OPatchEnv.isStandAloneHome()) {
            return;
        }

        if(customInvPtr == null || customInvPtr == "") {
            // A null location is rejected with a RuntimeException before any state changes.
            throw new RuntimeException("oraInst.loc specifed is not valid");
        } else {
            // The "specified" flag is set together with the location itself.
            OPatchEnv.setInvPtrLocSpecified();
            OPatchEnv.setInvPtrLoc(customInvPtr);
        }
    }


    /**
     * This method will return a OneOffEntry based on the path passed in
     * to it. This does not load the inventory information. It
     * just reads in the patch found at the specified location.
     *
     * @param[in] patchLocation is the absolute path to the patch top-level directory as
     *                          expected by opatch syntax.
     * @param[out] On success, the OneOffEntry of the patch is returned.
     *             If exceptions occur, this call shall raise a RuntimeException
     *             encompassing into itself the actual Exception instance.<p>
     */
    public static OneOffEntry getOneOffEntry(String patchLocation) throws RuntimeException {

        try {
            PatchObject pObj = new PatchObject(patchLocation);
            // The home is passed as the literal name "ORACLE_HOME", so no home path is resolved;
            // checked exceptions come back wrapped in a RuntimeException.
            return pObj.toOneOffEntry("ORACLE_HOME");
        } catch(Exception e) {
            RuntimeException re = new RuntimeException(e);
            throw re;
        }
    }


    /**
     * This method will return a OneOffEntry based on input streams
     * that contain the patch metadata. This does not load any inventory
     * information.
     *
     * @param[in] inventoryStream The inventory.xml (metadata) of the input patch.
     * @param[in] actionsStream The actions.xml (metadata) of the input patch.
     * @param[in] oextJarStream The oext jar of the input patch.
     * @param[out] Success: OneOffEntry object is returned.
     *   On failure: A RuntimeException enclosing the real exception is thrown.
     */
    public static OneOffEntry getOneOffEntry(InputStream inventoryStream, InputStream actionsStream, InputStream oextJarStream) throws RuntimeException {

        try {
            PatchObject pObj = new PatchObject(inventoryStream, actionsStream, oextJarStream);
            return pObj.toOneOffEntry("ORACLE_HOME");
        } catch(Exception e) {
            RuntimeException re = new RuntimeException(e);
            throw re;
        }
    }

    /**
     * Reads the patch through PatchObject only; no inventory is loaded and no lock is taken, so
     * none is released.
     */
    public static OneOffEntry getOneOffEntryWithoutInventoryLoad(String oracleHomePath, String patchID)
      throws RuntimeException {

        try {
            PatchObject pObj = new PatchObject(oracleHomePath, patchID);
            return pObj.toOneOffEntry("ORACLE_HOME");
        } catch(Exception e) {
            RuntimeException re = new RuntimeException(e);
            throw re;
        }
    }

    public static OneOffEntry getOneOffEntry(String oracleHomePath, String patchID) throws RuntimeException {

    try {
        // The OUI location must be set for this home before the inventory is created.
        OPatchEnv.setOUILocation(oracleHomePath, null);

        GenericInventory gInventory =
         GenericInventory.createInstance(oracleHomePath, patchID, lsSession);
        gInventory.load();
        OneOffEntry[] oneOffs = gInventory.getInstalledPatches();

        for(int i = 0; i < oneOffs.length; i++) {
            String pid = oneOffs[i].getID();
            // Returns the first installed patch whose ID matches exactly, and null when none
            // matches; hasOneOffPatch relies on that null.
            if(patchID.equals(pid)) {
                return oneOffs[i];
            }
        }

        return null;
    } catch(Throwable e) {
        RuntimeException re = new RuntimeException("Unable to read the inventory.", e);
            throw re;
    } finally {
        // The lock on the home is released on every path, including the early return of a match.
        Locker.release(oracleHomePath);
    }
    }

    public static OneOffEntry[] getAllOneOffEntry(String oracleHomePath) {

        OneOffEntry[] oneOffs = null;

    try {
        OPatchEnv.setOUILocation(oracleHomePath, null);

        GenericInventory gInventory =
          GenericInventory.createInstance(oracleHomePath, "", lsSession);
        gInventory.load();
        oneOffs = gInventory.getInstalledPatches();
    } catch(Throwable e) {
        RuntimeException re = new RuntimeException("Unable to read the inventory.",e);
        throw re;
        } finally {
        // The lock is released whether or not the inventory loaded.
        Locker.release(oracleHomePath);
    }

    return oneOffs;
    }

}
