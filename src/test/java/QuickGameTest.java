/*
 * Checks quick game (gameMode 0): the map starts a level that is unlocked in any slot, and a
 * finished level stores no best score.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QuickGameTest {
    @Test
    public void quickGameOffersAnySlotsLevelAndKeepsNoScore() {
        Phone.toMainMenu();
        // Unlocking level 3 in slot 2 alone is enough for quick game to start it.
        GameCanvas.levelLocked[2][3] = 0;
        Phone.choose(0);
        Phone.scene(25);
        assertEquals(0, GameLogic.gameMode);
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.DOWN);
        }
        assertEquals(4, GameLogic.levelIndex);
        // FIRE on the locked level 4 keeps the map.
        Phone.press(Phone.FIRE);
        assertEquals(25, GameCanvas.currentScene);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        Phone.scene(30);
        Phone.choose(1);
        Phone.scene(20);
        assertEquals(3, GameLogic.levelIndex);
        Phone.press(Phone.FIRE);
        Phone.state(2);

        // Sets a score and jumps straight to state 4 instead of playing the level.
        GameLogic.score = 900;
        GameLogic.setState(4);
        Phone.waitFor("the results", () -> !GameLogic.stateChanged);
        // No slot's Normal entry for level 3 may hold the 900.
        for (int[][] slot : GameCanvas.bestScores) {
            assertEquals(0, slot[3][1]);
        }
        Phone.press(Phone.FIRE);
        Phone.scene(6);
    }
}
