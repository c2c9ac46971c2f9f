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
        int level = installHints.getCustomSecurityLevel();
        // A level outside SECURITY_LEVELS leaves the stored one as it is.
        if (level >= 0 && level < SecuritySettings.SECURITY_LEVELS.length) {
            config.setProperty(ClientConfig.WEB_JAVA_SECURITY_LEVEL, SecuritySettings.SECURITY_LEVELS[level]);
        }
        try {
            config.store();
            return new InstallCommands(0);
        } catch (IOException e) {
            return new InstallCommands(1);
        }
    }
}
