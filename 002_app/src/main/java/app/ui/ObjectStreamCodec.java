/*
 * Writes and reads values through Java object streams in the context of a graph document, and
 * copies a value from one document to another.
 */
package app.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface ObjectStreamCodec {
    public void write(GraphDocument graph, Object obj,
            ObjectOutputStream out) throws IOException;
    
    public Object read(GraphDocument graph, ObjectInputStream in)
            throws IOException;

    public Object copyValue(GraphDocument fromGraph, Object value, GraphDocument toGraph);
}
