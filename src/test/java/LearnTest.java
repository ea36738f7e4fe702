/*
 * Opens Learn from the menu and reads its three items: a caption label, a word panel and a meaning
 * panel. Each panel is compared with Its_a_mad_mad_word.WORDS or MEANINGS at the same index, and
 * the test checks that the two panels have different borders.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * Learn shows the words of the list and their meanings, in order, starting again after the last.
 */
public class LearnTest {
    @Test
    public void nextWordWalksTheListAndWraps() throws Exception {
        Phone.start();
        Phone.open("Learn");
        assertEquals("Learn a word", Phone.title());
        assertEquals("Meaning of the word", ((TextLabel) Phone.screen().items.elementAt(0)).getText());
        TextPanel word = (TextPanel) Phone.screen().items.elementAt(1);
        TextPanel meaning = (TextPanel) Phone.screen().items.elementAt(2);
        assertEquals(Its_a_mad_mad_word.WORDS[0], word.getText());
        assertEquals(Its_a_mad_mad_word.MEANINGS[0], meaning.getText());
        assertSame(Border.getEmpty(), word.getBorder());
        assertNotSame(Border.getEmpty(), meaning.getBorder());
        // Each "next word" command moves both panels one index ahead.
        Phone.command("next word");
        assertEquals(Its_a_mad_mad_word.WORDS[1], word.getText());
        assertEquals(Its_a_mad_mad_word.MEANINGS[1], meaning.getText());
        // Starting from index 1, WORDS.length - 1 more commands reach index WORDS.length, which
        // wraps back to 0.
        for (int i = 1; i < Its_a_mad_mad_word.WORDS.length; i++) {
            Phone.command("next word");
        }
        assertEquals(Its_a_mad_mad_word.WORDS[0], word.getText());
        assertEquals(Its_a_mad_mad_word.MEANINGS[0], meaning.getText());
        // Going back returns to the menu, whose title is the program's name.
        Phone.command("Go back");
        assertEquals("Its a Mad Mad Word", Phone.title());
    }
}
