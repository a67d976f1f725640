package oracle.opatch.opatchprereq;

/**
 * The outcome of a conflict check with detail: besides the status, details and the four lists of
 * a ConflictOutput, a matrix with one row per patch checked and one column per patch it was
 * checked against. Each cell holds the row and column patch IDs, the kind of relation found
 * between them (a ConflictType) and its details (the bugs or files concerned).
 */
public class ConflictMatrixOutput extends ConflictOutput
{
    /**
     * The relation of a row patch to a column patch. Callers compare it with ==.
     */
    public enum ConflictType
    {
        /** Nothing found between the two patches (the default of a cell). */
        NO_CONFLICT,
        /** The row patch fixes all the bugs of the column patch, and more. */
        BUG_SUPERSET,
        /** The column patch fixes all the bugs of the row patch. */
        BUG_SUBSET,
        /** The two patches fix some bugs in common. */
        BUG_CONFLICT,
        /** The two patches touch the same files. */
        GENERIC_CONFLICT,
        /** The row and the column are the same patch. */
        IDENTICAL_PATCH
    }

    /**
     * The matrix is indexed [row][column]; all four arrays are created with the same rows x
     * columns shape, so any cell valid in one is valid in all.
     */
    private final int rows;
    private final int columns;
    private final String[][] rowPatchIDs;
    private final String[][] columnPatchIDs;
    private final ConflictType[][] types;
    private final String[][][] cellDetails;

    /**
     * Creates a matrix of the given size; every cell starts as NO_CONFLICT with no IDs and no
     * details, and the status as NOT_EXECUTED.
     * @param rows the number of patches checked
     * @param columns the number of patches they are checked against
     */
    public ConflictMatrixOutput(int rows, int columns)
    {
        this.rows = rows;
        this.columns = columns;
        rowPatchIDs = new String[rows][columns];
        columnPatchIDs = new String[rows][columns];
        types = new ConflictType[rows][columns];
        // Only the outer two levels are allocated. A cell's details stay null until add() stores
        // an array, so getDetails returns null for such a cell.
        cellDetails = new String[rows][columns][];
        // A new enum array holds nulls. Filling it with NO_CONFLICT means an unset cell never
        // reads as null, and callers can compare with == without a null check.
        for (int i = 0; i < rows; i++)
        {
            for (int j = 0; j < columns; j++)
            {
                types[i][j] = ConflictType.NO_CONFLICT;
            }
        }
    }

    /**
     * Returns the number of rows (patches checked).
     * @return the row count
     */
    public int getRowLength()
    {
        return rows;
    }

    /**
     * Returns the number of columns (patches checked against).
     * @return the column count
     */
    public int getColumnLength()
    {
        return columns;
    }

    /**
     * Sets the ID of the row patch of a cell.
     * @param row the row
     * @param column the column
     * @param patchID the patch ID
     */
    public void setRowPatchID(int row, int column, String patchID)
    {
        rowPatchIDs[row][column] = patchID;
    }

    /**
     * Returns the ID of the row patch of a cell.
     * @param row the row
     * @param column the column
     * @return the patch ID, or null if none was set
     */
    public String getRowPatchID(int row, int column)
    {
        return rowPatchIDs[row][column];
    }

    /**
     * Sets the ID of the column patch of a cell.
     * @param row the row
     * @param column the column
     * @param patchID the patch ID
     */
    public void setColumnPatchID(int row, int column, String patchID)
    {
        columnPatchIDs[row][column] = patchID;
    }

    /**
     * Returns the ID of the column patch of a cell.
     * @param row the row
     * @param column the column
     * @return the patch ID, or null if none was set
     */
    public String getColumnPatchID(int row, int column)
    {
        return columnPatchIDs[row][column];
    }

    /**
     * Sets the relation found in a cell.
     * @param row the row
     * @param column the column
     * @param type the relation
     */
    public void setConflictType(int row, int column, ConflictType type)
    {
        types[row][column] = type;
    }

    /**
     * Returns the relation found in a cell.
     * @param row the row
     * @param column the column
     * @return the relation; NO_CONFLICT if none was set
     */
    public ConflictType getConflictType(int row, int column)
    {
        return types[row][column];
    }

    /**
     * Records a relation in a cell together with its details (the bugs or files concerned).
     * @param row the row
     * @param column the column
     * @param details the bugs or files
     * @param type the relation
     */
    public void add(int row, int column, String[] details, ConflictType type)
    {
        // Replaces both the details and the type of the cell. A later setConflictType changes only
        // the type and keeps these details.
        cellDetails[row][column] = details;
        types[row][column] = type;
    }

    /**
     * Returns the details of a cell: the bugs or files of its relation.
     * @param row the row
     * @param column the column
     * @return the details, or null when the cell has none
     */
    public String[] getDetails(int row, int column)
    {
        return cellDetails[row][column];
    }

    /**
     * Returns a readable report of the matrix: for each row patch with a superset, subset, bug
     * conflict or file conflict, the column patches concerned and the bugs or files.
     * @return the report; empty when no cell holds such a relation
     */
    public String getConflictDetailsString()
    {
        // Rows come in matrix order and cells in column order. The same shape is used for every
        // kind of relation, so only the headings differ.
        StringBuffer report = new StringBuffer();
        for (int i = 0; i < rows; i++)
        {
            StringBuffer rowText = new StringBuffer();
            for (int j = 0; j < columns; j++)
            {
                ConflictType type = types[i][j];
                String heading;
                String detailHeading;
                if (type == ConflictType.BUG_SUPERSET)
                {
                    heading = "Bug Superset of ";
                    detailHeading = "Super set bugs are:";
                }
                else if (type == ConflictType.BUG_SUBSET)
                {
                    heading = "Bug Subset of ";
                    detailHeading = "Subset bugs are:";
                }
                else if (type == ConflictType.BUG_CONFLICT)
                {
                    heading = "Bug Conflict with ";
                    detailHeading = "Conflicting bugs are:";
                }
                else if (type == ConflictType.GENERIC_CONFLICT)
                {
                    heading = "Conflict with ";
                    detailHeading = "Conflicting files are:";
                }
                else
                {
                    // NO_CONFLICT, IDENTICAL_PATCH and a null type add nothing, and a row made
                    // only of such cells is left out of the report.
                    continue;
                }
                rowText.append("      ").append(heading).append(columnPatchIDs[i][j]).append("\n");
                rowText.append("      ").append(detailHeading).append("\n");
                String[] details = cellDetails[i][j];
                // Details are joined with ", ", each one trimmed, and a null entry becomes empty
                // text. For example, {" 101", null, "202 "} gives "101, , 202". Null details leave
                // the line empty.
                rowText.append("      ");
                for (int k = 0; details != null && k < details.length; k++)
                {
                    if (k > 0)
                    {
                        rowText.append(", ");
                    }
                    rowText.append(details[k] == null ? "" : details[k].trim());
                }
                rowText.append("\n\n");
            }
            // A row is printed only if at least one of its cells produced text. The heading line
            // comes once, before the first such row.
            if (rowText.length() > 0)
            {
                if (report.length() == 0)
                {
                    report.append("Conflicts/Supersets for each patch are:\n\n");
                }
                // The row patch is named from column 0 of the row, so setRowPatchID must fill that
                // column; otherwise "null" is printed.
                report.append("Patch : ").append(rowPatchIDs[i][0]).append("\n\n");
                report.append(rowText);
            }
        }
        return report.toString();
    }
}
