/*
 * Vertical menu list drawn on a panel that slides open and shut. setup stores the text indexes,
 * the starting selection and the title, and computes the scroll geometry; update is then called
 * once per frame and runs a small state machine. State 0 slides the panel open, state 1 handles
 * the forward, back and confirm keys and scrolls a window of at most visibleCount rows, and states
 * 2 and 3 slide the panel shut. update returns true only when the closing slide ends in state 2;
 * state 3 sets done instead. In scene 16 saved slot names replace text entries, and in scene 30 a
 * hard lock keeps the last item out of key navigation.
 */
import javax.microedition.lcdui.Graphics;

public final class ItemCarousel {
    public static int totalSpan;
    /**
     * Row pitch, fixed at class load from the first text row height.
     */
    public static final int itemSpacing = TextRenderer.rowHeights[0];
    /**
     * Index into itemIndexes, not a text index.
     */
    public static int selected;
    public static int baseScrollY;
    public static int maxScroll;
    public static int lastVisible;
    public static int totalHeight;
    public static int visibleCount;
    public static int[] itemIndexes;
    public static int titleText;
    public static boolean scrollable;
    /**
     * firstVisible and lastVisible bound the drawn rows, both inclusive.
     */
    public static int firstVisible;
    /**
     * Y of item 0; item i is drawn at scrollY + itemSpacing * i, so scrolling down lowers this by
     * one row pitch per step.
     */
    public static int scrollY;
    public static boolean moved;
    public static int visibleItems;
    public static int state;
    /**
     * Half of the selected label width plus 6 pixels, so the two arrow frames sit just outside the
     * label.
     */
    public static int itemHalfWidth;

    public static int spacing;
    public static boolean done;

    static {
        // Padding above and below the rows, counted twice in totalSpan.
        spacing = 10;
        // Most rows shown at once; longer lists scroll.
        visibleCount = 6;
    }

    public static void activate() {
        GameCanvas.loadImage(2);
    }

    /**
     * Example with 9 entries: scrollable is true, visibleItems is 6 and maxScroll is 3; with 4
     * entries all 4 are shown and maxScroll is 0. initialSelection must be a valid index into
     * indexes.
     */
    public static void setup(int[] indexes, int initialSelection, int title) {
        itemIndexes = indexes;
        selected = initialSelection;
        state = 0;
        scrollable = visibleCount < itemIndexes.length;
        visibleItems = visibleCount < itemIndexes.length ? visibleCount : itemIndexes.length;
        firstVisible = 0;
        lastVisible = visibleItems - 1;
        // Example with a row pitch of 20: 6 * 20 + 2 * 10 = 140.
        totalSpan = visibleItems * itemSpacing + (spacing << 1);
        // Panel height also adds twice the height of number rectangle 14.
        totalHeight = totalSpan + (SpriteData.numberRects[14][3] << 1);
        titleText = title;
        // Centres the rows in the span; with centerY 160 and totalSpan 140 this gives 160 - 70 +
        // 10 = 100.
        scrollY = GameLayout.centerY - (totalSpan >> 1) + spacing;
        baseScrollY = scrollY;
        maxScroll = visibleCount < itemIndexes.length ? itemIndexes.length - visibleCount : 0;
        if (GameCanvas.currentScene == 16 && GameCanvas.slotHasName[selected] == 1) {
            itemHalfWidth = TextRenderer.textWidth(GameCanvas.slotNames[selected]) + 6 >> 1;
        } else {
            itemHalfWidth = TextRenderer.textWidth(GameCanvas.texts[itemIndexes[selected]]) + 6 >> 1;
        }
        done = false;
    }

