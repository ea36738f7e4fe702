/**
 * A Screen that can tell whether the display shows it.
 */
class TrackedScreen extends Screen {
    TrackedScreen(String title) {
        super(title);
    }

    final boolean isShown() {
        return ImageCache.getInstance().getCurrent() == this;
    }
}
