import java.util.Vector;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Plays one Player and releases it at end of media or on an error. While it plays, the instance is
 * held in the static players list.
 */
public class SoundPlayer
implements PlayerListener {

    /**
     * Plays player, and listens to it for its end.
     */
    public SoundPlayer(Player player) {
        this.player = player;
        player.addPlayerListener(this);
    }

    public final void play() {
        // A finished instance has a closed, nulled player, so play does nothing.
        if (finished) return;
        try {
            if (players == null) {
                players = new Vector();
            }
            // the class object guards the shared list of players
            synchronized (SoundPlayer.class) {
                players.addElement(this);
            }
            player.start();
        } catch (MediaException mediaexception) {
            mediaexception.printStackTrace();
            // A player that could not start is released as on an error.
            playerUpdate(player, "error", null);
            // Rethrown unchecked so callers need not declare MediaException.
            throw new RuntimeException(mediaexception.toString());
        }
    }

    public void playerUpdate(Player player, String s, Object obj) {
        if (finished) return;
        if ("endOfMedia".equals(s) || "error".equals(s) || "recordError".equals(s)) {
            this.player.getMediaTime();
            // The finished flag keeps cleanup to a single pass if more end events arrive.
            if (!finished) {
                finished = true;
                try {
                    synchronized (SoundPlayer.class) {
                        players.removeElement(this);
                    }
                    try {
                        this.player.stop();
                    } catch (Throwable e) {
                        // ignored, the player is closed next
                    }
                    this.player.close();
                    this.player = null;
                } catch (Throwable e) {
                    // cleanup failures are ignored
                }
            }
        }
    }

    private Player player;
    private static Vector players;
    private boolean finished;
}
