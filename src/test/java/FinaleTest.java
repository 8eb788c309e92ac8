/*
 * Checks that clearing level 5 in slot 0 reaches play state 4, then the results, which record the
 * score as the slot's best for that level and open its hard mode; fire then returns to the map,
 * still on level 5.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FinaleTest {
    @Test
    public void clearingTheLastLevelOfASlotGameShowsTheFinaleThenTheResults() {
        Phone.toMainMenu();
        // slot 0 has beaten levels 0..4, as play leaves it
        for (int level = 0; level < 5; level++) {
            // Opens levels 1 to 5 and hard mode on levels 0 to 4, so level 5 is the slot's last
            // open level.
            GameCanvas.levelLocked[0][level + 1] = 0;
            GameCanvas.hardLocked[0][level] = 0;
        }
        PlayLevelTest.slotGame(0);
        Phone.press(Phone.UP);
        Phone.waitFor("the last level on the map", () -> GameLogic.levelIndex == 5);
        PlayLevelTest.startLevel(0);
        PlayLevelTest.clearChain(1);
        // Fire after the chain clears leads to play state 4; the results are up once stateChanged
        // drops.
        Phone.press(Phone.FIRE);
        Phone.state(4);
        Phone.waitFor("the results", () -> !GameLogic.stateChanged);
        assertTrue(GameLogic.score > 0);
        // The level's score becomes slot 0's best for level 5 at index 0, and hard mode opens on
        // that level.
        assertEquals(GameLogic.score, GameCanvas.bestScores[0][5][0]);
        assertEquals(0, GameCanvas.hardLocked[0][5]);
        Phone.press(Phone.FIRE);
        Phone.scene(25);
        assertEquals(5, GameLogic.levelIndex);
    }
}
