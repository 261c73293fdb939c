/*
 * Finds a one-dimensional barcode by sampling horizontal rows of a binarized image and handing
 * each row to a subclass's decodeRow. decode first calls decodeInternal. Only when TRY_HARDER is
 * set and the image supports rotation does it retry on the image rotated counterclockwise, then
 * convert the orientation and points back to the original frame. decodeInternal works outward from
 * the middle row, trying each row first as read and then mirrored. The static helpers
 * recordPattern, recordPatternInReverse and patternMatchVariance give subclasses run-length
 * measurement and pattern scoring.
 */
package app.barcode.oned;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.Binarizer;

public abstract class OneDReader implements Reader {
    @Override // barcode.Reader
    public Result decode(BinaryBitmap image) throws FormatException, NotFoundException {
        // Null hints carry no TRY_HARDER, so this overload never attempts the rotated retry.
        return decode(image, null);
    }

    @Override // barcode.Reader
    public void reset() {
    }

    @Override // barcode.Reader
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws FormatException, NotFoundException {
        try {
            // A not-found failure is the only one caught here; FormatException from
            // decodeInternal's callers passes through unchanged.
            return decodeInternal(image, hints);
        } catch (NotFoundException nfe) {
            if (!(hints != null && hints.containsKey(DecodeHintType.TRY_HARDER))
                    || !image.isRotateSupported()) {
                throw nfe;
            }
            BinaryBitmap rotatedImage = image.rotateCounterClockwise();
            Result result = decodeInternal(rotatedImage, hints);
            Map<ResultMetadataType, Object> metadata = result.getResultMetadata();
            // The orientation is 270 unless the rotated pass reported its own, which is shifted by
            // 270; for example a reported 180 becomes (180 + 270) % 360 = 90.
            int orientation = 270;
            if (metadata != null && metadata.containsKey(ResultMetadataType.ORIENTATION)) {
                orientation = (((Integer) metadata.get(ResultMetadataType.ORIENTATION)).intValue() + 270) % 360;
            }
            result.putMetadata(ResultMetadataType.ORIENTATION, orientation);
            ResultPoint[] points = result.getResultPoints();
            if (points != null) {
                int height = rotatedImage.getHeight();
                // map the points of the rotated image back onto the original one
                for (int i = 0; i < points.length; i++) {
                    // The rotated image's height equals the original width, and a point (x, y) in
                    // the rotated image maps to (height - 1 - y, x); with height 100, (10, 20)
                    // becomes (79, 10).
                    points[i] = new ResultPoint((((float) height) - points[i].getY()) - 1.0f, points[i].getX());
                }
            }
            return result;
        }
    }

