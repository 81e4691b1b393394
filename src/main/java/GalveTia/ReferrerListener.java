package GalveTia;

/**
 * Interface used to receive referrer information when it is resolved.
 */
public interface ReferrerListener {

    /**
     * Called when referrer information is available.
     *
     * @param url The install referrer string.
     */
    void onReferrer(String url);
}
