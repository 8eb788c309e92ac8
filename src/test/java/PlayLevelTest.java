/*
 * Drives one full level in a named slot and checks what a cleared chain leaves in the records and
 * lock tables. slotGame and startLevel walk from the main menu to play, shootAtHead aims by
 * stepping the player, and clearChain pauses, trims the chain to two spheres of the waiting shot's
 * colour and shoots until play ends. waitReady and the other waits poll GameLogic fields that the
 * game thread changes. The second run first raises the stored best, so its last check proves that
 * a lower score never overwrites it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayLevelTest {
    @Test
    public void shotIsInsertedAndClearingTheChainKeepsBestScoreAndUnlocks() {
        Phone.toMainMenu();
        slotGame(1);
        startLevel(1);
        assertEquals(1, GameLogic.gameMode);
        assertEquals(1, GameLogic.slotIndex);
        // Holding RIGHT for 200 ms must move the player to a larger x, which shootAtHead relies on
        // to aim.
        int x = GameLogic.stage.posX;
        Phone.hold(Phone.RIGHT, 200);
        assertTrue(GameLogic.stage.posX > x);
        waitReady(1);
        MovingToken shot = shootAtHead();
        // The fired token object itself joins tiles, so containment shows the shot was inserted
        // into the chain.
        Phone.waitFor("the shot in the chain", () -> GameLogic.tiles.contains(shot));
        clearChain(4);
        assertTrue(GameLogic.score > 0);
        // bestScores is indexed by slot, level and difficulty, as RecordsTest reads it;
        // startLevel(1) fills column 1 and leaves column 0 at 0.
        assertEquals(GameLogic.score, GameCanvas.bestScores[1][0][1]);
        assertEquals(0, GameCanvas.bestScores[1][0][0]);
        // Clearing level 0 in slot 1 opens level 1 and the hard mode of level 0 for that slot
        // only; level 2 and slot 0 stay locked.
        assertEquals(0, GameCanvas.levelLocked[1][1]);
        assertEquals(1, GameCanvas.levelLocked[1][2]);
        assertEquals(0, GameCanvas.hardLocked[1][0]);
        assertEquals(1, GameCanvas.levelLocked[0][1]);
        Phone.press(Phone.FIRE);
        Phone.scene(25);
        // Back on the map, the selection sits on the newly opened level 1.
        assertEquals(1, GameLogic.levelIndex);
        Phone.press(Phone.FIRE);
        Phone.scene(30);
        Phone.back();
        Phone.scene(25);
        Phone.press(Phone.UP);
        Phone.waitFor("level 0 on the map", () -> GameLogic.levelIndex == 0);
        // Raising the stored best above this run's score lets the replay show that a lower score
        // keeps the old best.
        int best = GameLogic.score + 1000;
        GameCanvas.bestScores[1][0][1] = best; // as an earlier, better run left it
        startLevel(1);
        clearChain(4);
        assertTrue(GameLogic.score < best);
        assertEquals(best, GameCanvas.bestScores[1][0][1]);
    }

    /** Main menu > play > an empty slot > accept the offered name > map. */
    static void slotGame(int slot) {
        Phone.choose(1);
        Phone.scene(16);
        Phone.choose(slot);
        Phone.scene(17);
        Phone.press(Phone.SOFT_LEFT);
        Phone.scene(25);
    }

    /** From the map: difficulty, loading, intro, shooting. */
    static void startLevel(int difficulty) {
        Phone.press(Phone.FIRE);
        Phone.scene(30);
        Phone.choose(difficulty);
        Phone.scene(20);
        Phone.state(0);
        // FIRE leaves state 0 for state 2, the state the other helpers treat as play.
        Phone.press(Phone.FIRE);
        Phone.state(2);
    }

    /**
     * Returns only once stateChanged is cleared, so callers act on a menu that is already set up.
     */
    static void pause() {
        Phone.press(Phone.SOFT_RIGHT);
        Phone.state(3);
        Phone.waitFor("the pause menu set up", () -> !GameLogic.stateChanged);
    }

    /** Waits until nothing moves but the chain and the n head spheres can be hit. */
    static void waitReady(int n) {
        Phone.waitFor("a ready shooter", () -> {
            try {
                int size = GameLogic.tiles.size();
                for (int i = 0; i < size; i++) {
                    int s = ((MovingToken) GameLogic.tiles.elementAt(i)).state;
                    // && binds tighter than ||, so any sphere not in state 1 or 9 fails, and each
                    // of the last n, the head end, must be exactly 1; with size 3 and n 2, indexes
                    // 1 and 2 need state 1.
                    if (s != 1 && s != 9 || i >= size - n && s != 1) {
                        return false;
                    }
                }
                // Also requires that no shot, settle or slide is under way and that the first of
                // the n head spheres is more than twice collisionX along the path.
                return GameLogic.stage.canFire && GameLogic.stage.token.state == 0 && !GameLogic.settling
                    && !GameLogic.sliding && MovingToken.speedBonus == 1
                    && ((MovingToken) GameLogic.tiles.elementAt(size - n)).pathIndex > 2 * MovingToken.collisionX;
            } catch (RuntimeException e) {
                return false;
            }
        });
    }

    /** Moves the player under where the head sphere will be when the shot arrives, and fires. */
    static MovingToken shootAtHead() {
        for (int step = 0; ; step++) {
            MovingToken head = (MovingToken) GameLogic.tiles.lastElement();
            // Leads the target by one path step for every 17 pixels between the player and the
            // head, plus 4: pathIndex 100, posY 300 and head.y 130 give 100 + 10 + 4 = 114.
            int ahead = head.pathIndex + (GameLogic.stage.posY - head.y) / 17 + 4;
            // Clamped, so a lead past the end of the path aims at its last point.
            int x = GameLogic.pathPoints[Math.min(ahead, GameLogic.pathPoints.length - 1)][0];
            if (Math.abs(GameLogic.stage.posX - x) <= 9) {
                break;
            }
            // Fails after 80 corrections of 100 ms each instead of looping forever.
            assertTrue("the player did not get under x " + x, step < 80);
            Phone.hold(GameLogic.stage.posX < x ? Phone.RIGHT : Phone.LEFT, 100);
        }
        // Read before FIRE, so the caller gets the object that flies and not the next waiting
        // sphere.
        MovingToken shot = GameLogic.stage.token;
        Phone.press(Phone.FIRE);
        return shot;
    }

    /**
     * Pauses, leaves only the two head spheres, both of the waiting shot's colour, as a nearly
     * cleared chain, then shoots at them until the game leaves play for the given state.
     */
    static void clearChain(int state) {
        waitReady(2);
        // The chain is edited while paused, so the game thread does not move it during the change.
        pause();
        // Kinds of 4 and above fall back to 0.
        int lane = GameLogic.stage.token.kind < 4 ? GameLogic.stage.token.kind : 0;
        while (GameLogic.tiles.size() > 2) {
            // Removing from index 0 keeps the last two elements, the head end that shootAtHead
            // aims at.
            GameLogic.tiles.removeElementAt(0);
        }
        ((MovingToken) GameLogic.tiles.elementAt(0)).kind = lane;
        ((MovingToken) GameLogic.tiles.elementAt(1)).kind = lane;
        Phone.choose(0);
        Phone.state(2);
        // Fires at most five shots and stops as soon as the state leaves 2.
        for (int i = 0; i < 5 && GameLogic.state == 2; i++) {
            waitReady(2);
            shootAtHead();
            // A shot counts as resolved once play has ended or the next sphere is ready to fire.
            Phone.waitFor("the shot resolved", () -> GameLogic.state != 2
                || GameLogic.stage.canFire && GameLogic.stage.token != null && GameLogic.stage.token.state == 0);
        }
        Phone.state(state);
        Phone.waitFor("the state set up", () -> !GameLogic.stateChanged);
    }
}