    public final Result decodeInternal(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException {
        int width = image.getWidth();
        int height = image.getHeight();
        BitArray row = new BitArray(width);
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        // For height 480 the step is 480 >> 5 = 15 normally and 480 >> 8 = 1 with TRY_HARDER; max
        // keeps the step at 1 for small images, such as heights under 256 with TRY_HARDER.
        int rowStep = Math.max(1, height >> (tryHarder ? 8 : 5));
        // Normal mode tries at most 15 rows, while TRY_HARDER allows up to one try per pixel row.
        int maxLines = tryHarder ? height : 15;
        int middle = height / 2;
        // scan rows alternately on both sides of the middle, moving outwards
        for (int x = 0; x < maxLines; x++) {
            // x = 0, 1, 2, 3, 4 give offsets 0, -1, +1, -2, +2 steps, so with middle 240 and step
            // 15 the rows are 240, 225, 255, 210, 270.
            int rowStepsAboveOrBelow = (x + 1) / 2;
            if ((x & 1) != 0) {
                rowStepsAboveOrBelow = -rowStepsAboveOrBelow;
            }
            int rowNumber = rowStepsAboveOrBelow * rowStep + middle;
            // The first row that falls off either edge ends the whole scan, even if the other side
            // still has room.
            if (rowNumber < 0 || rowNumber >= height) {
                break;
            }
            try {
                // The same BitArray buffer is refilled for every row, and a row whose binarization
                // fails is skipped.
                row = image.getBlackRow(rowNumber, row);
            } catch (NotFoundException e) {
                continue;
            }
            for (int attempt = 0; attempt < 2; attempt++) {
                if (attempt == 1) {
                    // second attempt reads the row reversed
                    row.reverse();
                    // The copy lacks NEED_RESULT_POINT_CALLBACK, so decodeRow on the mirrored row
                    // reports no points through the callback. Because hints itself is reassigned,
                    // all later rows are decoded without it too.
                    if (hints != null && hints.containsKey(DecodeHintType.NEED_RESULT_POINT_CALLBACK)) {
                        Map<DecodeHintType, Object> hints2 = new EnumMap<>(DecodeHintType.class);
                        hints2.putAll(hints);
                        hints2.remove(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
                        hints = hints2;
                    }
                }
                // Any ReaderException from decodeRow (checksum, format or not-found) is swallowed,
                // and the next attempt or row is tried.
                try {
                    Result result = decodeRow(rowNumber, row, hints);
                    if (attempt != 1) {
                        return result;
                    }
                    result.putMetadata(ResultMetadataType.ORIENTATION, 180);
                    ResultPoint[] points = result.getResultPoints();
                    if (points == null) {
                        return result;
                    }
                    // Only the first two points are mirrored back, so a non-null point array must
                    // hold at least two. x becomes width - 1 - x; with width 640, x = 100 becomes
                    // 539.
                    points[0] = new ResultPoint((((float) width) - points[0].getX()) - 1.0f, points[0].getY());
                    points[1] = new ResultPoint((((float) width) - points[1].getX()) - 1.0f, points[1].getY());
                    return result;
                } catch (ReaderException e) {
                }
            }
        }
        // Reached only when every sampled row, read both ways, failed.
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Scores how well run lengths fit a pattern given in units, returning the average absolute
     * deviation per pixel. It returns positive infinity if the runs total fewer pixels than the
     * pattern has units, or if any single run strays by more than maxIndividualVariance units. For
     * counters {3,3,2} and pattern {1,2,1}: total 8, unit 2, expected {2,4,2}, deviations 1+1+0 =
     * 2, so the result is 0.25. With a maximum of 0.5 the per-run limit is 1.0, so this passes.
     * pattern must be at least as long as counters.
     */
    public static float patternMatchVariance(int[] counters, int[] pattern, float maxIndividualVariance) {
        int numCounters = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < numCounters; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float unitBarWidth = ((float) total) / ((float) patternLength);
        float maxIndividualVariance2 = maxIndividualVariance * unitBarWidth;
        float totalVariance = 0.0f;
        for (int x = 0; x < numCounters; x++) {
            int counter = counters[x];
            float scaledPattern = ((float) pattern[x]) * unitBarWidth;
            float variance = ((float) counter) > scaledPattern ? ((float) counter) - scaledPattern : scaledPattern - ((float) counter);
            if (variance > maxIndividualVariance2) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / ((float) total);
    }

    /**
     * Fills counters with the lengths of consecutive same-color runs starting at start, the first
     * run taking the color of that pixel. Each color change starts the next counter at 1, and the
     * method returns as soon as the run after the last counter begins. It throws NotFoundException
     * if start is at or past the row's end, or if the row ends before the last counter is reached.
     * Ending while the last run is still open counts as success; three counters with only two runs
     * before the end throws.
     */
    public static void recordPattern(BitArray row, int start, int[] counters) throws NotFoundException {
        int numCounters = counters.length;
        int i = start;
        Arrays.fill(counters, 0, numCounters, 0);
        int end = row.getSize();
        if (i < end) {
            boolean isWhite = !row.get(i);
            int counterPosition = 0;
            while (i < end) {
                if (row.get(i) != isWhite) {
                    counters[counterPosition] = counters[counterPosition] + 1;
                } else {
                    counterPosition++;
                    if (counterPosition != numCounters) {
                        counters[counterPosition] = 1;
                        isWhite ^= true;
                    } else {
                        return;
                    }
                }
                i++;
            }
            // After the loop i always equals end, so this throws exactly when counterPosition is
            // below numCounters - 1.
            if (counterPosition != numCounters && (counterPosition != numCounters - 1 || i != end)) {
                throw NotFoundException.getNotFoundInstance();
            }
            return;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Fills counters with the counters.length runs lying directly left of the run that contains
     * start, in left-to-right order. It walks left counting color changes until it has seen one
     * more change than counters.length, then records forward from the pixel just after that
     * change. With two counters and runs D C B A (start in A), the walk stops in D and records C
     * and B. It throws NotFoundException if pixel 0 is reached first.
     */
    public static void recordPatternInReverse(BitArray row, int start, int[] counters) throws NotFoundException {
        int numTransitionsLeft = counters.length;
        boolean last = row.get(start);
        int start2 = start;
        while (start2 > 0 && numTransitionsLeft >= 0) {
            start2--;
            if (row.get(start2) != last) {
                numTransitionsLeft--;
                last = !last;
            }
        }
        if (numTransitionsLeft >= 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        recordPattern(row, start2 + 1, counters);
    }

    /**
     * Decodes one row. decodeInternal calls it up to twice per row, the second time after
     * reversing the row in place, and any ReaderException makes the scan move on.
     */
    public abstract Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException;
}
