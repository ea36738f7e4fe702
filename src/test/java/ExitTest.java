/*
 * Taps Exit with a pointer press one pixel inside the button. It then polls up to 100 times at 50
 * ms intervals, about five seconds, until MicroEmulator's current MIDlet is no longer
 * Its_a_mad_mad_word.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit ends the program: MicroEmulator goes back to its launcher.
 */
public class ExitTest {
    @Test
    public void exitEndsTheProgram() throws Exception {
        Phone.start();
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Its_a_mad_mad_word);
        Element exit = Phone.item("Exit");
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(exit.x + 1, exit.y + 1);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() instanceof Its_a_mad_mad_word; i++) {
            Thread.sleep(50);
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Its_a_mad_mad_word);
    }
}
