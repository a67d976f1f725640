/*
 * Formats the inventory report for an Oracle home. It covers one-off patches with their bugs and,
 * in detail mode, touched files, SQL, locations and patched instances; installed components in
 * three column layouts; the list of homes; and the portal repository's patch list, fetched by
 * running an external tool. Most print methods build each entry in a StringBuffer and write the
 * same text to whichever of a PrintStream and a PrintWriter is non-null. printPatchAndChecksum
 * instead writes patch lines to patch_info.log and the oracle binary's size and checksum to
 * checksum_info.log. Arrays passed in are sorted in place, and shared settings come from
 * OPatchEnv.
 */
package oracle.opatch;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.opatch.opatchactions.portalAction;

public class LsInventoryPrinter 
{
    /**
     * The private constructor keeps callers outside the class from creating instances, since every
     * member is static; main is the only caller.
     */
    private LsInventoryPrinter()
    { 
    
    }   
    /* 
     * This method takes in the Oracle home path. 2 files will be
     * created corresponding to the patch information and to the
     * size and checksum of the oracle binary.
     */
    protected static void printPatchAndChecksum(String oracleHomePath, PrintStream printStream,
                                      OneOffEntry[] oneOffs)
                            throws NullPointerException
    {
        StringBuffer buff        = null;
        // These names build the binary path <home>/bin/oracle further down.
        String oracleDirName     = "oracle";
        String binDirName        = "bin";
        // A null array is logged and turned into a NullPointerException before any file is
        // touched, so no log files are deleted or created.
        if(oneOffs == null)
        {
            buff = new StringBuffer("Array of OneOffEntry is null");
            OLogger.debug(buff);
            throw new NullPointerException
                                   (buff.toString());
        } 
        
        // Both output paths come from OLogger for the given home; fileName is reused for the
        // second name.
        String fileName          = "patch_info.log";
        String patchLogFile      = OLogger.getOutputFileNameForLsInvAllNodes
                                                  (oracleHomePath, fileName);
        fileName                 = "checksum_info.log";
        String checkSumLogFile   = OLogger.getOutputFileNameForLsInvAllNodes
                                                  (oracleHomePath, fileName);
        PrintWriter printWriter  = null;
        File patchOutputFile     = new File(patchLogFile);
        File checkSumOutputFile  = new File(checkSumLogFile);
        boolean patchFileOk      = true;
        boolean checkSumFileOk   = true;
        
        // Deleting first makes createNewFile below start from a fresh empty file, because
        // createNewFile returns false and leaves an existing file as it is.
        patchOutputFile.delete();
        checkSumOutputFile.delete();

        try
        {
            /*
             * If the files could not be created, we return
             */
            patchFileOk     = patchOutputFile.createNewFile();
            checkSumFileOk  = checkSumOutputFile.createNewFile();
        }
        catch(IOException e)
        {
            // Only an IOException returns here; a false result from createNewFile is only stored
            // in the flags, and the method carries on.
            return;
        }
                    
        try
        {
            // Opening a FileWriter on the file truncates it; if it fails, the empty file is
            // removed and neither log gets content.
            FileWriter fWriter       = new FileWriter(patchOutputFile);
            printWriter              = new PrintWriter(fWriter);
        }
        catch(IOException e)
        {
            /*
             * Delete the output file if it could not be written to
             */
            patchOutputFile.delete();
            return;
        }
       

        // With no entries, the single message under key OUI-67095 goes to the file and the stream
        // instead of entry lines, and the checksum file is still written afterwards.
        if (oneOffs.length == 0)
        {
            String noOneOff =   OLogger.getString("OUI-67095");
            if( printWriter != null )
            {
                printWriter.println( noOneOff);
                printWriter.flush();
            }
            if( printStream != null )
            {
                printStream.println( noOneOff ); 
            }
        }
        else
        {
            for(int i=0; i < oneOffs.length; i++)
            {
                OneOffEntry entry = oneOffs[i];
                /*
                 *  label entries. 
                 */
                String id         = entry.getID();
                Date appliedDate  = entry.getAppliedDate();
                String[] bugsFixed=entry.getBugIDsFixed();
                String creationDate=entry.getCreationDate();
                // Each entry gets a fresh buffer shaped as "Patch <id> applied on <date>\n",
                // followed by a tab-led bug section.
                buff              = new StringBuffer();
                /*
                 * format the patch id's output
                 */
                buff = buff.append("Patch ");
                buff = buff.append(id);
                buff = buff.append("");
                buff = buff.append(" applied on ");
                // The Date is appended through its toString form, not through a locale DateFormat.
                buff = buff.append(appliedDate);
                buff = buff.append("\n");
                    
                StringBuffer baseInfo =  new StringBuffer("");
                baseInfo =  baseInfo.append("\t");
                StringBuffer bugEntry =  null;

                // With no bugs, the marker line goes in before the tab, so the entry ends with
                // that lone tab.
                if (bugsFixed.length == 0)
                {
                    buff = buff.append(" NO BASE BUGS FOUND \n");
                }
                else
                {
                    baseInfo = baseInfo.append("Base Bug(s):  ");
                }
                // baseLen counts the prefix width plus 8, for example 15 + 8 = 23 with the "\tBase
                // Bug(s):  " prefix, or 1 + 8 = 9 with a bare tab; it only takes part in the width
                // test for the first output line.
                int baseLen = baseInfo.length() + 8;
                buff        = buff.append(baseInfo.toString());
                for (int j=0; j < bugsFixed.length; j++)
                {
                    String bug     = bugsFixed[j];
                    int len        = 0;
                    // The measured width is the pending line plus baseLen plus the length of the
                    // bug after bug j, while the bug placed in this step is bug j itself; for the
                    // last bug, only the pending line and baseLen count.
                    if(bugEntry != null) 
                    {
                        len        = bugEntry.length() + baseLen;
                    }
                    String nextBug = null;
                    if (j+1 < bugsFixed.length)
                    {
                        nextBug = bugsFixed[j+1];
                    }
                    if (nextBug != null)
                    {
                        len     = len + nextBug.length();
                    }
                    // Example: a pending line of 52 characters, baseLen 23 and a following bug of
                    // 8 characters give 83, so the pending line is flushed to buff and bug j
                    // starts a new line.
                    if (len > 80)
                    {
                        buff   = buff.append(bugEntry.toString());
                        bugEntry  = new StringBuffer("\n");
                        bugEntry  = bugEntry.append(bug);
                        /*
                         * We started a new line, so the white
                         * spaces with BASE BUGS string 
                         * is unwanted
                         */ 
                        baseLen   = 0;
                    }
                    else if (bugEntry == null)
                    {
                        // The first bug starts the pending line with no separator in front.
                        bugEntry  = new StringBuffer("");
                        bugEntry  = bugEntry.append(bug);
                    }
                    else
                    {
                        // Bugs on the same line are separated by a single space here, unlike the
                        // comma form in printInstalledPatches.
                        bugEntry  = bugEntry.append(" ");
                        bugEntry  = bugEntry.append(bug);
                    }
                }
                    
                // The last pending line has not been flushed by the loop, so it is appended here.
                if (bugEntry != null)
                {
                    buff = buff.append(bugEntry.toString());
                }
                if (printStream != null)
                {
                   printStream.println(buff.toString());
                }
                if (printWriter != null)
                {
                      printWriter.println(buff.toString());
                      // The patch writer is flushed after each entry because the same variable is
                      // reassigned to the checksum file's writer further down.
                      printWriter.flush();
                }
            }
        }
        
        /*
         * The binary file is 'oracle' under the 'bin' directory
         * of the Oracle home
         */
        
        StringBuffer binaryLocation
                                           = new StringBuffer(oracleHomePath);
        // Example: with a home of /u01/home and '/' as separator, the path becomes
        // /u01/home/bin/oracle.
        binaryLocation                     = binaryLocation.append
                                                      (File.separator);
        binaryLocation                     = binaryLocation.append
                                                      (binDirName);
        binaryLocation                     = binaryLocation.append
                                                      (File.separator);

        binaryLocation                     = binaryLocation.append
                                                      (oracleDirName);  
        File binaryFile                    = new File(binaryLocation.
                                                           toString());
        try
        {
            // printWriter now points at the checksum file; checksum_info.log holds two lines, the
            // size first and the checksum second.
            FileWriter fWriter       = new FileWriter(checkSumOutputFile);
            printWriter              = new PrintWriter(fWriter);
        }
        catch(IOException e)
        {
            /*
             * Delete the output file if it could not be written to
             */
            checkSumOutputFile.delete();
            return;
        }
        
        /* If the binary does not exist the size is 0 */
        if (!(binaryFile.exists()))
        {
            // A missing binary is only logged at INFO level; the report still gets a size and a
            // checksum of 0.
            OLogger.justlog(OLogger.INFO, new StringBuffer().append
                   ("No binary information present here : ")
                   .append(binaryLocation.toString()).toString());
                   
            printWriter.println(new Long("0").longValue());
        }
        else
        {
            // File.length gives the binary's size in bytes.
            printWriter.println(binaryFile.length());  
        }
       
        /*
         * If the file does not exist, the checksum is zero
         */
        Long checkSum            = new Long("0");
        try
        {
            if (binaryFile.exists())
            {
                // The checksum is only computed when the binary exists; otherwise checkSum keeps
                // the 0 set above.
                checkSum         =  LsInventorySession.getCheckSum
                                                        (binaryFile);
            }
        }
        catch(IOException e)
        {
             /* Deleting the checksum file */
             checkSumOutputFile.delete();
        }     
       
        // If getCheckSum threw, the checksum file was deleted above and checkSum is still 0 when
        // this line runs.
        printWriter.println(checkSum.longValue());   
        printWriter.flush();
    }
    

