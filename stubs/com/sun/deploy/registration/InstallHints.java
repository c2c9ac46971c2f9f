/*
 * Stand-in for the runtime's install hints, which no registry serves: it holds what is to be
 * registered.
 */
package com.sun.deploy.registration;

public class InstallHints {

    private int customSecurityLevel;
    private boolean webJavaEnabled;

    public void setCustomSecurityLevel(int customSecurityLevel) {
        this.customSecurityLevel = customSecurityLevel;
    }

    public int getCustomSecurityLevel() {
        return customSecurityLevel;
    }

    public void setWebJavaEnabled(boolean webJavaEnabled) {
        this.webJavaEnabled = webJavaEnabled;
    }

    public boolean isWebJavaEnabled() {
        return webJavaEnabled;
    }
}
