/*
 * Runs server commands that switch a saved status flag after a per-second countdown, keep a list
 * of lowercase player names, and restart a plugin by name. On and Off each schedule an anonymous
 * BukkitRunnable that shows the remaining seconds to every online player as titles and sounds,
 * then writes the flag to main.cfgStatus and saves it through ConfigUtils. When On finishes,
 * listed players are told and every other online player is kicked. Add and Remover edit the name
 * list in main.usercfg and save it, and Reload disables and then enables a plugin. Every config
 * key, placeholder and replacement text is read as stringTable[intTable[n]], and the static
 * initializer fills both tables before any handler can run.
 */
package me.gz.maintenance.fucs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.gz.maintenance.files.ConfigUtils;
import me.gz.maintenance.main;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * All members are static, so the handlers are called on the class without an instance, and they
 * share the tables and the countdown field across every call.
 */
public class Functions {

    /**
     * Index and constant table for the outer handlers. It is built first because stringTable's
     * size and every slot index are read from it.
     */
    private static int[] intTable;
    /**
     * Text table that the outer handlers read as stringTable[intTable[n]]. A slot whose decode
     * failed holds null.
     */
    private static String[] stringTable;
    /**
     * Last countdown started by On, set from that runnable's instance initializer. On treats it as
     * running while it is non-null and not cancelled. Off never writes it.
     */
    private static BukkitRunnable countdown;

