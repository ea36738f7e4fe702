/*
 * Checks the main menu: its six buttons in order, that keys move the focus and FIRE runs the
 * focused button, and that About and Rules open and their OK commands return. Phone.open backs out
 * of any other screen before tapping a button, so each test starts from the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/**
 * The start and the menu's About and Rules.
 */
public class MenuTest {
    @Before
    public void start() throws Exception {
        Phone.start();
    }

    @Test
    public void startShowsTheMenuAndKeysRunTheFocusedButton() throws Exception {
        // Learn is tapped only to give it the focus before going back to the menu.
        Phone.open("Learn");
        Phone.command("Go back");
        assertEquals("Its a Mad Mad Word", Phone.title());
        String[] labels = {"Learn", "Test", "Scores", "Rules", "About", "Exit"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((KeyButton) Phone.screen().items.elementAt(i)).getText());
        }
        // Learn has the focus from the tap above; four times DOWN reaches About.
        for (int i = 0; i < 4; i++) {
            Phone.key(Canvas.DOWN);
        }
        // UP from About, at index 4, lands on Rules at index 3, and FIRE opens it.
        Phone.key(Canvas.UP);
        Phone.key(Canvas.FIRE);
        assertEquals("Rules", Phone.title());
    }

    @Test
    public void aboutShowsItsTextsAndOkGoesBack() throws Exception {
        Phone.open("About");
        assertEquals("About", Phone.title());
        // Phone.item throws an AssertionError when no item shows the text, so each of these calls
        // is a check.
        Phone.item("Its a Mad Mad Word");
        Phone.item("Version 1.0");
        Phone.item("Jordan Pike");
        Phone.command("OK");
        assertEquals("Its a Mad Mad Word", Phone.title());
    }

    @Test
    public void rulesWrapToTheScreenAndOkGoesBack() throws Exception {
        Phone.open("Rules");
        Element rules = (Element) Phone.screen().items.elementAt(0);
        // The Rules panel spans the full screen width and wraps to more than three lines of its
        // font.
        assertEquals(Phone.screen().getWidth(), rules.getWidth());
        assertTrue(rules.getHeight() > 3 * rules.getStyle().font.getHeight());
        // Here the label is lowercase "ok", unlike About's "OK", because Phone.command matches
        // labels exactly.
        Phone.command("ok");
        assertEquals("Its a Mad Mad Word", Phone.title());
    }
}
