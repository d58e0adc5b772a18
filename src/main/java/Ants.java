import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The game as this bot sees it this turn: the map's size and water, and the ants, food and hills
 * that the engine listed. This bot is owner 0; any other owner is an enemy.
 */
public class Ants {

    private final int rows;

    private final int cols;

    /** An ant sees tiles up to this squared distance */
    private final int viewRadius2;

    private int turn;

    /** What each tile is made of; water stays for the whole game */
    private final Ilk[][] map;

    private final Set<Tile> myAnts = new HashSet<Tile>();

    private final Set<Tile> enemyAnts = new HashSet<Tile>();

    private final Set<Tile> myHills = new HashSet<Tile>();

    private final Set<Tile> enemyHills = new HashSet<Tile>();

    private final Set<Tile> foodTiles = new HashSet<Tile>();

    public Ants(int rows, int cols, int viewRadius2) {
        this.rows = rows;
        this.cols = cols;
        this.viewRadius2 = viewRadius2;
        map = new Ilk[rows][cols];
        for (Ilk[] row : map) {
            // Every tile counts as land until the engine lists it as water.
            Arrays.fill(row, Ilk.LAND);
        }
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }

    public int getTurn() {
        return turn;
    }

    /** Starts a new turn: ants, food and hills are only what this turn lists */
    public void startTurn(int turn) {
        this.turn = turn;
        myAnts.clear();
        enemyAnts.clear();
        myHills.clear();
        enemyHills.clear();
        foodTiles.clear();
    }

    /** Records one line of the turn's state: w (water), f (food), h (hill) or a (live ant) */
    public void update(String kind, Tile tile, int owner) {
        // Kinds other than these four are ignored.
        if (kind.equals("w")) {
            // Water is kept across turns because startTurn clears the sets but never the map.
            map[tile.getRow()][tile.getCol()] = Ilk.WATER;
        } else if (kind.equals("f")) {
            foodTiles.add(tile);
        } else if (kind.equals("h")) {
            (owner == 0 ? myHills : enemyHills).add(tile);
        } else if (kind.equals("a")) {
            (owner == 0 ? myAnts : enemyAnts).add(tile);
        }
    }

    /** The neighbour of tile in that direction, wrapping round the map's edges */
    public Tile getTile(Tile tile, Aim direction) {
        // Adding rows before the modulo keeps the result non-negative. From row 0 going north on
        // 20 rows, (0 - 1 + 20) % 20 = 19.
        int row = (tile.getRow() + direction.getRowDelta() + rows) % rows;
        int col = (tile.getCol() + direction.getColDelta() + cols) % cols;
        return new Tile(row, col);
    }

    public Ilk getIlk(Tile tile) {
        return map[tile.getRow()][tile.getCol()];
    }

    public Set<Tile> getMyAnts() {
        // These getters return copies, so callers may change the result without touching this
        // turn's state.
        return new HashSet<Tile>(myAnts);
    }

    public Set<Tile> getEnemyAnts() {
        return new HashSet<Tile>(enemyAnts);
    }

    public Set<Tile> getMyHills() {
        return new HashSet<Tile>(myHills);
    }

    public Set<Tile> getEnemyHills() {
        return new HashSet<Tile>(enemyHills);
    }

    public Set<Tile> getFoodTiles() {
        return new HashSet<Tile>(foodTiles);
    }

    /** Every tile that none of this bot's ants sees this turn */
    public Set<Tile> getNonVisibleTiles() {
        Set<Tile> nonVisible = new HashSet<Tile>();
        // This makes rows × cols × ants distance checks per call.
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                Tile tile = new Tile(row, col);
                if (!isVisible(tile)) {
                    nonVisible.add(tile);
                }
            }
        }
        return nonVisible;
    }

    /** Whether any of this bot's ants is within view of tile, counting the short way round */
    private boolean isVisible(Tile tile) {
        for (Tile ant : myAnts) {
            // The shorter of the gap and the way round is used. On 20 columns, a gap of 13 counts
            // as 20 - 13 = 7.
            int rowDistance = Math.min(ant.getDistanceRow(tile), rows - ant.getDistanceRow(tile));
            int colDistance = Math.min(ant.getDistanceCol(tile), cols - ant.getDistanceCol(tile));
            // Squares are compared, so no square root is needed. With viewRadius2 55, a gap of 7
            // gives 49 and is seen, while 8 gives 64 and is not.
            if (rowDistance * rowDistance + colDistance * colDistance <= viewRadius2) {
                return true;
            }
        }
        return false;
    }

    /** Orders the ant on tile to step in direction */
    public void issueOrder(Tile tile, Aim direction) {
        // Bot writes go only after doTurn returns, so every order comes before that turn's go.
        System.out.println("o " + tile + " " + direction.getSymbol());
    }
}
