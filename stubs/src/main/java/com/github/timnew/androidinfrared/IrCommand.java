// Working replacement for the androidinfrared IrCommand encoders (not served by any registry here).
package com.github.timnew.androidinfrared;

import java.util.ArrayList;
import java.util.List;

/**
 * One IR frame: a carrier frequency in hertz and a pattern of alternating mark and space durations
 * counted in carrier cycles, starting with a mark. The encoders take the number of data bits and
 * the data, sent most significant bit first.
 */
public class IrCommand {
    public final int frequency;
    public final int[] pattern;

    public IrCommand(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    /** NEC at 38 kHz: 9 ms mark, 4.5 ms space, then 560 us marks with 560 us (0) or 1690 us (1) spaces. */
    public static class NEC {
        public static IrCommand buildNEC(int bitCount, int data) {
            PatternBuilder builder = new PatternBuilder(38000).mark(9000).space(4500);
            for (int i = bitCount - 1; i >= 0; i--) {
                builder.mark(560).space(((data >> i) & 1) == 1 ? 1690 : 560);
            }
            return builder.mark(560).build();
        }
    }

    /**
     * Philips RC5 at 36 kHz: Manchester bits of 2 x 889 us, a 1 being space then mark. The first
     * start bit is added; data holds the rest (field bit, toggle, 5 address and 6 command bits).
     */
    public static class RC5 {
        public static IrCommand buildRC5(int bitCount, int data) {
            PatternBuilder builder = new PatternBuilder(36000).space(889).mark(889);
            for (int i = bitCount - 1; i >= 0; i--) {
                if (((data >> i) & 1) == 1) {
                    builder.space(889).mark(889);
                } else {
                    builder.mark(889).space(889);
                }
            }
            return builder.build();
        }
    }

    /**
     * Philips RC6 at 36 kHz: 2666 us leader mark, 889 us space and a start bit 1, then Manchester
     * bits of 2 x 444 us, a 1 being mark then space; the fourth data bit (trailer) is twice as long.
     */
    public static class RC6 {
        public static IrCommand buildRC6(int bitCount, int data) {
            PatternBuilder builder = new PatternBuilder(36000).mark(2666).space(889).mark(444).space(444);
            for (int i = bitCount - 1; i >= 0; i--) {
                int half = bitCount - 1 - i == 3 ? 888 : 444;
                if (((data >> i) & 1) == 1) {
                    builder.mark(half).space(half);
                } else {
                    builder.space(half).mark(half);
                }
            }
            return builder.build();
        }
    }

    /** Joins adjacent levels of the same kind, drops a leading or trailing space, counts cycles. */
    private static class PatternBuilder {
        private final int frequency;
        private final List<Integer> micros = new ArrayList<>();
        private boolean lastIsMark;

        PatternBuilder(int frequency) {
            this.frequency = frequency;
        }

        PatternBuilder mark(int duration) {
            return add(true, duration);
        }

        PatternBuilder space(int duration) {
            return add(false, duration);
        }

        private PatternBuilder add(boolean isMark, int duration) {
            if (micros.isEmpty() && !isMark) {
                return this;
            }
            if (!micros.isEmpty() && lastIsMark == isMark) {
                micros.set(micros.size() - 1, micros.get(micros.size() - 1) + duration);
            } else {
                micros.add(duration);
            }
            lastIsMark = isMark;
            return this;
        }

        IrCommand build() {
            int count = lastIsMark ? micros.size() : micros.size() - 1;
            int[] cycles = new int[count];
            for (int i = 0; i < count; i++) {
                cycles[i] = (int) Math.round(micros.get(i) * (double) frequency / 1000000);
            }
            return new IrCommand(frequency, cycles);
        }
    }
}
