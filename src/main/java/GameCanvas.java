/*
 * Runs a MIDP full-screen game. A background thread ticks about 16 times a second, and each tick
 * forces a synchronous repaint. paint first folds the key events gathered by keyPressed and
 * keyReleased into per-frame bit masks, then calls the draw method for currentScene, and each of
 * those methods both draws and handles input. changeScene records the new scene and sets
 * sceneJustChanged, so the target method runs its setup block on its first frame, and sets dirty
 * so static backgrounds are repainted. Static fields hold the images, sprite sheets, scroll-panel
 * geometry and the settings that persistGame stores in one 425-byte record.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Instance fields hold only the menu item tables, the record and item browser selections and the
 * name editor state; nearly everything else is static, so scene helpers and other classes such as
 * GameLogic reach it without a reference to the canvas.
 */
public final class GameCanvas extends Canvas implements Runnable {

    /**
     * Created in the constructor and used for music and vibration; pauseScene and the loading
     * scenes stop it, and the run loop calls resumePending on it after every painted frame.
     */
    public SoundPlayer soundPlayer;
    /**
     * Built only while the controls scene is showing, from images[7]; that scene sets it back to
     * null and unloads the image when its panel has closed.
     */
    public static SpriteAnimation animSprite;
    public static boolean canVibrate = false;
    /**
     * Set by changeScene and requestRedraw. Scenes paint their static background only while it is
     * set and then clear it, so later frames draw just the moving parts over the previous picture.
     */
    public static boolean dirty = false;
    /**
     * Selects the draw method in paint; the value -1 makes the run loop end and destroy the
     * MIDlet.
     */
    public static int currentScene;
    public static int previousScene;

    private boolean paused = true;
    /**
     * Target frames per second: 1000 / 16 gives a 62 ms frame budget in run.
     */
    private int frameRate = 16;
    private long lastFrameTime;
    /**
     * Counted once per painted frame and used for blinking, for example frameCounter % 10 < 5
     * shows the intro text on half the frames.
     */
    public static int frameCounter = 0;
    /**
     * True from changeScene until the new scene's draw method has run its one-time setup block on
     * its first frame.
     */
    private static boolean sceneJustChanged = false;

    /**
     * Bit masks built from mapKeyToAction values: heldKeys are keys still down, pressedKeys and
     * releasedKeys gather events between frames, and updateKeys turns them into this frame's
     * state.
     */
    public static int heldKeys = 0;
    public static int pressedKeys = 0;
    public static int releasedKeys = 0;
    /**
     * The presses of the current frame, read by isKeyPressed and isKeyTapped after updateKeys has
     * copied pressedKeys into it.
     */
    public static int lastPressedKeys = 0;
    /**
     * The most recent non-zero press mask from an earlier frame, which lets isKeyTapped tell a
     * repeated key from a new one.
     */
    private static int lastNonZeroKeys = 0;
    /**
     * Milliseconds between the two latest keyPressed calls; lastKeyTime also drives the cursor
     * blink delay in the name entry scene.
     */
    private static long keyInterval = System.currentTimeMillis();
    private static long lastKeyTime = System.currentTimeMillis();

    /**
     * Resource paths indexed the same way as images; loadImage(i) reads imagePaths[i], so both
     * arrays must keep 22 entries in the same order.
     */
    private static final String[] imagePaths = {"/image/l.b", "/image/w.b", "/image/ms.b", "/image/fsn.b", "/image/fss.b", "/image/b.b", "/image/s.b", "/image/co.b", "/image/m.b", "/image/alex.b", "/image/giza.b", "/image/sak.b", "/image/dend.b", "/image/the.b", "/image/abu.b", "/image/es.b", "/image/gpi.b", "/image/pni.b", "/image/e.b", "/image/go.b", "/image/pgo.b", "/image/ic.b"};
    /**
     * Replaced by loadStrings with 165 lines of the chosen language; scenes and the item tables
     * below index it by line number.
     */
    public static String[] texts;
    public static Image[] images = new Image[22];
    // Persisted Game Settings
    public static byte language = 0;
    public static byte soundOff = 1; // the yes/no item chosen: 0 on, 1 off
    public static byte vibrationOff = 1; // the same for vibration
    public static byte currentSlot = -1;
    public static byte tutorialSeen = 0;
    /**
     * 1 once a name has been confirmed for that slot in the name entry scene; the slots menu uses
     * it to choose between the slot menu and name entry.
     */
    public static byte[] slotHasName = new byte[4];
    /**
     * Saved as exactly 20 bytes per slot by writeSlotNames, so longer names are cut when stored.
     */
    public static String[] slotNames = new String[]{"---", "---", "---", "---"};
    /**
     * Indexed [slot][level][difficulty]; stored as 72 four-byte ints in the save record.
     */
    public static int[][][] bestScores = new int[4][6][3];
    /**
     * Per slot and level, 1 means locked and 0 open; every slot starts with only level 0 open.
     */
    public static final byte[][] levelLocked = new byte[][]{{0, 1, 1, 1, 1, 1},
        {0, 1, 1, 1, 1, 1},
        {0, 1, 1, 1, 1, 1},
        {0, 1, 1, 1, 1, 1}
    };
    /**
     * Same layout as levelLocked but every entry starts locked; isHardLocked reads it.
     */
    public static final byte[][] hardLocked = new byte[][]{{1, 1, 1, 1, 1, 1},
        {1, 1, 1, 1, 1, 1},
        {1, 1, 1, 1, 1, 1},
        {1, 1, 1, 1, 1, 1}
    };
    // End Persisted Game Settings

    public String recordStoreName = "LQAEKMGO";
    /**
     * Shared read/write position for the save buffer helpers; persistGame resets it to 0 before
     * each full write or read pass, and the order of fields must match in both passes.
     */
    private static int byteCursor = 0;
    /**
     * Timer used by the splash scene: setTimer stores a delay, startTimer records the start time,
     * and isTimerExpired compares elapsed time against the delay.
     */
    private static long timerStart = 0L;
    private static long timerDelay;
    public static boolean timerActive = false;
    /**
     * Lazily built by drawBoxSprite or drawAnimatedBox from images[5]; the map and level loading
     * scenes set it to null before unloading that image.
     */
    private static SpriteAnimation boxSprite;
    /**
     * Built from images[2] by loadCoreImages or drawScrollPanel and kept for the life of the game;
     * most menus and the progress bar paint from it.
     */
    public static SpriteAnimation spriteSheet;
    /**
     * Bounds for scrollIndex in slideUp and slideDown: the panel opens in steps from 0 to 4.
     */
    public static int minIndex = 0;
    public static int maxIndex = 4;
    public static int scrollIndex = 0;
    /**
     * Height of one opening step of the scroll panel, recomputed by every drawScrollPanel call.
     */
    public static int scrollOffset = 0;
    /**
     * panelOffset is the current open height and clips text while the panel slides; panelHeight is
     * the fully open height used to wrap text.
     */
    public static int panelOffset, panelHeight;
    private SpriteAnimation splashSprite;
    /**
     * Text indices shown by the language carousel; the chosen position, not the text index,
     * becomes the language byte, for example position 5 shows text 1 and stores language 5.
     */
    public int[] languageItems = new int[]{0, 2, 3, 4, 5, 1};
    public int[] soundItems = new int[]{7, 8};
    public static int tickCount;
    public static int stateCounter;
    /**
     * Order must match the switch in drawMainMenu, where position 0 starts quick play and position
     * 5 opens the platform request.
     */
    public int[] mainMenuItems = new int[]{12, 13, 14, 15, 16, 17};
    public int[] helpItems = new int[]{23, 24, 83, 25};
    public static int subState;
    /**
     * The four option lists differ by whether the game is in progress (exitRequested) and whether
     * the device can vibrate; the variants without text 18 drop the vibration entry, and
     * drawOptionsMenu remaps positions to match.
     */
    public int[] optionItems = new int[]{9, 18, 19, 20};
    public int[] playOptionItems = new int[]{9, 18, 19};
    public int[] optionItemsNoVibration = new int[]{9, 19, 20};
    public int[] playOptionItemsNoVibration = new int[]{9, 19};
    public int[] vibrationItems = new int[]{7, 8};
    public int[] confirmItems = new int[]{7, 8};
    /**
     * Level shown on the records screen, moved with wrap-around by left and right.
     */
    public int recordLevel;
    /**
     * Parallel to itemDescriptions and indexed by selectedItem in the item browser.
     */
    public int[] itemNames = new int[]{84, 85, 86, 87, 88, 89};
    public int[] itemDescriptions = new int[]{77, 78, 79, 80, 81, 82};
    public int selectedItem = 0;
    public int[] continueItems = new int[]{35, 34};
    public int[] slotItems = new int[]{38, 39, 40, 41};
    /**
     * Horizontal scroll of the hint line in the name entry scene, advanced by 1 pixel per frame.
     */
    public int hintScroll;
    public int[] slotActionItems = new int[]{13, 44};
    public StringBuffer namebuffer;
    /**
     * One row per digit key, indexed by the digit; handleNameInput cycles through a row with
     * repeated taps, for example three quick taps on 2 give 'C'.
     */
    public static final char[][] keyCharMap = new char[][]{{'0'},
        {'1', ' ',},
        {'A', 'B', 'C', '2', 'a', 'b', 'c', '2',},
        {'D', 'E', 'F', '3', 'd', 'e', 'f', '3',},
        {'G', 'H', 'I', '4', 'g', 'h', 'i', '4',},
        {'J', 'K', 'L', '5', 'j', 'k', 'l', '5',},
        {'M', 'N', 'O', '6', 'm', 'n', 'o', '6',},
        {'P', 'Q', 'R', 'S', '7', 'p', 'q', 'r', 's', '7',},
        {'T', 'U', 'V', '8', 't', 'u', 'v', '8',},
        {'W', 'X', 'Y', 'Z', '9', 'w', 'x', 'y', 'z', '9',}};
    /**
     * Position within the keyCharMap row of the last tapped key.
     */
    private int charIndex = 0;
    /**
     * Index of the last character in namebuffer, or -1 when it is empty.
     */
    private int cursor;
    public int[] difficultyItems = new int[]{55, 56, 57};
    public static int ticker;

    /**
     * Keeping previousScene lets menus that are shared by the first-run path and the options menu
     * decide where to return.
     */
    public static void changeScene(int scene) {
        previousScene = currentScene;
        currentScene = scene;
        sceneJustChanged = true;
        dirty = true;
    }

    /**
     * paused must be cleared before the thread starts, or the run loop would sleep without
     * painting.
     */
    public final void startThread() {
        paused = false;
        new Thread(this).start();
    }

    public GameCanvas() {
        // Full-screen mode takes over the soft-key area, which is why the arrow icons are drawn on
        // the canvas itself.
        setFullScreenMode(true);
        soundPlayer = new SoundPlayer();
    }

    public static void requestRedraw() {
        // Forces the next frame to repaint static backgrounds.
        dirty = true;
    }

    public final void pauseScene() {
        // Only stops sound; the run loop and the current scene keep running.
        soundPlayer.stop();
    }

    public final void run() {
        // Scene 1 is the splash screen, so its setup runs on the first painted frame.
        changeScene(1);
        GameLayout.initLayout();
        lastFrameTime = System.currentTimeMillis();
        while (currentScene != -1) {

            // Sleeps for what is left of the 62 ms budget, for example 62 - 20 ms of work gives 42
            // ms, and never less than 1 ms, so a slow frame still yields to other threads.
            int d = 1000 / frameRate - (int) (System.currentTimeMillis() - lastFrameTime);
            if (d <= 1) {
                d = 1;
            }
            try {
                Thread.sleep(d);
            } catch (Exception e) {
            }
            lastFrameTime = System.currentTimeMillis();
            // While paused the loop still sleeps and updates lastFrameTime but does not advance
            // frameCounter or paint.
            if (paused) {
                continue;
            }
            ++frameCounter;
            // serviceRepaints blocks until paint has run, so key state and scene logic advance
            // exactly once per tick.
            repaint();
            serviceRepaints();
            soundPlayer.resumePending();
        }

        // Reached only after a scene has called changeScene(-1).
        loopQuestMidlet.myMIDlet.destroyApp(true);
    }

