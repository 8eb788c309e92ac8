import javax.microedition.lcdui.Graphics;

public final class Enemy {
	public static SpriteAnimation frames;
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
		frames.paintFrame(g, this.type, this.posX, this.posY, 0);
	}
	
	public final boolean collidesWith(GameScene m) {
		if (GameLogic.pathDone) {
			return false;
		}
		int dist = m.posX - this.posX; // delta x
		if (dist < 0) {
			dist = -dist;
		}
		if (dist < 54 - frames.frames[this.type][0][1] - 4) {
			dist = m.posY + 15 - this.posY; // delta y
			if (dist < 0) {
				dist = -dist;
			}
			if (dist < 15 - frames.frames[this.type][0][2]) {
				// report the hit
				loopQuestMidlet.myGame.sceneManager.play(1);
				return true;
			}
		}
		return false;
	}
}
