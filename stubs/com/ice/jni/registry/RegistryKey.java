/*
 * Stand-in for the com.ice.jni.registry Windows registry library, which can't be had: a key is a
 * node of java.util.prefs user preferences; a path "A\\B" is the child node A/B. Values are
 * flushed at once so they persist between runs.
 */
package com.ice.jni.registry;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class RegistryKey {

    private final Preferences node;

    RegistryKey(Preferences node) {
        this.node = node;
    }

    /** The key at path below this one, or null when it does not exist. */
    public RegistryKey openSubKey(String path) throws RegistryException {
        String rel = path.replace('\\', '/');
        try {
            if (!node.nodeExists(rel)) return null;
        } catch (BackingStoreException e) {
            throw new RegistryException("can't read key " + path, e);
        }
        return new RegistryKey(node.node(rel));
    }

    /** access is the Windows access mask; preferences have no access rights. */
    public RegistryKey openSubKey(String path, int access) throws RegistryException {
        return openSubKey(path);
    }

    /** Opens the child key name, creating it when missing. */
    public RegistryKey createSubKey(String name, String className) throws RegistryException {
        Preferences child = node.node(name.replace('\\', '/'));
        flush(child);
        return new RegistryKey(child);
    }

    public void setValue(RegStringValue value) throws RegistryException {
        node.put(value.name, value.data);
        flush(node);
    }

    public String getStringValue(String name) throws RegistryException {
        String value = node.get(name, null);
        if (value == null) throw new RegistryException("no value " + name + " in " + node.absolutePath());
        return value;
    }

    private static void flush(Preferences p) throws RegistryException {
        try {
            p.flush();
        } catch (BackingStoreException e) {
            throw new RegistryException("can't write key " + p.absolutePath(), e);
        }
    }
}
