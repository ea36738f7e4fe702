import javax.microedition.lcdui.Font;

/**
 * A font of a theme: a lcdui Font of a face, style and size.
 */
final class ThemeFont {
    ThemeFont(Font font) {
        this.font = font;
    }

    final Font font;
}
