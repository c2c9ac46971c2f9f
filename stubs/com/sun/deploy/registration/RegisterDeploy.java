/*
 * Stand-in for the runtime's registration, which no registry serves: it writes the hinted settings
 * to the file that ClientConfig keeps.
 */
package com.sun.deploy.registration;

import com.sun.deploy.config.ClientConfig;
import com.sun.deploy.config.Platform.WebJavaSwitch.WebJavaState;
import com.sun.deploy.config.SecuritySettings;

import java.io.IOException;

public final class RegisterDeploy {

    private RegisterDeploy() {
    }

    public static InstallCommands register(InstallHints installHints) {
        ClientConfig config = new ClientConfig();
        WebJavaState state = installHints.isWebJavaEnabled() ? WebJavaState.ENABLED : WebJavaState.DISABLED;
        config.setProperty(ClientConfig.WEB_JAVA, state.name());
        config.setProperty(ClientConfig.WEB_JAVA_SECURITY_LEVEL,
                SecuritySettings.SECURITY_LEVELS[installHints.getCustomSecurityLevel()]);
        try {
            config.store();
            return new InstallCommands(0);
        } catch (IOException e) {
            return new InstallCommands(1);
        }
    }
}
