/**
 * A Rect made from its four values.
 */
final class Rectangle extends Rect {
    Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
