package com.mivaro.sports.modulepublic.utils;

/**
 * The device fingerprint (DFP) token that posts, remarks, praises and votes carry: the key the
 * fingerprint service gave this device (CollectionUtils.saveDeviceKey), "" until it has given one.
 */
public class DfpTokenHolder {
    public interface TokenProvider {
        String getToken();
    }

    public static final TokenProvider tokenProvider = new TokenProvider() {
        @Override
        public String getToken() {
            // Read from preferences on every call, so a key saved later is seen at once.
            return CollectionUtils.getDeviceKey();
        }
    };
}
