/**
 * Loads the next word and its meaning into the two panels and shows the form again.
 */
final class NextWordCommand extends MenuCommand {
    NextWordCommand(LearnScreen screen, String label, TextPanel word, TextPanel meaning, Screen form) {
        super(label);
        this.screen = screen;
        this.word = word;
        this.meaning = meaning;
        this.form = form;
    }

    public final void onAction(UiEvent context) {
        MainMenu.getMidlet(LearnScreen.getMenu(screen)).loadWord(word, meaning);
        form.show();
    }

    private final LearnScreen screen;

    private final TextPanel word;

    private final TextPanel meaning;

    private final Screen form;
}
