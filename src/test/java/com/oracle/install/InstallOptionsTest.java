/*
 * Drives InstallOptions.main against a fresh temporary home folder and checks what it registers by
 * parsing the output of a later "-q" query. Calls within one test share that folder, so each test
 * relies on the order of its runs: earlier registrations must persist for later queries to see
 * them.
 */
package com.oracle.install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallOptionsTest {

    @TempDir
    Path home;

    @BeforeEach
    void useTemporaryHome() {
        // ClientConfig builds its settings file path from user.home on every construction, so
        // pointing it at the per-test folder keeps settings from leaking between tests.
        System.setProperty("user.home", home.toString());
    }

    /**
     * Returns only standard output; standard error is discarded, and the finally block restores
     * both streams even when main throws.
     */
    private static String run(String... args) {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        System.setErr(new PrintStream(new ByteArrayOutputStream(), true));
        try {
            InstallOptions.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return captured.toString();
    }

    private static List<String> query() {
        return run("-q").lines().toList();
    }

    @Test
    void registersGivenValueAndKeepsTheOther() {
        run("-v", "WEB_JAVA=Disable");
        run("-v", "WEB_JAVA_SECURITY_LEVEL=H");
        // The second registration must not reset WEB_JAVA, even though registration writes both
        // keys.
        assertEquals(List.of("WEB_JAVA=DISABLED", "WEB_JAVA_SECURITY_LEVEL=HIGH"), query());
    }

    @Test
    void registersValuesFromSettingsFile() throws IOException {
        run("-v", "WEB_JAVA=Disable");
        // Both separator spacings are expected to parse: "WEB_JAVA : Enable" and
        // "WEB_JAVA_SECURITY_LEVEL: M".
        Path file = Files.writeString(home.resolve("java.settings.cfg"), "WEB_JAVA : Enable\nWEB_JAVA_SECURITY_LEVEL: M\n");
        run("-f", file.toString());
        assertEquals(List.of("WEB_JAVA=ENABLED", "WEB_JAVA_SECURITY_LEVEL=MEDIUM"), query());
    }

    @Test
    void usageAndQueryRegisterNothing() {
        assertTrue(run().startsWith("Usage: InstallOptions"));
        run("-q");
        assertFalse(Files.exists(home.resolve("deployment-settings.properties")));
    }

    @Test
    void invalidInputLeavesSettingsUnchanged() throws IOException {
        // These are the defaults the query reports when nothing has been stored: ENABLED for web
        // Java and HIGH for the level.
        List<String> before = List.of("WEB_JAVA=ENABLED", "WEB_JAVA_SECURITY_LEVEL=HIGH");
        run("-v", "WEB_JAVA=enable");
        assertEquals(before, query());
        run("-f", home.resolve("missing.cfg").toString());
        assertEquals(before, query());
        run("-f", Files.writeString(home.resolve("empty.cfg"), "OTHER=1\n").toString());
        assertEquals(before, query());
        // A file that sets only one of the two keys is expected to register nothing.
        run("-f", Files.writeString(home.resolve("half.cfg"), "WEB_JAVA_SECURITY_LEVEL=L\n").toString());
        assertEquals(before, query());
    }
}
