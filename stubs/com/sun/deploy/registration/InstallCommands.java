/*
 * Stand-in for the runtime's install commands, which no registry serves: it carries the status of
 * a registration, 0 when it succeeded.
 */
package com.sun.deploy.registration;

public class InstallCommands {

    private final int installStatus;

    public InstallCommands(int installStatus) {
        this.installStatus = installStatus;
    }

    public int getInstallStatus() {
        return installStatus;
    }
}
