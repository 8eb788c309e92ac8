/*
 * A token that lives on the path in GameLogic.pathPoints, run as a state machine keyed on an
 * integer state. Each token keeps a screen position, an index into the path, a kind that picks its
 * animation sequence and still frame, and its own SpriteAnimation. update moves the token as its
 * state requires, draw paints it to match, and setState changes state and resets the animation.
 * The static snapToPath chooses the path index closest to a token between its neighbours.
 * collisionX serves both as the collision width and as the number of path indexes between adjacent
 * tokens.
 */
import javax.microedition.lcdui.Graphics;

public final class MovingToken {
    /**
     * Width and height of the first font rectangle, read once at class load.
     */
    public static int collisionX = SpriteData.fontRects[0][2];
    public static int collisionY = SpriteData.fontRects[0][3];
    public static int halfCollisionX = collisionX >> 1;
    /**
     * A third of collisionX, so advanceAlongPath and retreatAlongPath cover one gap in two steps
     * plus a snap. Example: collisionX 18 gives stepX 6.
     */
    public static int stepX = collisionX / 3;
    public int x;
    public int y;
    /**
     * Index into GameLogic.pathPoints; x and y are copied from that point whenever the token
     * follows the path.
     */
    public short pathIndex;
    public int kind;
    public int state;
    /**
     * Tick counter for states 10 to 12, reset by setState.
     */
    public int phase;
    public SpriteAnimation animator;
    /**
     * Both arrays are indexed by kind, so kind must stay between 0 and 5.
     */
    public static int[] kindSequences = {0, 1, 2, 3, 4, 5};
    public static int[] kindFrames = {0, 5, 10, 15, 20, 25};
    /**
     * Non-negative values are path indexes per tick; -1 steps on every second frame, -2 on every
     * third, and lower values stop movement.
     */
    public static int speedBonus = 0;

    public MovingToken(int startX, int startY, int kindIndex, int initialState) {
        x = startX;
        y = startY;
        kind = kindIndex;
        state = initialState;
        animator = new SpriteAnimation(GameCanvas.images[15],
                SpriteData.fontRects,
                SpriteData.extraFrames,
                SpriteData.floorFrames);
        pathIndex = 0;
    }

    public final void setState(int newState) {
        // Entering state 9: the last token in the list that is already in state 9 is found, and if
        // the two tokens after it share this token's kind, this token gets the least used kind
        // from colorCounts instead. Only that last state-9 token is checked, and the size check
        // keeps i + 2 in range.
        if (newState == 9) {
            for (int i = GameLogic.tiles.size() - 1; i >= 0; i--) {
                MovingToken t = (MovingToken) GameLogic.tiles.elementAt(i);
                if (t.state == 9) {
                    if (i <= GameLogic.tiles.size() - 3
                            && kind == ((MovingToken) GameLogic.tiles.elementAt(i + 1)).kind
                            && kind == ((MovingToken) GameLogic.tiles.elementAt(i + 2)).kind) {
                        kind = GameLogic.leastUsedIndex(kind, GameLogic.colorCounts);
                    }
                    break;
                }
            }
        }
        state = newState;
        // States 0, 3 and 9 keep their animation; the listed states restart the kind's sequence
        // only when another sequence is active.
        if ((state == 1 || state == 4 || state == 5
                || state == 6 || state == 7 || state == 8
                || state == 10 || state == 11 || state == 12
                || state == 14 || state == 2 || state == 13)
                && animator.sequenceIndex != kindSequences[kind]) {
            animator.reset(kindSequences[kind], 0, 0);
        }
        if (state == 10 || state == 11 || state == 12) {
            phase = 0;
        }
    }

