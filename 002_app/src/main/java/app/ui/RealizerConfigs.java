package app.ui;

import app.ui.view.ViewConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps named Configurations keyed by identifier; realizers hold a reference to the Configuration
 * object itself, not its name.
 */
public final class RealizerConfigs
{
    private final Configuration defaultConfig = new Configuration("DEFAULT");
    /**
     * Holds all Configurations with their identifier as keys.
     * key type: String, value type: Configuration
     */
    Map configs = new HashMap();
    /**
     * Live read-only view of the keys of configs, so it follows later additions and removals
     * without being rebuilt.
     */
    Set configNames = Collections.unmodifiableSet(configs.keySet());

    private static final RealizerConfigs instance = new RealizerConfigs();

    private RealizerConfigs()
    {
    }

    /**
     * The one collection of configurations.
     */
    public static RealizerConfigs getInstance()
    {
        return instance;
    }

    /**
     * Returns a new, empty Map. It serves as a base for creating a new
     * Configuration.
     *
     * @return A new empty Map.
     */
    public Map newMap()
    {
        return new HashMap();
    }

    /**
     * Adds a new configuration with a new identifier to this configurations
     * collection, or overrides an existing configuration if the given identifier
     * is not new.
     * The Map is expected to hold the values of the configuration with their
     * classes as keys. Values missing from the Map stay <code>null</code>.
     *
     * @param identifier      A String to identify this configuration in realizer
     *                        instances.
     * @param configParameter A Map that contains the values of the configuration,
     *                        keyed by their classes.
     */
    public void addConfiguration(String identifier, Map configParameter)
    {
        Configuration config = createConfiguration(identifier, configParameter);
        // Replaces any entry with the same identifier; realizers already holding the old object
        // keep it until a configuration is applied to them again.
        this.configs.put(identifier, config);
    }

    /**
     * Returns the value of the given kind stored in the named configuration.
     *
     * @param identifier A key to identify the Configuration. This key is the
     *                   identifier that is used for storing a Configuration into
     *                   the configurations list.
     * @param key        The class of the requested value, for example
     *                   <code>LabelConfig.class</code>.
     * @return The matching value, or <code>null</code> if no Configuration is
     * known for the identifier, the key is not one of the value classes, or no
     * such value was set.
     */
    public Object getValue(String identifier, Class key)
    {
        Configuration configuration = (Configuration) this.configs.get(identifier);

        // An unknown identifier yields null here, whereas getConfiguration throws for the same
        // case.
        if (configuration == null)
        {
            return null;
        }
        else if (key == LabelConfig.class)
        {
            return configuration.labelConfig;
        }
        else if (key == EdgeConfig.class)
        {
            return configuration.edgeConfig;
        }
        else if (key == PortConfig.class)
        {
            return configuration.portConfig;
        }
        else if (key == ArrowConfig.class)
        {
            return configuration.arrowConfig;
        }
        else if (key == NodeStyle.class)
        {
            return configuration.style;
        }
        else if (key == ShapeConfig.class)
        {
            return configuration.shapeConfig;
        }
        else if (key == TextConfig.class)
        {
            return configuration.textConfig;
        }
        else if (key == FillConfig.class)
        {
            return configuration.fillConfig;
        }
        else if (key == SizeConfig.class)
        {
            return configuration.sizeConfig;
        }
        else if (key == ModelConfig.class)
        {
            return configuration.modelConfig;
        }
        else if (key == PictureConfig.class)
        {
            return configuration.pictureConfig;
        }
        else if (key == ViewConfig.class)
        {
            return configuration.viewConfig;
        }
        else if (key == LineConfig.class)
        {
            return configuration.lineConfig;
        }
        else if (key == ConfigUpdater.class)
        {
            return configuration.updater;
        }
        else if (key == Index.class)
        {
            return configuration.index;
        }
        else if (key == ZConfig.class)
        {
            return configuration.zConfig;
        }
        else if (key == Hook.class)
        {
            return configuration.hook;
        }

        // Keys are compared by identity, so any class not listed above, including a subclass of a
        // listed one, ends up here.
        return null;
    }

    /**
     * defaultConfig is held apart from the configs map, so it is neither listed by getConfigNames
     * nor found by getConfiguration under "DEFAULT".
     */
    Configuration getDefaultConfig()
    {
        return defaultConfig;
    }

