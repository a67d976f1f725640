package oracle.opatch;

public interface Restorable
{
}
