/*
 * Inserts or removes its wrapper Group in the controller's model and tells the controller's
 * listener, when one is set.
 */
package app.ui;

class WrapperListener implements ActionListenerAction {
    private final Group wrapper;
    private final GraphController owner;

    WrapperListener(GraphController controller, Group wrapper) {
        owner = controller;
        this.wrapper = wrapper;
    }

    public void onInsert() {
        GraphController.getModel(owner).add(wrapper);
        if (owner.listener != null) {
            owner.listener.onInsert(wrapper);
        }
    }

    /**
     * Removal notifies the listener before taking the group out of the model, while insertion adds
     * it first. Either way, the listener sees the group in the model during its callback.
     */
    public void onRemove() {
        if (owner.listener != null) {
            owner.listener.onRemove(wrapper);
        }

        GraphController.getModel(owner).remove(wrapper);
    }
}
