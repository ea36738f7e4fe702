/**
 * The main menu: a button per job of the game. Every back or OK command comes back here.
 */
final class MainMenu implements ActionHandler {
    MainMenu(Its_a_mad_mad_word midlet) {
        this.midlet = midlet;
        menu = new Screen("Its a Mad Mad Word");
        addButton("Learn", new LearnScreen(this, new AxisLayout(2)));
        addButton("Test", new QuizScreen(this));
        addButton("Scores", new ScoresScreen(this));
        addButton("Rules", new RulesScreen(this));
        addButton("About", new AboutScreen(this));
        addButton("Exit", new ExitAction(this));
    }

    /**
     * Shows the menu.
     */
    public final void onAction(UiEvent context) {
        menu.show();
    }

    static Its_a_mad_mad_word getMidlet(MainMenu menu) {
        return menu.midlet;
    }

    private void addButton(String label, ActionHandler handler) {
        KeyButton button = new KeyButton(label);
        button.setHandler(handler);
        menu.addItem(button);
    }

    private final Screen menu;

    private final Its_a_mad_mad_word midlet;
}
