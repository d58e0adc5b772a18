import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * A contour that shows which targets each place is closest to
 */
public class MembershipContour {

    /** Mapping of tiles to scores*/
    private final int[][] contour;

    /** Mapping indicating which targets each square was derived from */
    private final Map<Tile,Set<Tile>> mapTileToSources;


    public MembershipContour(Ants ants, Collection<Tile> targets) {
        contour = new int[ants.getRows()][ants.getCols()];
        for(int[] row : contour) {
            Arrays.fill(row, 0);
        }
        mapTileToSources = new HashMap<Tile, Set<Tile>>();
        calculateContour(ants, targets);
    }

    /**
     * Score a single tile
     */
    public int getHeight(Tile tile) {
        return contour[tile.getRow()][tile.getCol()];
    }

    /**
     * Which targets did this tile come from?
     * This may be an empty set, but will never return null
     */
    public Set<Tile> getGoals(Tile tile) {
        Set<Tile> results = mapTileToSources.get(tile);
        if (results == null) {
            results = new TreeSet<Tile>();
            mapTileToSources.put(tile, results);
        }
        return results;
    }


    /**
     * Basic flood fill algorithm
     */
    private void calculateContour(Ants ants, Collection<Tile> targets) {
        // Flood fill outward from every target at once, one ring per pass. Heights start at 1 on
        // targets and grow by one per step, so 0 always means unreached (wall or cut off).
        List<Path> oldList = new ArrayList<Path>();
        List<Path> newList = new ArrayList<Path>();
        for (Tile target : targets) {
            Path start = new Path(target);
            start.value = 1;
            newList.add(start);

            getGoals(target).add(target);  // a target state is it's own goal
        }
        while (!newList.isEmpty()) {
            // Entries in newList may repeat a tile when two ring neighbours reach it in the same
            // pass; only the first path per tile is expanded, but every copy writes the same
            // height.
            oldList = new ArrayList<Path>();
            Set<Tile> justProcessed = new HashSet<Tile>();
            for (Path oldPath : newList) {
                contour[oldPath.end.getRow()][oldPath.end.getCol()] = oldPath.value;
                if (!justProcessed.contains(oldPath.end)) {
                    oldList.add(oldPath);
                    justProcessed.add(oldPath.end);
                }
            }
            newList = new ArrayList<Path>();
            while (!oldList.isEmpty()) {
                Path oldPath = oldList.remove(0);
                for (Aim direction : Aim.values()) {
                    Tile newTile = ants.getTile(oldPath.end, direction);
                    if (ants.getIlk(newTile).isPassable()) {
                        // Height 0 means not yet visited. A tile reached by two paths in the same
                        // ring is added twice here and gets the union of both source sets.
                        if (getHeight(newTile) == 0) {
                            Path newPath = new Path(oldPath, direction, newTile);
                            newList.add(newPath);
                            // Tiles first reached from one parent share that parent's set object,
                            // not a copy, so getGoals on one tile and adding to it shows through
                            // on others.
                            addGoals(newPath.end, getGoals(oldPath.end));
                        }
                    }
                }
            }
        }
    }

    /**
     * Update the source map so this target also leads to these goals
     */
    private void addGoals(Tile target, Set<Tile> goals) {
        Set<Tile> oldGoals = mapTileToSources.get(target);
        if (oldGoals == null) {
            mapTileToSources.put(target, goals);
        } else {
            // Same object means the goals are already shared, so no merge is needed; otherwise a
            // fresh set is built so the shared parent set is left unchanged.
            if (goals != oldGoals) {
                Set<Tile> newGoals = new TreeSet<Tile>();
                newGoals.addAll(goals);
                newGoals.addAll(oldGoals);
                mapTileToSources.put(target, newGoals);
            }
        }
    }
}