    public final void keyPressed(int keyCode) {
        // The interval is measured between any two presses, not only of the same key; isKeyTapped
        // also checks the key itself.
        keyInterval = System.currentTimeMillis() - lastKeyTime;
        lastKeyTime = System.currentTimeMillis();
        // Assigned rather than OR-ed, so when two keys are pressed between frames only the last
        // one counts as pressed.
        pressedKeys = mapKeyToAction(keyCode);
    }

    public final void keyReleased(int keyCode) {
        // Releases are OR-ed so none is lost before updateKeys clears them.
        releasedKeys |= mapKeyToAction(keyCode);
    }

    private static void updateKeys() {
        // Must run before lastPressedKeys is overwritten, so lastNonZeroKeys keeps the last
        // non-empty press from an earlier frame. Then held keys gain this frame's presses and lose
        // its releases, and both event masks are cleared for the next frame.
        lastNonZeroKeys = lastPressedKeys != 0 ? lastPressedKeys : lastNonZeroKeys;
        heldKeys |= pressedKeys;
        heldKeys &= ~releasedKeys;
        lastPressedKeys = pressedKeys;
        pressedKeys = 0;
        releasedKeys = 0;
    }

    public static boolean isKeyDown(int key) {
        // True when any bit of the mask is held, so callers can pass a combined mask.
        if ((key & heldKeys) != 0) {
            return true;
        }
        return false;
    }

    private static boolean hasPressedKey() {
        if (lastPressedKeys != 0) {
            return true;
        }
        return false;
    }

    public static boolean isKeyPressed(int key) {
        // True when any bit of the mask was pressed this frame; combined masks accept either of
        // two keys, for example 16400 is 16384 | 16, the left direction or the 4 key.
        if ((key & lastPressedKeys) != 0) {
            return true;
        }
        return false;
    }

    // The same key pressed again within a second (multi-tap input)
    private static boolean isKeyTapped(int key) {
        // A tap needs the same bit in the previous press and in this frame's press, with less than
        // 1000 ms between the two presses.
        if ((key & lastNonZeroKeys) != 0 && isKeyPressed(key) && keyInterval < 1000L) {
            return true;
        }
        return false;
    }

    // Maps a key code to its bit in the key state masks
    private static int mapKeyToAction(int keyCode) {
        // Game actions are checked first, so a digit that doubles as a direction keeps its digit
        // bit (UP from KEY_NUM2 gives 4), while a separate direction key gets its own bit (4096).
        // FIRE from any key but KEY_NUM5 gives 65536. getGameAction throws for codes with no
        // meaning, which falls through to the tables below.
        try {
            int gameAction = loopQuestMidlet.myGame.getGameAction(keyCode);

            if (gameAction == Canvas.UP) {
                if (keyCode == Canvas.KEY_NUM2) {
                    return 4;
                }
                return 4096;
            }
            if (gameAction == Canvas.DOWN) {
                if (keyCode == Canvas.KEY_NUM8) {
                    return 256;
                }
                return 8192;
            }
            if (gameAction == Canvas.LEFT) {
                if (keyCode == Canvas.KEY_NUM4) {
                    return 16;
                }
                return 16384;
            }
            if (gameAction == Canvas.RIGHT) {
                if (keyCode == Canvas.KEY_NUM6) {
                    return 64;
                }
                return 32768;
            }
            if (gameAction == Canvas.FIRE) {
                if (keyCode != Canvas.KEY_NUM5) {
                    return 65536;
                }
                return 32;
            }
        } catch (Exception e) {
        }
        // Digit keys map to 1 << digit, the order handleNameInput relies on when it loops over
        // bits 0 to 9.
        switch (keyCode) {
            case Canvas.KEY_NUM0:
                return 1;
            case Canvas.KEY_NUM1:
                return 2;
            case Canvas.KEY_NUM2:
                return 4;
            case Canvas.KEY_NUM3:
                return 8;
            case Canvas.KEY_NUM4:
                return 16;
            case Canvas.KEY_NUM5:
                return 32;
            case Canvas.KEY_NUM6:
                return 64;
            case Canvas.KEY_NUM7:
                return 128;
            case Canvas.KEY_NUM8:
                return 256;
            case Canvas.KEY_NUM9:
                return 512;
            case Canvas.KEY_STAR:
                return 1024;
            case Canvas.KEY_POUND:
                return 2048;
            default:
                break;
        }
        // Negative key codes are a fallback: -1 to -5 give the same direction and fire bits as
        // above, -6 gives 0x20000 and -7 gives 0x40000, the bit every scene treats as back.
        if (keyCode == -1) {
            return 4096;
        }
        if (keyCode == -2) {
            return 8192;
        }
        if (keyCode == -3) {
            return 16384;
        }
        if (keyCode == -4) {
            return 32768;
        }
        if (keyCode == -5) {
            return 65536;
        }
        if (keyCode == -6) {
            return 131072;
        }
        if (keyCode == -7) {
            return 262144;
        }
        // Unmapped keys give 0 and are ignored by every mask test.
        return 0;
    }

    private static void loadCoreImages() {
        // Loads the shared sheet image only once and builds spriteSheet on first use.
        if (images[2] == null) {
            loadImage(2);
        }
        if (spriteSheet == null) {
            spriteSheet = new SpriteAnimation(images[2], SpriteData.numberRects, SpriteData.enemyFrames, SpriteData.emptyFrames);
        }
    }

    public static void drawArrowButtons(Graphics g, int leftIcon, int rightIcon) {
        // The caller's clip is saved so it can be restored after drawing into the bottom icon row.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.setClip(0, GameLayout.height - GameLayout.iconHeight, GameLayout.width, GameLayout.iconHeight);
        // Icon value 0 draws sheet frame 1 and value 1 draws frame 2, at the left corner when the
        // value was given as leftIcon and at the right corner otherwise; -1 draws nothing on that
        // side.
        if (leftIcon == 0 || rightIcon == 0) {
            spriteSheet.paintFrame(g, 1, leftIcon == 0 ? 0 : GameLayout.width - GameLayout.iconWidth, GameLayout.height - GameLayout.iconHeight, 0);
        }
        if (leftIcon == 1 || rightIcon == 1) {
            spriteSheet.paintFrame(g, 2, leftIcon == 1 ? 0 : GameLayout.width - GameLayout.iconWidth, GameLayout.height - GameLayout.iconHeight, 0);
        }
        g.setClip(clipX, clipY, clipW, clipH);
    }

    public static void loadImage(int index) {
        // Out-of-range indices and images already loaded are ignored; a failed load leaves the
        // slot null without reporting it.
        if (index >= images.length || index < 0) {
            return;
        }
        if (images[index] != null) {
            return;
        }
        try {
            images[index] = Image.createImage(imagePaths[index]);
        } catch (Exception e) {
        }
    }

    public static void unloadImage(int index) {
        // Dropping the reference lets the garbage collector reclaim the image; a later loadImage
        // reads it again from imagePaths.
        if (images[index] == null) {
            return;
        }
        images[index] = null;
    }

