/*
 * Wraps one lcdui Graphics for the toolkit's painting. Most methods pass straight through to it,
 * while the tile methods hand the Graphics to the tile itself and the shading methods rewrite the
 * current colour channel by channel. drawTileArea saves the clip, narrows it to the area, tiles
 * the area and then puts the old clip back.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * What the toolkit paints with: a lcdui Graphics, and the tiles, shading and text drawn on it.
 */
final class Canvas {
    Canvas(Graphics graphics) {
        this.graphics = graphics;
    }

    final int getColor() {
        return graphics.getColor();
    }

    final void setColor(int color) {
        graphics.setColor(color);
    }

    final int getClipX() {
        return graphics.getClipX();
    }

    final int getClipY() {
        return graphics.getClipY();
    }

    final int getClipWidth() {
        return graphics.getClipWidth();
    }

    final int getClipHeight() {
        return graphics.getClipHeight();
    }

    final void clipRect(int x, int y, int width, int height) {
        graphics.clipRect(x, y, width, height);
    }

    final void setClip(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    final void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    final void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(x, y, width, height);
    }

    final void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    /**
     * Each channel of the colour up by n, held in 0..255.
     */
    final void lighten(int n) {
        shade(n);
    }

    /**
     * Each channel of the colour down by n, held in 0..255.
     */
    final void darken(int n) {
        shade(-n);
    }

    /**
     * Both this wrapper and the raw Graphics go to the tile, so the tile can draw with lcdui calls
     * of its own.
     */
    final void drawTile(Tile tile, int x, int y) {
        tile.drawTo(this, graphics, x, y);
    }

    /**
     * Fills the area by repeating the tile from its top-left corner.
     */
    final void drawTileArea(Tile tile, int x, int y, int width, int height) {
        int clipX = getClipX();
        int clipY = getClipY();
        int clipWidth = getClipWidth();
        int clipHeight = getClipHeight();
        // clipRect intersects with the current clip, so tiles that run past the area's right or
        // bottom edge are cut off there; the saved clip is restored afterwards so later painting
        // is not confined to the area.
        clipRect(x, y, width, height);
        // Example: width 50 and tile width 16 draw at x, x+16, x+32 and x+48, and 14 columns of
        // the last tile fall outside the clip.
        for (int ty = y; ty < y + height; ty += tile.getHeight()) {
            for (int tx = x; tx < x + width; tx += tile.getWidth()) {
                drawTile(tile, tx, ty);
            }
        }
        setClip(clipX, clipY, clipWidth, clipHeight);
    }

    /**
     * The font stays set on the Graphics afterwards, and the top-left anchor makes (x, y) the
     * text's top-left corner.
     */
    final void drawString(String text, Font font, int x, int y) {
        graphics.setFont(font);
        graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Only the low three bytes (blue, green, red) are rebuilt, and the top byte is dropped.
     * Example: 0x203870 with n = 160 gives red 0xC0, green 0xD8 and blue 0x110 held at 0xFF, so
     * 0xC0D8FF.
     */
    private void shade(int n) {
        int color = graphics.getColor();
        int shaded = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            shaded |= Math.min(255, Math.max(0, (color >> shift & 0xff) + n)) << shift;
        }
        graphics.setColor(shaded);
    }

    private final Graphics graphics;
}
