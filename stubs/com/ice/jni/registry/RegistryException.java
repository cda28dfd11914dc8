/*
 * Stand-in for the com.ice.jni.registry Windows registry library, which can't be had: the error
 * of a registry call (a missing value, or preferences that can't be read or written).
 */
package com.ice.jni.registry;

public class RegistryException extends Exception {

    public RegistryException(String message) {
        super(message);
    }

    public RegistryException(String message, Throwable cause) {
        super(message, cause);
    }
}
