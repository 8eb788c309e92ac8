/*
 * Checks each item of the pause menu in a quick game. Continue and back resume play, Options opens
 * and returns to the pause menu, and Map leaves for the map. The last two items each ask a
 * question before leaving. A no answer must return to the pause menu, so the test waits for it to
 * be set up again before the next choice.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class PauseMenuTest {
    @Test
    public void pauseMenuContinuesOpensMapAndOptionsAndAsksBeforeLeaving() {
        Phone.toMainMenu();
        Phone.choose(0);
        Phone.scene(25);
        PlayLevelTest.startLevel(0);
        // Item 0 and backing out both resume play, state 2.
        PlayLevelTest.pause();
        Phone.choose(0);
        Phone.state(2);
        PlayLevelTest.pause();
        Phone.back();
        Phone.state(2);
        PlayLevelTest.pause();
        Phone.choose(2);
        Phone.scene(11);
        // Options opened from the pause menu sets exitRequested and lacks item 20; backing out
        // returns to the paused state 3 with the flag cleared.
        assertTrue(GameLogic.exitRequested);
        Phone.waitFor("an open menu", () -> ItemCarousel.state == 1);
        assertFalse(Arrays.stream(ItemCarousel.itemIndexes).anyMatch(item -> item == 20));
        Phone.back();
        Phone.scene(20);
        Phone.state(3);
        assertFalse(GameLogic.exitRequested);
        Phone.waitFor("the pause menu set up", () -> !GameLogic.stateChanged);
        // Item 1 leaves for the map, scene 25.
        Phone.choose(1);
        Phone.scene(25);
        PlayLevelTest.startLevel(0);
        PlayLevelTest.pause();
        // Item 3 asks a question in state 7: no returns to the pause menu, and yes goes to the
        // main menu.
        Phone.choose(3);
        Phone.state(7);
        Phone.choose(1);
        Phone.state(3);
        Phone.waitFor("the pause menu set up", () -> !GameLogic.stateChanged);
        Phone.choose(3);
        Phone.state(7);
        Phone.choose(0);
        Phone.scene(6);
        Phone.choose(0);
        Phone.scene(25);
        PlayLevelTest.startLevel(0);
        PlayLevelTest.pause();
        // Item 4 asks another in state 8: no returns to the pause menu, and yes closes the game,
        // leaving scene -1.
        Phone.choose(4);
        Phone.state(8);
        Phone.choose(1);
        Phone.state(3);
        Phone.waitFor("the pause menu set up", () -> !GameLogic.stateChanged);
        Phone.choose(4);
        Phone.state(8);
        Phone.choose(0);
        Phone.waitFor("the game to close", () -> loopQuestMidlet.myGame == null);
        assertEquals(-1, GameCanvas.currentScene);
    }
}
