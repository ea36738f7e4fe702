/**
 * Paints a text-label tooltip above a virtual keyboard key. reposition sets it to the pressed
 * key's text and size, moves it and requests repaints of both its old and new areas. paint draws
 * it only while the dirty flag is set, and clearDirty clears that flag and repaints the whole
 * keyboard so the tooltip disappears.
 */
final class TooltipPainter implements Painter
{
    public TooltipPainter(final KeyboardScreen parent)
    {
        this.keyboard = parent;
        this.dirty = true;
        (this.tooltip = new TextLabel()).setStyleId("VKBtooltip");
    }
    
    public final void paint(final Canvas canvas, final Rect rect) {
        if (this.dirty) {
            this.tooltip.paint(canvas);
        }
    }
    
    public final void reposition(final KeyButton key) {
        // The same text, still shown, means no move and no repaint.
        if (this.dirty && this.tooltip.getText().equals(key.getText())) {
            return;
        }
        this.dirty = true;
        // The old area, with a 2-pixel margin on each side, is repainted before the move so the
        // previous tooltip is erased.
        this.keyboard.repaintRegion(this.tooltip.getX() - 2, this.tooltip.getY() - 2, this.tooltip.getWidth() + 2 + 2, this.tooltip.getHeight() + 2 + 2);
        this.tooltip.setText(key.getText());
        this.tooltip.setSize(this.tooltip.getPreferredSize());
        // Centres the tooltip horizontally over the key.
        this.tooltip.setX(key.getX() + (key.getWidth() - this.tooltip.getWidth()) / 2);
        // Raises the tooltip by four thirds of its preferred height; e.g. height 30 gives (30·4)/3
        // = 40 pixels above the key's top.
        this.tooltip.setY(key.getY() - (this.tooltip.getPreferredHeight() << 2) / 3);
        this.keyboard.repaintRegion(this.tooltip.getX() - 2, this.tooltip.getY() - 2, this.tooltip.getPreferredWidth() + 2 + 2, this.tooltip.getPreferredHeight() + 2 + 2);
    }
    
    static void clearDirty(final TooltipPainter painter) {
        painter.dirty = false;
        painter.keyboard.repaintAll();
    }
    
    private boolean dirty;
    private TextLabel tooltip;
    private final KeyboardScreen keyboard;
}
