package BrariRo;

/**
 * Functional interface representing a unit of work that takes no input and
 * produces no result.
 */
public interface Action {
    /**
     * Performs the action.
     */
    void execute();
}
