/**
 * Static sprite tables. Rectangle tables hold {x, y, width, height} regions of a sprite sheet;
 * frame tables hold, per frame, parts of {rectangle index, x offset, y offset, flags}; sequence
 * tables hold, per animation, steps of {frame, ticks, x offset, y offset, flags}.
 */
final public class SpriteData
{


    /**
     * Six regions. Rows 1 to 3 are nested strips of the same 52-pixel height, centred on x = 97:
     * 77+40/2 = 57+80/2 = 37+120/2 = 97. Row 0 spans x 18 to 177. Rows 4 and 5 are 18x18 squares
     * stacked edge to edge at x 0, covering y 6 to 24 and y 24 to 42. Unlike most tables below,
     * this field and the next two are not final, so the array reference itself can be reassigned.
     * Every literal in these short tables must lie within -32768..32767, or the initializer fails
     * to compile.
     */
    public static short[][] hudRects = {
        {18, 0, 159, 52},
        {77, 0, 40, 52},
        {57, 0, 80, 52},
        {37, 0, 120, 52},
        {0, 6, 18, 18},
        {0, 24, 18, 18},
        
        };

        /**
         * Fifteen frames whose part counts vary (7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 6, 5, 4, 1), so
         * any reader must loop to each frame's own length rather than a fixed count. Rectangle
         * indices run 0 to 5, the same range as the six rows of hudRects. In frames 0 to 3 only
         * the last part moves, its y stepping 140, 82, 24, -34, which is 58 per frame. From frame
         * 10 on, the surviving parts keep moving down 58 per frame (for example x 90: y 13, 71,
         * 129, 187). Parts then drop out until only {0, -79, -52} is left.
         */
        public static short[][][] characterFrames = {
        {
            {4, -18, -35, 0},
            {4, 0, -35, 0},
            {5, -36, -35, 0},
            {5, -54, -34, 0},
            {5, 18, -35, 0},
            {5, 36, -35, 0},
            {4, -9, 140, 0}
        },
        {
            {4, -18, -35, 0},
            {4, 0, -35, 0},
            {5, -36, -35, 0},
            {5, -54, -34, 0},
            {5, 18, -35, 0},
            {5, 36, -35, 0},
            {4, -9, 82, 0}
        },
        {
            {4, -18, -35, 0},
            {4, 0, -35, 0},
            {5, -36, -35, 0},
            {5, -54, -34, 0},
            {5, 18, -35, 0},
            {5, 36, -35, 0},
            {4, -9, 24, 0}
        },
        {
            {4, -27, -35, 0},
            {4, 9, -35, 0},
            {5, -45, -35, 0},
            {5, -63, -35, 0},
            {5, 27, -35, 0},
            {5, 45, -35, 0},
            {4, -9, -34, 0}
        },
        {
            {4, -61, -65, 0},
            {4, 26, -63, 0},
            {5, -35, -35, 0},
            {5, -53, -35, 0},
            {5, 18, -35, 0},
            {5, 36, -35, 0},
            {4, -20, -86, 0}
        },
        {
            {4, -82, -70, 0},
            {4, 39, -68, 0},
            {5, -18, -35, 0},
            {5, -36, -35, 0},
            {5, 0, -35, 0},
            {5, 18, -35, 0},
            {4, -31, -96, 0}
        },
        {
            {4, -102, -51, 0},
            {4, 57, -50, 0},
            {5, -38, -43, 0},
            {5, -63, -59, 0},
            {5, 20, -43, 0},
            {5, 42, -56, 0},
            {4, -48, -80, 0},
            {1, -20, -52, 0}
        },
        {
            {4, -104, 7, 0},
            {4, 59, 8, 0},
            {5, -58, -62, 0},
            {5, -90, -76, 0},
            {5, 41, -58, 0},
            {5, 71, -64, 0},
            {4, -87, -53, 0},
            {2, -40, -52, 0}
        },
        {
            {4, -104, 65, 0},
            {4, 59, 66, 0},
            {5, -79, -64, 0},
            {5, -127, -60, 0},
            {5, 56, -65, 0},
            {5, 111, -51, 0},
            {4, -89, 5, 0},
            {3, -60, -52, 0}
        },
        {
            {4, -104, 133, 0},
            {4, 59, 134, 0},
            {5, -100, -50, 0},
            {5, -140, -21, 0},
            {5, 84, -45, 0},
            {5, 120, -20, 0},
            {4, -89, 73, 0},
            {0, -79, -52, 0}
        },
        {
            {4, -104, 191, 0},
            {4, 59, 192, 0},
            {5, -105, -8, 0},
            {5, -144, 76, 0},
            {5, 90, 13, 0},
            {5, 123, 38, 0},
            {4, -89, 131, 0},
            {0, -79, -52, 0}
        },
        {
            {5, -105, 50, 0},
            {5, -144, 134, 0},
            {5, 90, 71, 0},
            {5, 123, 96, 0},
            {4, -89, 189, 0},
            {0, -79, -52, 0}
        },
        {
            {5, -105, 108, 0},
            {5, -144, 192, 0},
            {5, 90, 129, 0},
            {5, 123, 154, 0},
            {0, -79, -52, 0}
        },
        {
            {5, -105, 166, 0},
            {5, 90, 187, 0},
            {5, 123, 212, 0},
            {0, -79, -52, 0}
        },
        {            {0, -79, -52, 0}
        },
    };
/**
 * A single frame of fifteen rows with five values each, not the four-value part layout described
 * for frame tables. The first value counts 0 to 14 in order, the second is always 1 and the last
 * three are always 0. Code walking this table must expect rows of length 5.
 */
public static short[][][] tileFrames = {{
            {0, 1, 0, 0, 0},
            {1, 1, 0, 0, 0},
            {2, 1, 0, 0, 0},
            {3, 1, 0, 0, 0},
            {4, 1, 0, 0, 0},
            {5, 1, 0, 0, 0},
            {6, 1, 0, 0, 0},
            {7, 1, 0, 0, 0},
            {8, 1, 0, 0, 0},
            {9, 1, 0, 0, 0},
            {10, 1, 0, 0, 0},
            {11, 1, 0, 0, 0},
            {12, 1, 0, 0, 0},
            {13, 1, 0, 0, 0},
            {14, 1, 0, 0, 0}
        },
    };
    /**
     * Four regions that tile a 269x416 area. Rows 1 to 3 form a 93-wide column stacked with no gap
     * (y 0, 134, 268, each 134 high, ending at 402). Row 0 starts exactly at x 93, the right edge
     * of that column. Although the field is final, only the reference is fixed; the short values
     * inside can still be overwritten at run time.
     */
    public static final short[][] titleRects = {
        {93, 0, 176, 416},
        {0, 0, 93, 134},
        {0, 134, 93, 134},
        {0, 268, 93, 134},
        };

