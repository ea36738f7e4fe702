/**
 * A tile delegate which reads and parses image data when first needed.
 */
public final class LazyImage extends Tile {
    private byte[] data;

    /**
     * -1 marks the width as not yet known. A width of 0 is cached too.
     */
    private int cachedWidth;

    private int cachedHeight;

    private boolean loaded;

    private boolean opaque;

    private Object cacheKey;

    private Tile delegate;

    private boolean caching;

    /**
     * Surpress default constructor
     */
    private LazyImage(final byte[] data) {
        super(null);
        this.cachedWidth = -1;
        this.cachedHeight = -1;
        this.loaded = false;
        this.opaque = false;

        this.data = data;
    }

    /**
     * Creates and returns a new lazy-loaded tile from the given image data.
     */
    public static LazyImage fromBytes(final byte[] data) {
        // Null data is rejected here rather than at the first decode.
        if (data == null) {
            throw new NullPointerException();
        }

        return new LazyImage(data);
    }

    /**
     * Implementation for all delegate methods to call. The idea is that it
     * will save expensive loading calls if the underlying visual is never used.
     */
    private Tile getDelegate() {
        // Without caching, each call goes through loadDelegate, which reuses the ImageCache entry
        // while it remains.
        Tile tile;
        if (this.delegate != null) {
            return this.delegate;
        }
        tile = this.loadDelegate();
        if (this.caching) {
            this.delegate = tile;
        }
        return tile;
    }

    /**
     * Returns the cached tile if it is still available, otherwise decodes the
     * data and stores the result in the cache.
     */
    private Tile loadDelegate() {
        Tile tile;
        // The cache may drop entries, so a missing entry leads to decoding the data again.
        if (this.cacheKey != null && (tile = (Tile) ImageCache.getInstance().get(this.cacheKey)) != null) {
            return tile;
        }
        try {
            tile = Tile.decode(this.data, 0, this.data.length);
        } catch (Exception ioe) {
            // Problems occurred trying to load image.
            ioe.printStackTrace();
            // A decode failure still yields a tile, a 5×5 one filled with -1, so callers always
            // get a tile.
            tile = Tile.createFilled(5, 5, -1);
        }
        // remember the cache key so the decoded tile can be reused
        this.cacheKey = ImageCache.getInstance().put(tile);

        return tile;
    }

    /**
     * Keeps a direct reference to the decoded tile while caching is enabled.
     */
    public final void enableCaching() {
        this.caching = true;
        if (this.cacheKey != null) {
            // The result may be null if the cache dropped the tile; getDelegate then reloads it.
            this.delegate = (Tile) ImageCache.getInstance().get(this.cacheKey);
        }
    }

    public final void disableCaching() {
        // Before the direct reference is dropped, the tile is put back in the cache so it can be
        // found again.
        if (this.delegate != null && (this.cacheKey == null || ImageCache.getInstance().get(this.cacheKey) == null)) {
            // Re-register the delegate if the cache no longer holds it.
            this.cacheKey = ImageCache.getInstance().put(this.delegate);
        }
        this.caching = false;
    }

    /**
     * Create the Tile delegate and use that
     */
    public final Tile getRegion(final int x, final int y, final int width, final int height,
            final boolean clip) {
        return this.getDelegate().getRegion(x, y, width, height, clip);
    }

    /**
     * Create the Tile delegate and use that
     */
    public final Tile getFrame(final int idx) {
        return this.getDelegate().getFrame(idx);
    }

    /**
     * Create the Tile delegate and use that
     */
    public final Tile getChannel(final byte grid, final int idx) {
        return this.getDelegate().getChannel(grid, idx);
    }

    /**
     * Do not create a Tile delegate and just return null
     */
    public final Canvas getOwner() {
        // Answers without decoding.
        return null;
    }

    public final int getWidth() {
        // Cached after the first lookup.
        if (this.cachedWidth >= 0) { return this.cachedWidth; }
        this.cachedWidth = this.getDelegate().getWidth();
        return this.cachedWidth;
    }

    public final int getHeight() {
        // Cached after the first lookup.
        if (this.cachedHeight >= 0) { return this.cachedHeight; }
        this.cachedHeight = this.getDelegate().getHeight();
        return this.cachedHeight;
    }

    protected final void drawTo(final Canvas canvas, final Object graphics,
            final int x, final int y) {
        this.getDelegate().drawTo(canvas, graphics, x, y);
    }

    /**
     * Create the Tile delegate and use that
     */
    final void getPixels(final int[] buf, final int off, final int scan, final int x, final int y, final int len) {
        this.getDelegate().getPixels(buf, off, scan, x, y, len);
    }

    /**
     * Create the Tile delegate and use that
     */
    public final Tile getRow(final int row) {
        return this.getDelegate().getRow(row);
    }

    /**
     * Create the Tile delegate and use that
     */
    public final Tile getColumn(final int col) {
        return this.getDelegate().getColumn(col);
    }

    /**
     * Create the Tile delegate and use that
     */
    public final Tile getTile(final int x, final int y) {
        return this.getDelegate().getTile(x, y);
    }

    /**
     * Create the Tile delegate and use that
     */
    public final void setOrigin(final int x, final int y) {
        this.getDelegate().setOrigin(x, y);
    }

    public final boolean isMutable() {
        // Answers without decoding.
        return false;
    }

    /**
     * Create the Tile delegate and use that
     */
    public final boolean isOpaque() {

        // Decodes or looks up the tile on every call; the opaque field is overwritten each time.
        this.opaque = this.getDelegate().isOpaque();
        return this.opaque;
    }
}
