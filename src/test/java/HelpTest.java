/*
 * Walks each page of the help menu, scene 7, and checks that each one returns to it. The test then
 * backs out to the main menu, scene 6.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpTest {
    /**
     * Each help page opens as a panel (subState 1), and SOFT_RIGHT closes it back to the help
     * menu.
     */
    private static void closePanel() {
        Phone.waitFor("the open panel", () -> GameCanvas.subState == 1);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.scene(7);
    }

    @Test
    public void helpShowsEachPageAndReturnsToItsMenu() {
        Phone.toMainMenu();
        Phone.choose(4);
        Phone.scene(7);
        Phone.choose(0);
        Phone.scene(8);
        Phone.waitFor("the open panel", () -> GameCanvas.subState == 1);
        // The key is pressed and released by hand instead of through Phone.press, so it stays down
        // until the panel's animation reaches sequence index 2.
        loopQuestMidlet.myGame.keyPressed(Phone.LEFT);
        Phone.waitFor("the left-key animation", () -> GameCanvas.animSprite.sequenceIndex == 2);
        loopQuestMidlet.myGame.keyReleased(Phone.LEFT);
        closePanel();

        Phone.choose(1);
        Phone.scene(9);
        closePanel();

        Phone.choose(2);
        Phone.scene(32);
        // Page 2 (scene 32) is a pager: RIGHT moves from 0 to 1, and two LEFTs from 1 wrap past 0
        // to 5.
        Phone.press(Phone.RIGHT);
        assertEquals(1, loopQuestMidlet.myGame.selectedItem);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.LEFT);
        assertEquals(5, loopQuestMidlet.myGame.selectedItem);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.scene(7);

        Phone.choose(3);
        Phone.scene(10);
        closePanel();
        Phone.back();
        Phone.scene(6);
    }
}
