package app.ui;

import java.util.EventObject;

/**
 * Tells that the selection of a label graph changed; the subject is the item concerned.
 */
public class SelectionEvent extends EventObject {
    private final Object subject;

    public SelectionEvent(LabelGraphModel graph, Object subject) {
        super(graph);
        this.subject = subject;
    }

    public LabelGraphModel getGraph() {
        return (LabelGraphModel) getSource();
    }

    public Object getSubject() {
        return subject;
    }
}
