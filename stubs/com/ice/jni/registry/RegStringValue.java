/*
 * Stand-in for the com.ice.jni.registry Windows registry library, which can't be had: a named
 * string value, written to its key by RegistryKey.setValue.
 */
package com.ice.jni.registry;

public class RegStringValue {

    final RegistryKey key;
    final String name;
    String data = "";

    public RegStringValue(RegistryKey key, String name) {
        this.key = key;
        this.name = name;
    }

    public void setData(String data) {
        this.data = data;
    }
}
