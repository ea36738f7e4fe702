/*
 * Drives the quiz through `Phone` by opening screens by name, tapping option buttons, issuing
 * commands and reading labels by their position among the screen's items. A quiz screen is read as
 * item 1 for the word and items 2 to 5 for the four options, and an end screen as item 0 for the
 * score. The right answer comes from the running MIDlet's `rightOption` and from `WORDS` and
 * `MEANINGS`, which pair entries at the same index. The high score is kept across games and is
 * read back through the Scores screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The quiz and the high score, on the empty record store of a new JVM.
 */
public class QuizTest {
    @Before
    public void start() throws Exception {
        // Each test begins only after `Phone.start` has run.
        Phone.start();
    }

    @Test
    public void answerWithNothingChosenKeepsTheQuestion() throws Exception {
        Phone.open("Test");
        String word = word();
        // With no option selected, Answer leaves both the title and the word unchanged.
        Phone.command("Answer");
        assertEquals("Test Section", Phone.title());
        assertEquals(word, word());
        Phone.command("Exit");
        assertEquals("Its a Mad Mad Word", Phone.title());
    }

    @Test
    public void rightAnswersScoreAndAWrongOneEndsTheGameAndKeepsTheHighScore() throws Exception {
        // This holds only while no game has ended in this JVM.
        assertEquals(" no high scores yet", scores());
        Phone.open("Test");
        for (int point = 0; point < 2; point++) {
            // `rightOption` is read again each round because every accepted answer brings a new
            // question.
            OptionButton right = option(midlet().rightOption);
            Phone.tap(right);
            assertEquals("(*) " + Its_a_mad_mad_word.MEANINGS[meaning(word())], right.shownText());
            Phone.command("Answer");
            // A right answer clears the selection, so the group reports -1.
            assertEquals(-1, option(0).group.getSelected());
        }
        assertEquals(Its_a_mad_mad_word.MEANINGS[meaning(word())], option(midlet().rightOption).getText());
        // All six pairs among the four options must differ, so no answer is shown twice.
        for (int i = 0; i < 4; i++) {
            for (int j = i + 1; j < 4; j++) {
                assertNotEquals(option(i).getText(), option(j).getText());
            }
        }
        // Adding one modulo 4 always picks a different option, for example right 3 gives 0.
        Phone.tap(option((midlet().rightOption + 1) % 4));
        Phone.command("Answer");
        assertEquals("Game over", Phone.title());
        // Two right answers, then a wrong one, give a score of 2.
        assertEquals(" Your score : 2", ((TextLabel) Phone.screen().items.elementAt(0)).getText());
        assertEquals(" High score : 2", scores());
        // A lower score leaves the higher one alone.
        Phone.open("Test");
        // Answering wrong at once ends this game at 0, which is below the kept 2.
        Phone.tap(option((midlet().rightOption + 1) % 4));
        Phone.command("Answer");
        assertEquals(" Your score : 0", ((TextLabel) Phone.screen().items.elementAt(0)).getText());
        assertEquals(" High score : 2", scores());
    }

    @Test(expected = IOException.class)
    public void aMissingThemeFileIsAnIOException() throws Exception {
        // Opening a resource path with no file behind it must throw `IOException`.
        ThemeResources.open("/missing.res");
    }

    /**
     * Opens Scores and reads what it shows, in its theme font.
     */
    private static String scores() throws Exception {
        Phone.open("Scores");
        TextLabel label = (TextLabel) Phone.screen().items.elementAt(0);
        assertTrue(label.getStyle().font.isBold());
        return label.getText();
    }

    private static Its_a_mad_mad_word midlet() {
        return (Its_a_mad_mad_word) MIDletBridge.getCurrentMIDlet();
    }

    private static String word() {
        return ((TextLabel) Phone.screen().items.elementAt(1)).getText();
    }

    /**
     * The loop ends only when it finds the word; a word absent from `WORDS` runs past the end and
     * throws `ArrayIndexOutOfBoundsException`.
     */
    private static int meaning(String word) {
        for (int i = 0; ; i++) {
            if (Its_a_mad_mad_word.WORDS[i].equals(word)) {
                return i;
            }
        }
    }

    private static OptionButton option(int i) {
        // Options start at item 2, after the two labels, so `i` runs from 0 to 3.
        return (OptionButton) Phone.screen().items.elementAt(2 + i);
    }
}