    /**
     * Runs the portal patch tool and returns its report as text, or returns an empty string when
     * portal settings are missing. With detail set, the tool is run with -showlog and its log is
     * returned from the second "BugNum" marker on; otherwise it is run with -show and only the
     * lines that are pure numbers are kept. Failures return a fixed message instead of throwing.
     */
    private static String getPortalInventoryStr(boolean detail)
    {
        String ptlConnect = OPatchEnv.getPtlConnect();
        String ptlSchema  = OPatchEnv.getPtlSchema();
        String ptlPassword= OPatchEnv.getPtlPassword();

        StringBuffer buff = null;
        /*
         * If we don't have required information then return empty string
         */
        if (ptlSchema == null || ptlSchema.equals(""))
        {
            return "";
        }
        
        // The check is negated: it returns "" unless the connect string is both non-null and
        // non-empty.
        if (!(ptlConnect != null && !ptlConnect.equals("")))
        {
            return "";
        }
         
        // The password must be set as well, though it is never placed on the command line built
        // below.
        if(ptlPassword == null || ptlPassword.equals(""))
        {
            return "";
        }
        
        /*
         * Constructing the ptlpatch command to get portal inventory information.
         */
        int index;
        buff                 = new StringBuffer("");
        StringBuffer runCmd  = new StringBuffer();
        SystemCall.ExecReturn ret   = null;
        String ptlPatchLoc   = "";
        // The "BugNum" marker is only searched for in detail mode.
        String lookForStr    = "BugNum";

        try
        {
            // If the tool's location cannot be found, the stack trace goes to the log and a fixed
            // two-line message is returned without running anything.
            ptlPatchLoc = OPatchSessionHelper.getPtlToolLocation();
            runCmd.append(ptlPatchLoc);        
        }
        catch (Exception e)
        {
            OLogger.printStackTrace (e);
            buff = new StringBuffer("\n'ptlpatch.csh' file could not be accessed to get portal repository");
            buff.append("\ninventory details. Please refer log file.");
            return buff.toString();
        }

        // The finished command has the shape "<tool> -show -s <schema> -c <connect>", with
        // -showlog in place of -show for detail.
        runCmd.append(" ");
        if (detail)
        {
            runCmd.append("-showlog");
        }
        else
        {
            runCmd.append("-show");
        }
        runCmd.append(" -s ");
        runCmd.append(ptlSchema);
        runCmd.append(" -c ");
        runCmd.append(ptlConnect);
        // The environment and the working directory for the child process both come from
        // portalAction; the run directory is derived from the tool's location.
        String[] envp = portalAction.getToolEnvironment();
                
        String runDir = portalAction.getRunDirectory(ptlPatchLoc); 

        // The whole command line is passed as one string in a single-element array.
        String[] cmd = new String[1];
        if(!OPatchEnv.isWindows())
        {
            // On non-Windows systems the tool is run through the csh interpreter whose location
            // portalAction gives for the tool.
            String cshLoc = portalAction.getCshLocation(ptlPatchLoc);
            cmd[0]        = new StringBuffer().append(cshLoc).append(" ").append(runCmd.toString()).toString();
            ret           = SystemCall.runtimeExec(cmd, envp, runDir);
        }
        else
        {
            // On Windows the command is wrapped as cmd /C "<command>".
            cmd[0] = new StringBuffer().append("cmd /C \"")
            .append(runCmd.toString())
            .append("\"").toString();
            ret    = SystemCall.runtimeExec(cmd, envp, runDir);     
        }
        // When the call does not report OK, both the normal and the error output are logged at
        // INFO level, and only a fixed message reaches the report.
        if(!ret.isOK())
        {   
            buff = new StringBuffer("\nNot able to connect to Portal Repository. Please refer log file.");
            OLogger.printlnOnLog(OLogger.INFO, ret.getNormalMessage());
            OLogger.printlnOnLog(OLogger.INFO, ret.getErrorMessage());
            return buff.toString();
        }
        else
        {
           // The tool's normal output is always logged before it is parsed.
           String patchInfo = ret.getNormalMessage();
           OLogger.printlnOnLog(OLogger.INFO, patchInfo);
           /*
            *  Show detail information.
            *  
            */
           if (detail)
           {
              // Detail mode needs two "BugNum" occurrences: searching again from index+1 finds the
              // next one. Example: occurrences at 10 and 200 give the text from offset 200 on,
              // after the OUI-67278 message and four spaces.
              index = patchInfo.indexOf(lookForStr);
              if (index == -1)
              {
                 buff = new StringBuffer("\nNot able to show Portal Repository details. Please refer log file.");
                 return buff.toString();
              }
              else
              {
                 int nextIndex = patchInfo.indexOf(lookForStr, index+1);
                 if (nextIndex == -1)
                 {
                    buff = new StringBuffer("\nNot able to show Portal Repository details. Please refer log file.");
                    return buff.toString();
                 }
                 String myInvDetail = patchInfo.substring(nextIndex);
                 buff = new StringBuffer(OLogger.getString("OUI-67278"));
                 buff.append("    ");
                 buff.append(myInvDetail);
                 return buff.toString();
              }
           }
           /*
            * Show short form of Portal information.
            */ 
           boolean isPatch = false;
           // Short form: the output is split into lines, and each trimmed line is tested as a
           // whole.
           String [] parts = patchInfo.split("\n");
           // matches() needs the whole trimmed line to be digits, so "  1234567 " is kept as
           // "1234567" while "1234567 applied" is not.
           Pattern p       = Pattern.compile("[0-9]+");
           Matcher m       = null;

           buff = new StringBuffer(OLogger.getString("OUI-67276"));
           for (int i=0;parts!=null && i<parts.length; i++)
           {
              String x = parts[i].trim();
              m = p.matcher(x);
              if (m.matches())
              {
                 // Each patch number goes on its own line, indented by three spaces under the
                 // OUI-67276 header.
                 buff.append("\n");
                 buff.append("   ");
                 buff.append(x);
                 isPatch = true;
              }
           }

           // If no line was a number, the header is dropped and only the OUI-67277 message is
           // returned.
           if (!isPatch)
           {
              buff = new StringBuffer(OLogger.getString("OUI-67277"));
           }
           return buff.toString();
        }
    }

