package oracle.opatch;

public class PostReadMeAction
{}
