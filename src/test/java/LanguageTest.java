/*
 * Checks that a language chosen on the first run, and later from Options, loads that language's
 * text file into GameCanvas.texts. The empty slots are renamed in the new language. file reads the
 * resource in the shape the texts array is expected to have: exactly 165 entries, with empty or
 * missing lines as null. This lets assertArrayEquals compare the two arrays entry by entry.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.Test;

public class LanguageTest {
    static String[] file(String name) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(LanguageTest.class.getResourceAsStream("/text/" + name), "UTF-8"));
        String[] lines = new String[165];
        for (int i = 0; i < lines.length; i++) {
            String line = r.readLine();
            // Lines past the file's end read as null, like empty ones.
            lines[i] = line == null || line.isEmpty() ? null : line;
        }
        return lines;
    }

    @Test
    public void firstRunAndOptionsLoadTheChosenLanguage() throws IOException {
        Phone.start();
        Phone.scene(2);
        Phone.choose(5); // the last item lists line 1 (Polish) and loads /text/gtbPO.b
        Phone.scene(3);
        assertEquals(5, GameCanvas.language);
        assertArrayEquals(file("gtbPO.b"), GameCanvas.texts);
        // Empty slot 0 takes its name from text 38 of the loaded language.
        assertEquals(GameCanvas.texts[38], GameCanvas.slotNames[0]);
        Phone.choose(1);
        Phone.scene(5);
        Phone.press(Phone.FIRE);
        Phone.scene(6);

        Phone.choose(2); // Options; no vibration here, so item 1 is Language
        Phone.scene(11);
        Phone.choose(1);
        Phone.scene(2);
        // The language menu opens with the current language, 5, selected; choosing 0 switches to
        // English, and the empty slot's name follows.
        Phone.waitFor("the language menu", () -> ItemCarousel.state == 1);
        assertEquals(5, ItemCarousel.selected);
        Phone.choose(0);
        Phone.scene(11);
        assertEquals(0, GameCanvas.language);
        assertArrayEquals(file("gtbEN.b"), GameCanvas.texts);
        assertEquals("Empty slot 1", GameCanvas.slotNames[0]);
    }
}
