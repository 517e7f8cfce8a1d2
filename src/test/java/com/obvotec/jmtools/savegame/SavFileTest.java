/*
 * Checks SavFile's byte edits through a temp file. Each test writes hex digits with file(), opens
 * the file with SavFile, edits it, calls save(), then compares hex(f) with the expected digits.
 * The setValue and resetValue results tell whether the key or the marker was found.
 */
package com.obvotec.jmtools.savegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;

/** Active.sav edits: set a value, insert an absent property, remove one. */
@RunWith(RobolectricTestRunner.class)
public class SavFileTest {
    // the FPSLevel and ColorBlindnessType headers as GameConfigManager looks them up
    static final String FPS = "4650534c6576656c000c000000496e7450726f7065727479000400000000000000000";
    static final String COLOR = "13000000436f6c6f72426c696e646e65737354797065000c000000496e7450726f7065727479000400000000000000000";
    static final String RED = "1b00000053657474696e67517569636b537769746368526564506f696e74";

    private File file(String hex) throws Exception {
        File f = File.createTempFile("Active", ".sav");
        // The leading 01 byte keeps toByteArray from dropping leading zero bytes of hex. It
        // becomes the file's first byte, and the digits after it line up with whole bytes only
        // when hex has an even length.
        Files.write(f.toPath(), new BigInteger("01" + hex, 16).toByteArray());
        return f;
    }

    private static String hex(File f) throws Exception {
        // The first byte is the 01 from file(), so the number is positive and its hex starts with
        // a single 1, which substring(1) drops: bytes 01 aa give "1aa", then "aa".
        return new BigInteger(Files.readAllBytes(f.toPath())).toString(16).substring(1);
    }

    @Test
    public void setReplacesValueOnlyAtWholeByte() throws Exception {
        // "aa" + "a" puts a copy of the key at an odd digit first: it is half a byte, so skipped
        File f = file("aa" + "a" + FPS + "5" + "0" + FPS + "5000000");
        SavFile sav = new SavFile(f.getPath());
        assertTrue(sav.setValue(FPS, "8"));
        assertFalse(sav.setValue("deadbeef", "1"));
        sav.save();
        // Only the whole-byte copy took the new value (its 5 became 8). The odd-offset copy keeps
        // its 5.
        assertEquals("aa" + "a" + FPS + "5" + "0" + FPS + "8000000", hex(f));
    }

    @Test
    public void insertBeforeMarkerThenRemove() throws Exception {
        File f = file("aa" + RED + "00");
        SavFile sav = new SavFile(f.getPath());
        assertTrue(sav.setValue(COLOR, RED, "2"));
        sav.save();
        assertEquals("aa" + COLOR + "2000000" + RED + "00", hex(f));

        sav = new SavFile(f.getPath());
        assertTrue(sav.setValue(COLOR, RED, "3")); // present: set in place, not inserted again
        assertTrue(sav.resetValue(COLOR));
        assertFalse(sav.resetValue(COLOR));
        assertFalse(sav.setValue(COLOR, "ffff", "1")); // neither key nor marker: unchanged
        sav.save();
        // Resetting took the whole property out, so the file is back to the digits first written.
        assertEquals("aa" + RED + "00", hex(f));
    }
}
