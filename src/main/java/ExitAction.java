/**
 * Ends the application when the action fires, by calling destroyApp(true) on the midlet reached
 * through the menu given at construction.
 */
final class ExitAction implements ActionHandler {
    ExitAction(MainMenu menu) {
        this.menu = menu;
    }

    public final void onAction(UiEvent context) {
        MainMenu.getMidlet(this.menu).destroyApp(true);
    }

    private final MainMenu menu;
}
