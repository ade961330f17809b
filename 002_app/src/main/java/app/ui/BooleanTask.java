package app.ui;

/**
 * A task that answers true when it is done (or has nothing left to add). Implementations name it
 * execute or isRedundant; each default calls the other, so an implementation must override one
 * of them.
 */
interface BooleanTask {
    /**
     * If neither default is overridden, the two call each other until the stack overflows.
     */
    default boolean execute() {
        return isRedundant();
    }

    default boolean isRedundant() {
        return execute();
    }
}