    public static boolean update(Graphics g) {
        switch (state) {
            case 0: {
                drawBackground(g);
                // The state changes only once slideUp reports the panel fully open.
                if (GameCanvas.slideUp(g, totalHeight)) {
                    state = 1;
                }
                // A 168-pixel-wide clip whose height follows panelOffset, so rows appear only
                // inside the part of the panel already opened.
                g.setClip(GameLayout.centerX - 84, GameLayout.centerY - (GameCanvas.panelOffset >> 1), 168, GameCanvas.panelOffset);
                drawItems(g);
                g.setClip(0, 0, GameLayout.width, GameLayout.height);
                return false;
            }
            case 2:
            case 3: {
                drawBackground(g);
                if (GameCanvas.slideDown(g, totalHeight)) {
                    // The caller learns of the close only in state 2; state 3 keeps returning
                    // false and signals through done.
                    if (state == 2) {
                        return true;
                    }
                    done = true;
                }
                g.setClip(GameLayout.centerX - 84, GameLayout.centerY - (GameCanvas.panelOffset >> 1), 168, GameCanvas.panelOffset);
                drawItems(g);
                g.setClip(0, 0, GameLayout.width, GameLayout.height);
                return false;
            }
            case 1: {
                drawBackground(g);
                if (moved) {
                    moved = false;
                }
                GameCanvas.drawScrollPanel(g, totalHeight);
                drawItems(g);
                // Key mask 8448 moves the selection forward and wraps to 0; with the hard lock in
                // scene 30 the last entry is skipped.
                if (GameCanvas.isKeyPressed(8448)) {
                    if (GameCanvas.currentScene == 30 && GameCanvas.isHardLocked(GameLogic.levelIndex)) {
                        selected = selected < itemIndexes.length - 2 ? selected + 1 : 0;
                    } else {
                        selected = selected < itemIndexes.length - 1 ? selected + 1 : 0;
                    }
                    if (scrollable) {
                        // Wrapping to the top resets the window; otherwise the window moves one
                        // row only when the selection passes its bottom. Example: with 6 rows,
                        // going from 5 to 6 gives lastVisible 6 and firstVisible 1.
                        if (selected == 0) {
                            firstVisible = 0;
                            lastVisible = visibleItems - 1;
                            scrollY = baseScrollY;
                        } else if (selected > lastVisible) {
                            lastVisible = selected;
                            firstVisible = lastVisible - visibleItems + 1;
                            scrollY -= itemSpacing;
                        }
                    }
                    // The label width is measured again, because the arrows are placed from it.
                    if (GameCanvas.currentScene == 16 && GameCanvas.slotHasName[selected] == 1) {
                        itemHalfWidth = TextRenderer.textWidth(GameCanvas.slotNames[selected]) + 6 >> 1;
                    } else {
                        itemHalfWidth = TextRenderer.textWidth(GameCanvas.texts[itemIndexes[selected]]) + 6 >> 1;
                    }
                    moved = true;
                } else if (GameCanvas.isKeyPressed(4100)) {
                    if (GameCanvas.currentScene == 30 && GameCanvas.isHardLocked(GameLogic.levelIndex)) {
                        selected = selected > 0 ? selected - 1 : itemIndexes.length - 2;
                    } else {
                        selected = selected > 0 ? selected - 1 : itemIndexes.length - 1;
                    }
                    if (scrollable) {
                        // Jumping to the last entry shows the bottom window; with 9 entries
                        // lastVisible is 8, firstVisible is 3 and scrollY is baseScrollY minus 3
                        // rows.
                        if (selected == itemIndexes.length - 1) {
                            lastVisible = itemIndexes.length - 1;
                            firstVisible = lastVisible - visibleItems + 1;
                            scrollY = baseScrollY - maxScroll * itemSpacing;
                        } else if (selected < firstVisible) {
                            firstVisible = selected;
                            lastVisible = firstVisible + visibleItems - 1;
                            scrollY += itemSpacing;
                        }
                    }
                    if (GameCanvas.currentScene == 16 && GameCanvas.slotHasName[selected] == 1) {
                        itemHalfWidth = TextRenderer.textWidth(GameCanvas.slotNames[selected]) + 6 >> 1;
                    } else {
                        itemHalfWidth = TextRenderer.textWidth(GameCanvas.texts[itemIndexes[selected]]) + 6 >> 1;
                    }
                    moved = true;
                } else if (GameCanvas.isKeyPressed(196640)) {
                    state = 2;
                }
                if (GameCanvas.dirty) {
                    GameCanvas.dirty = false;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Background choice: scene 20 in logic state 7 or 8 uses the tiled background, scene 30, scene
     * 20 or a pending exit uses the logo background, and anything else uses the box sprite with
     * the animated box.
     */
    private static void drawBackground(Graphics g) {
        switch (state) {
            case 0: {
                if (GameCanvas.currentScene == 20 && (GameLogic.state == 7 || GameLogic.state == 8)) {
                    GameCanvas.drawTiledBackground(g);
                } else if (GameCanvas.currentScene == 30 || GameCanvas.currentScene == 20 || GameLogic.exitRequested) {
                    GameCanvas.drawLogoBackground(g);
                } else {
                    GameCanvas.drawBoxSprite(g);
                    GameCanvas.drawAnimatedBox(g);
                }
            }
            // the opening state also draws everything the scrolling state draws
            case 1: {
                if (GameCanvas.currentScene == 20 && (GameLogic.state == 7 || GameLogic.state == 8)) {
                    GameCanvas.drawTiledBackground(g);
                } else if (GameCanvas.currentScene == 30 || GameCanvas.currentScene == 20 || GameLogic.exitRequested) {
                    GameCanvas.drawLogoBackground(g);
                } else {
                    if (GameCanvas.dirty) {
                        GameCanvas.drawBoxSprite(g);
                    }
                    GameCanvas.drawAnimatedBox(g);
                }
                break;
            }
            case 2:
            case 3:
                break;
            default:
                return;
        }
        // This draw runs for states 0 to 3, including 2 and 3, which draw nothing in the switch;
        // any other state returned above.
        if (GameCanvas.currentScene == 20 && (GameLogic.state == 7 || GameLogic.state == 8)) {
            GameCanvas.drawTiledBackground(g);
        } else if (GameCanvas.currentScene == 30 || GameCanvas.currentScene == 20 || GameLogic.exitRequested) {
            GameCanvas.drawLogoBackground(g);
        } else {
            GameCanvas.drawBoxSprite(g);
            GameCanvas.drawAnimatedBox(g);
        }
    }

    private static void drawItems(Graphics g) {
        // A title of -1 means no title; otherwise it is drawn at y 7 in style 1.
        if (titleText != -1) {
            TextRenderer.setStyle(1);
            TextRenderer.drawText(g, GameCanvas.texts[titleText], GameLayout.centerX, 7, Graphics.TOP | Graphics.HCENTER);
        }

        int itemY = scrollY;
        for (int i = firstVisible; i <= lastVisible; i++) {
            // Only the selected row is drawn in style 1.
            TextRenderer.setStyle(i == selected ? 1 : 0);
            if (GameCanvas.currentScene == 16 && GameCanvas.slotHasName[i] == 1) {
                TextRenderer.drawText(g, GameCanvas.slotNames[i], GameLayout.centerX, itemY + itemSpacing * i, Graphics.TOP | Graphics.HCENTER);
            } else {
                TextRenderer.drawText(g, GameCanvas.texts[itemIndexes[i]], GameLayout.centerX, itemY + itemSpacing * i, Graphics.TOP | Graphics.HCENTER);
            }
            if (i == selected) {
                // Frame 10 is painted on both sides of the label, and the left one is shifted by
                // the width of number rectangle 13.
                GameCanvas.spriteSheet.paintFrame(g, 10, GameLayout.centerX + itemHalfWidth, itemY + itemSpacing * i, 0);
                GameCanvas.spriteSheet.paintFrame(g, 10, GameLayout.centerX - itemHalfWidth - SpriteData.numberRects[13][2], itemY + itemSpacing * i, 0);
            }
            // With the hard lock in scene 30 the last row gets frame 14, 14 pixels right of its
            // text and half a row lower.
            if (GameCanvas.currentScene == 30 && GameCanvas.isHardLocked(GameLogic.levelIndex) && i == itemIndexes.length - 1) {
                int starX = GameLayout.centerX
                        + (TextRenderer.textWidth(GameCanvas.texts[itemIndexes[i]]) >> 1)
                        + 14;
                GameCanvas.spriteSheet.paintFrame(g, 14, starX, itemY + itemSpacing * i + (itemSpacing >> 1), 0);
            }
        }
    }
}
