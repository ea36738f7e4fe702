/**
 * Describes and paints the edge of a UI element in one of many styles, chosen by an integer type
 * code that the static factories set along with colors, line width, corner arc sizes or an ordered
 * tile array. Painting is split in two: draw handles the tile-based styles and the
 * rounded-rectangle background, while drawLines strokes the line styles; both switch on the same
 * type code and restore the canvas color before returning. getDerivedBorder maps a border to a
 * counterpart style, such as bevel to emboss or groove to shadow, unless one was attached with
 * setNextBorder. Tiles are held by reference, and prepareTiles and refreshTiles forward to each
 * non-null one.
 */
public final class Border {
    /**
     * Built once when the class loads as a colored emboss with two fixed colors; getDefault hands
     * out this same shared instance, so changing its fields affects every user.
     */
    private static Border defaultBorder = ofColoredEmboss(131586, 12303291);
    /**
     * Selects the branch taken in draw, drawLines and getDerivedBorder. The factories set it, and
     * getDerivedBorder also switches rounded rectangles between 2 and 3. Zero, as left by
     * getEmpty, matches no case in either drawing method, so such a border paints nothing.
     */
    private int type;
    /**
     * Slot order is fixed by the factory. Nine-tile borders hold top, bottom, left, right,
     * top-left, top-right, bottom-left, bottom-right, background; bars hold the two end tiles,
     * then the center. Null for every non-tile type, which the size getters report as zero.
     */
    private Tile[] tiles;
    /**
     * When true, drawLines keeps the canvas's current color (or, for groove and shadow, the
     * element style color) and shifts it with lighten and darken instead of using the stored
     * colors.
     */
    private boolean themed;
    /**
     * The four color slots mean different things per type: frames and rounded rectangles use only
     * this one, bevel and emboss draw their rectangle in it and their shading lines in the second,
     * and groove and shadow use all four, one per line pass.
     */
    private int primaryColor;
    private int secondaryColor;
    private int thirdColor;
    private int fourthColor;
    /**
     * Line thickness in pixels for frames and the dashed, double and ridge styles. Emboss, groove
     * and shadow set it to 2, though their drawLines branches do not read it.
     */
    private int width = 0;
    /**
     * Together with offsetY, the arc width and height passed to fillRoundRect and drawRoundRect
     * for types 2 and 3; the rect factories store their corner radius arguments here.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Read only by drawLines for types 2 and 3, to decide whether the rounded outline is stroked;
     * it is also compared in equals.
     */
    private boolean fillEnabled = true;
    /**
     * When set, getDerivedBorder returns it as is instead of computing a counterpart.
     */
    private Border nextBorder;
    /**
     * Created on the first call to getEmpty and shared afterwards.
     */
    private static Border emptyBorder;

    /**
     * The factories assign fields after construction; a border created only through this
     * constructor keeps type 0 and no tiles.
     */
    protected Border() {
    }

    /**
     * For nine-tile borders the height is the top-left tile's height plus the bottom-right tile's
     * height, e.g. 8 and 6 give 14. Three-tile bars are told apart by the length check: a
     * horizontal bar (type 10) reports its left tile's height, a vertical bar its top plus bottom
     * heights. Non-tile borders report 0.
     */
    public final int getTotalHeight() {
        if (this.tiles != null) {
            if (this.tiles.length < 4) {
                return this.type == 10?this.tiles[0].getHeight():this.tiles[0].getHeight() + this.tiles[1].getHeight();
            } else {
                Tile t = this.tiles[4];
                Tile b = this.tiles[7];
                return t.getHeight() + b.getHeight();
            }
        } else {
            return 0;
        }
    }

    /**
     * Mirrors getTotalHeight: nine-tile borders add the top-left and top-right widths, a
     * horizontal bar adds its left and right end widths, a vertical bar reports only its top
     * tile's width, and borders without tiles report 0.
     */
    public final int getTotalWidth() {
        if (this.tiles != null) {
            if (this.tiles.length < 4) {
                return this.type == 10?this.tiles[0].getWidth() + this.tiles[1].getWidth():this.tiles[0].getWidth();
            } else {
                Tile l = this.tiles[4];
                Tile r = this.tiles[5];
                return l.getWidth() + r.getWidth();
            }
        } else {
            return 0;
        }
    }

    /**
     * Lazily creates the shared empty border; it has type 0 and no tiles, so both drawing methods
     * skip it and its totals and width are 0.
     */
    public static Border getEmpty() {
        if (emptyBorder == null) {
            emptyBorder = new Border();
        }

        return emptyBorder;
    }

    /**
     * The argument order differs from nothing here, but the array order it fills is the one draw,
     * equals and the size getters index by: indices 4 to 7 are the corners and 8 the background,
     * which may be null.
     */
    public static Border ofNineTiles(Tile top, Tile bottom, Tile left, Tile right, Tile top_left, Tile top_right, Tile bottom_left, Tile bottom_right, Tile background) {
        Border b = new Border();
        b.type = 8;
        b.tiles = new Tile[]{top, bottom, left, right, top_left, top_right, bottom_left, bottom_right, background};
        return b;
    }

