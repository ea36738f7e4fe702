import java.util.Hashtable;
import java.util.Vector;

/**
 * A whole screen: a title bar over its items, which its Layout places, and the MenuCommands on
 * its soft keys. One focusable item at a time has the focus: UP and DOWN move it, FIRE activates
 * it, and a tap activates the item tapped.
 */
class Screen extends Element implements SizeListener {
    Screen(String title) {
        this.title = title;
        width = ImageCache.getInstance().canvas.getWidth();
        height = ImageCache.getInstance().canvas.getHeight();
    }

    final void setLayout(Layout layout) {
        this.layout = layout;
    }

    final void addItem(Element item) {
        items.addElement(item);
    }

    final void addWithConstraint(String constraint, Element item) {
        constraints.put(item, constraint);
        addItem(item);
    }

    /**
     * Also puts the command on the soft keys when the screen is already shown.
     */
    final void addCommand(MenuCommand command) {
        commands.addElement(command);
        ImageCache.getInstance().addCommand(this, command);
    }

    /**
     * Shows the screen from the display's event thread.
     */
    final void show() {
        ImageCache.getInstance().display.callSerially(new TaskRunner(this, null, false));
    }

    /**
     * Takes the new size and lays the items out again under the title bar.
     */
    public final void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        // The title bar is one line high, the preferred height of an element.
        int top = getPreferredHeight();
        layout.layout(this, 0, top, width, height - top);
        if (focused == null) {
            moveFocus(1);
        }
    }

    final void paintContent(Canvas g) {
        g.setColor(0x203870);
        g.fillRect(x, y, width, getPreferredHeight());
        g.setColor(0xffffff);
        g.drawString(title, getStyle().font, x + PAD, y + PAD);
        for (int i = 0; i < items.size(); i++) {
            ((Element) items.elementAt(i)).paint(g);
        }
        // The painter (the keyboard's tooltip) paints over the items.
        if (getStyle().getMode() > 1) {
            getStyle().getBgPainter().paint(g, this);
        }
    }

    /**
     * Handles a key by its lcdui game action.
     */
    final void keyPressed(int action) {
        if (action == javax.microedition.lcdui.Canvas.UP) {
            moveFocus(-1);
        } else if (action == javax.microedition.lcdui.Canvas.DOWN) {
            moveFocus(1);
        } else if (action == javax.microedition.lcdui.Canvas.FIRE && focused != null) {
            focused.activate();
        }
    }

    /**
     * Focuses and activates the focusable item at (tapX, tapY).
     */
    final void tap(int tapX, int tapY) {
        for (int i = 0; i < items.size(); i++) {
            Element item = (Element) items.elementAt(i);
            if (item.focusable && tapX >= item.x && tapX < item.x + item.width && tapY >= item.y
                    && tapY < item.y + item.height) {
                setFocus(item);
                item.activate();
                return;
            }
        }
    }

    private void moveFocus(int step) {
        for (int i = items.indexOf(focused) + step; i >= 0 && i < items.size(); i += step) {
            Element item = (Element) items.elementAt(i);
            if (item.focusable) {
                setFocus(item);
                return;
            }
        }
    }

    private void setFocus(Element item) {
        if (focused != null) {
            focused.focused = false;
        }
        focused = item;
        item.focused = true;
    }

    String title;

    final Vector items = new Vector();

    final Hashtable constraints = new Hashtable();

    final Vector commands = new Vector();

    private Element focused;

    private Layout layout = new AxisLayout(2);
}
