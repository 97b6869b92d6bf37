package app.loyalty.miles;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import kotlin.text.StringsKt;

import timber.log.Timber;

/**
 * Generates a QR code bitmap from the given data.
 *
 * @property data The data to be encoded in the QR code.
 * @property size The size of the QR code bitmap in pixels.
 * @property offColor The color of the off pixels.
 * @property onColor The color of the on pixels.
 * @property format The barcode format for the QR code.
 */
public final class QrCodeBitmap {
    private final String data;
    private final int size;
    private final int offColor = Color.WHITE;
    private final int onColor = Color.BLACK;
    private BarcodeFormat format;

    public QrCodeBitmap(String inputData, int size) {
        this.data = inputData;
        this.size = size;
        this.format = BarcodeFormat.QR_CODE;
    }

    /**
     * Converts the data to a QR code bitmap.
     *
     * @return The QR code bitmap, or null if an error occurs.
     */
    public final Bitmap toBitmap() {
        Bitmap bitmap = null;
        // Encoding is skipped and null returned when the data is empty or whitespace-only, or when
        // size is 10 pixels or less.
        if (!this.data.isEmpty() && !StringsKt.isBlank(this.data) && this.size > 10) {
            try {
                // A null character set means no hints are passed, so the writer uses its default
                // encoding.
                String characterSet = getCharacterSet(this.data);
                java.util.Map hintMap = null;
                if (characterSet != null) {
                    hintMap = new java.util.EnumMap(EncodeHintType.class);
                    hintMap.put(EncodeHintType.CHARACTER_SET, characterSet);
                }

                // Width and height are read back from the matrix rather than assumed to equal
                // size.
                BitMatrix result = new MultiFormatWriter().encode(this.data, this.format, this.size, this.size, hintMap);
                int width = result.getWidth();
                int height = result.getHeight();
                // Pixels are stored row by row: with width 200, row 3 starts at index 600.
                int[] pixels = new int[width * height];

                for (int y = 0; y < height; y++) {
                    int offset = y * width;

                    for (int x = 0; x < width; x++) {
                        pixels[offset + x] = result.get(x, y) ? this.onColor : this.offColor;
                    }
                }

                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            } catch (Exception e) {
                Timber.e(e);
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * Returns "UTF-8" as soon as any character is above 255, the Latin-1 range. Otherwise it
     * returns null. Empty input also returns null.
     */
    private final String getCharacterSet(CharSequence inputCharacters) {
        int index = 0;
        while (index < inputCharacters.length()) {
            if (inputCharacters.charAt(index) > 255) {
                return "UTF-8";
            }
            index++;
        }
        return null;
    }
}
