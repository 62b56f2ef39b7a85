package common;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The form a campaign (vcm) id travels in inside a deep link config: URL-safe Base64.
 */
public class VcmIdCodec {
    public static final VcmIdCodec instance = new VcmIdCodec();

    public String encode(String vcmId) {
        if (TextUtils.isEmpty(vcmId)) return vcmId;
        return Base64.encodeToString(vcmId.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public String decode(String code) {
        if (TextUtils.isEmpty(code)) return code;
        return new String(Base64.decode(code, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8);
    }
}
