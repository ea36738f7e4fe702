import java.util.Random;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The word game: it starts the main menu, holds the word list, and keeps the high score in a
 * record store.
 */
public final class Its_a_mad_mad_word extends MIDlet {
    protected final void startApp() {
        ImageCache.getInstance().setMidlet(this);
        new MainMenu(this).onAction(new UiEvent(this));
    }

    protected final void pauseApp() {
        // nothing runs that needs pausing
    }

    protected final void destroyApp(boolean unconditional) {
        closeRecStore();
        notifyDestroyed();
    }

    /**
     * Puts the next word of the list into word and its meaning into meaning; after the last word
     * the list starts again.
     */
    final void loadWord(TextPanel word, TextPanel meaning) {
        word.setText(WORDS[nextWord]);
        meaning.setText(MEANINGS[nextWord]);
        nextWord = (nextWord + 1) % WORDS.length;
    }

    /**
     * Puts a random word into ans, its meaning into a random option and the meanings of three
     * other words into the rest, and clears the choice.
     */
    final void loadQuestion(OptionButton[] options, TextLabel ans, OptionGroup group) {
        int word = random.nextInt(WORDS.length);
        ans.setText(WORDS[word]);
        rightOption = random.nextInt(options.length);
        // The other meanings follow one another in the list, starting past the word.
        int other = word + 1 + random.nextInt(WORDS.length - options.length + 1);
        for (int i = 0; i < options.length; i++) {
            options[i].setText(i == rightOption ? MEANINGS[word] : MEANINGS[other++ % WORDS.length]);
        }
        group.clearSelection();
    }

    static void openRecStore(Its_a_mad_mad_word midlet) {
        try {
            midlet.recStore = RecordStore.openRecordStore("highscore", true);
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored high score, -1 when none is stored.
     */
    static int readHighScore(Its_a_mad_mad_word midlet) {
        try {
            if (midlet.recStore.getNumRecords() > 0) {
                return Integer.parseInt(new String(midlet.recStore.getRecord(1)));
            }
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Stores score as the high score in the open record store.
     */
    final void writeHighScore(int score) {
        byte[] data = String.valueOf(score).getBytes();
        try {
            if (recStore.getNumRecords() > 0) {
                recStore.setRecord(1, data, 0, data.length);
            } else {
                recStore.addRecord(data, 0, data.length);
            }
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    final void closeRecStore() {
        if (recStore != null) {
            try {
                recStore.closeRecordStore();
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
            recStore = null;
        }
    }

    /**
     * The option that holds the right meaning.
     */
    int rightOption;

    private int nextWord;

    private RecordStore recStore;

    private final Random random = new Random();

    static final String[] WORDS = {
        "Benevolent", "Candid", "Diligent", "Eloquent", "Frugal", "Gregarious", "Hilarious",
        "Impeccable", "Jubilant", "Keen", "Lethargic", "Meticulous", "Nocturnal", "Obsolete",
        "Placid", "Quaint", "Resilient", "Tenacious", "Ubiquitous", "Verbose"
    };

    static final String[] MEANINGS = {
        "kind and generous", "honest and frank", "hard-working", "fluent in speech",
        "careful with money", "fond of company", "extremely funny", "without any fault",
        "full of joy", "eager and willing", "slow and sleepy", "precise and careful",
        "active at night", "no longer in use", "calm and peaceful", "old-fashioned",
        "quick to recover", "not giving up", "found everywhere", "using too many words"
    };
}
