package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class encapsulates all the System I/O operations allowed by OPatch
 * (denoted as OPatch Operations). It is responsible for disabling System I/O
 * operations according to what rules. Basically, all System Commands and I/O
 * operations need to be done through this class. This class only expose static
 * methods and no instance is needed.
 * 
 */
public class SystemCall
{
    /**
     * SystemCall.ExecReturn records system command that has been executed and
     * its result. It is entirely encapsulated in SystemCall class. Its
     * setter methods are protected to disallow others from modifying the
     * object.
     */
    public static class ExecReturn 
    {
        String        systemCommand[];
        String        errorMessage;
        String        normalMessage;
        int           retCode;
        boolean       ok;
        
        public ExecReturn(String[] cmd)
        {
            systemCommand = cmd;
            errorMessage = "";
            normalMessage = "";
            retCode = 0;
            ok = true;
        }
        
        /**
         * Each element is followed by a newline, so a one-element command ends with "\n".
         */
        public String getCommand()
        {
            if (systemCommand!=null) 
            {
                StringBuffer cmd = new StringBuffer();
                for (int i=0; i<systemCommand.length; i++)
                {
                    cmd.append(systemCommand[i]);
                    cmd.append("\n");
                }
                return cmd.toString();
            }
            else
            {
                return "Command not intialized";
            }
        }
        
        public String getErrorMessage()
        {
            return errorMessage;
        }
        
        public String getNormalMessage()
        {
            return normalMessage;
        }
        
        public int getReturnCode()
        {
            return retCode;
        }
        
        public boolean isOK()
        {
            return ok;
        }
        
        protected void setErrorMessage(String msg)
        {
            errorMessage = msg;
        }
        
        protected void setNormalMessage(String msg)
        {
            normalMessage = msg;
        }
        
        /**
         * ok is always derived from the code, so the two cannot disagree. Zero means ok, and any
         * other value, including -1, means not ok.
         */
        protected void setReturnCode(int c)
        {
            retCode = c;
            if (retCode == 0)
            {
                ok = true;    
            }
            else
            {
                ok = false;
            } 
        }
        
        public String toString()
        {
            StringBuffer buff = new StringBuffer("[SystemCall.ExecReturn: "); 
            
            buff.append("systemCommand= ("); 
            if (systemCommand==null)
            {
                buff.append("null");
            }
            else
            {
                // Null elements are skipped, which drops them from the quoted list.
                for (int i=0; i<systemCommand.length; i++)
                {
                    String cmd = systemCommand[i];
                    if (cmd != null)
                    {
                        buff.append("\"");
                        buff.append(cmd);
                        buff.append("\"");
                        if (i != systemCommand.length-1)
                        {
                            buff.append(", ");
                        }
                    }
                }
                buff.append(")");
            }
            
            buff.append(", errMsg= "); 
            buff.append(errorMessage);
            buff.append(", normalMsg= ");
            buff.append(normalMessage);
            buff.append(", return code= ");
            buff.append(retCode);
            buff.append(", exec. ok= ");
            buff.append(ok);
            buff.append("]");
                
            return buff.toString();
        }
    }
    
    /**
     * Creates the directory and any missing parents. When Rules.SystemWrite_continue() is false,
     * nothing is created: the mkdir is only logged, and only if the path is missing. That dry run
     * still returns code 0 so callers carry on as if it succeeded.
     */
    private static ExecReturn MkDirs(String dirsPath)
    {
        String[] cmd =
        { "mkdir -p on Unix, mkdir on Windows using Java File::mkdirs()" };
        ExecReturn ret = new ExecReturn(cmd);

        boolean cont = Rules.SystemWrite_continue();

        if (cont == false)
        {
            // only report what would have been done
            File test = new File(dirsPath);

            if (!test.exists())
            {
                if (OPatchEnv.isWindows())
                {
                    StringBuffer tmp = new StringBuffer("REPORT: mkdir ");
                    tmp.append(dirsPath);
                    OLogger.log(OLogger.FINE, tmp.toString());
                }
                else
                {
                    StringBuffer tmp = new StringBuffer("REPORT: mkdir -p ");
                    tmp.append(dirsPath);
                    OLogger.log(OLogger.FINE, tmp.toString());
                }
            }

            ret.setErrorMessage("");
            ret
                    .setNormalMessage("Ops. not executed because no system mod. is requested");
           
            ret.setReturnCode(0);
            return ret;
        }

        File dirs = new File(dirsPath);
        // mkdirs() returns false when the directory already exists, as well as when creation
        // fails. Either case gives code -1 here. The exists() check below fills in the error
        // message only when the path is still missing afterwards.
        boolean ok = dirs.mkdirs();
        if (ok)
        {
            ret.setReturnCode(0);
        }
        else
        {
            ret.setReturnCode(-1);
        }
        
        if (!dirs.exists())
        {
            ret.setReturnCode(-1);
            StringBuffer tmp = new StringBuffer("mkdir fails for ");
            tmp.append(dirs.getAbsolutePath());
            ret.setErrorMessage(tmp.toString());
            ret.setNormalMessage("");
        }

        return ret;
    }
    
    
   

