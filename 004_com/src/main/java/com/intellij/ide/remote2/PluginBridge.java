/*
 * Implements an ArrayClearer that keeps a per-application group of remote sessions and routes most
 * of its work through reflective calls: a method or field is resolved from ReflectionBridge with a
 * constant and a long key, run through invoke, and any failure is rethrown with its original type
 * by rethrow. Keys from callers are split into a high part and a low 16-bit part, rebuilt from
 * those two parts, or XORed with constants to make the keys for further calls. Many methods first
 * read AbstractRemoteSession.currentMode() and take another branch when it is non-null.
 * getInstance supplies the shared object, the constructor wires its helpers, and the session
 * methods look up, create or aggregate sessions. decodeString lazily decodes text from a table
 * that the class initializer builds before it creates sharedKey.
 */
package com.intellij.ide.remote2;

import com.intellij.ide.licensing.ActionTarget;
import com.intellij.ide.licensing.ApplicationComponent;
import com.intellij.ide.licensing.ArrayClearer;
import com.intellij.ide.licensing.ClientSession;
import com.intellij.ide.licensing.LicenseDialog;
import com.intellij.ide.licensing.Presenter;
import com.intellij.ide.licensing.ScopeProvider;
import com.intellij.ide.licensing2.ChannelConfig;
import com.intellij.ide.licensing.licensing2.ProjectDescriptor;
import com.intellij.ide.remote.AppCallback;
import com.intellij.ide.remote.ErrorReporter;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each overriding method that has a body wraps it in a catch of Throwable that passes the
 * throwable to rethrow, so callers receive the original exception, checked or unchecked, with no
 * wrapping layer.
 */
public class PluginBridge extends ArrayClearer {
    /**
     * Its name comes from decodeString in the static initializer, which creates it only after
     * strings and decodedCache are assigned, because decodeString reads both tables.
     */
    public static final Key<String> sharedKey;
    /**
     * Assigned only in the constructor and only when currentMode() returned null; with a non-null
     * mode the constructor returns early and this field, bridge and provider all stay null.
     */
    private ApplicationComponent handle;
    /**
     * A BridgeImpl over the resolved ActionTarget, given key2, which is derived from the
     * constructor's base key by XOR.
     */
    private ClientSession bridge;
    /**
     * Wraps a ChannelConfig whose name is read reflectively from the ActionTarget; both
     * constructors take a key split into a high part and a 16-bit low part.
     */
    private ErrorReporter provider;
    /**
     * A concurrent map from String ids to sessions. It is created before the mode check, so a
     * constructed object never holds null here. As a ConcurrentHashMap it rejects null keys and
     * null values.
     */
    private final ConcurrentMap<String, AbstractRemoteSession> cache;
    /**
     * Sixteen encoded entries filled by the static initializer; decodeString reads one entry per
     * slot and decodes it the first time that slot is asked for.
     */
    private static final String[] strings;
    /**
     * Sixteen-slot memo of decoded, interned strings, indexed by the same slot as strings; a null
     * entry means that slot has not been decoded yet. Two threads may both decode a slot that is
     * still empty, and interning makes them store the same instance.
     */
    private static final String[] decodedCache;

    /**
     * Derives every key from one fixed base value by XOR, so changing the base value changes all
     * of them. key5 and key6 are then split into a high part and a low 16-bit part, the form the
     * ChannelConfig and ErrorReporter constructors take. Any failure leaves through rethrow with
     * its original type.
     */
    public PluginBridge() {
        long key = 16269808778490L;
        long key1 = key ^ 0x531e3d9875d4L;
        long key2 = key ^ 0xfa49b0dd321L;
        long key3 = key ^ 0xeaaafc18636L;
        long key4 = key ^ 0x4f360c572feaL;
        long key5 = key ^ 0x7cf22c56597aL;
        // The unsigned shift by 16 drops the low 16 bits. For example, a key of 0x123456789A gives
        // keyHigh = 0x123456, and the next line gives keyLow = 0x789A.
        long keyHigh = key5 >>> 16;
        // Shifting left by 48 and then unsigned right by 48 keeps only the low 16 bits. The later
        // (short) cast keeps those bits, so values of 0x8000 and above become negative shorts.
        int keyLow = (int) (key5 << 48 >>> 48);
        long key6 = key ^ 0x1b798bcb8994L;
        long keyHigh1 = key6 >>> 16;
        int keyLow1 = (int) (key6 << 48 >>> 48);
        try {
            // Read before any setup. When it is non-null, the constructor stops right after the
            // static field write and the target lookup below.
            String marker = AbstractRemoteSession.currentMode();
            // Created before the early return, so the map exists whichever path the constructor
            // takes.
            cache = new ConcurrentHashMap<>();
            HostSetup setup = new HostSetup();
            // Passing null as the object writes a static field, so this HostSetup is shared at
            // class level and is not tied to this instance. The write happens even when the
            // constructor returns early.
            ReflectionBridge.field(4421436486161893170L, key).set(null, setup);
            // Resolves the ActionTarget through a static reflective call that receives key1 and
            // the lowercase product name from ApplicationNamesInfo. The result may be null, and
            // that case is handled after the mode check.
            ActionTarget target = (ActionTarget) invoke(null, ReflectionBridge.args(key1, ApplicationNamesInfo.getInstance().getLowercaseProductName()), ReflectionBridge.method(4406716387191214597L, key));
            if (marker != null) {
                return;
            }
            if (target == null) {
                // Falls back to a value held in a static field when the reflective lookup returned
                // no target.
                target = (ActionTarget) ReflectionBridge.field(4405715917147028359L, key).get(null);
            }
            this.bridge = new BridgeImpl(key2, target);
            this.handle = new ApplicationComponent(target, key3);
            // The channel name comes from a call on the target itself. Method.invoke throws
            // NullPointerException when an instance method is called with a null object, so the
            // target has to be non-null by this point.
            String channelName = (String) invoke(target, ReflectionBridge.args(key4), ReflectionBridge.method(4431018053266713728L, key));
            this.provider = new ErrorReporter(new ChannelConfig(channelName, keyHigh, (short) keyLow), keyHigh1, (short) keyLow1);
            // Written reflectively on this object and only after all three helpers exist. A true
            // value in this boolean field therefore means the full setup ran without throwing.
            ReflectionBridge.field(4423568321795313628L, key).setBoolean(this, true);
        } catch (Throwable t) {
            // Errors and checked exceptions from the reflective calls leave the constructor with
            // their own type; nothing wraps them.
            throw rethrow(t);
        }
    }

