package kn.cforcat.universaltvremotecontrolalltvacsetupbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.function.BooleanSupplier;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.shadows.ShadowConsumerIrManager;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.utils.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Reads the app's remote data and what the IR emitter stand-in was given. */
public abstract class IrTestSupport {

    @Before
    public void resetEmitter() {
        ShadowConsumerIrManager.reset();
    }

    /** Model n of assets/path, as the screens read it: array[n]["n"]. */
    protected static JSONObject model(String path, int n) throws Exception {
        String json = Helper.loadJSONFromAsset(RuntimeEnvironment.getApplication(), path);
        return new JSONArray(json).getJSONObject(n).getJSONObject(String.valueOf(n));
    }

    protected static List<ShadowConsumerIrManager.Transmission> sent() {
        return ShadowConsumerIrManager.sent;
    }

    protected static ShadowConsumerIrManager.Transmission lastSent() {
        assertTrue("nothing was transmitted", !sent().isEmpty());
        return sent().get(sent().size() - 1);
    }

    /** Asserts that t is the code: Pronto or "frequency,cycles...", each cycle 1e6/frequency us. */
    protected static void assertSentCode(String code, ShadowConsumerIrManager.Transmission t) {
        boolean pronto = code.startsWith("0000 ");
        String[] words = code.split(pronto ? " " : ",");
        int radix = pronto ? 16 : 10;
        int first = pronto ? 4 : 1;
        int frequency = pronto
                ? (int) (1000000 / (Integer.parseInt(words[1], 16) * 0.241246))
                : Integer.parseInt(words[0]);
        int[] micros = new int[words.length - first];
        for (int i = first; i < words.length; i++) {
            micros[i - first] = (int) Math.round(Integer.parseInt(words[i], radix) * 1000000.0 / frequency);
        }
        assertEquals(frequency, t.frequency);
        assertArrayEquals(micros, t.pattern);
    }

    /** Asserts that t is an NEC frame of the 32-bit data at 38 kHz (560 us is 21 cycles, 1690 us 64). */
    protected static void assertSentNec(int data, ShadowConsumerIrManager.Transmission t) {
        int[] micros = new int[67];
        micros[0] = 9000;
        micros[1] = 4500;
        for (int bit = 0; bit < 32; bit++) {
            micros[2 + 2 * bit] = 553;
            micros[3 + 2 * bit] = ((data >>> (31 - bit)) & 1) == 1 ? 1684 : 553;
        }
        micros[66] = 553;
        assertEquals(38000, t.frequency);
        assertArrayEquals(micros, t.pattern);
    }

    /** The views of the tree that carry an android:tag: the remote buttons. */
    protected static List<View> taggedViews(View view, List<View> found) {
        if (view.getTag() != null) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                taggedViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds, for work handed to other threads. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
