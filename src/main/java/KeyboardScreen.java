/**
 * The on-screen keyboard of a TextPanel: a key per letter and a space. A pressed key types its
 * letter, which the title shows, and the tooltip shows it over the key until it is released.
 * "Done" goes back to the screen it came from with the typed text in the panel.
 */
final class KeyboardScreen extends TrackedScreen implements ActionHandler {
    KeyboardScreen(final TextPanel panel, final Screen back) {
        super("Keyboard");
        setLayout(new AxisLayout(1));
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            addKey(String.valueOf(letter));
        }
        addKey(" ");
        addCommand(new MenuCommand("Done") {
            public void onAction(UiEvent context) {
                panel.setText(typed);
                back.show();
            }
        });
        // Sets the painter once the keyboard is shown.
        new Thread(new TaskRunner(this, painter, false)).start();
    }

    /**
     * A key is pressed.
     */
    public final void onAction(UiEvent context) {
        KeyButton key = (KeyButton) context.source;
        painter.reposition(key);
        typed += key.getText();
        title = typed;
    }

    /**
     * The pressed key is released.
     */
    final void released() {
        TooltipPainter.clearDirty(painter);
    }

    final void repaintRegion(int x, int y, int width, int height) {
        ImageCache.getInstance().canvas.repaint(x, y, width, height);
    }

    final void repaintAll() {
        ImageCache.getInstance().canvas.repaint();
    }

    private void addKey(String letter) {
        KeyButton key = new KeyButton(letter);
        key.setHandler(this);
        addItem(key);
    }

    private final TooltipPainter painter = new TooltipPainter(this);

    private String typed = "";
}
