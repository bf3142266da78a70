/*
 * Contract for turning a string into a ZXing BitMatrix for a given barcode format, with an untyped
 * hints map; failures surface as EncodeException.
 */
package app.codec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public interface MatrixEncoder {
    BitMatrix encode(String contents, BarcodeFormat format, Map hints) throws EncodeException;
}
