/**
 * Places items by the constraint they were added with: "Center" fills the area under the title.
 */
final class RegionLayout extends Layout {
    final void layout(Screen screen, int x, int y, int width, int height) {
        for (int i = 0; i < screen.items.size(); i++) {
            Element item = (Element) screen.items.elementAt(i);
            if ("Center".equals(screen.constraints.get(item))) {
                item.x = x;
                item.y = y;
                item.width = width;
                item.height = height;
            }
        }
    }
}
