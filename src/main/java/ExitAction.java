final class ExitAction implements ActionHandler {
    ExitAction(MainMenu midlet) {
        this.midlet = midlet;
    }

    public final void onAction(UiEvent context) {
        // Calls destroyApp(true) on the midlet returned by MainMenu.getMidlet.
        MainMenu.getMidlet(this.midlet).destroyApp(true);
    }

    private final MainMenu midlet;
}
