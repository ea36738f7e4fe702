/**
 * What fired an ActionHandler: the button, the command or the program that ran it.
 */
final class UiEvent {
    UiEvent(Object source) {
        this.source = source;
    }

    final Object source;
}
