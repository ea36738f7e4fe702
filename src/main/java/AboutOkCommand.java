/**
 * Goes back to the main menu.
 */
final class AboutOkCommand extends MenuCommand {
    AboutOkCommand(AboutScreen screen, String label) {
        super(label);
        this.screen = screen;
    }

    public final void onAction(UiEvent context) {
        // Hands the event to the main menu, whose onAction ignores it and shows the menu screen.
        AboutScreen.getMenu(screen).onAction(context);
    }

    private final AboutScreen screen;
}
