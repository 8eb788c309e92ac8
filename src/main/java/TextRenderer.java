/*
 * Draws text in a chosen system font and colour, keeping both settings in static state. Callers
 * pick a font with selectFont and a colour with setStyle, and every later textWidth, drawText and
 * drawWrappedText call uses them until they change. drawText turns a VCENTER anchor into TOP by
 * moving y up half the font height, because MIDP drawString does not accept VCENTER for text.
 * drawWrappedText breaks the text at spaces into lines that fit the box. It places the block
 * vertically by the anchor, then draws each line through drawText with a TOP anchor.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's text with the MIDP system fonts. Two fonts (0 plain, 1 bold, one size);
 * two styles (0 plain, 1 highlighted) that differ in colour only.
 */
public final class TextRenderer {
    /**
     * Index 0 is plain and 1 is bold, both the proportional face at medium size; fontIndex selects
     * among them, so it must stay 0 or 1.
     */
    private static final Font[] fonts = {
        Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
        Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM)
    };
    /**
     * Colour per style as 0xRRGGBB, indexed by setStyle's argument; a style outside 0 and 1
     * throws.
     */
    private static final int[] styleColors = {0x000000, 0x7A0000};

    public static int fontIndex;
    public static final int[] fontSizes = {fonts[0].getHeight(), fonts[1].getHeight()};
    public static final int[] fontSpacing = {3, 3};
    public static final int[] fontAscent = {fonts[0].getBaselinePosition(), fonts[1].getBaselinePosition()};
    /**
     * Descent is the part below the baseline: the full height minus the baseline position.
     */
    public static final int[] fontDescent = {fontSizes[0] - fontAscent[0], fontSizes[1] - fontAscent[1]};
    // the height of a row of each font, spacing included: menus step by it
    public static final int[] rowHeights = {fontSizes[0] + fontSpacing[0] * 2, fontSizes[1] + fontSpacing[1] * 2};

    /**
     * Current drawing colour, shared by all later drawText calls until setStyle changes it.
     */
    private static int color = styleColors[0];

    public static void selectFont(int index) {
        fontIndex = index;
    }

    public static void setStyle(int style) {
        color = styleColors[style];
    }

    public static int textWidth(String text) {
        return fonts[fontIndex].stringWidth(text);
    }

    public static void drawText(Graphics g, String text, int x, int y, int anchor) {
        // The anchor is rewritten to TOP and y moved up by half the font height; with a height of
        // 16, y goes up by 8, so the line's middle sits at the given y.
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= fontSizes[fontIndex] >> 1;
            anchor = anchor & ~Graphics.VCENTER | Graphics.TOP;
        }
        g.setFont(fonts[fontIndex]);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    // Word-wraps the text into the box (x, y, w, h) and places the lines in it as the anchor says
    public static void drawWrappedText(Graphics g, String text, int x, int y, int w, int h, int anchor) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            // A word joins the line only while line, space and word fit in w. Because the test
            // needs a non-empty line, a single word wider than w gets a line of its own rather
            // than pushing out an empty line.
            if (line.length() > 0 && textWidth(line + " " + word) > w) {
                lines.addElement(line);
                line = word;
            } else {
                line = line.length() > 0 ? line + " " + word : word;
            }
            // Skips the space; on the last word end is the text length, so start passes it and the
            // loop stops.
            start = end + 1;
        }
        // Adds the last line; empty text still yields one empty line.
        lines.addElement(line);
        // Rows here add the spacing once, unlike rowHeights, which adds it on both sides.
        int rowHeight = fontSizes[fontIndex] + fontSpacing[fontIndex];
        int top = y;
        // BOTTOM aligns the block's end with y + h, TOP keeps it at y, and anything else centres
        // it. With h 100, 3 lines and rows of 20, top is y + 20; a block taller than h starts
        // above y when centred.
        if ((anchor & Graphics.BOTTOM) != 0) {
            top = y + h - lines.size() * rowHeight;
        } else if ((anchor & Graphics.TOP) == 0) {
            top = y + (h - lines.size() * rowHeight) / 2;
        }
        int lineX = (anchor & Graphics.HCENTER) != 0 ? x + w / 2 : (anchor & Graphics.RIGHT) != 0 ? x + w : x;
        for (int i = 0; i < lines.size(); i++) {
            // Only the horizontal anchor bits are kept and TOP is forced, since top already holds
            // each row's top edge.
            drawText(g, (String) lines.elementAt(i), lineX, top + i * rowHeight, anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT) | Graphics.TOP);
        }
    }
}