    /**
     * Run the specified command in a separate process and block waiting for the
     * result, using the current directory.
     * 
     * @param systemCommand
     * @return
     */
    public static ExecReturn runtimeExec(String systemCommand)
    {
        String[] systemCommands =
        { systemCommand };
        // use current dir
        String runDir = null;
        return runtimeExec(systemCommands, runDir);
    }

    /**
     * @param systemCommand
     * @param runDir
     * @return
     */
    public static ExecReturn runtimeExec(String[] systemCommand, String runDir)
    {
        String[] envp = null;
        return runtimeExec(systemCommand, envp, runDir);
    }

    /**
     * Run the specified command in a separate process and block waiting for the
     * result. The execution is done under runDir. This method is used by all
     * other methods here. envp has the following format envp[i] != null, for
     * all i envp[i] = name=value, for all i
     * 
     * OPATCH_TEST_ENV_API is the env var that will be set by OPatch to test
     * whether the forked process inherits the env set through OUI.
     */

    public static ExecReturn runtimeExec(String[] systemCommand, String[] envp,
            String runDir)
    {
        ExecReturn ret = null;
        StringBuffer buff;
        boolean passEnvp = true;

        // ORACLE_HOME comes from OPatchEnv and PATH from the OPatch.PATH property. If the home
        // lookup throws, ORACLE_HOME is treated as empty. An empty value is never pushed into the
        // environment below, but it still appears as "ORACLE_HOME=" in specialEnvp.
        Properties opatchProperty = OPatchEnv.getOPatchProperties();
        String ohValue = "";

        try
        {
            ohValue = OPatchEnv.getOracleHome();
        }
        catch (Exception e)
        {
            OLogger.printStackTrace(e);
            // empty property means oracle home is not set
            ohValue = "";
        }

        String pathValue = opatchProperty.getProperty("OPatch.PATH");
        String[] specialEnvp = new String[2];
        buff = new StringBuffer("ORACLE_HOME");
        buff.append("=");
        buff.append(ohValue);
        specialEnvp[0] = buff.toString();

        buff = new StringBuffer("PATH");
        buff.append("=");
        buff.append(pathValue);
        specialEnvp[1] = buff.toString();

        // A null command is not an error. It returns a result with code 0 and a placeholder
        // command text, without running anything.
        if (systemCommand == null)
        {
            String[] tmp =
            { "Null Command given by caller" };
            ret = new ExecReturn(tmp);
            ret.setErrorMessage("");
            ret.setNormalMessage("");
            ret.setReturnCode(0);
            return ret;
        }
        ret = new ExecReturn(systemCommand);

        if (envp != null)
        {
            for (int eIter = 0; eIter < envp.length; eIter++)
            {
                String src = envp[eIter];
                // Each entry is split at its first '='. For example, "A=b=c" gives key "A" and
                // value "b=c", and that pair is set in the current environment through
                // OUIReplacer.
                int index = src.indexOf("=");
                int len = src.length();
                String key = src.substring(0, index);
                String value = src.substring(index + 1, len);
                buff = new StringBuffer("Setting env with key=\"");
                buff.append(key);
                buff.append(", value=\"");
                buff.append(value);
                buff.append("\"");
                OLogger.debug(buff);
                OUIReplacer.setEnv(key, value);
            }
        }
        /* Always set the ORACLE_HOME and PATH passed in */
        if (ohValue != null && !ohValue.equals(""))
        {
            OUIReplacer.setEnv("ORACLE_HOME", ohValue);
        }
        if (pathValue != null && !pathValue.equals(""))
        {
            OUIReplacer.setEnv("PATH", pathValue);
        }

        /*
         * Now, set passEnvp to false for both unix and windows when
         * OPatchEnv.isStandAloneHome() is false
         */
        if (OPatchEnv.isStandAloneHome() == false)
        {
            // This is a round-trip probe. If the value written through OUIReplacer can be read
            // back, the environment of this VM was changed. The child process then inherits it, so
            // no explicit envp is passed to exec.
            String opatchTestOUIEnvApi = "TRUE";
            OUIReplacer.setEnv("OPATCH_TEST_ENV_API", opatchTestOUIEnvApi);
            String opatchTestOUIEnvApiRead = OUIReplacer
                    .getEnv("OPATCH_TEST_ENV_API");
            if (opatchTestOUIEnvApi.equals(opatchTestOUIEnvApiRead))
            {
                /*
                 * passEnvp is not passed down to the fork Because the fork
                 * inherits the env from OPatch's VM
                 */
                passEnvp = false;
            }
        }

        /* set up the final env pointer to be passed down */
        if (passEnvp)
        {

            // The explicit environment is built from three sources in order: every entry of
            // OPatchEnv.getEnvInfo(), then the caller's envp entries, then the two
            // ORACLE_HOME/PATH entries. For example, 40 properties plus 3 caller entries plus 2
            // special entries give an array of 45.
            Properties p = OPatchEnv.getEnvInfo();
            if (p != null)
            {
                Enumeration e = p.propertyNames();
                int arrayCount = 0;
                int count = 0;
                String[] newEnvp = null;
                if (envp != null)
                {
                    arrayCount = envp.length;
                }
                if (specialEnvp != null)
                {
                    arrayCount += specialEnvp.length;
                }
                arrayCount += p.size();
                /* Clean up env and also overwite OH and PATH */

                newEnvp = new String[arrayCount];

                while (e.hasMoreElements())
                {
                    String key = "";
                    try
                    {
                        key = (String) e.nextElement();
                    }
                    catch (Exception excep)
                    {
                        continue;
                    }
                    String value = "";
                    /*
                     * Always override ORACLE_HOME and PATH the ones Currently in
                     * use
                     */
                    if (key.trim().equals("ORACLE_HOME")
                            && ohValue != null && !ohValue.equals(""))
                    {
                        value = ohValue;
                    }
                    else if (key.trim().equals("PATH") && pathValue != null
                            && !pathValue.equals(""))
                    {
                        value = pathValue;
                    }
                    else
                    {

                        value = p.getProperty(key);
                    }
                    // A key with no value is written as "KEY=", so the entry is never null.
                    if (value == null)
                    {
                        StringBuffer valueBuff = new StringBuffer("");
                        value = valueBuff.toString();
                    }

                    StringBuffer input = new StringBuffer(key);
                    input.append("=");
                    input.append(value);

                    newEnvp[count++] = input.toString();
                }

                // append
                if (envp != null)
                {
                    for (int i = 0; i < envp.length; i++)
                    {
                        newEnvp[count++] = envp[i];
                    }
                }
                if (specialEnvp != null)
                {
                    for (int i = 0; i < specialEnvp.length; i++)
                    {
                        newEnvp[count++] = specialEnvp[i];
                    }
                }
                // From here on, envp is the merged array rather than the caller's.
                envp = newEnvp; // replaced the env variable
            }
            else
            {
                /*
                 * No env info available: pass down the envp given by the
                 * caller.
                 */
                passEnvp = true;
            }
        }

        Runtime runTime = Runtime.getRuntime();

        int retValue = -1;
        try
        {
            Process process = null;
            // Only systemCommand[0] is run. Runtime.exec(String) splits that single string on
            // whitespace, so an argument that contains spaces cannot be passed intact. With a null
            // runDir, the child starts in this VM's working directory.
            if (runDir != null)
            {
                File tmpF = new File(runDir);
                if (passEnvp)
                {
                    process = runTime.exec(systemCommand[0], envp, tmpF);
                }
                else
                {
                    process = runTime.exec(systemCommand[0], null, tmpF);
                }
            }
            else
            {
                if (passEnvp)
                {
                    process = runTime.exec(systemCommand[0], envp);
                }
                else
                {
                    process = runTime.exec(systemCommand[0]);
                }
            }

            InputStreamReader errorStream = new InputStreamReader(process
                    .getErrorStream());
            InputStreamReader inputStream = new InputStreamReader(process
                    .getInputStream());

            // Both output pipes are drained on their own threads while waitFor() blocks. A child
            // that fills either pipe buffer would otherwise stall and never exit.
            ReaderThread rerror = new ReaderThread(errorStream, "ErrorStream");
            ReaderThread rinput = new ReaderThread(inputStream, "InputStream");

            OLogger.debug(new StringBuffer(
                    "SystemCall:RuntimeExec(cmds, runDir): " +
                    "GOING to start thread to read Input Stream"));
            rinput.start();
            OLogger.debug(new StringBuffer(
                    "SystemCall:RuntimeExec(cmds, runDir): " +
                    "Started thread to read Input Stream"));

            OLogger.debug(new StringBuffer(
                    "SystemCall:RuntimeExec(cmds, runDir): "+
                    "GOING to start thread to read Error Stream"));
            rerror.start();
            OLogger.debug(new StringBuffer(
                    "SystemCall:RuntimeExec(cmds, runDir): " +
                    "Started thread to read Error Stream"));

            OLogger.debug(new StringBuffer(
                    "SystemCall:RuntimeExec(cmds, runDir): "+
                    "GOING into process.waitFor()"));
            // wait for the process to return
            retValue = process.waitFor();
            OLogger.debug(new StringBuffer(
                    "SystemCall:RuntimeExec(cmds, runDir): "+
                    "process.waitFor() is OVER"));

            try
            {
                // make sure the threads have finished reading the information
                // from error and input stream
                rerror.join();
                OLogger.debug(new StringBuffer(
                        "SystemCall:RuntimeExec(cmds, runDir): "+
                        "Error stream thread joined successfully"));

                rinput.join();
                OLogger.debug(new StringBuffer(
                        "SystemCall:RuntimeExec(cmds, runDir): "+
                        "Input stream thread joined successfully"));

                ret.setNormalMessage(rinput.outputString);
                ret.setErrorMessage(rerror.outputString);
            }
            catch (InterruptedException ie)
            {
            }
            // fill in the ret variable
            ret.setReturnCode(retValue);
        }
        catch (Throwable t)
        {
            // A failure to start or wait on the process is reported as code -1. The exception
            // message is copied into both the error and the normal message.
            ret.setErrorMessage(t.getMessage());
            ret.setNormalMessage(t.getMessage());
            ret.setReturnCode(-1);
        }
        return ret;
    }

