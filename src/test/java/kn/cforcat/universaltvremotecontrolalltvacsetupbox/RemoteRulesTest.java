/*
 * Checks Helper's code conversions on fixed strings. It then checks the AC screen's temperature,
 * fan and mode keys against models from two asset files. Each recorded transmission holds a
 * frequency in Hz and a pattern in microseconds, and assertSentCode recomputes both from the code
 * string.
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_AcRemote;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.utils.Helper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code conversions and the AC key choices that the remote screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RemoteRulesTest extends IrTestSupport {

    @Test
    public void prontoBecomesFrequencyAndCycles() {
        // The second Pronto word sets the carrier: 0x6D is 109, and 1000000 / (109 × 0.241246) is
        // about 38028.9, cut to 38028.
        assertEquals("38028", Helper.getFrequency("006D"));
        assertEquals("36044", Helper.getFrequency("0073")); // 36044.7, truncated
        // The output is the frequency followed by each burst word as a decimal cycle count, each
        // with a trailing comma: 0156 is 342, 00AB is 171, 0015 is 21 and 05F1 is 1521.
        assertEquals("38028,342,171,21,1521,",
                Helper.convertProntoHexStringToIntString("0000 006D 0002 0000 0156 00AB 0015 05F1"));
    }

    @Test
    public void sendIRCodeSendsRawMicrosecondsAt38kHzAndOtherCodesAsCycles() throws Exception {
        Helper.initalizeInfared(RuntimeEnvironment.getApplication());
        // A "raw" code is read as microseconds at 38 kHz, with the spaces and quotes around its
        // numbers dropped.
        Helper.sendIRCode("9000, 4500,\"560\"", new JSONObject("{\"raw\": true}"));
        assertEquals(38000, lastSent().frequency);
        assertArrayEquals(new int[] {9000, 4500, 560}, lastSent().pattern);

        Helper.sendIRCode("40000,360,180,22", new JSONObject("{}"));
        assertEquals(40000, lastSent().frequency);
        // A decimal code starts with its frequency. At 40000 Hz a cycle is 25 us, so 360, 180 and
        // 22 cycles give 9000, 4500 and 550.
        assertArrayEquals(new int[] {9000, 4500, 550}, lastSent().pattern);

        Helper.sendIRCode("0000 006D 0002 0000 0156 00AB 0015 05F1", new JSONObject("{}"));
        assertEquals(38028, lastSent().frequency);
        // At 38028 Hz, 342 cycles are 342 × 1000000 / 38028, about 8993.4, which rounds to 8993.
        // The other three words are converted the same way.
        assertArrayEquals(new int[] {8993, 4497, 552, 39997}, lastSent().pattern);
    }

    @Test
    public void plainAcKeysFollowTheTemperatureWithinItsClamps() throws Exception {
        // Model 1 of this file has one code per cooling temperature, keyed "Cool Temp N".
        JSONObject codes = model("Ac/BrandB", 1);
        CFORCAT_AcRemote remote = RemoteScreensTest.openRemote(CFORCAT_AcRemote.class, "Ac/BrandB", 1);
        for (int press = 0; press < 10; press++) {
            remote.TempDown(null);
        }
        // 25 down to 18, then 18 again at the bottom
        assertEquals(10, sent().size());
        // Every press sends a code, even at the lower clamp, so ten presses give ten codes.
        assertSentCode(codes.getString("Cool Temp 18"), lastSent());
        for (int press = 0; press < 15; press++) {
            remote.TempUp(null);
        }
        // 19 up to 30, then nothing past the top
        assertEquals(22, sent().size());
        assertSentCode(codes.getString("Cool Temp 30"), lastSent());
        remote.TempDown(null);
        assertSentCode(codes.getString("Cool Temp 29"), lastSent());
    }

    @Test
    public void jsonAcKeysComposeModeTemperatureAndFan() throws Exception {
        // Model 1 of this file keys each code by mode letter, temperature and fan, as in "C25F1".
        JSONObject codes = model("Ac/BrandA", 1);
        CFORCAT_AcRemote remote = RemoteScreensTest.openRemote(CFORCAT_AcRemote.class, "Ac/BrandA", 1);
        remote.TempDown(null);
        assertSentCode(codes.getString("C25F1"), lastSent());
        remote.Fan(null);
        remote.Fan(null);
        assertSentCode(codes.getString("C25F2"), lastSent());
        remote.Mode(null);
        remote.Mode(null);
        assertSentCode(codes.getString("H25F2"), lastSent());
        // One temperature press, two fan presses and two mode presses each sent one code.
        assertEquals(5, sent().size());
        for (int press = 0; press < 7; press++) {
            remote.TempUp(null);
        }
        // 26 up to 30, then nothing past the top, and the next press down gives 29
        assertEquals(10, sent().size());
        remote.TempDown(null);
        assertSentCode(codes.getString("H29F2"), lastSent());
    }

    @Test
    public void rawAcKeysSendRelativeTemperatureMicroseconds() throws Exception {
        // Model 0 of this file holds raw microsecond codes, which are sent at 38 kHz for the
        // relative "Temp Up" and "Temp Down" keys.
        JSONObject codes = model("Ac/BrandB", 0);
        CFORCAT_AcRemote remote = RemoteScreensTest.openRemote(CFORCAT_AcRemote.class, "Ac/BrandB", 0);
        remote.TempUp(null);
        assertEquals(38000, lastSent().frequency);
        assertEquals(codes.getString("Temp Up"), joined(lastSent().pattern));
        remote.TempDown(null);
        assertEquals(codes.getString("Temp Down"), joined(lastSent().pattern));
        remote.Mode(null);
        assertEquals(codes.getString("Cool"), joined(lastSent().pattern));
        assertEquals(3, sent().size());
    }

    /**
     * Joins the pattern with commas and no spaces, the form the raw codes take in the file, so a
     * pattern can be compared with its string.
     */
    private static String joined(int[] pattern) {
        StringBuilder s = new StringBuilder();
        for (int duration : pattern) {
            s.append(s.length() == 0 ? "" : ",").append(duration);
        }
        return s.toString();
    }
}
