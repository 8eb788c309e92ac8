import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Falling items caught by the player in a quick game, and how their effects time out. */
public class ItemsTest {
    @Test
    public void caughtItemsChangeSpeedOrTheNextSphereUntilTheirTimeoutsRunOut() {
        MatchRulesTest.play();
        GameScene stage = GameLogic.stage;
        catchItems(5, 0);
        assertTrue(stage.timers[5] >= 0);
        assertEquals("slow", -2, MovingToken.speedBonus);
        timesOut(5);
        assertEquals("blink ends, slow goes on", -2, MovingToken.speedBonus);
        timesOut(0);
        assertEquals(1, MovingToken.speedBonus);
        catchItems(1);
        assertEquals("stop", 0, MovingToken.speedBonus);
        timesOut(1);
        assertEquals(1, MovingToken.speedBonus);
        catchItems(4);
        assertEquals("speed-up", 3, MovingToken.speedBonus);
        timesOut(4);
        assertEquals(1, MovingToken.speedBonus);
        catchItems(4, 0);
        assertEquals("slow while sped up: back to normal", 1, MovingToken.speedBonus);
        assertEquals(-1, stage.timers[4]);
        assertEquals(-1, stage.timers[0]);
        catchItems(2);
        assertEquals("wildcard", 5, stage.token.kind);
        catchItems(3);
        assertEquals("bomb", 4, stage.token.kind);
    }

    /** Drops the items one above another onto the player, as play drops them from the path. */
    static void catchItems(int... types) {
        for (int i = 0; i < types.length; i++) {
            GameLogic.effects.addElement(new Enemy(GameLogic.stage.posX, 300 - 40 * i, types[i]));
        }
        Phone.waitFor("the items to fall", () -> GameLogic.effects.isEmpty());
    }

    /** Waits for the item's timer to end, no sooner than its timeout. */
    static void timesOut(int type) {
        GameScene stage = GameLogic.stage;
        int caught = stage.timers[type];
        assertTrue(caught >= 0);
        Phone.waitFor("item " + type + " to time out", () -> stage.timers[type] == -1);
        assertTrue(GameCanvas.stateCounter > caught + stage.timeouts[type]);
    }
}
