/*
 * Loads an RSA private key from the asset "uma/uma.0", read in full and parsed as PKCS#8.
 * UmaKeyHolder builds a single loader on first access using UmaCore.context. If loading fails it
 * holds null, which SessionParamsProvider checks before signing.
 */
package com.renvivel.uma;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public final class UmaKeyLoader {
    public final PrivateKey privateKey;

    public UmaKeyLoader(Context context) {
        AssetManager resourceManager = context.getAssets();
        InputStream keyReader = null;

        try {
            keyReader = resourceManager.open("uma/uma.0");
            ByteArrayOutputStream keyOut = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];

            // Copies the asset in 4096-byte chunks until read() returns -1 or 0.
            for(int len = 0; (len = keyReader.read(buffer)) > 0; keyOut.write(buffer, 0, len)) {
                ;
            }

            byte[] keyContent = keyOut.toByteArray();
            String algorithm = "RSA";
            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);

            PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(keyContent);
            this.privateKey = keyFactory.generatePrivate(privateKeySpec);
        } catch (Throwable ex) {
            // Rethrows any failure, checked ones included, without wrapping or declaring it.
            throw rethrow(ex);
        } finally {
            if (keyReader != null) {
                try {
                    keyReader.close();
                } catch (Throwable closeEx) {
                    UmaCore.UmaLog.logError("UMAUtils", "closeNoThrow", closeEx);
                }
            }
        }
    }

    /**
     * The unchecked cast to a type parameter is erased at runtime, so the original throwable is
     * thrown as is; returning RuntimeException lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class UmaKeyHolder {
        public static final UmaKeyLoader instance;

        static {
            // Class initialization runs once, so a failed load leaves instance null for the rest
            // of the process.
            Context context = UmaCore.context;
            UmaKeyLoader keyObject = null;

            try {
                keyObject = new UmaKeyLoader(context);
            } catch (Throwable ex) {
                // Without a key, requests are sent unsigned.
            }

            instance = keyObject;
        }
    }
}
