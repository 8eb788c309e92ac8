/*
 * Checks two things: the host pausing the MIDlet stops the music, and leaving through the exit
 * question saves slot and option data that a later load restores. The test reaches play with sound
 * on, waits for the player to start, calls pauseApp, then fills slot 2 with values. It exits,
 * overwrites those values in memory and calls persistGame(false) to read them back. musicPlaying
 * reads SoundPlayer's private player field by reflection, the test's only handle on it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

public class ExitTest {
    static boolean musicPlaying() {
        try {
            Field f = SoundPlayer.class.getDeclaredField("player");
            f.setAccessible(true);
            // Playing means a player exists and is in the STARTED state.
            Player p = (Player) f.get(loopQuestMidlet.myGame.soundPlayer);
            return p != null && p.getState() == Player.STARTED;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void hostPauseStopsMusicAndExitSavesWhatTheNextStartReads() {
        Phone.start();
        Phone.scene(2);
        Phone.choose(0);
        Phone.scene(3);
        Phone.choose(0); // sound on
        Phone.scene(5);
        Phone.press(Phone.FIRE);
        Phone.scene(6);
        Phone.waitFor("the music", ExitTest::musicPlaying);
        // Calls the host's pause callback directly; the music must be stopped by the time it
        // returns.
        loopQuestMidlet.myMIDlet.pauseApp();
        assertFalse(musicPlaying());

        // what a played slot leaves behind (naming and winning are other jobs)
        GameCanvas.slotNames[2] = "Zoe Q7 abc";
        GameCanvas.slotHasName[2] = 1;
        GameCanvas.bestScores[2][4][1] = 98765;
        GameCanvas.levelLocked[2][1] = 0;
        GameCanvas.hardLocked[2][3] = 0;
        GameCanvas.vibrationOff = 0;

        // Back from the main menu opens the exit question, scene 33; yes closes the game, and
        // scene -1 is left once myGame is gone.
        Phone.back();
        Phone.scene(33);
        Phone.choose(0); // yes
        Phone.waitFor("the game to end", () -> loopQuestMidlet.myGame == null);
        assertEquals(-1, GameCanvas.currentScene);

        // Overwrites every saved field in memory, so each assertion below passes only if the load
        // restores it.
        GameCanvas.slotNames[2] = "---";
        GameCanvas.slotHasName[2] = 0;
        GameCanvas.bestScores[2][4][1] = 0;
        GameCanvas.levelLocked[2][1] = 1;
        GameCanvas.hardLocked[2][3] = 1;
        GameCanvas.vibrationOff = 1;
        GameCanvas.soundOff = 1;
        GameCanvas.tutorialSeen = 0;
        new GameCanvas().persistGame(false); // as the next start does after the splash
        assertEquals("Zoe Q7 abc", GameCanvas.slotNames[2]);
        assertEquals(1, GameCanvas.slotHasName[2]);
        assertEquals(98765, GameCanvas.bestScores[2][4][1]);
        // Only the entries the test changed differ from the other stored values: level 1 unlocked,
        // and hard mode on level 3.
        assertArrayEquals(new byte[] {0, 0, 1, 1, 1, 1}, GameCanvas.levelLocked[2]);
        assertArrayEquals(new byte[] {1, 1, 1, 0, 1, 1}, GameCanvas.hardLocked[2]);
        assertEquals(0, GameCanvas.vibrationOff);
        // Sound stays on from the first-run answer, and language stays 0 from the first menu
        // choice.
        assertEquals(0, GameCanvas.soundOff);
        assertEquals(1, GameCanvas.tutorialSeen);
        assertEquals(0, GameCanvas.language);
    }
}
