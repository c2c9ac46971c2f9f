/*
 * Applies Java web-plugin settings for a JRE install from the command line. main seeds both fields
 * from the current system state, then parseArguments either overrides them from -v pairs or a -f
 * config file or invalidates them for -q, no arguments or an unknown flag. validateSettings then
 * gates registerDeploy, which hands both values to RegisterDeploy. Parsing must follow the
 * seeding, so a -v run naming one setting keeps the other at its system value, and bad input
 * surfaces as IllegalArgumentException, which main catches and prints.
 */
package com.oracle.install;

import com.sun.deploy.config.ClientConfig;
import com.sun.deploy.config.Config;
import com.sun.deploy.config.Platform;
import com.sun.deploy.config.SecuritySettings;
import com.sun.deploy.registration.InstallCommands;
import com.sun.deploy.registration.InstallHints;
import com.sun.deploy.registration.RegisterDeploy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/*
 * Class to handle registration options for JRE installation.
 */

public class InstallOptions {

    /**
     * Marks a field that no argument or config line has set, or a run that registers nothing;
     * neither validator ever returns it.
     */
    private static int INVALID_VALUE = -1;

    /**
     * 0 means disabled and 1 enabled, as validateWebJava produces and registerDeploy reads.
     */
    private int webJava = INVALID_VALUE;
    /**
     * Zero-based index from 0 to 3, so the user value "3" is stored as 2.
     */
    private int webJavaSecurityLevel = INVALID_VALUE;

