import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteAnimation {
	// parts of the sprite data
	// rectangles in sprite image for sprite elements
	// frames are composed of multiple elements
	// sequences are composed of multiple frames (with delay, offset and flip)
	public short regions[][], frames[][][], sequences[][][]; 
	// true when the sprite data is missing, so nothing is updated or drawn
	private boolean spriteCurrentlyInvisible = true;
	private Image spriteImage; // image containing the animated data
	public int sequenceIndex; // current animation sequence id
	public int frameIndex; // current animation sequence frame id
	private int loopLimit; // times to repeat a sequence, 0 => infinitively
	private int loopsDone; // iterations done so far of the sequence
	private int frameTicks; // ticks elapsed for the current frame
	public boolean finished; // true if the full sequence has been played
	// flip permutation table for sprite frames, combination of HFLIP, VFLIP
	public static final int flipMap[] = {0, 2, 1, 3, 5, 7, 4, 6};

	public SpriteAnimation(Image spriteImage, short regions[][], short frames[][][], short sequences[][][]) {
		setup(spriteImage, regions, frames, sequences);
	}

	private void setup(Image spriteImage, short regions[][], short frames[][][], short sequences[][][]) {
		if (spriteImage == null | regions == null | frames == null | sequences == null) {
			this.spriteCurrentlyInvisible = true;
		} else {
			this.spriteImage = spriteImage;
			this.spriteCurrentlyInvisible = false;
			this.regions = regions;
			this.frames = frames;
			this.sequences = sequences;
		}
		this.finished = true;
	}

	public final void reset(int sequence, int frame, int loopLimit) {
		if (this.spriteCurrentlyInvisible) {
			return;
		}
		this.sequenceIndex = sequence >= this.sequences.length ? 0: sequence;
		this.frameIndex = frame >= this.sequences[this.sequenceIndex].length ? 0: frame;
		this.loopLimit = loopLimit;
		this.frameTicks = 0;
		this.loopsDone = 0;
		this.finished = false;
	}

	public final void update() {
		if (this.spriteCurrentlyInvisible) {
			return;
		}
		if (this.sequences[this.sequenceIndex][this.frameIndex][1] < ++this.frameTicks) {
			this.frameTicks = 0;
			
			// seek the next frame, or reset to the first
			if (++this.frameIndex > this.sequences[this.sequenceIndex].length - 1) {
				if (this.loopLimit != 0) {
					++this.loopsDone;
					if (this.loopsDone >= this.loopLimit) {
						// we are done
						--this.frameIndex;
						this.finished = true;
						return;
					}
				}
				this.frameIndex = 0;
				this.finished = false;
			}
		}
	}
	
    public final void paint(Graphics g, int frameX, int frameY) {
        if (this.spriteCurrentlyInvisible) {
            return;
        }
        this.paintFrame(g, 
            this.sequences[this.sequenceIndex][this.frameIndex][0], 
            frameX + this.sequences[this.sequenceIndex][this.frameIndex][2], 
            frameY + this.sequences[this.sequenceIndex][this.frameIndex][3], 
            this.sequences[this.sequenceIndex][this.frameIndex][4]
        );
    }

    private static int transformFlip(int rotation, int mirror) {
        int finalFlip = mirror;
        if (((rotation & 4) != 0) && (mirror & 4) == 0) {
            // a single-axis flip gets its bits inverted
            if ((mirror & 1) != 0 && (mirror & 2) == 0) {
                finalFlip = ~mirror & 7;
            }
            if ((mirror & 2) != 0 && (mirror & 1) == 0) {
                finalFlip = ~mirror & 7;
            }
        }
        
        if ((rotation & 4) != 0 && (mirror & 4) != 0) {
            // both transposed: combine the inverted bits of both
            return ~mirror & ~rotation & 7;
        } 

        return rotation ^ finalFlip | ((rotation & 4) != 0 && (mirror & 4) == 0 ? 4 : 0);
    }

	public final void paintFrame(Graphics g, int frame, int frameX, int frameY, int flip) {
    	if (this.spriteCurrentlyInvisible) {
    		return;
    	}
    	
    	for (int i = 0; i < this.frames[frame].length; i++) {
    		int zflip = flipMap[transformFlip(this.frames[frame][i][3], flip)];
    		// lookup for the actual region quadrant transform
    		int quadrant = flipMap[flip]; 
    		int region = this.frames[frame][i][0]; // look up the rectangle id
				int destX, destY; 
    		if (quadrant <= 3) {
					// mirror vertically if quadrant is odd
					if (quadrant % 2 == 0) {
						destY = frameY + this.frames[frame][i][2]; 
					} else {
						destY = frameY - this.frames[frame][i][2] - (zflip <= 3 ? this.regions[region][3] : this.regions[region][2]);
					}
					if (quadrant <= 1) {
						destX = frameX + this.frames[frame][i][1]; 
					} else {
						destX = frameX - this.frames[frame][i][1] - (zflip <= 3 ? this.regions[region][2] : this.regions[region][3]); 
					}
    		} else {
					// operations on the other axis
					if (quadrant % 2 == 0) {
						destX = frameX + this.frames[frame][i][2]; 
					} else {
						destX = frameX - this.frames[frame][i][2] - (zflip <= 3 ? this.regions[region][2] : this.regions[region][3]); 
					}
					if (quadrant <= 5) {
						destY = frameY + this.frames[frame][i][1]; 
					} else {
						destY = frameY - this.frames[frame][i][1] - (zflip <= 3 ? this.regions[region][3] : this.regions[region][2]);
					}
    		}
    		this.paintRegion(g, this.frames[frame][i][0], destX, destY, zflip);
    	}
	}

	public final void paintRegion(Graphics g, int region, int destX, int destY, int flip) {
		if (this.spriteCurrentlyInvisible) {
			return;
		}
		GameCanvas.drawRegion(g, this.spriteImage, 
			this.regions[region][0], this.regions[region][1], 
			this.regions[region][2], this.regions[region][3], 
			flip, destX, destY, 0);
	}

}