    /**
     * Type 10 stores left, right, center; draw paints the ends at the element's two sides and
     * repeats the center between them.
     */
    public static Border ofHorizontalBar(Tile left, Tile right, Tile center) {
        Border b = new Border();
        b.type = 10;
        b.tiles = new Tile[]{left, right, center};
        return b;
    }

    /**
     * Type 11 stores top, bottom, center; draw paints the ends at the element's top and bottom and
     * repeats the center between them.
     */
    public static Border ofVerticalBar(Tile top, Tile bottom, Tile center) {
        Border b = new Border();
        b.type = 11;
        b.tiles = new Tile[]{top, bottom, center};
        return b;
    }

    /**
     * Builds a type 8 nine-tile border from a single edge tile and a single corner tile by
     * rotating them: bottom is the top turned 180 degrees, left 270 and right 90, while the
     * corners take the top-left turned 90 for top-right, 270 for bottom-left and 180 for
     * bottom-right.
     */
    public static Border ofCornerTiles(Tile top, Tile top_left, Tile background) {
        Border b = new Border();
        b.type = 8;
        b.tiles = new Tile[]{top, top.rotate(180), top.rotate(270), top.rotate(90), top_left, top_left.rotate(90), top_left.rotate(270), top_left.rotate(180), background};
        return b;
    }

    /**
     * Type 1 frame of the given ring count, drawn in the canvas's current color because no color
     * is set.
     */
    public static Border ofThemedFrame(int width) {
        Border b = new Border();
        b.type = 1;
        b.themed = true;
        b.width = width;
        return b;
    }

    /**
     * Type 1 frame whose rings are stroked in the given color.
     */
    public static Border ofColoredFrame(int width, int color) {
        Border b = new Border();
        b.type = 1;
        b.themed = false;
        b.width = width;
        b.primaryColor = color;
        return b;
    }

    /**
     * Type 2 rounded rectangle; the two radius arguments become the arc width and height. Being
     * themed, the outline uses the canvas's current color.
     */
    public static Border ofThemedRect(int cornerRadiusWidth, int cornerRadiusHeight) {
        Border b = new Border();
        b.type = 2;
        b.themed = true;
        b.offsetY = cornerRadiusHeight;
        b.offsetX = cornerRadiusWidth;
        return b;
    }

    public static Border ofColoredRect(int cornerRadiusWidth, int cornerRadiusHeight, int color) {
        Border b = new Border();
        b.type = 2;
        b.themed = false;
        b.primaryColor = color;
        b.offsetY = cornerRadiusHeight;
        b.offsetX = cornerRadiusWidth;
        return b;
    }

    public static Border ofThemedBevel() {
        Border b = new Border();
        b.type = 4;
        b.themed = true;
        return b;
    }

    /**
     * The arguments are stored in the reverse of ofColoredEmboss: color2 becomes the rectangle
     * color and color1 the color of the four shading lines in drawLines.
     */
    public static Border ofColoredBevel(int color1, int color2) {
        Border b = new Border();
        b.type = 4;
        b.themed = false;
        b.primaryColor = color2;
        b.secondaryColor = color1;
        return b;
    }

    /**
     * Type 5 emboss; themed shading darkens the current color by 40 where a bevel would lighten
     * it.
     */
    public static Border ofThemedEmboss() {
        Border b = new Border();
        b.type = 5;
        b.themed = true;
        b.width = 2;
        return b;
    }

    /**
     * color1 strokes the rectangle and color2 the shading lines.
     */
    public static Border ofColoredEmboss(int color1, int color2) {
        Border b = new Border();
        b.type = 5;
        b.themed = false;
        b.primaryColor = color1;
        b.secondaryColor = color2;
        b.width = 2;
        return b;
    }

