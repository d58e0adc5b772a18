/*
 * Plays each turn by building distance contours toward food, unseen tiles, own hills and enemy
 * hills, plus friend-proximity and threat contours, then moving ants one at a time. The ant whose
 * tile has the lowest food height goes next, and search scores that ant's tile and its neighbours
 * with the turn's SearchLogic, returning the best first step or null to stand still. The occupied
 * set is shared by doTurn and search: it is refilled with own ants each turn and updated after
 * each order, so a later ant's first step avoids tiles already taken. Food reached by a chosen
 * move is dropped from unclaimedFood and, after turn 1, the food contour is rebuilt so later ants
 * aim at other food.
 */
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Baseline bot with improvements to prevent collision on each move
 */
public class MyBot extends Bot {

    /** Which locations are already occupied? */
    private Set<Tile> occupied = new HashSet<Tile>();

    /** Which food each tile is nearest to */
    private MembershipContour foodContour;

    /**
     * Creates the bot and hands control to readSystemInput inherited from Bot.
     */
    public static void main(String[] args) throws IOException {
        MyBot bot = new MyBot();
        bot.readSystemInput();
    }

    /** Default constructor */
    public MyBot() throws FileNotFoundException {
        super();
    }

    @Override
    public void doTurn() {
        // Start time, compared with the end time at the bottom of doTurn to log how long the turn
        // took.
        long start = System.currentTimeMillis();
        Ants ants = getAnts();
        System.err.println("MERV Turn " + ants.getTurn()+
                " sees Food: "+ants.getFoodTiles().size()+
                " Enemy: "+ants.getEnemyAnts().size()+
                " Hills: "+ants.getEnemyHills().size());

        // Every own ant counts as occupied before any order is given, so no first step lands on a
        // tile another ant still holds.
        occupied.clear();
        occupied.addAll(ants.getMyAnts());

        // food contour
        Set<Tile> unclaimedFood = ants.getFoodTiles();
        foodContour = new MembershipContour(ants, unclaimedFood);

        // explore contour
        MembershipContour exploreContour = new MembershipContour(ants, ants.getNonVisibleTiles());

        // proximity contour
        ProximityContour proximityContour = new ProximityContour(ants, ants.getMyAnts());

        // threat contour
        ThreatContour threatContour = new ThreatContour(ants, ants.getEnemyAnts(), ants.getMyAnts());

        // home contour
        MembershipContour homeContour = new MembershipContour(ants, ants.getMyHills());

        // enemy hill contour
        MembershipContour enemyHillContour = new MembershipContour(ants, ants.getEnemyHills());

        // hills under attack
        Map<Tile, Tile> attackingHills = new HashMap<Tile, Tile>();

        // One ant leaves this set per pass, so the loop runs once for each ant.
        Set<Tile> remaining = ants.getMyAnts();
        while (!remaining.isEmpty()) {
            List<Tile> remainingList = new ArrayList<Tile>(remaining);
            // Re-sorted on every pass because foodContour may have been rebuilt after the previous
            // move, and the comparator reads the field, so it sees the new contour. Ascending
            // order puts height 0 (no food reached) first, then 1 (standing on food), then ants
            // further away.
            Collections.sort(remainingList, new Comparator<Tile>() {

                @Override
                public int compare(Tile o1, Tile o2) {
                    return Integer.compare(foodContour.getHeight(o1), foodContour.getHeight(o2));
                }
            });
            final Tile ant = remainingList.remove(0);
            remaining.remove(ant);

            // find food?
            Choice choice = search(ant, 100, new SearchLogic() {

                /** How many steps away from the ant a path may be extended */
                public static final int SEARCH_DEPTH = 1;

                /** Higher scores are preferred */
                @Override
                public int getScore(Path path) {
                    // Membership heights grow with distance, so each bonus is subtracted below:
                    // being nearer a hill, unseen tile or food raises the score. Proximity heights
                    // fall with distance, so being nearer a friend lowers it.
                    int hillBonus = 4000 * enemyHillContour.getHeight(path.end);
                    int exploreBonus = 2000 * exploreContour.getHeight(path.end);
                    int antScore = 10 * proximityContour.getHeight(path.end);
                    int mustDefend = homeContour.getHeight(path.end) <= 1 ? 10000 : 0;
                    int inDanger = 0;
                    if (homeContour.getHeight(path.end) > 40) {
                        inDanger = threatContour.getHeight(path.end) == 1 ? 1000 : 0;
                    }
                    if (threatContour.getHeight(path.end) >= 1) {
                        // enemy within reach, let's get them
                        List<Tile> enemies = threatContour.getEnemyAttackers(path.end);
                        Set<Tile> friendliesNearby = new HashSet<Tile>();
                        for (Tile enemy : enemies) {
                            friendliesNearby.addAll(threatContour.getFriendlyAttackers(enemy));
                        }
                        int enemyCount = enemies.size();
                        int friendlyCount = friendliesNearby.size();
                        // The fight band sits above the other bands: with threat height 1 and no
                        // defence penalty the score is 100000010 + 10000 = 100010010, above the
                        // highest non-fight base of 100000050.
                        int score = 100000010 + 10000 * threatContour.getHeight(path.end) - mustDefend;
                        System.err.println("Considering attacking " + path.end + " us vs them = "+friendlyCount+" vs "+enemyCount+" threatContour = "+threatContour.getHeight(path.end)+" attackScore = "+score);
                        // Attack only when neither side has attackers counted, when friends
                        // outnumber enemies, or on a tie once more than 80 own ants exist;
                        // otherwise Integer.MIN_VALUE makes this tile the worst choice.
                        if ((friendlyCount == 0 && enemyCount == 0) || (friendlyCount > enemyCount) || (friendlyCount == enemyCount && ants.getMyAnts().size() > 80)) {
                            System.err.println("...do it?");
                            return score;
                        } else {
                            return Integer.MIN_VALUE;
                        }
                    }

                    // enemy not yet within reach
                    boolean ourFood = false;
                    // On turn 1 the food contour is not rebuilt, so its goals can still list food
                    // claimed by an earlier ant; only goals still in unclaimedFood count.
                    for (Tile tile : foodContour.getGoals(path.end)) {
                        if (unclaimedFood.contains(tile)) {
                            ourFood = true;
                            break;
                        }
                    }
                    // Food height grows with distance, so subtracting 8000 per step favours tiles
                    // closer to food; height 0 (no food reached) costs nothing.
                    int foodBonus = 8000 * foodContour.getHeight(path.end);

                    // Height 1 is on an enemy hill and 0 means no known hill is reached; both use
                    // the top non-fight band.
                    if (enemyHillContour.getHeight(path.end) <= 1) {
                        return 100000050 - foodBonus - mustDefend - hillBonus - exploreBonus - antScore - inDanger;
                    }

                    if (ourFood) {
                        return 100000000 - foodBonus - mustDefend - hillBonus - exploreBonus - antScore - inDanger;
                    } else {
                        // Tiles with no unclaimed food drop a whole band, from 100000000 to
                        // 10000000, and ignore food distance.
                        return 10000000 - hillBonus - mustDefend - exploreBonus - antScore - inDanger;
                    }
                }

                @Override
                public int tieBreakScore(Path path) {
                    // Among equal scores, any move beats staying on the ant's own tile.
                    return path.end.equals(ant)? 0 : 1;
                }

                @Override
                public void populatePath(Path path, Path newPath) {
                    // do nothing
                }

                @Override
                public boolean isPassable(Path path, Tile tile) {
                    // The start path has value 0 and is extended; its neighbours have value 1 and
                    // are not, so only the ant's tile and its passable neighbours, at most four,
                    // are scored.
                    return path.value < SEARCH_DEPTH;
                }
            });
            if (choice != null) {
                ants.issueOrder(ant, choice.getDirection());
                Tile newAnt = ants.getTile(ant, choice.getDirection());
                // The old tile is freed and the new one marked, so later ants can move into the
                // first and not into the second.
                occupied.remove(ant);
                occupied.add(newAnt);
                // Food listed as goals of the destination counts as claimed by this ant.
                Set<Tile> eaten = foodContour.getGoals(choice.getDestination());
                if (!eaten.isEmpty()) {
                    unclaimedFood.removeAll(eaten);
                    // On turn 1 the contour is kept as it was.
                    if (ants.getTurn() > 1) {
                        foodContour = new MembershipContour(ants, unclaimedFood);
                    }
                }
            }
        }

        System.err.flush();
        long end = System.currentTimeMillis();
        System.err.println("Took "+(end-start)+"ms");
    }

