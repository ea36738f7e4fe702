/**
 * Handles the action that opens a quiz screen with four option buttons in one option group; the
 * midlet fills the buttons, the answer label and the group with a question. The buttons and the
 * group are kept in fields that the static accessors expose to the answer command, which also
 * receives the screen and the label.
 */
final class QuizScreen implements ActionHandler {
    QuizScreen(MainMenu menu) {
        this.menu = menu;
    }

    public final void onAction(UiEvent context) {
        Screen form = new Screen("Test Section");
        AxisLayout layout = new AxisLayout(2);
        form.setLayout(layout);

        TextLabel txt = new TextLabel("Meaning of the word ");
        TextLabel ans = new TextLabel();
        // Each action builds a new array and group, replacing the ones the accessors return.
        answerOptions = new OptionButton[4];
        for (int i = 0; i < 4; i++) {
            answerOptions[i] = new OptionButton();
        }
        question = new OptionGroup();
        for (int i = 0; i < 4; i++) {
            question.add(answerOptions[i]);
        }
        // The question is loaded only after the group holds all four buttons, and before any item
        // is added to the screen.
        MainMenu.getMidlet(menu).loadQuestion(answerOptions, ans, question);
        form.addItem(txt);
        form.addItem(ans);
        for (int i = 0; i < 4; i++) {
            form.addItem(answerOptions[i]);
        }
        // The commands are added after show, to a screen that is already displayed.
        form.show();
        answerCommand = new AnswerCommand(this, "Answer", form, ans);
        exitCommand = new QuizExitCommand(this, "Exit");
        form.addCommand(answerCommand);
        form.addCommand(exitCommand);
    }

    static OptionGroup getQuestion(QuizScreen screen) {
        return screen.question;
    }

    static MainMenu getMenu(QuizScreen screen) {
        return screen.menu;
    }

    static OptionButton[] getAnswerOptions(QuizScreen screen) {
        return screen.answerOptions;
    }

    private OptionButton[] answerOptions;

    private OptionGroup question;

    private MenuCommand answerCommand;

    private MenuCommand exitCommand;

    private final MainMenu menu;
}
