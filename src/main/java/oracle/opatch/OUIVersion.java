package oracle.opatch;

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
     * Returns the installer library's version: INSTALLER_VERSION of its resource bundle
     * "OUIVersion" on the class path.
     * @throws java.util.MissingResourceException when the library's bundle is not found
     */
    public static String getOUIVersion()
    {
        ResourceBundle bundle = ResourceBundle.getBundle("OUIVersion");
        return bundle.getString("INSTALLER_VERSION");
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
        return current.laterThan(required) || current.equals(required);
    }
}
