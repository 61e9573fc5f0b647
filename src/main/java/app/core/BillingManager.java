/*
 * Connects to the Play billing service, looks up the single in-app product "premium_upgrade", and
 * checks purchases of it against an RSA public key before reporting results to the Info screen.
 * Connection results arrive in onBillingSetupFinished. A failed setup or a disconnect posts
 * retryRunnable on a main-looper Handler, with a delay that doubles from 4 s up to 15 min and is
 * reset after a successful setup. Purchase updates and restore queries both go through
 * verifyPurchase, which stores the token of a valid, unacknowledged purchase in WeatherSettings
 * and consumes it. onConsumeResponse then clears that stored token. Results for the screen are
 * posted with runOnUiThread as nested Runnables, and only when listener is non-null.
 */
package app.core;

import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;

import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureSpi;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Manages in-app purchases and handles the premium upgrade, through the Play billing client.
 */
public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener,
        ProductDetailsResponseListener, PurchasesResponseListener, ConsumeResponseListener {

    /**
     * Set from the constructor to the Info activity; each use casts it back to Info, so it must be
     * an Info instance.
     */
    public Callback listener;

    /**
     * Built in the constructor with this object as purchase listener, so purchase updates come to
     * onPurchasesUpdated.
     */
    public BillingClient billingClient;

    public ContextWrapper context;
    /**
     * Handler on the main looper, so retryRunnable and the reconnects it starts run on the main
     * thread.
     */
    public Handler handler;

    /**
     * Delay for the next reconnect. scheduleRetry doubles it after each post, up to 900000 ms, and
     * a successful setup sets it back to 4000 ms. For example it goes 4000, 8000, 16000 and so on
     * to 512000, then stays at 900000.
     */
    public long retryDelayMs = 4000L;

    /**
     * Query for exactly one in-app product, built once and reused on every successful setup.
     */
    public final QueryProductDetailsParams config;
    /**
     * Stays null until onProductDetailsResponse receives a matching entry.
     */
    public ProductDetails productDetails = null;

    /** Token of a purchase still to be consumed, kept across restarts. */
    public String savedPurchase = null;

    // Reconnects to the billing service.
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public final void run() {
            // An exception here is printed and dropped, so a failed reconnect does not schedule
            // another one by itself.
            try {
                billingClient.startConnection(BillingManager.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Interface for payment results
    public interface Callback {
    }

    /**
     * The handler and the saved token are set before the client is built and connected, because
     * the setup callback uses both consumeSaved and handler.
     */
    public BillingManager(ContextWrapper contextWrapper, Info activity) {
        this.handler = new Handler(Looper.getMainLooper());
        this.context = contextWrapper;

        this.listener = activity;

        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("premium_upgrade")
                .setProductType(BillingClient.ProductType.INAPP).build());
        this.config = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        try {
            // A token left from an earlier run is picked up here, so the next successful
            // connection consumes it; an empty value means there is none.
            String saved = WeatherSettings.getPendingPurchaseToken(contextWrapper);
            if (!TextUtils.isEmpty(saved)) {
                this.savedPurchase = saved;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while reading the settings leaves no saved token.
            this.savedPurchase = null;
        }

        // Enabling pending one-time purchases lets the library deliver PENDING purchases, which
        // verifyPurchase reports as state 2.
        this.billingClient = BillingClient.newBuilder(contextWrapper).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        startConnection();
    }

    public final void startConnection() {
        billingClient.startConnection(this);
    }

    /**
     * <p>
     * Restores active purchases and verifies them.
     * </p>
     */
    public final void restorePurchases() {
        try {
            // When the client is not ready, only a reconnect is scheduled. This call then queries
            // nothing and produces no callback.
            boolean isReady = this.billingClient.isReady();
            if (!isReady) {
                scheduleRetry();
            }

            if (isReady) {
                // The result arrives in onQueryPurchasesResponse.
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build(), this);

                // Also retries consuming any token stored earlier.
                consumeSaved();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no token is stored. The outcome of a consume comes to onConsumeResponse.
     */
    private void consumeSaved() {
        String saved = this.savedPurchase;
        if (saved != null) {
            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(saved).build(), this);
        }
    }

    /**
     * Works out the purchase state and whether the signature is valid, consumes valid
     * unacknowledged purchases, and posts both values to the screen in a PurchaseResultRunnable.
     */
    public final void verifyPurchase(Purchase purchase, boolean isNewPurchase) {
        // Gives 2 for PENDING and 1 for every other state, so a purchased or unspecified state
        // counts as 1.
        int state = purchase.getPurchaseState() != Purchase.PurchaseState.PENDING ? 1 : 2;

        boolean signatureValid = false;

        String jsonString = purchase.getOriginalJson();
        String signature = purchase.getSignature();

        // Handle empty or missing values
        if (!TextUtils.isEmpty(jsonString) && !TextUtils.isEmpty(signature)) {
            // The key is a Base64 X.509 encoding. A bad key throws IllegalArgumentException out of
            // this method and a missing algorithm throws RuntimeException, instead of giving a
            // false result.
            String keyValue = StringKeys.RSA_PUBLIC_KEY;
            PublicKey publicKey;
            try {
                byte[] decodedKey = Base64.decode(keyValue, Base64.DEFAULT);
                publicKey = KeyFactory.getInstance(StringKeys.KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(decodedKey));
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (InvalidKeySpecException e) {
                throw new IllegalArgumentException(e);
            }

            try {
                Signature sig = Signature.getInstance(StringKeys.SIGNATURE_ALGORITHM);
                sig.initVerify(publicKey);
                // The signature covers the original JSON string, turned into bytes with the
                // platform default charset.
                sig.update(jsonString.getBytes());

                // The verification itself runs through a SignatureSpi method looked up by reflection
                byte[] sigBytes = Base64.decode(signature, Base64.DEFAULT);
                // The method name comes from StringProvider and is looked up with one byte[]
                // parameter. Any exception from the lookup, the access or the call leaves
                // signatureValid false.
                Method method = SignatureSpi.class.getDeclaredMethod(StringProvider.getString(""), byte[].class);
                method.setAccessible(true);

                // Calling it on sig works because Signature extends SignatureSpi; the Boolean
                // result is unboxed.
                signatureValid = (Boolean) method.invoke(sig, sigBytes);
            } catch (Exception exception) {
                // The signature verification failed
                signatureValid = false;
            }

        } else {
            signatureValid = false;
        }

        // Any exception here, for example from an empty product list, is swallowed, so it cannot
        // stop the steps below.
        try {
            String value = purchase.getProducts().get(0);
            long time = purchase.getPurchaseTime();
            String date = new Date(time).toString();
            String orderId = purchase.getOrderId();

            TextUtils.isEmpty(orderId);
        } catch (Exception e) {
        }

        // A valid purchase that is not acknowledged yet gets its token saved and consumed
        if (state == 1 && signatureValid) {
            // An acknowledged purchase is neither stored nor consumed here.
            if (!purchase.isAcknowledged()) {
                try {
                    String token = purchase.getPurchaseToken();
                    if (!TextUtils.isEmpty(token)) {
                        // The token goes into memory and into WeatherSettings before the consume.
                        // If the process dies before onConsumeResponse, the constructor reloads
                        // the token and the consume runs again.
                        this.savedPurchase = token;

                        try {
                            WeatherSettings.savePendingPurchaseToken(context, token);
                        } catch (Exception e) {
                        }

                        consumeSaved();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Without a listener nothing reaches the screen, but the consume above has already been
        // started.
        Callback callback = this.listener;
        if (callback == null) {
            return;
        }
        Info info = (Info) callback;
        info.runOnUiThread(new PurchaseResultRunnable(info, state, signatureValid));
    }

    public final void handlePurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int responseCode = result.getResponseCode();
        Callback callback = this.listener;
        // Code 0 means OK. Any other code, or a null list, goes to ErrorRunnable, which shows no
        // message for code 1, a cancel by the user.
        if (responseCode != 0 || purchases == null) {
            if (callback != null) {
                Info info = (Info) callback;
                info.runOnUiThread(new ErrorRunnable(info, responseCode));
            }
        } else {
            boolean premium = false;
            for (Purchase purchase : purchases) {
                // Only purchases that list premium_upgrade are verified, and each such purchase
                // posts its own result.
                if (purchase.getProducts().contains("premium_upgrade")) {
                    premium = true;
                    verifyPurchase(purchase, true);
                }
            }

            // A successful update without a premium purchase only ends the progress display.
            if (!premium && callback != null) {
                Info info = (Info) callback;
                info.runOnUiThread(new NoPurchaseRunnable(info));
            }
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        handlePurchasesUpdated(result, purchases);
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        synchronized (this) {
            int responseCode = result.getResponseCode();
            if (responseCode == 0) {
                // Resetting the delay means the next disconnect starts backing off from 4 s again.
                this.retryDelayMs = 4000L;
                billingClient.queryProductDetailsAsync(this.config, this);

                // Retries a token stored in an earlier run once the connection is up.
                consumeSaved();

                Callback callback = this.listener;
                if (callback != null) {
                    Info info = (Info) callback;
                    info.runOnUiThread(new SetupRunnable(info));
                }
            } else {
                // On a failed setup a reconnect is posted, and InfoPremiumRunnable receives the
                // response code.
                scheduleRetry();
                Callback callback = this.listener;
                if (callback != null) {
                    Info info = (Info) callback;
                    info.runOnUiThread(new InfoPremiumRunnable(info, responseCode));
                }
            }
        }
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
        if (result.getResponseCode() == 0 && details != null) {
            for (ProductDetails d : details) {
                // If several entries share this id, the last one wins. With no match,
                // productDetails keeps its previous value.
                if ("premium_upgrade".equals(d.getProductId())) {
                    this.productDetails = d;
                }
            }
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // A disconnect after setup backs off from the current delay.
        scheduleRetry();
    }

    /**
     * <p>
     * Cleans up the saved purchase.
     * </p>
     */
    @Override
    public final void onConsumeResponse(BillingResult result, String purchaseToken) {
        int responseCode = result.getResponseCode();
        // On a failed consume the token stays stored and is retried at the next setup or restore.
        // The empty string is written first, so if that write throws, the field also stays set.
        if (responseCode == 0) {
            try {
                WeatherSettings.savePendingPurchaseToken(this.context, "");
                this.savedPurchase = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Posts a reconnect and doubles the delay, up to 15 minutes
    public final void scheduleRetry() {
        try {
            Handler handler = this.handler;
            if (handler != null) {
                // Posts with the current delay and then doubles it, so the first reconnect waits
                // 4000 ms and the next one 8000 ms.
                handler.postDelayed(this.retryRunnable, retryDelayMs);
                this.retryDelayMs = Math.min(retryDelayMs * 2L, 900000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        int responseCode = result.getResponseCode();
        Callback callback = this.listener;
        // Same handling as handlePurchasesUpdated, but isNewPurchase is false for purchases
        // restored from the store.
        if (responseCode == 0 && purchases != null) {
            boolean premium = false;
            for (Purchase purchase : purchases) {
                List<String> products = purchase.getProducts();
                if (products.contains("premium_upgrade")) {
                    verifyPurchase(purchase, false);
                    premium = true;
                }
            }

            if (!premium && callback != null) {
                Info info = (Info) callback;
                info.runOnUiThread(new NoPurchaseRunnable(info));
            }
        } else if (callback != null) {
            Info info = (Info) callback;
            info.runOnUiThread(new ErrorRunnable(info, responseCode));
        }
    }

    /**
     * <p>
     * Returns a human-readable error message based on a BillingResponseCode.
     * </p>
     */
    public static String responseCodeToString(int code) {
        // Code 0 (OK) maps to an empty string, and codes outside the listed ones map to "UNKNOWN".
        switch (code) {
            case 1:
                return "USER_CANCELED";
            case 2:
                return "SERVICE_UNAVAILABLE";
            case 3:
                return "BILLING_UNAVAILABLE";
            case 4:
                return "ITEM_UNAVAILABLE";
            case 5:
                return "DEVELOPER_ERROR";
            case 6:
                return "ERROR";
            case 7:
                return "ITEM_ALREADY_OWNED";
            case 8:
                return "ITEM_NOT_OWNED";
            case 0:
                return "";
            case -1:
                return "SERVICE_DISCONNECTED";
            case -2:
                return "FEATURE_NOT_SUPPORTED";
            case -3:
                return "SERVICE_TIMEOUT";
            default:
                return "UNKNOWN";
        }
    }

    /** The billing service is connected: the upgrade can be bought. */
    static final class SetupRunnable implements Runnable {
        final Info info;

        SetupRunnable(Info info) {
            this.info = info;
        }

        @Override
        public final void run() {
            // Marks billing as ready, clears the last error and enables the purchase related UI.
            info.billingState = 1;
            info.lastErrorCode = 0;
            info.finishProgress();
            info.updatePrivacyDialog(true);
            info.alarmAppPickerOpen = true;
            info.handlePendingPurchase();
        }
    }

    /** A purchase or purchase query failed; a cancel by the user needs no message. */
    static final class ErrorRunnable implements Runnable {
        final Info info;
        final int responseCode;

        ErrorRunnable(Info info, int responseCode) {
            this.info = info;
            this.responseCode = responseCode;
        }

        @Override
        public final void run() {
            info.lastErrorCode = responseCode;
            // Code 1 is USER_CANCELED, so a cancel only ends the progress display.
            if (responseCode != 1) {
                info.showComplaintDialog(String.format(info.getString(R.string.iab_purchaseError), responseCodeToString(responseCode)));
            }
            info.finishProgress();
        }
    }

    /** The store holds no premium purchase: the program stays unpaid. */
    static final class NoPurchaseRunnable implements Runnable {
        final Info info;

        NoPurchaseRunnable(Info info) {
            this.info = info;
        }

        @Override
        public final void run() {
            // No state on Info changes, so the premium status stays as it was.
            info.finishProgress();
        }
    }
}
