/**
 * The base of all that is painted: a rectangle with a Style, which may take the focus.
 */
abstract class Element extends Rect {
    /**
     * Room between the border and the content.
     */
    static final int PAD = 3;

    Element() {
        setStyleId(getClass().getName());
    }

    final Style getStyle() {
        return style;
    }

    /**
     * Takes the style of this id from Style's table.
     */
    final void setStyleId(String id) {
        style = Style.forId(id);
    }

    final void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    final void setX(int x) {
        this.x = x;
    }

    final void setY(int y) {
        this.y = y;
    }

    final void setSize(Rect size) {
        width = size.width;
        height = size.height;
    }

    final Rect getPreferredSize() {
        return new Rectangle(0, 0, getPreferredWidth(), getPreferredHeight());
    }

    final void setPreferredWidth(int preferredWidth) {
        this.preferredWidth = preferredWidth;
    }

    int getPreferredWidth() {
        return preferredWidth;
    }

    /**
     * One line of text high.
     */
    int getPreferredHeight() {
        return style.font.getHeight() + 2 * PAD;
    }

    Border getBorder() {
        return style.border;
    }

    /**
     * The background (the border's draw where it is tile based), the content, then the border's
     * lines.
     */
    void paint(Canvas g) {
        Border border = getBorder();
        if (border.isTileBased()) {
            border.draw(g, this);
        } else if (style.getTransparency() != 0) {
            g.setColor(style.getColor());
            g.fillRect(x, y, width, height);
        }
        paintContent(g);
        border.drawLines(g, this);
    }

    abstract void paintContent(Canvas g);

    /**
     * What FIRE or a tap on the focused element does: a plain element does nothing.
     */
    void activate() {
    }

    boolean focusable;

    boolean focused;

    private int preferredWidth;

    private Style style;
}
