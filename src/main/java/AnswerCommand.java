/**
 * Answers the quiz's question with the chosen option. The right one gives a point and the next
 * question; a wrong one ends the game, shows the score and keeps it when it beats the high
 * score. With nothing chosen the question stays.
 */
final class AnswerCommand extends MenuCommand {
    AnswerCommand(QuizScreen screen, String label, Screen form, TextLabel ans) {
        super(label);
        this.screen = screen;
        this.form = form;
        this.ans = ans;
    }

    public final void onAction(UiEvent context) {
        OptionGroup group = QuizScreen.getQuestion(screen);
        Its_a_mad_mad_word midlet = MainMenu.getMidlet(QuizScreen.getMenu(screen));
        if (group.getSelected() == -1) {
            return;
        }
        if (group.getSelected() == midlet.rightOption) {
            score++;
            midlet.loadQuestion(QuizScreen.getAnswerOptions(screen), ans, group);
            form.show();
            return;
        }
        Its_a_mad_mad_word.openRecStore(midlet);
        if (score > Its_a_mad_mad_word.readHighScore(midlet)) {
            midlet.writeHighScore(score);
        }
        midlet.closeRecStore();
        Screen over = new Screen("Game over");
        over.addItem(new TextLabel(" Your score : " + score));
        over.addCommand(new QuizExitCommand(screen, "OK"));
        over.show();
    }

    private int score;

    private final QuizScreen screen;

    private final Screen form;

    private final TextLabel ans;
}
