package BrariRo;

/**
 * Interface representing an operation that accepts a single string input
 * without producing any result.
 */
public interface StringConsumer {

    /**
     * Accepts a string value and performs an operation on it.
     *
     * @param data The string data to be processed.
     */
    void accept(String data);
}
