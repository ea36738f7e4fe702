import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Text wrapped to the panel's width. A panel is editable unless told otherwise: activating it
 * opens a KeyboardScreen that types into it.
 */
final class TextPanel extends Element {
    TextPanel() {
        this("");
    }

    TextPanel(String text) {
        this.text = text;
        setEditable(true);
    }

    final String getText() {
        return text;
    }

    final void setText(String text) {
        this.text = text;
    }

    final void setEditable(boolean editable) {
        setFocusable(editable);
    }

    final int getPreferredHeight() {
        return lines().size() * getStyle().font.getHeight() + 2 * PAD;
    }

    final void paintContent(Canvas g) {
        Vector lines = lines();
        Font font = getStyle().font;
        g.setColor(0);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), font, x + PAD, y + PAD + i * font.getHeight());
        }
    }

    final void activate() {
        new KeyboardScreen(this, ImageCache.getInstance().getCurrent()).show();
    }

    /**
     * The text cut into lines that fit the width, at spaces where there are any.
     */
    private Vector lines() {
        Vector lines = new Vector();
        Font font = getStyle().font;
        int room = width - 2 * PAD;
        int start = 0;
        while (start < text.length()) {
            int end = start;
            int space = -1;
            while (end < text.length() && font.substringWidth(text, start, end - start + 1) <= room) {
                if (text.charAt(end) == ' ') {
                    space = end;
                }
                end++;
            }
            if (end < text.length() && space > start) {
                end = space + 1;
            } else if (end == start) {
                end++;
            }
            lines.addElement(text.substring(start, end).trim());
            start = end;
        }
        return lines;
    }

    private String text;
}
