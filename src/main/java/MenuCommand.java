import javax.microedition.lcdui.Command;

/**
 * A soft-key command of a Screen: the display runs its onAction when it is chosen.
 */
abstract class MenuCommand extends Command implements ActionHandler {
    MenuCommand(String label) {
        super(label, Command.SCREEN, 1);
    }
}
