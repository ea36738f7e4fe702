/*
 * Loads a theme resource from the classpath into a table of name-to-value strings. getFont then
 * builds an lcdui Font from a stored value of three space-separated decimal numbers. open is the
 * only way to fill the table, so getFont reads only what open parsed.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * A theme file: lines of "name=value". A font's value is its lcdui face, style and size, as in
 * "Font 4=64 1 16".
 */
final class ThemeResources {
    static ThemeResources open(String path) throws IOException {
        InputStream in = ThemeResources.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("no theme " + path);
        }
        ThemeResources theme = new ThemeResources();
        StringBuffer line = new StringBuffer();
        // Reads one byte at a time and turns each byte into one char. A newline or the end of the
        // stream closes a line, so a last line without a newline is still stored.
        for (int c = in.read(); ; c = in.read()) {
            if (c == '\n' || c == -1) {
                String text = line.toString().trim();
                int equals = text.indexOf('=');
                // Requiring equals > 0 skips lines with no '=' and lines whose name is empty. A
                // later line with the same name replaces the earlier value in the Hashtable.
                if (equals > 0) {
                    theme.values.put(text.substring(0, equals), text.substring(equals + 1));
                }
                line.setLength(0);
                if (c == -1) {
                    break;
                }
            } else {
                line.append((char) c);
            }
        }
        in.close();
        return theme;
    }

    final ThemeFont getFont(String name) {
        String value = (String) values.get(name);
        int[] numbers = new int[3];
        int n = 0;
        // Each space moves on to the next number, and any other char adds a decimal digit: "12 3
        // 4" gives 12, 3 and 4. A name that is not in the theme leaves value null, and this loop
        // then throws.
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) == ' ') {
                n++;
            } else {
                numbers[n] = numbers[n] * 10 + value.charAt(i) - '0';
            }
        }
        return new ThemeFont(Font.getFont(numbers[0], numbers[1], numbers[2]));
    }

    private final Hashtable values = new Hashtable();
}
