/*
 * Checks that the options menu offers vibration only when canVibrate is set, and that the
 * vibration menu opens on the current value and stores the chosen item in vibrationOff.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VibrationTest {
    static void openOptions() {
        Phone.choose(2);
        Phone.scene(11);
        // Items are read only after ItemCarousel reaches state 1.
        Phone.waitFor("the options menu", () -> ItemCarousel.state == 1);
    }

    static void setVibration(int item) {
        Phone.choose(1);
        Phone.scene(12);
        Phone.waitFor("the vibration menu", () -> ItemCarousel.state == 1);
        assertEquals("the menu opens on the current setting", GameCanvas.vibrationOff, ItemCarousel.selected);
        Phone.choose(item);
        Phone.scene(11);
        assertEquals(item, GameCanvas.vibrationOff);
    }

    @Test
    public void vibrationIsOfferedOnlyWhenThePhoneVibratesAndToggles() {
        Phone.toMainMenu();
        openOptions();
        assertEquals("the emulator cannot vibrate: no vibration item", 19, ItemCarousel.itemIndexes[1]);
        Phone.back();
        Phone.scene(6);

        // With canVibrate set, the second options item's index changes from 19 to 18.
        GameCanvas.canVibrate = true; // as startApp finds on a phone that vibrates
        openOptions();
        assertEquals(18, ItemCarousel.itemIndexes[1]);
        assertEquals(1, GameCanvas.vibrationOff);
        setVibration(0);
        // Item 0 clears vibrationOff, and item 1 sets it back.
        setVibration(1);
    }
}
