public interface SizeListener
{
    /**
     * Called with the new width and height when a size changes.
     */
    void onSizeChanged(final int width, final int height);
}
