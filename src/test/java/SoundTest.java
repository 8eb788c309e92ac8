/*
 * Checks SoundPlayer through its private fields, read by reflection. With sound on, the menu music
 * plays and a shot replaces it with the effect track in a new Player; with sound off, a shot
 * starts no player. sound reads one field of the game's SoundPlayer, and playing tests whether its
 * current Player is started.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {
    static Object sound(String field) {
        try {
            Field f = SoundPlayer.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(loopQuestMidlet.myGame.soundPlayer);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked, so the helper can be called inside waitFor
            // lambdas.
            throw new RuntimeException(e);
        }
    }

    static boolean playing() {
        Player p = (Player) sound("player");
        return p != null && p.getState() == Player.STARTED;
    }

    static void shoot() {
        Phone.waitFor("a sphere to shoot", () -> GameLogic.stage.canFire);
        Phone.press(Phone.FIRE);
        // canFire turning false marks the shot as fired.
        Phone.waitFor("the shot", () -> !GameLogic.stage.canFire);
    }

    @Test
    public void soundOnPlaysMusicAndEffectsSoundOffRefuses() {
        Phone.start();
        Phone.scene(2);
        Phone.choose(0);
        Phone.scene(3);
        Phone.choose(0); // yes
        Phone.scene(5);
        assertEquals(0, GameCanvas.soundOff);
        // Six MIDI tracks, each starting with the standard MIDI header chunk MThd.
        byte[][] midi = loopQuestMidlet.myGame.soundPlayer.midiData;
        assertEquals(6, midi.length);
        for (byte[] track : midi) {
            assertEquals("MThd", new String(track, 0, 4));
        }
        Phone.waitFor("the music", SoundTest::playing);
        assertEquals(0, sound("pendingTrack"));
        Object music = sound("player");

        Phone.press(Phone.FIRE);
        Phone.choose(0); // quick game
        Phone.scene(25);
        Phone.press(Phone.FIRE);
        Phone.scene(30);
        Phone.choose(0);
        Phone.scene(20);
        Phone.press(Phone.FIRE);
        Phone.state(2);
        shoot();
        // The shot switches to track 4 in a new Player, and the music Player is closed.
        Phone.waitFor("the shot effect", () -> sound("pendingTrack").equals(4) && sound("player") != music && playing());
        assertEquals(Player.CLOSED, ((Player) music).getState());

        Phone.waitFor("the shot to land", () -> GameLogic.stage.canFire);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.state(3);
        Phone.choose(2); // options
        Phone.scene(11);
        Phone.choose(0);
        Phone.scene(3);
        Phone.choose(1); // no
        Phone.scene(11);
        // Choosing no in the sound menu while paused sets soundOff and stops playback.
        assertEquals(1, GameCanvas.soundOff);
        assertTrue(!playing());
        Object stopped = sound("player");
        Phone.back();
        Phone.scene(20);
        Phone.choose(0); // continue
        Phone.state(2);
        shoot();
        // The shot's sound request is still consumed (pending false), but the same stopped Player
        // stays and nothing plays.
        Phone.waitFor("the shot sound request", () -> sound("pending").equals(false));
        assertSame(stopped, sound("player"));
        assertTrue(!playing());
    }
}
