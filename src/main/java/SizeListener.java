public interface SizeListener
{
    /**
     * Called with two int values when a size changes.
     */
    void onSizeChanged(final int p0, final int p1);
}
