/*
 * Holds the changeable display state of one node: a box given by corner and size, a fill colour
 * and border, hidden and selected flags, the node shown, and an ordered list of captions. Painters
 * and layout code read it through the getters, and captions are linked back to the view by setting
 * their owner field.
 */
package app.ui;

import app.lookup.Node;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.List;

/**
 * The drawn box of a node: position, size, colours, border, selection and captions.
 */
public class NodeView {
    /**
     * Fixed switches of the view code, all off.
     */
    public static final boolean ENABLED = false;
    public static final boolean enabled = false;
    public static final boolean debugMode = false;

    private double x;
    private double y;
    /**
     * A new view is a 30 by 30 box at the origin until setSize and setLocation change it.
     */
    private double width = 30.0;
    private double height = 30.0;
    private boolean hidden;
    private boolean selected;
    private Color fillColor = new Color(255, 204, 0);
    private Stroke borderStroke = new BasicStroke(1.0f);
    private Node node;
    /**
     * Captions in insertion order; getLabel indexes into this list, so a valid index runs from 0
     * to labelCount() minus one.
     */
    private final List labels = new ArrayList();

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public Stroke getBorderStroke() {
        return borderStroke;
    }

    /**
     * The graph node shown, or null.
     */
    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public int labelCount() {
        return labels.size();
    }

    public NodeCaption getLabel(int index) {
        return (NodeCaption) labels.get(index);
    }

    public void addLabel(NodeCaption label) {
        labels.add(label);
        // Setting the owner links the caption back to this view; adding the same caption twice
        // lists it twice.
        label.owner = this;
    }

    public void removeLabel(NodeCaption label) {
        // The caption keeps this view as its owner after removal.
        labels.remove(label);
    }

    /**
     * A caption owned by this view but not yet added to it.
     */
    public NodeCaption createLabel() {
        NodeCaption label = new NodeCaption();
        label.owner = this;
        return label;
    }
}