    public final void draw(Graphics g) {
        if (state == 9) {
            return;
        }
        // While stage timer 5 is not -1, tokens outside states 0 and 4 to 8 are skipped on three
        // frames of every six, which makes them blink.
        if (GameLogic.stage.timers[5] != -1
                && GameCanvas.frameCounter % 6 <= 2
                && (state < 4 || state > 8)
                && state != 0) {
            return;
        }
        if (state == 0) {
            animator.paintFrame(g, kindFrames[kind], x, y, 0);
            return;
        }
        // States 4 to 8 draw a trail: frames 30 up to 26 + state, each 17 pixels lower than the
        // next. Example: state 6 draws frame 30 at y + 34, 31 at y + 17 and 32 at y, then the
        // animation.
        if (state >= 4 && state <= 8) {
            if (state >= 4) {
                animator.paintFrame(g, 30, x, y + (state - 4) * 17, 0);
            }
            if (state >= 5) {
                animator.paintFrame(g, 31, x, y + (state - 5) * 17, 0);
            }
            if (state >= 6) {
                animator.paintFrame(g, 32, x, y + (state - 6) * 17, 0);
            }
            if (state >= 7) {
                animator.paintFrame(g, 33, x, y + (state - 7) * 17, 0);
            }
            if (state >= 8) {
                animator.paintFrame(g, 34, x, y + (state - 8) * 17, 0);
            }
            animator.paint(g, x, y);
            return;
        }
        if (state == 3) {
            animator.paintFrame(g, 35, x, y, 0);
            return;
        }
        animator.paint(g, x, y);
        // State 2 adds overlay frame 36 on top of the running animation.
        if (state == 2) {
            animator.paintFrame(g, 36, x, y, 0);
        }
    }

