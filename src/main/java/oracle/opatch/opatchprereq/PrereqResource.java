package oracle.opatch.opatchprereq;

import java.io.File;

import oracle.opatch.OPatchEnv;
import oracle.opatch.StringResource;

/**
 * Fixed names and paths that the prerequisite checks look for, inside a home or a patch folder.
 * Paths are relative, with the platform's separator.
 */
public class PrereqResource
{
    /**
     * The folder of a patch that holds its custom pre and post scripts (the same place where
     * StringResource's PATCH_CUSTOM_* names point).
     */
    public static final String CUSTOM_SCRIPTS_PATH = "custom";

    /**
     * The folder of a patch that holds its metadata files (actions, inventory).
     */
    public static final String ETC_CONFIG_PATH = "etc" + File.separator + "config";

    /**
     * The platform IDs that mark a patch for every platform: "0", the ID this program gives a
     * patch whose platforms are unknown, and "2000", the ID of a generic patch.
     */
    public static final String[] GENERIC_PLATFORM_ID = new String[] { "0", "2000" };

    /**
     * The folder of a home that holds the JDK's programs.
     */
    public static final String JDK_BIN_PATH = "jdk" + File.separator + "bin";

    /**
     * The folder of a home (not stand-alone) that holds the installer's libraries.
     */
    public static final String OUI_JLIB_PATH = "oui" + File.separator + "jlib";

    /**
     * The installer libraries (jar names) that OUI_JLIB_PATH must hold; the first one carries
     * the installer's version.
     */
    public static final String[] reqdLibs = StringResource.REQUIRED_JLIBS;

    /**
     * Returns the folder of the home's inventory that holds comps.xml: inventory/ContentsXML,
     * or sainventory/ContentsXML for a stand-alone home.
     * @return the path relative to the home
     */
    public static String getInventoryContentsXML()
    {
        // File.separator keeps the path native. A stand-alone home on Windows gives
        // sainventory\ContentsXML, and a normal home on Unix gives inventory/ContentsXML.
        StringBuffer buff = new StringBuffer();
        // The stand-alone flag is read on every call, so the folder follows the current
        // environment rather than a value fixed at class load.
        buff.append(OPatchEnv.isStandAloneHome() ? "sainventory" : "inventory");
        buff.append(File.separator);
        buff.append("ContentsXML");
        return buff.toString();
    }

    /**
     * Returns the file name of a patch's pre script in CUSTOM_SCRIPTS_PATH: "pre", or "pre.bat"
     * on Windows.
     * @return the file name
     */
    public static String getPreScriptFileName()
    {
        // Windows gets the .bat name; every other platform, including an unrecognised one, gets
        // the bare name.
        return OPatchEnv.isWindows() ? "pre.bat" : "pre";
    }

    /**
     * Returns the file name of a patch's post script in CUSTOM_SCRIPTS_PATH: "post", or
     * "post.bat" on Windows.
     * @return the file name
     */
    public static String getPostScriptFileName()
    {
        // Keep this in step with getPreScriptFileName so that a patch's pre and post scripts share
        // one naming rule.
        return OPatchEnv.isWindows() ? "post.bat" : "post";
    }
}
