// Stand-in for the Bukkit API: a configuration kept in a file, made through YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration extends ConfigurationSection {

    public FileConfiguration() {
        super(new LinkedHashMap<String, Object>());
    }

    /**
     * Reads the YAML text in place of the values held so far.
     *
     * @throws InvalidConfigurationException if the text is no YAML map
     */
    public void load(Reader reader) throws InvalidConfigurationException {
        Map<String, Object> loaded;
        try {
            loaded = new Yaml().load(reader);
        } catch (YAMLException | ClassCastException e) {
            throw new InvalidConfigurationException(e);
        }
        this.values.clear();
        if (null != loaded) {
            this.values.putAll(loaded);
        }
    }

    /**
     * Reads the YAML file; a file that does not exist gives no values.
     */
    public void load(File file) throws IOException, InvalidConfigurationException {
        // A missing file leaves no values in this stub; Bukkit throws FileNotFoundException.
        if (!file.exists()) {
            this.values.clear();
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            this.load(reader);
        }
    }

    /**
     * Writes the values to the YAML file, making its folder.
     */
    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(this.values, writer);
        }
    }
}