    /**
     * Starts the switch-on countdown unless the status flag is already set or an earlier On
     * countdown is still scheduled. With too many arguments it only prints the usage lines.
     */
    public static void On(CommandSender sender, String[] args) {
        // intTable[2] is one, so any call with two or more arguments prints each line of a
        // configured list, with one placeholder replaced, and returns without touching the status.
        if (isGreater(args.length, intTable[2])) {
            Iterator iterator = main.filecfg.getStringList(stringTable[intTable[47]]).iterator();
            "".length();
            if (" ".length() > " ".length()) {
                return;
            }
            while (!isZero(iterator.hasNext() ? 1 : 0)) {
                String message = (String) iterator.next();
                sender.sendMessage(message.replace(stringTable[intTable[48]],
                        stringTable[intTable[49]]));
            }
            return;
        }

        // Parsed as status || (countdown != null && !cancelled). Either an already set flag or a
        // live countdown makes the sender get the refusal message instead of a new task.
        if (isTrue(main.cfgStatus.getBoolean(stringTable[intTable[50]]) || isNotNull(countdown) && !countdown.isCancelled() ? 1 : 0)) {
            sender.sendMessage(
                    main.filecfg.getString(stringTable[intTable[51]]).replace(stringTable[intTable[52]],
                            stringTable[intTable[53]]));
        } else {
            // Counts down once per second, then switches the status and handles online players
            new BukkitRunnable() {

                // The anonymous class declares its own tables, which hide the outer ones inside
                // its body. Every index used here therefore refers to these 30-entry tables and
                // not to Functions' tables.
                private static int[] intTable;
                private static String[] stringTable;

                // Read once when the runnable is built, so changing the config value during a
                // countdown has no effect on a task that is already running.
                int secondsLeft = main.filecfg.getInt(stringTable[intTable[0]]);

                {
                    // Runs at construction, before runTaskTimer is called. The outer guard in On
                    // therefore already sees this task as live when the next command arrives.
                    countdown = this;
                }

                static {
                    // Runs once, when the anonymous class is initialized, which happens before the
                    // first instance's field initializer reads the tables. The int table must come
                    // first because the text table takes its size and indexes from it.
                    initIntTable();
                    initStringTable();
                }

                // Called by the scheduler every 20 ticks, the first time after a 20-tick delay.
                // Each call either shows one second of the countdown or, once the count is over,
                // finishes the switch and cancels itself.
                public void run() {
                    // intTable[1] is -1, so the countdown ticks while secondsLeft is zero or more.
                    // With a configured 3, the runs show 3, 2, 1 and 0, and the fifth run takes
                    // the finishing branch.
                    if (isGreater(secondsLeft, intTable[1])) {
                        // Only a sender that is not a Player, such as the console, gets the count
                        // in chat. Players, including a player sender, see it as a title below.
                        if (isZero(sender instanceof Player ? 1 : 0)) {
                            sender.sendMessage(main.filecfg.getString(stringTable[intTable[2]])
                                    .replace(stringTable[intTable[3]], stringTable[intTable[4]])
                                    .replace(stringTable[intTable[5]], "" + secondsLeft));
                        }

                        // Each online player gets a title and a subtitle. Each is built from a
                        // config string with a fixed placeholder replaced and the remaining
                        // seconds put in place of a second placeholder.
                        Iterator iterator = Bukkit.getOnlinePlayers().iterator();
                        "".length();
                        if (null != null) {
                            return;
                        }
                        while (!isZero(iterator.hasNext() ? 1 : 0)) {
                            Player player = (Player) iterator.next();
                            player.sendTitle(main.filecfg.getString(stringTable[intTable[6]])
                                    .replace(stringTable[intTable[7]], stringTable[intTable[8]])
                                    .replace(stringTable[intTable[9]], "" + secondsLeft),
                                    main.filecfg.getString(stringTable[intTable[10]])
                                            .replace(stringTable[intTable[11]], stringTable[intTable[12]])
                                            .replace(stringTable[intTable[13]],
                                                    "" + secondsLeft));
                            // The per-second sound name is read from the config on every tick and
                            // passed to ConfigUtils.SoundExecute for each player.
                            ConfigUtils.SoundExecute(player,
                                    main.filecfg.getString(stringTable[intTable[14]]));

                        }
                        // intTable[2] is one, so the counter drops by one second per run.
                        secondsLeft -= intTable[2];
                        "".length();
                        if (null != null) {
                            return;
                        }
                    } else {
                        // intTable[2] != 0 is true, so the status key is set to true. It is saved
                        // before any player is messaged or kicked.
                        main.cfgStatus.set(stringTable[intTable[15]], intTable[2] != 0);
                        // Writes main.cfgStatus to the file held in main.status, so the new state
                        // survives a restart.
                        ConfigUtils.SaveFile(main.status, main.cfgStatus);

                        sender.sendMessage(
                                main.filecfg.getString(stringTable[intTable[16]]).replace(stringTable[intTable[17]],
                                        stringTable[intTable[18]]));

                        // The allowed-name list is read once, before the loop. Each entry is
                        // compared against a player's name lowercased, which matches how Add
                        // stores names.
                        List<String> users = main.usercfg.getStringList(stringTable[intTable[19]]);

                        Iterator iterator = Bukkit.getOnlinePlayers().iterator();
                        "".length();
                        if (-" ".length() > 0) {
                            return;
                        }
                        while (!isZero(iterator.hasNext() ? 1 : 0)) {
                            Player player = (Player) iterator.next();
                            // A listed player stays online and gets a message and a sound.
                            if (isTrue(users.contains(player.getName().toLowerCase()) ? 1 : 0)) {
                                player.sendMessage(
                                        main.filecfg.getString(stringTable[intTable[20]]).replace(stringTable[intTable[21]],
                                                stringTable[intTable[22]]));

                                ConfigUtils.SoundExecute(player,
                                        main.filecfg.getString(stringTable[intTable[23]]));
                                "".length();
                                if ("   ".length() == " ".length()) {
                                    return;
                                }
                            } else {
                                // Every online player who is not on the list is kicked with a
                                // config message that has two placeholders replaced.
                                player.kickPlayer(main.filecfg.getString(stringTable[intTable[24]])
                                        .replace(stringTable[intTable[25]], stringTable[intTable[26]])
                                        .replace(stringTable[intTable[27]], stringTable[intTable[28]]));
                            }
                        }
                        // Stops the timer. After this, countdown.isCancelled() returns true, so a
                        // later On call may start a new countdown if the status flag allows it.
                        cancel();
                    }
                }

                // Base64-decodes the input and reads the bytes as UTF-8. It then XORs each char
                // with a key char chosen by keyIndex modulo the key length, so the key repeats:
                // with a two-char key, successive chars alternate between its two chars.
                private static String decryptXor(String encrypted, String key) {
                    encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                    StringBuilder builder = new StringBuilder();
                    char[] keyChars = key.toCharArray();
                    int keyIndex = intTable[0];
                    char[] cs = encrypted.toCharArray();
                    int length = cs.length;
                    int i = intTable[0];
                    while (isLess(i, length)) {
                        char ch = cs[i];
                        builder.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
                        "".length();
                        keyIndex++;
                        i++;
                        "".length();
                        if (-"   ".length() > 0) {
                            return null;
                        }
                    }
                    return String.valueOf(builder);
                }

                // Hashes the UTF-8 key bytes and keeps the first intTable[9] bytes of the digest
                // as a DES key, then decrypts the Base64-decoded input. Any failure prints the
                // stack trace and yields null.
                private static String decryptDesHashed(String encrypted, String key) {
                    try {
                        // Arrays.copyOf cuts the digest to the given length, or pads it with zero
                        // bytes if the digest is shorter.
                        SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[9]), "DES");
                        Cipher cipher = Cipher.getInstance("DES");
                        // intTable[3] is two, the value of Cipher.DECRYPT_MODE, so the cipher runs
                        // in decrypt mode.
                        cipher.init(intTable[3], keySpec);
                        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                // Follows the same steps as decryptDesHashed, except that the whole digest becomes
                // the key and the algorithm names are taken from the call rather than fixed to
                // DES. Any exception is printed and null is returned.
                private static String decryptDes(String encrypted, String key) {
                    try {
                        SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
                        Cipher cipher = Cipher.getInstance("");
                        cipher.init(intTable[3], keySpec);
                        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                // These helpers take conditions as 1 or 0, so callers convert booleans with cond ?
                // 1 : 0. Any nonzero value counts as true.
                private static boolean isTrue(int value) {
                    return value != 0;
                }

                private static boolean isGreater(int left, int right) {
                    return left > right;
                }

                private static boolean isLess(int left, int right) {
                    return left < right;
                }

                private static boolean isZero(int value) {
                    return value == 0;
                }

                // Builds the 30 ints this class uses as indexes and constants. Entries 1 to 4 are
                // -1, 1, 2 and 3, taken from string lengths, and entry 29 sets the size of the
                // text table.
                private static void initIntTable() {
                    intTable = new int[30];
                    intTable[0] = (0xA2 ^ 0x86) & ~(0x71 ^ 0x55);
                    intTable[1] = -" ".length();
                    intTable[2] = " ".length();
                    intTable[3] = "  ".length();
                    intTable[4] = "   ".length();
                    intTable[5] = 0x1F ^ 0x3D ^ (0x3A ^ 0x1C);
                    intTable[6] = 9 ^ 0x0C;
                    intTable[7] = 109 + 109 - 182 + 101 ^ 126 + 101 - 138 + 54;
                    intTable[8] = 0xB5 ^ 0x8E ^ (0x85 ^ 0xB9);
                    intTable[9] = 0xCD ^ 0x8A ^ (0xF0 ^ 0xBF);
                    intTable[10] = 0x2B ^ 0x36 ^ (0xD5 ^ 0xC1);
                    intTable[11] = 0x29 ^ 0x78 ^ (0x70 ^ 0x2B);
                    intTable[12] = 0x33 ^ 0x6B ^ (0xD7 ^ 0x84);
                    intTable[13] = 0xB6 ^ 0xBA;
                    intTable[14] = 92 + 49 - 125 + 117 ^ 50 + 108 - 95 + 73;
                    intTable[15] = 0x1A ^ 0x14;
                    intTable[16] = 0x32 ^ 0x3D;
                    intTable[17] = 26 + 90 - 91 + 132 ^ 48 + 3 - -88 + 2;
                    intTable[18] = 0x47 ^ 0x7E ^ (0x1A ^ 0x32);
                    intTable[19] = 40 + 78 - 84 + 156 ^ 13 + 31 - -46 + 82;
                    intTable[20] = 0 ^ 0x6E ^ (0x62 ^ 0x1F);
                    intTable[21] = 0x19 ^ 0x2C ^ (0x21 ^ 0);
                    intTable[22] = 0xDD ^ 0x93 ^ (0x13 ^ 0x48);
                    intTable[23] = 0x36 ^ 0x20;
                    intTable[24] = 0x12 ^ 0x20 ^ (0x2B ^ 0x0E);
                    intTable[25] = 0x0E ^ 0x16;
                    intTable[26] = 0x42 ^ 0x5B;
                    intTable[27] = 40 + 86 - 88 + 126 ^ 55 + 65 - -26 + 44;
                    intTable[28] = 0x9E ^ 0x85;
                    intTable[29] = 42 + 152 - 187 + 163 ^ 16 + 95 - 109 + 180;
                }

                private static void initStringTable() {
                    // Each index stored below must be lower than intTable[29], or the store throws
                    // ArrayIndexOutOfBoundsException while the class is being initialized.
                    stringTable = new String[intTable[29]];
                    stringTable[intTable[0]] = decryptDesHashed("", "");
                    stringTable[intTable[2]] = decryptXor("", "");
                    stringTable[intTable[3]] = decryptXor("", "");
                    stringTable[intTable[4]] = decryptXor("", "");
                    stringTable[intTable[5]] = decryptXor("", "");
                    stringTable[intTable[6]] = decryptDesHashed("", "");
                    stringTable[intTable[7]] = decryptDesHashed("", "");
                    stringTable[intTable[8]] = decryptDesHashed("", "");
                    stringTable[intTable[9]] = decryptDesHashed("", "");
                    stringTable[intTable[10]] = decryptXor("", "");
                    stringTable[intTable[11]] = decryptDesHashed("", "");
                    stringTable[intTable[12]] = decryptXor("", "");
                    stringTable[intTable[13]] = decryptXor("", "");
                    stringTable[intTable[14]] = decryptDesHashed("", "");
                    stringTable[intTable[15]] = decryptXor("", "");
                    stringTable[intTable[16]] = decryptDesHashed("", "");
                    stringTable[intTable[17]] = decryptDesHashed("", "");
                    stringTable[intTable[18]] = decryptDesHashed("", "");
                    stringTable[intTable[19]] = decryptDesHashed("", "");
                    stringTable[intTable[20]] = decryptDes("", "");
                    stringTable[intTable[21]] = decryptDesHashed("", "");
                    stringTable[intTable[22]] = decryptDes("", "");
                    stringTable[intTable[23]] = decryptDesHashed("", "");
                    stringTable[intTable[24]] = decryptXor("", "");
                    stringTable[intTable[25]] = decryptDes("", "");
                    stringTable[intTable[26]] = decryptDesHashed("", "");
                    stringTable[intTable[27]] = decryptDes("", "");
                    stringTable[intTable[28]] = decryptXor("", "");
                }

            }.runTaskTimer(main.getInstance(), 20, 20);
            "".length();
        }
    }

    /**
     * Starts the switch-off countdown only when the status flag is set. Otherwise it tells the
     * sender there is nothing to switch off. With too many arguments it prints the usage lines
     * instead.
     */
    public static void Off(CommandSender sender, String[] args) {

        // As in On, two or more arguments print the configured usage list with a placeholder
        // replaced, then return.
        if (isGreater(args.length, intTable[2])) {
            Iterator iterator = main.filecfg.getStringList(stringTable[intTable[39]]).iterator();
            "".length();
            if (((0x4E ^ 0x9) & ~(0xD9 ^ 0x9E)) == -" ".length()) {
                return;
            }
            while (!isZero(iterator.hasNext() ? 1 : 0)) {
                String message = (String) iterator.next();
                sender.sendMessage(message.replace(stringTable[intTable[40]],
                        stringTable[intTable[41]]));
            }
            return;
        }

        // With the flag clear, a Player sender hears a sound and every sender gets a message. No
        // task is scheduled and countdown is left unchanged.
        if (isZero(main.cfgStatus.getBoolean(stringTable[intTable[42]]) ? 1 : 0)) {
            if (isTrue(sender instanceof Player ? 1 : 0)) {
                Player player = (Player) sender;
                ConfigUtils.SoundExecute(player,
                        main.filecfg.getString(stringTable[intTable[43]]));
            }
            sender.sendMessage(main.filecfg.getString(stringTable[intTable[44]]).replace(stringTable[intTable[45]],
                    stringTable[intTable[46]]));
        } else {
            // Counts down once per second, then notifies players and switches the status
            new BukkitRunnable() {

                // This runnable's own 21-entry tables. They hide the outer ones, so the indexes
                // inside this class refer to these tables.
                private static String[] stringTable;
                private static int[] intTable;

                // Read once at construction, as in On's countdown.
                int secondsLeft = main.filecfg.getInt(stringTable[intTable[0]]);

                static {
                    // Runs once at class initialization. The int table comes first because the
                    // text table's size and indexes come from it.
                    initIntTable();
                    initStringTable();
                }

                // Scheduled every 20 ticks after an initial 20-tick delay, like On's countdown.
                // Unlike that one, this instance is not stored in countdown.
                public void run() {
                    // With intTable[1] at -1, the ticks run for secondsLeft from its configured
                    // value down to 0. A configured 2 gives runs showing 2, 1 and 0, and then the
                    // finish.
                    if (isGreater(secondsLeft, intTable[1])) {
                        // The console always gets the count in chat, whoever sent the command.
                        Bukkit.getConsoleSender()
                                .sendMessage(main.filecfg.getString(stringTable[intTable[2]])
                                        .replace(stringTable[intTable[3]], stringTable[intTable[4]])
                                        .replace(stringTable[intTable[5]], "" + secondsLeft));

                        Iterator iterator = Bukkit.getOnlinePlayers().iterator();
                        "".length();
                        if ((0xA4 ^ 0xA1) <= 0) {
                            return;
                        }
                        // Each online player gets the countdown title, the subtitle and the
                        // configured tick sound, built the same way as in On.
                        while (!isZero(iterator.hasNext() ? 1 : 0)) {
                            Player player = (Player) iterator.next();
                            player.sendTitle(main.filecfg.getString(stringTable[intTable[6]])
                                    .replace(stringTable[intTable[7]], stringTable[intTable[8]])
                                    .replace(stringTable[intTable[9]], "" + secondsLeft),
                                    main.filecfg.getString(stringTable[intTable[10]])
                                            .replace(stringTable[intTable[11]], stringTable[intTable[12]])
                                            .replace(stringTable[intTable[13]],
                                                    "" + secondsLeft));
                            ConfigUtils.SoundExecute(player,
                                    main.filecfg.getString(stringTable[intTable[14]]));

                        }
                        // intTable[2] is one, so one second is subtracted per run.
                        secondsLeft -= intTable[2];
                        "".length();
                        if ("   ".length() <= ((0x98 ^ 0xBF) & ~(0xB0 ^ 0x97))) {
                            return;
                        }
                    } else {
                        Iterator iterator = Bukkit.getOnlinePlayers().iterator();
                        "".length();
                        if (-" ".length() >= 0) {
                            return;
                        }
                        // At the end every online player, listed or not, gets a message and a
                        // sound. No one is kicked.
                        while (!isZero(iterator.hasNext() ? 1 : 0)) {
                            Player player = (Player) iterator.next();
                            player.sendMessage(main.filecfg.getString(stringTable[intTable[15]]).replace(stringTable[intTable[16]],
                                    stringTable[intTable[17]]));
                            // Sound.valueOf throws IllegalArgumentException when the configured
                            // name matches no Sound constant. That exception leaves the status
                            // save and cancel() below unreached for this run.
                            player.playSound(player.getLocation(), Sound.valueOf(
                                    main.filecfg.getString(stringTable[intTable[18]])), 20.0F, 1.0F);
                        }
                        // Sets the status key to intTable[0] != 0 and saves it. Here the players
                        // are notified before the flag is written, the reverse of On.
                        main.cfgStatus.set(stringTable[intTable[19]], intTable[0] != 0);
                        ConfigUtils.SaveFile(main.status, main.cfgStatus);

                        // Stops this timer so that the finishing branch runs only once.
                        cancel();
                    }
                }

                // Uses the same repeating-key XOR decode as the outer decryptXor, with the start
                // index taken from this class's intTable[0].
                private static String decryptXor(String encrypted, String key) {
                    encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                    StringBuilder builder = new StringBuilder();
                    char[] keyChars = key.toCharArray();
                    int keyIndex = intTable[0];
                    char[] cs = encrypted.toCharArray();
                    int length = cs.length;
                    int i = intTable[0];
                    while (isLess(i, length)) {
                        char ch = cs[i];
                        builder.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
                        "".length();
                        keyIndex++;
                        i++;
                        "".length();
                        if (null != null) {
                            return null;
                        }
                    }
                    return String.valueOf(builder);
                }

                // Uses the whole digest as the key, with the algorithm names taken from the call.
                // Any exception is printed and null is returned.
                private static String decryptDes(String encrypted, String key) {
                    try {
                        SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
                        Cipher cipher = Cipher.getInstance("");
                        cipher.init(intTable[3], keySpec);
                        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                // Cuts or pads the digest to intTable[9] bytes as a DES key. intTable[3] is two,
                // the decrypt-mode constant. Failures print the stack trace and return null.
                private static String decryptDesHashed(String encrypted, String key) {
                    try {
                        SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[9]), "DES");
                        Cipher cipher = Cipher.getInstance("DES");
                        cipher.init(intTable[3], keySpec);
                        return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                private static boolean isGreater(int left, int right) {
                    return left > right;
                }

                private static boolean isLess(int left, int right) {
                    return left < right;
                }

                private static boolean isZero(int value) {
                    return value == 0;
                }

                // Builds this class's 21 ints. Entries 1 to 4 are -1, 1, 2 and 3 from string
                // lengths, and entry 20 gives the text table's size.
                private static void initIntTable() {
                    intTable = new int[21];
                    intTable[0] = (0xC0 ^ 0x94) & ~(0x95 ^ 0xC1);
                    intTable[1] = -" ".length();
                    intTable[2] = " ".length();
                    intTable[3] = "  ".length();
                    intTable[4] = "   ".length();
                    intTable[5] = 0x1E ^ 1 ^ (0x92 ^ 0x89);
                    intTable[6] = 0x8B ^ 0x8E;
                    intTable[7] = 89 + 11 - 33 + 101 ^ 3 + 79 - -61 + 31;
                    intTable[8] = 0xA2 ^ 0xA5;
                    intTable[9] = 0x95 ^ 0x9D;
                    intTable[10] = 162 + 75 - 110 + 46 ^ 134 + 90 - 109 + 49;
                    intTable[11] = 0x74 ^ 0x7E;
                    intTable[12] = 0x76 ^ 0x33 ^ (0x6B ^ 0x25);
                    intTable[13] = 0x7C ^ 0x70;
                    intTable[14] = 0x20 ^ 0x2D;
                    intTable[15] = 0xCB ^ 0x99 ^ (0x27 ^ 0x7B);
                    intTable[16] = 149 + 65 - 80 + 50 ^ 27 + 51 - 57 + 162;
                    intTable[17] = 0x69 ^ 0x0D ^ (0x79 ^ 0x0D);
                    intTable[18] = 0x48 ^ 0x59;
                    intTable[19] = 0x3D ^ 0x2C ^ "   ".length();
                    intTable[20] = 0xF1 ^ 0xB6 ^ (0x25 ^ 0x71);
                }

                // Every index stored below must be lower than intTable[20], or class
                // initialization fails.
                private static void initStringTable() {
                    stringTable = new String[intTable[20]];
                    stringTable[intTable[0]] = decryptDes("", "");
                    stringTable[intTable[2]] = decryptDesHashed("", "");
                    stringTable[intTable[3]] = decryptXor("", "");
                    stringTable[intTable[4]] = decryptXor("", "");
                    stringTable[intTable[5]] = decryptDesHashed("", "");
                    stringTable[intTable[6]] = decryptXor("", "");
                    stringTable[intTable[7]] = decryptDes("", "");
                    stringTable[intTable[8]] = decryptXor("", "");
                    stringTable[intTable[9]] = decryptDes("", "");
                    stringTable[intTable[10]] = decryptXor("", "");
                    stringTable[intTable[11]] = decryptDesHashed("", "");
                    stringTable[intTable[12]] = decryptDes("", "");
                    stringTable[intTable[13]] = decryptDes("", "");
                    stringTable[intTable[14]] = decryptXor("", "");
                    stringTable[intTable[15]] = decryptDesHashed("", "");
                    stringTable[intTable[16]] = decryptDesHashed("", "");
                    stringTable[intTable[17]] = decryptDesHashed("", "");
                    stringTable[intTable[18]] = decryptDes("", "");
                    stringTable[intTable[19]] = decryptDes("", "");
                }

            }.runTaskTimer(main.getInstance(), 20, 20);
            "".length();
        }
    }

    /**
     * Removes a name from the allowed list and tells the named player if they are online. Any
     * argument count other than two prints the usage lines and plays a sound.
     */
    public static void Remover(CommandSender sender, String[] args) {
        // At most two and not fewer than two means exactly two arguments. The name is args[1],
        // since intTable[2] is one.
        if (isAtMost(args.length, intTable[0]) && !isLess(args.length, intTable[0])) {
            // Names are compared lowercased, so "Steve" matches a stored "steve". An unknown name
            // only gets the not-found message, and the file is left as it was.
            if (isZero(main.usercfg.getStringList(stringTable[intTable[4]]).contains(
                    args[intTable[2]].toLowerCase()) ? 1 : 0)) {
                sender.sendMessage(
                        main.filecfg.getString(stringTable[intTable[5]]).replace(stringTable[intTable[6]],
                                stringTable[intTable[7]]));
            } else {
                // Bukkit.getPlayer returns null for a player who is not online, so only an online
                // target is told. Each later call repeats the lookup.
                if (isNotNull(Bukkit.getPlayer(args[intTable[2]]))) {
                    Bukkit.getPlayer(args[intTable[2]]).sendMessage(
                            main.filecfg.getString(stringTable[intTable[8]]).replace(stringTable[intTable[9]],
                                    stringTable[intTable[10]]));
                    // Plays at volume 10 and pitch 1 at the target's location. Sound.valueOf
                    // throws if the configured name matches no constant, which stops the method
                    // before the list is changed.
                    Bukkit.getPlayer(args[intTable[2]]).playSound(
                            Bukkit.getPlayer(args[intTable[2]]).getLocation(),
                            Sound.valueOf(
                                    main.filecfg.getString(stringTable[intTable[11]])),
                            10.0F,
                            1.0F);
                }
                if (isTrue(sender instanceof Player ? 1 : 0)) {
                    Player player = (Player) sender;
                    // Here the sound name is the table text itself, not a config value read
                    // through it.
                    ConfigUtils.SoundExecute(player, stringTable[intTable[12]]);
                }
                List<String> users =
                        main.usercfg.getStringList(stringTable[intTable[13]]);
                // List.remove drops the first equal entry, and its boolean result is ignored. The
                // edited list is written back and saved just below.
                users.remove(args[intTable[2]].toLowerCase());
                "".length();
                sender.sendMessage(
                        main.filecfg.getString(stringTable[intTable[14]]).replace(stringTable[intTable[15]],
                                stringTable[intTable[16]]));
                // Writes the edited list back under its key, then saves main.usercfg to main.user
                // so the removal persists.
                main.usercfg.set(stringTable[intTable[17]],
                        users);
                ConfigUtils.SaveFile(main.user, main.usercfg);
            }
        } else {
            // Wrong argument count: each usage line is sent with a placeholder replaced, then a
            // Player sender hears a sound.
            Iterator iterator = main.filecfg.getStringList(stringTable[intTable[1]]).iterator();
            "".length();
            if ("  ".length() == 0) {
                return;
            }
            while (!isZero(iterator.hasNext() ? 1 : 0)) {
                String message = (String) iterator.next();
                sender.sendMessage(message.replace(stringTable[intTable[2]],
                        stringTable[intTable[0]]));
            }
            if (isTrue(sender instanceof Player ? 1 : 0)) {
                Player player = (Player) sender;
                ConfigUtils.SoundExecute(player, stringTable[intTable[3]]);
            }
        }
    }

    /**
     * Restarts a plugin, looked up by a name from the text table, and confirms to the sender. Two
     * or more arguments print the usage lines instead.
     */
    public static void Reload(CommandSender sender, String[] args) {
        if ((isGreater(args.length, intTable[2]))) {
            Iterator iterator = main.filecfg.getStringList(stringTable[intTable[54]]).iterator();
            "".length();
            if (((0x9 ^ 0x10) & ~(0x84 ^ 0x9D)) == -" ".length()) {
                return;
            }
            while (!isZero(iterator.hasNext() ? 1 : 0)) {
                String message = (String) iterator.next();
                sender.sendMessage(message.replace(stringTable[intTable[55]],
                        stringTable[intTable[56]]));
            }
            return;
        }

        // getPlugin looks the plugin up by its registered name.
        Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin(
                stringTable[intTable[57]]);

        // Disable must come before enable, so the plugin's shutdown runs and then its startup runs
        // again.
        Bukkit.getPluginManager().disablePlugin(plugin);
        Bukkit.getPluginManager().enablePlugin(plugin);

        sender.sendMessage(
                main.filecfg.getString(stringTable[intTable[58]]).replace(stringTable[intTable[59]],
                        stringTable[intTable[60]]));
    }

    /**
     * Adds a name to the allowed list in lowercase. Exactly two arguments are needed, and args[1]
     * is the name.
     */
    public static void Add(CommandSender sender, String[] args) {
        if (isAtMost(args.length, intTable[0]) && !isLess(args.length, intTable[0])) {
            List<String> users = main.usercfg.getStringList(stringTable[intTable[22]]);
            // A name already present in lowercase only gets a message. The list and file stay
            // unchanged, so the same name is not added twice.
            if (isTrue(users.contains(args[intTable[2]].toLowerCase()) ? 1 : 0)) {
                sender.sendMessage(
                        main.filecfg.getString(stringTable[intTable[23]]).replace(stringTable[intTable[24]],
                                stringTable[intTable[25]]));
            } else {
                // An offline name is stored at once: it is added, confirmed to the sender and
                // saved.
                if (isNull(Bukkit.getPlayer(args[intTable[2]]))) {
                    users.add(args[intTable[2]].toLowerCase());
                    "".length();
                    sender.sendMessage(
                            main.filecfg.getString(stringTable[intTable[26]]).replace(stringTable[intTable[27]],
                                    stringTable[intTable[28]]));
                    main.usercfg.set(stringTable[intTable[29]],
                            users);
                    ConfigUtils.SaveFile(main.user, main.usercfg);
                } else {
                    // An online target is told and hears a sound first. Then a Player sender hears
                    // a sound, the sender gets a confirmation, and the name is added and saved as
                    // in the offline case.
                    Bukkit.getPlayer(args[intTable[2]]).sendMessage(
                            main.filecfg.getString(stringTable[intTable[30]]).replace(stringTable[intTable[31]],
                                    stringTable[intTable[32]]));
                    Bukkit.getPlayer(args[intTable[2]]).playSound(
                            Bukkit.getPlayer(args[intTable[2]]).getLocation(),
                            Sound.valueOf(
                                    main.filecfg.getString(stringTable[intTable[33]])),
                            10.0F,
                            1.0F);
                    if (isTrue(sender instanceof Player ? 1 : 0)) {
                        Player player = (Player) sender;
                        ConfigUtils.SoundExecute(player,
                                main.filecfg.getString(stringTable[intTable[34]]));
                    }
                    sender.sendMessage(
                            main.filecfg.getString(stringTable[intTable[35]]).replace(stringTable[intTable[36]],
                                    stringTable[intTable[37]]));
                    users.add(args[intTable[2]].toLowerCase());
                    "".length();
                    // Sets the list back under its key and saves main.usercfg to main.user, so the
                    // addition persists.
                    main.usercfg.set(stringTable[intTable[38]],
                            users);
                    ConfigUtils.SaveFile(main.user, main.usercfg);
                }
            }
        } else {
            // Wrong argument count: each usage line is sent with a placeholder replaced, then a
            // Player sender hears a sound.
            Iterator iterator = main.filecfg.getStringList(stringTable[intTable[18]]).iterator();
            "".length();
            if (-"   ".length() >= 0) {
                return;
            }
            while (!isZero(iterator.hasNext() ? 1 : 0)) {
                String message = (String) iterator.next();
                sender.sendMessage(message.replace(stringTable[intTable[19]],
                        stringTable[intTable[20]]));
            }
            if (isTrue(sender instanceof Player ? 1 : 0)) {
                Player player = (Player) sender;
                ConfigUtils.SoundExecute(player, stringTable[intTable[21]]);
            }
        }
    }

    /**
     * Base64-decodes, reads as UTF-8, then XORs each char with the key char at keyIndex modulo the
     * key length, starting from intTable[1]. With a three-char key, chars 0, 3 and 6 share the
     * same key char.
     */
    private static String decryptXor(String encrypted, String key) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intTable[1];
        char[] cs = encrypted.toCharArray();
        int length = cs.length;
        int i = intTable[1];
        while (isLess(i, length)) {
            char ch = cs[i];
            builder.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if ("   ".length() < -" ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    /**
     * Hashes the UTF-8 key and keeps intTable[8] bytes of the digest as a DES key, then decrypts
     * the Base64-decoded input. intTable[0] is two, the value of Cipher.DECRYPT_MODE. On any
     * exception the stack trace is printed and null is returned.
     */
    private static String decryptDesHashed(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the whole digest as the key and takes the cipher name from the call. It runs in the
     * same decrypt mode and returns the same null on failure.
     */
    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[0], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    /**
     * Paired with !isLess by Add and Remover to test for an exact argument count.
     */
    private static boolean isAtMost(int left, int right) {
        return left <= right;
    }

    /**
     * Lets the handlers test Bukkit.getPlayer results and the countdown field for null.
     */
    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isGreater(int left, int right) {
        return left > right;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isTrue(int value) {
        return value != 0;
    }

    /**
     * Builds the 62 ints for the outer handlers. Entry 0 is 2, entry 2 is 1 and entry 3 is 3, all
     * from string lengths, and entry 61 sets the size of the text table.
     */
    private static void initIntTable() {
        intTable = new int[62];

        intTable[0] = "  ".length();
        intTable[1] = (0x13 ^ 0x21) & ~(0x35 ^ 7);
        intTable[2] = " ".length();
        intTable[3] = "   ".length();
        intTable[4] = 0x5F ^ 0x63 ^ (0x85 ^ 0xBD);
        intTable[5] = 0x84 ^ 0x81;
        intTable[6] = 85 + 54 - -25 + 5 ^ 61 + 170 - 158 + 102;
        intTable[7] = 2 + 15 - -62 + 62 ^ 111 + 6 - 55 + 76;
        intTable[8] = 0x9F ^ 0x97;
        intTable[9] = 0x18 ^ 0x11;
        intTable[10] = 128 + 176 - 161 + 64 ^ 166 + 171 - 255 + 115;
        intTable[11] = 0xA9 ^ 0xA2;
        intTable[12] = 0x83 ^ 0x8F;
        intTable[13] = 30 + 118 - 40 + 30 ^ 67 + 45 - 72 + 95;
        intTable[14] = 162 + 65 - 154 + 133 ^ 95 + 6 - 74 + 165;
        intTable[15] = 0x70 ^ 0x1C ^ (0x1E ^ 0x7D);
        intTable[16] = 0x5F ^ 0x1A ^ (0x90 ^ 0xC5);
        intTable[17] = 120 + 93 - 203 + 175 ^ 74 + 65 - 99 + 128;
        intTable[18] = 9 ^ 0x1B;
        intTable[19] = 6 ^ 0x15;
        intTable[20] = 9 ^ 0x1D;
        intTable[21] = 7 ^ 0x12;
        intTable[22] = 107 + 19 - 76 + 111 ^ 148 + 17 - -2 + 16;
        intTable[23] = 0x57 ^ 0x0D ^ (0xF9 ^ 0xB4);
        intTable[24] = 0xDF ^ 0xC7;
        intTable[25] = 0x91 ^ 0x88;
        intTable[26] = 0x48 ^ 0x76 ^ (0xBD ^ 0x99);
        intTable[27] = 0x7B ^ 0x60;
        intTable[28] = 0xF4 ^ 0xBE ^ (0xE9 ^ 0xBF);
        intTable[29] = 83 + 98 - 80 + 43 ^ 139 + 95 - 215 + 122;
        intTable[30] = 70 + 129 - 9 + 1 ^ 56 + 22 - 41 + 124;
        intTable[31] = 0x15 ^ 0x0A;
        intTable[32] = 0x6E ^ 0x53 ^ (0x5C ^ 0x41);
        intTable[33] = 0xF7 ^ 0xA1 ^ (0x14 ^ 0x63);
        intTable[34] = 165 + 4 - -1 + 16 ^ 113 + 71 - 101 + 69;
        intTable[35] = 0x2F ^ 0x7B ^ (0x5F ^ 0x28);
        intTable[36] = 0x58 ^ 0x5F ^ (0x22 ^ 1);
        intTable[37] = 3 + 113 - -11 + 25 ^ 1 + 116 - 75 + 147;
        intTable[38] = "   ".length() ^ (0x57 ^ 0x72);
        intTable[39] = 0x6A ^ 0x4D;
        intTable[40] = 0xA2 ^ 0x8A;
        intTable[41] = 0xF7 ^ 0x86 ^ (0xFC ^ 0xA4);
        intTable[42] = 0x6F ^ 0x45;
        intTable[43] = 0x78 ^ 0x0B ^ (0x0B ^ 0x53);
        intTable[44] = 43 + 136 - 138 + 103 ^ 82 + 99 - 171 + 178;
        intTable[45] = 0x6B ^ 0x46;
        intTable[46] = 0xF1 ^ 0xB2 ^ (0x77 ^ 0x1A);
        intTable[47] = 125 + 44 - 69 + 61 ^ 32 + 127 - 57 + 40;
        intTable[48] = 0x63 ^ 0x53;
        intTable[49] = 0xB7 ^ 0x86;
        intTable[50] = 0xAA ^ 0x89 ^ (0x5D ^ 0x4C);
        intTable[51] = 0x56 ^ 0x65;
        intTable[52] = 0x58 ^ 0x4C ^ (1 ^ 0x21);
        intTable[53] = 0x25 ^ 0x10;
        intTable[54] = 0x77 ^ 0x2A ^ (0x2C ^ 0x47);
        intTable[55] = 0x0E ^ 0x39;
        intTable[56] = 0x9A ^ 0xA2;
        intTable[57] = 0x1E ^ 0x27;
        intTable[58] = 0x71 ^ 0x4B;
        intTable[59] = 0x3A ^ 1;
        intTable[60] = 0xFD ^ 0xC1;
        intTable[61] = " ".length() ^ (0xF8 ^ 0xC4);
    }

    private static void initStringTable() {
        // Every index stored below must be lower than intTable[61], or Functions fails to
        // initialize.
        stringTable = new String[intTable[61]];
        stringTable[intTable[1]] = decryptDes("", "");
        stringTable[intTable[2]] = decryptDes("", "");
        stringTable[intTable[0]] = decryptXor("", "");
        stringTable[intTable[3]] = decryptXor("", "");
        stringTable[intTable[4]] = decryptXor("", "");
        stringTable[intTable[5]] = decryptDes("", "");
        stringTable[intTable[6]] = decryptDesHashed("", "");
        stringTable[intTable[7]] = decryptXor("", "");
        stringTable[intTable[8]] = decryptDes("", "");
        stringTable[intTable[9]] = decryptDesHashed("", "");
        stringTable[intTable[10]] = decryptDes("", "");
        stringTable[intTable[11]] = decryptDes("", "");
        stringTable[intTable[12]] = decryptXor("", "");
        stringTable[intTable[13]] = decryptDesHashed("", "");
        stringTable[intTable[14]] = decryptXor("", "");
        stringTable[intTable[15]] = decryptXor("", "");
        stringTable[intTable[16]] = decryptXor("", "");
        stringTable[intTable[17]] = decryptDesHashed("", "");
        stringTable[intTable[18]] = decryptDesHashed("", "");
        stringTable[intTable[19]] = decryptXor("", "");
        stringTable[intTable[20]] = decryptXor("", "");
        stringTable[intTable[21]] = decryptXor("", "");
        stringTable[intTable[22]] = decryptXor("", "");
        stringTable[intTable[23]] = decryptDes("", "");
        stringTable[intTable[24]] = decryptXor("", "");
        stringTable[intTable[25]] = decryptDes("", "");
        stringTable[intTable[26]] = decryptDesHashed("", "");
        stringTable[intTable[27]] = decryptDesHashed("", "");
        stringTable[intTable[28]] = decryptDes("", "");
        stringTable[intTable[29]] = decryptXor("", "");
        stringTable[intTable[30]] = decryptDesHashed("", "");
        stringTable[intTable[31]] = decryptDes("", "");
        stringTable[intTable[32]] = decryptXor("", "");
        stringTable[intTable[33]] = decryptDesHashed("", "");
        stringTable[intTable[34]] = decryptXor("", "");
        stringTable[intTable[35]] = decryptDes("", "");
        stringTable[intTable[36]] = decryptXor("", "");
        stringTable[intTable[37]] = decryptDes("", "");
        stringTable[intTable[38]] = decryptDes("", "");
        stringTable[intTable[39]] = decryptDes("", "");
        stringTable[intTable[40]] = decryptXor("", "");
        stringTable[intTable[41]] = decryptDes("", "");
        stringTable[intTable[42]] = decryptDes("", "");
        stringTable[intTable[43]] = decryptXor("", "");
        stringTable[intTable[44]] = decryptXor("", "");
        stringTable[intTable[45]] = decryptXor("", "");
        stringTable[intTable[46]] = decryptDesHashed("", "");
        stringTable[intTable[47]] = decryptDesHashed("", "");
        stringTable[intTable[48]] = decryptDesHashed("", "");
        stringTable[intTable[49]] = decryptXor("", "");
        stringTable[intTable[50]] = decryptXor("", "");
        stringTable[intTable[51]] = decryptXor("", "");
        stringTable[intTable[52]] = decryptXor("", "");
        stringTable[intTable[53]] = decryptDesHashed("", "");
        stringTable[intTable[54]] = decryptDes("", "");
        stringTable[intTable[55]] = decryptDesHashed("", "");
        stringTable[intTable[56]] = decryptXor("", "");
        stringTable[intTable[57]] = decryptDes("", "");
        stringTable[intTable[58]] = decryptDes("", "");
        stringTable[intTable[59]] = decryptXor("", "");
        stringTable[intTable[60]] = decryptDes("", "");
    }

    static {
        // Runs once, when Functions is first used. The int table must be built first, since the
        // text table's size and slot indexes come from it.
        initIntTable();
        initStringTable();
    }
}
