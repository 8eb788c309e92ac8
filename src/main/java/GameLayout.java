/**
 * Holds screen-wide layout metrics as static fields that initLayout fills from the canvas size,
 * the first number rectangle and font measurements. Other classes read these fields directly, so
 * initLayout must run once the canvas has its size and the text font is ready. The two coordinate
 * tables are fixed constants and are not touched here.
 */
public final class GameLayout {
    public static final int[][] mapPositions = {{127, 28}, {127, 88}, {117, 138}, {197, 238}, {197, 288}, {207, 336}};

    public static int width;
    public static int height;
    public static int centerX;
    public static int centerY;
    public static int quarterWidth;
    public static int slotWidth;
    public static int iconWidth;
    public static int iconHeight;
    public static int margin;
    public static int rowGap;
    public static int rowHeight;
    public static int digitWidth;
    public static int dotWidth;
    public static int timerWidth;

    public static final short[][] spritePositions = {{313, 100}, {319, 65}, {34, 80}, {230, 36}, {185, 40}, {310, 68}};

    public static void initLayout() {
        width = loopQuestMidlet.myGame.getWidth();
        height = loopQuestMidlet.myGame.getHeight();
        centerX = width >> 1;
        centerY = height >> 1;
        quarterWidth = width >> 2;
        // Same value as quarterWidth; each is derived separately from width.
        slotWidth = width >> 2;
        iconWidth = SpriteData.numberRects[0][2];
        iconHeight = SpriteData.numberRects[0][3];
        margin = 10;
        rowGap = 15;
        rowHeight = 36;
        digitWidth = TextRenderer.textWidth("0");
        dotWidth = TextRenderer.textWidth(".");
        // Room for seven digit glyphs and two dot glyphs in the current font.
        timerWidth = digitWidth * 7 + dotWidth * 2;
    }
}