    /**
     * Copies all the information of a file from src to
     * dst, including the
     * 1. content of the file
     * 2. permission, if OS is not Windows.
     * 3. file modified time.
     * 
     * Note: If dst file does not exist, then the dst file will be created.
     * 
     * @param src
     * @param dst
     * @throws RuntimeException
     */
    public static void copyFile(File src, File dst) throws RuntimeException
    {
        StringBuffer tmp = new StringBuffer("SystemCall::copyFile()");
        String srcPath = src.getPath();
        String dstPath = dst.getPath();

        // The parent directories and an empty destination file are created first. A missing parent
        // would make createNewFile fail.
        if (!dst.exists())
        {
            try
            {
                // need to make the parentFile because if there is
                // no parent dir, then create new file will fail.
                dst.getParentFile().mkdirs();
                dst.createNewFile();
            }
            catch (Exception e)
            {
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
        }

        OLogger.debug(tmp);

        tmp.append(": copy file ");
        tmp.append(srcPath);
        tmp.append(" to ");
        tmp.append(dstPath);

        OLogger.debug(tmp);

        try
        {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);
            // copies content of a file
            byte[] buf = new byte[1024];
            int len;
            // read() returns -1 at end of stream, so the loop copies the file in chunks of up to
            // 1024 bytes.
            while ((len = in.read(buf)) > 0)
            {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

            // copies permission of a file
            // Windows has no unix permissions
            if (!OPatchEnv.isWindows()) 
            {
                int perm = OUIReplacer.getPermission(src.toString());
                OUIReplacer.changePermission(dst.toString(), perm);
            }

            // copies file modified time
            long time = src.lastModified();
            dst.setLastModified(time);
        }
        catch (Throwable t)
        {
            // Any failure, including an I/O error mid-copy, is rethrown as a RuntimeException that
            // keeps the original message and stack trace. A partly written destination is left in
            // place.
            tmp = new StringBuffer("SystemCall::copyFile() failed, ");
            tmp.append(t.getMessage());
            OLogger.debug(tmp);

            RuntimeException re = new RuntimeException(t.getMessage());
            re.setStackTrace(t.getStackTrace());
            throw re;
        }
    }
    
    /**
     * Backup a file to a backup area.
     * 
     * @param src
     * @param dst
     * @throws RuntimeException
     */
    public static void backupFile(File src, File dst) throws RuntimeException
    {
        // This follows the same steps as copyFile. Only the log text differs.
        StringBuffer tmp = new StringBuffer("SystemCall::backupFile()");
        String srcPath = src.getPath();
        String dstPath = dst.getPath();

        if (!dst.exists())
        {
            try
            {
                // need to make the parentFile because if there is
                // no parent dir, then create new file will fail.
                dst.getParentFile().mkdirs();
                dst.createNewFile();
            }
            catch (Exception e)
            {
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
        }

        OLogger.debug(tmp);

        tmp.append(": back up file ");
        tmp.append(srcPath);
        tmp.append(" to ");
        tmp.append(dstPath);

        OLogger.debug(tmp);

        try
        {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);
            // copies content of a file
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0)
            {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

            // copies permission of a file
            // Windows has no unix permissions
            if (!OPatchEnv.isWindows()) 
            {
                int perm = OUIReplacer.getPermission(src.toString());
                OUIReplacer.changePermission(dst.toString(), perm);
            }

            // copies file modified time
            long time = src.lastModified();
            dst.setLastModified(time);
        }
        catch (Throwable t)
        {
            tmp = new StringBuffer("SystemCall::backupFile() failed, ");
            tmp.append(t.getMessage());
            OLogger.debug(tmp);

            RuntimeException re = new RuntimeException(t.getMessage());
            re.setStackTrace(t.getStackTrace());
            throw re;
        }
    }

    /**
     * Copies all the information of a file from src to dst, 
     * including the
     * 1. content of the file
     * 2. permission, if OS is not Windows.
     * 3. file modified time.
     * 
     * It raises RuntimeException when necessary.
     * 
     * @param  src source file
     * @param  dst destination file
     * @throws RuntimeException
     */
    protected static void copyInventoryFile(File src, File dst) throws RuntimeException
    {
        // Unlike copyFile, this does not create the destination or its parent. A missing parent
        // directory makes the FileOutputStream fail, and that failure is rethrown as a
        // RuntimeException.
        StringBuffer tmp = new StringBuffer("SystemCall::copyInventoryFile()");
        
        OLogger.debug(tmp);
        
        String srcPath = src.getPath();
        String dstPath = dst.getPath();

        tmp.append(": copy file ");
        tmp.append(srcPath);
        tmp.append(" to ");
        tmp.append(dstPath);
        OLogger.debug(tmp);

        try
        {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);
            // copies content of a file
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0)
            {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

            // copies permission of a file
            // Windows has no unix permissions
            if (!OPatchEnv.isWindows()) 
            {
                int perm = OUIReplacer.getPermission(src.toString());
                OUIReplacer.changePermission(dst.toString(), perm);
            }

            // copies file modified time
            long time = src.lastModified();
            dst.setLastModified(time);
        }
        catch (Throwable t)
        {
            RuntimeException re = new RuntimeException(t.getMessage());
            re.setStackTrace(t.getStackTrace());
            throw re;
        }
    }

