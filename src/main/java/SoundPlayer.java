/*
 * Loads six MIDI resources into byte arrays when constructed, and plays them one at a time through
 * a single Player. play and playOrVibrate only record the track; it starts when resumePending is
 * called, which releases any old player and builds a new one from the stored bytes. A track of -1
 * vibrates for 700 ms instead, unless vibration is switched off. release stops and closes the
 * player.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer {
    private Player player;
    private String[] songPaths = {
        "/audio/titulo.mid",
        "/audio/bonus.mid",
        "/audio/colocacion.mid",
        "/audio/comodin.mid",
        "/audio/disparo.mid",
        "/audio/explosion.mid"
    };
    public byte[][] midiData;
    public int trackCount;
    /**
     * pending and pendingTrack keep only the latest request until resumePending runs.
     */
    private boolean pending;
    private int pendingTrack;

    public SoundPlayer() {
        init();
    }

    private void init() {
        pending = false;
        trackCount = songPaths.length;
        loadTracks();
    }

    /**
     * Reads each resource in 40-byte chunks, yielding between reads. A failed read ends that track
     * with the bytes read so far, while any other exception stops loading and leaves the later
     * entries null.
     */
    private void loadTracks() {
        midiData = new byte[trackCount][];

        try {
            for (int i = 0; i < trackCount; i++) {
                InputStream stream = loopQuestMidlet.myMIDlet
                        .getClass()
                        .getResourceAsStream(songPaths[i]);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] chunk = new byte[40];
                int readLen = 0;
                while (readLen != -1) {
                    Thread.yield();
                    for (int k = 0; k < 40; k++) {
                        chunk[k] = 0;
                    }
                    try {
                        readLen = stream.read(chunk, 0, 40);
                    } catch (Exception e) {
                        readLen = -1;
                    }
                    if (readLen == -1) {
                        break;
                    }
                    baos.write(chunk, 0, readLen);
                }
                midiData[i] = baos.toByteArray();
                stream.close();
            }
        } catch (Exception e) {
            return;
        }
    }

    public final void resumePending() {
        if (pending) {
            pending = false;
            startTrack(pendingTrack);
        }
    }

    private void createPlayer(int track) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(midiData[track]);
            player = Manager.createPlayer(bais, "audio/midi");
            player.realize();
            // Yields once if realize has not yet reached REALIZED.
            if (player.getState() != Player.REALIZED) {
                Thread.yield();
            }
            bais.close();
        } catch (Exception e) {
        }
    }

    public final void play(int track) {
        playOrVibrate(track, false);
    }

    public final void playOrVibrate(int track, boolean vibrate) {
        // A later call before resumePending replaces the earlier track.
        if (track != -1) {
            pending = true;
            pendingTrack = track;
        } else {
            vibrateIfEnabled(track);
        }
    }

    private static void vibrateIfEnabled(int track) {
        if (GameCanvas.vibrationOff != 1 && track == -1) {
            Display.getDisplay(loopQuestMidlet.myMIDlet).vibrate(700);
        }
    }

    private void startTrack(int track) {
        // Requests are ignored when sound is off or the track is out of range.
        if (GameCanvas.soundOff == 1 || track < 0 || track >= trackCount) {
            return;
        }
        // The old player is closed first, so only one player exists at a time.
        if (player != null) {
            release();
        }
        createPlayer(track);
        try {
            if (player != null) {
                if (player.getState() != Player.PREFETCHED) {
                    player.prefetch();
                }
                player.start();
            }
        } catch (Exception e) {
        }
    }

    public final void stop() {
        if (player != null) {
            try {
                if (player.getState() == Player.STARTED) {
                    player.stop();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Setting the field to null makes the next startTrack build a new player.
     */
    public final void release() {
        stop();
        if (player != null) {
            player.close();
            player = null;
        }
    }
}
