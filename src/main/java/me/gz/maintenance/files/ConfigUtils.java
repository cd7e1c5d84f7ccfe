/*
 * Shared configuration and console helpers: saving and loading a FileConfiguration with errors
 * sent to the console rather than thrown, playing a named sound to a player, and printing
 * three-line enable and disable banners. Banner and error texts live in styles, which the static
 * initializer fills through XOR, DES and AES decode helpers indexed by numbers. initNumbers must
 * therefore run before initStyles. Arquivos calls ForceLoad after writing any missing file.
 */
package me.gz.maintenance.files;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ConfigUtils {
    /**
     * Index and size table; numbers[7] sizes styles and numbers[8] is the DES key length.
     */
    private static int[] numbers;
    /**
     * Slot numbers[0] prefixes save errors, slots numbers[1] to numbers[3] form the enable banner
     * and numbers[4] to numbers[6] the disable banner.
     */
    private static String[] styles;
    static {
        ConfigUtils.initNumbers();
        ConfigUtils.initStyles();
    }
    // Base64-decodes the text and XORs it with the repeating key
    private static String SwitchXorDec(String enc, String key) {
        enc = new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ConfigUtils.numbers[0];
        char c;
        for (int length = (enc.toCharArray()).length, i = ConfigUtils.numbers[0]; isLess(i, length); ++i) {
            c = (enc.toCharArray())[i];
            // Same repeating-key XOR as Arquivos: key character keyIndex modulo key length, so a
            // three-character key cycles every three output characters.
            out.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(out);
    }
    public static void onDisable() {
        // The three lines are sent in slot order, so their order on the console follows the
        // indices.
        Bukkit.getConsoleSender().sendMessage(ConfigUtils.styles[ConfigUtils.numbers[4]]);
        Bukkit.getConsoleSender().sendMessage(ConfigUtils.styles[ConfigUtils.numbers[5]]);
        Bukkit.getConsoleSender().sendMessage(ConfigUtils.styles[ConfigUtils.numbers[6]]);
    }
    private static boolean isLess(final int left, final int right) {
        return left < right;
    }
    public static void SoundExecute(final Player player, final String sound) {
        try {
            // Sound.valueOf throws IllegalArgumentException for a name that is not an enum
            // constant; the empty catch swallows it, so an unknown name simply plays nothing. The
            // sound plays at volume 10 and pitch 1.
            player.playSound(player.getLocation(), Sound.valueOf(sound), 10.0f, 1.0f);
        } catch (Exception e) {
        }
    }
    public static void SaveFile(final File file, final FileConfiguration cfg) {
        try {
            cfg.save(file);
        } catch (Exception e) {
            // The console line is the slot numbers[0] text followed directly by the exception's
            // toString().
            Bukkit.getConsoleSender().sendMessage(String.valueOf(new StringBuilder(ConfigUtils.styles[ConfigUtils.numbers[0]]).append(e)));
        }
    }
    public static void ForceLoad(final File file, final FileConfiguration cfg) {
        try {
            cfg.load(file);
        } catch (Exception ex) {
            // Errors are reported as the file name, ": ", then the exception, for example
            // "users.yml: java.io.FileNotFoundException: ...".
            Bukkit.getConsoleSender().sendMessage(String.valueOf(new StringBuilder(file.getName()).append(": ").append(ex)));
        }
    }
    private static String SwitchDesDec(final String enc, final String key) {
        String decrypted = null;
        try {
            final SecretKeySpec secret = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), ConfigUtils.numbers[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // numbers[2] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(ConfigUtils.numbers[2], secret);
            decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(
                    enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A failed decode prints the trace and leaves null in the styles slot, and any later
            // banner sendMessage then receives null.
            e.printStackTrace();
        }
        return decrypted;
    }
    private static String SwitchAesDec(final String enc, final String key) {
        String decrypted = null;
        try {
            final SecretKeySpec secret = new SecretKeySpec(
                    MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // Same decrypt mode as the DES helper; the full digest serves as the key.
            cipher.init(ConfigUtils.numbers[2], secret);
            decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(
                    enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }
    private static void initStyles() {
        // numbers[7] must exceed each index 0 through 6 used below, or class loading fails with
        // ArrayIndexOutOfBoundsException.
        styles = new String[ConfigUtils.numbers[7]];
        ConfigUtils.styles[ConfigUtils.numbers[0]] = SwitchXorDec("", "");
        ConfigUtils.styles[ConfigUtils.numbers[1]] = SwitchDesDec("", "");
        ConfigUtils.styles[ConfigUtils.numbers[2]] = SwitchAesDec("", "");
        ConfigUtils.styles[ConfigUtils.numbers[3]] = SwitchDesDec("", "");
        ConfigUtils.styles[ConfigUtils.numbers[4]] = SwitchDesDec("", "");
        ConfigUtils.styles[ConfigUtils.numbers[5]] = SwitchAesDec("", "");
        ConfigUtils.styles[ConfigUtils.numbers[6]] = SwitchXorDec("", "");
    }
    public static void onEnable() {
        Bukkit.getConsoleSender().sendMessage(ConfigUtils.styles[ConfigUtils.numbers[1]]);
        Bukkit.getConsoleSender().sendMessage(ConfigUtils.styles[ConfigUtils.numbers[2]]);
        Bukkit.getConsoleSender().sendMessage(ConfigUtils.styles[ConfigUtils.numbers[3]]);
    }
    private static void initNumbers() {
        (numbers = new int[9])[0] = (0x23 ^ 0x6b ^ (0x33 ^ 0x38)) & (0x72 ^ 9 ^ (0xb0 ^ 0x88) ^ -" ".length());
        // The lengths of one, two and three spaces give the indices 1, 2 and 3.
        ConfigUtils.numbers[1] = " ".length();
        ConfigUtils.numbers[2] = "  ".length();
        ConfigUtils.numbers[3] = "   ".length();
        ConfigUtils.numbers[4] = 0x21 ^ 0x72 ^ (0x17 ^ 0x40);
        ConfigUtils.numbers[5] = 0x8c ^ 0x96 ^ (0x58 ^ 0x47);
        // 0x16 ^ 0x10 evaluates to 6, the last disable-banner slot.
        ConfigUtils.numbers[6] = 0x16 ^ 0x10;
        ConfigUtils.numbers[7] = 67 + 31 - 16 + 113 ^ 186 + 132 - 191 + 69;
        ConfigUtils.numbers[8] = 0x33 ^ 0x2e ^ (0x55 ^ 0x40);
    }
}
