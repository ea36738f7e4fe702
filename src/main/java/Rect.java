/**
 * A rectangle: its top-left corner and its size.
 */
class Rect {
    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    int x;

    int y;

    int width;

    int height;
}
