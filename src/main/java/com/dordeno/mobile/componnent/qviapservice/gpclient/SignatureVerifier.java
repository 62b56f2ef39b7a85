/*
 * Returns true only when the decoded X.509 RSA key verifies the decoded signature over the UTF-8
 * bytes of the signed data.
 */
package com.dordeno.mobile.componnent.qviapservice.gpclient;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a store purchase's signature (SHA1withRSA over its original JSON) against the app's
 * base64 public key.
 */
final class SignatureVerifier {
    private SignatureVerifier() {
    }

    static boolean verify(String base64PublicKey, String signedData, String signature) {
        // Any empty input fails at once, before any key or base64 decoding.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
