import java.util.Vector;

/**
 * OptionButtons of which one at a time is chosen.
 */
final class OptionGroup implements ActionHandler {
    final void add(OptionButton button) {
        buttons.addElement(button);
        button.group = this;
        button.setHandler(this);
    }

    /**
     * Chooses the button that fired.
     */
    public final void onAction(UiEvent context) {
        chosen = (OptionButton) context.source;
    }

    /**
     * The index of the chosen button, -1 for none.
     */
    final int getSelected() {
        return buttons.indexOf(chosen);
    }

    final void clearSelection() {
        chosen = null;
    }

    OptionButton chosen;

    private final Vector buttons = new Vector();
}
