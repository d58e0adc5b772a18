/*
 * Checks two rules of Ants that the bot's moves rest on: stepping off any edge wraps to the
 * opposite side, and vision uses the shorter distance round the map, measured only from owner 0's
 * ants.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import org.junit.Test;

/** The map rules the bot's moves rest on: wrapping round the edges and what the ants see */
public class AntsTest {

    @Test
    public void neighboursWrapRoundEveryEdge() {
        Ants ants = new Ants(20, 30, 55);
        assertEquals(new Tile(19, 5), ants.getTile(new Tile(0, 5), Aim.NORTH));
        assertEquals(new Tile(0, 5), ants.getTile(new Tile(19, 5), Aim.SOUTH));
        assertEquals(new Tile(5, 0), ants.getTile(new Tile(5, 29), Aim.EAST));
        assertEquals(new Tile(5, 29), ants.getTile(new Tile(5, 0), Aim.WEST));
    }

    @Test
    public void visionCountsDistanceTheShortWayRound() {
        Ants ants = new Ants(20, 20, 55);
        ants.update("a", new Tile(0, 0), 0);
        ants.update("a", new Tile(10, 10), 1);
        Set<Tile> unseen = ants.getNonVisibleTiles();
        // From the ant at 0 0, column 13 is 20 - 13 = 7 away the short way, and 7 * 7 = 49 is
        // within 55, while 8 * 8 = 64 is not.
        assertFalse(unseen.contains(new Tile(0, 7)));
        assertTrue(unseen.contains(new Tile(0, 8)));
        assertFalse(unseen.contains(new Tile(0, 13)));
        assertTrue(unseen.contains(new Tile(0, 12)));
        assertFalse(unseen.contains(new Tile(13, 0)));
        assertTrue(unseen.contains(new Tile(12, 0)));
        // The owner 1 ant gives no vision, so its own tile stays unseen.
        assertTrue(unseen.contains(new Tile(10, 10)));
    }
}
