/*
 * The constructor reads the whole file into hex at two lower-case digits per byte, every edit
 * splices that string, and save parses it back pair by pair and overwrites the file. Keys, values
 * and markers are lower-cased before use, so callers may pass either case. The two-argument
 * setValue overwrites digits in place, while insertion and resetValue shift everything after the
 * property.
 */
package com.obvotec.jmtools.savegame;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The game's SaveGames/Active.sav held as lower-case hex text. A key is a property header that
 * ends on the first hex digit of its 4-byte value, so the value put after it lands in the digit
 * that follows. Nothing reaches the file before save().
 */
public class SavFile {

    private final String path;
    private String hex;

    public SavFile(String path) throws IOException {
        this.path = path;
        FileInputStream fis = new FileInputStream(path);
        try {
            // The channel size sets the buffer length once; if the read ends early, only the bytes
            // read are converted.
            byte[] data = new byte[(int) fis.getChannel().size()];
            int read = 0;
            while (read < data.length) {
                int n = fis.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            StringBuilder sb = new StringBuilder(read * 2);
            for (int i = 0; i < read; i++) {
                // & 0xff makes a negative byte such as -1 print as "ff" rather than as a
                // sign-extended value.
                sb.append(String.format("%02x", data[i] & 0xff));
            }
            hex = sb.toString();
        } finally {
            fis.close();
        }
    }

    /**
     * Only whole bytes are matched: a hit at an odd digit is half of one byte and half of the
     * next, so it is skipped. -1 when absent.
     */
    private int find(String key) {
        int index = hex.indexOf(key.toLowerCase());
        while (index >= 0 && index % 2 != 0) {
            index = hex.indexOf(key.toLowerCase(), index + 1);
        }
        return index;
    }

    /**
     * Puts value in the digits right after the key. An absent key leaves the file as it is.
     */
    public boolean setValue(String keyHex, String value) {
        int index = find(keyHex);
        if (index < 0) {
            return false;
        }
        int start = index + keyHex.length();
        // A value longer than the digits left is kept whole: the min clamps the cut, so hex grows
        // past its old end.
        hex = hex.substring(0, start) + value.toLowerCase() + hex.substring(Math.min(hex.length(), start + value.length()));
        return true;
    }

    /**
     * As setValue, but an absent property is inserted whole (header, value, the rest of its
     * 4-byte value as zeros) just before beforeHex. Without either, nothing changes.
     */
    public boolean setValue(String keyHex, String beforeHex, String value) {
        if (setValue(keyHex, value)) {
            return true;
        }
        int index = find(beforeHex);
        if (index < 0) {
            return false;
        }
        // The key holds the value's first digit; 8 digits make the 4 bytes.
        StringBuilder property = new StringBuilder(keyHex.toLowerCase()).append(value.toLowerCase());
        // For example, value "5" gets six zeros to become "5000000", which together with the key's
        // last digit makes the 8 digits.
        while ((property.length() - keyHex.length() + 1) < 8) {
            property.append('0');
        }
        hex = hex.substring(0, index) + property + hex.substring(index);
        return true;
    }

    /**
     * Removes the property (header and the rest of its 4-byte value) when present.
     */
    public boolean resetValue(String keyHex) {
        int index = find(keyHex);
        if (index < 0) {
            return false;
        }
        // The 7 digits after the key complete the 8-digit value; for example, a 10-digit key at
        // 100 removes digits 100 to 116.
        int end = Math.min(hex.length(), index + keyHex.length() + 7);
        hex = hex.substring(0, index) + hex.substring(end);
        return true;
    }

    public void save() throws IOException {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // A non-hex pair throws NumberFormatException here, before the file is opened, so the
            // file stays untouched.
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        FileOutputStream fos = new FileOutputStream(path);
        try {
            fos.write(data);
        } finally {
            fos.close();
        }
    }
}
