/*
 * Checks that main menu item 5 closes the game and that the emulator logs a request for the link.
 */
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.microemu.log.Logger;

public class MoreGamesTest {
    @Test
    public void moreGamesRequestsTheLinkAndClosesTheGame() {
        List<String> log = new Vector<>();
        // Collects the emulator's log messages, so the request can still be found after the game
        // closes.
        Logger.addAppender(event -> log.add(event.getMessage()));
        Phone.toMainMenu();
        Phone.choose(5);
        Phone.waitFor("the game to close", () -> loopQuestMidlet.myGame == null);
        assertEquals(-1, GameCanvas.currentScene);
        Phone.waitFor("the link request", () -> log.stream().anyMatch(m -> m.contains("http://wap.games.example")));
    }
}