    /**
     * Copies all the information of a file from src to dst, 
     * recursively
     * 
     * Note: If dst file does not exist, then the dst file will be created.
     * 
     */
    protected static void copyRecurse(File src, File dst, boolean debug) throws RuntimeException
    {
        // errorOut is true here, so the first copy failure throws instead of being collected.
        copyRecurse(src, dst, debug, true);
    }
    
    /**
     * Copies all the information of a file from src to dst, 
     * recursively
     * 
     * Note: If dst file does not exist, then the dst file will be created.
     * 
     * @return true if an error happened while copying and errorOut is false
     */
    protected static boolean copyRecurse(File src, File dst, boolean debug, boolean errorOut) throws RuntimeException
    {
        StringBuffer tmp = new StringBuffer("SystemCall::copyRecurse()");
        StringBuffer tmpSb = null;
        String srcPath = src.getPath();
        String dstPath = dst.getPath();
        boolean errorHasHappened = false;
        
        if (debug)
        {
            tmp.append(": from ");
            tmp.append(srcPath);
            tmp.append(" to ");
            tmp.append(dstPath);
            OLogger.debug(tmp);
        }

        // cont is always true, so the report-only branch below never runs and the copy always
        // proceeds.
        boolean cont = true;
        if (!cont)
        {
            if (debug)
            {
                tmp = new StringBuffer("REPORT: Users request no system modification, skip recursive copy from ");
                tmp.append(srcPath);
                tmp.append("  to  ");
                tmp.append(dstPath);
                OLogger.log(OLogger.FINE, tmp.toString());
            }
            
            return errorHasHappened;
        }
        
        try
        {
            // If src is a file and dst is not a directory, src is copied onto dst. If dst is a
            // directory, src is copied into it under its own name.
            if (!src.isDirectory() && !dst.isDirectory())
            {
                copyFile(src, dst);
                return errorHasHappened;
            }
            else if (!src.isDirectory() && dst.isDirectory())
            {
                tmpSb = new StringBuffer(dst.toString());
                tmpSb.append(File.separator);
                tmpSb.append(src.getName());
                copyFile(src, new File(tmpSb.toString()));
                return errorHasHappened; 
            }
        }
        catch (Throwable e)
        {
            // remember this error; throw it only if errorOut is set
            errorHasHappened = true;
            if (errorOut)
            {
                RuntimeException re = new RuntimeException(e.getMessage());
                re.setStackTrace(e.getStackTrace());
                throw re;
            }
        }

        // A directory cannot be copied onto a plain file or a missing path. This returns without
        // copying or reporting an error.
        if (src.isDirectory() && !dst.isDirectory())
        {
            return errorHasHappened; // nothing to do
        }

        if (src.isDirectory() && dst.isDirectory()) // both are dirs
        {
            File[] lfiles = src.listFiles();
            File tmpF = null;
            for (int i = 0; i < lfiles.length; i++)
            {
                // Each subdirectory is created under dst before recursing into it. Plain files are
                // passed with dst itself as the target, which puts them inside dst under their own
                // names.
                if (lfiles[i].isDirectory())
                {
                    // create dir
                    tmpSb = new StringBuffer(dst.toString());
                    tmpSb.append(File.separator);
                    tmpSb.append(lfiles[i].getName());
                    
                    tmpF = new File(tmpSb.toString());
                    if (tmpF.exists() || tmpF.mkdir())
                    {
                        //do nothing
                    }
                    else
                    {
                        // If a subdirectory cannot be created, the remaining entries are not
                        // copied. The method returns only the errors collected so far.
                        return errorHasHappened; // could not create the dir
                    }
                }
                else
                {
                    tmpF = dst;
                }// if

                // Recursive calls pass debug false, so only the top-level call logs its paths.
                boolean retVal = copyRecurse(lfiles[i], tmpF, false, errorOut);
                // Errors are combined with OR, so one failing child marks the whole tree as
                // failed.
                errorHasHappened = (errorHasHappened? true: retVal);
            }// for
            return errorHasHappened;
        }// both are dirs

        return errorHasHappened;
    }

