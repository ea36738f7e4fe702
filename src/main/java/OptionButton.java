/**
 * One choice of an OptionGroup; activating it chooses it, and it shows whether it is chosen.
 */
final class OptionButton extends KeyButton {
    OptionButton() {
        super("");
    }

    final String shownText() {
        return (group.chosen == this ? "(*) " : "( ) ") + getText();
    }

    OptionGroup group;
}
