/*
 * Checks the Reset entry of the options menu: answering no keeps the slot data, and answering yes
 * restores every slot and setting to its start value. The fields set first mark a played slot and
 * changed settings, so each restored value can be seen.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResetTest {
    @Test
    public void resetAsksThenRestoresTheStartValues() {
        Phone.toMainMenu();
        // what a played slot leaves behind (naming and winning are other jobs)
        GameCanvas.slotNames[1] = "Bob";
        GameCanvas.slotHasName[1] = 1;
        GameCanvas.bestScores[1][2][0] = 500;
        GameCanvas.levelLocked[1][1] = 0;
        GameCanvas.hardLocked[1][0] = 0;
        GameCanvas.vibrationOff = 0;

        Phone.choose(2); // Options; no vibration here, so item 2 is Reset
        Phone.scene(11);
        // Scene 13 asks for confirmation; item 1 is no.
        Phone.choose(2);
        Phone.scene(13);
        Phone.choose(1); // no
        Phone.scene(11);
        assertEquals("Bob", GameCanvas.slotNames[1]);
        assertEquals(500, GameCanvas.bestScores[1][2][0]);

        Phone.choose(2);
        Phone.scene(13);
        Phone.choose(0); // yes
        Phone.scene(14);
        // Values are checked only once the reset message shows, at subState 1.
        Phone.waitFor("the reset message", () -> GameCanvas.subState == 1);
        for (int slot = 0; slot < 4; slot++) {
            assertEquals(0, GameCanvas.slotHasName[slot]);
            // Each slot's name goes back to its default text, texts[38] to texts[41]; slot index 1
            // reads "Empty slot 2".
            assertEquals(GameCanvas.texts[38 + slot], GameCanvas.slotNames[slot]);
            for (int[] level : GameCanvas.bestScores[slot]) {
                assertArrayEquals(new int[3], level);
            }
            // Only level 0 stays open, and every hard mode is locked again.
            assertArrayEquals(new byte[] {0, 1, 1, 1, 1, 1}, GameCanvas.levelLocked[slot]);
            assertArrayEquals(new byte[] {1, 1, 1, 1, 1, 1}, GameCanvas.hardLocked[slot]);
        }
        assertEquals("Empty slot 2", GameCanvas.slotNames[1]);
        // Language, sound, vibration, current slot and the tutorial flag return to their start
        // values as well.
        assertEquals(0, GameCanvas.language);
        assertEquals(1, GameCanvas.soundOff);
        assertEquals(1, GameCanvas.vibrationOff);
        assertEquals(-1, GameCanvas.currentSlot);
        assertEquals(0, GameCanvas.tutorialSeen);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.scene(11);
    }
}
