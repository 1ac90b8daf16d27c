/*
 * Common machinery for block-based binary-to-text codecs whose subclasses supply encodeStep,
 * decodeStep and isInAlphabet. Steps write into a growable byte buffer held in a Context2, and
 * this class grows that buffer, drains it and estimates encoded sizes. encode and decode each
 * create a fresh context, run one step over the whole input, then a second step with inAvail of -1
 * to mark end of input, and finally copy the buffered bytes out with readResults.
 */
package com.bellanor.lib.codec.binary;

import java.util.Arrays;

public abstract class BaseNCodec {
    @Deprecated
    protected final byte defaultPad = (byte) 61;
    private final int encodedBlockSize;
    protected final int lineLength;
    private final int lineSeparatorLength;
    protected final byte pad;
    private final int unencodedBlockSize;

    /**
     * Mutable per-call state; a new one is made for each encode or decode call, so the codec's own
     * fields stay fixed after construction.
     */
    static class Context2 {
        byte[] buffer;
        int currentLinePos;
        boolean eof;
        int ibitWorkArea;
        long lbitWorkArea;
        int modulus;
        int pos;
        int readPos;
        
        @Override
        public String toString() {
            return String.format("%s[buffer=%s, currentLinePos=%s, eof=%s, ibitWorkArea=%s, lbitWorkArea=%s, modulus=%s, pos=%s, readPos=%s]", new Object[]{getClass().getSimpleName(), Arrays.toString(this.buffer), Integer.valueOf(this.currentLinePos), Boolean.valueOf(this.eof), Integer.valueOf(this.ibitWorkArea), Long.valueOf(this.lbitWorkArea), Integer.valueOf(this.modulus), Integer.valueOf(this.pos), Integer.valueOf(this.readPos)});
        }
    }

    abstract void decodeStep(byte[] input, int inPos, int inAvail, Context2 context);

    abstract void encodeStep(byte[] input, int inPos, int inAvail, Context2 context);

    protected abstract boolean isInAlphabet(byte b);

    /**
     * Delegates with a pad byte of 61.
     */
    protected BaseNCodec(int unencodedBlockSize, int encodedBlockSize, int lineLength, int lineSeparatorLength) {
        this(unencodedBlockSize, encodedBlockSize, lineLength, lineSeparatorLength, (byte) 61);
    }

    protected BaseNCodec(int unencodedBlockSize, int encodedBlockSize, int lineLength, int lineSeparatorLength, byte pad) {
        boolean z = true;
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        if (lineLength <= 0 || lineSeparatorLength <= 0) {
            z = false;
        }
        // Line length is rounded down to whole encoded blocks: 75 with a block of 4 becomes 72. A
        // non-positive line or separator length makes it 0, which turns wrapping off.
        this.lineLength = z ? (lineLength / encodedBlockSize) * encodedBlockSize : 0;
        this.lineSeparatorLength = lineSeparatorLength;
        this.pad = pad;
    }

    protected boolean containsAlphabetOrPad(byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (byte element : arrayOctet) {
            if (this.pad == element || isInAlphabet(element)) {
                return true;
            }
        }
        return false;
    }

    public long getEncodedLength(byte[] pArray) {
        // Rounds the block count up: 10 bytes with 3-byte input blocks gives 4 blocks, so 16
        // output bytes. With lineLength 76 and a 2-byte separator, (16+75)/76 = 1 separator, for
        // 18 in total.
        long len = ((long) (((pArray.length + this.unencodedBlockSize) - 1) / this.unencodedBlockSize)) * this.encodedBlockSize;
        if (this.lineLength > 0) {
            return len + ((len + ((long) this.lineLength)) - 1) / this.lineLength * ((long) this.lineSeparatorLength);
        }
        return len;
    }

    protected int getDefaultBufferSize() {
        return 8192;
    }

    /**
     * The first call allocates 8192 bytes and resets both positions. Later calls double the array
     * and copy it, keeping pos and readPos valid.
     */
    private byte[] ensureBuffer(Context2 context) {
        if (context.buffer == null) {
            context.buffer = new byte[getDefaultBufferSize()];
            context.pos = 0;
            context.readPos = 0;
        } else {
            byte[] b = new byte[(context.buffer.length * 2)];
            System.arraycopy(context.buffer, 0, b, 0, context.buffer.length);
            context.buffer = b;
        }
        return context.buffer;
    }

    protected byte[] ensureBufferSize(int size, Context2 context) {
        // Grows only when pos plus the requested size would run past the array end.
        if (context.buffer == null || context.buffer.length < context.pos + size) {
            return ensureBuffer(context);
        }
        return context.buffer;
    }

    /**
     * Copies at most bAvail unread bytes and advances readPos. Once everything is read, the buffer
     * is dropped so the next ensureBuffer starts fresh at position 0. Returns -1 when no buffer is
     * left and eof is set, otherwise 0.
     */
    int readResults(byte[] b, int bPos, int bAvail, Context2 context) {
        if (context.buffer != null) {
            int len = Math.min(available(context), bAvail);
            System.arraycopy(context.buffer, context.readPos, b, bPos, len);
            context.readPos += len;
            if (context.readPos < context.pos) {
                return len;
            }
            context.buffer = null;
            return len;
        } else if (context.eof) {
            return -1;
        } else {
            return 0;
        }
    }

    int available(Context2 context) {
        if (context.buffer != null) {
            return context.pos - context.readPos;
        }
        return 0;
    }

    public byte[] decodeString(String pString) {
        // A null string converts to null bytes, which decode returns unchanged.
        return decode(StringBytes.getBytes(pString));
    }

    
    public byte[] encode(byte[] pObj) {
        // Null or empty input is returned as the same reference, without running any step.
        if (pObj == null || pObj.length == 0) {
            return pObj;
        }
        Context2 context = new Context2();
        encodeStep(pObj, 0, pObj.length, context);
        // An inAvail of -1 tells the subclass the input has ended, so it can flush any partial
        // block.
        encodeStep(pObj, 0, -1, context);
        byte[] buf = new byte[(context.pos - context.readPos)];
        readResults(buf, 0, buf.length, context);
        return buf;
    }
    public byte[] decode(byte[] pArray) {
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        Context2 context = new Context2();
        decodeStep(pArray, 0, pArray.length, context);
        decodeStep(pArray, 0, -1, context);
        // readPos is still 0 in this fresh context, so pos is the full count of decoded bytes.
        byte[] result = new byte[context.pos];
        readResults(result, 0, result.length, context);
        return result;
    }
}
