/*
 * Stand-in for the app's encrypted configuration store. It decrypts nothing: the keystore bytes
 * and password are ignored and each key is read from the system property "config.<key>", which
 * is how runs and tests point the app at an API server (a, b: base URLs; d, e: Authorization
 * values).
 */
package com.toolkit.config;

public class SecureConfig {

    public SecureConfig(byte[] keystore, String password) {
    }

    public String getString(String key, String defaultValue) {
        return System.getProperty("config." + key, defaultValue);
    }
}
