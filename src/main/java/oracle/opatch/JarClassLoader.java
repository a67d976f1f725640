package oracle.opatch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

/**
 * Loads classes and resources from one jar: a patch's plugin jar (jlib/oext.jar) or a jar of
 * the home. The jar is read whole when the loader is made; classes it lacks come from the
 * program's own loader.
 */
public class JarClassLoader extends ClassLoader
{
    /** The jar's entries: name to bytes. */
    private HashMap entries = new HashMap();

    /**
     * Creates a loader for the jar at the given path.
     *
     * @param jarPath the jar file
     * @throws RuntimeException when the jar cannot be read
     */
    public JarClassLoader(String jarPath)
    {
        // The parent is the program's own loader, and ClassLoader asks the parent first, so a
        // class found in both comes from the parent.
        super(JarClassLoader.class.getClassLoader());
        InputStream in = null;
        try {
            in = new FileInputStream(jarPath);
            readJar(in);
        }
        catch (IOException e) {
            throw new RuntimeException("Cannot read the jar \"" + jarPath + "\": " + e.getMessage(),
                                       e);
        }
        finally {
            if (in != null) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }

    /**
     * Creates a loader for the jar read from the given stream.
     *
     * @param jarStream the jar's bytes
     * @throws RuntimeException when the jar cannot be read
     */
    public JarClassLoader(InputStream jarStream)
    {
        // This constructor does not close the stream; the caller still owns it.
        super(JarClassLoader.class.getClassLoader());
        try {
            readJar(jarStream);
        }
        catch (IOException e) {
            throw new RuntimeException("Cannot read the jar: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the name, in the jar, of the properties resource of the given bundle name:
     * "OUIVersion" gives "OUIVersion.properties", "a.b.C" gives "a/b/C.properties".
     *
     * @param name the bundle name
     */
    public String formatPropertiesName(String name)
    {
        return name.replace('.', '/') + ".properties";
    }

    /**
     * Returns a resource of the jar, or null when the jar does not hold it.
     *
     * @param name the resource's name in the jar
     */
    public InputStream getResourceAsStream(String name)
    {
        // Only the jar's entries are searched, not the parent. Each call returns a new stream over
        // the same bytes.
        byte[] bytes = (byte[]) entries.get(name);
        return (bytes == null) ? null : new ByteArrayInputStream(bytes);
    }

    /**
     * Defines a class of the jar.
     */
    protected Class findClass(String name) throws ClassNotFoundException
    {
        // A class name maps to its entry name: "a.b.C" becomes "a/b/C.class".
        byte[] bytes = (byte[]) entries.get(name.replace('.', '/') + ".class");
        if (bytes == null) {
            throw new ClassNotFoundException(name);
        }
        return defineClass(name, bytes, 0, bytes.length);
    }

    /**
     * Reads every entry of the jar into memory.
     */
    private void readJar(InputStream in) throws IOException
    {
        // JarInputStream reads a leading META-INF/MANIFEST.MF itself and does not return it as an
        // entry, so that manifest is not in the map.
        JarInputStream jin = new JarInputStream(in);
        byte[] buf = new byte[8192];
        for (ZipEntry e = jin.getNextEntry(); e != null; e = jin.getNextEntry()) {
            // Directory entries are skipped because they have no bytes to serve.
            if (e.isDirectory()) {
                continue;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n;
            while ((n = jin.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // When a name appears twice in the jar, the later entry's bytes replace the earlier
            // ones.
            entries.put(e.getName(), out.toByteArray());
        }
    }
}
