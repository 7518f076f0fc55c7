/*
 * Checks the wristband byte protocol in BlueWristBandUtil through its static helpers and shared
 * static fields in DrpApplication. A frame starts FF FE, then has a two-byte length of the whole
 * frame, a command byte, a payload, and a last byte that is the low byte of the sum of all earlier
 * bytes. Replies are built from preferences, received pieces are joined across calls, and firmware
 * is cut into packets from a static array. That shared state is why each test resets it.
 */
package com.android.sqwsxms.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.sqwsxms.app.DrpApplication;
import com.clj.fastble.utils.HexUtil;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wristband protocol: frames built for the band, frames received from it, firmware packets. */
@RunWith(RobolectricTestRunner.class)
public class BlueWristBandUtilTest {

    /**
     * receive_ble_data and data_blue_update are static, so clearing them keeps one test's pieces
     * or firmware from reaching the next.
     */
    @After
    public void tearDown() {
        DrpApplication.receive_ble_data = "";
        DrpApplication.data_blue_update = null;
    }

    /**
     * Uppercase hex without separators, so frames compare directly with the expected strings.
     */
    private static String hex(byte[] b) {
        return HexUtil.formatHexString(b, false).toUpperCase();
    }

    @Test
    public void replyFramesCarryLengthCommandAndChecksum() {
        // With no user id the FF reply has nothing to carry, and null comes back instead of a
        // frame.
        DrpApplication.appPreferences.put("USER_ID", "");
        assertNull(BlueWristBandUtil.funReplyInfo("FF"));
        DrpApplication.appPreferences.put("USER_ID", "100001");
        // FF FE, length 12, command, "100001" in ASCII, low byte of the sum
        assertEquals("FFFE000CFF3130303030312A", hex(BlueWristBandUtil.funReplyInfo("FF")));
        assertEquals("FFFE000CFE31303030303129", hex(BlueWristBandUtil.funReplyInfo("FE")));
        // A frame with no payload is 6 bytes, hence length 0006. FF+FE+00+06+FD = 0x300, whose low
        // byte gives the 00 checksum.
        assertEquals("FFFE0006FD00", hex(BlueWristBandUtil.funReplyInfo("FD")));

        // The time reply follows the clock, so only its 13-byte size (26 hex digits, length 0x0D),
        // the year/month/day prefix and its checksum are checked; Calendar months count from 0,
        // hence the +1.
        Calendar now = Calendar.getInstance();
        String time = hex(BlueWristBandUtil.funReplyInfo("07"));
        assertEquals(26, time.length());
        assertTrue(time.startsWith(String.format("FFFE000D07%04X%02X%02X", now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE))));
        assertTrue(BlueWristBandUtil.funCheckBit(time));
        // The last reply built is also saved in preferences under ble_reply_data.
        assertEquals(time, DrpApplication.appPreferences.getString("ble_reply_data", ""));
    }

    @Test
    public void receivedPiecesAreJoinedCheckedAndTyped() {
        // This piece has no FF FE start, and the frame joined two calls later holds none of it.
        assertEquals("", BlueWristBandUtil.funWholeData("0203"));
        // The header declares 11 bytes (0x0B) but only 6 came, so nothing is returned until the
        // missing 5 arrive in the next call.
        assertEquals("", BlueWristBandUtil.funWholeData("FFFE000B0101"));
        assertEquals("FFFE000B01010203040518", BlueWristBandUtil.funWholeData("0203040518"));
        // A piece that is already a whole frame comes back unchanged; its sum FF+FE+00+07+FF+00 =
        // 0x303 ends in 03.
        assertEquals("FFFE0007FF0003", BlueWristBandUtil.funWholeData("FFFE0007FF0003"));

        // The first ten bytes sum to 0x218, so a last byte of 18 passes and 19 fails.
        assertTrue(BlueWristBandUtil.funCheckBit("FFFE000B01010203040518"));
        assertFalse(BlueWristBandUtil.funCheckBit("FFFE000B01010203040519"));
        // The type is the command byte after the length for both the FF FE and FF EF starts; any
        // other start gives "".
        assertEquals("01", BlueWristBandUtil.funAnalysisDataType("FFFE000B01010203040518"));
        assertEquals("00", BlueWristBandUtil.funAnalysisDataType("FFEF000600F4"));
        assertEquals("", BlueWristBandUtil.funAnalysisDataType("ABCD000600F4"));
    }

    @Test
    public void firmwareIsSentIn5120BytePackets() {
        // Each byte holds its index mod 256, so firmware[10240] is 10240 & 0xFF = 0x00.
        byte[] firmware = new byte[12000];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) i;
        }
        DrpApplication.data_blue_update = firmware;
        // 12000 bytes at 5120 per packet split as 5120 + 5120 + 1760, so there are three packets.
        assertEquals(3, BlueWristBandUtil.getPackageNum(RuntimeEnvironment.getApplication()));
        assertEquals(5120, BlueWristBandUtil.getSubpackageDataByNum(RuntimeEnvironment.getApplication(), 2).length);

        // the band asks for packet 2 (zero-based): the last 1760 bytes, in a frame of 1760 + 8 bytes
        String last = hex(BlueWristBandUtil.funReplyInfo("ED", 2));
        // Length 06E8 = 1768 = 2 start + 2 length + 1 command + 2 packet number (0002) + 1760 data
        // + 1 checksum. The first data byte is firmware[10240], since 2 × 5120 = 10240.
        assertTrue(last.startsWith("FFFE06E8ED0002" + String.format("%02X", firmware[10240] & 0xFF)));
        assertEquals(1768 * 2, last.length());
        assertTrue(BlueWristBandUtil.funCheckBit(last));
    }

    @Test
    public void firmwareCheckValueKeepsEveryHexDigit() {
        // 0xFF + 0x01 = 0x100, three hex digits: the check value is 01 00, not 10
        assertEquals("0100", hex(BlueWristBandUtil.getCheckValueUpdatePackge(new byte[] {(byte) 0xFF, 1}, 3)));
    }
}
