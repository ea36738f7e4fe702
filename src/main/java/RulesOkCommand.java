/**
 * Goes back to the main menu.
 */
final class RulesOkCommand extends MenuCommand {
    RulesOkCommand(RulesScreen screen, String label) {
        super(label);
        this.screen = screen;
    }

    public final void onAction(UiEvent context) {
        // Delegates to the main menu's onAction, which shows the menu and does not look at the
        // event.
        RulesScreen.getMenu(screen).onAction(context);
    }

    private final RulesScreen screen;
}
