/*
 * Groups the optional parts that make up one named configuration of a generic node realizer. Each
 * part is a package-visible field that stays null when absent, and GenericNodeRealizer paints only
 * through style.
 */
package app.ui;

import app.ui.view.ViewConfig;

/**
 * Named set of configuration parts for generic node realizers; absent parts are null.
 */
final class Configuration {
    /**
     * The only final field, returned unchanged by toString.
     */
    final String name;
    LabelConfig labelConfig;
    EdgeConfig edgeConfig;
    PortConfig portConfig;
    ArrowConfig arrowConfig;
    NodeStyle style;
    ShapeConfig shapeConfig;
    TextConfig textConfig;
    FillConfig fillConfig;
    SizeConfig sizeConfig;
    ModelConfig modelConfig;
    PictureConfig pictureConfig;
    ViewConfig viewConfig;
    LineConfig lineConfig;
    ConfigUpdater updater;
    Index index;
    ZConfig zConfig;
    Hook hook;

    Configuration(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