    public final void update() {
        switch (state) {
            case 0:
                break;
            case 1: {
                if (animator.sequenceIndex != kindSequences[kind]) {
                    animator.reset(kindSequences[kind], 0, 0);
                }
                animator.update();
                // Movement along the path stops at the last index.
                if (pathIndex < GameLogic.pathPoints.length - 1) {
                    if (GameLogic.pathDone) {
                        // Once pathDone is set, every token on the path jumps 13 indexes per tick.
                        pathIndex += 13;
                    } else if (speedBonus >= 0) {
                        pathIndex += speedBonus;
                    } else if (speedBonus >= -1 && GameCanvas.frameCounter % 2 == 0) {
                        pathIndex++;
                    } else if (speedBonus >= -2 && GameCanvas.frameCounter % 3 == 0) {
                        pathIndex++;
                    }
                    if (pathIndex > GameLogic.pathPoints.length - 1) {
                        pathIndex = (short) (GameLogic.pathPoints.length - 1);
                    }
                    x = GameLogic.pathPoints[pathIndex][0];
                    y = GameLogic.pathPoints[pathIndex][1];
                    // pathDone is set only by the tick that first reaches the last index.
                    if (pathIndex != GameLogic.pathPoints.length - 1 || GameLogic.pathDone) {
                        break;
                    }
                    GameLogic.pathDone = true;
                }
                break;
            }
            case 2: {
                animator.update();
                // The token settles into state 3 once GameLogic.idleTicks exceeds 1, and marks the
                // game as settling.
                if (GameLogic.idleTicks > 1) {
                    setState(3);
                    GameLogic.settling = true;
                }
                break;
            }
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                if (animator.sequenceIndex != kindSequences[kind]) {
                    animator.reset(kindSequences[kind], 0, 0);
                }
                // Flying tokens rise 17 pixels per tick.
                y -= 17;
                // Off the top of the screen: if the path is still running, an Enemy effect is
                // added and the chain and streak are reset while failCount goes up. In either case
                // the stage gets its queued token or a new one, and firing is allowed again.
                if (y < -10) {
                    if (!GameLogic.pathDone) {
                        GameLogic.effects.addElement(new Enemy(x, y, 4));
                        GameLogic.chainLength = 0;
                        GameLogic.failCount++;
                        GameLogic.matchStreak = 0;
                    }
                    if (GameLogic.stage.nextToken != null) {
                        GameLogic.stage.token = GameLogic.stage.nextToken;
                        GameLogic.stage.nextToken = null;
                    } else {
                        GameLogic.stage.token = GameLogic.stage.createToken();
                    }
                    GameLogic.stage.canFire = true;
                    break;
                } else {
                    if (state == 4) {
                        // In state 4 a new next token is created on every tick, replacing any
                        // earlier one.
                        GameLogic.stage.nextToken = GameLogic.stage.createToken();
                    }
                    animator.update();
                    if (!GameLogic.pathDone) {
                        // Each tick while the path runs, GameLogic may insert this token into the
                        // path.
                        GameLogic.tryInsertTile(this);
                    }
                }
                break;
            }
            case 9: {
                break;
            }
            case 10: {
                animator.update();
                easeToTarget();
                break;
            }
            case 11: {
                animator.update();
                advanceAlongPath();
                break;
            }
            case 12: {
                animator.update();
                retreatAlongPath();
                break;
            }
            case 13: {
                animator.update();
                break;
            }
            case 14: {
                animator.update();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Sets t.pathIndex to the index whose point is closest to t by Manhattan distance. The search
     * runs from prev's index, or ref's index minus collisionX but not below 0, up to next's index,
     * or ref's index plus collisionX, or the path length near the end. Example with no neighbours,
     * ref at 100 and collisionX 18: indexes 82 to 118.
     */
    public static void snapToPath(MovingToken t, MovingToken ref, MovingToken prev, MovingToken next) {
        int startIdx = 0;
        int candidateIdx = ref.pathIndex - collisionX;
        if (candidateIdx >= 0) {
            startIdx = candidateIdx;
        }
        if (prev != null) {
            startIdx = prev.pathIndex;
        }
        int bestIdx = startIdx;
        int bestDist = pathDistance(startIdx, t);
        int searchStart;
        int searchEnd;
        if (prev != null) {
            searchStart = prev.pathIndex;
        } else {
            searchStart = ref.pathIndex > collisionX ? ref.pathIndex - collisionX : 0;
        }
        if (next != null) {
            searchEnd = next.pathIndex;
        } else {
            searchEnd = ref.pathIndex < GameLogic.pathPoints.length - collisionX
                    ? ref.pathIndex + collisionX
                    : GameLogic.pathPoints.length;
        }
        for (int i = searchStart; i <= searchEnd; i++) {
            int d = pathDistance(i, t);
            // The strict comparison keeps the earlier index on a tie.
            if (d < bestDist) {
                bestDist = d;
                bestIdx = i;
            }
        }
        t.pathIndex = (short) bestIdx;
    }

    /**
     * Three ticks, one per phase. Phase 0 plays sound 3 for kinds 4 and 5 and sound 2 for the
     * others, then cuts the offset from the path point to a third; phase 1 halves it. Example: x
     * 90 and target 60 give 70, then 65. Integer division truncates toward zero.
     */
    private void easeToTarget() {
        if (phase == 0) {
            loopQuestMidlet.myGame.soundPlayer.play((kind == 5 || kind == 4) ? 3 : 2);
            if (x - GameLogic.pathPoints[pathIndex][0] != 0) {
                x = GameLogic.pathPoints[pathIndex][0]
                        + (x - GameLogic.pathPoints[pathIndex][0]) / 3;
            }
            if (y - GameLogic.pathPoints[pathIndex][1] != 0) {
                y = GameLogic.pathPoints[pathIndex][1]
                        + (y - GameLogic.pathPoints[pathIndex][1]) / 3;
            }
        }
        if (phase == 1) {
            if (x - GameLogic.pathPoints[pathIndex][0] != 0) {
                x = GameLogic.pathPoints[pathIndex][0]
                        + (x - GameLogic.pathPoints[pathIndex][0]) / 2;
            }
            if (y - GameLogic.pathPoints[pathIndex][1] != 0) {
                y = GameLogic.pathPoints[pathIndex][1]
                        + (y - GameLogic.pathPoints[pathIndex][1]) / 2;
            }
            // Kind 5 takes a kind chosen by GameLogic.pickNeighborKind.
            if (kind == 5) {
                kind = GameLogic.pickNeighborKind();
            }
        }
        // Phase 2 snaps onto the point, settles in state 13, records the kind, hands the stage its
        // next token and resets the chain. Because the state is now 13, this method is not called
        // again.
        if (phase == 2) {
            x = GameLogic.pathPoints[pathIndex][0];
            y = GameLogic.pathPoints[pathIndex][1];
            setState(13);
            GameLogic.selectedKind = (byte) kind;
            if (GameLogic.stage.nextToken != null) {
                GameLogic.stage.token = GameLogic.stage.nextToken;
                GameLogic.stage.nextToken = null;
            } else {
                GameLogic.stage.token = GameLogic.stage.createToken();
            }
            GameLogic.chainLength = 0;
        }
        phase++;
    }

    /**
     * Closes the gap behind prevTile: two steps of stepX capped at prevTile.pathIndex +
     * collisionX, then a snap to exactly that index and state 13. Example: prevTile at 200,
     * collisionX 18: 206, 212, 218. Without prevTile the index stays where it is, clamped to the
     * path.
     */
    private void advanceAlongPath() {
        if (phase == 0 || phase == 1) {
            if (GameLogic.prevTile != null) {
                pathIndex += stepX;
                if (pathIndex > GameLogic.prevTile.pathIndex + collisionX) {
                    pathIndex = (short) (GameLogic.prevTile.pathIndex + collisionX);
                }
            }
            if (pathIndex >= GameLogic.pathPoints.length) {
                pathIndex = (short) (GameLogic.pathPoints.length - 1);
            }
        }
        if (phase == 2) {
            if (GameLogic.prevTile != null) {
                pathIndex = (short) (GameLogic.prevTile.pathIndex + collisionX);
            }
            if (pathIndex >= GameLogic.pathPoints.length) {
                pathIndex = (short) (GameLogic.pathPoints.length - 1);
            }
            setState(13);
        }
        x = GameLogic.pathPoints[pathIndex][0];
        y = GameLogic.pathPoints[pathIndex][1];
        phase++;
    }

    /**
     * Mirror of advanceAlongPath toward nextTile.pathIndex - collisionX. An index below 0 is set
     * to 0 and hides the token in state 9, and once the state is 9 this method stops being called.
     */
    private void retreatAlongPath() {
        if (phase == 0 || phase == 1) {
            if (GameLogic.nextTile != null) {
                pathIndex -= stepX;
                if (pathIndex < GameLogic.nextTile.pathIndex - collisionX) {
                    pathIndex = (short) (GameLogic.nextTile.pathIndex - collisionX);
                }
            }
            if (pathIndex < 0) {
                pathIndex = 0;
                setState(9);
            }
        }
        if (phase == 2) {
            if (GameLogic.nextTile != null) {
                pathIndex = (short) (GameLogic.nextTile.pathIndex - collisionX);
            }
            if (pathIndex < 0) {
                pathIndex = 0;
                setState(9);
            } else {
                setState(13);
            }
        }
        x = GameLogic.pathPoints[pathIndex][0];
        y = GameLogic.pathPoints[pathIndex][1];
        phase++;
    }

    public final boolean collidesWith(MovingToken other) {
        int deltaX = other.x - x;
        if (deltaX < 0) {
            deltaX *= -1;
        }
        int deltaY = other.y - y;
        if (deltaY < 0) {
            deltaY *= -1;
        }
        // Both limits are strict, so with collisionX 18 a horizontal gap of 17 collides and a gap
        // of 18 does not.
        if (deltaX < collisionX && deltaY < collisionY) {
            return true;
        }
        return false;
    }

    private static int pathDistance(int idx, MovingToken t) {
        // Indexes past the end score 1000, so snapToPath can search up to the path length.
        if (idx > GameLogic.pathPoints.length - 1) {
            return 1000;
        }
        int dx = t.x - GameLogic.pathPoints[idx][0];
        int dy = t.y - GameLogic.pathPoints[idx][1];
        if (dx < 0) {
            dx *= -1;
        }
        if (dy < 0) {
            dy *= -1;
        }
        return dx + dy;
    }
}
