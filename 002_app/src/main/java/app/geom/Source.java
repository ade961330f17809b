package app.geom;

/**
 * The size a label placement is asked for.
 */
public interface Source {
}
