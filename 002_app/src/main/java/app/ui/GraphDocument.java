package app.ui;

/**
 * A graph document that painters paint and codecs read and write.
 */
public interface GraphDocument {
}
