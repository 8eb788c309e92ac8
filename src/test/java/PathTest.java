import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;

/** Every shipped path, read by the running game's loader for each level. */
public class PathTest {
    @Test(timeout = 30000)
    public void eachPathGivesItsHeaderCountOfOneStepPointsInsideThePlayfield() throws IOException {
        Phone.start();
        for (int level = 0; level < GameLogic.pathFileNames.length; level++) {
            String file = GameLogic.pathFileNames[level];
            DataInputStream in = new DataInputStream(PathTest.class.getResourceAsStream(file));
            short[] words = new short[in.available() / 2];
            for (int i = 0; i < words.length; i++) {
                words[i] = in.readShort();
            }
            GameLogic.levelIndex = level;
            GameLogic.loadPath();
            short[][] points = GameLogic.pathPoints;
            assertEquals(file, words[0], points.length);
            assertEquals(file, words[0], GameLogic.pathCount);
            // the file's last values are the last point: none left over, none short
            assertEquals(file, words[words.length - 2], points[points.length - 1][0]);
            assertEquals(file, words[words.length - 1], points[points.length - 1][1]);
            for (int i = 0; i < points.length; i++) {
                int x = points[i][0], y = points[i][1];
                assertTrue(file + " point " + i + " at " + x + "," + y, x >= 10 && x <= 342 && y >= 50 && y <= 330);
                if (i > 0) {
                    int step = Math.max(Math.abs(x - points[i - 1][0]), Math.abs(y - points[i - 1][1]));
                    assertEquals(file + " step to point " + i, 1, step);
                }
            }
        }
        // a file that can't be read ends the loader instead of spinning on it
        GameLogic.pathFileNames[0] = "/caminos/none.b";
        GameLogic.levelIndex = 0;
        GameLogic.loadPath();
    }
}
