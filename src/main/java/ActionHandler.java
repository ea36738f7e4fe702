/**
 * What a button or a command runs.
 */
interface ActionHandler {
    void onAction(UiEvent context);
}
