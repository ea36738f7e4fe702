final class LearnScreen implements ActionHandler {
    /**
     * The layout is passed in rather than created, so each screen built here reuses it.
     */
    LearnScreen(MainMenu menu, AxisLayout divTemplate) {
        this.menu = menu;
        this.titleStyle = divTemplate;
    }

    public final void onAction(UiEvent context) {
        Screen form = new Screen("Learn a word");
        form.setLayout(titleStyle);
        TextLabel txt = new TextLabel("Meaning of the word");
        TextLabel ans = new TextLabel();
        TextLabel def = new TextLabel();
        TextPanel option = new TextPanel();
        option.setStyleId("Label");
        option.setEditable(false);
        TextPanel word = new TextPanel();
        word.setEditable(false);
        ans.setFocusable(true);
        def.setFocusable(true);
        // Fills the two panels before they are added to the form.
        MainMenu.getMidlet(menu).loadWord(option, word);
        form.addItem(txt);
        form.addItem(option);
        form.addItem(word);
        // NextWordCommand gets the panels and form so it can load the next word into them.
        NextWordCommand nxt = new NextWordCommand(this, "next word", option, word, form);
        LearnBackCommand back = new LearnBackCommand(this, "Go back");
        form.addCommand(nxt);
        form.addCommand(back);
        form.show();
    }

    static MainMenu getMenu(LearnScreen screen) {
        return screen.menu;
    }

    private final AxisLayout titleStyle;

    private final MainMenu menu;
}
