/**
 * Goes back to the main menu.
 */
final class QuizExitCommand extends MenuCommand {
    QuizExitCommand(QuizScreen screen, String label) {
        super(label);
        this.screen = screen;
    }

    public final void onAction(UiEvent context) {
        // The main menu's onAction shows the menu screen and leaves the event passed here unused.
        QuizScreen.getMenu(screen).onAction(context);
    }

    private final QuizScreen screen;
}
