import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NextStartTest {
    @Test
    public void aSavedRecordIsReadBackAndSkipsTheFirstRunQuestions() {
        Phone.start();
        // an earlier run's record, written by the game's own save during this start's splash
        GameCanvas.tutorialSeen = 1;
        GameCanvas.soundOff = 0;
        GameCanvas.slotNames[3] = "Max 9";
        GameCanvas.slotHasName[3] = 1;
        loopQuestMidlet.myGame.persistGame(true);
        assertEquals("saved before the splash reads the store", 1, GameCanvas.currentScene);
        GameCanvas.tutorialSeen = 0;
        GameCanvas.soundOff = 1;
        GameCanvas.slotNames[3] = "---";
        GameCanvas.slotHasName[3] = 0;

        Phone.scene(5); // no language or sound question waits for a key
        assertEquals(0, GameCanvas.soundOff);
        assertEquals("Max 9", GameCanvas.slotNames[3]);
        assertEquals(1, GameCanvas.slotHasName[3]);
        assertEquals("Empty slot 1", GameCanvas.slotNames[0]);
    }
}