    /**
     * main only constructs an instance; it prints nothing.
     */
    public static void main (String[] args)
    {
        LsInventoryPrinter classInsatnce = new LsInventoryPrinter ();
    } 

    /*
     * This method prints the one-off patches installed in
     * that particular OracleHome.
     */
    protected static void printInstalledPatches(String oracleHomePath, PrintStream printStream,PrintWriter printWriter, 
                                      OneOffEntry[] oneOffs, boolean detail)
                            throws NullPointerException
    {
        StringBuffer buff = null;
        if(oneOffs == null)
        {
            buff = new StringBuffer("Array of OneOffEntry is null");
            OLogger.debug(buff);
            throw new NullPointerException
                                   (buff.toString());
        } 
        // The caller's array is sorted in place by OneOffEntry's natural ordering, so that order
        // is what the caller sees afterwards.
        Arrays.sort (oneOffs);

        if (oneOffs.length ==0)
        {
           // No patches: the OUI-67095 message is printed, then the optional extra text, and the
           // method returns early.
           String noOneOff =   OLogger.getString("OUI-67095");
           if( printWriter != null )
           {
               printWriter.println( noOneOff);
           }
           if( printStream != null )
           {
               printStream.println( noOneOff ); 
           }

           buff = new StringBuffer("");
           if (detail)
           {
             // An empty ID list is passed because no patch is installed.
             ArrayList noIDs  = new ArrayList();
             String notInstalledOnlineInfo = OPatchSessionHelper.getInstancesPatchedForRolledBackPatches
                                                                                   (OPatchEnv.getOracleHome(), noIDs);
             buff.append(notInstalledOnlineInfo);
           }
         
           String noInvPortalInformation = getPortalInventoryStr(detail);
           // The newline is added only when both the rolled-back instance text and the portal text
           // are non-empty, so neither part is preceded by a stray blank line.
           if (buff != null && !buff.toString().equals("") 
                  && (noInvPortalInformation != null) && 
                      !noInvPortalInformation.equals(""))
           {
              buff.append("\n");
           }
           buff.append(noInvPortalInformation);
      
           if (printWriter != null)
           {
              printWriter.println(buff.toString());
           }
           if (printStream != null)
           {
              printStream.println(buff.toString());
           }

           return;
        }
        else
        {
             Integer len = new Integer(oneOffs.length);
             // The count message gets the number of patches as an Integer argument.
             String noOneOff =   OLogger.getString("OUI-67099", new Object [] {len});
             if( printWriter != null )
             {
                 printWriter.println( noOneOff );
             }
             if( printStream != null )
             {
                 printStream.println( noOneOff ); 
             }
        }
        String tmp = "";
        if (OPatchEnv.isGroupByDate())
        {
           // Seeds the group key from the short date of a fixed time, so the first patch
           // always differs from it and starts a group header.
           Date now = new Date(-1);
           tmp = DateFormat.getDateInstance(DateFormat.SHORT).format(now);
           // Only the text before the first space of the short date is kept, so any time part a
           // locale's short format adds is dropped; the same cut is applied to each patch below,
           // so the two compare alike.
           StringTokenizer st = new StringTokenizer(tmp," ");
           tmp = (String)st.nextElement();
        }
        
        // installedIDs collects the ID of each printed patch for the rolled-back lookup after the
        // loop.
        ArrayList installedIDs  = new ArrayList();
        for(int i=0; i < oneOffs.length; i++)
        {
            OneOffEntry entry = oneOffs[i];
            /*
             *  label entries. 
             */
            String id         = entry.getID();
            Date appliedDate  = entry.getAppliedDate();
            String[] bugsFixed=entry.getBugIDsFixed();
            String creationDate=entry.getCreationDate();

            installedIDs.add(id);

            // Grouping compares only the short date, without the time. Patches with the same date
            // share one "Applied on" header, and because the array is sorted, only adjacent equal
            // dates merge.
            if (OPatchEnv.isGroupByDate())
            {
               String pString = DateFormat.getDateInstance(DateFormat.SHORT).format(appliedDate);

               StringTokenizer st = new StringTokenizer(pString," ");
               pString = (String)st.nextElement();
               if (!(tmp.equals(pString)))
               {
                  tmp = pString;
                  // The header is "-------\nApplied on <date>:\n", and println adds one more line
                  // end.
                  StringBuffer group = new StringBuffer("-------\n");
                  group               = group.append("Applied on ");
                  group               = group.append(tmp).append(":\n");
                  if( printStream != null )
                  {
                      printStream.println( group.toString() );
                  }
                  if (printWriter != null)
                  {
                      printWriter.println (group.toString());
                      
                  }
               }
            }
                 
            buff              = new StringBuffer();
            /* format the patch id's output */
            buff = buff.append("Patch  ");
            buff = buff.append(id);
            buff = buff.append("");
            // Padding brings "Patch  <id>" to 20 columns, for example "Patch  " (7) plus a
            // 7-character ID leaves 6 spaces; with IDs of 13 characters or more, no padding is
            // added and the colon follows at once.
            int patchIDLen = 20 - buff.length();
            char []patches = new char[0];
            if (patchIDLen > 0)
            {
                patches = new char[patchIDLen];
            }
            for(int j=0; j < patches.length; j++)
            {
                patches[j] =  ' ' ;
            }
            buff.append(patches);
            // Entry layout: the applied date through Date.toString, then "Created on" and "Bugs
            // fixed:" lines indented by three spaces.
            buff = buff.append(": applied on ");
            buff = buff.append(appliedDate);
            buff = buff.append("\n");
            buff = buff.append("   Created on ");
            buff = buff.append(creationDate);
            buff = buff.append("\n");
            buff = buff.append("   Bugs fixed:");
            StringBuffer bugEntry =  null;
            for (int j=0; j < bugsFixed.length; j++)
            {
                String bug     = bugsFixed[j];
                /*
                 * Line length if the next bug were added,
                 * with the separator counted in
                 */
                int len        = 0;
                if(bugEntry != null) 
                {
                    len        = bugEntry.length() + 2 + 1;
                }
                String nextBug = null;
                if (j+1 < bugsFixed.length)
                {
                    nextBug = bugsFixed[j+1];
                }
                if (nextBug != null)
                {
                    len = len + nextBug.length();
                }
                // Example: a pending line of 72 characters and a following bug of 8 give 72 + 3 +
                // 8 = 83, so the line is flushed and bug j starts a new line; the pending line's
                // leading "\n     " counts toward the 72.
                if (len > 80)
                {
                    buff   = buff.append(bugEntry.toString());
                    // Each new bug line begins with a line end and five spaces of indent.
                    bugEntry  = new StringBuffer("\n     ");
                    bugEntry  = bugEntry.append(bug);
                }
                else if (bugEntry == null)
                {
                    // The first bug also starts on its own line under "Bugs fixed:".
                    bugEntry  = new StringBuffer();
                    bugEntry  = bugEntry.append("\n     ");
                    bugEntry  = bugEntry.append(bug);
                }
                else
                {
                    // Bugs on one line are separated by a comma and a space.
                    bugEntry  = bugEntry.append(", ");
                    bugEntry  = bugEntry.append(bug);
                }
            }
            if (bugEntry != null)
            {
                buff    = buff.append(bugEntry.toString());
            }
            // now we will get the entry for the filemap.
            // if we dont find the filemap, then we should probably
            // warn.
            String[][] filesTouched = entry.getFilesTouched(oracleHomePath);

            int fEntryLen = 0;
            // A null filemap counts as zero entries.
            if (filesTouched!=null)
            {
                fEntryLen = filesTouched.length;
            }
            if (fEntryLen == 0)
            {
                // The filemap warning is printed even without detail, so it shows in both report
                // modes.
                buff = buff.append("\n * Warning: no filemap entries available.");
            }
            else if  (detail)
            {
                buff = buff.append("\n   Files Touched:");
                for (int i1=0; i1 < fEntryLen; i1++)
                {
                    String[] eachPath = filesTouched[i1];
                    
                    int fPathLen = 0;
                    if (eachPath!=null)
                    {
                        fPathLen = eachPath.length;
                    }

                    // Only two-element pairs are printed, as "source --> destination"; null or
                    // other-length rows are skipped.
                    if (fPathLen == 2)
                    {
                        /*
                        * We got both the source and destination path
                        * Construct based on this information
                        */
                        String K1 = eachPath[0];
                        String K2 = eachPath[1];
                        buff = buff.append("\n     ");
                        buff = buff.append(K1);
                        buff = buff.append(" --> ");
                        buff = buff.append(K2);
                    }
                }

                String[] sqlPath = entry.getExecutedSql(OPatchEnv.getOracleHome());
                if ((sqlPath != null) && (sqlPath.length != 0))
                {
                    buff = buff.append("\n   Sql scripts Executed:");
                    for (int j=0; j < sqlPath.length; j++)
                    {
                        buff = buff.append("\n     ");
                        buff = buff.append(sqlPath[j]);
                    }
                }
                String procList = entry.getProceduresTouched(OPatchEnv.getOracleHome());
                // The procedures come back as one string and are printed on one indented line.
                if ((procList != null) && (!procList.equals("")))
                {
                    buff = buff.append ("\n   Sql Procedures Touched:");
                    buff = buff.append("\n     ");
                    buff = buff.append(procList);
                }
                if (entry.isOnlinePatch())
                {
                    // Patched instances are listed only for entries that report themselves as
                    // online patches.
                    String sidList=OPatchSessionHelper.getInstancesPatched
                                 (OPatchEnv.getOracleHome(), entry.getID(), true, "");
                    buff = buff.append ("\n   Instances Patched:");
                    buff = buff.append("\n     ");
                    buff = buff.append(sidList);
                }
            }
            try
            {
                if (detail)
                {
                    String oracleHome          = OPatchEnv.getOracleHome();
                    // The inventory location comes from the patch ID, and the storage path from
                    // the cooked patch ID looked up again through OPatchSDK.
                    String patchLocation       = OPatchEnv.getPatchFilemapInfoLoc
                                                                 (oracleHome, entry.getID());

                    buff = buff.append ("\n   Patch Location in Inventory:");
                    buff = buff.append("\n     ");
                    buff = buff.append(patchLocation);

                    String pName               = 
                          OPatchSDK.getOneOffEntry(oracleHome,
                          entry.getID() ).getCookedPatchID();
                    String patchStorageLocation= OPatchEnv.getPatchStorageDirectoryPath(oracleHome, pName);
                    buff = buff.append ("\n   Patch Location in Storage area:");
                    buff = buff.append("\n     ");
                    buff = buff.append(patchStorageLocation);
                }
            }
            catch(Exception e)
            {
                // Any failure while resolving locations is rethrown unchecked, keeping the message
                // and the stack trace but not the original exception object.
                RuntimeException re  = new RuntimeException( e.getMessage() );
                re.setStackTrace( e.getStackTrace() );
                throw re;
            }
            // The trailing line end plus println leaves a blank line between patch entries.
            buff = buff.append("\n");
            if( printStream != null )
            {
                printStream.println( buff.toString() );
            }
            if (printWriter != null)
            {
                printWriter.println (buff.toString());
            }   
        }
        buff = new StringBuffer();
        if (detail)
        {
          // Detail mode reports instances for patches that are not in the installed list built by
          // the loop.
          String notInstalledOnlineInfo = OPatchSessionHelper.getInstancesPatchedForRolledBackPatches
                                                                                  (OPatchEnv.getOracleHome(), installedIDs);
          buff.append(notInstalledOnlineInfo);
        }
        String portalInformation = getPortalInventoryStr(detail);
       
        // The portal text is appended even when empty, and in that case println writes an empty
        // line.
        buff.append(portalInformation);

        if( printStream != null )
        {
            printStream.println( buff.toString() );
        }
        if (printWriter != null)
        {
            printWriter.println (buff.toString());
        }      
    }

