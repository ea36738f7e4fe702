/*
 * Handles the action that opens a screen showing the stored high score in the Center region of a
 * region layout. It opens the midlet's record store, reads the score and closes the store before
 * the screen is shown; a result of -1 shows a no-scores message instead. The label's font is taken
 * from a theme resource when that file can be read.
 */
import java.io.IOException;

final class ScoresScreen implements ActionHandler {
    ScoresScreen(MainMenu menu) {
        this.menu = menu;
    }

    public final void onAction(UiEvent context) {
        this.form = new Screen("Scores");
        RegionLayout layout = new RegionLayout();
        this.form.setLayout(layout);
        this.scoreLabel = new TextLabel();

        try {
            // If the theme cannot be read, the label keeps its default style and the score is
            // still shown.
            ThemeResources ui = ThemeResources.open("/theme1.res");
            ThemeFont font = ui.getFont("Font 4");
            this.scoreLabel.getStyle().setFont(font);
        }
        catch (IOException io) {
            // keep the default font
        }
        Its_a_mad_mad_word.openRecStore(MainMenu.getMidlet(this.menu));
        int i = Its_a_mad_mad_word.readHighScore(MainMenu.getMidlet(this.menu));
        // A result of -1 means no score has been stored yet.
        if (i == -1) {
            this.scoreLabel.setText(" no high scores yet");
        } else {
            this.scoreLabel.setText(" High score : " + i);
        }
        // The store is closed right after the read, so it is not held open while the screen is up.
        MainMenu.getMidlet(this.menu).closeRecStore();
        ScoresBackCommand back = new ScoresBackCommand(this, "Go back");
        this.form.addWithConstraint("Center", this.scoreLabel);
        this.form.show();
        this.form.addCommand(back);
    }

    static MainMenu getMenu(ScoresScreen screen) {
        return screen.menu;
    }

    private Screen form;

    private TextLabel scoreLabel;

    private final MainMenu menu;
}
