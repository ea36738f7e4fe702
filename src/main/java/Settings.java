/**
 * The MIDlet suite's application properties, from the jar manifest or the JAD.
 */
final class Settings {
    static Settings getInstance() {
        return instance;
    }

    /**
     * "true" or "false"; the default when the property is not set.
     */
    final boolean getBoolean(String key, boolean defaultValue) {
        String value = ImageCache.getInstance().midlet.getAppProperty(key);
        return value == null ? defaultValue : value.equals("true");
    }

    private static final Settings instance = new Settings();
}
