/** Reference to a direction at a given range */
public class Path {
    // end location
    public Tile end;

    // direction to get there
    public Aim direction;

    // distance away
    public int value;

    // custom values
    public int visionCost;
    public int rowOffset;
    public int colOffset;

    public Path(Tile end){
        this.end = end;
        this.direction = null;          //no options
        this.value = 0;
    }

    public Path(Path current, Aim dir, Tile end){
        // Keeps the first step from the origin so any path says which way to move now; a
        // single-step path takes dir.
        this.direction = (current.direction == null) ? dir : current.direction;
        this.end = end;
        this.value = current.value + 1;
    }

    public int getValue(){
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares end to the other object directly, so a Path equals a Tile, not another Path
        // with the same end.
        return this.end.equals(obj);
    }

    @Override
    public int hashCode() {
        return end.hashCode();
    }
}
