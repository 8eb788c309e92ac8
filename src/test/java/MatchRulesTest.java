import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Matching rules in one quick game (level 1, easy): each step aims one shot at spheres laid out for it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MatchRulesTest {
    static int target, size, score, threes, fours, fails;

    /** Quick game: main menu item 0, fire on the map, easy, fire at the level intro. */
    static void play() {
        Phone.toMainMenu();
        Phone.choose(0);
        Phone.scene(25);
        Phone.press(Phone.FIRE);
        Phone.scene(30);
        Phone.choose(0);
        Phone.scene(20);
        Phone.state(0);
        Phone.press(Phone.FIRE);
        Phone.state(2);
    }

    @BeforeClass
    public static void wholeChainOut() {
        play();
        MovingToken.speedBonus = 3; // the speed-up item's pace, to roll all 30 spheres out
        Phone.waitFor("all spheres on the path", () -> tile(0).state == 1);
        // Held still from here (the stop item's pace), so where each shot lands does not depend on timing.
        MovingToken.speedBonus = 0;
    }

    @Test
    public void a_threeOfAKindClear() {
        int k = aim();
        tile(target).kind = k;
        shoot(k);
        assertEquals(size - 2, GameLogic.tiles.size());
        assertEquals(threes + 1, GameLogic.matchCounts[0]);
        assertEquals(score + 30, GameLogic.score);
        assertEquals(1, GameLogic.chainLength);
    }

    @Test
    public void b_fourOfAKindCountApartAndScoreDouble() {
        int k = aim();
        tile(target).kind = k;
        tile(target + 1).kind = k;
        shoot(k);
        assertEquals(size - 3, GameLogic.tiles.size());
        assertEquals(fours + 1, GameLogic.matchCounts[1]);
        assertEquals(threes, GameLogic.matchCounts[0]);
        assertEquals(score + 60, GameLogic.score);
    }

    @Test
    public void c_closingGapChainsAndMultiplies() {
        int k = aim();
        int q = tile(target + 1).kind; // two more of it behind the run: they meet when the gap closes
        tile(target).kind = k;
        tile(target - 2).kind = q;
        tile(target - 3).kind = q;
        shoot(k);
        assertEquals(size - 5, GameLogic.tiles.size());
        assertEquals(threes + 2, GameLogic.matchCounts[0]);
        assertEquals(score + 30 + 30 * 2, GameLogic.score);
        assertEquals(2, GameLogic.chainLength);
        assertEquals(2, GameLogic.maxChain);
    }

    @Test
    public void d_noMatchResetsTheChainAndCountsAFail() {
        int k = aim();
        tile(target - 1).kind = tile(target + 1).kind; // no sphere of kind k next to any place it can land
        shoot(k);
        assertEquals(size + 1, GameLogic.tiles.size());
        assertEquals(score, GameLogic.score);
        assertEquals(0, GameLogic.chainLength);
        assertEquals(fails + 1, GameLogic.failCount);
    }

    @Test
    public void e_wildcardTakesTheKindOfItsLongerNeighbourRun() {
        int k = aim();
        int other = tile(target + 1).kind;
        // kinds k k | T | k k: on either side of T (where a shot hitting T lands) the longer run is k
        tile(target - 2).kind = k;
        tile(target + 1).kind = k;
        tile(target + 2).kind = k;
        tile(target + 3).kind = other;
        MovingToken shot = shoot(5);
        assertEquals(k, shot.kind);
        assertEquals(size - 2, GameLogic.tiles.size());
        assertEquals(score + 30, GameLogic.score);
    }

    @Test
    public void f_bombClearsThreeOnEachSide() {
        aim(); // kinds 0,1,2,3 in turn: the spheres meeting across the gap never make a run
        shoot(4);
        assertEquals(size - 6, GameLogic.tiles.size());
        assertEquals(score + 90, GameLogic.score);
        assertEquals(1, GameLogic.chainLength);
    }

    @Test
    public void g_withFewSpheresLeftTheNextShotIsOfTheRarestKind() {
        Phone.waitFor("the chain to settle", MatchRulesTest::settled);
        PlayLevelTest.pause();
        while (GameLogic.tiles.size() > 6) {
            GameLogic.tiles.removeElementAt(0);
        }
        int[] kinds = {1, 3, 1, 2, 3, 1}; // three of 1, two of 3, one of 2, none of 0
        for (int i = 0; i < 6; i++) {
            tile(i).kind = kinds[i];
        }
        assertEquals(2, GameLogic.stage.createToken().kind);
    }

    static MovingToken tile(int i) {
        return (MovingToken) GameLogic.tiles.elementAt(i);
    }

    /**
     * Waits for the chain to settle, lays kinds 0,1,2,3 in turn along it and puts the player under a
     * sphere T (field target) that the shot must hit first; returns the kind of T-1. A shot hitting T
     * lands just before or just after T (T-1 is no lower than T, so never nearer the shot), so making
     * T of that kind too gives a run of exactly 3 wherever it lands.
     */
    static int aim() {
        Phone.waitFor("the chain to settle", MatchRulesTest::settled);
        size = GameLogic.tiles.size();
        score = GameLogic.score;
        threes = GameLogic.matchCounts[0];
        fours = GameLogic.matchCounts[1];
        fails = GameLogic.failCount;
        for (int i = 0; i < size; i++) {
            tile(i).kind = i % 4;
        }
        for (target = size - 5; target >= 6; target--) {
            if (hitFirst(target)) {
                GameLogic.stage.posX = tile(target).x;
                GameLogic.stage.token.x = tile(target).x;
                return tile(target - 1).kind;
            }
        }
        fail("no sphere with rolling neighbours that a shot would hit first");
        return -1;
    }

    /** T and five spheres behind / four ahead roll; rising from below, the shot meets T before any other. */
    static boolean hitFirst(int t) {
        MovingToken a = tile(t);
        for (int i = 0; i < size; i++) {
            MovingToken b = tile(i);
            if (i >= t - 6 && i <= t + 4 && b.state != 1) {
                return false;
            }
            if (i != t && b.state == 1 && b.pathIndex >= MovingToken.collisionX << 1
                    && Math.abs(b.x - a.x) < MovingToken.collisionX
                    && b.y > a.y - (i == t - 1 ? 0 : MovingToken.collisionY)) {
                return false;
            }
        }
        return a.pathIndex >= MovingToken.collisionX << 1;
    }

    /** Fires a sphere of the kind, walks away from the items the result drops, waits until all settles. */
    static MovingToken shoot(int kind) {
        GameScene stage = GameLogic.stage;
        MovingToken shot = stage.token;
        shot.kind = kind;
        Phone.press(Phone.FIRE);
        stage.posX = stage.posX < 176 ? 352 : 0;
        Phone.waitFor("the shot to land and settle", () ->
            (GameLogic.tiles.contains(shot) ? shot.state == 1 : shot.state == 3) && settled());
        return shot;
    }

    static boolean settled() {
        try {
            for (int i = 0; i < GameLogic.tiles.size(); i++) {
                if (tile(i).state != 1 && tile(i).state != 9) {
                    return false;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return false; // the game removed a sphere while we looked
        }
        GameScene stage = GameLogic.stage;
        return stage.canFire && stage.token != null && stage.token.state == 0
            && !GameLogic.settling && !GameLogic.sliding && GameLogic.effects.isEmpty();
    }
}
