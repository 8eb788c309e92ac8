/*
 * Checks that the map of slot 0 opens only the levels that slot has unlocked. It also checks that
 * hard difficulty can be chosen only after the slot has unlocked it for that level.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MapTest {
    @Test
    public void mapOpensOnlyTheSlotsLevelsAndHardOnlyOnceBeaten() {
        Phone.toMainMenu();
        GameCanvas.slotHasName[0] = 1;
        GameCanvas.slotNames[0] = "Map";
        GameCanvas.levelLocked[0][1] = 0;
        // Slot 1's level 2 is opened too, to show that it does not open level 2 for slot 0.
        GameCanvas.levelLocked[1][2] = 0;
        Phone.choose(1);
        Phone.scene(16);
        Phone.choose(0);
        Phone.scene(23);
        Phone.choose(0);
        Phone.scene(25);
        assertEquals(1, GameLogic.levelIndex);

        // The map can select the locked level 2, but fire does nothing there and the scene stays
        // 25.
        Phone.press(Phone.DOWN);
        assertEquals(2, GameLogic.levelIndex);
        assertEquals(1, GameCanvas.levelLocked[0][2]);
        Phone.press(Phone.FIRE);
        assertEquals(25, GameCanvas.currentScene);

        Phone.press(Phone.UP);
        assertEquals(1, GameLogic.levelIndex);
        Phone.press(Phone.FIRE);
        Phone.scene(30);
        Phone.waitFor("the difficulty menu", () -> ItemCarousel.state == 1);
        // With hard mode locked on level 1, two DOWN presses end back on item 0.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        assertEquals(0, ItemCarousel.selected);
        Phone.back();
        Phone.scene(25);

        // Once hard mode is open, the same presses reach item 2, which starts the level with
        // difficulty 2.
        GameCanvas.hardLocked[0][1] = 0;
        Phone.press(Phone.FIRE);
        Phone.scene(30);
        Phone.waitFor("the difficulty menu", () -> ItemCarousel.state == 1);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        assertEquals(2, ItemCarousel.selected);
        Phone.press(Phone.FIRE);
        Phone.scene(20);
        assertEquals(2, GameLogic.difficulty);
        assertEquals(1, GameLogic.levelIndex);
    }
}
