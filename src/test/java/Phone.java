import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The real program, started once per JVM in MicroEmulator's Headless mode, and driven through
 * the display as a person drives it: keys, taps and soft-key commands.
 */
final class Phone {
    static void start() throws Exception {
        start(new String[0]);
    }

    /**
     * Starts the program once, given more of MicroEmulator's arguments.
     */
    static synchronized void start(String[] more) throws Exception {
        if (!started) {
            started = true;
            System.setProperty("java.awt.headless", "true");
            String[] args = new String[more.length + 3];
            System.arraycopy(more, 0, args, 0, more.length);
            args[more.length] = "--appclassloader";
            args[more.length + 1] = "system";
            args[more.length + 2] = "Its_a_mad_mad_word";
            Headless.main(args);
            for (int i = 0; i < 100 && screen() == null; i++) {
                Thread.sleep(50);
            }
        }
        settle();
    }

    static Screen screen() {
        return ImageCache.getInstance().getCurrent();
    }

    static String title() {
        return screen().title;
    }

    /**
     * Presses and releases the key of the lcdui game action.
     */
    static void key(int gameAction) throws Exception {
        int keyCode = ImageCache.getInstance().canvas.getKeyCode(gameAction);
        DisplayAccess display = display();
        display.keyPressed(keyCode);
        display.keyReleased(keyCode);
        settle();
    }

    static void tap(Element item) throws Exception {
        DisplayAccess display = display();
        display.pointerPressed(item.x + 1, item.y + 1);
        display.pointerReleased(item.x + 1, item.y + 1);
        settle();
    }

    /**
     * Chooses the current screen's soft-key command of this label.
     */
    static void command(String label) throws Exception {
        for (int i = 0; i < screen().commands.size(); i++) {
            final MenuCommand command = (MenuCommand) screen().commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                ImageCache.getInstance().display.callSerially(new Runnable() {
                    public void run() {
                        display().commandAction(command, ImageCache.getInstance().canvas);
                    }
                });
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + title());
    }

    /**
     * Goes back to the main menu, when not there, and taps the button of the label.
     */
    static void open(String label) throws Exception {
        while (!title().equals("Its a Mad Mad Word")) {
            command(((MenuCommand) screen().commands.elementAt(screen().commands.size() - 1)).getLabel());
        }
        tap(item(label));
    }

    /**
     * The current screen's item that shows this text.
     */
    static Element item(String text) {
        for (int i = 0; i < screen().items.size(); i++) {
            Element item = (Element) screen().items.elementAt(i);
            if (text.equals(item instanceof TextPanel ? ((TextPanel) item).getText() : ((TextLabel) item).getText())) {
                return item;
            }
        }
        throw new AssertionError("no item " + text + " on " + title());
    }

    /**
     * Waits until the events posted so far, and the screens that they show, are handled.
     */
    static void settle() throws Exception {
        for (int round = 0; round < 3; round++) {
            final CountDownLatch done = new CountDownLatch(1);
            ImageCache.getInstance().display.callSerially(new Runnable() {
                public void run() {
                    done.countDown();
                }
            });
            done.await(5, TimeUnit.SECONDS);
        }
    }

    private static boolean started;

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }
}