    /**
     * Synchronized on the class, so the reflective check and the creation of a new instance below
     * cannot interleave between threads. A Boolean test chooses between fetching an existing
     * ArrayClearer and handing a newly constructed PluginBridge to a third call. The value
     * returned by that third call, not the new object, is what this method returns.
     */
    public static synchronized PluginBridge getInstance(long key) {
        try {
            long key1 = key ^ 0x68ebfc9da235L;
            long key2 = key ^ 0x19d1c9cae952L;
            long key3 = key ^ 0x4c8b41429b21L;
            String marker = AbstractRemoteSession.currentMode();
            ArrayClearer base;
            // Unboxing the Boolean result throws NullPointerException if the reflective call
            // returns null.
            if ((Boolean) invoke(null, ReflectionBridge.args(key1), ReflectionBridge.method(-309963498819976267L, key))) {
                base = (ArrayClearer) invoke(null, ReflectionBridge.args(key2), ReflectionBridge.method(-353131741751501647L, key));
            } else {
                // A PluginBridge is constructed only on this branch, so the constructor's
                // reflective setup runs only when the check above fails.
                base = (ArrayClearer) invoke(null, ReflectionBridge.args(key3, new PluginBridge()), ReflectionBridge.method(-310132627382994479L, key));
            }
            // With no mode set, a result of another ArrayClearer subtype yields null instead of
            // being cast.
            if (marker == null && !(base instanceof PluginBridge)) {
                return null;
            }
            return (PluginBridge) base;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The single key is used for both ReflectionBridge lookups: the field whose value receives the
     * call, and the method called with id and sessionListener. The cast accepts an
     * AbstractRemoteSession or null.
     */
    public AbstractRemoteSession createSession(String id, long key, Function sessionListener) {
        try {
            return (AbstractRemoteSession) invoke(ReflectionBridge.field(-444095960255218426L, key).get(this), ReflectionBridge.args(id, sessionListener), ReflectionBridge.method(-444346452104073269L, key));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Follows the same pattern as createSession but passes only the id. The parameter order here
     * is key then id, the reverse of createSession and resolveSession.
     */
    public AbstractRemoteSession lookupSession(long key, String id) {
        try {
            return (AbstractRemoteSession) invoke(ReflectionBridge.field(-8305651137130444692L, key).get(this), ReflectionBridge.args(id), ReflectionBridge.method(-8304775369440378068L, key));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Looks up a session by id the same way lookupSession does. Only when no mode is set and a
     * session was found does it make one more call on that session, passing key1 split into its
     * high part and low 16 bits. Either way the session found, or null, is returned.
     */
    public AbstractRemoteSession resolveSession(String id, long key) {
        try {
            long key1 = key ^ 0x648ffdde909aL;
            // Example: key1 = 0xABCD1234 gives keyHigh = 0xABCD and, from the next line, keyLow =
            // 0x1234.
            long keyHigh = key1 >>> 16;
            int keyLow = (int) (key1 << 48 >>> 48);
            String marker = AbstractRemoteSession.currentMode();
            AbstractRemoteSession session = (AbstractRemoteSession) invoke(ReflectionBridge.field(-4097875519989873679L, key).get(this), ReflectionBridge.args(id), ReflectionBridge.method(-4097454426520194510L, key));
            if (marker != null || session == null) {
                return session;
            }
            invoke(session, ReflectionBridge.args(keyHigh, (short) keyLow), ReflectionBridge.method(-4099099437614322535L, key));
            return session;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Rebuilds one key from the 48-bit key and the 16-bit keyPart, then fetches a List from a
     * static no-argument call. Example: key 0xABCD with keyPart 0x1234 gives key1 = 0xABCD1234.
     * The result can be null. The extra static call with 0, made when keyPart is not positive and
     * the list is null, does not change what is returned.
     */
    @Override
    @NotNull
    public Iterable getDescriptors(long key, short keyPart) {
        try {
            // Shifting left by 48 and then unsigned right by 48 strips sign extension, so a
            // keyPart of -1 contributes 0xFFFF and not -1.
            long key1 = key << 16 | (long) keyPart << 48 >>> 48;
            List descriptors = (List) invoke(null, ReflectionBridge.noArgs(), ReflectionBridge.method(-2769506250892702361L, key1));
            if (keyPart <= 0 && descriptors == null) {
                invoke(null, ReflectionBridge.args(0), ReflectionBridge.method(-2742810844389557225L, key1));
            }
            return descriptors;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Asks an object held in a field for a Boolean. It returns that value as is when a mode is
     * set, but returns its negation when currentMode() is null. A null Boolean fails on unboxing
     * with NullPointerException.
     */
    @Override
    public boolean isEnabled(long key) {
        try {
            String marker = AbstractRemoteSession.currentMode();
            boolean enabled = (Boolean) invoke(ReflectionBridge.field(-4600979682746432266L, key).get(this), ReflectionBridge.noArgs(), ReflectionBridge.method(-4604339004559083724L, key));
            if (marker == null) {
                enabled = !enabled;
            }
            return enabled;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * An empty override: every status update is ignored, whatever its arguments.
     */
    @Override
    public void onStatusUpdate(@Nullable long key, @Nullable String longID, @Nullable String statusname, LicenseDialog headers) {
    }

    /**
     * Uses target only for a null check. Only when key is positive and target is null does it make
     * a static reflective call with the integer 1. In every other case it returns with no effect.
     */
    @Override
    public void setHandler(@NotNull long key, @NotNull ScopeProvider target) {
        try {
            if (key > 0L && target == null) {
                invoke(null, ReflectionBridge.args(1), ReflectionBridge.method(2316478867150390749L, key));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Calls a method on this object, passing the current value of one of its own fields as the
     * only argument. The field and the method are both resolved with the same key, and the result
     * is cast to Presenter.
     */
    @Override
    public Presenter createSlot(long key) {
        try {
            return (Presenter) invoke(this, ReflectionBridge.args(ReflectionBridge.field(3804894804801325612L, key).get(this)), ReflectionBridge.method(3804944152113745731L, key));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Creates a new ReflectiveDispatcher over this object and the given reporter on each call;
     * nothing is cached.
     */
    private Presenter newAdapter(ErrorReporter provider) {
        return new ReflectiveDispatcher(this, provider);
    }

    /**
     * Rebuilds key1 from key and keyPart as getDescriptors does, then splits it back into keyHigh
     * and keyLow for the session call. It gets an iterator over a collection read from a field.
     * For a positive key with no mode set, a Boolean call on that iterator decides the outcome. If
     * the call is false, the fallback field is returned. Otherwise the element taken next is asked
     * for its state.
     */
    @Override
    @NotNull
    public ApplicationComponent findState(long key, short keyPart) {
        try {
            long key1 = key << 16 | (long) keyPart << 48 >>> 48;
            long key2 = key1 ^ 0L;
            // XOR with zero leaves key1 unchanged, so the split recovers the parts: key 0xABCD
            // with keyPart 0x1234 gives key1 0xABCD1234, keyHigh 0xABCD and keyLow 0x1234.
            long keyHigh = key2 >>> 16;
            int keyLow = (int) (key2 << 48 >>> 48);
            String marker = AbstractRemoteSession.currentMode();
            Object sessions = invoke(ReflectionBridge.field(6539805660883295762L, key1).get(this), ReflectionBridge.noArgs(), ReflectionBridge.method(6539967098157311389L, key1));
            Iterator iterator = (Iterator) invoke(sessions, ReflectionBridge.noArgs(), ReflectionBridge.method(6503758268933848223L, key1));
            Object value = iterator;
            if (key <= 0L || marker == null) {
                // The Boolean call on the iterator is made only for a positive key. value then
                // holds that Boolean in place of the iterator.
                if (key > 0L) {
                    value = invoke(value, ReflectionBridge.noArgs(), ReflectionBridge.method(6506489642452095573L, key1));
                }
                // A false result returns the fallback field without touching any session.
                if (!((Boolean) value)) {
                    ApplicationComponent fallback = (ApplicationComponent) ReflectionBridge.field(6540197841135588300L, key1).get(this);
                    // The static call with code 3 is made only when the fallback is null and key
                    // is not negative. The null is still returned if that call does not throw.
                    if (key >= 0L && fallback == null) {
                        invoke(null, ReflectionBridge.args(3), ReflectionBridge.method(6540017517879148346L, key1));
                    }
                    return fallback;
                }
                // value now holds the element taken from the iterator. The cast below requires it
                // to be an AbstractRemoteSession.
                value = invoke(iterator, ReflectionBridge.noArgs(), ReflectionBridge.method(6505524809626052939L, key1));
            }
            AbstractRemoteSession session = (AbstractRemoteSession) value;
            // Asks the session for its state, passing the key split back into its high part and
            // its low 16 bits.
            ApplicationComponent state = (ApplicationComponent) invoke(session, ReflectionBridge.args(keyHigh, (short) keyLow), ReflectionBridge.method(6529715216561237919L, key1));
            // A null state with a non-negative keyPart triggers the static call with code 2. Code
            // 3 covers the fallback path above, so the two cases stay distinct.
            if (keyPart >= 0 && state == null) {
                invoke(null, ReflectionBridge.args(2), ReflectionBridge.method(6540017517879148346L, key1));
            }
            return state;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Chains three reflective calls, starting on this object, and gives each its own key derived
     * from key by XOR; the third result is taken as a String. A constant text from decodeString is
     * appended. Its slot depends on the low 32 bits of key. A null label concatenates as the text
     * null.
     */
    @Override
    public String getLabel(long key) {
        try {
            long key1 = key ^ 0x256058acc732L;
            long key2 = key ^ 0x28a94a89bcebL;
            long key3 = key ^ 0x4c0fe404d2c0L;
            Object first = invoke(this, ReflectionBridge.args(key1), ReflectionBridge.method(-4607413884019897578L, key));
            Object second = invoke(first, ReflectionBridge.args(key2), ReflectionBridge.method(-4565125838444155481L, key));
            String label = (String) invoke(second, ReflectionBridge.args(key3), ReflectionBridge.method(-4588006624456748630L, key));
            return label + decodeString(-192935040 - 26357, -192935040 - 13224, (int) key);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Follows the same shape as findState but returns a ClientSession and uses key itself (key ^ 0
     * is key) for the lookups and for the session call. For a non-negative key with no mode set, a
     * Boolean call on the iterator chooses between the fallback field and the element taken next.
     * With a positive key, a null fallback triggers a static call with code 5 and a null
     * connection a call with code 4, before the value is returned.
     */
    @Override
    @NotNull
    public ClientSession getActiveConnection(long key) {
        try {
            long key1 = key ^ 0L;
            String marker = AbstractRemoteSession.currentMode();
            Object sessions = invoke(ReflectionBridge.field(521926568254489582L, key).get(this), ReflectionBridge.noArgs(), ReflectionBridge.method(522116871596865633L, key));
            Iterator iterator = (Iterator) invoke(sessions, ReflectionBridge.noArgs(), ReflectionBridge.method(557797935507824995L, key));
            Object value = iterator;
            // The sign tests here are the reverse of findState's. This block runs for a negative
            // key or with no mode set, and its Boolean test runs for a key of zero or above.
            if (key < 0L || marker == null) {
                if (key >= 0L) {
                    value = invoke(value, ReflectionBridge.noArgs(), ReflectionBridge.method(556192564734185385L, key));
                }
                if (!((Boolean) value)) {
                    ClientSession fallback = (ClientSession) ReflectionBridge.field(522237664506821892L, key).get(this);
                    if (key > 0L && fallback == null) {
                        invoke(null, ReflectionBridge.args(5), ReflectionBridge.method(521996046615241414L, key));
                    }
                    return fallback;
                }
                value = invoke(iterator, ReflectionBridge.noArgs(), ReflectionBridge.method(555081517734048951L, key));
            }
            AbstractRemoteSession session = (AbstractRemoteSession) value;
            ClientSession target = (ClientSession) invoke(session, ReflectionBridge.args(key1), ReflectionBridge.method(546849064423704612L, key));
            if (key > 0L && target == null) {
                invoke(null, ReflectionBridge.args(4), ReflectionBridge.method(521996046615241414L, key));
            }
            return target;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Hands GlobalScope.INSTANCE and a Supplier to a static reflective call that returns a
     * Deferred. The supplier's work runs wherever that call schedules it, possibly after this
     * method returns. The supplier walks a field's session collection, gets a Deferred from each
     * session, passes it with key4 to a static call, and adds its completed value to a SmartList.
     * The caller's key and keyPart select only the outer call.
     */
    @Override
    @NotNull
    public Deferred collectResultsAsync(long key, short keyPart) {
        try {
            long key1 = key << 16 | (long) keyPart << 48 >>> 48;
            long key2 = key1 ^ 0x1a6c86c8a67fL;
            Deferred deferred = (Deferred) invoke(null, ReflectionBridge.args(key2, GlobalScope.INSTANCE, (Supplier<List>) () -> {
                try {
                    // A fixed constant, not a value captured from the caller, so keyHigh, keyLow
                    // and key4 are the same on every run of the supplier.
                    long sessionKey = 72619738864924L;
                    long key3 = sessionKey ^ 0x73959d021881L;
                    long keyHigh = key3 >>> 16;
                    int keyLow = (int) (key3 << 48 >>> 48);
                    long key4 = sessionKey ^ 0x229b474e9850L;
                    String marker = AbstractRemoteSession.currentMode();
                    SmartList results = new SmartList();
                    Object sessions = invoke(ReflectionBridge.field(2071704118632372240L, sessionKey).get(this), ReflectionBridge.noArgs(), ReflectionBridge.method(2071801097062376351L, sessionKey));
                    Iterator iterator = (Iterator) invoke(sessions, ReflectionBridge.noArgs(), ReflectionBridge.method(2036709904211638941L, sessionKey));
                    // The loop goes on while the Boolean call on the iterator returns true, and
                    // each pass takes one session.
                    while ((Boolean) invoke(iterator, ReflectionBridge.noArgs(), ReflectionBridge.method(2038323761591080023L, sessionKey))) {
                        AbstractRemoteSession session = (AbstractRemoteSession) invoke(iterator, ReflectionBridge.noArgs(), ReflectionBridge.method(2038548617450630985L, sessionKey));
                        Deferred pending = (Deferred) invoke(session, ReflectionBridge.args(keyHigh, (short) keyLow), ReflectionBridge.method(2068440797535646826L, sessionKey));
                        invoke(null, ReflectionBridge.args(key4, pending), ReflectionBridge.method(2078556160780483051L, sessionKey));
                        // With a mode set, the supplier returns right after the first session is
                        // handled, so results is still empty. With no sessions, the loop never
                        // runs and results is also empty.
                        if (marker != null) {
                            return results;
                        }
                        // Deferred.getCompleted throws IllegalStateException when pending has not
                        // completed, so the static call just before must leave it completed. The
                        // completed value is added to results through a reflective call.
                        invoke(results, ReflectionBridge.args(pending.getCompleted()), ReflectionBridge.method(2068243849681304519L, sessionKey));
                    }
                    return results;
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }), ReflectionBridge.method(307352313935953028L, key1));
            // A null Deferred with a positive keyPart triggers the static call with code 6. The
            // value is still returned if that call does not throw.
            if (keyPart > 0 && deferred == null) {
                invoke(null, ReflectionBridge.args(6), ReflectionBridge.method(306695229434814905L, key1));
            }
            return deferred;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Schedules an EdtRunnable that holds the future and the callback on the Swing event dispatch
     * thread through invokeLater, and returns at once. The runnable therefore runs later on that
     * thread, never inside this call. A key of zero or below returns before anything is scheduled.
     * A null callback first triggers a static call with code 7, and scheduling still follows if
     * that call returns normally.
     */
    public static void notifyOnEdt(long key, @NotNull Future complete, @NotNull AppCallback callback) {
        try {
            if (key <= 0L) {
                return;
            }
            if (callback == null) {
                invoke(null, ReflectionBridge.args(7), ReflectionBridge.method(-5965389580645676850L, key));
            }
            SwingUtilities.invokeLater(new EdtRunnable(complete, callback));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds a list that starts as a copy of descriptors and, for a positive key with no mode set,
     * returns an iterator over it. It collects the plugin ids of the given descriptors into a set,
     * then walks the enabled plugins from PluginManagerCore. Each plugin whose id is not in that
     * set and whose product code is non-null is converted by a static reflective call and
     * appended. Example: descriptors with id A, and enabled plugins A, B with a product code and C
     * without one, give the descriptors followed by converted B.
     */
    @NotNull
    static Iterator enabledPluginIterator(@NotNull Collection descriptors, long key) {
        try {
            String marker = AbstractRemoteSession.currentMode();
            Object plugins = descriptors;
            // With a mode set, the enabled plugin list is not fetched, and descriptors itself is
            // the list iterated below.
            if (marker == null) {
                if (plugins == null) {
                    invoke(null, ReflectionBridge.args(8), ReflectionBridge.method(3255459230645995733L, key));
                }
                // getEnabledPluginRawList returns a CompletableFuture. The reflective no-argument
                // call on it on the next line yields the List of enabled plugins.
                CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
                plugins = invoke(enabledPluginRawList, ReflectionBridge.noArgs(), ReflectionBridge.method(3252137152196033082L, key));
            }
            List enabledPlugins = (List) plugins;
            // A no-argument call on descriptors, a mapping call with the lambda below, and a
            // collecting call with a collector from a static call together produce knownIds, the
            // Set of PluginIds of the given descriptors.
            Object values = invoke(descriptors, ReflectionBridge.noArgs(), ReflectionBridge.method(3253771947470684147L, key));
            Object mapped = invoke(values, ReflectionBridge.args((Function<ProjectDescriptor, PluginId>) project -> {
                try {
                    // Uses its own fixed key, so the mapping does not depend on the caller's key.
                    long lambdaKey = 27324082420382L;
                    return (PluginId) invoke(project, ReflectionBridge.args(lambdaKey ^ 0x3820253a6655L), ReflectionBridge.method(-333957425168568398L, lambdaKey));
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }), ReflectionBridge.method(3258025723590124086L, key));
            Object collector = invoke(null, ReflectionBridge.noArgs(), ReflectionBridge.method(3255162298756841572L, key));
            Set knownIds = (Set) invoke(mapped, ReflectionBridge.args(collector), ReflectionBridge.method(3258770071807827016L, key));
            // A copy of descriptors, so appending converted plugins never changes the caller's
            // collection.
            ArrayList result = new ArrayList<>(descriptors);
            Iterator iterator = (Iterator) invoke(enabledPlugins, ReflectionBridge.noArgs(), ReflectionBridge.method(3289765096793894504L, key));
            // Each pass of the outer loop takes one enabled plugin. exhausted becomes true once
            // the Boolean call on the iterator returns false.
            while (true) {
                boolean hasNext = (Boolean) invoke(iterator, ReflectionBridge.noArgs(), ReflectionBridge.method(3288974077224740282L, key));
                Iterator current = null;
                boolean exhausted;
                if (hasNext) {
                    current = iterator;
                    exhausted = false;
                } else {
                    exhausted = true;
                }
                // Inner loop. When the plugins are exhausted and key is positive, control falls to
                // the return with an iterator over result. When a plugin has been handled and
                // pending is null, break goes back to the outer loop for the next plugin.
                while (true) {
                    if (exhausted) {
                        // An iterator over result, including every appended conversion. It is
                        // fetched only after the enabled plugins run out, so it sees the complete
                        // list.
                        current = (Iterator) invoke(result, ReflectionBridge.noArgs(), ReflectionBridge.method(3289765096793894504L, key));
                        if (key <= 0L) {
                            exhausted = false;
                            continue;
                        }
                    } else if (key >= 0L && marker == null) {
                        IdeaPluginDescriptor module = (IdeaPluginDescriptor) invoke(current, ReflectionBridge.noArgs(), ReflectionBridge.method(3289666207609724580L, key));
                        // known is true when this plugin's id already belongs to one of the given
                        // descriptors. Such a plugin is never converted or appended.
                        boolean known = (Boolean) invoke(knownIds, ReflectionBridge.args(module.getPluginId()), ReflectionBridge.method(3256729466913629717L, key));
                        String pending;
                        if (!known) {
                            // A plugin with a null product code is never appended.
                            pending = module.getProductCode();
                            if (key > 0L) {
                                if (pending != null) {
                                    Object converted = invoke(null, ReflectionBridge.args(module), ReflectionBridge.method(3259404353646979721L, key));
                                    invoke(result, ReflectionBridge.args(converted), ReflectionBridge.method(3269257109170997802L, key));
                                }
                                // pending is reset to marker, which is null on this path, so the
                                // plugin counts as handled and the loop moves on.
                                pending = marker;
                            }
                        } else {
                            pending = marker;
                        }
                        // With a positive key, pending is null here, so break follows. A non-null
                        // value sends the loop to the exhausted branch.
                        if (pending != null) {
                            exhausted = true;
                            continue;
                        }
                        break;
                    }
                    // A null iterator at this point with a positive key triggers the static call
                    // with code 9 before it is returned.
                    if (key > 0L && current == null) {
                        invoke(null, ReflectionBridge.args(9), ReflectionBridge.method(3255459230645995733L, key));
                    }
                    return current;
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Builds a message with String.format from one of two decoded format strings and always
     * throws. Codes 1, 7 and 8 throw IllegalArgumentException and every other code
     * IllegalStateException. With no mode set, the first group gets three format arguments and the
     * rest get two. Example: code 2 with no mode picks the second format, fills formatArgs[0] from
     * the default case and formatArgs[1] from the case 2/3 branch, breaks out of the third switch
     * at default, and throws IllegalStateException.
     */
    private static void fail(int code) {
        long decodeKey = 72217476059446L;
        String marker = AbstractRemoteSession.currentMode();
        boolean badArgument = code == 1 || code == 7 || code == 8;
        String format;
        if (badArgument) {
            format = decodeString(1895927550 + 9584, -1895927550 - 202, (int) decodeKey);
        } else {
            format = decodeString(1895927550 + 9585, -1895927550 - 15140, (int) decodeKey);
        }
        // The array length is 3 for codes 1, 7 and 8 and 2 for the other codes when no mode is
        // set. With a mode set, the code itself is used as the length.
        Object[] formatArgs = new Object[marker != null ? code : badArgument ? 3 : 2];
        if (marker == null) {
            // The first argument is chosen per code group, and only when no mode is set.
            switch (code) {
                case 1:
                case 7:
                    formatArgs[0] = decodeString(1895927550 + 9578, -1895927550 - 28573, (int) decodeKey);
                    break;
                case 8:
                    formatArgs[0] = decodeString(1895927550 + 9581, 1895927550 + 24530, (int) decodeKey);
                    break;
                default:
                    formatArgs[0] = decodeString(1895927550 + 9579, 1895927550 + 2889, (int) decodeKey);
                    break;
            }
        }
        // with a mode set, every branch falls through to the following ones
        switch (code) {
            default:
                formatArgs[1] = decodeString(1895927550 + 9580, -1895927550 - -1143, (int) decodeKey);
                if (marker == null) {
                    break;
                }
            case 1:
            case 7:
            case 8:
                formatArgs[1] = decodeString(1895927550 + 9575, 1895927550 + 9211, (int) decodeKey);
                if (marker == null) {
                    break;
                }
            case 2:
            case 3:
                formatArgs[1] = decodeString(1895927550 + 9574, 1895927550 + 16594, (int) decodeKey);
                if (marker == null) {
                    break;
                }
            case 4:
            case 5:
                formatArgs[1] = decodeString(1895927550 + 9577, 1895927550 + 20500, (int) decodeKey);
                if (marker == null) {
                    break;
                }
            case 6:
                formatArgs[1] = decodeString(1895927550 + 9576, 1895927550 + 21584, (int) decodeKey);
                if (marker == null) {
                    break;
                }
            case 9:
                formatArgs[1] = decodeString(1895927550 + 9571, -1895927550 - -1319, (int) decodeKey);
                break;
        }
        // Only codes 1, 7 and 8 fill a third argument. Every other code reaches default and breaks
        // when no mode is set. Example: code 7 with no mode fills slot 2 from the case 7 branch
        // and then stops.
        switch (code) {
            default:
                if (marker == null) {
                    break;
                }
            case 1:
                formatArgs[2] = decodeString(1895927550 + 9570, 1895927550 + 7191, (int) decodeKey);
                if (marker == null) {
                    break;
                }
            case 7:
                formatArgs[2] = decodeString(1895927550 + 9573, -1895927550 - 17686, (int) decodeKey);
                if (marker == null) {
                    break;
                }
            case 8:
                formatArgs[2] = decodeString(1895927550 + 9572, -1895927550 - 1057, (int) decodeKey);
                break;
        }
        String message = String.format(format, formatArgs);
        // Both exception types are unchecked, so fail needs no throws clause, and no path returns
        // normally.
        if (badArgument) {
            throw new IllegalArgumentException(message);
        }
        throw new IllegalStateException(message);
    }

    /**
     * Returns the exception it is given, unchanged; it neither throws nor wraps it.
     */
    private static IllegalStateException checkState(IllegalStateException variable) {
        return variable;
    }

    // Invokes the method and rethrows the cause of a failed reflective call.
    private static Object invoke(Object target, Object[] arguments, Method method) throws Throwable {
        try {
            // A null target is valid only for static methods. For an instance method,
            // Method.invoke throws NullPointerException on a null target.
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * Maps stringIndex and x1 to a slot of the 16-entry tables, decodes strings[slot] once, and
     * keeps the interned result in decodedCache for later calls. Decoding keeps two running 8-bit
     * keys, one for even positions and one for odd positions. Each starts from a byte of x0 ^ x1
     * minus a seed chosen by the first character. x0 does not affect the slot, so once a slot is
     * decoded, later calls get the first result whatever x0 they pass.
     */
    private static String decodeString(int stringIndex, int x0, int x1) {
        // Example: arguments whose XOR with 0x655b is 0x0003 select slot 3. The result must be
        // below 16 to index either table.
        int slot = (stringIndex ^ x1 ^ 0x655b) & 0xffff;
        if (decodedCache[slot] == null) {
            char[] array = strings[slot].toCharArray();
            int seed;
            // The low byte of the still-encoded first character selects a seed between 0 and 255.
            switch (array[0] & 0xff) {
                case 0:
                    seed = 253;
                    break;
                case 1:
                    seed = 67;
                    break;
                case 2:
                    seed = 5;
                    break;
                case 3:
                    seed = 141;
                    break;
                case 4:
                    seed = 27;
                    break;
                case 5:
                    seed = 106;
                    break;
                case 6:
                    seed = 236;
                    break;
                case 7:
                    seed = 47;
                    break;
                case 8:
                    seed = 228;
                    break;
                case 9:
                    seed = 175;
                    break;
                case 10:
                    seed = 77;
                    break;
                case 11:
                    seed = 117;
                    break;
                case 12:
                    seed = 92;
                    break;
                case 13:
                    seed = 2;
                    break;
                case 14:
                    seed = 178;
                    break;
                case 15:
                    seed = 98;
                    break;
                case 16:
                    seed = 19;
                    break;
                case 17:
                    seed = 74;
                    break;
                case 18:
                    seed = 61;
                    break;
                case 19:
                    seed = 136;
                    break;
                case 20:
                    seed = 171;
                    break;
                case 21:
                    seed = 203;
                    break;
                case 22:
                    seed = 219;
                    break;
                case 23:
                    seed = 216;
                    break;
                case 24:
                    seed = 52;
                    break;
                case 25:
                    seed = 199;
                    break;
                case 26:
                    seed = 114;
                    break;
                case 27:
                    seed = 160;
                    break;
                case 28:
                    seed = 158;
                    break;
                case 29:
                    seed = 232;
                    break;
                case 30:
                    seed = 12;
                    break;
                case 31:
                    seed = 37;
                    break;
                case 32:
                    seed = 119;
                    break;
                case 33:
                    seed = 161;
                    break;
                case 34:
                    seed = 135;
                    break;
                case 35:
                    seed = 194;
                    break;
                case 36:
                    seed = 79;
                    break;
                case 37:
                    seed = 169;
                    break;
                case 38:
                    seed = 152;
                    break;
                case 39:
                    seed = 22;
                    break;
                case 40:
                    seed = 43;
                    break;
                case 41:
                    seed = 155;
                    break;
                case 42:
                    seed = 50;
                    break;
                case 43:
                    seed = 3;
                    break;
                case 44:
                    seed = 192;
                    break;
                case 45:
                    seed = 78;
                    break;
                case 46:
                    seed = 23;
                    break;
                case 47:
                    seed = 69;
                    break;
                case 48:
                    seed = 243;
                    break;
                case 49:
                    seed = 39;
                    break;
                case 50:
                    seed = 154;
                    break;
                case 51:
                    seed = 249;
                    break;
                case 52:
                    seed = 230;
                    break;
                case 53:
                    seed = 36;
                    break;
                case 54:
                    seed = 20;
                    break;
                case 55:
                    seed = 8;
                    break;
                case 56:
                    seed = 17;
                    break;
                case 57:
                    seed = 56;
                    break;
                case 58:
                    seed = 104;
                    break;
                case 59:
                    seed = 10;
                    break;
                case 60:
                    seed = 182;
                    break;
                case 61:
                    seed = 150;
                    break;
                case 62:
                    seed = 107;
                    break;
                case 63:
                    seed = 248;
                    break;
                case 64:
                    seed = 130;
                    break;
                case 65:
                    seed = 156;
                    break;
                case 66:
                    seed = 188;
                    break;
                case 67:
                    seed = 60;
                    break;
                case 68:
                    seed = 209;
                    break;
                case 69:
                    seed = 76;
                    break;
                case 70:
                    seed = 111;
                    break;
                case 71:
                    seed = 131;
                    break;
                case 72:
                    seed = 55;
                    break;
                case 73:
                    seed = 242;
                    break;
                case 74:
                    seed = 164;
                    break;
                case 75:
                    seed = 87;
                    break;
                case 76:
                    seed = 168;
                    break;
                case 77:
                    seed = 237;
                    break;
                case 78:
                    seed = 247;
                    break;
                case 79:
                    seed = 101;
                    break;
                case 80:
                    seed = 75;
                    break;
                case 81:
                    seed = 142;
                    break;
                case 82:
                    seed = 82;
                    break;
                case 83:
                    seed = 144;
                    break;
                case 84:
                    seed = 151;
                    break;
                case 85:
                    seed = 147;
                    break;
                case 86:
                    seed = 4;
                    break;
                case 87:
                    seed = 110;
                    break;
                case 88:
                    seed = 9;
                    break;
                case 89:
                    seed = 234;
                    break;
                case 90:
                    seed = 221;
                    break;
                case 91:
                    seed = 46;
                    break;
                case 92:
                    seed = 93;
                    break;
                case 93:
                    seed = 11;
                    break;
                case 94:
                    seed = 91;
                    break;
                case 95:
                    seed = 25;
                    break;
                case 96:
                    seed = 226;
                    break;
                case 97:
                    seed = 115;
                    break;
                case 98:
                    seed = 103;
                    break;
                case 99:
                    seed = 181;
                    break;
                case 100:
                    seed = 86;
                    break;
                case 101:
                    seed = 14;
                    break;
                case 102:
                    seed = 18;
                    break;
                case 103:
                    seed = 245;
                    break;
                case 104:
                    seed = 29;
                    break;
                case 105:
                    seed = 21;
                    break;
                case 106:
                    seed = 81;
                    break;
                case 107:
                    seed = 163;
                    break;
                case 108:
                    seed = 239;
                    break;
                case 109:
                    seed = 170;
                    break;
                case 110:
                    seed = 223;
                    break;
                case 111:
                    seed = 127;
                    break;
                case 112:
                    seed = 31;
                    break;
                case 113:
                    seed = 102;
                    break;
                case 114:
                    seed = 180;
                    break;
                case 115:
                    seed = 184;
                    break;
                case 116:
                    seed = 88;
                    break;
                case 117:
                    seed = 255;
                    break;
                case 118:
                    seed = 26;
                    break;
                case 119:
                    seed = 62;
                    break;
                case 120:
                    seed = 132;
                    break;
                case 121:
                    seed = 58;
                    break;
                case 122:
                    seed = 172;
                    break;
                case 123:
                    seed = 129;
                    break;
                case 124:
                    seed = 165;
                    break;
                case 125:
                    seed = 229;
                    break;
                case 126:
                    seed = 32;
                    break;
                case 127:
                    seed = 166;
                    break;
                case 128:
                    seed = 40;
                    break;
                case 129:
                    seed = 24;
                    break;
                case 130:
                    seed = 42;
                    break;
                case 131:
                    seed = 121;
                    break;
                case 132:
                    seed = 63;
                    break;
                case 133:
                    seed = 157;
                    break;
                case 134:
                    seed = 189;
                    break;
                case 135:
                    seed = 244;
                    break;
                case 136:
                    seed = 185;
                    break;
                case 137:
                    seed = 6;
                    break;
                case 138:
                    seed = 99;
                    break;
                case 139:
                    seed = 133;
                    break;
                case 140:
                    seed = 28;
                    break;
                case 141:
                    seed = 80;
                    break;
                case 142:
                    seed = 177;
                    break;
                case 143:
                    seed = 173;
                    break;
                case 144:
                    seed = 225;
                    break;
                case 145:
                    seed = 162;
                    break;
                case 146:
                    seed = 191;
                    break;
                case 147:
                    seed = 66;
                    break;
                case 148:
                    seed = 246;
                    break;
                case 149:
                    seed = 222;
                    break;
                case 150:
                    seed = 196;
                    break;
                case 151:
                    seed = 70;
                    break;
                case 152:
                    seed = 140;
                    break;
                case 153:
                    seed = 231;
                    break;
                case 154:
                    seed = 214;
                    break;
                case 155:
                    seed = 38;
                    break;
                case 156:
                    seed = 153;
                    break;
                case 157:
                    seed = 113;
                    break;
                case 158:
                    seed = 217;
                    break;
                case 159:
                    seed = 195;
                    break;
                case 160:
                    seed = 251;
                    break;
                case 161:
                    seed = 218;
                    break;
                case 162:
                    seed = 59;
                    break;
                case 163:
                    seed = 34;
                    break;
                case 164:
                    seed = 201;
                    break;
                case 165:
                    seed = 174;
                    break;
                case 166:
                    seed = 186;
                    break;
                case 167:
                    seed = 252;
                    break;
                case 168:
                    seed = 30;
                    break;
                case 169:
                    seed = 83;
                    break;
                case 170:
                    seed = 89;
                    break;
                case 171:
                    seed = 200;
                    break;
                case 172:
                    seed = 193;
                    break;
                case 173:
                    seed = 220;
                    break;
                case 174:
                    seed = 210;
                    break;
                case 175:
                    seed = 205;
                    break;
                case 176:
                    seed = 120;
                    break;
                case 177:
                    seed = 167;
                    break;
                case 178:
                    seed = 227;
                    break;
                case 179:
                    seed = 176;
                    break;
                case 180:
                    seed = 90;
                    break;
                case 181:
                    seed = 197;
                    break;
                case 182:
                    seed = 53;
                    break;
                case 183:
                    seed = 235;
                    break;
                case 184:
                    seed = 204;
                    break;
                case 185:
                    seed = 84;
                    break;
                case 186:
                    seed = 208;
                    break;
                case 187:
                    seed = 187;
                    break;
                case 188:
                    seed = 64;
                    break;
                case 189:
                    seed = 49;
                    break;
                case 190:
                    seed = 35;
                    break;
                case 191:
                    seed = 138;
                    break;
                case 192:
                    seed = 206;
                    break;
                case 193:
                    seed = 71;
                    break;
                case 194:
                    seed = 65;
                    break;
                case 195:
                    seed = 128;
                    break;
                case 196:
                    seed = 183;
                    break;
                case 197:
                    seed = 109;
                    break;
                case 198:
                    seed = 1;
                    break;
                case 199:
                    seed = 202;
                    break;
                case 200:
                    seed = 143;
                    break;
                case 201:
                    seed = 254;
                    break;
                case 202:
                    seed = 233;
                    break;
                case 203:
                    seed = 96;
                    break;
                case 204:
                    seed = 145;
                    break;
                case 205:
                    seed = 108;
                    break;
                case 206:
                    seed = 198;
                    break;
                case 207:
                    seed = 72;
                    break;
                case 208:
                    seed = 146;
                    break;
                case 209:
                    seed = 54;
                    break;
                case 210:
                    seed = 139;
                    break;
                case 211:
                    seed = 68;
                    break;
                case 212:
                    seed = 207;
                    break;
                case 213:
                    seed = 240;
                    break;
                case 214:
                    seed = 105;
                    break;
                case 215:
                    seed = 250;
                    break;
                case 216:
                    seed = 190;
                    break;
                case 217:
                    seed = 118;
                    break;
                case 218:
                    seed = 148;
                    break;
                case 219:
                    seed = 116;
                    break;
                case 220:
                    seed = 57;
                    break;
                case 221:
                    seed = 44;
                    break;
                case 222:
                    seed = 224;
                    break;
                case 223:
                    seed = 51;
                    break;
                case 224:
                    seed = 112;
                    break;
                case 225:
                    seed = 85;
                    break;
                case 226:
                    seed = 124;
                    break;
                case 227:
                    seed = 41;
                    break;
                case 228:
                    seed = 97;
                    break;
                case 229:
                    seed = 7;
                    break;
                case 230:
                    seed = 134;
                    break;
                case 231:
                    seed = 122;
                    break;
                case 232:
                    seed = 16;
                    break;
                case 233:
                    seed = 149;
                    break;
                case 234:
                    seed = 15;
                    break;
                case 235:
                    seed = 45;
                    break;
                case 236:
                    seed = 95;
                    break;
                case 237:
                    seed = 212;
                    break;
                case 238:
                    seed = 13;
                    break;
                case 239:
                    seed = 73;
                    break;
                case 240:
                    seed = 137;
                    break;
                case 241:
                    seed = 33;
                    break;
                case 242:
                    seed = 126;
                    break;
                case 243:
                    seed = 94;
                    break;
                case 244:
                    seed = 211;
                    break;
                case 245:
                    seed = 48;
                    break;
                case 246:
                    seed = 100;
                    break;
                case 247:
                    seed = 123;
                    break;
                case 248:
                    seed = 125;
                    break;
                case 249:
                    seed = 179;
                    break;
                case 250:
                    seed = 0;
                    break;
                case 251:
                    seed = 215;
                    break;
                case 252:
                    seed = 241;
                    break;
                case 253:
                    seed = 238;
                    break;
                case 254:
                    seed = 213;
                    break;
                default:
                    seed = 159;
                    break;
            }
            // Only x0 ^ x1 matters for the starting keys: its low byte feeds a and its second byte
            // feeds b.
            int mask = x0 ^ x1;
            // The subtraction is wrapped into 0 to 255. For example, a low byte of 0x34 (52) with
            // seed 60 gives -8, which is corrected to 248.
            int a = (mask & 0xff) - seed;
            if (a < 0) {
                a += 256;
            }
            int b = ((mask & 0xffff) >>> 8) - seed;
            if (b < 0) {
                b += 256;
            }
            for (int i = 0; i < array.length; i++) {
                // Even positions use a and odd positions use b, and each key is updated only by
                // characters at its own positions.
                if (i % 2 == 0) {
                    // The key stays below 256, so it changes only the low 8 bits of the character
                    // and keeps any higher bits.
                    array[i] = (char) (array[i] ^ a);
                    // (a >>> 3 | a << 5) & 0xff rotates the 8-bit key right by 3, so 9 becomes 33.
                    // It then mixes in the character just decoded, so each output depends on every
                    // earlier character of the same parity.
                    a = ((a >>> 3 | a << 5) ^ array[i]) & 0xff;
                } else {
                    array[i] = (char) (array[i] ^ b);
                    b = ((b >>> 3 | b << 5) ^ array[i]) & 0xff;
                }
            }
            // Interning makes every call for this slot return the same String instance.
            decodedCache[slot] = new String(array).intern();
        }
        return decodedCache[slot];
    }

    /**
     * Throws the given Throwable unchanged. The cast to T is unchecked and erased, so it never
     * throws ClassCastException, and callers need no throws clause for checked exceptions. The
     * RuntimeException return type is never produced. It only lets callers write throw rethrow(t)
     * so the compiler treats the catch block as ending there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Fills strings from two encoded blocks, then creates decodedCache and sharedKey. That
        // order is needed because decodeString reads both tables. Each block is cut into chunks:
        // the first chunk length is fixed, and the character after each chunk holds the next
        // chunk's length. The offset++ at the top of the loop then skips that length character.
        // Each character of a chunk is XORed with xorKey ^ mask, where the mask cycles through
        // seven values by position.
        long decodeKey = 114860932739480L;
        // There is room for 16 entries, and table[count++] throws ArrayIndexOutOfBoundsException
        // if the blocks hold more chunks than that.
        String[] table = new String[16];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 5;
        // Starts at -1 so the first offset++ lands on 0.
        int offset = -1;
        int xorKey = 116;
        boolean lastPass = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                // pos is reset to 0 for each chunk, so the seven-step mask cycle restarts per
                // chunk. For example, position 8 uses position 1's mask of 32.
                switch (pos % 7) {
                    case 0:
                        mask = 45;
                        break;
                    case 1:
                        mask = 32;
                        break;
                    case 2:
                        mask = 38;
                        break;
                    case 3:
                        mask = 51;
                        break;
                    case 4:
                        mask = 83;
                        break;
                    case 5:
                        mask = 84;
                        break;
                    default:
                        mask = 36;
                        break;
                }
                // Example: with xorKey 116 at position 0, the applied value is 116 ^ 45 = 89.
                chars[pos] = (char) (chars[pos] ^ (xorKey ^ mask));
                pos++;
            } while (pos < chars.length);
            table[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                // The character right after a chunk is read as the next chunk's length, so a chunk
                // can be up to 65535 characters long.
                chunkLength = data.charAt(offset);
                continue;
            }
            // lastPass is set when the second block starts, so reaching the end of the second
            // block ends the loop.
            if (lastPass) {
                break;
            }
            // the second block of entries uses another key
            data = "";
            dataLength = data.length();
            // The second block restarts with a 28-character first chunk, offset -1 and xorKey 109,
            // and appends after the first block's entries in the same table.
            chunkLength = 28;
            offset = -1;
            xorKey = 109;
            lastPass = true;
        }
        strings = table;
        // Assigned after strings and before sharedKey, whose name is produced by decodeString.
        decodedCache = new String[16];
        sharedKey = Key.create(decodeString(622320360 + 31194, 622320360 + 29561, (int) decodeKey));
    }
}
