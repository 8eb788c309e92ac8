/*
 * Checks the retry question that comes when the chain reaches the path's end. Yes rebuilds the
 * chain at the path's start; no returns a slot game to the map and a quick game to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class LoseTest {
    @Test
    public void chainAtThePathEndAsksRetryYesRebuildsNoLeavesToMapOrMainMenu() {
        Phone.toMainMenu();
        PlayLevelTest.slotGame(0);
        PlayLevelTest.startLevel(0);
        lose();
        Phone.choose(0);
        Phone.state(0);
        // Yes rebuilds the level's chain: tileCounts[0][0] spheres again, the last one back at
        // path index 0, and the path not yet done.
        assertEquals(GameLogic.tileCounts[0][0], GameLogic.tiles.size());
        assertEquals(0, ((MovingToken) GameLogic.tiles.lastElement()).pathIndex);
        assertFalse(GameLogic.pathDone);
        Phone.press(Phone.FIRE);
        Phone.state(2);
        lose();
        // No in a slot game returns to the map, scene 25, and SOFT_RIGHT there goes back to the
        // main menu.
        Phone.choose(1);
        Phone.scene(25);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.scene(6);
        Phone.choose(0);
        Phone.scene(25);
        PlayLevelTest.startLevel(0);
        lose();
        // No in a quick game, started from main menu item 0, goes straight to the main menu.
        Phone.choose(1);
        Phone.scene(6);
    }

    /** Rolls the whole chain on until its head is one step from the path's end. */
    private static void lose() {
        PlayLevelTest.waitReady(1);
        PlayLevelTest.pause();
        // Puts the last sphere at end and each earlier one collisionX path points further back, so
        // neighbours sit one collision width apart; with 30 spheres, the first is 29 widths
        // behind.
        int end = GameLogic.pathPoints.length - 2;
        for (int i = GameLogic.tiles.size() - 1; i >= 0; i--) {
            MovingToken t = (MovingToken) GameLogic.tiles.elementAt(i);
            t.pathIndex = (short) (end - (GameLogic.tiles.size() - 1 - i) * MovingToken.collisionX);
            // State 1 is rolling, so the spheres move on to the end once play resumes.
            t.setState(1);
        }
        // Pause menu item 0 resumes play; the chain reaching the end then brings play state 9, the
        // retry question.
        Phone.choose(0);
        Phone.state(9);
        Phone.waitFor("the retry question", () -> !GameLogic.stateChanged);
    }
}
