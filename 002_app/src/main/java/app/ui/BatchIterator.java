package app.ui;

/**
 * A piece of work done in steps: each call does the next step and tells whether all is done.
 * Implementations name the step isFinished or process; each default calls the other, so an
 * implementation must override one of them.
 */
interface BatchIterator {
    /**
     * If neither default is overridden, the two call each other until the stack overflows.
     */
    default boolean isFinished() {
        return process();
    }

    default boolean process() {
        return isFinished();
    }
}
