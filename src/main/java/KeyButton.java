/**
 * A button: FIRE or a tap runs its ActionHandler. While focused it paints its border's derived
 * border.
 */
class KeyButton extends TextLabel {
    KeyButton(String text) {
        super(text);
        setFocusable(true);
    }

    final void setHandler(ActionHandler handler) {
        this.handler = handler;
    }

    final Border getBorder() {
        return focused ? super.getBorder().getDerivedBorder() : super.getBorder();
    }

    final void activate() {
        handler.onAction(new UiEvent(this));
    }

    private ActionHandler handler;
}