    /**
     * Backs up all the information of a file from src to dst, 
     * recursively
     * 
     * Note: If dst file does not exist, then the dst file will be created.
     * 
     * Modeled on copyRecurse, without any check for whether the copy should
     * actually be done.
     */
    protected static void backupRecurse(File src, File dst, boolean debug) throws RuntimeException
    {
        // There is no SystemWrite check, so the backup is always written. Children are copied with
        // copyRecurse and errorOut true, so the first failure throws.
        StringBuffer tmp = new StringBuffer("SystemCall::backupRecurse()");
        StringBuffer tmpSb = null;
        String srcPath = src.getPath();
        String dstPath = dst.getPath();
        
        if (debug)
        {
            tmp.append(": from ");
            tmp.append(srcPath);
            tmp.append(" to ");
            tmp.append(dstPath);
            OLogger.debug(tmp);
        }

        if (!src.isDirectory() && !dst.isDirectory())
        {
            copyFile(src, dst);
            return;
        }
        else if (!src.isDirectory() && dst.isDirectory())
        {
            tmpSb = new StringBuffer(dst.toString());
            tmpSb.append(File.separator);
            tmpSb.append(src.getName());
            copyFile(src, new File(tmpSb.toString()));
            return;
        }

        if (src.isDirectory() && !dst.isDirectory())
        {
            return; // nothing to do
        }

        if (src.isDirectory() && dst.isDirectory()) // both are dirs
        {
            File[] lfiles = src.listFiles();
            File tmpF = null;
            for (int i = 0; i < lfiles.length; i++)
            {
                if (lfiles[i].isDirectory())
                {
                    // create dir
                    tmpSb = new StringBuffer(dst.toString());
                    tmpSb.append(File.separator);
                    tmpSb.append(lfiles[i].getName());
                    
                    tmpF = new File(tmpSb.toString());
                    if (tmpF.exists() || tmpF.mkdir())
                    {
                        //do nothing
                    }
                    else
                    {
                        return; // could not create the dir
                    }
                }
                else
                {
                    tmpF = dst;
                }// if

                copyRecurse(lfiles[i], tmpF, false);
            }// for
            return;
        }// both are dirs
        return;
    }
    
