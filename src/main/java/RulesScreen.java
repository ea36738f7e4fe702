/**
 * Handles the action that opens a Rules screen with one text panel stating the scoring rule, and
 * an ok command that receives this handler so it can reach the menu through getMenu.
 */
final class RulesScreen implements ActionHandler {
    RulesScreen(MainMenu menu) {
        this.menu = menu;
    }

    public final void onAction(UiEvent context) {
        Screen form = new Screen("Rules");
        TextPanel txt = new TextPanel(
            "Choose the correct answer to get one point "
                + ", if you choose a wrong answer you loose the game  SO PLAY WITH CAUTION !");
        // The panel's preferred width is set to the screen's width, read before the panel is
        // added.
        txt.setPreferredWidth(form.getWidth());
        txt.setStyleId("Label");
        form.addItem(txt);
        RulesOkCommand back = new RulesOkCommand(this, "ok");
        form.addCommand(back);
        form.show();
    }

    static MainMenu getMenu(RulesScreen screen) {
        return screen.menu;
    }

    private final MainMenu menu;
}