    /**
     * Four two-part frames using indices 0 to 3, matching the four rows of titleRects. Frames 0 to
     * 2 repeat one index at x 185 and x 74 (y 98), with flag 0 on the first part and flag 1 on the
     * second. Frame 3 lists the flag-1 part first, at (0, 0), then the flag-0 part at (176, 0), so
     * code that assumes the flag-0 part comes first would pick the wrong one here.
     */
    public static final short[][][] doorFrames = {{
            {2, 185, 98, 0},
            {2, 74, 98, 1}
        },
        {
            {1, 185, 98, 0},
            {1, 74, 98, 1}

        },
        {
            {3, 185, 98, 0},
            {3, 74, 98, 1}
        }, {
            {0, 0, 0, 1},
            {0, 176, 0, 0}

        }
    };
    /**
     * One frame of three five-value rows, like tileFrames. The first values are 0, 1 and 2 in
     * order, and the second value is 2 in every row.
     */
    public static final short[][][] fireFrames = {{
            {0, 2, 0, 0, 0},
            {1, 2, 0, 0, 0},
            {2, 2, 0, 0, 0}
        }
    };
    /**
     * Twenty-two regions, and several of them overlap, so redrawing shared pixels changes more
     * than one row. Rows 20 and 19 are the top and bottom 9-pixel ends of row 7: row 7 spans y 51
     * to 93, row 20 spans y 51 to 60 and row 19 spans y 84 to 93. Rows 11, 15 and 17 are the
     * right-hand 24 columns of rows 10, 14 and 16 (51 + 24 = 75). Row 12 is the right half of row
     * 9 (33 + 34 = 67).
     */
    public static final short[][] numberRects = {
        {0, 0, 35, 28},
        {35, 5, 20, 21},
        {55, 5, 24, 20},
        {0, 69, 57, 24},
        {82, 7, 26, 16},
        {98, 20, 10, 3},
        {75, 28, 15, 27},
        {91, 51, 15, 42},
        {90, 31, 20, 20},
        {0, 57, 67, 12},
        {0, 28, 75, 29},
        {51, 28, 24, 27},
        {33, 57, 34, 12},
        {57, 69, 34, 17},
        {0, 93, 75, 24},
        {51, 93, 24, 22},
        {0, 117, 75, 20},
        {51, 117, 24, 18},
        {84, 100, 18, 19},
        {91, 84, 15, 9},
        {91, 51, 15, 9},
        {87, 120, 12, 16},
        };


