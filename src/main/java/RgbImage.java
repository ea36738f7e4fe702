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
        System.arraycopy(argb, y * width + x, buf, off, len);
    }

    protected final void drawTo(Canvas canvas, Object graphics, int x, int y) {
        ((Graphics) graphics).drawRGB(argb, 0, width, x - originX, y - originY, width, height, true);
    }

    final boolean isMutable() {
        return false;
    }

    private final int[] argb;

    private final int width;

    private final int height;
}
