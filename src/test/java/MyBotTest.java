/*
 * Drives MyBot as a whole by feeding protocol text to standard input and reading the orders it
 * prints. play swaps the three standard streams, runs main until the input ends or end arrives,
 * restores them and splits the output into lines, while setup supplies the header every game
 * starts with. The tests check the turn framing, that orders go to distinct free tiles, and how
 * the bot chooses between food, unseen tiles, enemy hills and fights.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** Plays MyBot.main as the engine does: the protocol on System.in, the orders read from System.out */
public class MyBotTest {

    /** The engine's setup block for a map of this size */
    private static String setup(int rows, int cols) {
        // turn 0 arrives before ready, when no Ants exists yet, so it is skipped; of this header
        // only rows, cols, viewradius2 and ready are acted on.
        return "turn 0\nloadtime 3000\nturntime 1000\nrows " + rows + "\ncols " + cols
                + "\nturns 500\nviewradius2 55\nattackradius2 5\nspawnradius2 1\nplayer_seed 42\nready\n";
    }

    /** Runs the bot on this input and returns what it wrote to standard output, line by line */
    private static List<String> play(String input) throws IOException {
        // The real streams are kept so that the finally block can put them back even if main
        // throws, leaving later tests with normal output.
        InputStream in = System.in;
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        System.setOut(new PrintStream(written, true));
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
        try {
            MyBot.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
        }
        // With setup in the input, the first line is the go answering ready, and each later go
        // closes one turn.
        return Arrays.asList(written.toString().split("\n"));
    }

    @Test
    public void setupIsAnsweredWithGoAlone() throws IOException {
        assertEquals(Arrays.asList("go"), play(setup(20, 20)));
    }

    @Test
    public void eachAntGetsAtMostOneOrderToAFreeTile() throws IOException {
        Set<String> ants = new HashSet<String>(Arrays.asList("10 10", "10 12", "9 11", "11 11"));
        List<String> lines = play(setup(20, 20)
                + "turn 1\nf 10 11\na 10 10 0\na 10 12 0\na 9 11 0\na 11 11 0\ngo\n");
        assertEquals("go", lines.get(lines.size() - 1));
        Set<String> moved = new HashSet<String>();
        Set<String> destinations = new HashSet<String>();
        // Orders lie between the setup's go and the turn's go; destinations are added up without
        // wrapping, which these central tiles don't need.
        for (String order : lines.subList(1, lines.size() - 1)) {
            String[] tokens = order.split(" ");
            assertEquals("o", tokens[0]);
            String from = tokens[1] + " " + tokens[2];
            assertTrue(ants.contains(from));
            assertTrue("two orders for " + from, moved.add(from));
            for (Aim aim : Aim.values()) {
                if (aim.getSymbol() == tokens[3].charAt(0)) {
                    destinations.add((Integer.parseInt(tokens[1]) + aim.getRowDelta()) + " "
                            + (Integer.parseInt(tokens[2]) + aim.getColDelta()));
                }
            }
        }
        assertFalse(moved.isEmpty());
        // Equal sizes mean no two moving ants share a destination.
        assertEquals("two ants sent to one tile", moved.size(), destinations.size());
        for (String destination : destinations) {
            assertFalse("onto a standing ant", ants.contains(destination) && !moved.contains(destination));
        }
    }

    @Test
    public void antStepsTowardFoodThatNoOtherAntHasClaimed() throws IOException {
        // Turn 1 lists no ants and ends in a bare go; on turn 2 the ant at 10 10 is two steps from
        // the food and the one at 10 15 is three, so only the nearer one heads for it.
        String out = String.join("\n", play(setup(20, 20)
                + "turn 1\ngo\nturn 2\nf 10 12\na 10 10 0\na 10 15 0\ngo\n"));
        assertTrue(out.contains("o 10 10 e"));
        assertFalse(out.contains("o 10 15 w"));
    }

    @Test
    public void antWithNoFoodInSightStepsTowardUnseenTiles() throws IOException {
        // On a map 4 rows high every row is in sight; only the far columns are not.
        String out = String.join("\n", play(setup(4, 40) + "turn 1\na 1 20 0\ngo\n"));
        // With radius squared 55 the ant sees seven columns either side, 13 to 27, so the nearest
        // unseen columns, 12 and 28, are eight steps away in both directions.
        assertTrue(out, out.contains("o 1 20 e") || out.contains("o 1 20 w"));
    }

    @Test
    public void antStepsTowardKnownEnemyHill() throws IOException {
        assertTrue(play(setup(20, 20) + "turn 1\na 10 10 0\nh 10 13 1\ngo\n").contains("o 10 10 e"));
    }

    @Test
    public void antsAttackOnlyWhenTheyOutnumberTheEnemy() throws IOException {
        List<String> two = play(setup(20, 20) + "turn 1\na 10 10 0\na 11 10 0\na 10 14 1\ngo\n");
        // Two ants against one enemy four columns east both advance; alone, the ant does not step
        // toward it.
        assertTrue(two.contains("o 10 10 e"));
        assertTrue(two.contains("o 11 10 e"));
        List<String> one = play(setup(20, 20) + "turn 1\na 10 10 0\na 10 14 1\ngo\n");
        assertFalse(one.contains("o 10 10 e"));
    }

    @Test
    public void noOrderIntoWaterAndStepsWrapOverTheEdge() throws IOException {
        // Water is listed once and stays; the ant at 0 15 is gone on turn 2 and gets no order there.
        List<String> lines = play(setup(20, 20)
                + "turn 1\nw 4 5\nw 6 5\nw 5 4\nw 5 6\na 5 5 0\na 0 15 0\nf 19 15\ngo\n"
                + "turn 2\na 5 5 0\na 19 15 0\ngo\n");
        // Row 0 stepping north wraps to (0 - 1 + 20) % 20 = 19, the food's row, while the ant at 5
        // 5 has water on all four sides and gets no order.
        assertEquals(Arrays.asList("go", "o 0 15 n", "go"), lines.subList(0, 3));
        for (String order : lines.subList(3, lines.size())) {
            assertFalse(order, order.startsWith("o 5 5") || order.startsWith("o 0 15"));
        }
    }

    @Test
    public void endStopsTheBot() throws IOException {
        // After end the bot stops reading, so the later turn gets neither an order nor a go.
        assertEquals(Arrays.asList("go"),
                play(setup(20, 20) + "end\nplayers 2\nscore 1 0\nturn 1\na 5 5 0\ngo\n"));
    }
}
