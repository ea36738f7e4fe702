/*
 * Holds a tile as a row-major ARGB array, width pixels per row. It draws only the part inside the
 * Graphics clip, by passing drawRGB an offset into the array.
 */
import javax.microedition.lcdui.Graphics;

/**
 * A tile held as an array of ARGB pixels, drawn with drawRGB.
 */
final class RgbImage extends Tile {
    RgbImage(int[] argb, int width, int height) {
        super(null);
        this.argb = argb;
        this.width = width;
        this.height = height;
    }

    final int getWidth() {
        return width;
    }

    final int getHeight() {
        return height;
    }

    final void getPixels(int[] buf, int off, int scan, int x, int y, int len) {
        // Copies len pixels starting at column x of row y. scan is not used, so a copy past the
        // end of the row runs on into the next row.
        System.arraycopy(argb, y * width + x, buf, off, len);
    }

    /**
     * Draws the part inside the clip (MicroEmulator's drawRGB does not clip).
     */
    protected final void drawTo(Canvas canvas, Object graphics, int x, int y) {
        Graphics g = (Graphics) graphics;
        // The drawing point is moved back by the tile's origin before it is clipped.
        x -= originX;
        y -= originY;
        int left = Math.max(x, g.getClipX());
        int top = Math.max(y, g.getClipY());
        int right = Math.min(x + width, g.getClipX() + g.getClipWidth());
        int bottom = Math.min(y + height, g.getClipY() + g.getClipHeight());
        if (left < right && top < bottom) {
            // The offset is the first visible pixel. Example: width 10, drawn at (0,0) with the
            // clip starting at (3,2), gives 2*10+3 = 23.
            g.drawRGB(argb, (top - y) * width + left - x, width, left, top, right - left, bottom - top, true);
        }
    }

    final boolean isMutable() {
        return false;
    }

    private final int[] argb;

    private final int width;

    private final int height;
}
