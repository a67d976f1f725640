package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts zip files: patch zips given to util napply and the configuration-manager bundle.
 */
public class ZipUtilities
{
    /**
     * Extracts every entry of the zip file into the destination folder (made if missing) and
     * returns the name of the zip's top-level folder, the first path element of its first entry
     * (for example "12345" for a zip holding "12345/etc/config/inventory"), or "" for an empty
     * zip. Any failure, including an entry whose path would leave the destination, is thrown as
     * a RuntimeException that names the zip.
     */
    public static String unzip(String zipFilePath, String destDir)
    {
        String topLevelDir = "";
        ZipInputStream zin = null;
        try
        {
            File dest = new File(destDir);
            // An existing folder is reused; a folder that cannot be made stops the work before the
            // zip is opened.
            if (!dest.isDirectory() && !dest.mkdirs())
            {
                throw new IOException("cannot create the folder \"" + destDir + "\"");
            }
            // The canonical form resolves ".." and links, so the containment check below compares
            // real paths.
            String destCanon = dest.getCanonicalPath();
            zin = new ZipInputStream(new FileInputStream(zipFilePath));
            byte[] buf = new byte[8192];
            boolean first = true;
            for (ZipEntry e = zin.getNextEntry(); e != null; e = zin.getNextEntry())
            {
                String name = e.getName();
                // Only the first entry decides the top-level folder; later entries are not
                // compared with it.
                if (first)
                {
                    String trimmed = name;
                    // Leading slashes are dropped, so "/12345/etc/config" still gives "12345".
                    while (trimmed.startsWith("/"))
                    {
                        trimmed = trimmed.substring(1);
                    }
                    int slash = trimmed.indexOf('/');
                    // A first entry with no slash, such as a file "README" at the top, gives its
                    // own name.
                    topLevelDir = (slash < 0) ? trimmed : trimmed.substring(0, slash);
                    first = false;
                }
                File out = new File(dest, name);
                String outCanon = out.getCanonicalPath();
                // Adding the separator keeps a sibling such as "/tmp/dest2" from passing as inside
                // "/tmp/dest"; an entry "../x" resolves outside and is refused.
                if (!outCanon.equals(destCanon)
                    && !outCanon.startsWith(destCanon + File.separator))
                {
                    throw new IOException("the entry \"" + name + "\" lies outside \""
                                          + destDir + "\"");
                }
                if (e.isDirectory())
                {
                    if (!out.isDirectory() && !out.mkdirs())
                    {
                        throw new IOException("cannot create the folder \"" + outCanon + "\"");
                    }
                    continue;
                }
                // Zips need not list folder entries, so the parent folder of each file is made
                // here too.
                File parent = out.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs())
                {
                    throw new IOException("cannot create the folder \"" + parent + "\"");
                }
                copy(zin, out, buf);
            }
        }
        catch (IOException e)
        {
            StringBuffer buff = new StringBuffer("Can't unzip file \"");
            buff.append(zipFilePath).append("\" into \"").append(destDir).append("\": ");
            buff.append(e.getMessage());
            RuntimeException re = new RuntimeException(buff.toString());
            re.setStackTrace(e.getStackTrace());
            throw re;
        }
        finally
        {
            if (zin != null)
            {
                try
                {
                    // A close failure is dropped so it cannot replace the result or an exception
                    // already thrown.
                    zin.close();
                }
                catch (IOException e)
                {
                    // nothing more to do
                }
            }
        }
        return topLevelDir;
    }

    /**
     * Writes the current entry of the stream to the file.
     */
    private static void copy(InputStream in, File out, byte[] buf) throws IOException
    {
        OutputStream os = new FileOutputStream(out);
        try
        {
            int n;
            // ZipInputStream.read returns -1 at the end of the current entry, so this copies one
            // entry, not the rest of the zip.
            while ((n = in.read(buf)) > 0)
            {
                os.write(buf, 0, n);
            }
        }
        finally
        {
            // Only the output file is closed; the zip stream stays open for the next entry.
            os.close();
        }
    }
}
