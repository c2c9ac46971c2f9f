/*
 * Stand-in for the runtime's client configuration, which no registry serves: it keeps the settings
 * in a Java properties file in the user's home folder, loaded when it is created.
 */
package com.sun.deploy.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ClientConfig extends Config {

    public static final String WEB_JAVA = "WEB_JAVA";
    public static final String WEB_JAVA_SECURITY_LEVEL = "WEB_JAVA_SECURITY_LEVEL";

    private final File file = new File(System.getProperty("user.home"), "deployment-settings.properties");
    private final Properties properties = new Properties();

    public ClientConfig() {
        if (file.isFile()) {
            try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Override
    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public void store() throws IOException {
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            properties.store(writer, "Deployment settings");
        }
    }
}
