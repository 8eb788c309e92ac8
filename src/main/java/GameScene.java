import javax.microedition.lcdui.Graphics;

public final class GameScene {
    // lanes handed out in turn once many tiles are in play, one row per path
    public static final int[][] comboTable = {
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
	public static int scrollSpeed;
	
	
	public MovingToken sprite; // currently active moving dot
	public MovingToken secondarySprite; // secondary dot following the player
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
		this.sprite = createSprite();
		this.canFire = true;
		scrollSpeed = 9;
	}

    public static int findRarestKind() {
        // count the tiles of each kind
        int[] tiles = new int[6];
        for (int i = 0; i < GameLogic.tiles.size(); i++) {
            ++tiles[((MovingToken) GameLogic.tiles.elementAt(i)).lane];
        }
        // choose among the active kinds of the first four lanes
        int rarest = 1000;
        for (int i = 0; i < 4; ++i) {
            if (tiles[i] != 0 && (rarest == 1000 || tiles[i] < tiles[rarest])) {
                rarest = i;
            }
        }
        if (rarest != 1000) {
            return rarest;
        }
        return 0;
    }

    public final MovingToken createSprite() {
        int lane = 0;
        if (GameLogic.tiles.size() > 6) {
            lane = comboTable[GameLogic.pathIndex][spawnCounter++ % comboTable[GameLogic.pathIndex].length];
        } else {
            lane = findRarestKind();
        }

        return new MovingToken(this.posX, this.posY + 4, lane, 0);
    }
	
	public final void paint(Graphics g) {
		if (this.sprite != null && this.sprite.state >= 4 && this.sprite.state <= 8) {
			this.sprite.update();
			if (this.sprite != null) {
				this.sprite.draw(g);
				if (this.sprite.state < 8 && this.sprite.state >= 4) {
					++this.sprite.state;
				}
			}
		}
		switch (this.state) {
		case 1:
			// left: move left
			if (GameCanvas.isKeyDown(16400) && !GameLogic.pathDone) {
				this.posX = this.posX - scrollSpeed > 0 ? this.posX - scrollSpeed: 0;
				if (this.sprite != null && this.sprite.state == 0) {
					this.sprite.x = this.posX;
				}
				if (this.secondarySprite != null) {
					this.secondarySprite.x = this.posX;
				}
				this.drawIdle(g, 14);
			} else 
			// right: move right
			if (GameCanvas.isKeyDown(32832) && !GameLogic.pathDone) {
				this.posX = this.posX + scrollSpeed > GameLayout.width ? GameLayout.width: this.posX + scrollSpeed;
				if (this.sprite != null && this.sprite.state == 0) {
					this.sprite.x = this.posX;
				}
				if (this.secondarySprite != null) {
					this.secondarySprite.x = this.posX;
				}
				this.drawIdle(g, 15);
			} else 
			//  fire: launch current sprite
			if (GameCanvas.isKeyPressed(65568) && this.canFire && !GameLogic.pathDone) {
				loopQuestMidlet.myGame.sceneManager.play(4);
				this.drawIdle(g, 11);
				this.state = 2;
				this.spriteAnimation.reset(1, 0, 1);
				this.canFire = false;
			} else {
				this.drawIdle(g, 11);
			}
			if (this.secondarySprite != null) {
				this.secondarySprite.draw(g);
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
		if (this.sprite != null && this.sprite.state == 0) {
			this.sprite.draw(g);
		}
	}

	private void drawFiring(Graphics g) {
		this.spriteAnimation.update(); // seek next frame
		this.spriteAnimation.paint(g, this.posX, this.posY);
		if (this.spriteAnimation.frameIndex == 0 || this.spriteAnimation.frameIndex == 1) {
			this.sprite.y += 2; // move the sprite
			this.sprite.draw(g); // paint the sprite
		} else if (this.spriteAnimation.frameIndex == 2 && this.sprite != null) {
			this.sprite.setState(4);
			this.sprite.draw(g);
		}
		if (this.spriteAnimation.finished) {
			// launch has finished, revert to scene idle
			this.state = 1;
		}
	}
}