    /**
     * Recursively delete the given file. If the file to be deleted is a
     * directory all files in the directory and the directory itself are
     * also deleted.
     * 
     * Only files under the patch storage directory of the given patch are
     * deleted; requests for anything outside of it are ignored. The check is
     * done here so that it is applied no matter from which context this is
     * called.
     * 
     * @param src
     */
    protected static void deleteRecurse(String oracleHomePath, String cookedPatchID, File src, boolean debug) throws RuntimeException
    {
        StringBuffer tmp = new StringBuffer("SystemCall::deleteRecurse(): ");
        StringBuffer tmpSb = null;

        tmp.append(src.toString());
        if (debug)
        {
            OLogger.debug(tmp);
        }

        String srcPath = src.getPath();
        String patchStorage = OPatchEnv.getPatchStorageDirectoryPath(
                oracleHomePath,
                cookedPatchID);
        StringBuffer strCheck = new StringBuffer(patchStorage);
        
        if (debug)
        {
            tmp = new StringBuffer("SystemCall::deleteRecurse() check if the dir. to be deleted is ");
            tmp.append("a sub-directory of ");
            tmp.append(strCheck.toString());
            OLogger.debug(tmp);
        }

        // Deletion is refused unless the path starts with the patch storage directory of this home
        // and patch ID. The comparison is a plain string prefix on getPath(), so relative paths or
        // paths written differently do not match.
        if (!srcPath.startsWith(strCheck.toString()))
        {
            if (debug)
            {
                tmp = new StringBuffer("SystemCall::deleteRecurse() is called to delete ");
                tmp.append("some dir. outside OH/.patch_storage/<ID>.  Ignore delete request.");
                OLogger.debug(tmp);
            }
        }
        else if (!src.exists())
        {
            // nothing to delete
        }
        else
        {

            if (!src.isDirectory())
            {
                // The boolean from delete() is not checked, so a file that cannot be deleted is
                // passed over without notice.
                src.delete();
                return;
            }
            else if (src.isDirectory())
            {
                File[] lfiles = src.listFiles();
                File tmpF = null;
                // Children are deleted before their directory, because File.delete() does not
                // remove a directory that is not empty. Each child goes back through the same
                // prefix check.
                for (int i = 0; i < lfiles.length; i++)
                {
                    tmpSb = new StringBuffer(src.toString());
                    tmpSb.append(File.separator);
                    tmpSb.append(lfiles[i].getName());
                    
                    tmpF = new File(tmpSb.toString());
                    deleteRecurse(oracleHomePath, cookedPatchID, tmpF, false);
                }
                src.delete();
                return;
            }
        }
        return;
    }

