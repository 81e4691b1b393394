package BrariRo;

/**
 * Callback interface for receiving results with status codes and messages.
 */
public interface ResultCallback {

    /**
     * Invoked with the result of an operation.
     *
     * @param statusCode integer representing the result status code.
     * @param message    descriptive message corresponding to the result.
     */
    void onResult(int statusCode, String message);
}
