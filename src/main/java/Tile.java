import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image the toolkit draws: a lcdui Image here, an array of pixels in RgbImage, or a LazyImage.
 * The members that cut, turn or read a tile work on its pixels.
 */
class Tile {
    Tile(Object image) {
        this.image = image;
    }

    /**
     * A tile decoded from image file bytes, such as a PNG.
     */
    static Tile decode(byte[] data, int offset, int length) {
        return new Tile(Image.createImage(data, offset, length));
    }

    /**
     * A mutable tile filled with the colour, which getCanvas draws on.
     */
    static Tile createImage(int width, int height, int argb) {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(argb);
        g.fillRect(0, 0, width, height);
        return new Tile(image);
    }

    /**
     * A tile of pixels that all hold argb.
     */
    static Tile createFilled(int width, int height, int argb) {
        int[] rgb = new int[width * height];
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] = argb;
        }
        return new RgbImage(rgb, width, height);
    }

    static Tile createRgbImage(int[] argb, int width, int height) {
        return new RgbImage(argb, width, height);
    }

    int getWidth() {
        return ((Image) image).getWidth();
    }

    int getHeight() {
        return ((Image) image).getHeight();
    }

    /**
     * The canvas that draws on this mutable tile; it is the tile's owner from then on.
     */
    final Canvas getCanvas() {
        if (owner == null) {
            owner = new Canvas(((Image) image).getGraphics());
        }
        return owner;
    }

    /**
     * The canvas made by getCanvas, or null.
     */
    Canvas getOwner() {
        return owner;
    }

    /**
     * All pixels as ARGB, row after row.
     */
    final int[] getRgb() {
        int width = getWidth();
        int[] rgb = new int[width * getHeight()];
        for (int row = 0; row < getHeight(); row++) {
            getPixels(rgb, row * width, width, 0, row, width);
        }
        return rgb;
    }

    /**
     * The pixels as getRgb read them the first time.
     */
    final int[] getRgbCached() {
        if (rgbCache == null) {
            rgbCache = getRgb();
        }
        return rgbCache;
    }

    /**
     * len pixels of row y from column x, into buf from off (scan: the row length in buf).
     */
    void getPixels(int[] buf, int off, int scan, int x, int y, int len) {
        ((Image) image).getRGB(buf, off, scan, x, y, len, 1);
    }

    /**
     * The tile stretched or shrunk to width x height, nearest pixel.
     */
    final Tile scaled(int width, int height) {
        int[] rgb = getRgb();
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[y * width + x] = rgb[y * getHeight() / height * getWidth() + x * getWidth() / width];
            }
        }
        return new RgbImage(out, width, height);
    }

    /**
     * The tile turned clockwise by degrees, a multiple of 90.
     */
    final Tile rotate(int degrees) {
        Tile tile = this;
        for (int turn = 0; turn < degrees / 90 % 4; turn++) {
            int width = tile.getWidth();
            int height = tile.getHeight();
            int[] rgb = tile.getRgb();
            int[] out = new int[rgb.length];
            // The pixel at (x, y) goes to (height - 1 - y, x).
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    out[x * height + height - 1 - y] = rgb[y * width + x];
                }
            }
            tile = new RgbImage(out, height, width);
        }
        return tile;
    }

    /**
     * The width x height part at (x, y); clip cuts it to the tile.
     */
    Tile getRegion(int x, int y, int width, int height, boolean clip) {
        if (clip) {
            width = Math.min(width, getWidth() - x);
            height = Math.min(height, getHeight() - y);
        }
        int[] out = new int[width * height];
        for (int row = 0; row < height; row++) {
            getPixels(out, row * width, width, x, y + row, width);
        }
        return new RgbImage(out, width, height);
    }

    /**
     * Frame idx of a strip of square frames as high as the tile.
     */
    Tile getFrame(int idx) {
        return getRegion(idx * getHeight(), 0, getHeight(), getHeight(), true);
    }

    /**
     * Band idx of the tile cut into grid bands of equal height.
     */
    Tile getChannel(byte grid, int idx) {
        int band = getHeight() / grid;
        return getRegion(0, idx * band, getWidth(), band, true);
    }

    /**
     * Pixel row row, one pixel high.
     */
    Tile getRow(int row) {
        return getRegion(0, row, getWidth(), 1, false);
    }

    /**
     * Pixel column col, one pixel wide.
     */
    Tile getColumn(int col) {
        return getRegion(col, 0, 1, getHeight(), false);
    }

    /**
     * The pixel at (x, y), as a tile of one pixel.
     */
    Tile getTile(int x, int y) {
        return getRegion(x, y, 1, 1, false);
    }

    /**
     * The point of the tile that drawTo puts at the point it is given.
     */
    void setOrigin(int x, int y) {
        originX = x;
        originY = y;
    }

    protected void drawTo(Canvas canvas, Object graphics, int x, int y) {
        ((Graphics) graphics).drawImage((Image) image, x - originX, y - originY, Graphics.TOP | Graphics.LEFT);
    }

    boolean isMutable() {
        return ((Image) image).isMutable();
    }

    /**
     * Whether no pixel lets the background through.
     */
    boolean isOpaque() {
        int[] rgb = getRgb();
        for (int i = 0; i < rgb.length; i++) {
            if (rgb[i] >>> 24 != 0xff) {
                return false;
            }
        }
        return true;
    }

    /**
     * Border.prepareTiles: a LazyImage keeps its decoded tile.
     */
    final void prepare() {
        if (this instanceof LazyImage) {
            ((LazyImage) this).enableCaching();
        }
    }

    /**
     * Border.refreshTiles: a LazyImage hands its decoded tile back to the cache.
     */
    final void refresh() {
        if (this instanceof LazyImage) {
            ((LazyImage) this).disableCaching();
        }
    }

    int originX;

    int originY;

    private final Object image;

    private Canvas owner;

    private int[] rgbCache;
}
