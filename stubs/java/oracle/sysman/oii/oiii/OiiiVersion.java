/*
 * Stand-in for the installer library's class of this name, written from this program's calls.
 */
package oracle.sysman.oii.oiii;

import java.math.BigInteger;

/**
 * A dotted version such as "10.2.0.1.0". Versions compare part by part as numbers; a missing
 * part counts as 0, so "10.2" and "10.2.0.0.0" are equal. A part that is not a number is
 * compared as text.
 */
public class OiiiVersion
{
    private String verString;

    /**
     * Makes a version from its dotted text.
     * @param verString the version text, e.g. "10.2.0.1.0"
     */
    public OiiiVersion(String verString)
    {
        this.verString = verString;
    }

    /**
     * Returns the version text as it was given.
     */
    public String getVerString()
    {
        return verString;
    }

    /**
     * Whether this version is strictly later than the other one.
     * @param other the version to compare with
     */
    public boolean laterThan(OiiiVersion other)
    {
        return compare(this, other) > 0;
    }

    /**
     * Two versions are equal when every part is equal (missing parts count as 0).
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof OiiiVersion))
            return false;
        return compare(this, (OiiiVersion)obj) == 0;
    }

    /**
     * A hash that agrees with equals: trailing zero parts are left out.
     */
    public int hashCode()
    {
        String[] parts = split(verString);
        int last = parts.length - 1;
        while (last >= 0 && isZero(parts[last]))
            last--;
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i <= last; i++)
        {
            buff.append(normalize(parts[i])).append('.');
        }
        return buff.toString().hashCode();
    }

    /**
     * Returns the version text.
     */
    public String toString()
    {
        return verString;
    }

    /* negative, zero or positive as a is earlier than, equal to or later than b */
    private static int compare(OiiiVersion a, OiiiVersion b)
    {
        String[] pa = split(a.verString);
        String[] pb = split(b == null ? null : b.verString);
        int len = Math.max(pa.length, pb.length);
        for (int i = 0; i < len; i++)
        {
            String sa = (i < pa.length) ? pa[i] : "0";
            String sb = (i < pb.length) ? pb[i] : "0";
            int result;
            if (isNumber(sa) && isNumber(sb))
                result = new BigInteger(sa).compareTo(new BigInteger(sb));
            else
                result = sa.compareTo(sb);
            if (result != 0)
                return result;
        }
        return 0;
    }

    private static String[] split(String s)
    {
        if (s == null || s.trim().equals(""))
            return new String[0];
        return s.trim().split("\\.");
    }

    private static boolean isNumber(String s)
    {
        if (s.length() == 0)
            return false;
        for (int i = 0; i < s.length(); i++)
        {
            if (!Character.isDigit(s.charAt(i)))
                return false;
        }
        return true;
    }

    private static boolean isZero(String s)
    {
        return isNumber(s) && new BigInteger(s).signum() == 0;
    }

    private static String normalize(String s)
    {
        return isNumber(s) ? new BigInteger(s).toString() : s;
    }
}
