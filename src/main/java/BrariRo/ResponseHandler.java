package BrariRo;

/**
 * Callback for handling a response object.
 */
public interface ResponseHandler {

    /**
     * Called with the received response.
     *
     * @param response The response object.
     */
    void onResponse(messages.ServerMessage response);
}
