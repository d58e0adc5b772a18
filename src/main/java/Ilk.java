/** What a map tile is made of */
public enum Ilk {
    LAND,
    WATER;

    /** Ants can stand on every tile but water */
    public boolean isPassable() {
        // Only WATER blocks, so every other value counts as passable.
        return this != WATER;
    }
}
