package oracle.opatch;

public class JarAction
{}
