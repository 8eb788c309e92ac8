import javax.microedition.lcdui.Graphics;

public final class ItemCarousel {
    public static int totalSpan;
    public static final int itemSpacing = TextRenderer.glyphWidths[0];
    public static int selected;
    public static int baseScrollX;
    public static int maxScroll;
    public static int lastVisible;
    public static int totalWidth;
    public static int visibleCount;
    public static int[] itemIndexes;
    public static int iconIndex;
    public static boolean scrollable;
    public static int firstVisible;
    public static int scrollX;
    public static boolean moved;
    public static int visibleItems;
    public static int state;
    public static int itemHalfWidth;

    public static int spacing;
    public static boolean done;

    static {
        spacing = 10;
        visibleCount = 6;
    }

    public static void activate() {
        GameCanvas.loadImage(2);
    }

    public static void setup(int[] indexes, int initialSelection, int icon) {
        itemIndexes = indexes;
        selected = initialSelection;
        state = 0;
        scrollable = visibleCount < itemIndexes.length;
        visibleItems = visibleCount < itemIndexes.length ? visibleCount : itemIndexes.length;
        firstVisible = 0;
        lastVisible = visibleItems - 1;
        totalSpan = visibleItems * itemSpacing + 0 * (visibleItems - 1) + (spacing << 1);
        totalWidth = totalSpan + (SpriteData.numberRects[14][3] << 1);
        iconIndex = icon;
        scrollX = GameLayout.centerY - (totalSpan >> 1) + spacing;
        baseScrollX = scrollX;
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
                drawHud(g);
                if (GameCanvas.slideUp(g, totalWidth)) {
                    state = 1;
                }
                g.setClip(GameLayout.centerX - 84, GameLayout.centerY - (GameCanvas.panelOffset >> 1), 168, GameCanvas.panelOffset);
                drawItems(g);
                g.setClip(0, 0, GameLayout.width, GameLayout.height);
                return false;
            }
            case 2:
            case 3: {
                drawHud(g);
                if (GameCanvas.slideDown(g, totalWidth)) {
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
                drawHud(g);
                if (moved) {
                    moved = false;
                }
                GameCanvas.drawScrollPanel(g, totalWidth);
                drawItems(g);
                if (GameCanvas.isKeyPressed(8448)) {
                    if (GameCanvas.currentScene == 30 && (GameCanvas.currentScene != 30 || GameCanvas.isLevelUnlocked(GameLogic.levelIndex))) {
                        selected = selected < itemIndexes.length - 2 ? selected + 1 : 0;
                    } else {
                        selected = selected < itemIndexes.length - 1 ? selected + 1 : 0;
                    }
                    if (scrollable) {
                        if (selected == 0) {
                            firstVisible = 0;
                            lastVisible = visibleItems - 1;
                            scrollX = baseScrollX;
                        } else if (selected > lastVisible) {
                            lastVisible = selected;
                            firstVisible = lastVisible - visibleItems + 1;
                            scrollX -= itemSpacing + 0;
                        }
                    }
                    if (GameCanvas.currentScene == 16 && GameCanvas.slotHasName[selected] == 1) {
                        itemHalfWidth = TextRenderer.textWidth(GameCanvas.slotNames[selected]) + 6 >> 1;
                    } else {
                        itemHalfWidth = TextRenderer.textWidth(GameCanvas.texts[itemIndexes[selected]]) + 6 >> 1;
                    }
                    moved = true;
                } else if (GameCanvas.isKeyPressed(4100)) {
                    if (GameCanvas.currentScene == 30 && (GameCanvas.currentScene != 30 || GameCanvas.isLevelUnlocked(GameLogic.levelIndex))) {
                        selected = selected > 0 ? selected - 1 : itemIndexes.length - 2;
                    } else {
                        selected = selected > 0 ? selected - 1 : itemIndexes.length - 1;
                    }
                    if (scrollable) {
                        if (selected == itemIndexes.length - 1) {
                            lastVisible = itemIndexes.length - 1;
                            firstVisible = lastVisible - visibleItems + 1;
                            scrollX = baseScrollX - maxScroll * (itemSpacing + 0);
                        } else if (selected < firstVisible) {
                            firstVisible = selected;
                            lastVisible = firstVisible + visibleItems - 1;
                            scrollX += itemSpacing + 0;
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

    private static void drawHud(Graphics g) {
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
        if (iconIndex != -1) {
            TextRenderer.setStyle(1);
            TextRenderer.drawText(g, GameCanvas.texts[iconIndex], GameLayout.centerX, 7, 17);
        }

        int itemY = scrollX;
        for (int i = firstVisible; i <= lastVisible; i++) {
            TextRenderer.setStyle(i == selected ? 1 : 0);
            if (GameCanvas.currentScene == 16 && GameCanvas.slotHasName[i] == 1) {
                TextRenderer.drawText(g, GameCanvas.slotNames[i], GameLayout.centerX, itemY + (itemSpacing + 0) * i, 17);
            } else {
                TextRenderer.drawText(g, GameCanvas.texts[itemIndexes[i]], GameLayout.centerX, itemY + (itemSpacing + 0) * i, 17);
            }
            if (i == selected) {
                GameCanvas.spriteSheet.paintFrame(g, 10, GameLayout.centerX + itemHalfWidth, itemY + (itemSpacing + 0) * i, 0);
                GameCanvas.spriteSheet.paintFrame(g, 10, GameLayout.centerX - itemHalfWidth - SpriteData.numberRects[13][2], itemY + (itemSpacing + 0) * i, 0);
            }
            if (GameCanvas.currentScene == 30 && GameCanvas.isLevelUnlocked(GameLogic.levelIndex) && i == itemIndexes.length - 1) {
                int starX = GameLayout.centerX
                        + (TextRenderer.textWidth(GameCanvas.texts[itemIndexes[i]]) >> 1)
                        + 14;
                GameCanvas.spriteSheet.paintFrame(g, 14, starX, itemY + (itemSpacing + 0) * i + (itemSpacing >> 1), 0);
            }
        }
    }
}
