// Stand-in for the server API, written for this project: only what its code calls. Not the real API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/** A plug-in made from its plugin.yml; its resources are the files beside that plugin.yml. */
public abstract class JavaPlugin implements Plugin {
    private String name;
    private File dataFolder;
    private URL description;
    private Map<String, Map<String, Object>> commands;

    /** Creates the class that plugin.yml names as main, with its data folder in the plug-ins' folder. */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(URL description, File pluginsFolder) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = description.openStream()) {
            yml = new Yaml().load(in);
        }
        // A plugin.yml without main fails here with NullPointerException; Bukkit refuses it with
        // InvalidDescriptionException.
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = (String) yml.get("name");
        plugin.dataFolder = new File(pluginsFolder, plugin.name);
        plugin.description = description;
        plugin.commands = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
        return plugin;
    }

    @Override
    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** Copies the plug-in's resource into its data folder; an existing file stays unless replace is set. */
    public void saveResource(String resourcePath, boolean replace) {
        if (resourcePath == null || resourcePath.isEmpty()) {
            throw new IllegalArgumentException("a resource needs a name, not " + resourcePath);
        }
        InputStream in;
        try {
            in = new URL(description, resourcePath).openStream();
        } catch (IOException e) {
            throw new IllegalArgumentException("the plug-in holds no resource " + resourcePath, e);
        }
        File out = new File(dataFolder, resourcePath);
        try (in) {
            if (replace || !out.exists()) {
                out.getParentFile().mkdirs();
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    /** Runs a command of this plug-in's plugin.yml, showing its usage when onCommand returns false; false if it has no such command. */
    public boolean runCommand(CommandSender sender, String label, String[] args) {
        if (!commands.containsKey(label)) {
            return false;
        }
        if (!onCommand(sender, new Command(), label, args)) {
            // Without a usage entry this sends null; Bukkit sends nothing.
            sender.sendMessage(String.valueOf(commands.get(label).get("usage")).replace("<command>", label));
        }
        return true;
    }
}
