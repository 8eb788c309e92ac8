/*
 * Walks through the slot life cycle: an empty slot opens name entry and stores the typed name, and
 * the delete path of a named slot clears its name, scores and unlocks.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SlotsTest {
    @Test
    public void emptySlotTakesANameNamedSlotPlaysAndDeleteClearsIt() {
        Phone.toMainMenu();
        Phone.choose(1);
        Phone.scene(16);
        Phone.choose(0);
        Phone.scene(17);
        Phone.waitFor("the prefilled name", () -> loopQuestMidlet.myGame.namebuffer != null);
        // Twelve STAR presses and then two presses of '2' must leave the name "B", so none of the
        // prefilled text survives.
        for (int i = 0; i < 12; i++) {
            Phone.press(Phone.STAR);
        }
        Phone.press('2');
        Phone.press('2');
        Phone.press(Phone.SOFT_LEFT);
        Phone.scene(29);
        Phone.scene(25);
        assertEquals(1, GameCanvas.slotHasName[0]);
        assertEquals("B", GameCanvas.slotNames[0]);

        // Progress for slot 0, so the delete path has something to clear.
        GameCanvas.levelLocked[0][1] = 0;
        GameCanvas.hardLocked[0][0] = 0;
        GameCanvas.bestScores[0][0][1] = 450;
        Phone.press(Phone.SOFT_RIGHT);
        Phone.scene(6);
        Phone.choose(1);
        Phone.scene(16);
        Phone.choose(0);
        // A named slot opens scene 23 instead of name entry.
        Phone.scene(23);
        Phone.choose(1);
        Phone.scene(24);
        Phone.choose(0);
        Phone.scene(26);
        // Deleting resets the slot's name text, its best score and both lock tables to their start
        // values.
        Phone.waitFor("the slot cleared", () -> GameCanvas.slotHasName[0] == 0);
        assertEquals("Empty slot 1", GameCanvas.slotNames[0]);
        assertEquals(0, GameCanvas.bestScores[0][0][1]);
        assertEquals(1, GameCanvas.levelLocked[0][1]);
        assertEquals(1, GameCanvas.hardLocked[0][0]);
        Phone.waitFor("the message", () -> GameCanvas.subState == 1);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.scene(16);
    }
}
