/*
 * Builds one process-wide holder at class load with session settings, a random source, a j4_2
 * broker wired with the ad manager, ad loader and settings creators plus local factories, an ad
 * config and a numeric session id. Every field is final and set once in the constructor, so
 * readers of INSTANCE always see the same objects.
 */
package ads.client;

import androidx.appcompat.widget.j4_2;

import app.parcel2.AdConfig;
import app.parcel2.SessionSettings;

import com.google.android.gms.internal.ads.zzbhc;
import com.google.android.gms.internal.ads.zzbhd;
import com.google.android.gms.internal.ads.zzbsk;
import com.google.android.gms.internal.ads.zzbws;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

public final class AdsSingleton {

    public static final AdsSingleton INSTANCE;

    static {
        try {
            INSTANCE = new AdsSingleton();
        } catch (Throwable thrown) {
            // rethrow lets a checked exception leave the static initializer without a declared
            // type; the runtime still surfaces it as an ExceptionInInitializerError.
            throw rethrow(thrown);
        }
    }

    public final SessionSettings sessionSettings;
    public final String sessionId;
    public final AdConfig adConfig;
    public final Random random;
    public final j4_2 requestFactory;

    public AdsSingleton() throws NoSuchAlgorithmException {
        Random random = new Random();
        SessionSettings settings = new SessionSettings();
        AdManagerCreator managerCreator = new AdManagerCreator();
        // Type 1 yields the ad loader builder creator and type 0 the settings manager creator.
        RemoteCreatorFactory adLoaderCreatorFactory = new RemoteCreatorFactory(1);
        RemoteCreatorFactory settingManagerCreatorFactory = new RemoteCreatorFactory(0);
        zzbhc nativeAdViewFactory = new zzbhc();
        new zzbws();
        j4_2 broker = new j4_2(
                        managerCreator,
                        adLoaderCreatorFactory,
                        settingManagerCreatorFactory,
                        nativeAdViewFactory,
                        new zzbsk(),
                        new zzbhd()
        );

        var uuid = UUID.randomUUID();
        // Derive a numeric session id from the MD5 digest of a random UUID
        var ls = BigInteger.valueOf(uuid.getLeastSignificantBits()).toByteArray();
        var ms = BigInteger.valueOf(uuid.getMostSignificantBits()).toByteArray();
        var id = new BigInteger(1, ls).toString();
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest sha1 = MessageDigest.getInstance("MD5");
                sha1.update(ls);
                sha1.update(ms);
                byte[] hash = sha1.digest();
                byte[] hashShort = new byte[8];
                // The first 8 digest bytes read as an unsigned number give an id from 0 to 2^64-1
                // in decimal.
                System.arraycopy(hash, 0, hashShort, 0, 8);
                id = new BigInteger(1, hashShort).toString();
            } catch (NoSuchAlgorithmException ignored) {
            }
        }

        this.sessionSettings = settings;
        this.requestFactory = broker;
        this.sessionId = id;
        this.adConfig = new AdConfig(0, 242402000, true, false);
        this.random = random;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
