/** A direction an ant can be ordered to step in */
public enum Aim {
    /**
     * Rows grow southward, so north lowers the row. The letter is what the engine reads in an
     * order.
     */
    NORTH(-1, 0, 'n'),
    EAST(0, 1, 'e'),
    SOUTH(1, 0, 's'),
    WEST(0, -1, 'w');

    /** Change of row for one step */
    private final int rowDelta;

    /** Change of column for one step */
    private final int colDelta;

    /** The letter that names this direction in an order */
    private final char symbol;

    Aim(int rowDelta, int colDelta, char symbol) {
        this.rowDelta = rowDelta;
        this.colDelta = colDelta;
        this.symbol = symbol;
    }

    public int getRowDelta() {
        return rowDelta;
    }

    public int getColDelta() {
        return colDelta;
    }

    public char getSymbol() {
        return symbol;
    }
}
