/*
 * Checks BitVector appending, packing, text form, clone equality and the rejection of a 33-bit
 * append.
 */
package app.codec.out;

import static org.junit.Assert.*;

import org.junit.Test;

public class BitVectorTest {
    @Test
    public void appendsMostSignificantFirstAndPacksLowestBitFirst() throws Exception {
        BitVector v = new BitVector();
        v.appendBits(5, 3);
        v.appendBit(true);
        BitVector w = new BitVector();
        w.appendBits(0xFF, 8);
        v.appendVector(w);
        assertEquals(12, v.size);
        // Appending 5 in three bits gives 1,0,1, then the single 1, then eight 1s; bit i lands at
        // bit i of word 0, so word 0 read from its top is 1111 1111 1101.
        assertEquals(0b1111_1111_1101, v.bits[0]);
        assertTrue(v.getBit(0) && !v.getBit(1) && v.getBit(2));
        assertEquals(2, v.byteLength());
        assertEquals(" X.XXXXXX XXXX", v.toString());
        BitVector copy = (BitVector) v.clone();
        assertEquals(v, copy);
        assertEquals(v.hashCode(), copy.hashCode());
        copy.appendBit(false);
        assertNotEquals(v, copy);
        assertThrows(IllegalArgumentException.class, () -> v.appendBits(1, 33));
    }
}