    /** Breadth First Search - most score, fewest hops */
    private Choice search(Tile ant, final int maxSize, SearchLogic logic){
        Ants ants = getAnts();
        Set<Tile> old = new HashSet<Tile>();
        List<Path> search = new ArrayList<Path>();
        old.add(ant);
        search.add(new Path(ant));

        //BFS
        int bestScore = Integer.MIN_VALUE;
        List<Path> bestPaths = new ArrayList<Path>();
        // old holds every tile discovered, so maxSize caps discovered tiles rather than scored
        // paths.
        while (!search.isEmpty() && old.size()<maxSize){
            Path oldSearchRef = search.remove(0);
            // Each dequeued path is scored, and every path sharing the highest score so far is
            // kept.
            int score = logic.getScore(oldSearchRef);
            if (score > bestScore){
                System.err.println("Tile " + oldSearchRef.end + " current favourite with score " + score);
                bestPaths.clear();
                bestPaths.add(oldSearchRef);
                bestScore = score;
            } else if (score == bestScore){
                bestPaths.add(oldSearchRef);
            }
            for (Aim direction : logic.getDirections(oldSearchRef.end)){
                Tile newLoc = ants.getTile(oldSearchRef.end, direction);
                if (ants.getIlk(newLoc).isPassable() && logic.isPassable(oldSearchRef, newLoc)) {
                    if (!old.contains(newLoc)) {
                        // Only first steps, made from the start path whose direction is null, are
                        // barred from occupied tiles; the tile still goes into old, so no other
                        // path reaches it later.
                        if (oldSearchRef.direction != null || !occupied.contains(newLoc)) {
                            Path newSearchRef = new Path(oldSearchRef, direction, newLoc);
                            logic.populatePath(oldSearchRef, newSearchRef);
                            search.add(newSearchRef);
                        }
                        old.add(newLoc);
                    }
                }
            }
        }
        System.err.print("Ant " + ant + " has " + bestPaths.size() + " paths with score " + bestScore);
        if (bestPaths.isEmpty()) {
            System.err.println(" - standing still - no options");
            return null;
        } else {
            // least hops (arbitrary)
            int maxTB = Integer.MIN_VALUE;
            Path move = null;
            // The highest tie-break wins, and equal tie-breaks keep the path with fewer steps.
            for (Path path : bestPaths){
                int newTB = logic.tieBreakScore(path);
                if (newTB > maxTB){
                    maxTB = newTB;
                    move = path;
                } else if (newTB == maxTB){
                    if (path.value < move.value) {
                        move = path;
                    }
                }
            }
            // A winner with no direction is the ant's own tile, so the ant stays put.
            if (move.direction == null) {
                System.err.println(" - standing still - chosen has no options");
                return null;
            } else {
                System.err.println(" - chose " + move.direction);
                return new Choice(move, bestScore);
            }
        }
    }
}
