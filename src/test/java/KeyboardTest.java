/*
 * Drives the real program through Phone. One test opens Rules, taps its editable TextPanel to
 * reach a KeyboardScreen, then presses keys and checks the tooltip and the typed text. The other
 * test toggles full-screen mode on the lcdui canvas and checks that the current screen's height
 * follows it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * The on-screen keyboard of an editable panel, and a change of the canvas's size.
 */
public class KeyboardTest {
    @Before
    public void start() throws Exception {
        Phone.start();
    }

    @Test
    public void pressedKeysTypeAndShowTheTooltipAboveThemUntilReleased() throws Exception {
        Phone.open("Rules");
        TextPanel rules = (TextPanel) Phone.screen().items.elementAt(0);
        Phone.tap(rules);
        KeyboardScreen keyboard = (KeyboardScreen) Phone.screen();
        // Waits up to 100 times at 20 ms intervals, because the tooltip painter may not yet be on
        // the keyboard's style when the screen first appears.
        for (int i = 0; i < 100 && keyboard.getStyle().getBgPainter() == null; i++) {
            Thread.sleep(20);
        }
        assertTrue(keyboard.getStyle().getBgPainter() instanceof TooltipPainter);
        KeyButton h = (KeyButton) Phone.item("H");
        // Two press-and-release rounds check that the tooltip comes back after it has been hidden.
        for (int press = 0; press < 2; press++) {
            DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
            display.pointerPressed(h.x + 1, h.y + 1);
            Phone.settle();
            // The probe point is centred on H and two thirds of a key height above it. 0xffffa0 is
            // the VKBtooltip colour from Style.forId.
            assertEquals(0xffffa0, shown(h.x + h.width / 2, h.y - h.height * 2 / 3));
            display.pointerReleased(h.x + 1, h.y + 1);
            Phone.settle();
            // After the release, that point no longer shows the tooltip colour.
            assertNotEquals(0xffffa0, shown(h.x + h.width / 2, h.y - h.height * 2 / 3));
        }
        Phone.tap(Phone.item(" "));
        Phone.tap(Phone.item("I"));
        assertEquals("HH I", Phone.title());
        Phone.command("Done");
        assertEquals("Rules", Phone.title());
        // After Done, the typed text has replaced the panel's rules text.
        assertEquals("HH I", rules.getText());
    }

    @Test
    public void theShownScreenTakesANewCanvasSize() throws Exception {
        Screen menu = Phone.screen();
        int height = menu.getHeight();
        // Full-screen mode makes the canvas taller, and once the events settle the menu takes the
        // canvas's height.
        ImageCache.getInstance().canvas.setFullScreenMode(true);
        Phone.settle();
        assertTrue(menu.getHeight() > height);
        assertEquals(ImageCache.getInstance().canvas.getHeight(), menu.getHeight());
        ImageCache.getInstance().canvas.setFullScreenMode(false);
        Phone.settle();
        // Turning full-screen mode off restores the height measured before.
        assertEquals(height, menu.getHeight());
    }

    /**
     * The colour at (x, y) of the current screen as it paints itself.
     */
    private static int shown(int x, int y) {
        Screen screen = Phone.screen();
        // The black fill means any point the screen leaves unpainted reads 0.
        Tile tile = Tile.createImage(screen.getWidth(), screen.getHeight(), 0);
        screen.paint(tile.getCanvas());
        return tile.getRgb()[y * screen.getWidth() + x] & 0xffffff;
    }
}
