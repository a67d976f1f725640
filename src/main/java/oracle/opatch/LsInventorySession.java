package oracle.opatch;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * The lsinventory command ("opatch lsinventory"): lists the home's products and patches. Its
 * help is lsinventory_help.txt.
 */
public class LsInventorySession extends OPatchSession
{
    /**
     * Creates the session under its name; OPatchSession holds the one instance.
     */
    LsInventorySession(String name, boolean readOnly)
    {
        super(name, readOnly);
    }

    /**
     * The lsinventory command has a help text.
     */
    public boolean helpPresent()
    {
        return true;
    }

    /**
     * Lists the inventory of the home, as the lsinventory options ask.
     */
    public void process(String oracleHomePath)
    {
        throw new UnsupportedOperationException("not joined yet: step 2");
    }

    /**
     * Returns the CRC-32 checksum of the file's content.
     *
     * @throws IOException when the file cannot be read
     */
    public static Long getCheckSum(File file) throws IOException
    {
        CRC32 crc = new CRC32();
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try
        {
            byte[] block = new byte[8192];
            int n;
            while ((n = in.read(block)) != -1)
            {
                crc.update(block, 0, n);
            }
        }
        finally
        {
            in.close();
        }
        return Long.valueOf(crc.getValue());
    }
}
