package oracle.opatch;

public class JarClassLoader
{}
