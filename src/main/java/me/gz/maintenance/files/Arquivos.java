/*
 * Makes sure three data files exist on disk: FileCheck looks at main.file, main.user and
 * main.status, and for each one that is missing it copies a bundled resource out, sends a console
 * message and reloads the matching configuration through ConfigUtils.ForceLoad. The resource names
 * and messages come from the styles table. The static initializer fills that table by decoding
 * strings with XOR, DES or AES helpers. The numbers table must be built first, because every index
 * and array length read in initStyles comes from it.
 */
package me.gz.maintenance.files;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.gz.maintenance.main;

import org.bukkit.Bukkit;

public class Arquivos {
    /**
     * Index and size table shared by every method here; written once by initNumbers and only read
     * afterwards.
     */
    private static int[] numbers;
    /**
     * Decoded strings read by FileCheck in pairs: a resource path, then the console message sent
     * after that resource is saved.
     */
    private static String[] styles;
    static {
        // Order matters: initStyles reads numbers, so running it first would dereference a null
        // array.
        Arquivos.initNumbers();
        Arquivos.initStyles();
    }
    // Base64-decodes the text and XORs it with the repeating key
    private static String SwitchXorDec(String enc, String key) {
        enc = new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = Arquivos.numbers[0];
        char c;
        for (int length = (enc.toCharArray()).length, i = Arquivos.numbers[0]; isLess(i, length); ++i) {
            c = (enc.toCharArray())[i];
            // Each character is XORed with the key character at keyIndex modulo the key length, so
            // the key repeats: with key "ab", positions 0, 1, 2 use 'a', 'b', 'a'.
            out.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(out);
    }
    private static void initStyles() {
        // The length taken from numbers[6] must exceed every index written below, or the
        // assignment throws ArrayIndexOutOfBoundsException during class loading.
        styles = new String[Arquivos.numbers[6]];
        Arquivos.styles[Arquivos.numbers[0]] = SwitchDesDec("", "");
        Arquivos.styles[Arquivos.numbers[1]] = SwitchXorDec("", "");
        Arquivos.styles[Arquivos.numbers[2]] = SwitchXorDec("", "");
        Arquivos.styles[Arquivos.numbers[3]] = SwitchDesDec("", "");
        Arquivos.styles[Arquivos.numbers[4]] = SwitchAesDec("", "");
        Arquivos.styles[Arquivos.numbers[5]] = SwitchXorDec("", "");
    }
    public static void FileCheck() {
        // exists() is mapped to 1 or 0 and tested with isZero, so this block runs only when the
        // file is absent.
        if (isZero(main.file.exists() ? 1 : 0)) {
            // The boolean passed to saveResource is its replace flag, derived from numbers[0]
            // rather than written as a literal.
            main.getInstance().saveResource(Arquivos.styles[Arquivos.numbers[0]],
                    Arquivos.numbers[0] != 0);
            Bukkit.getConsoleSender().sendMessage(Arquivos.styles[Arquivos.numbers[1]]);
            // Reloading right after saving fills the in-memory configuration from the freshly
            // written file; ForceLoad reports failures to the console instead of throwing.
            ConfigUtils.ForceLoad(main.file, main.filecfg);
        }
        if (isZero(main.user.exists() ? 1 : 0)) {
            main.getInstance().saveResource(Arquivos.styles[Arquivos.numbers[2]],
                    Arquivos.numbers[0] != 0);
            Bukkit.getConsoleSender().sendMessage(Arquivos.styles[Arquivos.numbers[3]]);
            ConfigUtils.ForceLoad(main.user, main.usercfg);
        }
        if (isZero(main.status.exists() ? 1 : 0)) {
            main.getInstance().saveResource(Arquivos.styles[Arquivos.numbers[4]],
                    Arquivos.numbers[0] != 0);
            Bukkit.getConsoleSender().sendMessage(Arquivos.styles[Arquivos.numbers[5]]);
            ConfigUtils.ForceLoad(main.status, main.cfgStatus);
        }
    }
    private static String SwitchDesDec(final String enc, final String key) {
        String decrypted = null;
        try {
            // The DES key is the digest of the key text, cut by Arrays.copyOf to numbers[7] bytes,
            // because DES takes a fixed-length key while digests are longer.
            final SecretKeySpec secret = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), Arquivos.numbers[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // numbers[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(Arquivos.numbers[2], secret);
            decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(
                    enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the trace is printed and null is returned, so the styles slot
            // receiving it holds null.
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
            cipher.init(Arquivos.numbers[2], secret);
            decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(
                    enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }
    private static boolean isZero(final int value) {
        return value == 0;
    }
    private static boolean isLess(final int left, final int right) {
        return left < right;
    }
    private static void initNumbers() {
        (Arquivos.numbers = new int[8])[0] = (0xcf ^ 0x81 ^ (0x62 ^ 0x30)) & (0x63 ^ 0x76 ^ (0x61 ^ 0x68) ^ -" ".length());
        Arquivos.numbers[1] = " ".length();
        Arquivos.numbers[2] = "  ".length();
        Arquivos.numbers[3] = "   ".length();
        Arquivos.numbers[4] = 0x90 ^ 0x88 ^ (0x5b ^ 0x47);
        // 4 ^ 1 evaluates to 5.
        Arquivos.numbers[5] = 4 ^ 1;
        Arquivos.numbers[6] = 0xa7 ^ 0x9d ^ (0x3a ^ 6);
        Arquivos.numbers[7] = 0xd ^ 5;
    }
}