    /**
     * Fifteen frames with rectangle indices 0 to 21, exactly the range of the 22 rows of
     * numberRects. Frame 0 lays eight index-5 parts in a row from x -40 to 30, in steps of 10, at
     * y 37. Frames 3/4, 5/6 and 7/8 come in pairs. In each pair the second frame adds 2 to every
     * flag (0,0,0,1 becomes 2,2,2,3) and lowers its two middle parts by 2 pixels. Frames 1 and 2
     * differ only in their second part, index 1 at x 7 versus index 2 at x 5.
     */
    public static final short[][][] enemyFrames = {
        {
            {3, -120, 0, 0},
            {4, -66, 24, 0},
            {3, 63, 0, 1},
            {4, 40, 24, 1},
            {5, -40, 37, 0},
            {5, -30, 37, 0},
            {5, -20, 37, 0},
            {5, -10, 37, 0},
            {5, 0, 37, 0},
            {5, 10, 37, 0},
            {5, 20, 37, 0},
            {5, 30, 37, 0}
        },
        {
            {0, 0, 0, 0},
            {1, 7, 4, 0}
        },
        {
            {0, 0, 0, 0},
            {2, 5, 4, 0}
        },
        {
            {10, -99, 0, 0},
            {11, -24, 0, 0},
            {11, 0, 0, 0},
            {10, 24, 0, 1}
        },
        {
            {10, -99, 0, 2},
            {11, -24, 2, 2},
            {11, 0, 2, 2},
            {10, 24, 0, 3}
        },
        {
            {14, -99, 0, 0},
            {15, -24, 0, 0},
            {15, 0, 0, 0},
            {14, 24, 0, 1}
        },
        {
            {14, -99, 0, 2},
            {15, -24, 2, 2},
            {15, 0, 2, 2},
            {14, 24, 0, 3}
        },
        {
            {16, -99, 0, 0},
            {17, -24, 0, 0},
            {17, 0, 0, 0},
            {16, 24, 0, 1}
        },
        {
            {16, -99, 0, 2},
            {17, -24, 2, 2},
            {17, 0, 2, 2},
            {16, 24, 0, 3}
        },
        {
            {12, -17, 0, 0},
            {9, -84, 0, 0},
            {9, 17, 0, 1}
        },
        {
            {13, 0, 0, 0}
        },
        {
            {6, 0, -13, 0}
        },
        {
            {7, 0, -21, 0}
        },
        {
            {18, -9, -9, 0}
        },
        {
            {21, -12, -8, 0}
        }
    };
    /**
     * One frame holding a single part of just one value, {0}. Reading a part's offsets or flags
     * from it, at elements 1 to 3, would throw ArrayIndexOutOfBoundsException. It is built from
     * its own initializer, so it is a separate array object from blankFrames, noneFrames and
     * trailFrames, even though all four have the same shape.
     */
    public static final short[][][] emptyFrames = {{

            {0},
        },
    };
    /**
     * Twenty-one regions. Row 1 is the right 13 columns of row 0 (6 + 13 = 19), and both are 67
     * tall. Rows 2 to 11 run edge to edge along y 0 from x 19 to 167, and rows 12 to 20 do the
     * same along y 36 from x 19 to 160. For example, 19+15 = 34 is where row 3 begins. Changing
     * one width therefore shifts the x of every later row in the same strip.
     */
    public static final short[][] itemRects = {
        {0, 0, 19, 67},
        {6, 0, 13, 67},
        {19, 0, 15, 36},
        {34, 0, 13, 36},
        {47, 0, 13, 36},
        {60, 0, 15, 36},
        {75, 0, 16, 36},
        {91, 0, 15, 36},
        {106, 0, 15, 36},
        {121, 0, 17, 36},
        {138, 0, 14, 36},
        {152, 0, 15, 36},
        {19, 36, 23, 36},
        {42, 36, 17, 36},
        {59, 36, 15, 36},
        {74, 36, 17, 36},
        {91, 36, 15, 36},
        {106, 36, 16, 36},
        {122, 36, 16, 36},
        {138, 36, 7, 36},
        {145, 36, 15, 36}, };
    /**
     * Eight frames with indices up to 20, within the 21 rows of itemRects. Frames 0 to 5 share the
     * same first fourteen parts: index 0 at x -91 (flag 0) and 84 (flag 1), then twelve index-1
     * parts from -72 to 71 in steps of 13, all at y 0. After these come 4 to 10 parts at y 8,
     * giving totals of 24, 18, 21, 21, 20 and 23. Frame 6 widens the row to x -117..97, with
     * fifteen index-1 parts from -98 to 84, and lists 84 before 71. Frame 7 is fifteen single
     * parts along y 0.
     */
    public static final short[][][] bossFrames = {{
            {0, -91, 0, 0},
            {0, 84, 0, 1},
            {1, -72, 0, 0},
            {1, -59, 0, 0},
            {1, -46, 0, 0},
            {1, -33, 0, 0},
            {1, -20, 0, 0},
            {1, -7, 0, 0},
            {1, 6, 0, 0},
            {1, 19, 0, 0},
            {1, 32, 0, 0},
            {1, 45, 0, 0},
            {1, 58, 0, 0},
            {1, 71, 0, 0},
            {3, -47, 8, 0},
            {4, -34, 8, 0},
            {5, -21, 8, 0},
            {2, -6, 8, 0},
            {6, 9, 8, 0},
            {7, 25, 8, 0},
            {8, 40, 8, 0},
            {19, 55, 8, 0},
            {2, 62, 8, 0},
            {2, -62, 8, 0}
        },
        {
            {0, -91, 0, 0},
            {0, 84, 0, 1},
            {1, -72, 0, 0},
            {1, -59, 0, 0},
            {1, -46, 0, 0},
            {1, -33, 0, 0},
            {1, -20, 0, 0},
            {1, -7, 0, 0},
            {1, 6, 0, 0},
            {1, 19, 0, 0},
            {1, 32, 0, 0},
            {1, 45, 0, 0},
            {1, 58, 0, 0},
            {1, 71, 0, 0},
            {9, -27, 8, 0},
            {19, -10, 8, 0},
            {18, -3, 8, 0},
            {2, 13, 8, 0}
        },
        {
            {0, -91, 0, 0},
            {0, 84, 0, 1},
            {1, -72, 0, 0},
            {1, -59, 0, 0},
            {1, -46, 0, 0},
            {1, -33, 0, 0},
            {1, -20, 0, 0},
            {1, -7, 0, 0},
            {1, 6, 0, 0},
            {1, 19, 0, 0},
            {1, 32, 0, 0},
            {1, 45, 0, 0},
            {1, 58, 0, 0},
            {1, 71, 0, 0},
            {16, -51, 8, 0},
            {2, -36, 8, 0},
            {17, -21, 8, 0},
            {17, -5, 8, 0},
            {2, 11, 8, 0},
            {8, 26, 8, 0},
            {2, 41, 8, 0}
        },
        {
            {0, -91, 0, 0},
            {0, 84, 0, 1},
            {1, -72, 0, 0},
            {1, -59, 0, 0},
            {1, -46, 0, 0},
            {1, -33, 0, 0},
            {1, -20, 0, 0},
            {1, -7, 0, 0},
            {1, 6, 0, 0},
            {1, 19, 0, 0},
            {1, 32, 0, 0},
            {1, 45, 0, 0},
            {1, 58, 0, 0},
            {1, 71, 0, 0},
            {7, -50, 8, 0},
            {4, -35, 8, 0},
            {6, -22, 8, 0},
            {7, -6, 8, 0},
            {2, 9, 8, 0},
            {8, 24, 8, 0},
            {2, 39, 8, 0}
        },
        {
            {0, -91, 0, 0},
            {0, 84, 0, 1},
            {1, -72, 0, 0},
            {1, -59, 0, 0},
            {1, -46, 0, 0},
            {1, -33, 0, 0},
            {1, -20, 0, 0},
            {1, -7, 0, 0},
            {1, 6, 0, 0},
            {1, 19, 0, 0},
            {1, 32, 0, 0},
            {1, 45, 0, 0},
            {1, 58, 0, 0},
            {1, 71, 0, 0},
            {10, -40, 8, 0},
            {4, -8, 8, 0},
            {13, -25, 8, 0},
            {14, 5, 8, 0},
            {4, 20, 8, 0},
            {16, 33, 8, 0}
        },
        {
            {0, -91, 0, 0},
            {0, 84, 0, 1},
            {1, -72, 0, 0},
            {1, -59, 0, 0},
            {1, -46, 0, 0},
            {1, -33, 0, 0},
            {1, -20, 0, 0},
            {1, -7, 0, 0},
            {1, 6, 0, 0},
            {1, 19, 0, 0},
            {1, 32, 0, 0},
            {1, 45, 0, 0},
            {1, 58, 0, 0},
            {1, 71, 0, 0},
            {2, -64, 8, 0},
            {14, -49, 8, 0},
            {15, -34, 8, 0},
            {16, -10, 8, 0},
            {19, 5, 8, 0},
            {12, 13, 8, 0},
            {14, 36, 8, 0},
            {4, 51, 8, 0},
            {3, 64, 8, 0}
        },
        {
            {0, -117, 0, 0},
            {0, 97, 0, 1},
            {1, -98, 0, 0},
            {1, -85, 0, 0},
            {1, -72, 0, 0},
            {1, -59, 0, 0},
            {1, -46, 0, 0},
            {1, -33, 0, 0},
            {1, -20, 0, 0},
            {1, -7, 0, 0},
            {1, 6, 0, 0},
            {1, 19, 0, 0},
            {1, 32, 0, 0},
            {1, 45, 0, 0},
            {1, 58, 0, 0},
            {1, 84, 0, 0},
            {1, 71, 0, 0}
        },
        {
            {20, -111, 0, 0},
            {11, -96, 0, 0},
            {6, -81, 0, 0},
            {9, -65, 0, 0},
            {8, -48, 0, 0},
            {2, -33, 0, 0},
            {10, -18, 0, 0},
            {15, -3, 0, 0},
            {3, 14, 0, 0},
            {2, 27, 0, 0},
            {10, 42, 0, 0},
            {19, 57, 0, 0},
            {11, 65, 0, 0},
            {6, 80, 0, 0},
            {16, 96, 0, 0}
        }
    };
    /**
     * Same one-part, one-value shape as emptyFrames: one frame whose only part is {0}, with no
     * offset or flag elements.
     */
    public static final short[][][] blankFrames = {{
            {0}
        },
    };
    /**
     * Six regions whose bottoms all sit at y 84 (0+84, 2+82, 10+74, 14+70, 20+64, 6+78). They run
     * left to right, each starting where the previous one ends (59+107 = 166, 166+54 = 220, and so
     * on). The one exception is row 1, which starts at x 59 and so shares one column with row 0,
     * which ends at 60.
     */
    public static final short[][] bannerRects = {
        {0, 0, 60, 84},
        {59, 2, 107, 82},
        {166, 10, 54, 74},
        {220, 14, 67, 70},
        {287, 20, 46, 64},
        {333, 6, 55, 78},
        };
    /**
     * Six frames with indices 0 to 5, the six rows of bannerRects. Measured against those rows,
     * each y offset is minus the row's height (for example index 3 is 70 high, at y -70), so every
     * part ends exactly at y 0. Frames 0, 2 and 4 pair a flag-0 part whose right edge lands at x
     * 120 (53 + 67) with a flag-1 part starting at x -120. The single-part frames sit near x 0;
     * for instance index 0, 60 wide, spans x -30 to 30.
     */
    public static final short[][][] pickupFrames = {
        {
            {3, 53, -70, 0},
            {3, -120, -70, 1}
        },
        {
            {5, -27, -78, 0}
        },
        {
            {4, 74, -64, 0},
            {4, -120, -64, 1}
        },
        {
            {0, -30, -84, 0}
        },
        {
            {2, 66, -74, 0},
            {2, -120, -74, 1}
        },
        {
            {1, -53, -82, 0}
        }
    };
    /**
     * Another one-frame table whose only part is the single value {0}, identical in shape to
     * emptyFrames and blankFrames but a distinct array.
     */
    public static final short[][][] noneFrames = {{
            {0}
        },
    };
    /**
     * Seven regions. Row 0 is a tall 25x224 strip at the left edge. Rows 1 to 5 lie in a column
     * starting near x 25 and run down the sheet: y 1, 52, 99, 138 and 185, where each start equals
     * the previous row's y plus its height, except for one-pixel gaps at 1 and 185. Row 6 is a
     * small 14x21 piece at (60, 186).
     */
    public static final short[][] heroRects = {
        {0, 0, 25, 224},
        {27, 1, 46, 51},
        {25, 52, 52, 47},
        {25, 99, 41, 39},
        {25, 138, 38, 46},
        {28, 185, 26, 38},
        {60, 186, 14, 21},};
    /**
     * Five seven-part frames that differ only in their last two parts, which use indices 4, 5, 3,
     * 2 and 1 in turn. In every frame the first two parts are identical. Against heroRects,
     * index 0 is 224 high, so y -224 ends at 0. Index 6 is 21 high at y -245, so it ends at -224
     * and sits directly on top. Each frame places flag-0 and flag-1 copies side by side. For
     * example, index 4 is 38 wide, at x -35 (ending at 3) and x -3 (ending at 35).
     */
    public static final short[][][] heroFrames = {
        {
            {0, -25, -224, 0},
            {0, -25, -224, 0},
            {0, 0, -224, 1},
            {6, -14, -245, 0},
            {6, 0, -245, 1},
            {4, -35, -190, 0},
            {4, -3, -190, 1}
        },
        {
            {0, -25, -224, 0},
            {0, -25, -224, 0},
            {0, 0, -224, 1},
            {6, -14, -245, 0},
            {6, 0, -245, 1},
            {5, -45, -185, 0},
            {5, 18, -185, 1}
        },
        {
            {0, -25, -224, 0},
            {0, -25, -224, 0},
            {0, 0, -224, 1},
            {6, -14, -245, 0},
            {6, 0, -245, 1},
            {3, -66, -196, 0},
            {3, 25, -196, 1}
        },
        {
            {0, -25, -224, 0},
            {0, -25, -224, 0},
            {0, 0, -224, 1},
            {6, -14, -245, 0},
            {6, 0, -245, 1},
            {2, -77, -215, 0},
            {2, 25, -215, 1}
        },
        {
            {0, -25, -224, 0},
            {0, -25, -224, 0},
            {0, 0, -224, 1},
            {6, -14, -245, 0},
            {6, 0, -245, 1},
            {1, -70, -221, 0},
            {1, 25, -221, 1}
        },
    };
    /**
     * One frame of five five-value rows. The first value counts 0 to 4, and the second is 2 in the
     * first and last rows and 1 in the three between.
     */
    public static final short[][][] coinFrames = {{
            {0, 2, 0, 0, 0},
            {1, 1, 0, 0, 0},
            {2, 1, 0, 0, 0},
            {3, 1, 0, 0, 0},
            {4, 2, 0, 0, 0}
        }
    };
    /**
     * Six regions. Rows 0 and 1 are 12x18 side by side (x 0..12 and 12..24). Rows 2 and 3 are
     * 18x12 stacked at x 24 (y 0..12 and 12..24). Rows 4 and 5 are 19x18 at x 42 and 60; since 42
     * + 19 = 61, they share one column.
     */
    public static final short[][] smallRects = {
        {0, 0, 12, 18},
        {12, 0, 12, 18},
        {24, 0, 18, 12},
        {24, 12, 18, 12},
        {42, 0, 19, 18},
        {60, 0, 19, 18},
    };
    /**
     * Ten five-part frames built around the frame 0 layout: a centre part at (-9, -9) and four
     * parts at left, right, top and bottom. Frame 1 only swaps the centre index from 4 to 5. Each
     * later pair moves one outer part outward by 2 and then 4 pixels: frames 2-3 the left one (x
     * -31, -33), 4-5 the right (x 14, 16), 6-7 the top (y -31, -33) and 8-9 the bottom (y 13, 15).
     * With smallRects, the 19x18 centre at -9 covers x -9 to 10.
     */
    public static final short[][][] ballFrames = {{
            {4, -9, -9, 0},
            {2, -29, -6, 0},
            {3, 12, -6, 0},
            {0, -5, -29, 0},
            {1, -5, 11, 0},
        },
        {
            {5, -9, -9, 0},
            {2, -29, -6, 0},
            {3, 12, -6, 0},
            {0, -5, -29, 0},
            {1, -5, 11, 0},
        },
        {
            {4, -9, -9, 0},
            {2, -31, -6, 0},
            {3, 12, -6, 0},
            {0, -5, -29, 0},
            {1, -5, 11, 0},
        },
        {
            {4, -9, -9, 0},
            {2, -33, -6, 0},
            {3, 12, -6, 0},
            {0, -5, -29, 0},
            {1, -5, 11, 0},
        },
        {
            {4, -9, -9, 0},
            {2, -29, -6, 0},
            {3, 14, -6, 0},
            {0, -5, -29, 0},
            {1, -5, 11, 0},
        },
        {
            {4, -9, -9, 0},
            {2, -29, -6, 0},
            {3, 16, -6, 0},
            {0, -5, -29, 0},
            {1, -5, 11, 0},
        },
        {
            {4, -9, -9, 0},
            {2, -29, -6, 0},
            {3, 12, -6, 0},
            {0, -5, -31, 0},
            {1, -5, 11, 0},
        },
        {
            {4, -9, -9, 0},
            {2, -29, -6, 0},
            {3, 12, -6, 0},
            {0, -5, -33, 0},
            {1, -5, 11, 0},
        },
        {
            {4, -9, -9, 0},
            {2, -29, -6, 0},
            {3, 12, -6, 0},
            {0, -5, -29, 0},
            {1, -5, 13, 0},
        },
        {
            {4, -9, -9, 0},
            {2, -29, -6, 0},
            {3, 12, -6, 0},
            {0, -5, -29, 0},
            {1, -5, 15, 0},
        },};
    /**
     * Six frames of five-value rows, with 1, 2, 3, 3, 3 and 3 rows. Frames 2 to 5 repeat the
     * pattern a, a+1, a for a = 2, 4, 6, 8, and the first values reach up to 9. Frame 1 is the
     * only one whose first row has 2 as its second value.
     */
    public static final short[][][] waterFrames = {{
            {0, 1, 0, 0, 0},
        },
        {
            {1, 2, 0, 0, 0},
            {0, 1, 0, 0, 0}
        },
        {
            {2, 1, 0, 0, 0},
            {3, 1, 0, 0, 0},
            {2, 1, 0, 0, 0}
        },
        {
            {4, 1, 0, 0, 0},
            {5, 1, 0, 0, 0},
            {4, 1, 0, 0, 0},},
        {
            {6, 1, 0, 0, 0},
            {7, 1, 0, 0, 0},
            {6, 1, 0, 0, 0},},
        {
            {8, 1, 0, 0, 0},
            {9, 1, 0, 0, 0},
            {8, 1, 0, 0, 0},}
    };
    /**
     * Forty-seven regions. Rows 0 to 29 form a 5-wide grid of 18x18 cells: row i sits at x = 18·(i
     * mod 5), y = 18·(i / 5). For example, row 13 gives x 54, y 36. Rows 30 and 31 are larger
     * pieces at y 108. Rows 32 to 45 are 3x3, 5x5 and 7x7 pieces from y 138, and row 46 is a
     * single pixel at (12, 143). Inserting a row before 46 renumbers every later index used by
     * extraFrames.
     */
    public static final short[][] fontRects = {
        {0, 0, 18, 18},
        {18, 0, 18, 18},
        {36, 0, 18, 18},
        {54, 0, 18, 18},
        {72, 0, 18, 18},
        {0, 18, 18, 18},
        {18, 18, 18, 18},
        {36, 18, 18, 18},
        {54, 18, 18, 18},
        {72, 18, 18, 18},
        {0, 36, 18, 18},
        {18, 36, 18, 18},
        {36, 36, 18, 18},
        {54, 36, 18, 18},
        {72, 36, 18, 18},
        {0, 54, 18, 18},
        {18, 54, 18, 18},
        {36, 54, 18, 18},
        {54, 54, 18, 18},
        {72, 54, 18, 18},
        {0, 72, 18, 18},
        {18, 72, 18, 18},
        {36, 72, 18, 18},
        {54, 72, 18, 18},
        {72, 72, 18, 18},
        {0, 90, 18, 18},
        {18, 90, 18, 18},
        {36, 90, 18, 18},
        {54, 90, 18, 18},
        {72, 90, 18, 18},
        {0, 108, 64, 30},
        {64, 108, 19, 41},
        {2, 139, 3, 3},
        {2, 143, 3, 3},
        {6, 143, 3, 3},
        {10, 138, 5, 5},
        {10, 143, 5, 5},
        {16, 138, 5, 5},
        {16, 143, 5, 5},
        {22, 138, 5, 5},
        {22, 143, 5, 5},
        {27, 139, 7, 7},
        {34, 139, 7, 7},
        {41, 139, 7, 7},
        {48, 139, 7, 7},
        {55, 139, 7, 7},
        {12, 143, 1, 1},
        
        };
    /**
     * Thirty-seven frames using indices 0 to 46, matching the 47 rows of fontRects. Frames 0 to 24
     * each hold one 18x18 cell at (-9, -9), which covers -9..9 around the anchor. These are in
     * index order except that frame 1 uses index 2 and frame 2 uses index 1. Frames 25 to 29 add
     * five small parts from indices 41 to 45 around their cell. Frames 30 to 34 are rings of 12 or
     * 20 small parts. Frame 35 stacks index 30 (64x30) at y -30 and y 0 with flags 0 and 2. Frame
     * 36 places index 31 at x -19 and 0 with flags 0 and 1.
     */
    public static final short[][][] extraFrames = {
        {
            {0, -9, -9, 0},
        },
        {
            {2, -9, -9, 0},
        },
        {
            {1, -9, -9, 0},
        },
        {
            {3, -9, -9, 0},
        },
        {
            {4, -9, -9, 0},
        },
        {
            {5, -9, -9, 0},
        },
        {
            {6, -9, -9, 0},
        },
        {
            {7, -9, -9, 0},
        },
        {
            {8, -9, -9, 0},
        },
        {
            {9, -9, -9, 0},
        },
        {
            {10, -9, -9, 0},
        },
        {
            {11, -9, -9, 0},
        },
        {
            {12, -9, -9, 0},
        },
        {
            {13, -9, -9, 0},
        },
        {
            {14, -9, -9, 0},
        },
        {
            {15, -9, -9, 0},
        },
        {
            {16, -9, -9, 0},
        },
        {
            {17, -9, -9, 0},
        },
        {
            {18, -9, -9, 0},
        },
        {
            {19, -9, -9, 0},
        },
        {
            {20, -9, -9, 0},
        },
        {
            {21, -9, -9, 0},
        },
        {
            {22, -9, -9, 0},
        },
        {
            {23, -9, -9, 0},
        },
        {
            {24, -9, -9, 0},
        },
        {
            {25, -9, -9, 0},
            {43, -13, -14, 0},
            {42, 2, -15, 0},
            {41, 9, -1, 0},
            {45, -6, 10, 0},
            {44, -16, 1, 0},
        },
        {
            {26, -9, -9, 0},
            {43, 3, 8, 0},
            {42, -15, 4, 0},
            {41, -15, -9, 0},
            {45, -1, -19, 0},
            {44, 9, -9, 0},
        },
        {
            {27, -9, -9, 0},
            {43, -12, 6, 0},
            {42, -19, -6, 0},
            {41, 5, -15, 0},
            {45, 10, -1, 0},
            {44, -13, -17, 0},
        },
        {
            {28, -9, -9, 0},
            {43, 0, -17, 0},
            {42, -14, 6, 0},
            {41, 4, 6, 0},
            {45, -13, -12, 0},
            {44, 11, -10, 0},
        },
        {
            {29, -9, -9, 0},
            {43, -4, 10, 0},
            {42, -9, -15, 0},
            {41, 6, -14, 0},
            {45, -15, 3, 0},
            {44, 7, 5, 0},
        },
        {
            {35, -5, -11, 0},
            {35, 0, -11, 0},
            {35, -9, -9, 0},
            {35, 4, -9, 0},
            {35, -5, 6, 0},
            {35, 0, 6, 0},
            {35, -9, 4, 0},
            {35, 4, 4, 0},
            {36, -11, -5, 0},
            {36, -11, 0, 0},
            {36, 6, -5, 0},
            {36, 6, 0, 0},
            {32, -11, 8, 0},
            {32, 8, 8, 0},
            {32, -11, -11, 0},
            {32, 8, -11, 0},
            {34, -14, 2, 0},
            {34, -14, -5, 0},
            {34, 11, 2, 0},
            {34, 11, -5, 0},
        },
        {
            {35, -6, -16, 0},
            {35, 1, -16, 0},
            {35, -16, -6, 0},
            {35, 11, -6, 0},
            {35, -6, 11, 0},
            {35, 1, 11, 0},
            {35, -16, 1, 0},
            {35, 11, 1, 0},
            {36, -13, -13, 0},
            {36, -13, 8, 0},
            {36, 8, -13, 0},
            {36, 8, 8, 0},},
        {
            {37, -6, -16, 0},
            {37, 1, -16, 0},
            {37, -16, -6, 0},
            {37, 11, -6, 0},
            {37, -6, 11, 0},
            {37, 1, 11, 0},
            {37, -16, 1, 0},
            {37, 11, 1, 0},
            {38, -13, -13, 0},
            {38, -13, 8, 0},
            {38, 8, -13, 0},
            {38, 8, 8, 0},
        },
        {
            {39, -6, -16, 0},
            {39, 1, -16, 0},
            {39, -16, -6, 0},
            {39, 11, -6, 0},
            {39, -6, 11, 0},
            {39, 1, 11, 0},
            {39, -16, 1, 0},
            {39, 11, 1, 0},
            {40, -13, -13, 0},
            {40, -13, 8, 0},
            {40, 8, -13, 0},
            {40, 8, 8, 0},
        },
        {
            {46, -5, -16, 0},
            {46, 4, -16, 0},
            {46, -5, 15, 0},
            {46, 4, 15, 0},
            {46, -16, -5, 0},
            {46, -16, 4, 0},
            {46, 15, -5, 0},
            {46, 15, 4, 0},
            {46, -12, -12, 0},
            {46, 11, -12, 0},
            {46, -12, 11, 0},
            {46, 11, 11, 0},
        },
        {
            {30, -32, -30, 0},
            {30, -32, 0, 2},
        },
        {
            {31, -19, -20, 0},
            {31, 0, -20, 1},
        }

       };
    /**
     * Six frames of five five-value rows, where the first value in row r of frame f is 5·f + r.
     * For example, frame 3, row 2 holds 17. The values run 0 to 29 with no repeats or gaps, and
     * the other four values are always 1, 0, 0, 0.
     */
    public static final short[][][] floorFrames = {{
            {0, 1, 0, 0, 0},
            {1, 1, 0, 0, 0},
            {2, 1, 0, 0, 0},
            {3, 1, 0, 0, 0},
            {4, 1, 0, 0, 0}
        },
        {
            {5, 1, 0, 0, 0},
            {6, 1, 0, 0, 0},
            {7, 1, 0, 0, 0},
            {8, 1, 0, 0, 0},
            {9, 1, 0, 0, 0}
        },
        {
            {10, 1, 0, 0, 0},
            {11, 1, 0, 0, 0},
            {12, 1, 0, 0, 0},
            {13, 1, 0, 0, 0},
            {14, 1, 0, 0, 0}
        },
        {
            {15, 1, 0, 0, 0},
            {16, 1, 0, 0, 0},
            {17, 1, 0, 0, 0},
            {18, 1, 0, 0, 0},
            {19, 1, 0, 0, 0}
        },
        {
            {20, 1, 0, 0, 0},
            {21, 1, 0, 0, 0},
            {22, 1, 0, 0, 0},
            {23, 1, 0, 0, 0},
            {24, 1, 0, 0, 0}
        },
        {
            {25, 1, 0, 0, 0},
            {26, 1, 0, 0, 0},
            {27, 1, 0, 0, 0},
            {28, 1, 0, 0, 0},
            {29, 1, 0, 0, 0}
        },
      
    };
    /**
     * Twenty-six regions, several nested inside others. Row 9 is the top-left 5x5 of row 5, since
     * both start at (46, 15). Row 10 is the bottom-left 5x5 of row 6 (y 19..24 within 15..24). Row
     * 16 is the right 5 columns of row 15 (44 + 5 = 49). Rows 18 to 25 share y 86 and height 14
     * and run from x 8 to 59 without gaps, with row 20 the only one 9 wide.
     */
    public static final short[][] spriteRects = {
        {0, 0, 27, 25},
        {49, 66, 19, 18},
        {49, 35, 15, 15},
        {49, 25, 11, 10},
        {27, 18, 7, 7},
        {46, 15, 9, 9},
        {55, 15, 9, 9},
        {34, 17, 6, 8},
        {34, 21, 5, 4},
        {46, 15, 5, 5},
        {55, 19, 5, 5},
        {0, 25, 40, 41},
        {27, 3, 32, 12},
        {40, 53, 14, 13},
        {0, 66, 49, 20},
        {40, 25, 9, 28},
        {44, 25, 5, 28},
        {40, 18, 5, 7},
        {0, 86, 7, 14},
        {8, 86, 7, 14},
        {15, 86, 9, 14},
        {24, 86, 7, 14},
        {31, 86, 7, 14},
        {38, 86, 7, 14},
        {45, 86, 7, 14},
        {52, 86, 7, 14},
    };
    /**
     * Eighteen frames with indices up to 25, within the 26 rows of spriteRects. Frames 0 to 4 use
     * ever larger regions, each centred near the anchor. For example, index 2 is 15x15 at -7,
     * covering -7..8, and index 0 is 27x25 at (-13, -12). Frames 7 to 10 are index 11 at (-20,
     * -20) with flags 0, 1, 4 and 5. Frames 11 to 15 jitter six parts by 1 or 2 pixels, and frame
     * 13 lists its index-13 parts first. Frames 16 and 17 share their first twelve parts and
     * differ in the last five, at y 2.
     */
    public static final short[][][] plateFrames = {{
            {4, -3, -3, 0},
        },
        {
            {3, -5, -5, 0},
        },
        {
            {2, -7, -7, 0},
        },
        {
            {1, -9, -9, 0},
        },
        {
            {0, -13, -12, 0},
        },
        {
            {5, -14, -11, 0},
            {6, -14, 2, 0},
            {5, 8, -11, 1},
            {6, 8, 2, 1},
            {7, -2, 7, 0},
            {7, -2, -14, 2},
        },
        {
            {9, 14, -12, 1},
            {10, 13, 7, 1},
            {9, -21, -12, 0},
            {10, -22, 7, 0},
            {8, -2, 12, 0},
            {8, -2, -15, 2},
        },
        {
            {11, -20, -20, 0},
        },
        {
            {11, -20, -20, 1},
        },
        {
            {11, -20, -20, 4},
        },
        {
            {11, -20, -20, 5},
        },
        {
            {14, 0, 0, 0},
            {14, -49, 0, 1},
            {13, 6, 18, 0},
            {13, -20, 18, 0},
            {12, -54, 19, 0},
            {12, 22, 19, 0},
        },
        {
            {14, 0, 2, 0},
            {14, -49, 2, 1},
            {13, 6, 18, 0},
            {13, -20, 18, 0},
            {12, -55, 19, 0},
            {12, 23, 19, 0},
        },
        {
            {13, 6, 18, 0},
            {13, -20, 18, 0},
            {14, 0, 4, 0},
            {14, -49, 4, 1},
            {12, -56, 19, 0},
            {12, 24, 19, 0},
        },
        {
            {14, 0, 0, 0},
            {14, -49, 0, 1},
            {13, 7, 18, 0},
            {13, -19, 18, 0},
            {12, -53, 19, 0},
            {12, 23, 19, 0},
        },
        {
            {14, 0, 0, 0},
            {14, -49, 0, 1},
            {13, 5, 18, 0},
            {13, -21, 18, 0},
            {12, -55, 19, 0},
            {12, 21, 19, 0},
        },
        {
            {15, 0, 0, 0},
            {17, 3, 11, 0},
            {16, 9, 0, 0},
            {16, 14, 0, 0},
            {16, 19, 0, 0},
            {16, 24, 0, 0},
            {16, 29, 0, 0},
            {16, 34, 0, 0},
            {16, 39, 0, 0},
            {16, 44, 0, 0},
            {15, 49, 0, 1},
            {17, 50, 10, 0},
            {18, 10, 2, 0},
            {19, 18, 2, 0},
            {20, 25, 2, 0},
            {21, 34, 2, 0},
            {22, 41, 2, 0},
        },
        {
            {15, 0, 0, 0},
            {17, 3, 11, 0},
            {16, 9, 0, 0},
            {16, 14, 0, 0},
            {16, 19, 0, 0},
            {16, 24, 0, 0},
            {16, 29, 0, 0},
            {16, 34, 0, 0},
            {16, 39, 0, 0},
            {16, 44, 0, 0},
            {15, 49, 0, 1},
            {17, 50, 10, 0},
            {22, 12, 2, 0},
            {23, 19, 2, 0},
            {19, 26, 2, 0},
            {24, 33, 2, 0},
            {25, 40, 2, 0},
        },
    };
    /**
     * Two frames of five-value rows. The first has seven rows numbered 0 to 6. The second has four
     * rows, 11, 12, 13 and then 11 again, so its first and last rows are equal.
     */
    public static final short[][][] buttonFrames = {{
            {0, 1, 0, 0, 0},
            {1, 1, 0, 0, 0},
            {2, 1, 0, 0, 0},
            {3, 1, 0, 0, 0},
            {4, 1, 0, 0, 0},
            {5, 1, 0, 0, 0},
            {6, 1, 0, 0, 0}
        },
        {
            {11, 1, 0, 0, 0},
            {12, 1, 0, 0, 0},
            {13, 1, 0, 0, 0},
            {11, 1, 0, 0, 0}
        },
    };
    /**
     * Six regions along y 0, each starting exactly where the previous one ends (0+28 = 28, 28+30 =
     * 58, 58+23 = 81, 81+28 = 109, 109+30 = 139). Changing a width means shifting every later x.
     * The heights are 21 and 29 for the first two and 30 for the rest.
     */
    public static final short[][] menuRects = {
        {0, 0, 28, 21},
        {28, 0, 30, 29},
        {58, 0, 23, 30},
        {81, 0, 28, 30},
        {109, 0, 30, 30},
        {139, 0, 30, 30},
        };
    /**
     * Six one-part frames with indices 0 to 5, the rows of menuRects, but out of order: frame 2
     * uses index 4 and frame 4 uses index 2. Each offset roughly centres its region on the anchor.
     * For example, index 4, 30x30 at (-15, -15), covers -15..15 on both axes.
     */
    public static final short[][][] gunFrames = {{
            {0, -14, -10, 0},
        },
        {
            {1, -15, -14, 0},
        },
        {
            {4, -15, -15, 0},
        },
        {
            {3, -14, -15, 0},
        },
        {
            {2, -11, -15, 0},
        },
        {
            {5, -15, -15, 0},
        },
    };
    /**
     * One frame whose only part is the single value {0}, the same shape as emptyFrames,
     * blankFrames and noneFrames, so it carries no offsets or flags to read.
     */
    public static final short[][][] trailFrames = {{
            {0}
        },
    };
}
