import java.lang.ref.WeakReference;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The display: one lcdui Canvas of its own, current on the MIDlet's Display, which paints the
 * current Screen and hands it the keys, taps, commands and size changes. It also caches tiles;
 * the garbage collector may drop a cached tile when memory runs short.
 */
final class ImageCache {
    static final Object lock = new Object();

    static ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Joins the display to the MIDlet.
     */
    final void setMidlet(MIDlet midlet) {
        this.midlet = midlet;
        display = Display.getDisplay(midlet);
        display.setCurrent(canvas);
    }

    /**
     * Makes the screen current, lays it out at the canvas size, puts its commands on the soft
     * keys and repaints it, unless invisible.
     */
    final synchronized void show(Screen screen, boolean invisible) {
        for (int i = 0; current != null && i < current.commands.size(); i++) {
            canvas.removeCommand((Command) current.commands.elementAt(i));
        }
        current = screen;
        screen.onSizeChanged(canvas.getWidth(), canvas.getHeight());
        for (int i = 0; i < screen.commands.size(); i++) {
            canvas.addCommand((Command) screen.commands.elementAt(i));
        }
        if (!invisible) {
            canvas.repaint();
        }
    }

    /**
     * A command added to a screen that is shown goes on the soft keys.
     */
    final synchronized void addCommand(Screen screen, MenuCommand command) {
        if (screen == current) {
            canvas.addCommand(command);
        }
    }

    final Screen getCurrent() {
        return current;
    }

    /**
     * Services the repaints that wait.
     */
    final void flushPending() {
        canvas.serviceRepaints();
    }

    /**
     * Caches the tile and returns its key.
     */
    final Object put(Tile tile) {
        return new WeakReference(tile);
    }

    /**
     * The tile of the key, or null once it was dropped.
     */
    final Object get(Object key) {
        return ((WeakReference) key).get();
    }

    final Object createReference(Tile tile) {
        return put(tile);
    }

    final Object extract(Object reference) {
        return get(reference);
    }

    MIDlet midlet;

    Display display;

    final Surface canvas = new Surface();

    private Screen current;

    private static ImageCache instance;

    /**
     * The lcdui Canvas that shows the current Screen.
     */
    final class Surface extends javax.microedition.lcdui.Canvas implements CommandListener {
        Surface() {
            setCommandListener(this);
        }

        protected final void paint(Graphics g) {
            if (current != null) {
                current.paint(new Canvas(g));
            }
        }

        protected final void keyPressed(int keyCode) {
            current.keyPressed(getGameAction(keyCode));
            repaint();
        }

        protected final void keyReleased(int keyCode) {
            released();
        }

        protected final void pointerPressed(int x, int y) {
            current.tap(x, y);
            repaint();
        }

        protected final void pointerReleased(int x, int y) {
            released();
        }

        protected final void sizeChanged(int width, int height) {
            if (current != null) {
                current.onSizeChanged(width, height);
            }
        }

        public final void commandAction(Command command, Displayable displayable) {
            ((MenuCommand) command).onAction(new UiEvent(command));
            repaint();
        }

        /**
         * Only the keyboard acts on a released key: it hides its tooltip.
         */
        private void released() {
            if (current instanceof KeyboardScreen) {
                ((KeyboardScreen) current).released();
            }
        }
    }
}
