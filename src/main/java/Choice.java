/** The path a search chose for an ant, and the score it won with */
public class Choice {

    /** The chosen path */
    private final Path path;

    /** The score the path won with */
    private final int score;

    /**
     * The path is kept as given, and direction and destination are read from it when asked.
     */
    public Choice(Path path, int score) {
        this.path = path;
        this.score = score;
    }

    /** The first step of the path */
    public Aim getDirection() {
        return path.direction;
    }

    /** The tile the path ends on */
    public Tile getDestination() {
        return path.end;
    }
}
