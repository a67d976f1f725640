package oracle.opatch;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * The installer library's version, and whether it is recent enough for this program.
 */
public class OUIVersion
{
    /** only static members */
    private OUIVersion()
    {
    }

    /**
     * Returns the version of the home's installer library: INSTALLER_VERSION of the library's
     * resource bundle "OUIVersion", read from the home's oui/jlib/installer.jar (the first of
     * StringResource.REQUIRED_JLIBS).
     * @throws java.util.MissingResourceException when the library's bundle is not found
     */
    public static String getOUIVersion()
    {
        StringBuffer jar = new StringBuffer(OPatchEnv.getOracleHome());
        jar.append(File.separator).append("oui").append(File.separator).append("jlib");
        jar.append(File.separator).append(StringResource.REQUIRED_JLIBS[0]);
        URLClassLoader loader = null;
        try
        {
            // With a null parent the loader sees only installer.jar and the bootstrap classes. A
            // bundle named OUIVersion on this program's own class path therefore cannot answer in
            // its place.
            loader = new URLClassLoader(new URL[] { new File(jar.toString()).toURI().toURL() }, null);
            ResourceBundle bundle = ResourceBundle.getBundle("OUIVersion", Locale.getDefault(), loader);
            return bundle.getString("INSTALLER_VERSION");
        }
        catch (MalformedURLException e)
        {
            // A jar path that cannot become a URL is reported as a missing bundle, the one failure
            // this method declares to callers.
            throw new MissingResourceException(e.getMessage(), "OUIVersion", "INSTALLER_VERSION");
        }
        finally
        {
            // The version string is already in hand by now, so a failure to close the jar is
            // ignored.
            try
            {
                if (loader != null)
                    loader.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * Whether the installer library is the required version (OPatchSDK.getOUIVersionRequired())
     * or later. A stand-alone home does not use the installer, so it is always compatible.
     */
    public static boolean isOUICompatible()
    {
        if (OPatchEnv.isStandAloneHome())
            return true;

        OiiiVersion current = new OiiiVersion(getOUIVersion());
        OiiiVersion required = new OiiiVersion(OPatchSDK.getOUIVersionRequired());
        // "Later or equal" is the rule. An unreadable installer version throws from getOUIVersion
        // instead of returning false.
        return current.laterThan(required) || current.equals(required);
    }
}
