/*
 * Holds a growable sequence of bits packed into an int array, with bit i stored at position i mod
 * 32 of word i / 32. Callers append single bits, whole vectors, or the low bits of an int, most
 * significant first. Each append path grows the array through ensureCapacity and then writes
 * through appendBit. getBit reads bits back, and equals, hashCode and clone all work on the array
 * and the size together.
 */
package app.codec.out;

import java.util.Arrays;

public final class BitVector implements Cloneable {
    // 32 bits per int, lowest bit first
    public int[] bits;
    public int size;

    public void ensureCapacity(int numBits) {
        // Grows only when numBits exceeds the current word count times 32, and then to exactly
        // enough words; e.g. 33 bits with one word gives (33 + 31) / 32 = 2 words.
        if (numBits > this.bits.length << 5) {
            int[] grown = new int[(numBits + 31) / 32];
            System.arraycopy(this.bits, 0, grown, 0, this.bits.length);
            this.bits = grown;
        }
    }

    public BitVector() {
        this.size = 0;
        this.bits = new int[1];
    }

    public BitVector(int[] bits, int size) {
        this.bits = bits;
        this.size = size;
    }

    public final void appendBit(boolean bit) {
        this.ensureCapacity(this.size + 1);
        if (bit) {
            // Only set bits are written, since new words start as zero.
            this.bits[this.size / 32] |= 1 << (this.size & 31);
        }

        ++this.size;
    }

    public final void appendVector(BitVector other) {
        int otherSize;
        this.ensureCapacity(this.size + (otherSize = other.size));

        for(int i = 0; i < otherSize; ++i) {
            this.appendBit(other.getBit(i));
        }

    }

    public final void appendBits(int value, int numBits) {
        if (numBits >= 0 && numBits <= 32) {
            this.ensureCapacity(this.size + numBits);

            for(int i = numBits; i > 0; --i) {
                // Walks from bit numBits - 1 down to bit 0; e.g. value 5 with numBits 3 appends
                // true, false, true.
                boolean bit = (value >> i - 1 & 1) == 1;

                this.appendBit(bit);
            }

        } else {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return new BitVector(this.bits.clone(), this.size);
    }

    public final boolean getBit(int index) {
        return (this.bits[index / 32] & 1 << (index & 31)) != 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BitVector)) {
            return false;
        } else {
            BitVector other;
            return this.size == (other = (BitVector)o).size && Arrays.equals(this.bits, other.bits);
        }
    }

    public final int byteLength() {
        return (this.size + 7) / 8;
    }

    @Override
    public final int hashCode() {
        return this.size * 31 + Arrays.hashCode(this.bits);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(this.size / 8 + this.size + 1);

        for(int i = 0; i < this.size; ++i) {
            // Puts a space before each group of eight bits.
            if ((i & 7) == 0) {
                builder.append(' ');
            }

            char symbol;
            if (this.getBit(i)) {
                symbol = 'X';
            } else {
                symbol = '.';
            }

            builder.append(symbol);
        }

        return builder.toString();
    }
}
