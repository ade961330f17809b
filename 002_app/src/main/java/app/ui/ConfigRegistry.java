/*
 * Keeps a name-keyed table of edge configurations, each bundling one provider object per key
 * class, and applies them to edges. register builds a configuration from a class-to-provider map
 * and refuses it unless the G and Bg entries are present. providerMap returns a fresh map that
 * already holds both, so a caller can add to it and then register it. install puts a registered
 * configuration on an edge and refreshes the edge, lookup reads one provider back by name and
 * class, and unregister drops an entry. A separate default configuration holds only the two
 * required providers and never enters the table.
 */
package app.ui;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ConfigRegistry {

    private final EdgeConfiguration defaultConfig;
    Set names;
    Map configs;

    private ConfigRegistry() {
        defaultConfig = new EdgeConfiguration("DEFAULT");
        defaultConfig.bendHandler = new DefaultBendHandler();
        defaultConfig.pathCalculator = new DefaultPathCalculator();
        configs = new HashMap();
        // names is a read-only live view of the table's keys, so it follows later register and
        // unregister calls without being rebuilt.
        names = Collections.unmodifiableSet(configs.keySet());
    }

    /**
     * Each call builds a new mutable HashMap with new provider instances, so a caller may add
     * entries without affecting any other caller's map.
     */
    public Map providerMap() {
        Map map = new HashMap();
        map.put(G.class, new DefaultBendHandler());
        map.put(Bg.class, new DefaultPathCalculator());
        return map;
    }

    public Set getNames() {
        return names;
    }

    /**
     * An unknown name throws before the edge is touched. If the edge already holds this exact
     * configuration instance, nothing runs, not even refresh.
     */
    public void install(ConfigurableEdge edge, String name) {

        EdgeConfiguration cfg = (EdgeConfiguration) configs.get(name);
        if (cfg == null) {
            throw new IllegalArgumentException();
        }

        if (ConfigurableEdge.configurationOf(edge) != cfg) {
            ConfigurableEdge.applyConfiguration(edge, cfg);
            // The FA hook is read back from the edge after applying, so it runs against the
            // configuration just installed.
            if (ConfigurableEdge.configurationOf(edge).faImpl != null) {
                ConfigurableEdge.configurationOf(edge).faImpl.configure(edge);
            }

            edge.refresh();

            if (NodeView.debugMode) {
                throw new IllegalArgumentException();
            }
        }

    }

    /**
     * HashMap.remove makes an unknown name a no-op.
     */
    public void unregister(String name) {
        configs.remove(name);
    }

    /**
     * A name that is already registered is replaced, since put overwrites. Keys absent from the
     * map leave their fields null, and only G and Bg are checked. Both checks run before put, so a
     * rejected call leaves the table unchanged.
     */
    public void register(String name, Map providers) {
        EdgeConfiguration cfg = new EdgeConfiguration(name);
        cfg.foImpl = (FO) providers.get(FO.class);
        cfg.vqImpl = (VQ) providers.get(VQ.class);
        cfg.ltImpl = (lt) providers.get(lt.class);
        cfg.buImpl = (Bu) providers.get(Bu.class);
        cfg.rnImpl = (rN) providers.get(rN.class);
        cfg.pathCalculator = (Bg) providers.get(Bg.class);
        cfg.ljImpl = (lJ) providers.get(lJ.class);
        cfg.r3Impl = (r3) providers.get(r3.class);
        cfg.vcImpl = (Vc) providers.get(Vc.class);
        cfg.gImpl = (g) providers.get(g.class);
        cfg.bendHandler = (G) providers.get(G.class);
        cfg.ujImpl = (uj) providers.get(uj.class);
        cfg.uvImpl = (uV) providers.get(uV.class);
        cfg.faImpl = (FA) providers.get(FA.class);
        cfg.fsImpl = (FS) providers.get(FS.class);
        cfg.f3Impl = (F3) providers.get(F3.class);

        if (cfg.pathCalculator == null)
            throw new IllegalArgumentException("Need PathCalculator instance!");

        if (cfg.bendHandler == null)
            throw new IllegalArgumentException("Need BendHandler instance!");

        configs.put(name, cfg);
    }

    /**
     * Returns null for an unknown name, for a key outside the sixteen classes tested below, or
     * when that provider was never supplied. Keys are compared by identity, so passing a subclass
     * of a key class also yields null.
     */
    public Object lookup(String type, Class key) {

        EdgeConfiguration cfg = (EdgeConfiguration) configs.get(type);
        if (cfg == null) {
            return null;
        }

        if (key == FO.class)
            return cfg.foImpl;

        if (key == VQ.class)
            return cfg.vqImpl;

        if (key == lt.class)
            return cfg.ltImpl;

        if (key == Bu.class)
            return cfg.buImpl;

        if (key == rN.class)
            return cfg.rnImpl;

        if (key == Bg.class)
            return cfg.pathCalculator;

        if (key == lJ.class)
            return cfg.ljImpl;

        if (key == r3.class)
            return cfg.r3Impl;

        if (key == Vc.class)
            return cfg.vcImpl;

        if (key == g.class)
            return cfg.gImpl;

        if (key == G.class)
            return cfg.bendHandler;

        if (key == uj.class)
            return cfg.ujImpl;

        if (key == uV.class)
            return cfg.uvImpl;

        if (key == FA.class)
            return cfg.faImpl;

        if (key == FS.class)
            return cfg.fsImpl;

        return key == F3.class ? cfg.f3Impl : null;

    }

    /**
     * The default configuration is not in the table, so lookup and install by name never reach it.
     */
    EdgeConfiguration getDefaultConfig() {
        return defaultConfig;
    }

    ConfigRegistry(RegistryPass pass) {
        this();
    }
}
