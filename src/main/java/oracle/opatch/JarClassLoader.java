package oracle.opatch;

import java.io.InputStream;

/**
 * Loads classes and resources from one jar: a patch's plugin jar (jlib/oext.jar) or a jar of
 * the home.
 */
public class JarClassLoader extends ClassLoader
{
    /**
     * Creates a loader for the jar at the given path.
     *
     * @param jarPath the jar file
     */
    public JarClassLoader(String jarPath)
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }

    /**
     * Creates a loader for the jar read from the given stream.
     *
     * @param jarStream the jar's bytes
     */
    public JarClassLoader(InputStream jarStream)
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }

    /**
     * Returns the name, in the jar, of the properties resource of the given bundle name.
     *
     * @param name the bundle name
     */
    public String formatPropertiesName(String name)
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }

    /**
     * Returns a resource of the jar, or null when the jar does not hold it.
     *
     * @param name the resource's name in the jar
     */
    public InputStream getResourceAsStream(String name)
    {
        throw new UnsupportedOperationException("not joined yet: step 3");
    }
}
