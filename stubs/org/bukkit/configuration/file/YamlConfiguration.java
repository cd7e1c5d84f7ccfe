// Stand-in for the server API, written for this project: only what its code calls. Not the real API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Settings read from and written to a YAML file. */
public class YamlConfiguration extends FileConfiguration {
    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        File folder = file.getAbsoluteFile().getParentFile();
        folder.mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, out);
        }
    }

    @Override
    public void load(File file) throws IOException {
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            // Bad YAML throws SnakeYAML's own exception here; Bukkit throws
            // InvalidConfigurationException.
            Map<String, Object> read = new Yaml().load(in);
            values.clear();
            if (read != null) {
                values.putAll(read);
            }
        }
    }
}