    /**
     * Two borders are equal only when their runtime classes match and, outside the type 9 branch,
     * every scalar field agrees, including type, width, all four colors, both arc sizes,
     * fillEnabled and themed. nextBorder is not part of the comparison.
     */
    public final boolean equals(Object obj) {
        if(obj != null && obj.getClass() == this.getClass()) {
            Border b = (Border)obj;
            if(b.type == 9 && this.type == 9) {
                for(int i = 0; i <= 3; ++i) {
                    if(!objectsEqual(null, null)) {
                        return false;
                    }
                }

                return true;
            } else {
                boolean same = this.themed == b.themed && this.type == b.type && this.width == b.width && this.primaryColor == b.primaryColor && this.secondaryColor == b.secondaryColor && this.thirdColor == b.thirdColor && this.fourthColor == b.fourthColor && this.offsetX == b.offsetX && this.offsetY == b.offsetY && this.fillEnabled == b.fillEnabled && objectsEqual(null, null) && objectsEqual(null, null);
                // For tile types the tiles are compared by reference with !=, so borders built
                // from equal but distinct Tile objects are unequal. The loop length comes from
                // this border's array; the shown factories give every border of one tile type an
                // array of the same length.
                if(same && (this.type == 8 || this.type == 10 || this.type == 11 || this.type == 19)) {
                    for(int i = 0; i < this.tiles.length; ++i) {
                        if(this.tiles[i] != b.tiles[i]) {
                            return false;
                        }
                    }
                }

                return same;
            }
        } else {
            return false;
        }
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise the
     * first object's equals decides.
     */
    private static boolean objectsEqual(Object o1, Object o2) {
        return o1 == null?o2 == null:(o2 == null?o1 == null:o1.equals(o2));
    }

    /**
     * True for exactly the types that draw paints: the rounded rectangles 2 and 3, which fill a
     * background but hold no tiles, and the tile types 8, 10, 11 and 19.
     */
    public final boolean isTileBased() {
        return this.type == 2 || this.type == 3 || this.type == 8 || this.type == 10 || this.type == 11 || this.type == 19;
    }

    public static Border ofThemedShadow() {
        Border b = new Border();
        b.type = 7;
        b.themed = true;
        b.width = 2;
        return b;
    }

    /**
     * The four colors go into the slots in argument order, but drawLines type 7 uses them in
     * reverse: the fourth color on the outer top and left lines, the first on the inner bottom and
     * right.
     */
    public static Border ofColoredShadow(int color0, int color25, int color50, int color100) {
        Border b = new Border();
        b.type = 7;
        b.themed = false;
        b.primaryColor = color0;
        b.secondaryColor = color25;
        b.thirdColor = color50;
        b.fourthColor = color100;
        b.width = 2;
        return b;
    }

    public static Border ofThemedGroove() {
        Border b = new Border();
        b.type = 6;
        b.themed = true;
        b.width = 2;
        return b;
    }

    /**
     * Stored in argument order and used in that same order by drawLines type 6, from the outer top
     * and left lines to the inner bottom and right.
     */
    public static Border ofColoredGroove(int color0, int color25, int color50, int color100) {
        Border b = new Border();
        b.type = 6;
        b.themed = false;
        b.primaryColor = color0;
        b.secondaryColor = color25;
        b.thirdColor = color50;
        b.fourthColor = color100;
        b.width = 2;
        return b;
    }

    /**
     * Passing null returns getDerivedBorder to computing the counterpart from the type.
     */
    public final void setNextBorder(Border nextBorder) {
        this.nextBorder = nextBorder;
    }

    /**
     * Except when nextBorder is set, returns a new border each call for types 1 to 7 and this
     * border for every other type. Frames gain one ring and take primaryColor as a fixed color;
     * rounded rectangles swap between types 2 and 3; bevel and emboss swap; groove and shadow
     * swap. Colors, arc sizes and the themed flag are copied, but fillEnabled is not.
     */
    public final Border getDerivedBorder() {
        Border b;
        if(this.nextBorder != null) {
            b = this.nextBorder;
        } else {
            switch(this.type) {
            case 1:
                b = ofColoredFrame(this.width + 1, this.primaryColor);
                break;
            // ofColoredRect yields type 2, so the type is forced to 3 afterwards, the variant
            // inset by one pixel on every side.
            case 2:
                b = ofColoredRect(this.offsetX, this.offsetY, this.primaryColor);
                b.themed = this.themed;
                b.type = 3;
                break;
            case 3:
                b = ofColoredRect(this.offsetX, this.offsetY, this.primaryColor);
                b.themed = this.themed;
                break;
            // The bevel's colors pass straight through, so the emboss strokes its rectangle and
            // lines in the same colors as the bevel.
            case 4:
                b = ofColoredEmboss(this.primaryColor, this.secondaryColor);
                b.themed = this.themed;
                break;
            // ofColoredBevel stores its arguments reversed, so the derived bevel draws the
            // rectangle in this emboss's line color and the lines in its rectangle color.
            case 5:
                b = ofColoredBevel(this.primaryColor, this.secondaryColor);
                b.themed = this.themed;
                break;
            case 6:
                b = ofColoredShadow(this.primaryColor, this.secondaryColor, this.thirdColor, this.fourthColor);
                b.themed = this.themed;
                break;
            case 7:
                b = ofColoredGroove(this.primaryColor, this.secondaryColor, this.thirdColor, this.fourthColor);
                b.themed = this.themed;
                break;
            default:
                b = this;
            }
        }

        return b;
    }

    /**
     * Draws only the parts owned by tile types and the rounded background of types 2 and 3; the
     * outlines of line styles come from drawLines. The element's bounds give the drawing area, and
     * the canvas color is restored at the end.
     */
    public final void draw(Canvas g, Element c) {
        int x = c.getX();
        int y = c.getY();
        int width = c.getWidth();
        int height = c.getHeight();
        int originalColor = g.getColor();
        int bgX = x;
        int bgY = y;
        int bgWidth = width;
        int bgHeight = height;
        // The tile cases break out of the labeled block, so only types 2 and 3 reach the rounded
        // background code after the switch.
        drawing: {
            switch(this.type) {
            case 2:
                break;
            // Type 3 shrinks the background by one pixel on every side, matching the one-pixel
            // inset of its outline in drawLines.
            case 3:
                bgX++;
                bgY++;
                bgWidth -= 2;
                bgHeight -= 2;
                break;
            // The clip is saved first because the background step narrows it with clipRect and the
            // corners and edges must be drawn against the full original clip.
            case 8: {
                int clipX = g.getClipX();
                int clipY = g.getClipY();
                int clipWidth = g.getClipWidth();
                int clipHeight = g.getClipHeight();
                Tile topLeft = this.tiles[4];
                Tile topRight = this.tiles[5];
                Tile bottomLeft = this.tiles[6];
                Tile background = this.tiles[8];
                // The inner area excludes the corner tiles: its height subtracts the top-left and
                // bottom-left heights, its width the top-left and top-right widths.
                int innerX = x + topLeft.getWidth();
                int innerY = y + topLeft.getHeight();
                int innerHeight = height - (topLeft.getHeight() + bottomLeft.getHeight());
                int innerWidth = width - (topLeft.getWidth() + topRight.getWidth());
                g.clipRect(innerX, innerY, innerWidth, innerHeight);
                if(background != null) {
                    int tileWidth = background.getWidth();
                    int tileHeight = background.getHeight();
                    // Background tiles are laid in a grid from the inner origin and the clip trims
                    // the last row and column. With an inner width of 50 and a 16-pixel tile,
                    // columns start at 0, 16, 32 and 48, and the last shows only 2 pixels. A
                    // non-positive inner size draws nothing.
                    for(int tx = innerX; tx < innerX + innerWidth; tx += tileWidth) {
                        for(int ty = innerY; ty < innerY + innerHeight; ty += tileHeight) {
                            g.drawTile(background, tx, ty);
                        }
                    }
                }
                Tile top = this.tiles[0];
                Tile bottom = this.tiles[1];
                Tile left = this.tiles[2];
                Tile right = this.tiles[3];
                Tile bottomRight = this.tiles[7];
                g.setClip(clipX, clipY, clipWidth, clipHeight);
                g.drawTile(topLeft, x, y);
                g.drawTile(bottomLeft, x, y + height - bottomLeft.getHeight());
                g.drawTile(topRight, x + width - topRight.getWidth(), y);
                g.drawTile(bottomRight, x + width - bottomRight.getWidth(), y + height - bottomRight.getHeight());
                g.setClip(clipX, clipY, clipWidth, clipHeight);
                // The edge helpers call clipRect and leave it narrowed, so the saved clip is reset
                // before each of them and after the last.
                drawHorizontalEdge(g, topLeft, topRight, top, x, y, width, null, 0);
                g.setClip(clipX, clipY, clipWidth, clipHeight);
                drawHorizontalEdge(g, bottomLeft, bottomRight, bottom, x, y + height - bottom.getHeight(), width, null, 0);
                g.setClip(clipX, clipY, clipWidth, clipHeight);
                drawVerticalEdge(g, topLeft, bottomLeft, left, x, y, height, null, 0);
                g.setClip(clipX, clipY, clipWidth, clipHeight);
                drawVerticalEdge(g, topRight, bottomRight, right, x + width - right.getWidth(), y, height, null, 0);
                g.setClip(clipX, clipY, clipWidth, clipHeight);
                break drawing;
            }
            // Horizontal bar: the two ends sit at the element's left and right sides and the
            // center tile repeats across the gap, clipped so it stops where the right end begins.
            case 10: {
                int clipX = g.getClipX();
                int clipY = g.getClipY();
                int clipWidth = g.getClipWidth();
                int clipHeight = g.getClipHeight();
                Tile left = this.tiles[0];
                Tile right = this.tiles[1];
                Tile center = this.tiles[2];
                // With the setting enabled the bar is centered vertically; height 40 and a
                // 10-pixel center tile give bgY = y + 15. When the tile is taller than the
                // element, Math.max keeps the bar top-aligned.
                if(Settings.getInstance().getBoolean("centerAlignHBorderBool", false)) {
                    bgY = y + Math.max(0, height / 2 - center.getHeight() / 2);
                }
                g.drawTile(left, x, bgY);
                g.drawTile(right, x + width - right.getWidth(), bgY);
                int centerX = x + left.getWidth();
                int centerWidth = width - (left.getWidth() + right.getWidth());
                // With width 100, a left end 10 wide and a right end 12 wide, the center starts at
                // x + 10, spans 78 pixels, and copies of a 20-pixel tile at 10, 30, 50 and 70 are
                // cut off at x + 88.
                g.clipRect(centerX, bgY, centerWidth, height);
                int tileWidth = center.getWidth();
                for(int tx = centerX; tx < centerX + centerWidth; tx += tileWidth) {
                    g.drawTile(center, tx, bgY);
                }
                g.setClip(clipX, clipY, clipWidth, clipHeight);
                break drawing;
            }
            // Vertical bar: same scheme as type 10 turned on its side, with no centering option.
            case 11: {
                int clipX = g.getClipX();
                int clipY = g.getClipY();
                int clipWidth = g.getClipWidth();
                int clipHeight = g.getClipHeight();
                Tile top = this.tiles[0];
                Tile bottom = this.tiles[1];
                Tile center = this.tiles[2];
                g.drawTile(top, x, y);
                g.drawTile(bottom, x, y + height - bottom.getHeight());
                int centerY = y + top.getHeight();
                int centerHeight = height - (top.getHeight() + bottom.getHeight());
                g.clipRect(x, centerY, width, centerHeight);
                int tileHeight = center.getHeight();
                for(int ty = centerY; ty < centerY + centerHeight; ty += tileHeight) {
                    g.drawTile(center, x, ty);
                }
                g.setClip(clipX, clipY, clipWidth, clipHeight);
                break drawing;
            }
            // Same layout as type 8, but the background and edges are filled with drawTileArea
            // rather than explicit loops and per-edge clips.
            case 19: {
                int clipX = g.getClipX();
                int clipY = g.getClipY();
                int clipWidth = g.getClipWidth();
                int clipHeight = g.getClipHeight();
                Tile topLeft = this.tiles[4];
                Tile topRight = this.tiles[5];
                Tile bottomLeft = this.tiles[6];
                Tile background = this.tiles[8];
                int innerX = x + topLeft.getWidth();
                int innerY = y + topLeft.getHeight();
                int innerHeight = height - (topLeft.getHeight() + bottomLeft.getHeight());
                int innerWidth = width - (topLeft.getWidth() + topRight.getWidth());
                g.clipRect(innerX, innerY, innerWidth, innerHeight);
                if(background != null) {
                    g.drawTileArea(background, innerX, innerY, innerWidth, innerHeight);
                }
                Tile top = this.tiles[0];
                Tile bottom = this.tiles[1];
                Tile left = this.tiles[2];
                Tile right = this.tiles[3];
                Tile bottomRight = this.tiles[7];
                g.setClip(clipX, clipY, clipWidth, clipHeight);
                g.drawTile(topLeft, x, y);
                g.drawTile(bottomLeft, x, y + height - bottomLeft.getHeight());
                g.drawTile(topRight, x + width - topRight.getWidth(), y);
                g.drawTile(bottomRight, x + width - bottomRight.getWidth(), y + height - bottomRight.getHeight());
                // The simple helpers do not change the clip, so no restore is needed between them.
                drawHorizontalEdgeSimple(g, topLeft, topRight, top, x, y, width);
                drawHorizontalEdgeSimple(g, bottomLeft, bottomRight, bottom, x, y + height - bottom.getHeight(), width);
                drawVerticalEdgeSimple(g, topLeft, bottomLeft, left, x, y, height);
                drawVerticalEdgeSimple(g, topRight, bottomRight, right, x + width - right.getWidth(), y, height);
                g.setClip(clipX, clipY, clipWidth, clipHeight);
                break drawing;
            }
            default:
                break drawing;
            }

            // Rounded rectangle background (types 2 and 3)
            Style style = c.getStyle();
            // && binds tighter than ||, so this takes the image path for mode 1 with an image set,
            // and the painter path for any mode above 1; every other case fills a solid color.
            if(style.getBgImage() != null && style.getMode() == 1 || style.getMode() > 1) {
                // The masked image is cached on the style and reused only while its size matches
                // the current background size; any resize rebuilds it.
                Object cached = style.cachedBackground;
                Tile cachedTile = null;
                if(cached != null) {
                    cachedTile = (Tile)ImageCache.getInstance().extract(cached);
                }
                if(cachedTile != null && cachedTile.getWidth() == bgWidth && cachedTile.getHeight() == bgHeight) {
                    g.drawTile(cachedTile, bgX, bgY);
                } else {
                    // Draw the rounded shape into a mask; pixels matching the corner color lie outside the shape
                    Tile mask = Tile.createImage(bgWidth, bgHeight, -1);
                    Canvas maskCanvas = mask.getCanvas();
                    maskCanvas.setColor(0);
                    maskCanvas.fillRoundRect(0, 0, bgWidth, bgHeight, this.offsetX, this.offsetY);
                    int[] maskRgb = mask.getRgb();
                    // The top-left pixel is taken as the reference for outside; every mask pixel
                    // equal to it marks a corner pixel to clear.
                    int outside = maskRgb[0];
                    int[] bgRgb;
                    // Mode 1 scales the style's background image to the background size; other
                    // modes let the style's painter draw into a fresh image.
                    if(style.getMode() == 1) {
                        bgRgb = style.getBgImage().scaled(bgWidth, bgHeight).getRgb();
                    } else {
                        Tile painted = Tile.createImage(bgWidth, bgHeight, -1);
                        Painter painter = style.getBgPainter();
                        if(painter == null) {
                            // Returns before the final color restore, which has no effect here
                            // because nothing on this path has changed the color.
                            return;
                        }
                        painter.paint(painted.getCanvas(), new Rectangle(0, 0, bgWidth, bgHeight));
                        bgRgb = painted.getRgbCached();
                    }
                    // Clearing a pixel to 0 makes it fully transparent, which cuts the rounded
                    // corners out of the rectangular image.
                    for(int i = 0; i < maskRgb.length; i++) {
                        if(maskRgb[i] == outside) {
                            bgRgb[i] = 0;
                        }
                    }
                    Tile rounded = Tile.createRgbImage(bgRgb, bgWidth, bgHeight);
                    // The rounded image is stored through the image cache before drawing, so the
                    // next draw at the same size takes the cached branch.
                    style.cachedBackground = ImageCache.getInstance().createReference(rounded);
                    g.drawTile(rounded, bgX, bgY);
                }
            } else {
                // The style color is set for the fill and the previous color restored afterwards.
                int previousColor = g.getColor();
                g.setColor(style.getColor());
                // A transparency of -1 fills the shape directly; a transparency of 0 draws no
                // background at all.
                if(style.getTransparency() == -1) {
                    g.fillRoundRect(bgX, bgY, bgWidth, bgHeight, this.offsetX, this.offsetY);
                } else if(style.getTransparency() != 0) {
                    Tile mask = Tile.createImage(bgWidth, bgHeight, -1);
                    int[] rgb;
                    // With a white style color the mask gets a black backdrop first, so the corner
                    // pixels sampled at index 0 differ from the shape's pixels.
                    if(g.getColor() != 16777215) {
                        Canvas maskCanvas = mask.getCanvas();
                        maskCanvas.setColor(g.getColor());
                        maskCanvas.fillRoundRect(0, 0, bgWidth, bgHeight, this.offsetX, this.offsetY);
                        rgb = mask.getRgb();
                    } else {
                        Canvas maskCanvas = mask.getCanvas();
                        maskCanvas.setColor(0);
                        maskCanvas.fillRect(0, 0, bgWidth, bgHeight);
                        maskCanvas.setColor(g.getColor());
                        maskCanvas.fillRoundRect(0, 0, bgWidth, bgHeight, this.offsetX, this.offsetY);
                        rgb = mask.getRgb();
                    }
                    int outside = rgb[0];
                    int pixelCount = bgWidth * bgHeight;
                    // The low byte of the transparency becomes the alpha byte: 128 gives
                    // 0x80000000.
                    int alpha = (style.getTransparency() & 0xff) << 24 & ~0xffffff;
                    // Clear the corners and apply the style's transparency to the shape
                    for(int i = 0; i < pixelCount; i++) {
                        if(outside == rgb[i]) {
                            rgb[i] = 0;
                        } else if((rgb[i] & ~0xffffff) != 0) {
                            rgb[i] = rgb[i] & 0xffffff | alpha;
                        }
                    }
                    g.drawTile(new RgbImage(rgb, bgWidth, bgHeight), bgX, bgY);
                }
                g.setColor(previousColor);
            }
        }

        // Restores the color captured on entry, covering every branch that reaches the end.
        g.setColor(originalColor);
    }

    /**
     * Strokes the line-based styles and the outline of rounded rectangles inside the element's
     * bounds; tile types fall to the default case and draw nothing here. The canvas color is
     * restored at the end.
     */
    public final void drawLines(Canvas g, Element c) {
        int x = c.getX();
        int y = c.getY();
        int width = c.getWidth();
        int height = c.getHeight();
        int originalColor = g.getColor();
        // Non-themed borders start from primaryColor; themed ones start from whatever color the
        // canvas already holds.
        if(!this.themed) {
            g.setColor(this.primaryColor);
        }

        switch(this.type) {
        // Concentric rectangles, each inset one pixel on every side. Width and height shrink by
        // one before the first ring and by two per ring: a 3-ring frame on a 20 by 10 element
        // strokes (0,0,19,9), (1,1,17,7) and (2,2,15,5).
        case 1:
            width--;
            height--;
            for(int i = 0; i < this.width; ++i) {
                g.drawRect(x + i, y + i, width, height);
                width -= 2;
                height -= 2;
            }
            break;
        case 3:
            x++;
            y++;
            width -= 2;
            height -= 2;
            // falls through
        case 2:
            width--;
            height--;
            // fillEnabled is read here to decide whether the outline is stroked.
            if(this.fillEnabled) {
                g.drawRoundRect(x, y, width, height, this.offsetX, this.offsetY);
            }
            break;
        // Bevel and emboss share one shape: a rectangle two pixels narrower and shorter than the
        // element, then four lines in a second color. Themed bevels lighten the color by 40,
        // themed embosses darken it by 40.
        case 4:
        case 5:
            g.drawRect(x, y, width - 2, height - 2);
            if(this.themed) {
                if(this.type == 4) {
                    g.lighten(40);
                } else {
                    g.darken(40);
                }
            } else {
                g.setColor(this.secondaryColor);
            }

            // The second color draws an inner line one pixel inside the rectangle's top and left
            // sides, then an outer line along the element's last row and last column, offset one
            // pixel beyond the rectangle's bottom and right.
            g.drawLine(x + 1, y + height - 3, x + 1, y + 1);
            g.drawLine(x + 1, y + 1, x + width - 3, y + 1);
            g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
            g.drawLine(x + width - 1, y + height - 1, x + width - 1, y);
            break;
        // Four passes: outer top and left, inner top and left, outer bottom and right, inner
        // bottom and right. Themed, the style color is lightened by 50 and then darkened by 25, 50
        // and 25 between passes; otherwise the four stored colors are used in order.
        case 6:
            if(this.themed) {
                g.setColor(c.getStyle().getColor());
                g.lighten(50);
            } else {
                g.setColor(this.primaryColor);
            }

            g.drawLine(x, y, x, y + height - 2);
            g.drawLine(x + 1, y, x + width - 2, y);
            if(this.themed) {
                g.darken(25);
            } else {
                g.setColor(this.secondaryColor);
            }

            g.drawLine(x + 1, y + 1, x + 1, y + height - 3);
            g.drawLine(x + 2, y + 1, x + width - 3, y + 1);
            if(this.themed) {
                g.darken(50);
            } else {
                g.setColor(this.thirdColor);
            }

            g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
            g.drawLine(x + width - 1, y, x + width - 1, y + height - 2);
            if(this.themed) {
                g.darken(25);
            } else {
                g.setColor(this.fourthColor);
            }

            g.drawLine(x + 1, y + height - 2, x + width - 2, y + height - 2);
            g.drawLine(x + width - 2, y + 1, x + width - 2, y + height - 3);
            break;
        case 7:
            // Same four-pass layout as type 6 with the shading reversed, dark on the top/left and
            // light on the bottom/right.
            if(this.themed) {
                g.setColor(c.getStyle().getColor());
                g.darken(50);
            } else {
                // Non-themed, the stored colors are used from fourth to primary, the reverse of
                // type 6.
                g.setColor(this.fourthColor);
            }

            g.drawLine(x, y, x, y + height - 1);
            g.drawLine(x + 1, y, x + width - 1, y);
            if(this.themed) {
                g.lighten(25);
            } else {
                g.setColor(this.thirdColor);
            }

            g.drawLine(x + 1, y + 1, x + 1, y + height - 2);
            g.drawLine(x + 2, y + 1, x + width - 2, y + 1);
            if(this.themed) {
                g.lighten(50);
            } else {
                g.setColor(this.secondaryColor);
            }

            g.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
            g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 2);
            if(this.themed) {
                g.lighten(25);
            } else {
                g.setColor(this.primaryColor);
            }

            g.drawLine(x + 2, y + height - 2, x + width - 2, y + height - 2);
            g.drawLine(x + width - 2, y + 2, x + width - 2, y + height - 3);
            break;
        case 9:
            c.getStyle();
            break;
        // Dashed border with the given thickness; type 12 uses dashes three times the thickness,
        // type 13 dashes equal to it. Each step of dash << 1 covers one dash and one equal gap.
        case 12:
        case 13: {
            int dash = this.width;
            if(this.type == 12) {
                dash = this.width * 3;
            }

            int dx;
            for(dx = x; dx < x + width; dx += dash << 1) {
                g.fillRect(dx, y, dash, this.width);
                g.fillRect(dx, y + height - this.width, dash, this.width);
            }

            // After the loop dx is past the far edge. When the gap after the last dash starts
            // inside the element, it is filled solid up to the edge: x 0, width 20, dash 6 draws
            // dashes at 0 and 12, then fills 18 to 20.
            if(dx - dash < x + width) {
                g.fillRect(dx - dash, y, x + width - dx + dash, this.width);
                g.fillRect(dx - dash, y + height - this.width, x + width - dx + dash, this.width);
            }

            // The left and right sides repeat the same dash-and-gap pattern vertically.
            int dy;
            for(dy = y; dy < y + height; dy += dash << 1) {
                g.fillRect(x, dy, this.width, dash);
                g.fillRect(x + width - this.width, dy, this.width, dash);
            }

            if(dy - dash < y + height) {
                g.fillRect(x, dy - dash, this.width, y + height - dy + dash);
                g.fillRect(x + width - this.width, dy - dash, this.width, y + height - dy + dash);
            }
            break;
        }
        // Double line: rings whose position falls in the outer or inner third of the thickness are
        // drawn and the middle ones skipped. With thickness 6, ring percentages are 0, 16, 33, 50,
        // 66 and 83, so only ring 3 is left out.
        case 14:
            width--;
            height--;
            for(int i = 0; i < this.width; ++i) {
                if(i * 100 / this.width <= 33 || i * 100 / this.width >= 66) {
                    g.drawRect(x + i, y + i, width, height);
                }
                width -= 2;
                height -= 2;
            }
            break;
        // Ridge styles: the outer half of the rings draws top and left in the current color and
        // the inner half draws bottom and right; the color is then lightened (15) or darkened (16)
        // and the sides swap. Integer halving gives thickness 5 an outer half of rings 0 and 1.
        case 15:
        case 16:
            for(int i = 0; i < this.width / 2; ++i) {
                g.drawLine(x + i, y + i, x + i, y + height - i);
                g.drawLine(x + i, y + i, x + width - i, y + i);
            }

            for(int i = this.width / 2; i < this.width; ++i) {
                g.drawLine(x + i, y + height - i, x + width - i, y + height - i);
                g.drawLine(x + width - i, y + i, x + width - i, y + height - i);
            }

            if(this.type == 15) {
                g.lighten(50);
            } else {
                g.darken(50);
            }

            for(int i = 0; i < this.width / 2; ++i) {
                g.drawLine(x + i, y + height - i, x + width - i, y + height - i);
                g.drawLine(x + width - i, y + i, x + width - i, y + height - i);
            }

            for(int i = this.width / 2; i < this.width; ++i) {
                g.drawLine(x + i, y + i, x + i, y + height - i);
                g.drawLine(x + i, y + i, x + width - i, y + i);
            }
            break;
        // Every ring draws top and left in the current color, then the color is lightened (17) or
        // darkened (18) for every ring's bottom and right.
        case 17:
        case 18:
            for(int i = 0; i < this.width; ++i) {
                g.drawLine(x + i, y + i, x + i, y + height - i);
                g.drawLine(x + i, y + i, x + width - i, y + i);
            }

            if(this.type == 17) {
                g.lighten(50);
            } else {
                g.darken(50);
            }

            for(int i = 0; i < this.width; ++i) {
                g.drawLine(x + i, y + height - i, x + width - i, y + height - i);
                g.drawLine(x + width - i, y + i, x + width - i, y + height - i);
            }
            break;
        default:
            break;
        }

        g.setColor(originalColor);
    }

