package BrariRo;

/**
 * Callback interface used to receive error notifications.
 */
public interface ErrorListener {

    /**
     * Handles an error.
     * 
     * @param error the message describing the error.
     */
    void onError(String error);
}
