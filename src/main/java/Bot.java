import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads the engine's protocol from standard input, keeps the game state up to date and answers
 * each setup and turn with go. Subclasses decide the orders in doTurn.
 */
public abstract class Bot {

    /** The game state; made once the setup is read */
    private Ants ants;

    /** Issues this turn's orders */
    public abstract void doTurn();

    public Ants getAnts() {
        return ants;
    }

    /** Plays the game on standard input until end, or until the input ends */
    public void readSystemInput() throws IOException {
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        int rows = 0;
        int cols = 0;
        int viewRadius2 = 0;
        String line;
        while ((line = input.readLine()) != null) {
            // Trimming first stops a leading space from producing an empty first token.
            String[] tokens = line.trim().split("\\s+");
            switch (tokens[0]) {
                case "end":
                    // This returns at once, and lines after end are never read.
                    return;
                case "rows":
                    rows = Integer.parseInt(tokens[1]);
                    break;
                case "cols":
                    cols = Integer.parseInt(tokens[1]);
                    break;
                case "viewradius2":
                    viewRadius2 = Integer.parseInt(tokens[1]);
                    break;
                case "ready":
                    // State is made on ready, so rows, cols and viewradius2 must come before it.
                    // Any that are missing stay 0.
                    ants = new Ants(rows, cols, viewRadius2);
                    // The setup is answered with go alone, before any turn.
                    finishTurn();
                    break;
                case "turn":
                    // The setup's turn 0 line comes before ready, when there is no state yet.
                    if (ants != null) {
                        ants.startTurn(Integer.parseInt(tokens[1]));
                    }
                    break;
                case "go":
                    // doTurn runs before go is written, so its orders belong to this turn.
                    doTurn();
                    finishTurn();
                    break;
                case "w":
                case "f":
                case "h":
                case "a":
                    Tile tile = new Tile(Integer.parseInt(tokens[1]), Integer.parseInt(tokens[2]));
                    // A line with no owner, such as water or food, counts as owner 0.
                    ants.update(tokens[0], tile, tokens.length > 3 ? Integer.parseInt(tokens[3]) : 0);
                    break;
                default:
                    // lines this bot has no use for
                    break;
            }
        }
    }

    /** Ends the setup or a turn */
    private void finishTurn() {
        System.out.println("go");
        System.out.flush();
    }
}
