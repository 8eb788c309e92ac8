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
        GameCanvas.levelRatings[1][2][0] = 500;
        GameCanvas.unlockA[1][1] = 0;
        GameCanvas.unlockB[1][0] = 0;
        GameCanvas.difficulty = 0;

        Phone.choose(2); // Options; no vibration here, so item 2 is Reset
        Phone.scene(11);
        Phone.choose(2);
        Phone.scene(13);
        Phone.choose(1); // no
        Phone.scene(11);
        assertEquals("Bob", GameCanvas.slotNames[1]);
        assertEquals(500, GameCanvas.levelRatings[1][2][0]);

        Phone.choose(2);
        Phone.scene(13);
        Phone.choose(0); // yes
        Phone.scene(14);
        Phone.waitFor("the reset message", () -> GameCanvas.subState == 1);
        for (int slot = 0; slot < 4; slot++) {
            assertEquals(0, GameCanvas.slotHasName[slot]);
            assertEquals(GameCanvas.texts[38 + slot], GameCanvas.slotNames[slot]);
            for (int[] level : GameCanvas.levelRatings[slot]) {
                assertArrayEquals(new int[3], level);
            }
            assertArrayEquals(new byte[] {0, 1, 1, 1, 1, 1}, GameCanvas.unlockA[slot]);
            assertArrayEquals(new byte[] {1, 1, 1, 1, 1, 1}, GameCanvas.unlockB[slot]);
        }
        assertEquals("Empty slot 2", GameCanvas.slotNames[1]);
        assertEquals(0, GameCanvas.character);
        assertEquals(1, GameCanvas.soundEnabled);
        assertEquals(1, GameCanvas.difficulty);
        assertEquals(-1, GameCanvas.currentSlot);
        assertEquals(0, GameCanvas.tutorialSeen);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.scene(11);
    }
}
