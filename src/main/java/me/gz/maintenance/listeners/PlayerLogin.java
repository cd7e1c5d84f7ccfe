/*
 * Refuses a login with a configured kick message when a boolean in main.cfgStatus is true and the
 * player's lowercased name is missing from a string list in main.usercfg; in every other case the
 * login proceeds untouched. All configuration keys and replacement texts sit in the strings array,
 * decoded once at class load by decodeXor, decryptDes or decrypt, and every index into that array
 * comes from the numbers table. initNumbers must run before initStrings because both the array
 * size and the decoders read numbers.
 */
package me.gz.maintenance.listeners;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.gz.maintenance.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerLogin implements Listener
{
    /**
     * Each entry equals its index, e.g. numbers[4] = 0x1E ^ 0x1A = 4 and numbers[0] = 0x25 & ~0x25
     * = 0.
     */
    private static int[] numbers;
    /**
     * Seven slots: the flag key, the list key, the message key, then two search and replacement
     * pairs in slots 3 to 6.
     */
    private static String[] strings;
    
    static {
        // Must come first, since initStrings sizes its array from numbers[7] and the decoders
        // index numbers.
        initNumbers();
        initStrings();
    }
    
    /**
     * Slots 0 to 6 are filled in index order; a slot filled by decrypt or decryptDes stays null if
     * that call threw.
     */
    private static void initStrings() {
        (PlayerLogin.strings = new String[PlayerLogin.numbers[7]])[PlayerLogin.numbers[0]] = decodeXor("", "");
        PlayerLogin.strings[PlayerLogin.numbers[1]] = decryptDes("", "");
        PlayerLogin.strings[PlayerLogin.numbers[2]] = decrypt("", "");
        PlayerLogin.strings[PlayerLogin.numbers[3]] = decryptDes("", "");
        PlayerLogin.strings[PlayerLogin.numbers[4]] = decrypt("", "");
        PlayerLogin.strings[PlayerLogin.numbers[5]] = decodeXor("", "");
        PlayerLogin.strings[PlayerLogin.numbers[6]] = decrypt("", "");
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static String decryptDes(final String encodedData, final String key) {
        try {
            // Keeps the first numbers[8] = 8 bytes of the digest, the key length DES requires.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), PlayerLogin.numbers[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // numbers[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(PlayerLogin.numbers[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Failures are printed and reported as null instead of aborting class loading.
            e.printStackTrace();
            return null;
        }
    }
    
    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // The key position advances once per input char and wraps by modulo, so a key shorter than
        // the input repeats.
        int keyIndex = PlayerLogin.numbers[0];
        final char[] chars;
        final int length = (chars = encoded.toCharArray()).length;
        for (int i = PlayerLogin.numbers[0]; isLess(i, length); ++i) {
            final char c = chars[i];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(builder);
    }
    
    @EventHandler
    private void AntiJoin(final PlayerLoginEvent event) {
        final Player player = event.getPlayer();
        // When the flag is false, the ternary yields 0 and the login is left alone.
        if (isZero(main.cfgStatus.getBoolean(PlayerLogin.strings[PlayerLogin.numbers[0]]) ? 1 : 0)) {
            return;
        }
        // The reverse of the test in PlayerJoin: a listed name, compared after lowercasing,
        // returns early and is let in.
        if (isNonZero(main.usercfg.getStringList(PlayerLogin.strings[PlayerLogin.numbers[1]]).contains(player.getName().toLowerCase()) ? 1 : 0)) {
            return;
        }
        // KICK_OTHER refuses the login. The message has every strings[3] replaced by strings[4]
        // first, then every strings[5] replaced by strings[6], so text brought in by the first
        // replacement can itself be matched by the second.
        event.disallow(PlayerLoginEvent.Result.KICK_OTHER, main.filecfg.getString(PlayerLogin.strings[PlayerLogin.numbers[2]]).replace(PlayerLogin.strings[PlayerLogin.numbers[3]], PlayerLogin.strings[PlayerLogin.numbers[4]]).replace(PlayerLogin.strings[PlayerLogin.numbers[5]], PlayerLogin.strings[PlayerLogin.numbers[6]]));
    }
    
    private static void initNumbers() {
        (numbers = new int[9])[0] = ((0x4D ^ 0x68) & ~(0x74 ^ 0x51));
        PlayerLogin.numbers[1] = " ".length();
        PlayerLogin.numbers[2] = "  ".length();
        PlayerLogin.numbers[3] = "   ".length();
        PlayerLogin.numbers[4] = (0xBE ^ 0xA0) ^ (0x2B ^ 0x31);
        PlayerLogin.numbers[5] = (0xBE ^ 0xBB);
        PlayerLogin.numbers[6] = (0x99 ^ 0x9F);
        PlayerLogin.numbers[7] = 7;
        PlayerLogin.numbers[8] = 8;
    }
    
    private static String decrypt(final String encodedData, final String key) {
        try {
            // Unlike decryptDes, the full digest is the key, with no truncation.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(PlayerLogin.numbers[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Serves as the loop condition in decodeXor.
     */
    private static boolean isLess(final int left, final int right) {
        return left < right;
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
}