    /**
     * Never returns null; an unknown name raises IllegalArgumentException with the name in quotes.
     */
    Configuration getConfiguration(String configName)
    {
        Configuration configuration = (Configuration) this.configs.get(configName);

        if (configuration == null)
        {
            throw new IllegalArgumentException(
                    new StringBuffer()
                            .append("Given configuration for GenericNodeRealizer does not exist: ")
                            .append('\"').append(configName).append('\"')
                            .toString()
            );
        }

        return configuration;
    }

    /**
     * Applies the named configuration to the given realizer instance.
     *
     * @param realizer   The realizer instance.
     * @param configName The identifier of the configuration. If still unknown,
     *                   an IllegalArgumentException will be thrown.
     * @throws IllegalArgumentException in case the identifier is unknown
     */
    public void applyConfiguration(GenericNodeRealizer realizer, String configName)
    {
        Configuration configuration = getConfiguration(configName);
        // Identity check: reapplying the same object does nothing, but a replacement stored under
        // the same identifier is a new object and is applied.
        if (realizer.configuration != configuration)
        {
            realizer.configuration = configuration;
            updateRealizer(realizer);
        }
    }

    /**
     * Returns a read-only set containing all configurations identifier
     * available with this RealizerConfigs instance.
     *
     * @return A Set with all current known configuration identifier.
     */
    public Set getConfigNames()
    {
        return configNames;
    }

    /**
     * Removes a configuration from this Configurations collection.
     *
     * @param identifier The identifier for the given configuration.
     */
    public void removeConfiguration(String identifier)
    {
        this.configs.remove(identifier);
    }

    /**
     * The updater runs before updateLayout and invalidate so that both see the values it sets; a
     * null updater is skipped.
     */
    static void updateRealizer(GenericNodeRealizer realizer)
    {
        final ConfigUpdater updater = realizer.configuration.updater;
        if (updater != null)
        {
            updater.apply(realizer);
        }
        realizer.updateLayout();
        realizer.invalidate();
    }

    /**
     * The new Configuration is only referenced by this realizer and is not stored in configs, so
     * applyConfiguration cannot select it by name.
     */
    static void applyNewConfiguration(GenericNodeRealizer realizer, String identifier, Map configParameter)
    {
        realizer.configuration = createConfiguration(identifier, configParameter);
        updateRealizer(realizer);
    }

    /**
     * Each field is read by its exact class key; absent keys leave the field null, other keys are
     * ignored, and a value of the wrong type raises ClassCastException.
     */
    private static Configuration createConfiguration(String identifier, Map configParameter)
    {
        Configuration configuration = new Configuration(identifier);
        configuration.labelConfig = (LabelConfig) configParameter.get(LabelConfig.class);
        configuration.edgeConfig = (EdgeConfig) configParameter.get(EdgeConfig.class);
        configuration.portConfig = (PortConfig) configParameter.get(PortConfig.class);
        configuration.arrowConfig = (ArrowConfig) configParameter.get(ArrowConfig.class);
        configuration.style = (NodeStyle) configParameter.get(NodeStyle.class);
        configuration.shapeConfig = (ShapeConfig) configParameter.get(ShapeConfig.class);
        configuration.textConfig = (TextConfig) configParameter.get(TextConfig.class);
        configuration.fillConfig = (FillConfig) configParameter.get(FillConfig.class);
        configuration.sizeConfig = (SizeConfig) configParameter.get(SizeConfig.class);
        configuration.modelConfig = (ModelConfig) configParameter.get(ModelConfig.class);
        configuration.pictureConfig = (PictureConfig) configParameter.get(PictureConfig.class);
        configuration.viewConfig = (ViewConfig) configParameter.get(ViewConfig.class);
        configuration.lineConfig = (LineConfig) configParameter.get(LineConfig.class);
        configuration.updater = (ConfigUpdater) configParameter.get(ConfigUpdater.class);
        configuration.index = (Index) configParameter.get(Index.class);
        configuration.zConfig = (ZConfig) configParameter.get(ZConfig.class);
        configuration.hook = (Hook) configParameter.get(Hook.class);

        return configuration;
    }
}