    /**
     * Prints components as name and right-aligned version (code 1), then the count total unless
     * the home is standalone. The total is printed to both targets without a null check, so this
     * method needs both a PrintStream and a PrintWriter.
     */
    protected static void printInstalledComponents_ProdName_Version(PrintStream printStream,
                                                        PrintWriter printWriter, 
                                                        InstalledComponent[] comps,
                                                        String header)
                            throws NullPointerException
    {
        try
        {
            printInstalledComponents(header, printStream, printWriter, 
                                     comps,1);
            /*
             *  Standalone homes get no total line.
             */
            Integer len = new Integer(comps.length);
            if (!OPatchEnv.isStandAloneHome())
            {
                String total= OLogger.getString("OUI-67098", 
                                                new Object[] {len});
                printStream.println( total );
                printWriter.println( total );
            }
        }
        catch (NullPointerException e)
        {
            // The NullPointerException is rethrown unchanged, so the catch does not alter what
            // callers receive.
            throw e;
        }
    }

    /**
     * Prints components that matched a regular expression as "id (name)" plus version (code 3),
     * under a header that carries the count and the expression; no total line is printed.
     */
    protected static void printMatchedInstalledComponents_ProdID_Version_Name
                               (String regexp,
                                PrintStream printStream,
                                PrintWriter printWriter, 
                                InstalledComponent[] comps  )
                            throws NullPointerException
    {
        try
        {
                // A null array fails here on comps.length, before the logged check in
                // printInstalledComponents is reached.
                Integer len = new Integer(comps.length);
                String header= OLogger.getString("OUI-67096", new Object []{len, regexp});
                printInstalledComponents(header, printStream, printWriter,
                                         comps,3); 
        }
        catch (NullPointerException e)
        {
            throw e;
        }
    }