    /**
     * Repeats the edge tile from the end of the left corner across the span. The clip keeps the
     * tiles off both corners. If the span is not positive, nothing is drawn. The optional middle
     * tile is clamped so it stays between the corners.
     */
    private static void drawHorizontalEdge(Canvas g, Tile left, Tile right, Tile edge, int x, int y, int width, Tile middle, int middleOffsetX) {
        // With width 100 and 8-pixel corners, tiles start at x + 8 and the clip spans 84 pixels,
        // so copies reaching past x + 92 are cut off. The clip is left narrowed; callers reset it.
        int repeatWidth = width - right.getWidth();
        if (repeatWidth > 0) {
            int xOffset = x + left.getWidth();
            int repeatEnd = xOffset + repeatWidth;
            g.clipRect(xOffset, y, repeatWidth - left.getWidth(), edge.getHeight());
            int edgeWidth = edge.getWidth();

            for (int i = xOffset; i < repeatEnd; i += edgeWidth) {
                g.drawTile(edge, i, y);
            }

            if (middle != null) {
                int middleX = Math.min(Math.max(middleOffsetX, left.getWidth()), repeatEnd - x - middle.getWidth() - right.getWidth());
                g.drawTile(middle, x + middleX, y);
            }
        }

    }

    /**
     * Vertical counterpart of drawHorizontalEdge: with height 60 and 8-pixel corners, tiles start
     * at y + 8 and the clip spans 44 pixels, ending where the bottom corner begins. The clip is
     * left narrowed for the caller to reset, and the optional middle tile is clamped between the
     * corners.
     */
    private static void drawVerticalEdge(Canvas g, Tile top, Tile bottom, Tile edge, int x, int y, int height, Tile middle, int middleOffsetY) {
        int repeatHeight = height - bottom.getHeight();
        if(repeatHeight > 0) {
            int yOffset = y + top.getHeight();
            int repeatEnd = yOffset + repeatHeight;
            g.clipRect(x, yOffset, edge.getWidth(), repeatHeight - top.getHeight());
            int edgeHeight = edge.getHeight();

            for(int i = yOffset; i < repeatEnd; i += edgeHeight) {
                g.drawTile(edge, x, i);
            }

            if(middle != null) {
                int middleY = Math.min(Math.max(middleOffsetY, top.getHeight()), repeatEnd - y - middle.getHeight() - bottom.getHeight());
                g.drawTile(middle, x, y + middleY);
            }
        }

    }

