package graph.merge;

/**
 * An interval from start to end on one of four sides (direction 0 to 3).
 */
public class SideInterval {
    final byte direction;
    final double start;
    final double end;

    /**
     * Nothing checks that start is at most end or that direction lies in 0 to 3.
     */
    public SideInterval(byte direction, double start, double end) {
        this.direction = direction;
        this.start = start;
        this.end = end;
    }

    public byte getDirection() {
        return direction;
    }
}
