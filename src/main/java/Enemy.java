/*
 * Models a falling object drawn from one shared static sprite, which must be set before draw or
 * collidesWith is called; fall moves it 5 pixels down per call, and collidesWith plays sound 1
 * when it hits.
 */
import javax.microedition.lcdui.Graphics;

public final class Enemy {
	public static SpriteAnimation sprite;
	public int posX, posY, type;

	public Enemy(int x, int y, int type) {
		this.posX = x;
		this.posY = y;
		this.type = type;
	}

	public final void fall() {
		this.posY += 5;
	}

	public final void draw(Graphics g) {
		sprite.paintFrame(g, this.type, this.posX, this.posY, 0);
	}
	
	public final boolean collidesWith(GameScene shooter) {
		if (GameLogic.pathDone) {
			return false;
		}
		int dist = shooter.posX - this.posX; // delta x
		if (dist < 0) {
			dist = -dist;
		}
		// The horizontal reach narrows by the second value of the type's first frame part.
		if (dist < 54 - sprite.frames[this.type][0][1] - 4) {
			dist = shooter.posY + 15 - this.posY; // delta y
			if (dist < 0) {
				dist = -dist;
			}
			if (dist < 15 - sprite.frames[this.type][0][2]) {
				// report the hit
				loopQuestMidlet.myGame.soundPlayer.play(1);
				return true;
			}
		}
		return false;
	}
}
