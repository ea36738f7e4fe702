import javax.microedition.lcdui.Font;

/**
 * How an element looks: its background colour and transparency, text colour and font, border,
 * and the painter that paints it. Element.setStyleId picks a style from the table in forId.
 */
final class Style {
    /**
     * The ids the code names ("Label", "VKBtooltip") and the default of each class.
     */
    static Style forId(String id) {
        Style style = new Style();
        if (id.equals("Label") || id.equals("TextLabel")) {
            style.transparency = 0;
        } else if (id.equals("KeyButton") || id.equals("OptionButton")) {
            style.color = 0xdddddd;
            style.border = Border.getDefault();
        } else if (id.equals("TextPanel")) {
            style.border = Border.ofColoredFrame(1, 0x808080);
        } else if (id.equals("VKBtooltip")) {
            style.color = 0xffffa0;
            style.border = Border.ofColoredRect(6, 6, 0x404040);
        } else {
            style.color = 0xe0e8f8;
        }
        return style;
    }

    final int getColor() {
        return color;
    }

    /**
     * -1 opaque, 0 not painted, else the alpha of the background.
     */
    final int getTransparency() {
        return transparency;
    }

    final void setFont(ThemeFont font) {
        this.font = font.font;
    }

    final void setPainter(Painter painter) {
        this.painter = painter;
    }

    final Painter getBgPainter() {
        return painter;
    }

    final Tile getBgImage() {
        return bgImage;
    }

    /**
     * 0 a plain colour, 1 the background image, 2 the painter.
     */
    final int getMode() {
        return painter != null ? 2 : bgImage != null ? 1 : 0;
    }

    /**
     * The rounded background that Border keeps between paints, as an ImageCache reference.
     */
    Object cachedBackground;

    Border border = Border.getEmpty();

    Font font = Font.getDefaultFont();

    Tile bgImage;

    private int color = 0xffffff;

    private int transparency = -1;

    private Painter painter;
}
