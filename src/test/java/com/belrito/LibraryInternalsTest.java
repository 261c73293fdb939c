package com.belrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.text.Cue;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import app.barcode.oned.OneDReader;
import app.core.Config;
import app.core.ServiceLocator;
import app.profile.Profile;
import app.push.PushTokenRequest;
import app.subtitle.SingleCueSubtitle;
import app.subtitles.StaticCueList;
import app.text.Subtitle;

/** J43: the app's bundled barcode row scanner, subtitle cue lists and push-token request. */
@RunWith(RobolectricTestRunner.class)
public class LibraryInternalsTest {
    static final OneDReader READER = new OneDReader() {
        final Code128Reader code128 = new Code128Reader();

        @Override
        public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) throws NotFoundException {
            try {
                return code128.decodeRow(rowNumber, row, hints);
            } catch (com.google.zxing.ReaderException e) {
                throw NotFoundException.getNotFoundInstance();
            }
        }
    };

    static BinaryBitmap image(BitMatrix m, int w, int h) {
        int[] px = new int[w * h];
        Arrays.fill(px, 0xffffffff);
        for (int y = 0; m != null && y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (m.get(x, y)) px[y * w + x] = 0xff000000;
            }
        }
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)));
    }

    @Test
    public void aScannedCode128BarcodeDecodesToTheSearchText() throws Exception {
        BitMatrix m = new Code128Writer().encode("SKU-4006381", BarcodeFormat.CODE_128, 240, 80);
        Result r = READER.decode(image(m, 240, 80));
        assertEquals("SKU-4006381", r.getText());
        assertEquals(BarcodeFormat.CODE_128, r.getBarcodeFormat());
        assertEquals(40f, r.getResultPoints()[0].getY(), 0f);
    }

    @Test(expected = NotFoundException.class)
    public void aBlankImageHasNoBarcode() throws Exception {
        READER.decode(image(null, 240, 80));
    }

    @Test
    public void cuesShowFromTheirEventTime() {
        Cue cue = new Cue("Hello");
        Subtitle single = new SingleCueSubtitle(cue);
        assertEquals(1, single.getEventTimeCount());
        assertEquals(0, single.getNextEventTimeIndex(-5));
        assertEquals(-1, single.getNextEventTimeIndex(0));
        assertTrue(single.getCues(-1).isEmpty());
        assertEquals("Hello", single.getCues(1000).get(0).text);
        Subtitle fixed = new StaticCueList(Arrays.asList(cue));
        assertEquals(C.INDEX_UNSET, fixed.getNextEventTimeIndex(0));
        assertEquals(cue, fixed.getCues(-1).get(0));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aSingleCueSubtitleHasOnlyEventZero() {
        new SingleCueSubtitle().getEventTime(1);
    }

    @Test
    public void aPushTokenRequestAddsTheDeviceStateWhenSent() throws Exception {
        ServiceLocator.INSTANCE.config = new Config("pk_test", RuntimeEnvironment.getApplication());
        PushTokenRequest request = new PushTokenRequest("fcm-token-1", new Profile("ann@example.com", "", null));
        JSONObject attributes = new JSONObject(request.buildPayload()).getJSONObject("data").getJSONObject("attributes");
        assertEquals("fcm-token-1", attributes.getString("token"));
        assertEquals("ann@example.com", attributes.getJSONObject("profile").getString("email"));
        assertEquals("AUTHORIZED", attributes.getString("enablement_status"));
        assertEquals("com.belrito", attributes.getJSONObject("device_metadata").getString("app_id"));
        assertEquals("pk_test", request.getHeaders().get("company_id"));
        assertTrue(request.getSuccessCodes().contains(202) && !request.getSuccessCodes().contains(200));
    }
}
