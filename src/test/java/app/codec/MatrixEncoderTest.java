/*
 * Tests a MatrixEncoder built on ZXing's QRCodeWriter. A QR code is encoded with a margin hint of
 * 0, and an unsupported format must surface as an EncodeException that wraps ZXing's exception.
 * The lambda maps the project's EncodeHint keys to ZXing's EncodeHintType by enum name before
 * encoding.
 */
package app.codec;

import static org.junit.Assert.*;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class MatrixEncoderTest {
    // A caller's encoder on ZXing: hints keyed by EncodeHint, failures as EncodeException.
    private final MatrixEncoder qr = (contents, format, hints) -> {
        Map<EncodeHintType, Object> zxingHints = new EnumMap<>(EncodeHintType.class);
        // EncodeHintType.valueOf needs a constant of the same name, e.g. MARGIN maps to
        // EncodeHintType.MARGIN. This runs outside the try, so an unmatched name throws
        // IllegalArgumentException unwrapped.
        for (Object key : hints.keySet()) zxingHints.put(EncodeHintType.valueOf(((EncodeHint) key).name()), hints.get(key));
        try {
            // Width and height 0 let the writer return the code at its natural size, one cell per
            // module.
            return new QRCodeWriter().encode(contents, format, 0, 0, zxingHints);
        } catch (WriterException | IllegalArgumentException e) {
            throw new EncodeException(e);
        }
    };

    @Test
    public void encodesAndReportsFailuresAsEncodeException() throws Exception {
        Map<EncodeHint, Object> hints = new EnumMap<>(EncodeHint.class);
        hints.put(EncodeHint.MARGIN, 0);
        BitMatrix grid = qr.encode("hello", BarcodeFormat.QR_CODE, hints);
        // "hello" fits the smallest QR version, 21 modules per side, and margin 0 adds no quiet
        // zone, so the width is exactly 21.
        assertEquals(21, grid.getWidth());
        // QRCodeWriter rejects any format other than QR_CODE with IllegalArgumentException, which
        // the lambda wraps, so the cause check below passes.
        EncodeException e = assertThrows(EncodeException.class, () -> qr.encode("hello", BarcodeFormat.EAN_13, hints));
        assertTrue(e.getCause() instanceof IllegalArgumentException);
    }
}