    public static void main(String[] args) {
        InstallOptions installOptions = new InstallOptions();
        try {
            // Seeding first means "-v WEB_JAVA=Enable" leaves the security level at the system's
            // current index rather than INVALID_VALUE.
            installOptions.webJavaSecurityLevel = queryWebJavaSecurityLevelInt();
            installOptions.webJava = queryWebJava() ? 1 : 0;
            installOptions.parseArguments(args);
            // The -q mode, the usage path and a bare -v or -f leave INVALID_VALUE here, so nothing
            // is registered.
            if (installOptions.validateSettings()) {
                installOptions.registerDeploy();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public boolean validateSettings() {
        // INVALID_VALUE (-1) fails both ranges, so a single unset field blocks registration.
        return (webJava == 0 || webJava == 1) &&
                ((webJavaSecurityLevel == 0) || (webJavaSecurityLevel == 1) || (webJavaSecurityLevel == 2) ||
                        (webJavaSecurityLevel == 3));
    }

    private void printUsage() {
        System.out.println("Usage: InstallOptions -f [java.settings.cfg file]");
        System.out.println("                      -v WEB_JAVA=[Enable or Disable] WEB_JAVA_SECURITY_LEVEL=[M, H or VH]");
        System.out.println("                      -q  Query current system settings");
    }

    public void parseArguments(String[] args) throws IllegalArgumentException {
        // Only the first argument selects the mode; an argument not starting with "-" or an
        // unrecognised flag falls through to usage.
        if (args.length > 0 && args[0].startsWith("-")) {
            String arg = args[0];
            if (arg.equals("-v")) {
                if (args.length > 1) {
                    // Pairs are applied in order, so a repeated key keeps its last value, and
                    // entries matching neither prefix are skipped. "WEB_JAVA=" cannot match
                    // "WEB_JAVA_SECURITY_LEVEL=H" because the "=" differs from "_", so the order
                    // of these tests does not matter.
                    for (int j = 1; j < args.length; j++) {
                        arg = args[j];
                        if (arg.startsWith("WEB_JAVA=")) {
                            String argValue = arg.substring("WEB_JAVA=".length());
                            webJava = validateWebJava(argValue);
                        } else if (arg.startsWith("WEB_JAVA_SECURITY_LEVEL=")) {
                            String argValue = arg.substring("WEB_JAVA_SECURITY_LEVEL=".length());
                            webJavaSecurityLevel = validateWebJavaSecurityLevel(argValue);
                        }
                    }
                } else {
                    System.err.println("-v requires WEB_JAVA or WEB_JAVA_SECURITY_LEVEL values");
                    webJava = webJavaSecurityLevel = INVALID_VALUE;
                }
                return;
            } else if (arg.equals("-f")) {
                if (args.length > 1) {
                    // Arguments after the file name are ignored. A missing file throws before
                    // reading, and on an IOException the trace is printed while the fields keep
                    // whatever readConfigFile had set.
                    String configFile = validateConfigFile(args[1]);
                    try {
                        readConfigFile(configFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    System.err.println("-f requires config filename");
                    webJava = webJavaSecurityLevel = INVALID_VALUE;
                }
                return;
            } else if (arg.equals("-q")) {
                queryCurrentSettings();
                // Query mode only reports, so both fields are invalidated to skip registration.
                webJava = webJavaSecurityLevel = INVALID_VALUE;
                return;
            }
        }
        printUsage();
        webJava = webJavaSecurityLevel = INVALID_VALUE;
    }


    private static int validateWebJava(String arg) throws IllegalArgumentException {
        // Matching is exact and case-sensitive, so "enable" throws.
        if (arg.equals("Disable") || arg.equals("0")) {
            return 0;
        }
        if (arg.equals("Enable") || arg.equals("1")) {
            return 1;
        }
        throw new IllegalArgumentException("Invalid argument WEB_JAVA: " + arg);
    }

    private static int validateWebJavaSecurityLevel(String arg) throws IllegalArgumentException {
        // User-facing numbers are one-based: "1" maps to index 0 and "4" to index 3.
        if (arg.equals("L") || arg.equals("Low") || arg.equals("1")) {
            return 0;
        }
        if (arg.equals("M") || arg.equals("Medium") || arg.equals("2")) {
            return 1;
        }
        if (arg.equals("H") || arg.equals("High") || arg.equals("3")) {
            return 2;
        }
        if (arg.equals("VH") || arg.equals("VeryHigh") || arg.equals("4")) {
            return 3;
        }
        throw new IllegalArgumentException("Invalid argument WEB_JAVA_SECURITY_LEVEL: " + arg);
    }

    private static String validateConfigFile(String arg) throws IllegalArgumentException {
        File cfgFile = new File(arg);
        // Only existence is checked; a directory passes here and then fails when FileReader opens
        // it.
        if (cfgFile.exists()) {
            return arg;
        } else {
            throw new IllegalArgumentException("Invalid argument CFG_FILE: " + arg);
        }
    }

    private void readConfigFile(String configFile) throws IOException, IllegalArgumentException {
        // Resetting here means the file must name both settings; values seeded from the system do
        // not carry over.
        webJava = INVALID_VALUE;
        webJavaSecurityLevel = INVALID_VALUE;
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(configFile))) {
            String strLine;
            while ((strLine = bufferedReader.readLine()) != null) {
                strLine = strLine.trim();
                // The longer key is tested first because "WEB_JAVA" is also its prefix. Keys match
                // as prefixes, so a line like "WEB_JAVA_X=1" is taken as WEB_JAVA with value 1.
                if (strLine.startsWith("WEB_JAVA_SECURITY_LEVEL")) {
                    // '=' takes precedence over ':', so "WEB_JAVA_SECURITY_LEVEL: VH" yields "VH"
                    // after trimming, and a line with neither separator is ignored.
                    int index = strLine.indexOf("=");
                    if (index == -1) {
                        index = strLine.indexOf(":");
                    }
                    if (index != -1) {
                        String argValue = strLine.substring(index + 1).trim();
                        webJavaSecurityLevel = validateWebJavaSecurityLevel(argValue);
                    }
                } else if (strLine.startsWith("WEB_JAVA")) {
                    int index = strLine.indexOf("=");
                    if (index == -1) {
                        index = strLine.indexOf(":");
                    }
                    if (index != -1) {
                        String argValue = strLine.substring(index + 1).trim();
                        webJava = validateWebJava(argValue);
                    }
                }
            }
        }
        // This throws when either key was absent from the file.
        if (!validateSettings()) {
            throw new IllegalArgumentException("Invalid file: " + configFile);
        }
    }

    public static void queryCurrentSettings() {
        if (queryWebJava()) {
            System.out.println("WEB_JAVA=ENABLED");
        } else {
            System.out.println("WEB_JAVA=DISABLED");
        }
        System.out.println("WEB_JAVA_SECURITY_LEVEL=" + queryWebJavaSecurityLevel());
    }

    private static boolean queryWebJava() {
        Platform.WebJavaSwitch.WebJavaState webJavaState = Platform.get().getWebJavaSwitch().queryWebJavaState();
        // Only DISABLED and USER_DISABLED count as off; ENABLED and any other state count as on.
        if (webJavaState == Platform.WebJavaSwitch.WebJavaState.DISABLED) {
            return false;
        } else if (webJavaState == Platform.WebJavaSwitch.WebJavaState.ENABLED) {
            return true;
        }
        else if (webJavaState == Platform.WebJavaSwitch.WebJavaState.USER_DISABLED) {
            return false;
        }
        else
        {
            return true;
        }
    }

    private static String queryWebJavaSecurityLevel() {
        // A ClientConfig is installed as the Config instance before SecuritySettings is asked for
        // the level.
        Config.setInstance(new ClientConfig());
        return SecuritySettings.getSecurityLevel();
    }

    private static int queryWebJavaSecurityLevelInt() {
        String securityLevel = queryWebJavaSecurityLevel();
        // The position in SECURITY_LEVELS is used directly as the internal level index.
        for (int i = 0; i < SecuritySettings.SECURITY_LEVELS.length; i++) {
            if (SecuritySettings.SECURITY_LEVELS[i].equals(securityLevel)) {
                return i;
            }
        }
        // An unmatched level falls back to 1, the same index that "M" maps to.
        return 1;
    }

    private void registerDeploy() {
        InstallHints installHints = new InstallHints();
        installHints.setCustomSecurityLevel(webJavaSecurityLevel);
        installHints.setWebJavaEnabled(webJava == 1);
        InstallCommands installCommands = RegisterDeploy.register(installHints);
        // This status check runs only when the JVM has assertions enabled.
        assert (installCommands.getInstallStatus() == 0);
    }


}
