import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

/**
 * The suite's properties, here from a JAD, reach Settings: this one centres a horizontal bar.
 */
public class SettingsTest {
    @Test
    public void centerAlignHBorderBoolCentresAHorizontalBar() throws Exception {
        Phone.start(new String[] {"--propertiesjad", new File(getClass().getResource("/centered.jad").toURI()).getPath()});
        assertEquals(true, Settings.getInstance().getBoolean("centerAlignHBorderBool", false));
        Tile end = BorderTest.pattern(2, 2, 0x100);
        int[] bar = BorderTest.paint(Border.ofHorizontalBar(end, end, BorderTest.pattern(2, 2, 0x200)), 10, 10);
        assertEquals(0xffffff, bar[0]);
        assertEquals(0x100, bar[4 * 10]);
    }
}
