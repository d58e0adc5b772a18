/*
 * Builds a per-tile threat map for an ant grid. For each enemy ant, a bounded breadth-first search
 * over passable tiles stamps weights from a 9x9 table, keeps the maximum weight per tile, and
 * records which enemies reach weight 2 or more there. A second pass records, for each tile, every
 * friendly ant whose weight there is at least 1. All the work happens in the constructor;
 * afterwards the getters only read results, except that the attacker lookups store an empty list
 * for tiles no ant reached.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ThreatContour {

    /**
     * Indexed [row][col]; holds the highest weight any enemy stamped on the tile, or 0 where no
     * enemy search reached.
     */
    private final int[][] contour;
    private final Map<Tile, List<Tile>> mapTileToEnemyAttackers;
    private final Map<Tile, List<Tile>> mapEnemyToFriendlyAttackers;
    private final Ants ants;

    public ThreatContour(Ants ants, Collection<Tile> enemyAnts, Collection<Tile> friendlyAnts) {
        this.ants = ants;
        contour = new int[ants.getRows()][ants.getCols()];
        for (int[] row : contour) {
            Arrays.fill(row, 0);
        }
        mapTileToEnemyAttackers = new HashMap<>();
        mapEnemyToFriendlyAttackers = new HashMap<>();
        // Must run after both maps exist, because the callbacks fill them through
        // getEnemyAttackers and getFriendlyAttackers.
        calculateContour(enemyAnts, friendlyAnts);
    }

    public int getHeight(Tile tile) {
        return contour[tile.getRow()][tile.getCol()];
    }

    final static int coneRadius = 4;
    /**
     * Indexed by offset plus coneRadius, so [4][4] is the ant's own tile; e.g. offset (1,2) reads
     * [5][6] = 3 and offset (0,-4) reads [4][0] = 1.
     */
    final static int[][] threatShape = {
            {0, 0, 0, 1, 1, 1, 0, 0, 0},
            {0, 0, 1, 2, 2, 2, 1, 0, 0},
            {0, 1, 2, 3, 3, 3, 2, 1, 0},
            {1, 2, 3, 3, 3, 3, 3, 2, 1},
            {1, 2, 3, 3, 3, 3, 3, 2, 1},
            {1, 2, 3, 3, 3, 3, 3, 2, 1},
            {0, 1, 2, 3, 3, 3, 2, 1, 0},
            {0, 0, 1, 2, 2, 2, 1, 0, 0},
            {0, 0, 0, 1, 1, 1, 0, 0, 0},
    };


    private void calculateContour(Collection<Tile> enemyAnts, Collection<Tile> friendlyAnts) {
        for (final Tile enemyAnt : enemyAnts) {
            floodFill(enemyAnt, new FloodFillCallback() {
                @Override
                public void tileAccessible(Tile tile, int rowOffset, int colOffset) {
                    // Adding coneRadius maps offsets -4..4 to indices 0..8.
                    int value = threatShape[rowOffset + coneRadius][colOffset + coneRadius];
                    if (value >= 2) {
                        getEnemyAttackers(tile).add(enemyAnt);
                    }
                    contour[tile.getRow()][tile.getCol()] = Math.max(contour[tile.getRow()][tile.getCol()], value);
                }
            });
        }

        for (final Tile myAnt : friendlyAnts) {
            floodFill(myAnt, new FloodFillCallback() {
                @Override
                public void tileAccessible(Tile tile, int rowOffset, int colOffset) {
                    int value = threatShape[rowOffset + coneRadius][colOffset + coneRadius];
                    // The friendly threshold is lower: at offset (0,-4), weight 1, a friendly ant
                    // is recorded, while an enemy there would not be.
                    if (value >= 1) {
                        getFriendlyAttackers(tile).add(myAnt);
                    }
                }
            });
        }
    }

    private interface FloodFillCallback {
        void tileAccessible(Tile tile, int rowOffset, int colOffset);
    }

    /**
     * The start tile is never passed to the callback, and visited reports each other tile at most
     * once per ant, so no ant is listed twice for one tile. Offsets are summed along the search
     * path, and steps leaving -4..4 on either axis are neither queued nor reported.
     */
    private void floodFill(Tile tile, FloodFillCallback callback) {
        Set<Tile> visited = new HashSet<>();
        List<Path> tileQueue = new ArrayList<>();
        visited.add(tile);
        tileQueue.add(new Path(tile));
        while (!tileQueue.isEmpty()) {
            Path path = tileQueue.remove(0);
            for (Aim direction : Aim.values()) {
                Tile newTile = ants.getTile(path.end, direction);
                if (ants.getIlk(newTile).isPassable() && !visited.contains(newTile)) {
                    Path newPath = new Path(path, direction, newTile);
                    newPath.rowOffset = path.rowOffset + direction.getRowDelta();
                    newPath.colOffset = path.colOffset + direction.getColDelta();
                    if (Math.abs(newPath.rowOffset) < coneRadius + 1 && Math.abs(newPath.colOffset) < coneRadius + 1) {
                        tileQueue.add(newPath);
                        callback.tileAccessible(newTile, newPath.rowOffset, newPath.colOffset);
                        visited.add(newTile);
                    }
                }
            }
        }
    }

    public List<Tile> getEnemyAttackers(Tile tile) {
        // Creates and stores an empty list on first lookup and returns the stored list itself, so
        // adds by callers change the map.
        if (!mapTileToEnemyAttackers.containsKey(tile)) {
            mapTileToEnemyAttackers.put(tile, new ArrayList<Tile>());
        }
        return mapTileToEnemyAttackers.get(tile);
    }

    public List<Tile> getFriendlyAttackers(Tile tile) {
        if (!mapEnemyToFriendlyAttackers.containsKey(tile)) {
            mapEnemyToFriendlyAttackers.put(tile, new ArrayList<Tile>());
        }
        return mapEnemyToFriendlyAttackers.get(tile);
    }

}
