import java.util.ArrayList;
import java.util.List;

/** Compare two moves */
public abstract class SearchLogic {

    /** All directions are up for grabs - either override or change this default */
    static List<Aim> directions = new ArrayList<Aim>();
    static {
        directions.add(Aim.NORTH);
        directions.add(Aim.EAST);
        directions.add(Aim.SOUTH);
        directions.add(Aim.WEST);
    }

    public List<Aim> getDirections(Tile tile) {
        return directions;
    }

    public abstract int getScore(Path path1);

    public abstract void populatePath(Path path, Path newPath);

    public abstract int tieBreakScore(Path path1);

    public abstract boolean isPassable(Path path, Tile to);
}
