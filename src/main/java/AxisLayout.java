/**
 * Lines a screen's items up on one axis. 1: side by side at their preferred size, a new row
 * starting where a row is full. 2: stacked, full width, each at its preferred height.
 */
final class AxisLayout extends Layout {
    AxisLayout(int axis) {
        this.axis = axis;
    }

    final void layout(Screen screen, int x, int y, int width, int height) {
        int left = x;
        int rowHeight = 0;
        for (int i = 0; i < screen.items.size(); i++) {
            Element item = (Element) screen.items.elementAt(i);
            if (axis == 2) {
                item.x = x;
                item.y = y;
                item.width = width;
                item.height = item.getPreferredHeight();
                y += item.height;
            } else {
                item.setSize(item.getPreferredSize());
                if (left > x && left + item.width > x + width) {
                    left = x;
                    y += rowHeight;
                    rowHeight = 0;
                }
                item.x = left;
                item.y = y;
                left += item.width;
                rowHeight = Math.max(rowHeight, item.height);
            }
        }
    }

    private final int axis;
}