    /**
     * Prints components in code 2, which shows each component's ID, not its name, then a total
     * line to both targets, which must both be non-null.
     */
    protected static void printInstalledComponents_CompName_Version(PrintStream printStream,
                                                        PrintWriter printWriter, 
                                                        InstalledComponent[] comps,
                                                        String header)
                            throws NullPointerException
    {
        try
        {
            Integer len = new Integer(comps.length);
            // The header argument is discarded and replaced by the OUI-67130 message with the
            // count.
            header = OLogger.getString("OUI-67130", new Object[]{len});
            printInstalledComponents(header, printStream, printWriter,
                                     comps,2); 
            String total= OLogger.getString("OUI-67098", new Object[] {len});
            printStream.println( total );
            printWriter.println( total );
        }
        catch (NullPointerException e)
        {
            throw e;
        }
    }


    /* name = 1, id = 2, id+name = 3 */
    private static void printInstalledComponents(String header, 
                                                 PrintStream printStream,
                                                 PrintWriter printWriter, 
                                                 InstalledComponent[] comps, int code)
                            throws NullPointerException
    {
        StringBuffer buff = null;
        // A null array is logged and rethrown as NullPointerException before anything is printed.
        if(comps == null)
        {
            buff = new StringBuffer("Array of OneOffEntry is null");
            OLogger.debug(buff);
            throw new NullPointerException
                                   (buff.toString());
        } 
        /*
         *  sort the list.
         */
        Arrays.sort (comps);
        buff = new StringBuffer(header);
        if (printStream != null)
        {
           printStream.println(header);
        }
        if (printWriter != null)
        {
           printWriter.println(header);
        }

        for(int i=0; i < comps.length; i++)
        {
            InstalledComponent entry = comps[i];
            /*
             *  label entries. 
             */
            String id         = entry.getID();
            String name       = entry.getName();
            String version    = entry.getVersion();
            String desc       = entry.getDesc();
            // Only codes 1, 2 and 3 build a line; buff stays null for any other value.
            buff        = null;
            int firstEntryLen = 0; 
            if (code == 1)
            {
                buff              = new StringBuffer(name);
                firstEntryLen     = name.length();
                int versionLen    = version.length();
                // The padding makes the line exactly 79 characters wide with the version at its
                // right end. Example: a 20-character name and a 10-character version give 80 - 31
                // = 49 spaces, so 20 + 49 + 10 = 79; when name and version together reach 79 or
                // more, no spaces are added and they abut.
                int patchLen      = 80-(firstEntryLen + 
                                     versionLen+1);
                if (patchLen > 0)
                {
                    char[] chars = new char[patchLen];
                    for (int j=0; j < patchLen; j++)
                    {
                        chars[j]   = ' ';
                    }
                    buff  = buff.append(chars);
                }
                buff      = buff.append(version);
            }
            else if (code == 2)
            {
                buff              = new StringBuffer(id);
                firstEntryLen     = id.length();
                int versionLen    = version.length();
                // Same 79-column layout as code 1, with the ID in place of the name.
                int patchLen      = 80-(firstEntryLen + 
                                     versionLen+1);
                if (patchLen > 0)
                {
                    char[] chars = new char[patchLen];
                    for (int j=0; j < patchLen; j++)
                    {
                        chars[j]   = ' ';
                    }
                    buff  = buff.append(chars);
                }
                buff      = buff.append(version);
            }
            else if (code == 3)
            {
                // Code 3 first builds "id (name)" and tries the compact form "id (name), version".
                buff              = new StringBuffer(id);
                buff              = buff.append(" (");
                buff              = buff.append(name);
                buff              = buff.append(")");
                StringBuffer tmp  = new StringBuffer(buff.toString());

                tmp               = tmp.append(", ");
                tmp               = tmp.append(version);
                int len           = tmp.toString().length(); 
                // When the compact form exceeds 80 characters it is printed as is; otherwise the
                // version is padded out to the same 79-column layout as the other codes.
                if (len  > 80)
                {
                    buff  = tmp;
                }
                else
                {
                    firstEntryLen     = buff.toString().length();
                    int verLen        = version.length();
                    int patchLen      = 80- ( firstEntryLen + 
                                        verLen+1);
                    if (patchLen > 0)
                    {
                        char[] chars = new char[patchLen];
                        for(int j=0; j < patchLen; j++)
                        {
                            chars[j]   = ' ';
                        }
                        buff  = buff.append(chars);
                    }
                    buff      = buff.append(version);
                }
            }
            
            if( printStream != null )
            {
                printStream.println( buff.toString() );
            }
            if (printWriter != null )
            {
                printWriter.println( buff.toString() );
            }            
        }
    }   
                                                                 
    /* This method takes in an array of the oracle homes
     * and prints their names and locations.
     */
    protected static void printListOfOracleHomes( PrintStream printStream,
                                                  PrintWriter printWriter, 
                                                  OPatchSDK.OracleHome[] oracleHomes )
    {
        // A null oracleHomes array throws at its length; an empty one prints only the two heading
        // lines.
        StringBuffer buff = new StringBuffer("List of Oracle Homes:\n");
        buff = buff.append("  Name          Location\n");
        for (int i=0; i < oracleHomes.length; i++)
        {
            OPatchSDK.OracleHome oracleHome = oracleHomes[i];
            String name = oracleHome.getName();
            String loc  = oracleHome.getLocation();
            // Each row is three spaces, the name, nine spaces and the location, so the location
            // column shifts with the name's length.
            buff     = buff.append("   ");
            buff     = buff.append(name);
            buff     = buff.append("         ");
            buff     = buff.append(loc);
            buff     = buff.append("\n");
        }
        // The whole list is printed in one call to each non-null target, and println adds a blank
        // line after the final row.
        if( printStream != null )
        {
            printStream.println( buff.toString() );
        }
        if (printWriter != null)
        {
            printWriter.println (buff.toString());
        }    
    }
}
