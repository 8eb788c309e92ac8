import javax.microedition.lcdui.Graphics;

public final class GameScene {
    // kinds handed out in turn once many tiles are in play, one row per difficulty
    public static final int[][] kindOrder = {
        { 2, 2, 0, 1, 1, 0, 0, 3, 3, 1, 1 },
        { 2, 0, 2, 1, 0, 0, 1, 3, 3, 1, 1 },
        { 2, 0, 1, 3, 1, 3, 2, 0 }
    };
    
    public static int spawnCounter;

	public SpriteAnimation spriteAnimation; // player's sprite
	public int state; // 1: idle, 2: firing
	// sprite state
	public boolean canFire; // whether the player may fire
	// sprite position
	// x: screen center, y: bottom margin 
	public int posX, posY; 
	public static int moveSpeed;
	
	
	public MovingToken token; // the sphere loaded to fire
	public MovingToken nextToken; // the sphere loaded next, while the last one flies
	// various timers for gamelogic stuff 
	public int[] timers = { -1, -1, -1, -1, -1, -1 }; 
	// timeouts in ticks
	public int[] timeouts = { 90, 70, 1, 1, 50, 90 };
	
	public final void unload() {
		this.spriteAnimation = null;
		GameCanvas.unloadImage(16);
	}
	
	public final void load() {
		GameCanvas.loadImage(16);
		this.spriteAnimation = new SpriteAnimation(GameCanvas.images[16], SpriteData.spriteRects, SpriteData.plateFrames, SpriteData.buttonFrames);
		this.state = 1;
		// set sprite around the center of the screen...
		this.posX = GameLayout.centerX;
		// ...and near the bottom
		this.posY = GameLayout.height - 31; 
		spawnCounter = 0;
		this.token = createToken();
		this.canFire = true;
		moveSpeed = 9;
	}

    public static int findRarestKind() {
        // count the tiles of each kind
        int[] counts = new int[6];
        for (int i = 0; i < GameLogic.tiles.size(); i++) {
            ++counts[((MovingToken) GameLogic.tiles.elementAt(i)).kind];
        }
        // choose the rarest of the four plain kinds in play
        int rarest = 1000;
        for (int i = 0; i < 4; ++i) {
            if (counts[i] != 0 && (rarest == 1000 || counts[i] < counts[rarest])) {
                rarest = i;
            }
        }
        if (rarest != 1000) {
            return rarest;
        }
        return 0;
    }

    public final MovingToken createToken() {
        int kind = 0;
        if (GameLogic.tiles.size() > 6) {
            kind = kindOrder[GameLogic.difficulty][spawnCounter++ % kindOrder[GameLogic.difficulty].length];
        } else {
            kind = findRarestKind();
        }

        return new MovingToken(this.posX, this.posY + 4, kind, 0);
    }
	
	public final void paint(Graphics g) {
		if (this.token != null && this.token.state >= 4 && this.token.state <= 8) {
			this.token.update();
			if (this.token != null) {
				this.token.draw(g);
				if (this.token.state < 8 && this.token.state >= 4) {
					++this.token.state;
				}
			}
		}
		switch (this.state) {
		case 1:
			// left: move left
			if (GameCanvas.isKeyDown(16400) && !GameLogic.pathDone) {
				this.posX = this.posX - moveSpeed > 0 ? this.posX - moveSpeed: 0;
				if (this.token != null && this.token.state == 0) {
					this.token.x = this.posX;
				}
				if (this.nextToken != null) {
					this.nextToken.x = this.posX;
				}
				this.drawIdle(g, 14);
			} else 
			// right: move right
			if (GameCanvas.isKeyDown(32832) && !GameLogic.pathDone) {
				this.posX = this.posX + moveSpeed > GameLayout.width ? GameLayout.width: this.posX + moveSpeed;
				if (this.token != null && this.token.state == 0) {
					this.token.x = this.posX;
				}
				if (this.nextToken != null) {
					this.nextToken.x = this.posX;
				}
				this.drawIdle(g, 15);
			} else 
			//  fire: launch current sprite
			if (GameCanvas.isKeyPressed(65568) && this.canFire && !GameLogic.pathDone) {
				loopQuestMidlet.myGame.soundPlayer.play(4);
				this.drawIdle(g, 11);
				this.state = 2;
				this.spriteAnimation.reset(1, 0, 1);
				this.canFire = false;
			} else {
				this.drawIdle(g, 11);
			}
			if (this.nextToken != null) {
				this.nextToken.draw(g);
			}
			break;
		case 2:
			this.drawFiring(g);
			break;
		}
		this.updateTimers();
	}

	private void updateTimers() {
		for (int i = 0; i < this.timers.length; i++) {
			if (this.timers[i] >= 0 && this.timers[i] + this.timeouts[i] < GameCanvas.stateCounter) {
				switch (i) {
				case 0:
				case 1:
				case 4:
					// reset the speed bonus
					MovingToken.speedBonus = 1;
					break;
				}
				this.timers[i] = -1;
			}
		}
	}

	private void drawIdle(Graphics g, int frame) {
		this.spriteAnimation.paintFrame(g, frame, this.posX, this.posY, 0);
		if (this.token != null && this.token.state == 0) {
			this.token.draw(g);
		}
	}

	private void drawFiring(Graphics g) {
		this.spriteAnimation.update(); // seek next frame
		this.spriteAnimation.paint(g, this.posX, this.posY);
		if (this.spriteAnimation.frameIndex == 0 || this.spriteAnimation.frameIndex == 1) {
			this.token.y += 2; // move the sphere
			this.token.draw(g); // paint the sphere
		} else if (this.spriteAnimation.frameIndex == 2 && this.token != null) {
			this.token.setState(4);
			this.token.draw(g);
		}
		if (this.spriteAnimation.finished) {
			// launch has finished, revert to scene idle
			this.state = 1;
		}
	}
}
