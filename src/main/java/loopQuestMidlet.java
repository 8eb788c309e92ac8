/*
 * Runs the MIDlet lifecycle around one static GameCanvas: the first start builds, shows and starts
 * it, and later starts only request a redraw; destroy saves the game, clears the scene, releases
 * sound and drops the canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class loopQuestMidlet extends MIDlet {
	public static loopQuestMidlet myMIDlet;

	public static GameCanvas myGame;

	public void startApp() {
		Display display = Display.getDisplay(this);
		
		if (myGame == null) { // game wasn't running
			myMIDlet = this;
			myGame = new GameCanvas();
			display.setCurrent(myGame);
			// Display.vibrate returns false when the device cannot vibrate, so this records
			// whether vibration is available.
			GameCanvas.canVibrate = display.vibrate(50);
			myGame.startThread();
		} else { // game was already running, in background
			GameCanvas.requestRedraw();
		}
	}

	public void pauseApp() {
		myGame.pauseScene();
	}

	public void destroyApp(boolean unconditional) {
		// release used resources
		if (myGame != null) {
			myGame.persistGame(true);
			if (GameCanvas.currentScene != -1) {
				GameCanvas.currentScene = -1;
			}
			if (myGame.soundPlayer != null) {
				myGame.soundPlayer.release();
			}
			myGame = null;
		}
		notifyDestroyed();
	}
}
