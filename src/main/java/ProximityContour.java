/*
 * Builds a grid in which each target adds 10 minus its walking distance to every passable tile
 * within 10 steps, so tiles near many targets get high heights. add and remove run the same
 * breadth-first spread with +1 or -1, so removing a target subtracts what adding it put in while
 * the map is unchanged.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProximityContour {

    /** Mapping of tiles to scores*/
    private final int[][] contour;

    /** Need this for passable and neighbouring tiles */
    private final Ants ants;

    public ProximityContour(Ants ants, Collection<Tile> targets) {
        this.ants = ants;
        contour = new int[ants.getRows()][ants.getCols()];
        for(int[] row : contour) {
            Arrays.fill(row, 0);
        }
        for (Tile tile : targets) {
            add(tile);
        }
    }

    public void add(Tile tile) {
        modify(tile, +1);
    }

    public void remove(Tile tile) {
        modify(tile, -1);
    }

    private void modify(Tile tile, int mode) {
        // For example, a tile 3 steps from one target and 4 from another gets 7 + 6 = 13; paths
        // stop extending at distance 10, where the added value is 0.
        int size = 10;
        Set<Tile> old = new HashSet<Tile>();
        List<Path> search = new ArrayList<Path>();
        old.add(tile);
        search.add(new Path(tile));
        while (!search.isEmpty()){
            Path current = search.remove(0);
            contour[current.end.getRow()][current.end.getCol()] += (mode * (size - current.value));
            for (Aim direction : Aim.values()){
                Tile newLoc = ants.getTile(current.end, direction);
                if (ants.getIlk(newLoc).isPassable() && !old.contains(newLoc)){
                    Path newPath = new Path(current, direction, newLoc);
                    if (current.value < size) {
                        search.add(newPath);
                    }
                    old.add(newLoc);
                }
            }
        }
    }

    public int getHeight(Tile tile) {
        return contour[tile.getRow()][tile.getCol()];
    }
}
