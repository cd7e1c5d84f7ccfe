/*
 * Enables the plug-in by pointing three shared static File and YAML configuration pairs at files
 * in its data folder, having Arquivos and ConfigUtils prepare and load them, registering three
 * listeners, then calling ConfigUtils.onEnable. Disabling only calls ConfigUtils.onDisable, and
 * commands are routed by their first argument to a Functions method.
 */
package me.gz.maintenance;

import java.io.File;

import me.gz.maintenance.files.Arquivos;
import me.gz.maintenance.files.ConfigUtils;
import me.gz.maintenance.fucs.Functions;
import me.gz.maintenance.listeners.PlayerJoin;
import me.gz.maintenance.listeners.PlayerLogin;
import me.gz.maintenance.listeners.ServerListPing;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
    /**
     * Null until onEnable runs, so a main built directly, as in the test, leaves getInstance
     * returning null.
     */
    private static main instance;
    public static File file, user, status;
    public static FileConfiguration filecfg, usercfg, cfgStatus;

    public static main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Assigned first, so getInstance already returns this plug-in during every call made
        // below.
        instance = this;
        file = new File(getDataFolder(), "file.yml");
        user = new File(getDataFolder(), "user.yml");
        status = new File(getDataFolder(), "status.yml");
        // The three configurations start empty and must exist before the ForceLoad calls below,
        // which receive them.
        filecfg = new YamlConfiguration();
        usercfg = new YamlConfiguration();
        cfgStatus = new YamlConfiguration();
        Arquivos.FileCheck();
        ConfigUtils.ForceLoad(file, filecfg);
        ConfigUtils.ForceLoad(user, usercfg);
        ConfigUtils.ForceLoad(status, cfgStatus);
        Bukkit.getPluginManager().registerEvents(new PlayerJoin(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerLogin(), this);
        Bukkit.getPluginManager().registerEvents(new ServerListPing(), this);
        ConfigUtils.onEnable();
    }

    @Override
    public void onDisable() {
        ConfigUtils.onDisable();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // No arguments become the empty word, which no case matches. Matching is exact, so "ON"
        // also falls to default.
        switch (args.length == 0 ? "" : args[0]) {
            case "on":
                // Each Functions method gets the whole args array, so args[0] is still the
                // sub-command word.
                Functions.On(sender, args);
                break;
            case "off":
                Functions.Off(sender, args);
                break;
            case "add":
                Functions.Add(sender, args);
                break;
            case "remover":
                Functions.Remover(sender, args);
                break;
            case "reload":
                Functions.Reload(sender, args);
                break;
            default:
                // Returning false lets the server show the command's usage from plugin.yml.
                return false;
        }
        return true;
    }
}
