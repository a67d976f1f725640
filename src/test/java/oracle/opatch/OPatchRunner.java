package oracle.opatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs opatch as a user runs it: a new java process on oracle.opatch.OPatch, with the tests'
 * class path, as the given (non-root) user.
 */
public class OPatchRunner
{
    /** The output (stdout and stderr together) and the exit code of one run. */
    public String out;
    public int code;

    /**
     * Runs opatch as user "opatchtest" with the given arguments.
     */
    public static OPatchRunner run(String... args) throws Exception
    {
        return runAs("opatchtest", null, null, args);
    }

    /**
     * Runs opatch as the given user, with the given OPatch.ORACLE_HOME property (or none), the
     * given text on its standard input (or none) and the given arguments (those of the form
     * "-Dname=value" go to the JVM). ORACLE_HOME is taken out of its environment.
     */
    public static OPatchRunner runAs(String user, String homeProperty, String input,
                                     String... args) throws Exception
    {
        List cmd = new ArrayList(Arrays.asList(new String[] {
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"), "-Duser.name=" + user }));
        if (homeProperty != null)
        {
            cmd.add("-DOPatch.ORACLE_HOME=" + homeProperty);
        }
        // the program's folder, with its generic configuration-manager bundle (ocm/generic.zip),
        // unless an argument "-DOPatch.RUNNING_DIR=..." names another; "-D" arguments are the JVM's
        List rest = new ArrayList();
        String runningDir = "-DOPatch.RUNNING_DIR=" + System.getProperty("user.dir");
        for (int i = 0; i < args.length; i++)
        {
            if (args[i].startsWith("-DOPatch.RUNNING_DIR="))
                runningDir = args[i];
            else if (args[i].startsWith("-D"))
                cmd.add(args[i]);
            else
                rest.add(args[i]);
        }
        // Only one RUNNING_DIR reaches the JVM: the last one among the arguments, or else the
        // default. It goes before the class name, because arguments after the class name go to the
        // program, not the JVM.
        cmd.add(runningDir);
        cmd.add("oracle.opatch.OPatch");
        cmd.addAll(rest);
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        // ORACLE_HOME is dropped from the child's environment, so the home comes only from "-oh"
        // or the OPatch.ORACLE_HOME property. The "cannot obtain the ORACLE_HOME value" checks
        // depend on this.
        pb.environment().remove("ORACLE_HOME");
        Process p = pb.start();
        OutputStream in = p.getOutputStream();
        if (input != null)
        {
            in.write(input.getBytes());
        }
        // Standard input is closed even when there is no input. A prompt then reads end of input
        // instead of waiting forever.
        in.close();
        StringBuffer out = new StringBuffer();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        // The output is read to the end before waitFor. A child that fills the pipe would
        // otherwise block, and waitFor would never return.
        for (String line; (line = r.readLine()) != null; )
        {
            out.append(line).append("\n");
        }
        OPatchRunner run = new OPatchRunner();
        run.code = p.waitFor();
        run.out = out.toString();
        return run;
    }
}
