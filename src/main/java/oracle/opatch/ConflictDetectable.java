package oracle.opatch;

public interface ConflictDetectable
{
}
