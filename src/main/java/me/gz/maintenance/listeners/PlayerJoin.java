/*
 * Sends a chat message and a configured sound to a joining player, but only when a boolean in
 * main.cfgStatus is true and the player's lowercased name appears in a string list from
 * main.usercfg. The configuration keys and the search and replacement texts are not written as
 * literals. The static block fills the strings array once, at class load, by running each entry
 * through decryptDes, decodeXor or decrypt, and every array index is read from the numbers table.
 * Both initStrings and the decoders read numbers, so initNumbers has to run first.
 */
package me.gz.maintenance.listeners;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.gz.maintenance.files.ConfigUtils;
import me.gz.maintenance.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener
{
    /**
     * Holds the configuration keys plus one search text and its replacement, shared by every join
     * event; a slot filled by decrypt or decryptDes holds null if that call threw.
     */
    private static String[] strings;
    /**
     * Each entry evaluates to its own index, e.g. numbers[6] = 0xD ^ 0xB = 6 and numbers[0] = 4 &
     * ~4 = 0.
     */
    private static int[] numbers;
    
    static {
        // The order matters: initStrings sizes its array from numbers[6] and the decoders read
        // numbers[0], numbers[2] and numbers[7].
        initNumbers();
        initStrings();
    }
    
    private static String decryptDes(final String encodedData, final String key) {
        try {
            // Hashes the key's UTF-8 bytes and keeps only the first numbers[7] = 8 bytes, the key
            // length DES requires.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), PlayerJoin.numbers[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // numbers[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(PlayerJoin.numbers[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static boolean isLess(final int left, final int right) {
        return left < right;
    }
    
    @EventHandler
    private void Join(final PlayerJoinEvent event) {
        final Player player = event.getPlayer();
        // The ternary maps the flag to 1 or 0, so isZero is true exactly when the flag is false,
        // and then nothing is sent.
        if (isZero(main.cfgStatus.getBoolean(PlayerJoin.strings[PlayerJoin.numbers[0]]) ? 1 : 0)) {
            return;
        }
        // The name is lowercased before the lookup, so list entries only match if stored in
        // lowercase; unlisted players return here with no message.
        if (isZero(main.usercfg.getStringList(PlayerJoin.strings[PlayerJoin.numbers[1]]).contains(player.getName().toLowerCase()) ? 1 : 0)) {
            return;
        }
        // Every occurrence of strings[3] in the configured message is replaced by strings[4]
        // before it is sent.
        player.sendMessage(main.filecfg.getString(PlayerJoin.strings[PlayerJoin.numbers[2]]).replace(PlayerJoin.strings[PlayerJoin.numbers[3]], PlayerJoin.strings[PlayerJoin.numbers[4]]));
        // Runs after the message; the sound is named by a configured string and handed to
        // ConfigUtils.SoundExecute together with the player.
        ConfigUtils.SoundExecute(player, main.filecfg.getString(PlayerJoin.strings[PlayerJoin.numbers[5]]));
    }
    
    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // The key position advances once per input char and wraps by modulo, e.g. a 3-char key is
        // used at positions 0,1,2,0,1 for five input chars.
        int keyIndex = PlayerJoin.numbers[0];
        final char[] chars;
        final int length = (chars = encoded.toCharArray()).length;
        for (int i = PlayerJoin.numbers[0]; isLess(i, length); ++i) {
            final char c = chars[i];
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(builder);
    }
    
    private static void initNumbers() {
        (PlayerJoin.numbers = new int[8])[0] = ((0xD ^ 0x9) & ~(0x2A ^ 0x2E));
        PlayerJoin.numbers[1] = " ".length();
        PlayerJoin.numbers[2] = "  ".length();
        PlayerJoin.numbers[3] = "   ".length();
        PlayerJoin.numbers[4] = 4;
        PlayerJoin.numbers[5] = 5;
        PlayerJoin.numbers[6] = (0xD ^ 0xB);
        PlayerJoin.numbers[7] = 8;
    }
    
    private static String decrypt(final String encodedData, final String key) {
        try {
            // Unlike decryptDes, the whole digest becomes the key, with no truncation.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(PlayerJoin.numbers[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    /**
     * Fills slots 0 to 5 in index order; numbers[6] = 6 sizes the array to exactly those slots.
     */
    private static void initStrings() {
        (PlayerJoin.strings = new String[PlayerJoin.numbers[6]])[PlayerJoin.numbers[0]] = decryptDes("", "");
        PlayerJoin.strings[PlayerJoin.numbers[1]] = decodeXor("", "");
        PlayerJoin.strings[PlayerJoin.numbers[2]] = decrypt("", "");
        PlayerJoin.strings[PlayerJoin.numbers[3]] = decodeXor("", "");
        PlayerJoin.strings[PlayerJoin.numbers[4]] = decodeXor("", "");
        PlayerJoin.strings[PlayerJoin.numbers[5]] = decrypt("", "");
    }
}