    /**
     * Updated last modified time on a file to be the current time. This is
     * mainly used in restore scenario to ensure that OPatch can capture the
     * change during a patch rollback.
     * <p>
     * This method is invoked after file content copy has completed meaning it
     * is invoked as the last step in the restore process.
     * 
     * @param filePath
     *            absolute name of file that needs to be "touched"
     */
    protected static void touch(String filePath)
    {
        StringBuffer buff = new StringBuffer("SystemCall::touch(");
        buff.append(filePath);
        buff.append(")");
        OLogger.debug(buff);
        File file = new File(filePath);
        // Only an existing, writable, regular file is touched. Anything else is ignored without a
        // log entry.
        if (file.exists() && file.canWrite() && file.isFile())
        {
            long lastModTime = file.lastModified();
            Date date = new Date(lastModTime);
            buff = new StringBuffer(filePath);
            buff.append(" old time: ");
            buff.append(date.toString());
            OLogger.debug(buff);
            // The current time is used so that the restored file looks newer than its copy in the
            // backup.
            long newModTime = System.currentTimeMillis();
            if (file.setLastModified(newModTime) == false)
            {
                OLogger
                        .error(new StringBuffer(
                                "SystemCaller::touch(): Can't change modified time of file")
                                .append(filePath).toString());
            }
            else
            {
                Date newDate = new Date(file.lastModified());
                buff = new StringBuffer(filePath);
                buff.append(" new time: ");
                buff.append(newDate.toString());
                OLogger.debug(buff);
            }
        }
    }

    /**
     * Run the archive command to add src to the archive dst. Skipped on
     * Windows.
     * 
     * @param oracleHomePath
     *            Absolute path name of Oracle Home
     * @param src
     *            path to files to be archived
     * @param dst
     *            path to archive destination file
     * @return ExecReturn an object that contains the result of invoking
     *         the archive command.
     */
    protected static ExecReturn runArchive(String oracleHomePath, String src, String dst)
    {
        // The write rule is read before the Windows check, but on Windows the archive step is
        // skipped either way.
        boolean cont = Rules.SystemWrite_continue();

        OPatchProperty opp = new OPatchProperty();
        StringBuffer archiveCommand = null;

        try
        {
            // If reading the archive command throws, archiveCommand stays null and the append
            // below fails with a NullPointerException.
            archiveCommand = new StringBuffer(opp.getArchiveCommand());
        }
        catch (Exception e)
        {
        } // do nothing

        // The command line is "<archive> -rc <dst> <src>". It runs through runtimeExec(String), so
        // paths that contain spaces are split into separate arguments.
        archiveCommand.append(" -rc");
        archiveCommand.append(" ");
        archiveCommand.append(dst);
        archiveCommand.append(" ");
        archiveCommand.append(src);

        String cmd = archiveCommand.toString();
        StringBuffer buff = new StringBuffer("SystemCall::runArchive(), set archive command to \"");
        buff.append(cmd);
        buff.append("\"");
        OLogger.debug(buff);
        
        OLogger.log(OLogger.FINE, new StringBuffer("Executing '").append(cmd).append("'").toString());
        
        String[] cmds =
        { cmd };
        ExecReturn ret = new ExecReturn(cmds);
        // exclude archive relevant operations
        if (OPatchEnv.isWindows()) 
        {
            StringBuffer winCmd = new StringBuffer(
                "SystemCall::runArchive() on Windows: skip invoking \"");
            winCmd.append(buff.toString());
            winCmd.append("\"");
            OLogger.debug(winCmd);
            // On Windows, the returned result still has code 0 and ok true, although nothing was
            // run.
            return ret;
        }
        
        if (cont == true)
        {
            try
            {
                buff = new StringBuffer("SystemCall::runArchive() on Unix, invoking \"");
                buff.append(cmd);
                buff.append("\"");
                OLogger.debug(buff);
                ret = runtimeExec(cmd);
            }
            catch (RuntimeException e)
            {
                throw e;
            }
        }
        else
        {
            buff = new StringBuffer("REPORT: skip invoking \"");
            buff.append(cmd);
            buff.append("\"");
            // In report-only mode, the returned result likewise has code 0 and ok true.
            OLogger.log(OLogger.FINEST, buff.toString());
        }
        return ret;
    }

