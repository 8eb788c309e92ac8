/*
 * Checks the records screen by painting it into a Graphics that keeps only the strings drawn, then
 * comparing them in order. For each difficulty of a level, the screen shows the slot name and the
 * score of the highest best score across slots, or dashes when no slot has one. RIGHT turns to the
 * next level and SOFT_RIGHT leaves for scene 6.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RecordsTest {
    /** Keeps the strings a paint draws; draws nothing else. */
    static class Texts extends Graphics {
        final List<String> drawn = new Vector<>();
        /**
         * Only drawString records anything; the other overrides draw nothing, and the clip getters
         * report an empty clip.
         */
        public void drawString(String s, int x, int y, int anchor) { drawn.add(s); }
        public void drawRegion(Image i, int a, int b, int c, int d, int e, int f, int g, int h) { }
        public void fillTriangle(int a, int b, int c, int d, int e, int f) { }
        public void fillRoundRect(int a, int b, int c, int d, int e, int f) { }
        public void drawRoundRect(int a, int b, int c, int d, int e, int f) { }
        public void setClip(int x, int y, int w, int h) { }
        public void setColor(int c) { }
        public void setFont(Font f) { }
        public int getClipX() { return 0; }
        public int getClipY() { return 0; }
        public int getClipWidth() { return 0; }
        public int getClipHeight() { return 0; }
    }

    /** Redraws the records screen into a Texts; retries if the game thread took the redraw. */
    private static List<String> screen() {
        for (int i = 0; i < 50; i++) {
            Texts g = new Texts();
            // dirty asks paint for a full redraw; a paint that draws one string or fewer is
            // treated as a taken redraw and retried.
            GameCanvas.dirty = true;
            loopQuestMidlet.myGame.paint(g);
            if (g.drawn.size() > 1) {
                return g.drawn;
            }
        }
        throw new AssertionError("the records screen did not draw");
    }

    @Test
    public void recordsShowTheBestSlotPerLevelAndDifficulty() {
        Phone.toMainMenu();
        GameCanvas.slotHasName[0] = 1;
        GameCanvas.slotNames[0] = "Ann";
        GameCanvas.slotHasName[2] = 1;
        GameCanvas.slotNames[2] = "Bob";
        // On level 0 Normal, slot 2's 700 beats slot 0's 300, so Bob is shown; Hard has only Ann's
        // 100, and Easy has no score.
        GameCanvas.bestScores[0][0][1] = 300;
        GameCanvas.bestScores[2][0][1] = 700;
        GameCanvas.bestScores[0][0][2] = 100;
        GameCanvas.bestScores[2][1][0] = 50;
        Phone.choose(3);
        Phone.scene(15);
        // Each difficulty draws its label, then a name and a score, or "-----" and "---" when no
        // slot has a score.
        assertEquals(Arrays.asList("Records", "Alexandria", "Easy", "-----", "---",
            "Normal", "Bob", "700", "Hard", "Ann", "100"), screen());
        // RIGHT moves to level 1, whose title is texts[50].
        Phone.press(Phone.RIGHT);
        assertEquals(Arrays.asList("Records", GameCanvas.texts[50], "Easy", "Bob", "50",
            "Normal", "-----", "---", "Hard", "-----", "---"), screen());
        Phone.press(Phone.SOFT_RIGHT);
        Phone.scene(6);
    }
}
