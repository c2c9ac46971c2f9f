/*
 * Stand-in for the runtime's platform layer, which no registry serves: the web Java state is read
 * from the settings that ClientConfig keeps.
 */
package com.sun.deploy.config;

public class Platform {

    private static final Platform PLATFORM = new Platform();

    public static Platform get() {
        return PLATFORM;
    }

    public WebJavaSwitch getWebJavaSwitch() {
        return new WebJavaSwitch();
    }

    public static class WebJavaSwitch {

        public enum WebJavaState { ENABLED, DISABLED, USER_DISABLED }

        public WebJavaState queryWebJavaState() {
            return WebJavaState.valueOf(
                    new ClientConfig().getProperty(ClientConfig.WEB_JAVA, WebJavaState.ENABLED.name()));
        }
    }
}
