/*
 * Tests Border through elements. Each case gives an element a border, paints it onto a fresh white
 * mutable tile at a set size, and checks chosen pixels or whether borders are equal. A pixel index
 * is row * width + column, with alpha masked off. Phone.start runs before each test and starts the
 * program only once per JVM.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

/**
 * Borders as elements paint them, on the pixels of a tile.
 */
public class BorderTest {
    @Before
    public void start() throws Exception {
        Phone.start();
    }

    @Test
    public void buttonsPaintTheDefaultBorderAndTheDerivedOneWhileFocused() {
        KeyButton button = new KeyButton("A");
        assertSame(Border.getDefault(), button.getStyle().border);
        // Unfocused, the default border gives one top-left pixel; once focused is set, the repaint
        // gives a different one.
        assertEquals(0x020202, paint(button, 30, 16)[0]);
        button.focused = true;
        assertEquals(0xbbbbbb, paint(button, 30, 16)[0]);
        TextPanel label = new TextPanel();
        // The "Label" style id leaves a TextPanel with the empty border, the same one a fresh
        // TextLabel has.
        label.setStyleId("Label");
        assertSame(Border.getEmpty(), label.getBorder());
        assertSame(Border.getEmpty(), new TextLabel().getBorder());
    }

    @Test
    public void lineBordersDrawAsTheirCommentsSay() {
        int[] frame = paint(Border.ofColoredFrame(2, 0xff0000), 10, 10);
        // On a 10-wide paint, index 0 is (0,0) and 11 is (1,1), both inside the 2-pixel red frame.
        // Index 22 is (2,2), just past the frame, so it is still white.
        assertArrayEquals(new int[] {0xff0000, 0xff0000, 0xffffff}, new int[] {frame[0], frame[11], frame[22]});
        // Groove: light outer top/left, dark outer bottom/right; shadow is the same reversed.
        int[] groove = paint(Border.ofColoredGroove(1, 2, 3, 4), 10, 10);
        // On a 10-wide paint, 50 and 51 are (0,5) and (1,5) on the left edge, and 59 and 58 are
        // (9,5) and (8,5) on the right edge.
        assertArrayEquals(new int[] {1, 2, 3, 4}, new int[] {groove[50], groove[51], groove[59], groove[58]});
        int[] shadow = paint(Border.ofColoredShadow(1, 2, 3, 4), 10, 10);
        assertArrayEquals(new int[] {4, 3, 2, 1}, new int[] {shadow[50], shadow[51], shadow[59], shadow[58]});
        // An inset rect fills one pixel inside the rect's background.
        TextLabel filled = new TextLabel();
        filled.setStyleId("KeyButton");
        filled.getStyle().border = Border.ofColoredRect(0, 0, 0);
        // A plain rect shows the KeyButton background colour already at (1,1).
        assertEquals(0xdddddd, paint(filled, 10, 10)[11]);
        filled.getStyle().border = Border.ofColoredRect(0, 0, 0).getDerivedBorder();
        int[] inset = paint(filled, 10, 10);
        // The derived rect leaves (0,0) white, draws its line at (1,1) and fills from (2,2).
        assertArrayEquals(new int[] {0xffffff, 0, 0xdddddd}, new int[] {inset[0], inset[11], inset[22]});
    }

    @Test
    public void aRectPaintsItsStylesPainterInsideTheRoundedShape() {
        TextLabel element = new TextLabel();
        element.getStyle().border = Border.ofColoredRect(10, 10, 0);
        element.getStyle().setPainter(new Painter() {
            public void paint(Canvas canvas, Rect rect) {
                canvas.setColor(0x00ff00);
                canvas.fillRect(0, 0, rect.getWidth(), rect.getHeight());
            }
        });
        int[] pixels = paint(element, 20, 20);
        // The centre (10,10) lies inside the rounded shape and gets the painter's green; the
        // corner (0,0) does not.
        assertEquals(0x00ff00, pixels[10 * 20 + 10]);
        assertNotEquals(0x00ff00, pixels[0]);
    }