    /**
     * This runMake allows derived files binaries recreatable. It is basically
     * a wrapper on top of runtimeExec. If Rules.SystemWrite_continue() is
     * false, the command is only reported and not executed.
     * 
     * @param caller
     *            identify the caller.
     * @param makeCmd
     *            the command that will be executed.
     * @param runDirPath
     *            under which directory the commeand will be issued.
     */
    protected static ExecReturn runMake(StdoutStatus caller, String makeCmd,
            String runDirPath) throws RuntimeException
    {
        boolean cont;
        cont = Rules.SystemWrite_continue();

        StringBuffer buff = new StringBuffer("SystemCall::runMake(): \"");
        buff.append(makeCmd);
        buff.append("\" under ");
        buff.append("\"");
        buff.append(runDirPath);
        buff.append("\"");
        
        OLogger.debug(buff);
        String[] cmds =
        { makeCmd };
        ExecReturn ret = new ExecReturn(cmds);
        
        OLogger.debug(buff);
        if (cont == true)
        {
            try
            {
                // Output goes to the caller only when the command actually ran. In report-only
                // mode, printStdout is not called.
                ret = runtimeExec(cmds, runDirPath);
                caller.printStdout(ret);
            }
            catch (RuntimeException e)
            {
                throw e;
            }
        }
        else
        {
            buff = new StringBuffer("REPORT: skip invoking \"");
            buff.append(makeCmd);
            buff.append("\"");
            OLogger.log(OLogger.FINEST, buff.toString());
        }
        return ret;
    }

    /**
     * This method creates a file on a storage device.
     * 
     * @return true if the file does not exist and createNewFile operation
     *         succeeds. Return false if the file already exists.
     * 
     * @throw RuntimeException if the parent dir for the new file cannot be
     *        created or creating the new file fails.
     */
    public static boolean createNewFile(String filePath)
            throws RuntimeException
    {
        File newFile = new File(filePath);
        String parentDirName = newFile.getParent();
        File parentFile = new File(parentDirName);

        // An existing file gives false, and its parent directory is not checked. This check runs
        // after the parent File is built.
        if (newFile.exists())
        {

            return false;
        }

        try
        {
            if (!parentFile.exists())
            {
                boolean ok = parentFile.mkdirs();
                if (!ok)
                {
                    StringBuffer buff = new StringBuffer(
                        "SystemCall::createNewFile(String) cannot mkdirs on ");
                    buff.append(parentFile.getPath());
                    OLogger.debug(buff);
                    throw new RuntimeException(buff.toString());
                }
            }

            newFile.createNewFile();
        }
        catch (Exception e)
        {
            StringBuffer buff = new StringBuffer(
                    "SystemCall::createNewFile(String) failed to create file  ");
            buff.append(filePath);
            
            OLogger.debug(buff);
            throw new RuntimeException(buff.toString());
        }

        return true;
    }

    /**
     * Runs a two-element command array whose second element is null. Only the first element is
     * executed, in the directory given.
     */
    public static void main(String[] args)
    {
        OLogger.setDebug(true);
        String[] sysComm = new String[2];
        sysComm[0] = "/usr/sbin/fuser /private/phi_local/home10.1.0.2/lib/bin/sqlplux";

        SystemCall.runtimeExec(sysComm,
                "/private/phi_local/home10.1.0.2/lib/bin");
    }
}
