/**
 * Goes back to the main menu.
 */
final class LearnBackCommand extends MenuCommand {
    LearnBackCommand(LearnScreen screen, String label) {
        super(label);
        this.screen = screen;
    }

    public final void onAction(UiEvent context) {
        // Passes the event on to the main menu, which does not read it and only shows its screen.
        LearnScreen.getMenu(screen).onAction(context);
    }

    private final LearnScreen screen;
}
