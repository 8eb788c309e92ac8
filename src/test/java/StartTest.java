/*
 * Checks the first start: the language question, then the sound question, then scene 5, which
 * marks the tutorial as seen, and from which FIRE reaches the main menu with English texts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartTest {
    @Test
    public void firstRunAsksLanguageAndSoundThenReachesTheMainMenu() {
        Phone.start();
        Phone.scene(2);
        assertEquals(1, GameCanvas.previousScene);
        assertNotNull(GameCanvas.images[2]);
        Phone.choose(0);
        Phone.scene(3);
        Phone.choose(1);
        Phone.scene(5);
        assertEquals(1, GameCanvas.tutorialSeen);
        Phone.press(Phone.FIRE);
        Phone.scene(6);
        assertEquals("Quick game", GameCanvas.texts[12]);
    }
}
