import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/** Starts the MIDlet headless in MicroEmulator and presses keys as the emulator gives them. */
public final class Phone {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, STAR = 42;

    public static void start() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
            "--resizableDevice", "352", "416", "loopQuestMidlet"});
        waitFor("the canvas", () -> loopQuestMidlet.myGame != null);
    }

    /** Starts the game and answers the first-run questions: English, sound off. */
    public static void toMainMenu() {
        start();
        scene(2);
        choose(0);
        scene(3);
        choose(1);
        scene(5);
        press(FIRE);
        scene(6);
    }

    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    public static void scene(int scene) {
        waitFor("scene " + scene + " (now " + GameCanvas.currentScene + ")", () -> GameCanvas.currentScene == scene);
    }

    public static void state(int state) {
        waitFor("play state " + state + " (now " + GameLogic.state + ")", () -> GameLogic.state == state);
    }

    public static void press(int code) {
        hold(code, 150);
    }

    public static void hold(int code, int ms) {
        loopQuestMidlet.myGame.keyPressed(code);
        // let a frame read the press first, or a release in the same frame would cancel the hold
        waitFor("the key read", () -> GameCanvas.pressedKeys == 0);
        sleep(ms);
        loopQuestMidlet.myGame.keyReleased(code);
        sleep(150);
    }

    /** Waits for the open menu, moves down to the item and selects it. */
    public static void choose(int item) {
        waitFor("an open menu", () -> ItemCarousel.state == 1);
        while (ItemCarousel.selected != item) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** Waits for the open menu and backs out of it. */
    public static void back() {
        waitFor("an open menu", () -> ItemCarousel.state == 1);
        press(SOFT_RIGHT);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