    private void loadStrings(int index) {
        // The array is replaced before reading, so lines past the end of the file stay null, as do
        // empty lines, since readLine returns null for them.
        texts = new String[165];
        try {
            // The language index selects the resource path from TextResources.textPaths.
            InputStream is = this.getClass().getResourceAsStream(TextResources.textPaths[index]);
            Reader isr = new InputStreamReader(is, "UTF-8");
            try {
                for (int i = 0; i < 165; i++) {
                    texts[i] = readLine(isr);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    isr.close();
                    is.close();
                } catch (Exception e) {
                }
            }
            // Runs after the strings have been replaced; it is skipped when opening the stream or
            // reader throws, since that jumps to the outer catch.
            GameLogic.restoreSlotNames();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readLine(Reader rd) throws IOException {
        // Reads up to a newline or end of stream, dropping carriage returns, so files with either
        // line ending give the same text; an empty line and end of stream both return null.
        String l = null;
        StringBuffer sb = new StringBuffer();

        try {
            int c_temp;
            while ((c_temp = rd.read()) != '\n' && c_temp != -1) {
                if (c_temp != '\r') {
                    sb.append((char) c_temp);
                }
            }

            if (sb.length() == 0) {
                l = null;
            } else {
                l = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    private void resetGame() {
        // Restores the default settings in memory only; nothing is written to the record store
        // here.
        soundPlayer.stop();
        language = 0;
        soundOff = 1;
        vibrationOff = 1;
        currentSlot = -1;
        tutorialSeen = 0;
        int i = 0;
        // resetSlot acts on GameLogic.slotIndex, so it is set before each call; the loop leaves it
        // at 3.
        while (i < 4) {
            GameLogic.slotIndex = (byte) i;
            GameLogic.resetSlot();
            ++i;
        }
    }

    public final void persistGame(boolean save) {
        RecordStore rs = null;
        try {
            // Opens or creates the store, then uses only its first record.
            rs = RecordStore.openRecordStore(this.recordStoreName, true);
            RecordEnumeration re = rs.enumerateRecords(null, null, false);
            if (save) {
                // Layout size: 5 setting bytes + 4 name flags + 24 + 24 lock bytes + 72 scores of
                // 4 bytes (288) + 4 names of 20 bytes (80) = 425.
                byte[] buf = new byte[425];
                // Write and read passes share byteCursor, so it must start at 0 for each pass.
                byteCursor = 0;
                GameCanvas.writeByte(buf, language);
                GameCanvas.writeByte(buf, soundOff);
                GameCanvas.writeByte(buf, vibrationOff);
                GameCanvas.writeByte(buf, currentSlot);
                GameCanvas.writeByte(buf, tutorialSeen);
                for (int slot = 0; slot < 4; ++slot) {
                    GameCanvas.writeByte(buf, slotHasName[slot]);
                }
                for (int slot = 0; slot < 4; ++slot) {
                    for (int i = 0; i < 6; ++i) {
                        GameCanvas.writeByte(buf, levelLocked[slot][i]);
                    }
                }
                for (int slot = 0; slot < 4; ++slot) {
                    for (int i = 0; i < 6; ++i) {
                        GameCanvas.writeByte(buf, hardLocked[slot][i]);
                    }
                }
                for (int slot = 0; slot < 4; ++slot) {
                    for (int i = 0; i < 6; ++i) {
                        for (int j = 0; j < 3; ++j) {
                            GameCanvas.writeInt(buf, bestScores[slot][i][j]);
                        }
                    }
                }
                GameCanvas.writeSlotNames(buf);
                // Overwrites the first record when one exists, so the store keeps a single save.
                if (re.hasNextElement()) {
                    int id = re.nextRecordId();
                    rs.setRecord(id, buf, 0, buf.length);
                } else {
                    rs.addRecord(buf, 0, buf.length);
                }
            } else if (re.hasNextElement()) {
                int id = re.nextRecordId();
                byte[] buf = rs.getRecord(id);
                byteCursor = 0;
                language = GameCanvas.readByte(buf);
                soundOff = GameCanvas.readByte(buf);
                vibrationOff = GameCanvas.readByte(buf);
                currentSlot = GameCanvas.readByte(buf);
                tutorialSeen = GameCanvas.readByte(buf);
                for (int slot = 0; slot < slotHasName.length; ++slot) {
                    slotHasName[slot] = GameCanvas.readByte(buf);
                }
                for (int slot = 0; slot < 4; ++slot) {
                    for (int i = 0; i < 6; ++i) {
                        levelLocked[slot][i] = GameCanvas.readByte(buf);
                    }
                }
                for (int slot = 0; slot < 4; ++slot) {
                    for (int i = 0; i < 6; ++i) {
                        hardLocked[slot][i] = GameCanvas.readByte(buf);
                    }
                }
                for (int slot = 0; slot < 4; ++slot) {
                    for (int i = 0; i < 6; ++i) {
                        for (int j = 0; j < 3; ++j) {
                            bestScores[slot][i][j] = GameCanvas.readInt(buf);
                        }
                    }
                }
                GameCanvas.readSlotNames(buf);
            }
            // Not reached when an earlier step throws; that failure is printed and the store is
            // still closed below.
            re.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closing sits in its own try so it runs whether or not the save or load failed.
        try {
            if (rs != null) {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
        }
        System.gc();
    }

    private static void writeByte(byte[] buf, byte v) {
        // No bounds check: the caller's buffer must be large enough for the whole layout.
        buf[byteCursor++] = v;
    }

    private static void writeInt(byte[] buf, int v) {
        // Little-endian order, for example 300 is stored as 0x2C, 0x01, 0x00, 0x00.
        buf[byteCursor++] = (byte) v;
        buf[byteCursor++] = (byte) (v >>> 8);
        buf[byteCursor++] = (byte) (v >>> 16);
        buf[byteCursor++] = (byte) (v >>> 24);
    }

    private static byte readByte(byte[] buf) {
        return buf[byteCursor++];
    }

    private static int readInt(byte[] buf) {
        // Each byte is masked with 255 to undo sign extension before shifting, so 0x2C, 0x01,
        // 0x00, 0x00 gives back 300.
        return buf[byteCursor++] & 255 | (buf[byteCursor++] & 255) << 8 | (buf[byteCursor++] & 255) << 16 | (buf[byteCursor++] & 255) << 24;
    }

    private static void readSlotNames(byte[] buf) {
        // Each of the 20 bytes becomes one char, and trim removes the space padding added by
        // writeSlotNames.
        for (int i = 0; i < 4; ++i) {
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < 20; ++j) {
                sb.append((char) GameCanvas.readByte(buf));
            }
            GameCanvas.slotNames[i] = sb.toString().trim();
        }
    }

    private static void writeSlotNames(byte[] buf) {
        byte[] nameBytes = null;
        // Uses UTF-8 when available and the platform encoding otherwise, then writes exactly 20
        // bytes: "ANA" gives 3 name bytes followed by 17 spaces, and a name over 20 bytes is cut.
        for (int i = 0; i < 4; ++i) {
            try {
                nameBytes = GameCanvas.slotNames[i].getBytes("UTF-8");
            } catch (Exception e) {
                nameBytes = GameCanvas.slotNames[i].getBytes();
            }
            for (int j = 0; j < 20; ++j) {
                GameCanvas.writeByte(buf, j < nameBytes.length ? nameBytes[j] : (byte) 32);
            }
        }
    }

    private static void setTimer(int delay) {
        // Only stores the delay and disarms the timer; isTimerExpired stays false until startTimer
        // is called.
        timerDelay = delay;
        timerActive = false;
    }

    private static void startTimer() {
        // Arms the timer from the current time.
        timerActive = true;
        timerStart = System.currentTimeMillis();
    }

    private static boolean isTimerExpired() {
        // An unarmed timer never expires, however long the delay has passed.
        if (!timerActive) {
            return false;
        }
        if (System.currentTimeMillis() - timerStart >= timerDelay) {
            return true;
        }
        return false;
    }

    public static void drawTiledBackground(Graphics g) {
        // Covers the whole game area with tile region 8, stepping by that region's width and
        // height in SpriteData.numberRects, then adds strip 19 along the top and strip 20 along
        // the bottom edge.
        for (int x = 0; x < GameLayout.width; x += SpriteData.numberRects[8][2]) {
            for (int y = 0; y < GameLayout.height; y += SpriteData.numberRects[8][3]) {
                spriteSheet.paintRegion(g, 8, x, y, 0);
            }
        }
        for (int x = 0; x < GameLayout.width; x += SpriteData.numberRects[19][2]) {
            spriteSheet.paintRegion(g, 19, x, 0, 0);
            spriteSheet.paintRegion(g, 20, x, GameLayout.height - SpriteData.numberRects[20][3], 0);
        }
    }

    public static void drawLogoBackground(Graphics g) {
        // Same tiling as drawTiledBackground, with frame 0 of the sheet at the top centre instead
        // of the edge strips.
        for (int x = 0; x < GameLayout.width; x += SpriteData.numberRects[8][2]) {
            for (int y = 0; y < GameLayout.height; y += SpriteData.numberRects[8][3]) {
                spriteSheet.paintRegion(g, 8, x, y, 0);
            }
        }
        spriteSheet.paintFrame(g, 0, GameLayout.centerX, 0, 0);
    }

    public static void drawBoxSprite(Graphics g) {
        // Lazily loads images[5] and builds boxSprite, then paints static frame 3 at the origin.
        if (images[5] == null) {
            loadImage(5);
        }
        if (GameCanvas.boxSprite == null) {
            GameCanvas.boxSprite = new SpriteAnimation(images[5], SpriteData.titleRects, SpriteData.doorFrames, SpriteData.fireFrames);
        }
        GameCanvas.boxSprite.paintFrame(g, 3, 0, 0, 0);
    }

    public static void drawAnimatedBox(Graphics g) {
        // The sprite's sequence is reset only when it is created here; each call paints the
        // current frame and then advances the animation.
        if (images[5] == null) {
            loadImage(5);
        }
        if (GameCanvas.boxSprite == null) {
            GameCanvas.boxSprite = new SpriteAnimation(images[5], SpriteData.titleRects, SpriteData.doorFrames, SpriteData.fireFrames);
            GameCanvas.boxSprite.reset(0, 0, 0);
        }
        GameCanvas.boxSprite.paint(g, 0, 0);
        GameCanvas.boxSprite.update();
    }

    // Draws the scroll panel opened scrollIndex steps out of maxIndex
    public static void drawScrollPanel(Graphics g, int maxY) {
        // Makes sure the sheet exists, because this can be the first drawing of the game's menus
        // after the splash.
        if (images[2] == null) {
            loadImage(2);
        }
        if (spriteSheet == null) {
            spriteSheet = new SpriteAnimation(images[2], SpriteData.numberRects, SpriteData.enemyFrames, SpriteData.emptyFrames);
        }
        // Shift binds looser than subtraction, so this is (maxY - 2 * h) / 8 with h the height of
        // rect 16, for example (200 - 40) >> 3 = 20; at step 4 the body spans 4 * 20 above and
        // below centre, 160 pixels in all, which is maxY minus the two end pieces.
        GameCanvas.scrollOffset = maxY - (SpriteData.numberRects[16][3] << 1) >> 3;
        // Step 0 draws only the two closed end pieces at the centre, frame 4 sitting one rect-10
        // height above frame 3.
        if (GameCanvas.scrollIndex == 0) {
            GameCanvas.spriteSheet.paintFrame(g, 3, GameLayout.centerX, GameLayout.centerY, 0);
            GameCanvas.spriteSheet.paintFrame(g, 4, GameLayout.centerX, GameLayout.centerY - SpriteData.numberRects[10][3], 0);
        } else if (GameCanvas.scrollIndex == 1) {
            // At step n the body tiles frame 9 from centerY - n * offset to centerY + n * offset
            // in steps of the rect-12 height, and the end pieces move outward by the same amount.
            int start = GameLayout.centerY - GameCanvas.scrollOffset;
            int end = GameLayout.centerY + GameCanvas.scrollOffset;
            int i = start;
            while (i < end) {
                GameCanvas.spriteSheet.paintFrame(g, 9, GameLayout.centerX, i, 0);
                i += SpriteData.numberRects[12][3];
            }
            GameCanvas.spriteSheet.paintFrame(g, 3, GameLayout.centerX, GameLayout.centerY + GameCanvas.scrollOffset, 0);
            GameCanvas.spriteSheet.paintFrame(g, 4, GameLayout.centerX, GameLayout.centerY - SpriteData.numberRects[10][3] - GameCanvas.scrollOffset, 0);
        } else if (GameCanvas.scrollIndex == 2) {
            int start = GameLayout.centerY - GameCanvas.scrollOffset * 2;
            int end = GameLayout.centerY + GameCanvas.scrollOffset * 2;
            for (int i = start; i < end; i += SpriteData.numberRects[12][3]) {
                GameCanvas.spriteSheet.paintFrame(g, 9, GameLayout.centerX, i, 0);
            }
            GameCanvas.spriteSheet.paintFrame(g, 5, GameLayout.centerX, GameLayout.centerY + GameCanvas.scrollOffset * 2, 0);
            GameCanvas.spriteSheet.paintFrame(g, 6, GameLayout.centerX, GameLayout.centerY - SpriteData.numberRects[14][3] - GameCanvas.scrollOffset * 2, 0);
        } else if (GameCanvas.scrollIndex == 3) {
            int start = GameLayout.centerY - GameCanvas.scrollOffset * 3;
            int end = GameLayout.centerY + GameCanvas.scrollOffset * 3;
            for (int i = start; i < end; i += SpriteData.numberRects[12][3]) {
                GameCanvas.spriteSheet.paintFrame(g, 9, GameLayout.centerX, i, 0);
            }
            GameCanvas.spriteSheet.paintFrame(g, 5, GameLayout.centerX, GameLayout.centerY + GameCanvas.scrollOffset * 3, 0);
            GameCanvas.spriteSheet.paintFrame(g, 6, GameLayout.centerX, GameLayout.centerY - SpriteData.numberRects[14][3] - GameCanvas.scrollOffset * 3, 0);
        } else if (GameCanvas.scrollIndex == 4) {
            int start = GameLayout.centerY - GameCanvas.scrollOffset * 4;
            int end = GameLayout.centerY + GameCanvas.scrollOffset * 4;
            for (int i = start; i < end; i += SpriteData.numberRects[12][3]) {
                GameCanvas.spriteSheet.paintFrame(g, 9, GameLayout.centerX, i, 0);
            }
            GameCanvas.spriteSheet.paintFrame(g, 5, GameLayout.centerX, GameLayout.centerY + GameCanvas.scrollOffset * 4, 0);
            GameCanvas.spriteSheet.paintFrame(g, 6, GameLayout.centerX, GameLayout.centerY - SpriteData.numberRects[16][3] - GameCanvas.scrollOffset * 4, 0);
        }
        // With offset 20 and maxIndex 4 the fully open height is 20 * 8 - 10 = 150, and the
        // current open height at step 2 is 20 * 4 = 80.
        GameCanvas.panelHeight = GameCanvas.scrollOffset * (GameCanvas.maxIndex << 1) - 10;
        GameCanvas.panelOffset = GameCanvas.scrollOffset * (GameCanvas.scrollIndex << 1);
    }

    public static boolean slideUp(Graphics g, int maxY) {
        // Draws before stepping, so from step 0 the panel is drawn at steps 0 to 4 and true is
        // returned on the fifth call, with scrollIndex held at maxIndex.
        GameCanvas.drawScrollPanel(g, maxY);
        ++GameCanvas.scrollIndex;
        if (GameCanvas.scrollIndex > GameCanvas.maxIndex) {
            GameCanvas.scrollIndex = GameCanvas.maxIndex;
            return true;
        }
        return false;
    }

    public static boolean slideDown(Graphics g, int maxY) {
        // Mirror of slideUp: from step 4 it draws steps 4 down to 0 and returns true on the fifth
        // call, leaving scrollIndex at minIndex ready for the next opening.
        GameCanvas.drawScrollPanel(g, maxY);
        --GameCanvas.scrollIndex;
        if (GameCanvas.scrollIndex < minIndex) {
            GameCanvas.scrollIndex = minIndex;
            return true;
        }
        return false;
    }

    public static void drawRegion(Graphics g, Image src, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) {
        // Thin wrapper around Graphics.drawRegion with the same arguments.
        g.drawRegion(src, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
    }

    public final void paint(Graphics g) {
        // Key state advances here, once per frame, so every scene method sees the same pressed
        // mask during one paint.
        GameCanvas.updateKeys();
        // Scenes draw inside the game area size from GameLayout, which may be smaller than the
        // canvas.
        g.setClip(0, 0, GameLayout.width, GameLayout.height);
        switch (currentScene) {
            case 1: {
                drawSplash(g);
                break;
            }
            case 2: {
                drawLanguageMenu(g);
                break;
            }
            case 3: {
                drawSoundMenu(g);
                break;
            }
            case 4: {
                drawLoading(g);
                break;
            }
            case 5: {
                drawIntro(g);
                break;
            }
            case 6: {
                drawMainMenu(g);
                break;
            }
            case 7: {
                drawHelpMenu(g);
                break;
            }
            case 8: {
                drawControls(g);
                break;
            }
            case 9: {
                drawHowToPlay(g);
                break;
            }
            case 10: {
                drawAbout(g);
                break;
            }
            case 11: {
                drawOptionsMenu(g);
                break;
            }
            case 12: {
                drawVibrationMenu(g);
                break;
            }
            case 13: {
                drawResetQuestion(g);
                break;
            }
            case 14: {
                drawResetDone(g);
                break;
            }
            case 15: {
                drawRecords(g);
                break;
            }
            case 16: {
                drawSlotsMenu(g);
                break;
            }
            case 17: {
                drawNameEntry(g);
                break;
            }
            case 18: {
                drawLevelLoading(g);
                break;
            }
            case 19: {
                drawContinueMenu(g);
                break;
            }
            case 20: {
                drawPlay(g);
                break;
            }
            case 23: {
                drawSlotMenu(g);
                break;
            }
            case 24: {
                drawDeleteQuestion(g);
                break;
            }
            case 25: {
                drawMap(g);
                break;
            }
            case 26: {
                drawSlotDeleted(g);
                break;
            }
            case 29: {
                drawMapLoading(g);
                break;
            }
            case 30: {
                drawDifficultyMenu(g);
                break;
            }
            case 31: {
                drawMainMenuLoading(g);
                break;
            }
            case 32: {
                drawItemsBrowser(g);
                break;
            }
            case 33: {
                drawExitQuestion(g);
                break;
            }
            default:
                break;
        }
        // Any part of the canvas outside the game area is filled with grey, right and below.
        g.setColor(0x666666);
        g.setClip(0, 0, this.getWidth(), this.getHeight());
        if (GameLayout.width < this.getWidth()) {
            g.fillRect(GameLayout.width, 0, this.getWidth() - GameLayout.width, this.getHeight());
        }
        if (GameLayout.height < this.getHeight()) {
            g.fillRect(0, GameLayout.height, this.getWidth(), this.getHeight() - GameLayout.height);
        }
    }

    private void drawSplash(Graphics g) {
        // First frame: loads the splash images and sheet, starts the splash animation, and
        // prepares a 2000 ms timer that is not yet running.
        if (sceneJustChanged) {
            GameCanvas.loadImage(0);
            GameCanvas.loadImage(1);
            GameCanvas.loadCoreImages();
            splashSprite = new SpriteAnimation(images[0], SpriteData.hudRects, SpriteData.characterFrames, SpriteData.tileFrames);
            splashSprite.reset(0, 0, 1);
            GameCanvas.setTimer(2000);
            sceneJustChanged = false;
        }
        if (splashSprite == null) {
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, GameLayout.width, GameLayout.height);
        splashSprite.paint(g, GameLayout.centerX, GameLayout.centerY);
        splashSprite.update();
        // The timer starts only once the animation has finished, so the second image shows for 2 s
        // after it.
        if (splashSprite.finished) {
            if (!timerActive) {
                GameCanvas.startTimer();
            }
            g.drawImage(images[1], GameLayout.centerX, GameLayout.height - 20, Graphics.BOTTOM | Graphics.HCENTER);
        }
        // After the delay all splash resources are released, the shared frame tables are nulled,
        // and the game switches to the language menu.
        if (GameCanvas.isTimerExpired()) {
            splashSprite = null;
            GameCanvas.unloadImage(0);
            GameCanvas.unloadImage(1);
            SpriteData.hudRects = null;
            SpriteData.characterFrames = null;
            SpriteData.tileFrames = null;
            ItemCarousel.activate();
            // Loading saved settings must come before loadStrings so the stored language picks the
            // text file.
            this.persistGame(false);
            this.loadStrings(language);
            TextRenderer.selectFont(0);
            TextRenderer.selectFont(1);
            GameLayout.initLayout();
            GameCanvas.changeScene(2);
        }
    }

    private void drawLanguageMenu(Graphics g) {
        if (sceneJustChanged) {
            // The carousel opens on the current language.
            ItemCarousel.setup(languageItems, language, 19);
            scrollIndex = 0;
            sceneJustChanged = false;
        }
        // On a later run (tutorialSeen set) coming from the splash, the language and sound menus
        // are skipped and the game goes straight to loading.
        if (tutorialSeen != 0 && previousScene == 1) {
            GameCanvas.changeScene(4);
            return;
        }
        if (ItemCarousel.update(g)) {
            language = (byte) ItemCarousel.selected;
            this.loadStrings(language);
            // The first-run path continues to the sound menu; when opened from options it returns
            // there.
            if (previousScene == 1) {
                GameCanvas.changeScene(3);
            } else {
                GameCanvas.changeScene(11);
            }
        }
        // Back is ignored on the first run, since there is no earlier menu to return to.
        if (GameCanvas.isKeyPressed(0x40000) && previousScene != 1) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            GameCanvas.changeScene(11);
        }
        // The right icon is hidden with -1 on the first run, matching the disabled back key.
        if (previousScene != 1 && currentScene != 3) {
            GameCanvas.drawArrowButtons(g, 0, 1);
        } else {
            GameCanvas.drawArrowButtons(g, 0, -1);
        }
    }

    private void drawSoundMenu(Graphics g) {
        if (sceneJustChanged) {
            // The carousel opens on the current choice, 0 for on and 1 for off.
            ItemCarousel.setup(soundItems, soundOff, 9);
            sceneJustChanged = false;
        }
        if (ItemCarousel.update(g)) {
            soundOff = (byte) ItemCarousel.selected;
            // First run: coming from the language menu, the sound choice leads on to loading; from
            // options it is applied at once.
            if (previousScene == 2) {
                GameCanvas.changeScene(4);
            } else {
                if (soundOff == 0) {
                    // While a game is in progress (exitRequested) track 4 plays; otherwise track 0
                    // plays through playOrVibrate.
                    if (GameLogic.exitRequested) {
                        soundPlayer.play(4);
                    } else {
                        soundPlayer.playOrVibrate(0, true);
                    }
                } else {
                    soundPlayer.stop();
                }

                GameCanvas.changeScene(11);
            }
        }
        if (GameCanvas.isKeyPressed(0x40000) && previousScene != 2) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            GameCanvas.changeScene(11);
        }
        if (previousScene != 2 && currentScene != 4) {
            GameCanvas.drawArrowButtons(g, 0, 1);
        } else {
            GameCanvas.drawArrowButtons(g, 0, -1);
        }
    }

    private void drawLoading(Graphics g) {
        // Marks the first-run menus as done so later starts skip them.
        if (sceneJustChanged) {
            tutorialSeen = 1;
            tickCount = 0;
            sceneJustChanged = false;
        }
        // One step per frame: tick 0 loads the intro image, ticks 1 to 4 do nothing but fill the
        // bar, and tick 5 switches to the intro scene.
        switch (tickCount) {
            case 0: {
                GameCanvas.loadImage(6);
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                break;
            }
            case 4: {
                break;
            }
            default: {
                GameCanvas.changeScene(5);
            }
        }
        // The static box background is drawn only on the first frame after a change or redraw
        // request.
        if (dirty) {
            GameCanvas.drawBoxSprite(g);
            dirty = false;
        }
        GameCanvas.drawAnimatedBox(g);
        TextRenderer.setStyle(1);
        TextRenderer.drawText(g, texts[10], GameLayout.centerX, GameLayout.centerY, Graphics.VCENTER | Graphics.HCENTER);
        // Five steps match ticks 0 to 4 of this scene.
        GameCanvas.drawProgressBar(g, 5);
        ++tickCount;
    }

    private static void drawProgressBar(Graphics g, int loadSteps) {
        // Tiles the empty bar (frame 12) across the width at height minus slotWidth, then overlays
        // filled frame 11 up to the progress point.
        for (int x = 0; x < GameLayout.width; x += SpriteData.numberRects[7][2]) {
            GameCanvas.spriteSheet.paintFrame(g, 12, x, GameLayout.height - GameLayout.slotWidth, 0);
        }
        // The filled length is width / loadSteps * tickCount, for example 240 / 5 * 3 = 144 pixels
        // at tick 3.
        for (int x = 0; x < GameLayout.width / loadSteps * tickCount; x += SpriteData.numberRects[6][2]) {
            GameCanvas.spriteSheet.paintFrame(g, 11, x, GameLayout.height - GameLayout.slotWidth, 0);
        }
    }

    private void drawIntro(Graphics g) {
        if (sceneJustChanged) {
            // Music starts once on entry, and the text style is set here rather than each frame.
            soundPlayer.playOrVibrate(0, true);
            TextRenderer.setStyle(1);
            sceneJustChanged = false;
        }
        g.drawImage(images[6], 0, GameLayout.height, Graphics.BOTTOM | Graphics.LEFT);
        // The prompt blinks, visible on 5 of every 10 frames.
        if (frameCounter % 10 < 5) {
            TextRenderer.drawWrappedText(g, texts[11], 10, 0, GameLayout.width - 20, GameLayout.height, Graphics.HCENTER);
        }
        // Any key leaves the intro, freeing its image first.
        if (GameCanvas.hasPressedKey()) {
            GameCanvas.unloadImage(6);
            System.gc();
            GameCanvas.changeScene(6);
        }
    }

    private void drawMainMenu(Graphics g) {
        // Music restarts on entry and the carousel opens on the first item.
        if (sceneJustChanged) {
            soundPlayer.playOrVibrate(0, true);
            ItemCarousel.setup(mainMenuItems, 0, 36);
            sceneJustChanged = false;
        }
        if (ItemCarousel.update(g)) {
            // Position 0 starts play on level 0 in mode 0 through map loading, 1 goes to slots in
            // mode 1, 2 to options, 3 to records and 4 to help.
            switch (ItemCarousel.selected) {
                case 0: {
                    GameLogic.levelIndex = 0;
                    GameLogic.gameMode = 0;
                    GameCanvas.changeScene(29);
                    break;
                }
                case 1: {
                    GameLogic.gameMode = 1;
                    GameCanvas.changeScene(16);
                    break;
                }
                case 2: {
                    GameCanvas.changeScene(11);
                    break;
                }
                case 3: {
                    GameCanvas.changeScene(15);
                    break;
                }
                case 4: {
                    GameCanvas.changeScene(7);
                    break;
                }
                case 5: {
                    // Only a successful platform request ends the game loop; if it throws, the
                    // menu simply stays open.
                    try {
                        loopQuestMidlet.myMIDlet.platformRequest("http://wap.games.example");
                        GameCanvas.changeScene(-1);
                    } catch (Exception e) {
                    }
                }
            }
        }
        // The back bit sets the carousel's state to 3; as in every menu here, done is then read as
        // leaving without a choice, which opens the exit question.
        if (GameCanvas.isKeyPressed(0x40000)) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            GameCanvas.changeScene(33);
        }
        GameCanvas.drawArrowButtons(g, 0, 1);
    }

    private static void drawExitQuestion(Graphics g) {
        if (sceneJustChanged) {
            // No title text is passed, since the question text is drawn above the carousel below.
            ItemCarousel.setup(GameLogic.yesNoItems, 0, -1);
            sceneJustChanged = false;
        }
        if (ItemCarousel.update(g)) {
            switch (ItemCarousel.selected) {
                case 0: {
                    // Yes ends the run loop, which then destroys the MIDlet; No returns to the
                    // main menu.
                    GameCanvas.changeScene(-1);
                    break;
                }
                case 1: {
                    GameCanvas.changeScene(6);
                    break;
                }
            }
        }
        TextRenderer.setStyle(1);
        // The question is wrapped into the space above the carousel, from the top down to centerY
        // minus half its height.
        TextRenderer.drawWrappedText(g, texts[71], 5, 0, GameLayout.width - 10, GameLayout.centerY - (ItemCarousel.totalHeight >> 1), Graphics.HCENTER);
        if (GameCanvas.isKeyPressed(0x40000)) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            GameCanvas.changeScene(6);
        }
        GameCanvas.drawArrowButtons(g, 0, 1);
    }

    private void drawHelpMenu(Graphics g) {
        if (sceneJustChanged) {
            // Positions 0 to 3 open controls, how to play, the item browser and about.
            ItemCarousel.setup(helpItems, 0, 16);
            sceneJustChanged = false;
        }
        if (ItemCarousel.update(g)) {
            switch (ItemCarousel.selected) {
                case 0: {
                    GameCanvas.changeScene(8);
                    break;
                }
                case 1: {
                    GameCanvas.changeScene(9);
                    break;
                }
                case 2: {
                    GameCanvas.changeScene(32);
                    break;
                }
                case 3: {
                    GameCanvas.changeScene(10);
                }
            }
        }
        if (GameCanvas.isKeyPressed(0x40000)) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            GameCanvas.changeScene(6);
        }
        GameCanvas.drawArrowButtons(g, 0, 1);
    }

    private static void drawControls(Graphics g) {
        if (sceneJustChanged) {
            GameCanvas.loadImage(7);
            // Each entry builds a fresh demo sprite from images[7] on its idle sequence 0.
            GameCanvas.animSprite = new SpriteAnimation(images[7], SpriteData.smallRects, SpriteData.ballFrames, SpriteData.waterFrames);
            GameCanvas.animSprite.reset(0, 0, 0);
            subState = 0;
            sceneJustChanged = false;
        }
        // Sub-states: 0 slides the panel open, 1 runs the key demo, 2 slides it shut and returns
        // to help.
        switch (subState) {
            case 0: {
                GameCanvas.drawBoxSprite(g);
                GameCanvas.drawAnimatedBox(g);
                if (GameCanvas.slideUp(g, GameLayout.height - GameLayout.slotWidth)) {
                    ++subState;
                }
                // Clipping to the 168-pixel-wide opening makes the labels drawn below appear only
                // as the panel opens.
                g.setClip(GameLayout.centerX - 84, GameLayout.centerY - (panelOffset >> 1), 168, panelOffset);
                break;
            }
            case 1: {
                if (dirty) {
                    GameCanvas.drawBoxSprite(g);
                    dirty = false;
                }
                GameCanvas.drawAnimatedBox(g);
                GameCanvas.drawScrollPanel(g, GameLayout.height - GameLayout.slotWidth);
                GameCanvas.animSprite.update();
                // Any one-shot sequence that has finished falls back to the idle sequence.
                if (GameCanvas.animSprite.sequenceIndex != 0 && GameCanvas.animSprite.finished) {
                    GameCanvas.animSprite.reset(0, 0, 0);
                }
                // Each combined mask pairs a digit with its direction: fire or 5, left or 4, right
                // or 6, up or 2, down or 8, and each starts its own demo sequence.
                if (GameCanvas.isKeyPressed(65568)) {
                    GameCanvas.animSprite.reset(1, 0, 1);
                }
                if (GameCanvas.isKeyPressed(16400)) {
                    GameCanvas.animSprite.reset(2, 0, 1);
                }
                if (GameCanvas.isKeyPressed(32832)) {
                    GameCanvas.animSprite.reset(3, 0, 1);
                }
                if (GameCanvas.isKeyPressed(4100)) {
                    GameCanvas.animSprite.reset(4, 0, 1);
                }
                if (GameCanvas.isKeyPressed(8448)) {
                    GameCanvas.animSprite.reset(5, 0, 1);
                }
                if (GameCanvas.isKeyPressed(0x40000)) {
                    ++subState;
                }
                break;
            }
            case 2: {
                GameCanvas.drawBoxSprite(g);
                GameCanvas.drawAnimatedBox(g);
                if (GameCanvas.slideDown(g, GameLayout.height - GameLayout.slotWidth)) {
                    // Returns before the labels are drawn, since animSprite is now null.
                    GameCanvas.animSprite = null;
                    GameCanvas.unloadImage(7);
                    GameCanvas.changeScene(7);
                    System.gc();
                    return;
                }
                g.setClip(GameLayout.centerX - 84, GameLayout.centerY - (panelOffset >> 1), 168, panelOffset);
            }
        }
        TextRenderer.setStyle(1);
        TextRenderer.drawText(g, texts[23], GameLayout.centerX, 7, Graphics.TOP | Graphics.HCENTER);
        TextRenderer.setStyle(0);
        // The labels are laid out around the centre one row height away, matching the directions
        // of the demo.
        TextRenderer.drawText(g, texts[29], GameLayout.centerX - GameLayout.rowHeight, GameLayout.centerY, Graphics.VCENTER | Graphics.RIGHT);
        TextRenderer.drawText(g, texts[30], GameLayout.centerX + GameLayout.rowHeight, GameLayout.centerY, Graphics.VCENTER | Graphics.LEFT);
        TextRenderer.drawText(g, texts[26], GameLayout.centerX, GameLayout.centerY - GameLayout.rowHeight, Graphics.BOTTOM | Graphics.HCENTER);
        TextRenderer.drawText(g, texts[28], GameLayout.centerX, GameLayout.centerY + GameLayout.rowHeight, Graphics.TOP | Graphics.HCENTER);
        TextRenderer.drawText(g, texts[27], GameLayout.centerX - (GameLayout.rowHeight >> 1), GameLayout.centerY - (GameLayout.rowHeight >> 1), Graphics.VCENTER | Graphics.HCENTER);
        TextRenderer.drawWrappedText(g, texts[31], GameLayout.centerX - 69, GameLayout.centerY + GameLayout.rowHeight + 15, 138, 35, Graphics.TOP | Graphics.HCENTER);
        // The rounded square behind the centre covers the earlier label, which is then drawn again
        // on top.
        g.setColor(14524688);
        g.fillRoundRect(GameLayout.centerX - GameLayout.rowHeight, GameLayout.centerY - GameLayout.rowHeight, GameLayout.rowHeight * 2, GameLayout.rowHeight * 2, 10, 10);
        TextRenderer.drawText(g, texts[27], GameLayout.centerX - (GameLayout.rowHeight >> 1), GameLayout.centerY - (GameLayout.rowHeight >> 1), Graphics.VCENTER | Graphics.HCENTER);
        GameCanvas.animSprite.paint(g, GameLayout.centerX, GameLayout.centerY);
        GameCanvas.drawArrowButtons(g, -1, 1);
    }

    private static void drawHowToPlay(Graphics g) {
        // Same three-step panel as the controls scene, without the demo sprite.
        if (sceneJustChanged) {
            subState = 0;
            sceneJustChanged = false;
        }
        switch (subState) {
            case 0: {
                GameCanvas.drawBoxSprite(g);
                GameCanvas.drawAnimatedBox(g);
                if (GameCanvas.slideUp(g, GameLayout.height - GameLayout.slotWidth)) {
                    ++subState;
                }
                g.setClip(GameLayout.centerX - 84, GameLayout.centerY - (panelOffset >> 1), 168, panelOffset);
                break;
            }
            case 1: {
                if (dirty) {
                    GameCanvas.drawBoxSprite(g);
                    dirty = false;
                }
                GameCanvas.drawAnimatedBox(g);
                GameCanvas.drawScrollPanel(g, GameLayout.height - GameLayout.slotWidth);
                if (GameCanvas.isKeyPressed(0x40000)) {
                    ++subState;
                }
                break;
            }
            case 2: {
                GameCanvas.drawBoxSprite(g);
                GameCanvas.drawAnimatedBox(g);
                if (GameCanvas.slideDown(g, GameLayout.height - GameLayout.slotWidth)) {
                    GameCanvas.changeScene(7);
                }
                g.setClip(GameLayout.centerX - 84, GameLayout.centerY - (panelOffset >> 1), 168, panelOffset);
            }
        }
        TextRenderer.setStyle(0);
        // Text wraps into the fully open panel height, while the clip set while sliding reveals it
        // gradually.
        TextRenderer.drawWrappedText(g, texts[32], GameLayout.centerX - 69, GameLayout.centerY - (panelHeight >> 1), 138, panelHeight, Graphics.HCENTER);
        TextRenderer.setStyle(1);
        TextRenderer.drawText(g, texts[24], GameLayout.centerX, 7, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.drawArrowButtons(g, -1, 1);
    }

    private static void drawAbout(Graphics g) {
        // Same panel flow as how to play, with the about text.
        if (sceneJustChanged) {
            subState = 0;
            sceneJustChanged = false;
        }
        switch (subState) {
            case 0: {
                GameCanvas.drawBoxSprite(g);
                GameCanvas.drawAnimatedBox(g);
                if (GameCanvas.slideUp(g, GameLayout.height - GameLayout.slotWidth)) {
                    ++subState;
                }
                g.setClip(GameLayout.centerX - 84, GameLayout.centerY - (panelOffset >> 1), 168, panelOffset);
                break;
            }
            case 1: {
                if (dirty) {
                    GameCanvas.drawBoxSprite(g);
                    dirty = false;
                }
                GameCanvas.drawAnimatedBox(g);
                GameCanvas.drawScrollPanel(g, GameLayout.height - GameLayout.slotWidth);
                if (GameCanvas.isKeyPressed(0x40000)) {
                    ++subState;
                }
                break;
            }
            case 2: {
                GameCanvas.drawBoxSprite(g);
                GameCanvas.drawAnimatedBox(g);
                if (GameCanvas.slideDown(g, GameLayout.height - GameLayout.slotWidth)) {
                    GameCanvas.changeScene(7);
                }
                g.setClip(GameLayout.centerX - 84, GameLayout.centerY - (panelOffset >> 1), 168, panelOffset);
            }
        }
        TextRenderer.setStyle(0);
        TextRenderer.drawWrappedText(g, texts[33], GameLayout.centerX - 69, GameLayout.centerY - (panelHeight >> 1), 138, panelHeight, Graphics.HCENTER);
        TextRenderer.setStyle(1);
        TextRenderer.drawText(g, texts[25], GameLayout.centerX, 7, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.drawArrowButtons(g, -1, 1);
    }

    private void drawOptionsMenu(Graphics g) {
        if (sceneJustChanged) {
            // Chooses one of four lists by whether play is in progress and whether the device can
            // vibrate.
            ItemCarousel.setup(GameLogic.exitRequested ? (canVibrate ? playOptionItems : playOptionItemsNoVibration) : (canVibrate ? optionItems : optionItemsNoVibration), 0, 14);
            sceneJustChanged = false;
        }
        if (ItemCarousel.update(g)) {
            // Without vibration the list has no entry at position 1, so later positions shift up
            // by one: position 1 becomes 2 (language) and 2 becomes 3 (reset).
            int i = canVibrate ? ItemCarousel.selected : (ItemCarousel.selected <= 0 ? ItemCarousel.selected : ItemCarousel.selected + 1);
            switch (i) {
                case 0: {
                    GameCanvas.changeScene(3);
                    break;
                }
                case 1: {
                    GameCanvas.changeScene(12);
                    break;
                }
                case 2: {
                    GameCanvas.changeScene(2);
                    break;
                }
                case 3: {
                    GameCanvas.changeScene(13);
                }
            }
        }
        if (GameCanvas.isKeyPressed(0x40000)) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            // Backing out while a game is in progress returns to play, sets GameLogic state 3 and
            // clears the flag so options opens in menu mode next time.
            if (GameLogic.exitRequested) {
                GameCanvas.changeScene(20);
                GameLogic.setState(3);
                GameLogic.exitRequested = false;
            } else {
                GameCanvas.changeScene(6);
            }
        }
        GameCanvas.drawArrowButtons(g, 0, 1);
    }

    private void drawVibrationMenu(Graphics g) {
        if (sceneJustChanged) {
            // The carousel opens on the current vibration choice.
            ItemCarousel.setup(vibrationItems, vibrationOff, 18);
            sceneJustChanged = false;
        }
        if (ItemCarousel.update(g)) {
            vibrationOff = (byte) ItemCarousel.selected;
            // Called after the new value is stored.
            soundPlayer.play(-1);
            GameCanvas.changeScene(11);
        }
        if (GameCanvas.isKeyPressed(0x40000)) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            GameCanvas.changeScene(11);
        }
        GameCanvas.drawArrowButtons(g, 0, 1);
    }

    private void drawResetQuestion(Graphics g) {
        if (sceneJustChanged) {
            // Yes leads to the reset confirmation scene, which performs the reset; No and back
            // return to options.
            ItemCarousel.setup(confirmItems, 0, -1);
            sceneJustChanged = false;
        }
        if (ItemCarousel.update(g)) {
            switch (ItemCarousel.selected) {
                case 0: {
                    GameCanvas.changeScene(14);
                    break;
                }
                case 1: {
                    GameCanvas.changeScene(11);
                }
            }
        }
        TextRenderer.setStyle(1);
        TextRenderer.drawWrappedText(g, texts[21], 5, 0, GameLayout.width - 10, GameLayout.centerY - (ItemCarousel.totalHeight >> 1), Graphics.HCENTER);
        if (GameCanvas.isKeyPressed(0x40000)) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            GameCanvas.changeScene(11);
        }
        GameCanvas.drawArrowButtons(g, 0, 1);
    }

    private void drawResetDone(Graphics g) {
        // The reset runs once on entry, before the confirmation panel opens.
        if (sceneJustChanged) {
            this.resetGame();
            subState = 0;
            sceneJustChanged = false;
        }
        switch (subState) {
            case 0: {
                GameCanvas.drawBoxSprite(g);
                GameCanvas.drawAnimatedBox(g);
                if (GameCanvas.slideUp(g, GameLayout.height - GameLayout.slotWidth)) {
                    ++subState;
                }
                g.setClip(GameLayout.centerX - 84, GameLayout.centerY - (panelOffset >> 1), 168, panelOffset);
                break;
            }
            case 1: {
                if (dirty) {
                    GameCanvas.drawBoxSprite(g);
                    dirty = false;
                }
                GameCanvas.drawAnimatedBox(g);
                GameCanvas.drawScrollPanel(g, GameLayout.height - GameLayout.slotWidth);
                if (GameCanvas.isKeyPressed(0x40000)) {
                    ++subState;
                }
                break;
            }
            case 2: {
                GameCanvas.drawBoxSprite(g);
                GameCanvas.drawAnimatedBox(g);
                if (GameCanvas.slideDown(g, GameLayout.height - GameLayout.slotWidth)) {
                    GameCanvas.changeScene(11);
                }
                g.setClip(GameLayout.centerX - 84, GameLayout.centerY - (panelOffset >> 1), 168, panelOffset);
            }
        }
        TextRenderer.setStyle(0);
        TextRenderer.drawWrappedText(g, texts[22], GameLayout.centerX - 69, GameLayout.centerY - (panelHeight >> 1), 138, panelHeight, Graphics.HCENTER);
        TextRenderer.setStyle(1);
        TextRenderer.drawText(g, texts[20], GameLayout.centerX, 7, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.drawArrowButtons(g, -1, 1);
    }

    // Returns the slot holding the best score for the level at the difficulty, or -1 if none
    private static int findBestSlot(int level, int difficulty) {
        // Strictly greater keeps the earlier slot on a tie, and a level where every slot scores 0
        // returns -1.
        int best = 0;
        int slot = -1;
        for (int i = 0; i < bestScores.length; i++) {
            if (best < bestScores[i][level][difficulty]) {
                best = bestScores[i][level][difficulty];
                slot = i;
            }
        }
        return slot;
    }

    private void drawItemsBrowser(Graphics g) {
        // Builds the item sprite from images[21] into Enemy.sprite and starts at the first item.
        if (sceneJustChanged) {
            GameCanvas.loadImage(21);
            Enemy.sprite = new SpriteAnimation(images[21], SpriteData.menuRects, SpriteData.gunFrames, SpriteData.trailFrames);
            this.selectedItem = 0;
            sceneJustChanged = false;
        }
        if (dirty) {
            GameCanvas.drawTiledBackground(g);
            g.setColor(0x999999);
            // The name bar is as tall as the current font, with the font size also used as the
            // corner arc.
            g.fillRoundRect(0, 20, GameLayout.width, TextRenderer.fontSizes[TextRenderer.fontIndex], TextRenderer.fontSizes[TextRenderer.fontIndex], TextRenderer.fontSizes[TextRenderer.fontIndex]);
            g.setColor(0x222222);
            g.drawRoundRect(0, 20, GameLayout.width, TextRenderer.fontSizes[TextRenderer.fontIndex], TextRenderer.fontSizes[TextRenderer.fontIndex], TextRenderer.fontSizes[TextRenderer.fontIndex]);
            TextRenderer.setStyle(1);
            TextRenderer.drawText(g, texts[itemNames[this.selectedItem]], GameLayout.centerX, 20, Graphics.TOP | Graphics.HCENTER);
            Enemy.sprite.paintFrame(g, this.selectedItem, GameLayout.centerX, GameLayout.slotWidth, 0);
            TextRenderer.drawWrappedText(g, texts[itemDescriptions[this.selectedItem]], 5, GameLayout.slotWidth + 15, GameLayout.width - 10, GameLayout.centerY, Graphics.HCENTER);
            dirty = false;
        }
        // Both arrows blink between two colours every 7 frames, and the one pressed flashes a
        // third colour.
        g.setColor(frameCounter % 14 < 7 ? 6820608 : 14619392);
        g.fillTriangle(1, 21 + (TextRenderer.fontSizes[TextRenderer.fontIndex] >> 1), TextRenderer.fontSizes[TextRenderer.fontIndex], 21, TextRenderer.fontSizes[TextRenderer.fontIndex], 20 + TextRenderer.fontSizes[TextRenderer.fontIndex]);
        g.fillTriangle(GameLayout.width - 1, 21 + (TextRenderer.fontSizes[TextRenderer.fontIndex] >> 1), GameLayout.width - TextRenderer.fontSizes[TextRenderer.fontIndex], 21, GameLayout.width - TextRenderer.fontSizes[TextRenderer.fontIndex], 20 + TextRenderer.fontSizes[TextRenderer.fontIndex]);
        if (GameCanvas.isKeyPressed(16400)) {
            // Adding the length before the modulo keeps the index non-negative: from 0 it gives (6
            // - 1) % 6 = 5.
            this.selectedItem = (itemDescriptions.length + (this.selectedItem - 1)) % itemDescriptions.length;
            g.setColor(2167719);
            g.fillTriangle(1, 21 + (TextRenderer.fontSizes[TextRenderer.fontIndex] >> 1), TextRenderer.fontSizes[TextRenderer.fontIndex], 21, TextRenderer.fontSizes[TextRenderer.fontIndex], 20 + TextRenderer.fontSizes[TextRenderer.fontIndex]);
            dirty = true;
        } else if (GameCanvas.isKeyPressed(32832)) {
            this.selectedItem = (this.selectedItem + 1) % itemDescriptions.length;
            g.setColor(2167719);
            g.fillTriangle(GameLayout.width - 1, 21 + (TextRenderer.fontSizes[TextRenderer.fontIndex] >> 1), GameLayout.width - TextRenderer.fontSizes[TextRenderer.fontIndex], 21, GameLayout.width - TextRenderer.fontSizes[TextRenderer.fontIndex], 20 + TextRenderer.fontSizes[TextRenderer.fontIndex]);
            dirty = true;
        }
        // Frees the item sprite and image before returning to help.
        if (GameCanvas.isKeyPressed(0x40000)) {
            Enemy.sprite = null;
            GameCanvas.unloadImage(21);
            GameCanvas.changeScene(7);
        }
        GameCanvas.drawArrowButtons(g, -1, 1);
    }

    private void drawRecords(Graphics g) {
        // Always opens on the first level.
        if (sceneJustChanged) {
            this.recordLevel = 0;
            sceneJustChanged = false;
        }
        // Top of the level name bar, four text rows above centre.
        int y = GameLayout.centerY - 2 - (TextRenderer.fontSizes[TextRenderer.fontIndex] + TextRenderer.fontSpacing[TextRenderer.fontIndex]) * 4;
        if (dirty) {
            GameCanvas.drawLogoBackground(g);
            TextRenderer.setStyle(1);
            TextRenderer.drawText(g, texts[15], GameLayout.centerX, 7, Graphics.TOP | Graphics.HCENTER);
            g.setColor(0x999999);
            g.fillRoundRect(0, y, GameLayout.width, TextRenderer.fontSizes[TextRenderer.fontIndex], TextRenderer.fontSizes[TextRenderer.fontIndex], TextRenderer.fontSizes[TextRenderer.fontIndex]);
            g.setColor(0x222222);
            g.drawRoundRect(0, y, GameLayout.width, TextRenderer.fontSizes[TextRenderer.fontIndex], TextRenderer.fontSizes[TextRenderer.fontIndex], TextRenderer.fontSizes[TextRenderer.fontIndex]);
            TextRenderer.drawText(g, texts[GameLogic.levelNameTexts[this.recordLevel]], GameLayout.centerX, GameLayout.centerY - (TextRenderer.fontSizes[TextRenderer.fontIndex] + TextRenderer.fontSpacing[TextRenderer.fontIndex]) * 4, Graphics.TOP | Graphics.HCENTER);
            TextRenderer.drawText(g, texts[55], GameLayout.centerX, GameLayout.centerY - (TextRenderer.fontSizes[TextRenderer.fontIndex] + TextRenderer.fontSpacing[TextRenderer.fontIndex]) * 2, Graphics.TOP | Graphics.HCENTER);
            // Each difficulty row shows the slot name and score of findBestSlot, or dashes when no
            // slot has a score above 0.
            int idx = GameCanvas.findBestSlot(this.recordLevel, 0);
            TextRenderer.drawText(g, idx < 0 ? "-----" : GameCanvas.slotNames[idx], 10, GameLayout.centerY - (TextRenderer.fontSizes[TextRenderer.fontIndex] + TextRenderer.fontSpacing[TextRenderer.fontIndex]), Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, idx < 0 ? "---" : Integer.toString(GameCanvas.bestScores[idx][this.recordLevel][0]), GameLayout.width - 10, GameLayout.centerY - (TextRenderer.fontSizes[TextRenderer.fontIndex] + TextRenderer.fontSpacing[TextRenderer.fontIndex]), Graphics.TOP | Graphics.RIGHT);
            TextRenderer.drawText(g, texts[56], GameLayout.centerX, GameLayout.centerY, Graphics.TOP | Graphics.HCENTER);
            idx = GameCanvas.findBestSlot(this.recordLevel, 1);
            TextRenderer.drawText(g, idx < 0 ? "-----" : GameCanvas.slotNames[idx], 10, GameLayout.centerY + (TextRenderer.fontSizes[TextRenderer.fontIndex] + TextRenderer.fontSpacing[TextRenderer.fontIndex]), Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, idx < 0 ? "---" : Integer.toString(GameCanvas.bestScores[idx][this.recordLevel][1]), GameLayout.width - 10, GameLayout.centerY + (TextRenderer.fontSizes[TextRenderer.fontIndex] + TextRenderer.fontSpacing[TextRenderer.fontIndex]), Graphics.TOP | Graphics.RIGHT);
            TextRenderer.drawText(g, texts[57], GameLayout.centerX, GameLayout.centerY + (TextRenderer.fontSizes[TextRenderer.fontIndex] + TextRenderer.fontSpacing[TextRenderer.fontIndex]) * 2, Graphics.TOP | Graphics.HCENTER);
            idx = GameCanvas.findBestSlot(this.recordLevel, 2);
            TextRenderer.drawText(g, idx < 0 ? "-----" : GameCanvas.slotNames[idx], 10, GameLayout.centerY + (TextRenderer.fontSizes[TextRenderer.fontIndex] + TextRenderer.fontSpacing[TextRenderer.fontIndex]) * 3, Graphics.TOP | Graphics.LEFT);
            TextRenderer.drawText(g, idx < 0 ? "---" : Integer.toString(GameCanvas.bestScores[idx][this.recordLevel][2]), GameLayout.width - 10, GameLayout.centerY + (TextRenderer.fontSizes[TextRenderer.fontIndex] + TextRenderer.fontSpacing[TextRenderer.fontIndex]) * 3, Graphics.TOP | Graphics.RIGHT);
            dirty = false;
        }
        g.setColor(frameCounter % 14 < 7 ? 6820608 : 14619392);
        g.fillTriangle(1, y + 1 + (TextRenderer.fontSizes[TextRenderer.fontIndex] >> 1), TextRenderer.fontSizes[TextRenderer.fontIndex], y + 1, TextRenderer.fontSizes[TextRenderer.fontIndex], y + TextRenderer.fontSizes[TextRenderer.fontIndex]);
        g.fillTriangle(GameLayout.width - 1, y + 1 + (TextRenderer.fontSizes[TextRenderer.fontIndex] >> 1), GameLayout.width - TextRenderer.fontSizes[TextRenderer.fontIndex], y + 1, GameLayout.width - TextRenderer.fontSizes[TextRenderer.fontIndex], y + TextRenderer.fontSizes[TextRenderer.fontIndex]);
        if (GameCanvas.isKeyPressed(16400)) {
            // Wraps the same way as the item browser, over the level count in
            // GameLogic.levelNameTexts.
            this.recordLevel = (GameLogic.levelNameTexts.length + (this.recordLevel - 1)) % GameLogic.levelNameTexts.length;
            g.setColor(2167719);
            g.fillTriangle(1, y + 1 + (TextRenderer.fontSizes[TextRenderer.fontIndex] >> 1), TextRenderer.fontSizes[TextRenderer.fontIndex], y + 1, TextRenderer.fontSizes[TextRenderer.fontIndex], y + TextRenderer.fontSizes[TextRenderer.fontIndex]);
            dirty = true;
        } else if (GameCanvas.isKeyPressed(32832)) {
            this.recordLevel = (this.recordLevel + 1) % GameLogic.levelNameTexts.length;
            g.setColor(2167719);
            g.fillTriangle(GameLayout.width - 1, y + 1 + (TextRenderer.fontSizes[TextRenderer.fontIndex] >> 1), GameLayout.width - TextRenderer.fontSizes[TextRenderer.fontIndex], y + 1, GameLayout.width - TextRenderer.fontSizes[TextRenderer.fontIndex], y + TextRenderer.fontSizes[TextRenderer.fontIndex]);
            dirty = true;
        }
        if (GameCanvas.isKeyPressed(0x40000)) {
            GameCanvas.changeScene(6);
        }
        GameCanvas.drawArrowButtons(g, -1, 1);
    }

    private void drawContinueMenu(Graphics g) {
        // Position 0 opens the slots menu and position 1 selects scene 28.
        if (sceneJustChanged) {
            ItemCarousel.setup(continueItems, 0, 34);
            sceneJustChanged = false;
        }
        if (ItemCarousel.update(g)) {
            switch (ItemCarousel.selected) {
                case 0: {
                    GameCanvas.changeScene(16);
                    break;
                }
                case 1: {
                    GameCanvas.changeScene(28);
                }
            }
        }
        if (GameCanvas.isKeyPressed(0x40000)) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            GameCanvas.changeScene(6);
        }
        GameCanvas.drawArrowButtons(g, 0, 1);
    }

    private static byte getLastOpenLevel() {
        // Returns the level before the first locked one, for example {0, 0, 1, 1, 1, 1} gives 1,
        // and the last index when nothing in the slot is locked.
        for (int i = 0; i < levelLocked[GameLogic.slotIndex].length; ++i) {
            if (levelLocked[GameLogic.slotIndex][i] != 1) continue;
            return (byte) (i - 1);
        }
        return (byte) (levelLocked[GameLogic.slotIndex].length - 1);
    }

    private void drawSlotsMenu(Graphics g) {
        // The slots menu sets GameLogic.slotIndex, which the slot menu, deletion and name entry
        // all act on later.
        if (sceneJustChanged) {
            ItemCarousel.setup(slotItems, 0, 37);
            this.hintScroll = 0;
            sceneJustChanged = false;
        }
        if (ItemCarousel.update(g)) {
            GameLogic.slotIndex = (byte) ItemCarousel.selected;
            // A named slot continues on its last open level; an empty slot starts on level 0 with
            // name entry.
            if (slotHasName[GameLogic.slotIndex] == 1) {
                GameLogic.levelIndex = GameCanvas.getLastOpenLevel();
                GameCanvas.changeScene(23);
            } else {
                GameLogic.levelIndex = 0;
                GameCanvas.changeScene(17);
            }
        }
        if (GameCanvas.isKeyPressed(0x40000)) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            GameCanvas.changeScene(6);
        }
        GameCanvas.drawArrowButtons(g, 0, 1);
    }

