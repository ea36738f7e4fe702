/*
 * Checks `Tile` pixel operations on the numbered patterns from `BorderTest.pattern`, drawing onto
 * mutable tiles, and `LazyImage` built from PNG bytes. Expected pixels are written as plain values
 * and then made opaque by `rgb`. The lazy-image test zeroes the source bytes and runs a garbage
 * collection, so later reads show whether pixels were kept or decoded again. A `Border` that has
 * prepared its tiles must keep them decoded.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

/**
 * Tiles cut, turned and read on their pixels, and lazily decoded tiles.
 */
public class TileTest {
    @Before
    public void start() throws Exception {
        Phone.start();
    }

    @Test
    public void tilesTurnClockwiseAndCutAndScaleTheirPixels() {
        // 0 1 2
        // 3 4 5
        Tile tile = BorderTest.pattern(3, 2, 0);
        // A clockwise quarter turn makes each new row a source column read bottom up: column 0
        // gives 3, 0.
        assertArrayEquals(rgb(3, 0, 4, 1, 5, 2), tile.rotate(90).getRgb());
        assertArrayEquals(rgb(5, 4, 3, 2, 1, 0), tile.rotate(180).getRgb());
        assertArrayEquals(rgb(2, 5, 1, 4, 0, 3), tile.rotate(270).getRgb());
        assertEquals(2, tile.rotate(90).getWidth());
        // The region is clipped to the tile, so only row 1, columns 1 and 2, remain: 4, 5.
        assertArrayEquals(rgb(4, 5), tile.getRegion(1, 1, 5, 5, true).getRgb());
        // Scaling the width from 3 to 4 maps x to floor(x*3/4): 0, 0, 1, 2 per row.
        assertArrayEquals(rgb(0, 0, 1, 2, 3, 3, 4, 5), tile.scaled(4, 2).getRgb());
        assertArrayEquals(rgb(3, 4, 5), tile.getRow(1).getRgb());
        assertArrayEquals(rgb(1, 4), tile.getColumn(1).getRgb());
        assertArrayEquals(rgb(5), tile.getTile(2, 1).getRgb());
        assertArrayEquals(rgb(2, 5), tile.getFrame(1).getRgb());
        assertArrayEquals(rgb(3, 4, 5), tile.getChannel((byte) 2, 1).getRgb());
        assertTrue(tile.isOpaque());
        // An alpha of 0x80 makes the tile not opaque.
        assertFalse(Tile.createFilled(2, 2, 0x80ffffff).isOpaque());
    }

    @Test
    public void tilesDrawAtTheirOriginAndMutableOnesAreDrawnOn() {
        Tile target = Tile.createImage(3, 2, 0xffffff);
        assertTrue(target.isMutable());
        Tile tile = BorderTest.pattern(2, 1, 0x10);
        // An origin of (1,0) shifts the drawn tile one column left. So 0x10 lands at x=0 and 0x11
        // at x=1 on row 1, which are indices 3 and 4; index 5 stays white.
        tile.setOrigin(1, 0);
        target.getCanvas().drawTile(tile, 1, 1);
        assertSame(target.getCanvas(), target.getOwner());
        int[] pixels = target.getRgb();
        assertEquals(0xff000010, pixels[3]);
        assertEquals(0xff000011, pixels[4]);
        assertEquals(0xffffffff, pixels[5]);
    }

    @Test
    public void lazyImagesDecodeOnFirstUseAndKeepTheirTileWhileCaching() throws Exception {
        byte[] data = png();
        LazyImage lazy = LazyImage.fromBytes(data);
        // The dimensions come from the PNG, which is 3x2.
        assertEquals(3, lazy.getWidth());
        // Once the cache drops the tile, the kept bytes are decoded again; bad ones give 5x5 of -1.
        Arrays.fill(data, (byte) 0);
        System.gc();
        // After the bytes are zeroed, the width still reads 3, while the height and pixels come
        // from the failed decode: 5 and -1.
        assertEquals(3, lazy.getWidth());
        assertEquals(5, lazy.getHeight());
        assertEquals(-1, lazy.getRgb()[0]);

        byte[] kept = png();
        LazyImage cached = LazyImage.fromBytes(kept);
        Border border = Border.ofHorizontalBar(cached, cached, cached);
        // Preparing the border holds the decoded tile, so zeroing the bytes and collecting change
        // nothing: it stays red at height 2, and again after `refreshTiles`.
        border.prepareTiles();
        assertEquals(0xffff0000, cached.getRgb()[0]);
        Arrays.fill(kept, (byte) 0);
        System.gc();
        assertEquals(0xffff0000, cached.getRgb()[0]);
        assertEquals(2, cached.getHeight());
        border.refreshTiles();
        assertEquals(0xffff0000, cached.getRgb()[0]);
    }

    /**
     * A red 3x2 PNG.
     */
    private static byte[] png() throws Exception {
        BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
        // With `TYPE_INT_RGB`, 0xff0000 is pure red and reads back with full alpha as 0xffff0000.
        image.setRGB(0, 0, 3, 2, new int[] {0xff0000, 0xff0000, 0xff0000, 0xff0000, 0xff0000, 0xff0000}, 0, 3);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int[] rgb(int... values) {
        for (int i = 0; i < values.length; i++) {
            // Sets the alpha byte in place on the varargs array so the expectations match opaque
            // pixels.
            values[i] |= 0xff000000;
        }
        return values;
    }
}