    @Test
    public void tileBordersRepeatTheirTilesBetweenTheCorners() throws Exception {
        Tile corner = pattern(3, 2, 0x100);
        Tile edge = pattern(2, 2, 0x200);
        Tile background = pattern(4, 3, 0x300);
        Border nine = Border.ofCornerTiles(edge, corner, background);
        Border simple = Border.ofCornerTiles(edge, corner, background);
        // Reflection sets the private type field of the second border to 19, so the same tiles are
        // painted through another path; the pixels must still match.
        Field type = Border.class.getDeclaredField("type");
        type.setAccessible(true);
        type.setInt(simple, 19);
        assertArrayEquals(paint(nine, 23, 17), paint(simple, 23, 17));
        int[] pixels = paint(nine, 23, 17);
        // The bottom-right corner is the top-left one turned 180 degrees.
        assertEquals(corner.getRgb()[0] & 0xffffff, pixels[17 * 23 - 1]);
        assertEquals(5, nine.getTotalWidth());
        assertEquals(4, nine.getTotalHeight());
        // A horizontal bar is as high as its ends; without the setting it is not centred.
        int[] bar = paint(Border.ofHorizontalBar(edge, edge, background), 10, 9);
        // At (0,0) the bar shows the first pixel of its end tile.
        assertEquals(edge.getRgb()[0] & 0xffffff, bar[0]);
        // Index 80 is (0,8), the bottom row of the 9-high paint. It stays white because the bar
        // there is not centred.
        assertEquals(0xffffff, bar[8 * 10]);
        int[] column = paint(Border.ofVerticalBar(corner, corner, background), 3, 9);
        // On a 3-wide paint, index 6 is (0,2), the row just below the 2-high corner, where the
        // first background pixel shows.
        assertEquals(background.getRgb()[0] & 0xffffff, column[2 * 3]);
    }

    @Test
    public void derivedBordersPairUpAndEqualityComparesLooks() {
        // Deriving a frame gives one of width 3 from width 2, with the same colour.
        assertEquals(Border.ofColoredFrame(3, 5), Border.ofColoredFrame(2, 5).getDerivedBorder());
        Border rect = Border.ofColoredRect(4, 4, 5);
        // A rect's derived border differs from the rect, but deriving twice gives one equal to the
        // rect.
        assertEquals(rect, rect.getDerivedBorder().getDerivedBorder());
        assertNotEquals(rect, rect.getDerivedBorder());
        // Bevel derives to emboss with its two colours swapped, while emboss derives to bevel with
        // the colours kept.
        assertEquals(Border.ofColoredEmboss(1, 2), Border.ofColoredBevel(2, 1).getDerivedBorder());
        assertEquals(Border.ofColoredBevel(2, 1), Border.ofColoredEmboss(2, 1).getDerivedBorder());
        assertEquals(Border.ofColoredShadow(1, 2, 3, 4), Border.ofColoredGroove(1, 2, 3, 4).getDerivedBorder());
        assertEquals(Border.ofColoredGroove(1, 2, 3, 4), Border.ofColoredShadow(1, 2, 3, 4).getDerivedBorder());
        assertEquals(Border.ofThemedShadow(), Border.ofThemedGroove().getDerivedBorder());
        Tile tile = pattern(2, 2, 0);
        Border bar = Border.ofHorizontalBar(tile, tile, tile);
        // A tile bar derives to itself until setNextBorder names another border.
        assertSame(bar, bar.getDerivedBorder());
        assertEquals(bar, Border.ofHorizontalBar(tile, tile, tile));
        // A new tile with the same pixels makes the bar unequal, so tile borders compare their
        // tiles as objects, not by their pixels.
        assertNotEquals(bar, Border.ofHorizontalBar(tile, tile, pattern(2, 2, 0)));
        bar.setNextBorder(rect);
        assertSame(rect, bar.getDerivedBorder());
    }

    /**
     * The element's pixels (RGB) after it paints itself at (0, 0) in the given size.
     */
    static int[] paint(Element element, int width, int height) {
        Tile target = Tile.createImage(width, height, 0xffffff);
        element.setSize(new Rectangle(0, 0, width, height));
        element.paint(target.getCanvas());
        int[] rgb = target.getRgb();
        for (int i = 0; i < rgb.length; i++) {
            // Masking alpha lets the tests compare plain RGB values.
            rgb[i] &= 0xffffff;
        }
        return rgb;
    }

    static int[] paint(Border border, int width, int height) {
        // Wraps the border in a fresh TextLabel, so it is painted the same way an element paints
        // its own border.
        TextLabel element = new TextLabel();
        element.getStyle().border = border;
        return paint(element, width, height);
    }

    /**
     * An opaque tile whose pixels all differ, counting up from first.
     */
    static Tile pattern(int width, int height, int first) {
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            // Each pixel is opaque and holds first + i, so any colour found in a paint traces back
            // to index i of the tile.
            argb[i] = 0xff000000 | first + i;
        }
        return Tile.createRgbImage(argb, width, height);
    }
}
