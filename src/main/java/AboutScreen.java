/**
 * Handles the action that opens an About screen of three read-only text panels in an AxisLayout
 * built with 2, plus an OK command. The command receives this handler and reaches the menu through
 * the static getMenu accessor.
 */
final class AboutScreen implements ActionHandler {
    AboutScreen(MainMenu menu) {
        this.menu = menu;
    }

    public final void onAction(UiEvent context) {
        Screen form = new Screen("About");
        AxisLayout layout = new AxisLayout(2);
        form.setLayout(layout);

        TextPanel txt1 = new TextPanel();
        TextPanel txt2 = new TextPanel();
        TextPanel txt3 = new TextPanel();

        txt1.setText("Its a Mad Mad Word");
        txt2.setText("Version 1.0");
        txt3.setText("Jordan Pike");
        // Making the panels not editable keeps the shown text from being changed on the screen.
        txt1.setEditable(false);
        txt2.setEditable(false);
        txt3.setEditable(false);

        AboutOkCommand back = new AboutOkCommand(this, "OK");
        form.addItem(txt1);
        form.addItem(txt2);
        form.addItem(txt3);

        form.addCommand(back);
        form.show();
    }

    /**
     * Gives other classes access to the private menu field.
     */
    static MainMenu getMenu(AboutScreen screen) {
        return screen.menu;
    }

    private final MainMenu menu;
}
