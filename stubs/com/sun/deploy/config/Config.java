/*
 * Stand-in for the runtime's deployment configuration, which no registry serves: it holds the
 * config that SecuritySettings reads.
 */
package com.sun.deploy.config;

public abstract class Config {

    private static Config instance;

    public static void setInstance(Config config) {
        instance = config;
    }

    static Config getInstance() {
        return instance;
    }

    public abstract String getProperty(String key, String defaultValue);
}
