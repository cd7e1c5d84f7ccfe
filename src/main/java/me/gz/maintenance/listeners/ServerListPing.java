/*
 * Rewrites the server-list response on every ping, setting the MOTD text and the advertised
 * maximum player count from main.filecfg. A boolean in main.cfgStatus picks one of two key sets;
 * each set reads a message, applies two search and replacement pairs to it, and reads an integer
 * limit. The thirteen keys and texts are decoded into the strings array once at class load, with
 * all indices taken from the numbers table, so initNumbers has to run before initStrings.
 */
package me.gz.maintenance.listeners;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.gz.maintenance.main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerListPing implements Listener
{
    /**
     * Slot 0 is the flag key, slots 1 to 6 serve the branch taken when the flag is false, and
     * slots 7 to 12 serve the branch taken when it is true.
     */
    private static String[] strings;
    /**
     * numbers[13] = 13 sizes strings; the rest equal their indices, e.g. numbers[12] = 0xB8 ^ 0xB4
     * = 12.
     */
    private static int[] numbers;
    
    static {
        // Order matters: initStrings reads numbers[13] for the array size, and every decoder reads
        // numbers.
        initNumbers();
        initStrings();
    }
    
    private static boolean isLess(final int left, final int right) {
        return left < right;
    }
    
    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // The key position advances once per input char and wraps by modulo, e.g. a 2-char key is
        // used at positions 0,1,0,1 for four input chars.
        int keyIndex = ServerListPing.numbers[0];
        final char[] chars;
        final int length = (chars = encoded.toCharArray()).length;
        for (int i = ServerListPing.numbers[0]; isLess(i, length); ++i) {
            final char c = chars[i];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(builder);
    }
    
    private static String decrypt(final String encodedData, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // numbers[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ServerListPing.numbers[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure is printed and becomes null, so the static initializer still completes.
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Slots 0 to 12 are filled in index order; a slot filled by decrypt or decryptDes stays null
     * if that call threw.
     */
    private static void initStrings() {
        (ServerListPing.strings = new String[ServerListPing.numbers[13]])[ServerListPing.numbers[0]] = decryptDes("", "");
        ServerListPing.strings[ServerListPing.numbers[1]] = decodeXor("", "");
        ServerListPing.strings[ServerListPing.numbers[2]] = decodeXor("", "");
        ServerListPing.strings[ServerListPing.numbers[3]] = decrypt("", "");
        ServerListPing.strings[ServerListPing.numbers[4]] = decrypt("", "");
        ServerListPing.strings[ServerListPing.numbers[5]] = decrypt("", "");
        ServerListPing.strings[ServerListPing.numbers[6]] = decryptDes("", "");
        ServerListPing.strings[ServerListPing.numbers[7]] = decodeXor("", "");
        ServerListPing.strings[ServerListPing.numbers[8]] = decodeXor("", "");
        ServerListPing.strings[ServerListPing.numbers[9]] = decodeXor("", "");
        ServerListPing.strings[ServerListPing.numbers[10]] = decrypt("", "");
        ServerListPing.strings[ServerListPing.numbers[11]] = decrypt("", "");
        ServerListPing.strings[ServerListPing.numbers[12]] = decryptDes("", "");
    }
    
    private static void initNumbers() {
        (numbers = new int[14])[0] = 0;
        ServerListPing.numbers[1] = " ".length();
        ServerListPing.numbers[2] = "  ".length();
        ServerListPing.numbers[3] = "   ".length();
        ServerListPing.numbers[4] = 4;
        ServerListPing.numbers[5] = 5;
        ServerListPing.numbers[6] = 6;
        ServerListPing.numbers[7] = 7;
        ServerListPing.numbers[8] = 8;
        ServerListPing.numbers[9] = 9;
        ServerListPing.numbers[10] = 10;
        ServerListPing.numbers[11] = 11;
        ServerListPing.numbers[12] = (0xB8 ^ 0xB4);
        ServerListPing.numbers[13] = 13;
    }
    
    private static String decryptDes(final String encodedData, final String key) {
        try {
            // Keeps the first numbers[8] = 8 bytes of the digest, the key length DES requires,
            // whereas decrypt uses the full digest.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ServerListPing.numbers[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ServerListPing.numbers[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Callers pass a boolean converted to 1 or 0, so true here means the flag was false.
     */
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    @EventHandler
    private void Motd(final ServerListPingEvent event) {
        // A false flag selects slots 1 to 6.
        if (isZero(main.cfgStatus.getBoolean(ServerListPing.strings[ServerListPing.numbers[0]]) ? 1 : 0)) {
            // Every strings[2] in the configured MOTD becomes strings[3], then every strings[4]
            // becomes strings[5], so text brought in by the first replacement can be matched by
            // the second.
            event.setMotd(main.filecfg.getString(ServerListPing.strings[ServerListPing.numbers[1]]).replace(ServerListPing.strings[ServerListPing.numbers[2]], ServerListPing.strings[ServerListPing.numbers[3]]).replace(ServerListPing.strings[ServerListPing.numbers[4]], ServerListPing.strings[ServerListPing.numbers[5]]));
            // The advertised player limit is read as an integer from the key in slot 6.
            event.setMaxPlayers(main.filecfg.getInt(ServerListPing.strings[ServerListPing.numbers[6]]));
        }
        else {
            // A true flag uses the same two-step replacement, with the message key in slot 7 and
            // the pairs in slots 8 to 11.
            event.setMotd(main.filecfg.getString(ServerListPing.strings[ServerListPing.numbers[7]]).replace(ServerListPing.strings[ServerListPing.numbers[8]], ServerListPing.strings[ServerListPing.numbers[9]]).replace(ServerListPing.strings[ServerListPing.numbers[10]], ServerListPing.strings[ServerListPing.numbers[11]]));
            // The advertised player limit for this branch comes from the key in slot 12.
            event.setMaxPlayers(main.filecfg.getInt(ServerListPing.strings[ServerListPing.numbers[12]]));
        }
    }
}
