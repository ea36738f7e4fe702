/*
 * Checks `SoundPlayer` against a Player built as a dynamic proxy that records the name of each
 * method called on it. The constructor must register a listener, and `play` must start the Player
 * and add the sound to the static `players` vector, which is read by reflection. After end of
 * media, the Player is stopped and closed and the sound is removed. Later events and plays reach
 * the Player no more.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * SoundPlayer plays the Player handed to it and lets it go once it ends; a stand-in records what the
 * Player is asked, as there is no audio device here.
 */
public class SoundPlayerTest {
    @Test
    public void playStartsThePlayerAndTheEndReleasesItOnce() throws Exception {
        final List<String> calls = new ArrayList<String>();
        Player player = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] {Player.class},
            new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    calls.add(method.getName());
                    // Methods returning `long`, such as `getMediaTime`, need a non-null value,
                    // since a null unboxed to a primitive throws `NullPointerException`; void
                    // methods take null.
                    return method.getReturnType() == long.class ? Long.valueOf(0) : null;
                }
            });
        SoundPlayer sound = new SoundPlayer(player);
        assertEquals("addPlayerListener", calls.get(0));
        sound.play();
        assertEquals("start", calls.get(1));
        assertTrue(players().contains(sound));
        // "endOfMedia" is the MMAPI end-of-media event name.
        sound.playerUpdate(player, "endOfMedia", null);
        assertEquals("[addPlayerListener, start, getMediaTime, stop, close]", calls.toString());
        assertFalse(players().contains(sound));
        // Once released, an error event and another `play` add nothing, so the count stays at 5.
        sound.playerUpdate(player, "error", null);
        sound.play();
        assertEquals(5, calls.size());
    }

    /**
     * `players` is private and static, so it is read with a null target.
     */
    private static Vector players() throws Exception {
        Field players = SoundPlayer.class.getDeclaredField("players");
        players.setAccessible(true);
        return (Vector) players.get(null);
    }
}
