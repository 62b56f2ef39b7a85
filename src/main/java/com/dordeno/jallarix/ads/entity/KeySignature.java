package com.dordeno.jallarix.ads.entity;

/** The cache key of one position, provider and type. */
public final class KeySignature {
    private KeySignature() {
    }

    public static String generateKey(AdConfigParam param) {
        return param.position + "_" + param.providerOrder + "_" + param.adType;
    }
}
