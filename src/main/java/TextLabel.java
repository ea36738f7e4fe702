/**
 * One line of text.
 */
class TextLabel extends Element {
    /**
     * Starts with the empty string, so width and painting have text to measure.
     */
    TextLabel() {
        this("");
    }

    TextLabel(String text) {
        this.text = text;
    }

    final String getText() {
        return text;
    }

    final void setText(String text) {
        this.text = text;
    }

    /**
     * The text as it is painted.
     */
    String shownText() {
        // Both getPreferredWidth and paintContent go through this method, so an override changes
        // the measured width and the drawn text together.
        return text;
    }

    int getPreferredWidth() {
        return getStyle().font.stringWidth(shownText()) + 2 * PAD;
    }

    final void paintContent(Canvas g) {
        // The text is drawn in black at PAD in from the top-left corner, whatever colour the style
        // holds.
        g.setColor(0);
        g.drawString(shownText(), getStyle().font, x + PAD, y + PAD);
    }

    private String text;
}
