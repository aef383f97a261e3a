/*
 * Checks three BlockMixer networks over CipherState, reading and writing every field of the state
 * by reflection. One test pins known word relations and a hash of the whole state after one run of
 * each network. The others show that a second run changes the state again, and that two mixers
 * built on one state act like one mixer run twice. The last shows that each of the 64 bit
 * positions is computed on its own.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

import org.junit.Test;

public class BlockMixerTest {
    /**
     * All declared fields of CipherState; setLong and getLong are applied to every one of them.
     */
    private static final Field[] WORDS = CipherState.class.getDeclaredFields();
    private static final List<Function<CipherState, BlockMixer>> MIXERS =
            Arrays.asList(BitsliceCipher::new, BitsliceRound::new, StatePermutation::new);
    /** Arrays.hashCode of all words after the three networks ran on randomState(42). */
    private static final int FINGERPRINT = -578577309;

    static {
        // getDeclaredFields returns fields in no set order, so sorting by name ties the seeded
        // values and the hash to the same fields on every run.
        Arrays.sort(WORDS, Comparator.comparing(Field::getName));
    }

    private static CipherState randomState(long seed) throws Exception {
        Random random = new Random(seed);
        CipherState state = new CipherState();
        for (Field word : WORDS) {
            word.setLong(state, random.nextLong());
        }
        return state;
    }

    private static long[] words(CipherState state) throws Exception {
        long[] values = new long[WORDS.length];
        for (int i = 0; i < WORDS.length; i++) {
            values[i] = WORDS[i].getLong(state);
        }
        return values;
    }

    private static long[] mixed(Function<CipherState, BlockMixer> mixer, CipherState state, int times)
            throws Exception {
        for (int i = 0; i < times; i++) {
            // Builds a fresh mixer on each pass over the same state; the arguments are null
            // because the test checks only the state.
            mixer.apply(state).transform(null, null);
        }
        return words(state);
    }

    @Test
    public void knownWordsChangeAsTheNetworksSay() throws Exception {
        CipherState s = randomState(42);
        new BitsliceCipher(s).transform(null, null);
        // These lines read the values after the run: each checked word must equal the stated
        // combination of the other words as they stand then.
        assertEquals((s.w138 ^ (s.w48 & ~(s.w53 & s.w136))) & ~s.w59, s.w174);
        assertEquals(s.w136 ^ (s.w53 & ~s.w18), s.w171);

        new BitsliceRound(s).transform(null, null);
        assertEquals(s.t45 | s.t29, s.t103);
        assertEquals(s.t29 ^ (s.t53 | s.t103), s.t113);
        assertEquals(s.t45 ^ (s.t53 | s.t45), s.t89);
        assertEquals(s.t45 & ~s.t53, s.t157);

        new StatePermutation(s).transform(null, null);
        assertEquals(s.N & ~s.F, s.bt);
        assertEquals(s.F ^ s.N, s.aN);
        assertEquals(s.N & ~s.F, s.bv);
        assertEquals(s.N & s.F, s.bo);
        assertEquals(s.N & s.F, s.W);
        assertEquals(s.aT ^ (s.c | s.bk), s.ap);

        // Every line of every network shows in the whole state: a line dropped or moved changes it.
        assertEquals(FINGERPRINT, Arrays.hashCode(words(s)));
    }

    @Test
    public void runningTwiceDiffersFromOnce() throws Exception {
        for (Function<CipherState, BlockMixer> mixer : MIXERS) {
            assertFalse(Arrays.equals(mixed(mixer, randomState(7), 1), mixed(mixer, randomState(7), 2)));
        }
    }

    @Test
    public void mixersOverOneStateSeeEachOthersWrites() throws Exception {
        for (Function<CipherState, BlockMixer> mixer : MIXERS) {
            CipherState shared = randomState(9);
            BlockMixer first = mixer.apply(shared);
            BlockMixer second = mixer.apply(shared);
            first.transform(null, null);
            // The second run gets 16-byte buffers instead of nulls, and the shared state must
            // still equal two runs of one mixer on a fresh state.
            second.transform(new byte[16], new byte[16]);
            assertArrayEquals(mixed(mixer, randomState(9), 2), words(shared));
        }
    }

    @Test
    public void everyBitLaneIsIndependent() throws Exception {
        for (Function<CipherState, BlockMixer> mixer : MIXERS) {
            long[] all = mixed(mixer, randomState(11), 1);
            long[] before = words(randomState(11));
            for (int lane = 0; lane < 64; lane++) {
                CipherState single = new CipherState();
                for (int i = 0; i < WORDS.length; i++) {
                    // Each word becomes all zeros or all ones, taken from its bit at this lane;
                    // for example, lane 3 with bit 3 set gives ~0L. One run must then leave every
                    // word all zeros or all ones, matching that lane's bit in the full run.
                    WORDS[i].setLong(single, (before[i] >>> lane & 1) == 0 ? 0 : ~0L);
                }
                long[] out = mixed(mixer, single, 1);
                for (int i = 0; i < WORDS.length; i++) {
                    long expected = (all[i] >>> lane & 1) == 0 ? 0 : ~0L;
                    assertEquals(WORDS[i].getName() + " lane " + lane, expected, out[i]);
                }
            }
        }
    }
}
