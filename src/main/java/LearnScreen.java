/**
 * Handles the action that opens a learning screen in the layout given at construction. The midlet
 * fills a word panel and a meaning panel, and the screen gets a next-word command, which holds
 * both panels and the screen, and a back command. Both commands receive this handler, so they can
 * reach the menu through getMenu.
 */
final class LearnScreen implements ActionHandler {
    LearnScreen(MainMenu menu, AxisLayout layout) {
        this.menu = menu;
        this.layout = layout;
    }

    public final void onAction(UiEvent context) {
        Screen form = new Screen("Learn a word");
        form.setLayout(layout);
        TextLabel txt = new TextLabel("Meaning of the word");
        TextLabel ans = new TextLabel();
        TextLabel def = new TextLabel();
        TextPanel word = new TextPanel();
        word.setStyleId("Label");
        word.setEditable(false);
        TextPanel meaning = new TextPanel();
        meaning.setEditable(false);
        ans.setFocusable(true);
        def.setFocusable(true);
        // The midlet fills the word and its meaning before the panels are added to the screen.
        MainMenu.getMidlet(menu).loadWord(word, meaning);
        form.addItem(txt);
        form.addItem(word);
        form.addItem(meaning);
        NextWordCommand nxt = new NextWordCommand(this, "next word", word, meaning, form);
        LearnBackCommand back = new LearnBackCommand(this, "Go back");
        form.addCommand(nxt);
        form.addCommand(back);
        form.show();
    }

    static MainMenu getMenu(LearnScreen screen) {
        return screen.menu;
    }

    private final AxisLayout layout;

    private final MainMenu menu;
}
