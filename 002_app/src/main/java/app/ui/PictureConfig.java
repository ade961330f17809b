package app.ui;

/**
 * Configuration part for the picture of a generic node realizer; registered in a Configuration by its class.
 */
public interface PictureConfig {
}
