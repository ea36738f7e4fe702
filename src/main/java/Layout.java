/**
 * Places a screen's items in the area under its title.
 */
abstract class Layout {
    abstract void layout(Screen screen, int x, int y, int width, int height);
}
