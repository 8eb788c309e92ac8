/*
 * Checks multi-tap name entry for slot 0: repeated taps of a key cycle its letters, and a pause or
 * a different key starts a new letter. STAR deletes a character, and an empty name is refused.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NameEntryTest {
    private static String name() {
        return loopQuestMidlet.myGame.namebuffer.toString();
    }

    private static void refused() {
        Phone.press(Phone.SOFT_LEFT);
        assertEquals(17, GameCanvas.currentScene);
        assertEquals(0, GameCanvas.slotHasName[0]);
    }

    @Test
    public void multiTapCyclesLettersPauseStartsANewOneStarDeletesAndAnEmptyNameIsRefused() {
        Phone.toMainMenu();
        Phone.choose(1);
        Phone.scene(16);
        Phone.choose(0);
        Phone.scene(17);
        Phone.waitFor("the prefilled name", () -> loopQuestMidlet.myGame.namebuffer != null);
        assertEquals("Empty slot 1", name());
        // The prefilled name has 12 characters; the 13th STAR shows that deleting from an empty
        // name leaves it empty.
        for (int i = 0; i < 13; i++) {
            Phone.press(Phone.STAR);
        }
        assertEquals("", name());

        // Three taps on 2 cycle A, B, C in the same place.
        Phone.press('2');
        Phone.press('2');
        Phone.press('2');
        assertEquals("C", name());
        // After a pause of 1200 ms the letter is fixed, so the next 2 starts a new A; a different
        // key such as 3 starts a new letter at once.
        Phone.sleep(1200);
        Phone.press('2');
        Phone.press('3');
        assertEquals("CAD", name());
        Phone.press(Phone.STAR);
        assertEquals("CA", name());

        // With the name empty, SOFT_LEFT must keep the entry open in scene 17 and leave slot 0
        // unnamed.
        Phone.press(Phone.STAR);
        Phone.press(Phone.STAR);
        refused();
    }
}
