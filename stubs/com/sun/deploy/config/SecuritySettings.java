/*
 * Stand-in for the runtime's security settings, which no registry serves: the level is read from
 * the config that Config.setInstance holds.
 */
package com.sun.deploy.config;

public final class SecuritySettings {

    public static final String[] SECURITY_LEVELS = {"LOW", "MEDIUM", "HIGH", "VERY_HIGH"};

    private SecuritySettings() {
    }

    public static String getSecurityLevel() {
        return Config.getInstance().getProperty(ClientConfig.WEB_JAVA_SECURITY_LEVEL, "HIGH");
    }
}
