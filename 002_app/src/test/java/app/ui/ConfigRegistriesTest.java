/*
 * Tests two configuration registries. The realizer configurations keep named maps of parts and
 * apply them to realizers; the edge registry registers provider maps by name and installs them on
 * edges.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

class ConfigRegistriesTest {
    @Test
    void realizerConfigurationsApplyOnceAndRejectUnknownNames() {
        RealizerConfigs configs = RealizerConfigs.getInstance();
        Map parts = configs.newMap();
        ShapeNodePainter style = new ShapeNodePainter();
        List<GenericNodeRealizer> updated = new ArrayList<>();
        parts.put(NodeStyle.class, style);
        parts.put(ConfigUpdater.class, (ConfigUpdater) updated::add);
        configs.addConfiguration("round", parts);
        GenericNodeRealizer realizer = new GenericNodeRealizer();
        configs.applyConfiguration(realizer, "round");
        // The repeated apply must not run the update hook again: updated holds the realizer once.
        configs.applyConfiguration(realizer, "round");
        assertEquals(List.of(realizer), updated);
        assertSame(style, configs.getValue("round", NodeStyle.class));
        // Only the registered name is listed, and applying an unregistered name throws
        // IllegalArgumentException.
        assertEquals(Set.of("round"), configs.getConfigNames());
        assertThrows(IllegalArgumentException.class, () -> configs.applyConfiguration(realizer, "square"));
    }

    @Test
    void edgeConfigurationsNeedBothDefaultsAndRunTheirHook() {
        ConfigRegistry registry = new ConfigRegistry(new RegistryPass());
        Map providers = registry.providerMap();
        List<ConfigurableEdge> hooked = new ArrayList<>();
        // The FA entry is a hook that receives each edge the configuration is installed on.
        providers.put(FA.class, (FA) hooked::add);
        registry.register("dashed", providers);
        ConfigurableEdge edge = new ConfigurableEdge();
        registry.install(edge, "dashed");
        assertEquals("dashed", edge.getConfigurationName());
        assertEquals(List.of(edge), hooked);
        // A type with no provider answers null instead of failing.
        assertNull(registry.lookup("dashed", String.class));
        providers.remove(G.class);
        // Without the G entry the map is refused, and the name list keeps only the earlier
        // registration.
        assertThrows(IllegalArgumentException.class, () -> registry.register("plain", providers));
        assertEquals(Set.of("dashed"), registry.getNames());
    }
}
