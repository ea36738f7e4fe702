/**
 * Paints into the given area of a Canvas.
 */
interface Painter {
    void paint(Canvas canvas, Rect rect);
}
