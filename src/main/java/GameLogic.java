/*
 * Runs the in-level part of a chain-matching puzzle. It reads a level's path resource into a table
 * of points and builds a queue of coloured tokens that start at the path's first point. Each
 * frame, `render` switches on the integer `state` to draw the intro, play, pause, yes/no question,
 * results or finale screen. During play, `tryInsertTile` puts a fired token into `tiles`, and
 * `updateTiles` then scores runs of one kind and marks the cleared tokens. `findClearTargets` and
 * `slideTiles` close the gap over the next frames. `loadPath` must run before `buildTiles`, and
 * `setState` raises `stateChanged` so that each screen runs its one-time setup on its first frame.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameLogic {

    /**
     * Mode switch read by the results, finale and retry logic: 1 records best scores and unlocks
     * levels, while 0 sends the results and retry screens to scene 31 and never advances
     * `levelIndex`.
     */
    public static byte gameMode;
    /**
     * Save slot whose names, best scores and lock flags `resetSlot` and the results screen read
     * and write.
     */
    public static byte slotIndex;
    public static byte difficulty;
    /**
     * -1 means no slot is selected; `resetSlot` puts it back to -1 when the slot being wiped is
     * the selected one.
     */
    public static byte selectedSlot = -1;
    /**
     * Set to true only by the pause menu, just before it changes to scene 11.
     */
    public static boolean exitRequested;
    /**
     * Holds the six numeric keypad key codes, one for each level index.
     */
    public static final int[] levelNameTexts = {Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3, Canvas.KEY_NUM4,
            Canvas.KEY_NUM5, Canvas.KEY_NUM6};
    /**
     * Image index of each level's background, in level order; `loadLevelImages` keeps only the
     * entry for `levelIndex` in memory.
     */
    public static final int[] levelImageIds = {9, 10, 11, 12, 13, 14};
    /**
     * Runs from 0 to 5 and indexes `pathFileNames`, `levelImageIds`, the columns of `tileCounts`,
     * `levelFrames` and several text tables; 5 is treated as the last level in play state 2.
     */
    public static int levelIndex;
    /**
     * One (x, y) row per path position, filled by `parsePath`; tokens store an index into this
     * table, and a stretch produced by `segment` moves one unit per index.
     */
    public static short[][] pathPoints;
    /**
     * Resource read by `loadPath` for the current `levelIndex`, so its order has to match
     * `levelImageIds`.
     */
    public static final String[] pathFileNames = {
            "/caminos/alex.b",
            "/caminos/giza.b",
            "/caminos/sak.b",
            "/caminos/dend.b",
            "/caminos/the.b",
            "/caminos/abu.b"};
    /**
     * Built in `loadGame` from image 16; a scoring match resets it, and `drawHud` plays it until
     * it finishes to flash the combo count.
     */
    public static SpriteAnimation hudSprite;

    /**
     * Releases what `loadGame` created; the null check on `stage` means a second call does not
     * unload the scene twice.
     */
    public static void unloadGame() {
        hudSprite = null;
        GameCanvas.unloadImage(16);
        if (stage != null) {
            stage.unload();
            stage = null;
        }
        System.gc();
    }

    public static void loadGame() {
        // The image must be in `GameCanvas.images[16]` before the sprite is built, because the
        // constructor receives that slot directly.
        GameCanvas.loadImage(16);
        hudSprite = new SpriteAnimation(GameCanvas.images[16], SpriteData.spriteRects, SpriteData.plateFrames, SpriteData.buttonFrames);
        stage = new GameScene();
        stage.load();
    }

    /**
     * Drops the point table so `System.gc` can reclaim it; `loadPath` must run again before tokens
     * are built.
     */
    public static void clearPath() {
        pathPoints = null;
        System.gc();
    }

    /**
     * Reads the whole path resource for `levelIndex` into memory and then hands the bytes to
     * `parsePath`. Any exception, including the one raised when the resource is missing and
     * `getResourceAsStream` returns null, is printed and swallowed, so the caller is not told that
     * the path failed to load.
     */
    public static void loadPath() {
        try {
            InputStream inputStream = loopQuestMidlet.myMIDlet.getClass().getResourceAsStream(pathFileNames[levelIndex]);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Reads in 40-byte pieces, and `ByteArrayOutputStream` grows to hold the whole file.
            byte[] chunk = new byte[40];
            int bytesRead = 0;
            while (bytesRead != -1) {
                // Lets other threads run between pieces during the load.
                Thread.yield();
                for (int i = 0; i < chunk.length; i++) {
                    chunk[i] = 0;
                }
                // A failed read is treated as end of stream, so the bytes gathered so far are
                // still parsed.
                try {
                    bytesRead = inputStream.read(chunk, 0, chunk.length);
                } catch (Exception e) {
                    bytesRead = -1;
                }
                if (bytesRead == -1) {
                    break;
                }
                // Only the `bytesRead` bytes just filled are appended, so a short last read adds
                // no extra bytes.
                buffer.write(chunk, 0, bytesRead);
            }
            inputStream.close();
            byte[] data = buffer.toByteArray();
            parsePath(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Path data: point count, then blocks introduced by a negative command word;
    // -4 lists single points, -3 and -2 list line segments (x1, y1, x2, y2).
    private static void parsePath(byte[] data) {
        // `pos` is the read cursor into `data`, and `pathCount` is the write cursor into
        // `pathPoints`.
        int pos = 0;
        // The first word is the total point count, and the table is sized once from it. It must
        // cover every single point plus every point `segment` emits, which is max(|dx|, |dy|) + 1
        // per segment; for example, (0,0) to (0,9) emits 10 points.
        pathPoints = new short[readShort(data, 0)][2];
        pos += 2;
        // `readShort` sign-extends, so the word FF FC becomes -4 and equals the int case label
        // 0xFFFFFFFC in the switch.
        int cmd = readShort(data, 2);
        pos += 2;
        pathCount = 0;
        // Each pass reads one record of the current command, which stays in force until another
        // negative word appears. For example, 00 03 FF FC 00 05 00 07 declares 3 points and then
        // stores (5,7) as a single point.
        while (pos < data.length) {
            switch (cmd) {
                case 0xFFFFFFFC:
                    pathPoints[pathCount][0] = readShort(data, pos);
                    pos += 2;
                    pathPoints[pathCount++][1] = readShort(data, pos);
                    pos += 2;
                    break;
                case 0xFFFFFFFD:
                case 0xFFFFFFFE:
                    short x1 = readShort(data, pos);
                    pos += 2;
                    short y1 = readShort(data, pos);
                    pos += 2;
                    short x2 = readShort(data, pos);
                    pos += 2;
                    short y2 = readShort(data, pos);
                    pos += 2;
                    segment(x1, y1, x2, y2);
                    break;
            }
            // Only a negative word switches commands, so coordinates are expected to be zero or
            // positive; the `length - 1` bound makes sure two bytes remain for the word.
            if (pos < data.length - 1 && readShort(data, pos) < 0) {
                cmd = readShort(data, pos);
                pos += 2;
            }
        }
    }

    // Appends every point of a vertical, horizontal or 45-degree line to the path.
    private static void segment(short x1, short y1, short x2, short y2) {
        // Vertical line. Both endpoints are included, so two segments that share an endpoint store
        // that point twice; (0,0)-(3,0) followed by (3,0)-(3,2) stores 4 + 3 = 7 rows.
        if (x1 == x2) {
            if (y1 < y2) {
                for (int i = y1; i <= y2; i++) {
                    pathPoints[pathCount][0] = x1;
                    pathPoints[pathCount++][1] = (short) i;
                }
            } else {
                for (int i = y1; i >= y2; i--) {
                    pathPoints[pathCount][0] = x1;
                    pathPoints[pathCount++][1] = (short) i;
                }
            }
        } else if (y1 == y2) {
            if (x1 < x2) {
                for (int i = x1; i <= x2; i++) {
                    pathPoints[pathCount][0] = (short) i;
                    pathPoints[pathCount++][1] = y1;
                }
            } else {
                for (int i = x1; i >= x2; i--) {
                    pathPoints[pathCount][0] = (short) i;
                    pathPoints[pathCount++][1] = y1;
                }
            }
        } else if ((x1 > x2 ? x1 - x2 : x2 - x1) == (y1 > y2 ? y1 - y2 : y2 - y1)) {
            if ((x1 < x2) && (y1 > y2)) {
                int step = 0;
                for (int i = x1; i <= x2; i++) {
                    pathPoints[pathCount][0] = (short) i;
                    pathPoints[pathCount++][1] = (short) (y1 - step);
                    step++;
                }
            } else if ((x1 < x2) && (y1 < y2)) {
                int step = 0;
                for (int i = x1; i <= x2; i++) {
                    pathPoints[pathCount][0] = (short) i;
                    pathPoints[pathCount++][1] = (short) (y1 + step);
                    step++;
                }
            } else if ((x1 > x2) && (y1 > y2)) {
                int step = 0;
                for (int i = x1; i >= x2; i--) {
                    pathPoints[pathCount][0] = (short) i;
                    pathPoints[pathCount++][1] = (short) (y1 - step);
                    step++;
                }
            } else if ((x1 > x2) && (y1 < y2)) {
                int step = 0;
                for (int i = x1; i >= x2; i--) {
                    pathPoints[pathCount][0] = (short) i;
                    pathPoints[pathCount++][1] = (short) (y1 + step);
                    step++;
                }
            }
        }
    }

    /**
     * Big-endian signed 16-bit read. Past the end it returns 0, and a lone last byte is treated as
     * the high byte with a zero low byte. For example, FF FC gives 0xFF00 | 0xFC = 0xFFFC, which
     * cast to short is -4.
     */
    private static short readShort(byte[] data, int pos) {
        if (pos >= data.length) {
            return 0;
        }
        if (pos == (data.length - 1)) {
            return (short) ((data[pos] << 8) & 0xFF00);
        }
        return (short) ((data[pos] << 8) & 0xFF00 | data[pos + 1] & 0xFF);
    }

    /**
     * Gives every slot without a custom name (flag 0) the default text at 38 plus the slot number.
     */
    public static void restoreSlotNames() {
        for (int i = 0; i < GameCanvas.slotNames.length; i++) {
            if (GameCanvas.slotHasName[i] == 0) {
                GameCanvas.slotNames[i] = GameCanvas.texts[38 + i];
            }
        }
    }

    /**
     * Wipes the slot in `slotIndex`: it restores the default name, zeroes every best score, locks
     * every level except index 0 (the loop starts at 1) and locks every hard variant.
     */
    public static void resetSlot() {
        GameCanvas.slotNames[slotIndex] = GameCanvas.texts[38 + slotIndex];
        GameCanvas.slotHasName[slotIndex] = 0;

        for (int i = 0; i < GameCanvas.bestScores[slotIndex].length; i++) {
            for (int i2 = 0; i2 < GameCanvas.bestScores[slotIndex][i].length; i2++) {
                GameCanvas.bestScores[slotIndex][i][i2] = 0;
            }
        }

        for (int i = 1; i < GameCanvas.levelLocked[slotIndex].length; i++) {
            GameCanvas.levelLocked[slotIndex][i] = 1;
        }

        for (int i = 0; i < GameCanvas.hardLocked[slotIndex].length; i++) {
            GameCanvas.hardLocked[slotIndex][i] = 1;
        }

        if (selectedSlot == slotIndex) {
            selectedSlot = -1;
        }
    }

    /**
     * Setting `dirty` makes screens that repaint only when dirty redraw in full, and
     * `stateChanged` lets the new state's handler run its one-time setup on its next frame.
     */
    public static void setState(int i) {
        state = i;
        GameCanvas.dirty = true;
        stateChanged = true;
    }

    /**
     * Loads the background for `levelIndex` and unloads the other five, so only one level image
     * stays in memory.
     */
    public static void loadLevelImages() {
        for (int i = 0; i < levelImageIds.length; i++) {
            if (levelIndex == i) {
                GameCanvas.loadImage(levelImageIds[i]);
            } else {
                GameCanvas.unloadImage(levelImageIds[i]);
            }
        }
        System.gc();
    }

    public static void unloadAllLevelImages() {
        for (int i = 0; i < levelImageIds.length; i++) {
            GameCanvas.unloadImage(levelImageIds[i]);
        }
        System.gc();
    }
    /**
     * One row per `difficulty`, cycled by `tileTypeAt`, so the kinds repeat every 20, 16 or 9
     * tokens. The values run from 0 to 3, which matches the four entries of `colorCounts`.
     */
    public static int[][] tileSequences = {
            {0, 0, 1, 3, 3, 2, 1, 0, 0, 1, 1, 2, 1, 3, 3, 0, 0, 2, 3,
                    3},
            {0, 1, 1, 3, 3, 1, 0, 2, 1, 3, 2,
                    3, 0, 2, 3, 1},
            {0, 2, 1, 3, 2, 3, 0, 1, 1}};
    /**
     * Token count per level, indexed [difficulty][levelIndex]; for example, difficulty 1 on level
     * 3 builds 65 tokens.
     */
    public static final int[][] tileCounts = {
            {30, 30, 30, 40, 40, 60},
            {50, 50, 50, 65, 65, 75},
            {80, 80, 80, 100, 100, 120}};
    /**
     * Token queue, kept ordered so that the path index grows with the vector index, which
     * `tryInsertTile` relies on when it picks the insertion point.
     */
    public static Vector tiles;
    /**
     * How many tokens of each kind `buildTiles` created, which is the input to `leastUsedIndex`.
     */
    public static int[] colorCounts = new int[4];

    private static int tileTypeAt(int index) {
        return tileSequences[difficulty][(index % tileSequences[difficulty].length)];
    }

    /**
     * Creates every token for the level at `pathPoints[0]`, so `loadPath` must already have run.
     * The last element starts in state 1 and all others in state 9; the idle branch of
     * `updateTiles` later releases each waiting token once the token after it no longer overlaps
     * it.
     */
    public static void buildTiles() {
        GameCanvas.loadImage(15);
        tiles = new Vector();
        colorCounts = new int[4];
        for (int index = 0; index < tileCounts[difficulty][levelIndex]; index++) {
            int kind = tileTypeAt(index);
            // Stops three identical kinds in a row. When the two previous tokens share this kind,
            // it takes the least-used other kind instead; with both previous tokens kind 3 and
            // counts {5,2,4,6}, kind 1 is used.
            if (index > 1 && kind == ((MovingToken) tiles.elementAt(-1 + index)).kind && kind == ((MovingToken) tiles.elementAt(-2 + index)).kind) {
                kind = leastUsedIndex(kind, colorCounts);
            }
            colorCounts[kind]++;
            tiles.addElement(new MovingToken(pathPoints[0][0], pathPoints[0][1], kind, index < tileCounts[difficulty][levelIndex] - 1 ? 9 : 1));
        }
    }

    /**
     * Returns the index with the smallest count other than `skip`; the strict comparison keeps the
     * lower index on a tie. For example, skip 3 and counts {5,2,4,6} start at 0, switch to 1
     * because 5 > 2, and return 1.
     */
    public static int leastUsedIndex(int skip, int[] counts) {
        int best = skip == 0 ? 1 : 0;
        int i = best;
        while (i < counts.length) {
            if (skip != i && counts[best] > counts[i]) {
                best = i;
            }
            i++;

        }

        return best;
    }

    /**
     * Empties the queue before dropping it and releases image 15, which `buildTiles` loaded.
     */
    public static void clearTiles() {
        if (tiles != null) {
            tiles.removeAllElements();
            tiles = null;
        }
        GameCanvas.unloadImage(15);
        System.gc();
    }
    /**
     * Text ids shown by the pause carousel; `drawPauseMenu` maps selections 0 to 4 to resume,
     * scene 29, exit to scene 11, main-menu question and exit question.
     */
    public static int[] pauseItems = {34, 67, 14, 36, 68};
    /**
     * Two entries for the question screens, where selection 0 carries out the question's action
     * and selection 1 takes the other branch.
     */
    public static int[] yesNoItems = {7, 8};

    /**
     * Called once per frame, it does the work of whichever screen `state` names; states 5 and 6
     * draw nothing.
     */
    public static void render(Graphics graphics) {
        switch (state) {
            case 0:
                // The intro screen loads its two images and sprites lazily, so they appear on the
                // first frame and are reused after that.
                if (GameCanvas.images[17] == null) {
                    GameCanvas.loadImage(17);
                }
                if (panelSprite == null) {
                    panelSprite = new SpriteAnimation(GameCanvas.images[17], SpriteData.itemRects, SpriteData.bossFrames, SpriteData.blankFrames);
                }
                if (GameCanvas.images[18] == null) {
                    GameCanvas.loadImage(18);
                }
                if (bannerSprite == null) {
                    bannerSprite = new SpriteAnimation(GameCanvas.images[18], SpriteData.bannerRects, SpriteData.pickupFrames, SpriteData.noneFrames);
                }
                // The level panel, level name and banner are painted only on a dirty frame, and
                // the blinking prompt below is drawn on every frame.
                if (GameCanvas.dirty) {
                    GameCanvas.drawTiledBackground(graphics);
                    panelSprite.paintFrame(graphics, levelIndex, GameLayout.centerX, GameLayout.slotWidth, 0);
                    TextRenderer.setStyle(1);
                    TextRenderer.drawText(graphics, GameCanvas.texts[61 + levelIndex], GameLayout.centerX, GameLayout.slotWidth + 47, Graphics.TOP | Graphics.HCENTER);
                    bannerSprite.paintFrame(graphics, levelIndex, GameLayout.centerX, GameLayout.height - SpriteData.numberRects[20][3], 0);
                    GameCanvas.dirty = false;
                }
                // Switches style on a 20-frame cycle: frames 11 to 19 use style 0 and frames 0 to
                // 10 use style 1.
                if (GameCanvas.frameCounter % 20 > 10) {
                    TextRenderer.setStyle(0);
                } else {
                    TextRenderer.setStyle(1);
                }
                TextRenderer.drawWrappedText(graphics, GameCanvas.texts[60], 10, 0, GameLayout.width - 20, GameLayout.height, Graphics.HCENTER);
                // Both exits free images 17 and 18 and clear the sprites first, so the lazy loads
                // above run again the next time the intro opens.
                if (GameCanvas.isKeyPressed(65568)) {
                    panelSprite = null;
                    bannerSprite = null;
                    GameCanvas.unloadImage(17);
                    GameCanvas.unloadImage(18);
                    System.gc();
                    setState(2);
                } else if (GameCanvas.isKeyPressed(262144)) {
                    panelSprite = null;
                    bannerSprite = null;
                    GameCanvas.unloadImage(17);
                    GameCanvas.unloadImage(18);
                    System.gc();
                    GameCanvas.changeScene(29);
                }
                GameCanvas.drawArrowButtons(graphics, -1, 1);
                return;
            case 1:
                // One-time finale setup: it frees the level backgrounds, then loads the finale
                // background, the animation and the panel image.
                if (stateChanged) {
                    unloadAllLevelImages();
                    System.gc();
                    GameCanvas.loadImage(19);
                    GameCanvas.loadImage(20);
                    finaleSprite = new SpriteAnimation(GameCanvas.images[20], SpriteData.heroRects, SpriteData.heroFrames, SpriteData.coinFrames);
                    finaleSprite.reset(0, 0, 1);
                    GameCanvas.loadImage(17);
                    panelSprite = new SpriteAnimation(GameCanvas.images[17], SpriteData.itemRects, SpriteData.bossFrames, SpriteData.blankFrames);
                    stateChanged = false;
                }
                graphics.drawImage(GameCanvas.images[19], 0, 0, 0);
                finaleSprite.paint(graphics, GameLayout.centerX, GameLayout.height);
                finaleSprite.update();
                // The panels and text 73 appear only after the finale animation has played
                // through.
                if (finaleSprite.finished) {
                    panelSprite.paintFrame(graphics, 7, GameLayout.centerX, GameLayout.slotWidth >> 1, 0);
                    panelSprite.paintFrame(graphics, 6, GameLayout.centerX, GameLayout.centerY, 0);
                    TextRenderer.setStyle(1);
                    TextRenderer.drawWrappedText(graphics, GameCanvas.texts[73], GameLayout.centerX - 110, GameLayout.centerY + 2, 220, 62, Graphics.HCENTER);
                }
                if (GameCanvas.isKeyPressed(196640)) {
                    setState(4);
                }
                GameCanvas.drawArrowButtons(graphics, 0, -1);
                break;
            case 2:
                // Counts play frames; `updateEffects` stores this value in `stage.timers` as the
                // start of an effect.
                GameCanvas.stateCounter++;
                // Drawing order sets layering: background, buttons, shooter, falling effects,
                // tokens, HUD, and then the shooter token while its state is 4 to 8.
                drawLevelBackground(graphics);
                GameCanvas.drawArrowButtons(graphics, -1, 1);
                drawShooter(graphics);
                updateEffects(graphics);
                updateTiles(graphics);
                drawHud(graphics);
                // The pause key is checked only when the shooter token is not in states 4 to 8.
                if (stage.token != null && stage.token.state >= 4 && stage.token.state <= 8) {
                    stage.token.draw(graphics);
                } else if (GameCanvas.isKeyPressed(262144)) {
                    setState(3);
                }
                // An empty queue ends the level. On the last level, mode 0 goes to the results
                // screen and mode 1 goes to the finale, which then leads to the results; every
                // other level goes straight to the results.
                if (tiles.size() <= 0) {
                    if (levelIndex == 5) {
                        if (gameMode == 0) {
                            setState(4);
                        } else {
                            setState(1);
                        }
                    } else {
                        setState(4);
                    }
                } else if (pathDone && ((MovingToken) tiles.elementAt(0)).pathIndex == pathPoints.length - 1) {
                    setState(9);
                }
                break;
            case 3:
                drawPauseMenu(graphics);
                return;
            case 4:
                // Runs once on entry. In mode 1 it keeps the higher score, unlocks the next level
                // and the hard variant of this one, and on the last level only the hard variant.
                if (stateChanged) {
                    if (gameMode == 1) {
                        if (GameCanvas.bestScores[slotIndex][levelIndex][difficulty] < score) {
                            GameCanvas.bestScores[slotIndex][levelIndex][difficulty] = score;
                        }
                        if (levelIndex < 5) {
                            if (GameCanvas.levelLocked[slotIndex][levelIndex + 1] != 0) {
                                GameCanvas.levelLocked[slotIndex][levelIndex + 1] = 0;
                            }
                            if (GameCanvas.hardLocked[slotIndex][levelIndex] != 0) {
                                GameCanvas.hardLocked[slotIndex][levelIndex] = 0;
                            }
                        } else if (GameCanvas.hardLocked[slotIndex][levelIndex] != 0) {
                            GameCanvas.hardLocked[slotIndex][levelIndex] = 0;
                        }
                    }
                    stateChanged = false;
                }
                if (GameCanvas.dirty) {
                    GameCanvas.drawLogoBackground(graphics);
                    TextRenderer.setStyle(1);
                    TextRenderer.drawText(graphics, GameCanvas.texts[59], GameLayout.centerX, 7, Graphics.TOP | Graphics.HCENTER);
                    // Rows are placed in line heights around `centerY`: runs of three at -3, runs
                    // of four at -2, longest chain at 0 and score at +2.
                    TextRenderer.drawText(graphics, new StringBuffer().append(GameCanvas.texts[74]).append(" 3").toString(), 10, GameLayout.centerY - (TextRenderer.fontAscent[TextRenderer.fontIndex] + TextRenderer.fontDescent[TextRenderer.fontIndex]) * 3, Graphics.TOP | Graphics.LEFT);
                    TextRenderer.drawText(graphics, Integer.toString(matchCounts[0]), GameLayout.width - 10, GameLayout.centerY - (TextRenderer.fontAscent[TextRenderer.fontIndex] + TextRenderer.fontDescent[TextRenderer.fontIndex]) * 3, Graphics.TOP | Graphics.RIGHT);
                    TextRenderer.drawText(graphics, new StringBuffer().append(GameCanvas.texts[74]).append(" 4").toString(), 10, GameLayout.centerY - (TextRenderer.fontAscent[TextRenderer.fontIndex] + TextRenderer.fontDescent[TextRenderer.fontIndex]) * 2, Graphics.TOP | Graphics.LEFT);
                    TextRenderer.drawText(graphics, Integer.toString(matchCounts[1]), GameLayout.width - 10, GameLayout.centerY - (TextRenderer.fontAscent[TextRenderer.fontIndex] + TextRenderer.fontDescent[TextRenderer.fontIndex]) * 2, Graphics.TOP | Graphics.RIGHT);
                    TextRenderer.drawText(graphics, GameCanvas.texts[75], 10, GameLayout.centerY, Graphics.TOP | Graphics.LEFT);
                    TextRenderer.drawText(graphics, Integer.toString(maxChain), GameLayout.width - 10, GameLayout.centerY, Graphics.TOP | Graphics.RIGHT);
                    TextRenderer.drawText(graphics, GameCanvas.texts[76], 10, GameLayout.centerY + (TextRenderer.fontAscent[TextRenderer.fontIndex] + TextRenderer.fontDescent[TextRenderer.fontIndex]) * 2, Graphics.TOP | Graphics.LEFT);
                    TextRenderer.drawText(graphics, Integer.toString(score), GameLayout.width - 10, GameLayout.centerY + (TextRenderer.fontAscent[TextRenderer.fontIndex] + TextRenderer.fontDescent[TextRenderer.fontIndex]) * 2, Graphics.TOP | Graphics.RIGHT);
                    GameCanvas.dirty = false;
                }
                GameCanvas.drawArrowButtons(graphics, 0, -1);
                // Mode 0 goes to scene 31. Otherwise `levelIndex` moves on but stops at the last
                // index, so confirming on the last level reopens scene 29 on the same level.
                if (GameCanvas.isKeyPressed(196640)) {
                    if (gameMode == 0) {
                        GameCanvas.changeScene(31);
                        return;
                    }
                    if (levelIndex < GameCanvas.levelLocked[slotIndex].length - 1) {
                        levelIndex++;
                    }
                    GameCanvas.changeScene(29);
                    return;
                }
                break;
            case 7:
                drawMainMenuQuestion(graphics);
                return;
            case 8:
                drawExitQuestion(graphics);
                return;
            case 9:
                drawRetryQuestion(graphics);
                return;
        }
    }

    private static void drawLevelBackground(Graphics graphics) {
        // Expects `loadLevelImages` to have loaded this level's image; no load is done here.
        graphics.drawImage(GameCanvas.images[levelImageIds[levelIndex]], 0, 0, 0);
    }
    /**
     * Size of the same-kind run around `selectedTile` counted by `updateTiles`. When only a gap
     * ahead was found, `findClearTargets` multiplies it by the token width to get the slide
     * length.
     */
    public static int runLength;
    /**
     * Kind compared with the neighbours of `selectedTile`; after a slide, `slideTiles` sets it to
     * the kind of the token that closed the gap.
     */
    public static byte selectedKind;
    /**
     * Vector index of the token being checked. `tryInsertTile` sets it to the insertion point and
     * `slideTiles` sets it to the token just past a closed gap.
     */
    public static int selectedTile;
    /**
     * Shared scratch references. Before each token update in the loops here, `nextTile` and
     * `prevTile` are set to the elements at idx + 1 and idx - 1, or null at the ends.
     */
    public static MovingToken tempTile;
    public static MovingToken nextTile;
    public static MovingToken prevTile = null;
    /**
     * Grows by one on each idle frame and is set back to 0 by a scoring match.
     */
    public static int idleTicks = 0;
    /**
     * Phase flags that `updateTiles` checks before anything else: `settling` runs
     * `findClearTargets` for one frame, then `sliding` runs `slideTiles` until step 2 clears it.
     */
    public static boolean sliding = false;
    public static boolean settling = false;
    /**
     * Path index that splits the queue during a slide: tokens beyond it move back by
     * `slideDistance`, and tokens at or behind it may close up.
     */
    public static int targetPos;
    public static int slideDistance;
    /**
     * Path index where falling effects spawn. It is set to the insert position by `tryInsertTile`
     * and to the gap target by `findClearTargets`.
     */
    public static int currentPos;
    /**
     * Path indices of the nearest state-14 token after and before `selectedTile`, or -1 when none
     * exists; which pair is set decides how the gap closes.
     */
    public static int leftTarget = -1;
    public static int rightTarget = -1;
    /**
     * Slide frame counter. Steps 0 and 1 each move a third of `slideDistance` and step 2 moves the
     * rest; for example, 20 is moved as 6, 6 and then 20 - 12 = 8.
     */
    public static int slideStep;
    /**
     * Set when a slide leaves tokens in state 13 for a follow-up check; a failed follow-up then
     * keeps the chain and sets `noSpawn`.
     */
    public static boolean blocked;
    /**
     * Skips effect spawning for one check; it is cleared at the end of that check.
     */
    public static boolean noSpawn;
    /**
     * HUD frame for each level, drawn at that level's entry in `GameLayout.spritePositions`.
     */
    public static short[] levelFrames = {8, 8, 7, 9, 9, 9};

    /**
     * Runs for one frame after a match. It finds the tokens that border the gap, drops every token
     * in state 3, and then picks one of four ways to close the gap or resume movement.
     */
    private static void findClearTargets() {
        leftTarget = -1;
        rightTarget = -1;
        for (int idx = selectedTile + 1; idx < tiles.size(); idx++) {
            tempTile = (MovingToken) tiles.elementAt(idx);
            if (tempTile.state == 14) {
                leftTarget = tempTile.pathIndex;
                break;
            }
        }
        for (int idx = selectedTile - 1; idx >= 0; idx--) {
            tempTile = (MovingToken) tiles.elementAt(idx);
            if (tempTile.state == 14) {
                rightTarget = tempTile.pathIndex;
                break;
            }
        }
        // Stepping `idx` back after a removal re-reads the element that moved into the freed
        // index.
        for (int idx = selectedTile + 1; idx < tiles.size(); idx++) {
            tempTile = (MovingToken) tiles.elementAt(idx);
            if (tempTile.state == 3) {
                tiles.removeElementAt(idx);
                idx--;
            }
        }
        // Going downward, a removal shifts only elements that have already been visited, so no
        // index adjustment is needed.
        for (int qi = selectedTile; qi >= 0; qi--) {
            tempTile = (MovingToken) tiles.elementAt(qi);
            if (tempTile.state == 3) {
                tiles.removeElementAt(qi);
            }
        }
        // No border on either side: only the last waiting token is released and firing resumes;
        // `targetPos` keeps its old value.
        if (leftTarget == -1 && rightTarget == -1) {
            for (int j = tiles.size() - 1; j >= 0; j--) {
                tempTile = (MovingToken) tiles.elementAt(j);
                if (tempTile.state == 9) {
                    tempTile.setState(1);
                    break;
                }
            }
            settling = false;
            sliding = false;
            stage.canFire = true;
        } else if (leftTarget == -1 && rightTarget >= 0) {
            for (int j = tiles.size() - 1; j >= 0; j--) {
                tempTile = (MovingToken) tiles.elementAt(j);
                if (tempTile.state == 9) {
                    break;
                }
                tempTile.setState(1);
            }
            settling = false;
            sliding = false;
            stage.canFire = true;
        } else if (leftTarget >= 0 && rightTarget == -1) {
            if (((MovingToken) tiles.elementAt(0)).state == 9) {
                targetPos = 0;
                slideDistance = leftTarget;
                settling = false;
                sliding = true;
                slideStep = 0;
            } else {
                targetPos = leftTarget - (runLength * MovingToken.collisionX);
                slideDistance = runLength * MovingToken.collisionX;
                settling = false;
                sliding = true;
                slideStep = 0;
            }
        } else {
            // Both borders: it takes half the gap left after one token width. For example,
            // rightTarget 100, leftTarget 180 and width 20 give (180-100-20)>>1 = 30 and a target
            // of 130 plus the half width.
            slideDistance = (leftTarget - rightTarget - MovingToken.collisionX) >> 1;
            targetPos = rightTarget + slideDistance + MovingToken.halfCollisionX;
            settling = false;
            sliding = true;
            slideStep = 0;
        }
        currentPos = targetPos;
    }

    /**
     * Moves tokens over three frames. In each of steps 0 and 1, tokens beyond `targetPos` step
     * back a third of the distance and state-14 tokens behind it step forward a third.
     */
    private static void slideTiles() {
        if (slideStep <= 1) {
            for (int idx = tiles.size() - 1; idx >= 0; idx--) {
                tempTile = (MovingToken) tiles.elementAt(idx);
                nextTile = idx == tiles.size() - 1 ? null : (MovingToken) tiles.elementAt(idx + 1);
                prevTile = idx == 0 ? null : (MovingToken) tiles.elementAt(idx - 1);
                if (tempTile.pathIndex > targetPos) {
                    tempTile.pathIndex -= slideDistance / 3;
                    tempTile.x = pathPoints[tempTile.pathIndex][0];
                    tempTile.y = pathPoints[tempTile.pathIndex][1];
                } else if (tempTile.pathIndex <= targetPos && targetPos != 0) {
                    if (tempTile.state == 14) {
                        tempTile.pathIndex += slideDistance / 3;
                        tempTile.x = pathPoints[tempTile.pathIndex][0];
                        tempTile.y = pathPoints[tempTile.pathIndex][1];
                    }
                    // When the token behind is still waiting, every earlier token that no longer
                    // touches its successor is set to state 14 and placed one token width behind
                    // it, clamped at path index 0, and the scan stops.
                    if (prevTile != null && prevTile.state == 9) {
                        for (int j = idx - 1; j >= 0; j--) {
                            MovingToken other;
                            if (!(other = (MovingToken) tiles.elementAt(j)).collidesWith((MovingToken) tiles.elementAt(j + 1))) {
                                other.setState(14);
                                other.pathIndex = (short) (((MovingToken) tiles.elementAt(j + 1)).pathIndex - MovingToken.collisionX);
                                if (other.pathIndex < 0) {
                                    other.pathIndex = 0;
                                }
                                other.x = pathPoints[other.pathIndex][0];
                                other.y = pathPoints[other.pathIndex][1];
                            }
                        }
                        break;
                    }
                }
            }
            // With fewer than five tokens left, step 1 gives the queued shooter token, and the
            // current one if its state is 0, the kind returned by `GameScene.findRarestKind`.
            if (slideStep == 1 && tiles.size() < 5) {
                if (stage.nextToken != null) {
                    stage.nextToken.kind = GameScene.findRarestKind();
                }
                if (stage.token.state == 0) {
                    stage.token.kind = GameScene.findRarestKind();
                }
            }
        } else if (slideStep == 2) {
            sliding = false;
            int freeIndex = -1;
            for (int j = tiles.size() - 1; j >= 0; j--) {
                tempTile = (MovingToken) tiles.elementAt(j);
                nextTile = j == tiles.size() - 1 ? null : (MovingToken) tiles.elementAt(j + 1);
                prevTile = j == 0 ? null : (MovingToken) tiles.elementAt(j - 1);
                if (tempTile.pathIndex > targetPos) {
                    tempTile.pathIndex -= (slideDistance - ((slideDistance / 3) << 1));
                    tempTile.x = pathPoints[tempTile.pathIndex][0];
                    tempTile.y = pathPoints[tempTile.pathIndex][1];
                } else if (tempTile.pathIndex <= targetPos && targetPos != 0) {
                    if (freeIndex == -1) {
                        freeIndex = j + 1;
                    }
                    if (tempTile.state == 14) {
                        tempTile.pathIndex = (short) (nextTile.pathIndex - MovingToken.collisionX);
                        tempTile.x = pathPoints[tempTile.pathIndex][0];
                        tempTile.y = pathPoints[tempTile.pathIndex][1];
                    }
                    if (prevTile != null && prevTile.state == 9) {
                        for (int k = j - 1; k >= 0; k--) {
                            MovingToken other;
                            if (!(other = (MovingToken) tiles.elementAt(k)).collidesWith((MovingToken) tiles.elementAt(k + 1))) {
                                other.setState(14);
                                other.pathIndex = (short) (((MovingToken) tiles.elementAt(k + 1)).pathIndex - MovingToken.collisionX);
                                if (other.pathIndex < 0) {
                                    other.pathIndex = 0;
                                }
                                other.x = pathPoints[other.pathIndex][0];
                                other.y = pathPoints[other.pathIndex][1];
                            }
                        }
                        break;
                    }
                }
            }
            MovingToken token;
            // From the end down to the first waiting token: with no gap found, tokens move again
            // and firing resumes; otherwise they enter state 13 and `blocked` is set, so the next
            // frame checks a chain match at `freeIndex`.
            for (int j = tiles.size() - 1; j >= 0 && (token = (MovingToken) tiles.elementAt(j)).state != 9; j--) {
                if (freeIndex == -1) {
                    stage.canFire = true;
                    token.setState(1);
                } else {
                    token.setState(13);
                    blocked = true;
                }
            }
            if (freeIndex != -1) {
                selectedTile = freeIndex;
                selectedKind = (byte) ((MovingToken) tiles.elementAt(freeIndex)).kind;
            }
        }
        slideStep++;
    }

    /**
     * The state of the last token decides the phase. States 10 to 12 come from an insert, 13 asks
     * for a match check and anything else is normal movement; settling and sliding take priority
     * over all three.
     */
    private static void updateTiles(Graphics graphics) {
        int lastState = ((MovingToken) tiles.elementAt(tiles.size() - 1)).state;
        if (settling) {
            findClearTargets();
        } else if (sliding) {
            slideTiles();
        } else if (lastState == 11 || lastState == 12 || lastState == 10) {
            // After an insert, tokens after and before the insertion point update before the
            // inserted token itself.
            for (int idx = selectedTile + 1; idx < tiles.size(); idx++) {
                tempTile = (MovingToken) tiles.elementAt(idx);
                nextTile = idx == tiles.size() - 1 ? null : (MovingToken) tiles.elementAt(idx + 1);
                prevTile = idx == 0 ? null : (MovingToken) tiles.elementAt(idx - 1);
                tempTile.update();
            }
            for (int idx = selectedTile - 1; idx >= 0; idx--) {
                tempTile = (MovingToken) tiles.elementAt(idx);
                nextTile = idx == tiles.size() - 1 ? null : (MovingToken) tiles.elementAt(idx + 1);
                prevTile = idx == 0 ? null : (MovingToken) tiles.elementAt(idx - 1);
                tempTile.update();
            }
            ((MovingToken) tiles.elementAt(selectedTile)).update();
        } else if (lastState == 13) {
            // Kind 4 clears up to three tokens on each side whatever their kind, stopping at a
            // waiting token; tokens farther out go to state 14 for the gap logic. It scores a flat
            // 90 and restarts the chain at 1.
            if (((MovingToken) tiles.elementAt(selectedTile)).kind == 4) {
                loopQuestMidlet.myGame.soundPlayer.play(5);
                loopQuestMidlet.myGame.soundPlayer.play(-1);
                int dist = 1;
                for (int idx = selectedTile + 1; idx < tiles.size(); idx++) {
                    tempTile = (MovingToken) tiles.elementAt(idx);
                    if (tempTile.state == 9) {
                        break;
                    }
                    if (dist > 3) {
                        tempTile.setState(14);
                    } else {
                        tempTile.setState(2);
                    }
                    dist++;
                    tempTile.update();
                }
                int back = 1;
                for (int idx = selectedTile - 1; idx >= 0; idx--) {
                    tempTile = (MovingToken) tiles.elementAt(idx);
                    if (tempTile.state == 9) {
                        break;
                    }
                    if (back > 3) {
                        tempTile.setState(14);
                    } else {
                        tempTile.setState(2);
                    }
                    back++;
                    tempTile.update();
                }
                ((MovingToken) tiles.elementAt(selectedTile)).setState(2);
                ((MovingToken) tiles.elementAt(selectedTile)).update();
                idleTicks = 0;
                score += 90;
                chainLength = 1;
                comboCount = chainLength;
                matchStreak++;
                failCount = 0;
                hudSprite.reset(0, 0, 1);
            } else {
                // Counts the run of `selectedKind` through `selectedTile` in both directions,
                // stopping at another kind or a waiting token.
                runLength = 1;
                for (int idx = selectedTile + 1; idx < tiles.size(); idx++) {
                    tempTile = (MovingToken) tiles.elementAt(idx);
                    if (selectedKind != tempTile.kind || tempTile.state == 9) {
                        break;
                    }
                    runLength++;
                }
                for (int idx = selectedTile - 1; idx >= 0; idx--) {
                    tempTile = (MovingToken) tiles.elementAt(idx);
                    if (selectedKind != tempTile.kind || tempTile.state == 9) {
                        break;
                    }
                    runLength++;
                }
                if (runLength >= 3) {
                    loopQuestMidlet.myGame.soundPlayer.play(5);
                    loopQuestMidlet.myGame.soundPlayer.play(-1);
                    chainLength++;
                    matchStreak++;
                    failCount = 0;
                    comboCount = chainLength;
                    if (chainLength > maxChain) {
                        maxChain = chainLength;
                    }
                    matchCounts[runLength - 3]++;
                    // Base points 30, 60 or 70 for a run of 3, 4 or more, multiplied by the chain;
                    // for example, a run of four as the second chained match scores 60 * 2 = 120.
                    score += (runLength == 3 ? 30 : runLength == 4 ? 60 : 70) * chainLength;
                    hudSprite.reset(0, 0, 1);
                    idleTicks = 0;
                    int forwardMatch = 1;
                    // Same-kind tokens next to the match go to state 2. From the first other token
                    // outward, non-waiting tokens go to state 14, which `findClearTargets` looks
                    // for as gap borders.
                    for (int idx = selectedTile + 1; idx < tiles.size(); idx++) {
                        tempTile = (MovingToken) tiles.elementAt(idx);
                        if (selectedKind == tempTile.kind && tempTile.state != 9 && forwardMatch != 0) {
                            tempTile.setState(2);
                        } else if (tempTile.state != 9) {
                            tempTile.setState(14);
                            forwardMatch = 0;
                        }
                        tempTile.update();
                    }
                    int backMatch = 1;
                    for (int idx = selectedTile - 1; idx >= 0; idx--) {
                        tempTile = (MovingToken) tiles.elementAt(idx);
                        if (selectedKind == tempTile.kind && tempTile.state != 9 && backMatch != 0) {
                            tempTile.setState(2);
                        } else if (tempTile.state != 9) {
                            tempTile.setState(14);
                            backMatch = 0;
                        }
                        tempTile.update();
                    }
                    ((MovingToken) tiles.elementAt(selectedTile)).setState(2);
                    ((MovingToken) tiles.elementAt(selectedTile)).update();
                } else {
                    // A miss resets the chain and counts a failure only when it came from a direct
                    // insert; a miss after a slide just suppresses this check's spawn.
                    if (!blocked) {
                        chainLength = 0;
                        failCount++;
                        matchStreak = 0;
                    } else {
                        noSpawn = true;
                    }
                    for (int idx = tiles.size() - 1; idx >= 0; idx--) {
                        tempTile = (MovingToken) tiles.elementAt(idx);
                        if (tempTile.state == 9) {
                            break;
                        }
                        tempTile.setState(1);
                        tempTile.update();
                    }
                    stage.canFire = true;
                }
            }
            if (!noSpawn) {
                // The first true test wins, so failCount 20 spawns type 4 rather than 5. With
                // chainLength 1, matchStreak 12 gives type 0; a chain above 1 gives type 3 or type
                // 1 depending on frame parity.
                if (failCount > 0 && failCount % 4 == 0) {
                    effects.addElement(new Enemy(pathPoints[currentPos][0], pathPoints[currentPos][1], 4));
                } else if (failCount > 0 && failCount % 5 == 0) {
                    effects.addElement(new Enemy(pathPoints[currentPos][0], pathPoints[currentPos][1], 5));
                } else if (matchStreak > 0 && matchStreak % 4 == 0 && chainLength <= 1) {
                    effects.addElement(new Enemy(pathPoints[currentPos][0], pathPoints[currentPos][1], 0));
                } else if (matchStreak > 0 && matchStreak % 5 == 0 && chainLength <= 1) {
                    effects.addElement(new Enemy(pathPoints[currentPos][0], pathPoints[currentPos][1], 2));
                } else if (chainLength > 1 && GameCanvas.frameCounter % 2 == 0 || matchStreak > 0 && matchStreak % 6 == 0 && chainLength <= 1) {
                    effects.addElement(new Enemy(pathPoints[currentPos][0], pathPoints[currentPos][1], 3));
                } else if (chainLength > 1 && GameCanvas.frameCounter % 2 != 0 || matchStreak > 0 && matchStreak % 7 == 0 && chainLength <= 1) {
                    effects.addElement(new Enemy(pathPoints[currentPos][0], pathPoints[currentPos][1], 1));
                }
            }
            if (noSpawn) {
                noSpawn = false;
            }
            if (blocked) {
                blocked = false;
            }
        } else {
            // Normal movement: tokens update from the end downward, and a waiting token starts
            // once the token after it no longer overlaps it.
            idleTicks++;
            for (int idx = tiles.size() - 1; idx >= 0; idx--) {
                tempTile = (MovingToken) tiles.elementAt(idx);
                nextTile = idx == tiles.size() - 1 ? null : (MovingToken) tiles.elementAt(idx + 1);
                prevTile = idx == 0 ? null : (MovingToken) tiles.elementAt(idx - 1);
                tempTile.update();
                if (tempTile.state == 9 && !nextTile.collidesWith(tempTile)) {
                    tempTile.setState(1);
                }
            }
        }
        // Tokens are drawn in vector order, so later elements paint over earlier ones where they
        // overlap.
        for (int idx = 0; idx < tiles.size(); idx++) {
            ((MovingToken) tiles.elementAt(idx)).draw(graphics);
        }
    }

    private static void drawHud(Graphics graphics) {
        // Draws the level frame and the two corner frames, then the score centred at (31, 22).
        hudSprite.paintFrame(graphics, levelFrames[levelIndex], GameLayout.spritePositions[levelIndex][0], GameLayout.spritePositions[levelIndex][1], 0);
        hudSprite.paintFrame(graphics, 17, 1, 1, 0);
        hudSprite.paintFrame(graphics, 16, GameLayout.width - 58 - 1, 1, 0);
        TextRenderer.setStyle(0);
        TextRenderer.drawText(graphics, Integer.toString(score), 31, 22, Graphics.VCENTER | Graphics.HCENTER);
        // While the reset animation plays, the combo text "X" followed by `comboCount` is drawn
        // over it at (324, 22).
        if (!hudSprite.finished) {
            hudSprite.update();
            hudSprite.paint(graphics, 324, 22);
            TextRenderer.drawText(graphics, new StringBuffer().append("X").append(Integer.toString(comboCount)).toString(), 324, 22, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    /**
     * Each effect falls and is drawn. An effect that touches the shooter applies its type and is
     * removed; an effect more than 20 below the screen is removed as well.
     */
    private static void updateEffects(Graphics graphics) {
        for (int i = 0; i < effects.size(); i++) {
            Enemy effect;
            (effect = (Enemy) effects.elementAt(i)).fall();
            effect.draw(graphics);
            if (effect.collidesWith(stage)) {
                switch (effect.type) {
                    // In `stage.timers`, -1 means inactive and any other value is the
                    // `stateCounter` at which the effect started. Type 0 sets the bonus to -2 when
                    // neither timer 4 nor timer 1 is running. If timer 4 is running it cancels
                    // that timer and sets the bonus to 1; if only timer 1 is running it cancels
                    // it, sets -1 and starts its own timer.
                    case 0:
                        if (stage.timers[4] == -1 && stage.timers[1] == -1) {
                            MovingToken.speedBonus = -2;
                            stage.timers[effect.type] = GameCanvas.stateCounter;
                            break;
                        }
                        if (stage.timers[4] != -1) {
                            MovingToken.speedBonus = 1;
                            stage.timers[4] = -1;
                            break;
                        }
                        if (stage.timers[1] != -1) {
                            MovingToken.speedBonus = -1;
                            stage.timers[1] = -1;
                            stage.timers[effect.type] = GameCanvas.stateCounter;
                            break;
                        }
                        break;
                    case 1:
                        // Type 1 sets the bonus to 0, starts its own timer and cancels timers 4
                        // and 0.
                        MovingToken.speedBonus = 0;
                        stage.timers[effect.type] = GameCanvas.stateCounter;
                        if (stage.timers[4] != -1) {
                            stage.timers[4] = -1;
                        }
                        if (stage.timers[0] != -1) {
                            stage.timers[0] = -1;
                        }
                        break;
                    case 2:
                        // Types 2 and 3 change the kind of the queued shooter token, or of the
                        // current one when nothing is queued, to 5 or 4; kind 4 is the one
                        // `updateTiles` treats as clearing neighbours.
                        if (stage.nextToken != null) {
                            stage.nextToken.kind = 5;
                        } else {
                            stage.token.kind = 5;
                        }
                        break;
                    case 3:
                        if (stage.nextToken != null) {
                            stage.nextToken.kind = 4;
                        } else {
                            stage.token.kind = 4;
                        }
                        break;
                    case 4:
                        // Type 4 sets the bonus to 3 and starts its timer only when timers 0 and 1
                        // are both idle; otherwise it restores the bonus to 1 and cancels both
                        // timers.
                        if (stage.timers[0] == -1 && stage.timers[1] == -1) {
                            MovingToken.speedBonus = 3;
                            stage.timers[effect.type] = GameCanvas.stateCounter;
                            break;
                        }
                        MovingToken.speedBonus = 1;
                        if (stage.timers[0] != -1) {
                            stage.timers[0] = -1;
                        }
                        if (stage.timers[1] != -1) {
                            stage.timers[1] = -1;
                        }
                        break;
                    case 5:
                        stage.timers[effect.type] = GameCanvas.stateCounter;
                        break;
                }
                effects.removeElementAt(i);
                i--;
            }
            if (effect.posY > GameLayout.height + 20) {
                effects.removeElementAt(i);
                i--;
            }
        }
    }

    private static void drawShooter(Graphics graphics) {
        stage.paint(graphics);
    }

    /**
     * Places a fired token into the queue. It looks for a moving token, at least two token widths
     * along the path, that the fired token touches, starting from the end of the queue. When
     * nothing qualifies, nothing changes and it returns false.
     */
    public static boolean tryInsertTile(MovingToken token) {
        int idx = tiles.size() - 1;
        while (idx >= 0) {
            tempTile = (MovingToken) tiles.elementAt(idx);
            MovingToken prev = idx > 0 ? (MovingToken) tiles.elementAt(idx - 1) : null;
            MovingToken next = idx < tiles.size() - 1 ? (MovingToken) tiles.elementAt(idx + 1) : null;
            if (tempTile.state != 1 || tempTile.pathIndex < (MovingToken.collisionX << 1) || !tempTile.collidesWith(token)) {
                idx--;
                continue;
            }
            MovingToken.snapToPath(token, tempTile, prev, next);
            int found = 0;
            // Tokens at or beyond the new path index go to state 11 and moving tokens behind it go
            // to state 12. The first lower index found from the end, plus one, becomes the
            // insertion point, or 0 when every token is ahead.
            for (int j = tiles.size() - 1; j >= 0; j--) {
                MovingToken other;
                if ((other = (MovingToken) tiles.elementAt(j)).pathIndex >= token.pathIndex) {
                    other.setState(11);
                } else {
                    if (found == 0) {
                        selectedTile = j + 1;
                        found = 1;
                    }
                    if (other.state == 1) {
                        other.setState(12);
                    }
                }
            }
            if (found == 0) {
                selectedTile = 0;
            }
            token.setState(10);
            tiles.insertElementAt(token, selectedTile);
            currentPos = token.pathIndex;
            stage.token = null;
            // Clears the shooter's token and creates a new one only when no next token is queued.
            if (stage.nextToken == null) {
                stage.token = stage.createToken();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the kind of the longer same-kind run touching `selectedTile`, with ties going to the
     * later side, and -1 on a side with no neighbour. For example, later kinds 2,2,1 and an
     * earlier kind 3 give runs of 2 and 1, so it returns 2.
     */
    public static byte pickNeighborKind() {
        byte nextKind = (byte) (selectedTile + 1 < tiles.size() ? ((MovingToken) tiles.elementAt(selectedTile + 1)).kind : -1);
        byte prevKind = (byte) (selectedTile - 1 >= 0 ? ((MovingToken) tiles.elementAt(selectedTile - 1)).kind : -1);
        int nextRun = 0;
        for (int idx = selectedTile + 1; idx < tiles.size() && nextKind == ((MovingToken) tiles.elementAt(idx)).kind; idx++) {
            nextRun++;
        }
        int prevRun = 0;
        for (int idx = selectedTile - 1; idx >= 0 && prevKind == ((MovingToken) tiles.elementAt(idx)).kind; idx--) {
            prevRun++;
        }
        if (prevRun > nextRun) {
            return prevKind;
        }
        return nextKind;
    }

    /**
     * Sets up the carousel on its first frame. A confirmed choice follows `pauseItems`, and the
     * back key always resumes play.
     */
    private static void drawPauseMenu(Graphics graphics) {
        if (stateChanged) {
            ItemCarousel.setup(pauseItems, 0, 69);
            stateChanged = false;
        }
        if (ItemCarousel.update(graphics)) {
            switch (ItemCarousel.selected) {
                case 0:
                    setState(2);
                    break;
                case 1:
                    GameCanvas.changeScene(29);
                    break;
                case 2:
                    exitRequested = true;
                    GameCanvas.changeScene(11);
                    break;
                case 3:
                    setState(7);
                    break;
                case 4:
                    setState(8);
                    break;
            }
        }
        if (GameCanvas.isKeyPressed(262144)) {
            setState(2);
        }
        GameCanvas.drawArrowButtons(graphics, 0, 1);
    }

    /**
     * Confirm goes to scene 31 and decline returns to the pause menu. The back key sets carousel
     * state 3, and once the carousel reports done the pause menu is shown again.
     */
    private static void drawMainMenuQuestion(Graphics graphics) {
        if (stateChanged) {
            ItemCarousel.setup(yesNoItems, 0, -1);
            stateChanged = false;
        }
        if (ItemCarousel.update(graphics)) {
            switch (ItemCarousel.selected) {
                case 0:
                    GameCanvas.changeScene(31);
                    break;
                case 1:
                    setState(3);
                    break;
            }
        }
        TextRenderer.setStyle(1);
        // The question text is wrapped into the space above the carousel, whose height is centred
        // on `centerY`.
        TextRenderer.drawWrappedText(graphics, GameCanvas.texts[70], 5, 0, GameLayout.width - 10, GameLayout.centerY - (ItemCarousel.totalHeight >> 1), Graphics.HCENTER);
        if (GameCanvas.isKeyPressed(262144)) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            setState(3);
        }
        GameCanvas.drawArrowButtons(graphics, 0, 1);
    }

    private static void drawExitQuestion(Graphics graphics) {
        if (stateChanged) {
            ItemCarousel.setup(yesNoItems, 0, -1);
            stateChanged = false;
        }
        if (ItemCarousel.update(graphics)) {
            switch (ItemCarousel.selected) {
                case 0:
                    // Confirm changes to scene -1; decline or back returns to the pause menu.
                    GameCanvas.changeScene(-1);
                    break;
                case 1:
                    setState(3);
                    break;
            }
        }
        TextRenderer.setStyle(1);
        TextRenderer.drawWrappedText(graphics, GameCanvas.texts[71], 5, 0, GameLayout.width - 10, GameLayout.centerY - (ItemCarousel.totalHeight >> 1), Graphics.HCENTER);
        if (GameCanvas.isKeyPressed(262144)) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            setState(3);
        }
        GameCanvas.drawArrowButtons(graphics, 0, 1);
    }

    private static void drawRetryQuestion(Graphics graphics) {
        if (stateChanged) {
            ItemCarousel.setup(yesNoItems, 0, -1);
            stateChanged = false;
        }
        // Confirm rebuilds the tokens from the path already in memory, clears every effect timer,
        // counter and flag, restores the speed bonus to 1 and returns to the intro state. Decline
        // leaves according to `gameMode`, and back leads to scene 29.
        if (ItemCarousel.update(graphics)) {
            switch (ItemCarousel.selected) {
                case 0:
                    buildTiles();
                    for (int index = 0; index < stage.timers.length; index++) {
                        stage.timers[index] = -1;
                    }
                    matchStreak = 0;
                    failCount = 0;
                    MovingToken.speedBonus = 1;
                    matchCounts = new int[3];
                    maxChain = 0;
                    chainLength = 0;
                    comboCount = 0;
                    score = 0;
                    settling = false;
                    sliding = false;
                    pathDone = false;
                    effects = new Vector();
                    setState(0);
                    break;
                case 1:
                    if (gameMode == 0) {
                        GameCanvas.changeScene(31);
                    } else {
                        GameCanvas.changeScene(29);
                    }
                    break;
            }
        }
        TextRenderer.setStyle(1);
        TextRenderer.drawWrappedText(graphics, GameCanvas.texts[72], 5, 0, GameLayout.width - 10, GameLayout.centerY - (ItemCarousel.totalHeight >> 1), Graphics.HCENTER);
        if (GameCanvas.isKeyPressed(262144)) {
            ItemCarousel.state = 3;
        }
        if (ItemCarousel.done) {
            GameCanvas.changeScene(29);
        }
        GameCanvas.drawArrowButtons(graphics, 0, 1);
    }
    /**
     * Shooter scene created by `loadGame`. Its `token`, `nextToken`, `timers` and `canFire` are
     * read and changed throughout play.
     */
    public static GameScene stage;
    public static SpriteAnimation panelSprite;
    public static SpriteAnimation bannerSprite;
    /**
     * Current screen chosen by `render`; change it only through `setState` so that `stateChanged`
     * and `dirty` are set with it.
     */
    public static int state;
    public static boolean stateChanged;
    public static SpriteAnimation finaleSprite;
    /**
     * Checked in play state 2 to open the retry question, and set back to false by a retry.
     */
    public static boolean pathDone;
    /**
     * Number of rows `parsePath` has filled so far.
     */
    public static int pathCount;
    /**
     * Value drawn after "X" on the HUD; it copies `chainLength` when a match scores.
     */
    public static int comboCount;
    /**
     * Consecutive scoring checks, used as the score multiplier. A normal match adds one, a kind-4
     * clear sets it to 1 and a direct miss sets it to 0.
     */
    public static int chainLength;
    public static int score;
    public static int maxChain;
    /**
     * Falling effect objects that `updateTiles` spawns and `updateEffects` moves and removes.
     */
    public static Vector effects;
    /**
     * Indexed by run length minus 3, so entries 0, 1 and 2 count runs of 3, 4 and 5; the results
     * screen shows the first two.
     */
    public static int[] matchCounts = new int[3];
    /**
     * Scoring checks in a row; it is set back to 0 by a direct miss and decides which effect
     * spawns.
     */
    public static int matchStreak = 0;
    /**
     * Misses since the last scoring check; multiples of 4 or 5 spawn effect types 4 or 5.
     */
    public static int failCount = 0;

}