    /**
     * Fills the span between the two corners, width minus both corner widths, with drawTileArea
     * and leaves the clip unchanged. Nothing is drawn when the width does not exceed the right
     * corner's width.
     */
    private static void drawHorizontalEdgeSimple(Canvas g, Tile left, Tile right, Tile edge, int x, int y, int width) {
        int repeatWidth = width - right.getWidth();
        if(repeatWidth > 0) {
            g.drawTileArea(edge, x + left.getWidth(), y, repeatWidth - left.getWidth(), edge.getHeight());
        }

    }

    /**
     * Vertical counterpart of drawHorizontalEdgeSimple, covering height minus both corner heights
     * below the top corner.
     */
    private static void drawVerticalEdgeSimple(Canvas g, Tile top, Tile bottom, Tile edge, int x, int y, int height) {
        int repeatHeight = height - bottom.getHeight();
        if(repeatHeight > 0) {
            int yOffset = y + top.getHeight();
            g.drawTileArea(edge, x, yOffset, edge.getWidth(), repeatHeight - top.getHeight());
        }

    }

    public static Border getDefault() {
        return defaultBorder;
    }


    /**
     * The line thickness; it is 0 for tile borders, rounded rectangles and bevels.
     */
    public final int getWidth() {
        return this.width;
    }


    /**
     * Forwards prepare to each tile and skips null slots, such as a nine-tile border without a
     * background; borders without tiles do nothing.
     */
    public final void prepareTiles() {
        if(this.tiles != null) {
            for(int i = 0; i < this.tiles.length; ++i) {
                if(this.tiles[i] != null) {
                    this.tiles[i].prepare();
                }
            }
        }

    }

    /**
     * Same traversal as prepareTiles, calling refresh on each non-null tile.
     */
    public final void refreshTiles() {
        if(this.tiles != null) {
            for(int i = 0; i < this.tiles.length; ++i) {
                if(this.tiles[i] != null) {
                    this.tiles[i].refresh();
                }
            }
        }

    }
}
