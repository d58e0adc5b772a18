/**
 * A tile in the map. Holds row and column information and proper implementations of {@code hashCode()} and {@code
 * equals()}.
 */
public class Tile
        implements Comparable<Tile> {

    private final int row;

    private final int col;

    public Tile(int row, int col) {
        this.row = row;
        this.col = col;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    @Override
    public int compareTo(Tile tile) {
        // Orders by row, then column, while columns stay below 512 so hashes don't overlap; e.g.
        // (1,0) hashes to 512 and sorts after (0,511) at 511.
        return hashCode() - tile.hashCode();
    }

    @Override
    public int hashCode() {
        // Distinct for distinct tiles only while col is in 0..511.
        return row * 512 + col;
    }

    @Override
    public boolean equals(Object o) {
        boolean same = false;
        if (o instanceof Tile) {
            Tile tile = (Tile) o;
            same = row == tile.row && col == tile.col;
        }
        return same;
    }

    @Override
    public String toString() {
        return row + " " + col;
    }

    public int getDistanceCol(Tile tile) {
        // Plain absolute difference of columns; no wrapping at map edges is applied.
        return Math.abs(tile.col - col);
    }

    public int getDistanceRow(Tile tile) {
        return Math.abs(tile.row - row);
    }

}
