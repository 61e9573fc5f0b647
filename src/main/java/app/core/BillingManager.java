package app.core;

import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.sonyericsson.digitalclockwidget2.Info;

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
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * Manages in-app purchases and handles the premium upgrade.
 */
public final class BillingManager implements BillingListener, ServiceCallback {

    public final Callback listener;

    public BillingClientImpl billingClient;

    public ContextWrapper context;
    public Handler handler;

    public long retryDelayMs = 4000L;

    public final BillingConfig config;
    public ProductDetails productDetails = null;

    public ApplicationContextHolder savedPurchase = null;

    // Reconnects to the billing service.
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public final void run() {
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

    public BillingManager(ContextWrapper contextWrapper, Info activity) {
        this.handler = new Handler(Looper.getMainLooper());
        this.context = contextWrapper;

        this.listener = activity;

        ArrayList productList = new ArrayList();
        productList.add(new BillingConfig.Product());

        BillingConfig.Builder builder = new BillingConfig.Builder();
        if (productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        } else {
            HashSet productTypes = new HashSet();
            for (BillingConfig.Product item : (ArrayList<BillingConfig.Product>) productList) {
                item.getClass();
                productTypes.add("inapp");
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }

            builder.productList = BillingUtils.validateProductList(productList);
            if (builder.productList != null) {
                this.config = new BillingConfig(builder);

                try {
                    String saved = WeatherSettings.getPendingPurchaseToken(contextWrapper);
                    if (!TextUtils.isEmpty(saved)) {
                        if (saved == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        ApplicationContextHolder holder = new ApplicationContextHolder();
                        holder.purchaseToken = saved;

                        this.savedPurchase = holder;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.savedPurchase = null;
                }

                BillingClientBuilder.Builder clientBuilder = new BillingClientBuilder.Builder(contextWrapper);
                clientBuilder.listener = this;
                clientBuilder.pendingPurchases = new PendingPurchasesParams();

                if (clientBuilder.listener == null) {
                    throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
                } else if (clientBuilder.pendingPurchases == null) {
                    throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
                } else {
                    clientBuilder.pendingPurchases.getClass();

                    if (clientBuilder.listener != null) {
                        PendingPurchasesParams pendingPurchases = clientBuilder.pendingPurchases;
                        BillingManager listener = clientBuilder.listener;
                        BillingClientImpl client;
                        if (clientBuilder.shouldUseService()) {
                            client = new ServiceBillingClient(pendingPurchases, contextWrapper, listener, clientBuilder);
                        } else {
                            client = new BillingClientImpl(pendingPurchases, contextWrapper, listener, clientBuilder);
                        }

                        this.billingClient = client;
                        client.startConnection(this);
                    } else {
                        PendingPurchasesParams pendingPurchases = clientBuilder.pendingPurchases;
                        BillingClientImpl client;
                        if (clientBuilder.shouldUseService()) {
                            client = new ServiceBillingClient(pendingPurchases, contextWrapper, clientBuilder);
                        } else {
                            client = new BillingClientImpl(pendingPurchases, contextWrapper, clientBuilder);
                        }

                        this.billingClient = client;
                        client.startConnection(this);
                    }
                }
            } else {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
        }
    }

    /**
     * <p>
     * Restores active purchases and verifies them.
     * </p>
     */
    public final void restorePurchases() {
        try {
            boolean isReady = this.billingClient.isReady();
            if (!isReady) {
                scheduleRetry();
            }

            if (isReady) {
                BillingClientImpl client = this.billingClient;
                client.getClass();

                final String productType = "inapp";

                final QueryTask task = new QueryTask(client, this, productType);
                final ResponseTask responseTask = new ResponseTask(client, this);

                // A null result means the query could not be submitted
                if (BillingClientImpl.submitTask(task, 30000L, responseTask, client.getExecutor(), client.getHandler()) == null) {
                    final BillingResult result = client.getDefaultResult();
                    client.logError(25, 9, result);

                    ErrorDetails details = BillingUtils.defaultError;
                    handlePurchasesUpdated(result, EmptyList.EMPTY);
                }

                ApplicationContextHolder saved = this.savedPurchase;
                if (saved != null) {
                    billingClient.consumeAsync(saved, this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void verifyPurchase(Purchase purchase, boolean isNewPurchase) {
        JSONObject jsonObject = purchase.ˎ;
        int state = jsonObject.optInt("purchaseState", 1) != 4 ? 1 : 2;

        boolean signatureValid = false;

        String jsonString = purchase.ˊ;
        String signature = purchase.ˋ;
        String defaultKey = StringKeys.RSA_PUBLIC_KEY;

        // Handle empty or missing values
        if (!TextUtils.isEmpty(jsonString) && !TextUtils.isEmpty(signature)) {
            String keyValue = StringKeys.RSA_PUBLIC_KEY;
            PublicKey publicKey;
            try {
                byte[] decodedKey = Base642.decode(keyValue);
                publicKey = KeyFactory.getInstance(StringKeys.KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(decodedKey));
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            } catch (InvalidKeySpecException e) {
                throw new IllegalArgumentException(e);
            } catch (Base64DecoderException e) {
                throw new IllegalArgumentException(e);
            }

            try {
                Signature sig = Signature.getInstance(StringKeys.SIGNATURE_ALGORITHM);
                sig.initVerify(publicKey);
                sig.update(jsonString.getBytes());

                // The verification itself runs through a SignatureSpi method looked up by reflection
                byte[] sigBytes = Base642.decode(signature);
                Method method = SignatureSpi.class.getDeclaredMethod(StringProvider.getString(""), byte[].class);
                method.setAccessible(true);

                signatureValid = (Boolean) method.invoke(sig, sigBytes);
            } catch (Exception exception) {
                // The signature verification failed
                signatureValid = false;
            }

        } else {
            signatureValid = false;
        }

        String value;
        try {
            value = purchase.getProducts().get(0);
            boolean acknowledge = jsonObject.optBoolean("acknowledged", true);
            long time = jsonObject.optLong("purchaseTime");
            String date = new Date(time).toString();
            String orderId = jsonObject.optString("orderId");

            TextUtils.isEmpty(orderId);
        } catch (Exception e) {
        }

        // A valid purchase that is not acknowledged yet gets its token saved and acknowledged
        if (state == 1 && signatureValid) {
            if (!jsonObject.optBoolean("acknowledged", true)) {
                try {
                    String token = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
                    if (!TextUtils.isEmpty(token)) {
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        ApplicationContextHolder holder = new ApplicationContextHolder();
                        holder.purchaseToken = token;
                        this.savedPurchase = holder;

                        try {
                            WeatherSettings.savePendingPurchaseToken(context, token);
                        } catch (Exception e) {
                        }

                        ApplicationContextHolder saved = this.savedPurchase;
                        Object initialToken = saved.purchaseToken;

                        billingClient.consumeAsync(saved, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Callback callback = this.listener;
        if (callback == null) {
            return;
        }
        Info info = (Info) callback;
        if (isNewPurchase) {
            info.runOnUiThread(new PurchaseRunnable(info, state, signatureValid));
        } else {
            info.runOnUiThread(new PurchaseResultRunnable(info, state, signatureValid));
        }
    }

    public final void handlePurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int responseCode = result.ˊ;
        Callback callback = this.listener;
        if (responseCode != 0 || purchases == null) {
            if (callback != null) {
                Info info = (Info) callback;
                info.runOnUiThread(new ErrorRunnable(info, responseCode));
            }
        } else {
            boolean premium = false;
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().contains("premium_upgrade")) {
                    premium = true;
                    verifyPurchase(purchase, true);
                }
            }

            if (!premium && callback != null) {
                Info info = (Info) callback;
                info.runOnUiThread(new ResponseRunnable(0, info));
            }
        }
    }

    @Override
    public final void onSetupFinished(BillingResult result) {
        synchronized (this) {
            int responseCode = result.ˊ;
            if (responseCode == 0) {
                this.retryDelayMs = 4000L;
                billingClient.queryProductDetails(this.config, this);

                ApplicationContextHolder saved = this.savedPurchase;
                if (saved != null) {
                    billingClient.consumeAsync(saved, this);
                }

                Callback callback = this.listener;
                if (callback != null) {
                    Info info = (Info) callback;
                    info.runOnUiThread(new SetupRunnable(0, info));
                }
            } else {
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
    public final void onServiceDisconnected() {
        scheduleRetry();
    }

    /**
     * <p>
     * Cleans up the saved purchase.
     * </p>
     */
    public final void onConsumed(BillingResult result) {
        int responseCode = result.ˊ;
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
                handler.postDelayed(this.retryRunnable, retryDelayMs);
                this.retryDelayMs = Math.min(retryDelayMs * 2L, 900000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onPurchasesResult(BillingResult result, List<Purchase> purchases) {
        int responseCode = result.ˊ;
        if (purchases == null) {
            try {
                BillingClientImpl client = this.billingClient;
                client.getClass();

                // A null result means the query could not be submitted
                if (BillingClientImpl.submitTask(new QueryTask(client, this, "inapp"), 30000L, new ResponseTask(client, this), client.getExecutor(), client.getHandler()) == null) {
                    BillingResult errorResult = client.getDefaultResult();
                    client.logError(25, 9, errorResult);

                    ErrorDetails details = BillingUtils.defaultError;
                    handlePurchasesUpdated(errorResult, EmptyList.EMPTY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        Callback callback = this.listener;
        if (responseCode == 0) {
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
                info.runOnUiThread(new ConsumeRunnable(0, info));
            }
        } else if (callback != null) {
            Info info = (Info) callback;
            info.runOnUiThread(new QueryRunnable(info, responseCode));
        }
    }

    /**
     * <p>
     * Returns a human-readable error message based on a BillingResponseCode.
     * </p>
     */
    public static String responseCodeToString(int code) {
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

}