    private void drawSlotMenu(Graphics g) {
        // Position 0 goes on to map loading and position 1 asks before deleting the slot.
        if (sceneJustChanged) {
            ItemCarousel.setup(slotActionItems, 0, 37);
            sceneJustChanged = false;
        }
        if (ItemCarousel.update(g)) {
            switch (ItemCarousel.selected) {
                case 0: {
                    GameCanvas.changeScene(29);
                    break;
                }
                case 1: {
                    GameCanvas.changeScene(24);
                }
            }
        }
        if (GameCanvas.isKeyPressed(0x40000)) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            GameCanvas.changeScene(16);
        }
        GameCanvas.drawArrowButtons(g, 0, 1);
    }

    private void drawDeleteQuestion(Graphics g) {
        // Yes goes to the deletion scene, No and back to the slot menu.
        if (sceneJustChanged) {
            ItemCarousel.setup(confirmItems, 0, -1);
            sceneJustChanged = false;
        }
        if (ItemCarousel.update(g)) {
            switch (ItemCarousel.selected) {
                case 0: {
                    GameCanvas.changeScene(26);
                    break;
                }
                case 1: {
                    GameCanvas.changeScene(23);
                }
            }
        }
        TextRenderer.setStyle(1);
        TextRenderer.drawWrappedText(g, texts[45], 5, 0, GameLayout.width - 10, GameLayout.centerY - (ItemCarousel.totalHeight >> 1), Graphics.HCENTER);
        if (GameCanvas.isKeyPressed(0x40000)) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            GameCanvas.changeScene(23);
        }
        GameCanvas.drawArrowButtons(g, 0, 1);
    }

    private static void drawSlotDeleted(Graphics g) {
        // Clears the slot chosen in the slots menu once, on entry.
        if (sceneJustChanged) {
            GameLogic.resetSlot();
            subState = 0;
            sceneJustChanged = false;
        }
        switch (subState) {
            case 0: {
                GameCanvas.drawBoxSprite(g);
                GameCanvas.drawAnimatedBox(g);
                if (GameCanvas.slideUp(g, GameLayout.height - GameLayout.slotWidth)) {
                    ++subState;
                }
                g.setClip(GameLayout.centerX - 84, GameLayout.centerY - (panelOffset >> 1), 168, panelOffset);
                break;
            }
            case 1: {
                if (dirty) {
                    GameCanvas.drawBoxSprite(g);
                    dirty = false;
                }
                GameCanvas.drawAnimatedBox(g);
                GameCanvas.drawScrollPanel(g, GameLayout.height - GameLayout.slotWidth);
                if (GameCanvas.isKeyPressed(0x40000)) {
                    ++subState;
                }
                break;
            }
            case 2: {
                GameCanvas.drawBoxSprite(g);
                GameCanvas.drawAnimatedBox(g);
                if (GameCanvas.slideDown(g, GameLayout.height - GameLayout.slotWidth)) {
                    GameCanvas.changeScene(16);
                }
                g.setClip(GameLayout.centerX - 84, GameLayout.centerY - (panelOffset >> 1), 168, panelOffset);
            }
        }
        TextRenderer.setStyle(0);
        TextRenderer.drawWrappedText(g, texts[46], GameLayout.centerX - 69, GameLayout.centerY - (panelHeight >> 1), 138, panelHeight, Graphics.HCENTER);
        TextRenderer.setStyle(1);
        TextRenderer.drawText(g, texts[37], GameLayout.centerX, 7, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.drawArrowButtons(g, -1, 1);
    }

    // Multi-tap text entry on the number keys; star deletes the last character
    private void handleNameInput(int maxLength) {
        // Tests digits 0 to 9 by their bits; the first digit that was tapped or pressed is handled
        // and the method returns.
        for (int i = 0; i <= 9; ++i) {
            int key = 1 << i;
            // A repeated tap cycles through the key's characters and replaces the last one,
            // wrapping to the start of the row.
            if (GameCanvas.isKeyTapped(key)) {
                if (++this.charIndex >= keyCharMap[i].length) {
                    this.charIndex = 0;
                }
                this.namebuffer.setCharAt(this.cursor, keyCharMap[i][this.charIndex]);
                return;
            }
            // A fresh press starts from the row's first character.
            if (!GameCanvas.isKeyPressed(key)) continue;
            this.charIndex = 0;
            // The name grows only while cursor < maxLength - 1; once it holds maxLength characters
            // a new key overwrites the last one instead.
            if (this.cursor < maxLength - 1) {
                ++this.cursor;
                this.namebuffer.append(keyCharMap[i][this.charIndex]);
                return;
            }
            this.namebuffer.setCharAt(this.cursor, keyCharMap[i][this.charIndex]);
            return;
        }
        // Star deletes the character at the cursor and moves the cursor back.
        if (GameCanvas.isKeyPressed(1024)) {
            if ((this.cursor >= 0)) {
                this.namebuffer.deleteCharAt(this.cursor--);
            }
        }
    }

    private void drawNameEntry(Graphics g) {
        // Editing starts from the slot's current name, with the cursor on its last character.
        if (sceneJustChanged) {
            this.hintScroll = 0;
            this.namebuffer = new StringBuffer(slotNames[GameLogic.slotIndex]);
            this.cursor = this.namebuffer.length() - 1;
            sceneJustChanged = false;
        }
        if (dirty) {
            GameCanvas.drawBoxSprite(g);
            dirty = false;
        }
        GameCanvas.drawAnimatedBox(g);
        // Names are limited to 10 characters.
        this.handleNameInput(10);
        TextRenderer.setStyle(1);
        TextRenderer.drawText(g, texts[48], GameLayout.centerX, 7, Graphics.TOP | Graphics.HCENTER);
        g.setColor(16766053);
        // Input box, inset from both sides and two font heights tall around centre.
        g.fillRect(GameLayout.quarterWidth >> 2, GameLayout.centerY - TextRenderer.fontSizes[TextRenderer.fontIndex], GameLayout.width - (GameLayout.quarterWidth >> 1), TextRenderer.fontSizes[TextRenderer.fontIndex] << 1);
        g.setColor(0);
        g.drawRect(GameLayout.quarterWidth >> 2, GameLayout.centerY - TextRenderer.fontSizes[TextRenderer.fontIndex], GameLayout.width - (GameLayout.quarterWidth >> 1), TextRenderer.fontSizes[TextRenderer.fontIndex] << 1);
        TextRenderer.setStyle(0);
        // The dash cursor blinks only after 1100 ms without a key and while the name has fewer
        // than 10 characters.
        TextRenderer.drawText(g, new StringBuffer().append(this.namebuffer.toString()).append((System.currentTimeMillis() - lastKeyTime < 1100 || this.namebuffer.length() >= 10) ? "" : frameCounter % 20 > 10 ? "" : "-").toString(), (GameLayout.quarterWidth >> 2) + 10, GameLayout.centerY, Graphics.VCENTER | Graphics.LEFT);
        TextRenderer.setStyle(0);
        g.setColor(14524688);
        g.fillRect(0, GameLayout.height - GameLayout.iconHeight - TextRenderer.fontSizes[TextRenderer.fontIndex] - 1, GameLayout.width, TextRenderer.fontSizes[TextRenderer.fontIndex]);
        // Scrolling hint line above the soft keys
        int textX = GameLayout.centerX - hintScroll;
        // The hint line scrolls left one pixel per frame from textX.
        TextRenderer.drawText(g, texts[47], textX, GameLayout.height - GameLayout.iconHeight - (TextRenderer.fontSizes[TextRenderer.fontIndex] >> 1), Graphics.VCENTER | Graphics.LEFT);
        // Once the text has moved past the left edge (textX < -width) it restarts at textX = 2 *
        // centerX.
        hintScroll = TextRenderer.textWidth(texts[47]) * -1 > textX ? -GameLayout.centerX : hintScroll + 1;
        // The confirm key saves only a non-empty name, marks the slot as named and continues to
        // map loading.
        if (GameCanvas.isKeyPressed(0x20000)) {
            if (this.namebuffer.length() >= 1) {
                slotHasName[GameLogic.slotIndex] = 1;
                slotNames[GameLogic.slotIndex] = this.namebuffer.toString().trim();
                GameCanvas.changeScene(29);
            }
        } else if (GameCanvas.isKeyPressed(0x40000)) {
            slotNames[GameLogic.slotIndex] = texts[38 + GameLogic.slotIndex];
            GameCanvas.changeScene(16);
        }
        // With an empty name the box background is repainted over the soft-key row, covering an
        // icon left from earlier frames before the left icon is hidden.
        if (this.namebuffer.length() < 1) {
            g.setClip(0, GameLayout.height - GameLayout.iconHeight, GameLayout.width, GameLayout.iconHeight);
            GameCanvas.drawBoxSprite(g);
        }
        GameCanvas.drawArrowButtons(g, this.namebuffer.length() >= 1 ? 0 : -1, 1);
    }

    private void drawMapLoading(Graphics g) {
        // Stops music and restarts the step counter on entry.
        if (sceneJustChanged) {
            soundPlayer.stop();
            GameCanvas.tickCount = 0;
            sceneJustChanged = false;
        }
        // One step per frame: tick 0 frees menu sprites and images, ticks 1 to 3 release level
        // data through GameLogic, tick 4 loads the map image, and the next tick opens the map with
        // music.
        switch (tickCount) {
            case 0: {
                GameCanvas.boxSprite = null;
                Enemy.sprite = null;
                GameLogic.effects = null;
                GameCanvas.unloadImage(5);
                GameCanvas.unloadImage(21);
                System.gc();
                break;
            }
            case 1: {
                GameLogic.unloadAllLevelImages();
                break;
            }
            case 2: {
                GameLogic.clearTiles();
                break;
            }
            case 3: {
                GameLogic.clearPath();
                GameLogic.unloadGame();
                break;
            }
            case 4: {
                GameCanvas.loadImage(8);
                break;
            }
            default: {
                GameCanvas.changeScene(25);
                soundPlayer.playOrVibrate(0, true);
                return;
            }
        }
        if (dirty) {
            GameCanvas.drawLogoBackground(g);
            dirty = false;
        }
        TextRenderer.setStyle(1);
        TextRenderer.drawText(g, texts[10], GameLayout.centerX, 7, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.drawProgressBar(g, 5);
        ++GameCanvas.tickCount;
    }

    /**
     * The map scene needs images[8] loaded by map loading before it runs.
     */
    private void drawMap(Graphics g) {
        if (sceneJustChanged) {
            sceneJustChanged = false;
        }
        if (GameCanvas.dirty) {
            // Map origin, so the marker positions in GameLayout.mapPositions are relative to the
            // image's top-left corner.
            int ox = GameLayout.centerX - (images[8].getWidth() >> 1);
            int oy = GameLayout.centerY - (images[8].getHeight() >> 1);
            g.drawImage(images[8], GameLayout.centerX, GameLayout.centerY, Graphics.VCENTER | Graphics.HCENTER);
            int i = 0;
            // The selected level gets a marker and the bold style; locked levels get a lock frame
            // to the left of their name.
            while (i < GameLogic.levelNameTexts.length) {
                if (GameLogic.levelIndex == i) {
                    spriteSheet.paintFrame(g, 13, ox + GameLayout.mapPositions[i][0], oy + GameLayout.mapPositions[i][1], 0);
                    TextRenderer.setStyle(1);
                } else {
                    TextRenderer.setStyle(0);
                }
                TextRenderer.drawText(g, texts[GameLogic.levelNameTexts[i]], ox + GameLayout.mapPositions[i][0] + 11, oy + GameLayout.mapPositions[i][1], Graphics.VCENTER | Graphics.LEFT);
                if (GameCanvas.isLevelLocked(i)) {
                    spriteSheet.paintFrame(g, 14, ox + GameLayout.mapPositions[i][0] - 11, oy + GameLayout.mapPositions[i][1], 0);
                }
                ++i;
            }
            GameCanvas.dirty = false;
        }
        // Down (8 or the down key) and up (2 or the up key) move the selection with wrap-around
        // and request a redraw.
        if (GameCanvas.isKeyPressed(8448)) {
            GameLogic.levelIndex = GameLogic.levelIndex >= GameLogic.levelNameTexts.length - 1 ? 0 : GameLogic.levelIndex + 1;
            GameCanvas.dirty = true;
        }
        if (GameCanvas.isKeyPressed(4100)) {
            GameLogic.levelIndex = GameLogic.levelIndex <= 0 ? GameLogic.levelNameTexts.length - 1 : GameLogic.levelIndex - 1;
            GameCanvas.dirty = true;
        }
        // 196640 combines the -6 soft key, fire and 5; a locked level ignores them all.
        if (GameCanvas.isKeyPressed(196640) && !GameCanvas.isLevelLocked(GameLogic.levelIndex)) {
            GameCanvas.changeScene(30);
        }
        // Back leaves through the main menu loading scene, which frees the map.
        if (GameCanvas.isKeyPressed(0x40000)) {
            GameCanvas.changeScene(31);
        }
        GameCanvas.drawArrowButtons(g, !GameCanvas.isLevelLocked(GameLogic.levelIndex) ? 0 : -1, 1);
    }

    /**
     * In mode 0 a level counts as open when any slot has it open; in other modes only the current
     * slot's entry counts.
     */
    public static boolean isHardLocked(int levelIndex) {
        boolean locked;
        int i;
        if (GameLogic.gameMode == 0) {
            locked = true;
            for (i = 0; i < hardLocked.length; ++i) {
                if (hardLocked[i][levelIndex] != 0) continue;
                locked = false;
                break;
            }
            return locked;
        }
        if (hardLocked[GameLogic.slotIndex][levelIndex] == 1) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isHardLocked, read from levelLocked.
     */
    private static boolean isLevelLocked(int levelIndex) {
        boolean locked;
        int i;
        if (GameLogic.gameMode == 0) {
            locked = true;
            for (i = 0; i < levelLocked.length; ++i) {
                if (levelLocked[i][levelIndex] != 0) continue;
                locked = false;
                break;
            }
            return locked;
        }
        if (levelLocked[GameLogic.slotIndex][levelIndex] == 1) {
            return true;
        }
        return false;
    }

    private void drawMainMenuLoading(Graphics g) {
        // Stops music and restarts the step counter on entry.
        if (sceneJustChanged) {
            soundPlayer.stop();
            GameCanvas.tickCount = 0;
            sceneJustChanged = false;
        }
        // Ticks 0 to 3 free the map and level data, tick 4 only fills the bar, and the next tick
        // reloads the box image and sprite before returning to the main menu.
        switch (GameCanvas.tickCount) {
            case 0: {
                Enemy.sprite = null;
                GameLogic.effects = null;
                GameCanvas.unloadImage(8);
                GameCanvas.unloadImage(21);
                System.gc();
                break;
            }
            case 1: {
                GameLogic.unloadAllLevelImages();
                break;
            }
            case 2: {
                GameLogic.clearTiles();
                break;
            }
            case 3: {
                GameLogic.clearPath();
                GameLogic.unloadGame();
                break;
            }
            case 4: {
                break;
            }
            default: {
                GameCanvas.loadImage(5);
                GameCanvas.boxSprite = new SpriteAnimation(GameCanvas.images[5], SpriteData.titleRects, SpriteData.doorFrames, SpriteData.fireFrames);
                GameCanvas.changeScene(6);
                return;
            }
        }
        if (dirty) {
            GameCanvas.drawLogoBackground(g);
            dirty = false;
        }
        TextRenderer.setStyle(1);
        TextRenderer.drawText(g, texts[10], GameLayout.centerX, 7, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.drawProgressBar(g, 5);
        ++GameCanvas.tickCount;
    }

    private void drawDifficultyMenu(Graphics g) {
        // The chosen position becomes GameLogic.difficulty, so the order of difficultyItems must
        // match what GameLogic expects.
        if (sceneJustChanged) {
            ItemCarousel.setup(difficultyItems, 0, 58);
            sceneJustChanged = false;
        }
        if (ItemCarousel.update(g)) {
            GameLogic.difficulty = (byte) ItemCarousel.selected;
            GameCanvas.changeScene(18);
        }
        if (GameCanvas.isKeyPressed(0x40000)) {
            ItemCarousel.state = 3;
        }
        // Back reopens the map, whose changeScene also sets dirty so it repaints.
        if (ItemCarousel.done) {
            GameCanvas.changeScene(25);
        }
        GameCanvas.drawArrowButtons(g, 0, 1);
    }

    private void drawLevelLoading(Graphics g) {
        // Stops music, resets the step counter and ticker on entry.
        if (sceneJustChanged) {
            soundPlayer.stop();
            GameCanvas.tickCount = 0;
            sceneJustChanged = false;
            GameCanvas.ticker = 0;
        }
        switch (tickCount) {
            case 0: {
                GameCanvas.unloadImage(8);
                GameCanvas.boxSprite = null;
                GameCanvas.unloadImage(5);
                System.gc();
                break;
            }
            case 1: {
                // Clears the counters and score from any previous game before the level data is
                // built.
                GameLogic.matchStreak = 0;
                GameLogic.failCount = 0;
                MovingToken.speedBonus = 1;
                GameLogic.matchCounts = new int[3];
                GameLogic.maxChain = 0;
                GameLogic.chainLength = 0;
                GameLogic.comboCount = 0;
                GameLogic.score = 0;
                GameLogic.settling = false;
                GameLogic.sliding = false;
                GameLogic.pathDone = false;
                GameLogic.setState(0);
                break;
            }
            // The path is loaded before buildTiles is called, then game data and level images
            // follow on the next two ticks.
            case 2: {
                GameLogic.loadPath();
                GameLogic.buildTiles();
                break;
            }
            case 3: {
                GameLogic.loadGame();
                break;
            }
            case 4: {
                GameLogic.loadLevelImages();
                break;
            }
            // Once all steps are done the item sprite and an empty effects list are created, and
            // play begins.
            default: {
                GameCanvas.loadImage(21);
                Enemy.sprite = new SpriteAnimation(GameCanvas.images[21], SpriteData.menuRects, SpriteData.gunFrames, SpriteData.trailFrames);
                GameLogic.effects = new Vector();
                GameCanvas.changeScene(20);
                return;
            }
        }
        if (dirty) {
            GameCanvas.drawLogoBackground(g);
            dirty = false;
        }
        TextRenderer.setStyle(1);
        TextRenderer.drawText(g, texts[10], GameLayout.centerX, 7, Graphics.TOP | Graphics.HCENTER);
        GameCanvas.drawProgressBar(g, 5);
        ++GameCanvas.tickCount;
    }

    private static void drawPlay(Graphics g) {
        // Play is drawn and updated entirely by GameLogic.render.
        if (sceneJustChanged) {
            sceneJustChanged = false;
        }
        GameLogic.render(g);
    }
}
