/**
 * Goes back to the main menu.
 */
final class ScoresBackCommand extends MenuCommand {
    ScoresBackCommand(ScoresScreen screen, String label) {
        super(label);
        this.screen = screen;
    }

    public final void onAction(UiEvent context) {
        // The main menu ignores this event and simply shows its own screen again through its
        // onAction.
        ScoresScreen.getMenu(screen).onAction(context);
    }

    private final ScoresScreen screen;
}
