/*
 * Keeps a static map of named managers, each wrapping a Volley RequestQueue. create, get and
 * remove work on that map under the class lock, and a null tag is replaced by one fixed name.
 * start builds a delivery HandlerThread and picks an HTTP stack: either a HurlStack over the
 * certificate's SSL factory with a peer-host check, or an AndroidHttpClient. It then starts the
 * queue and registers the NetworkManager$4 receiver, which can later stop the instance from its
 * own thread. Requests are accepted only while started, and stop releases the client, queue and
 * thread.
 */
package co.valvilio.core.network;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import co.valvilio.core.Exceptions.CaughtExceptionManager;
import co.valvilio.core.async.ICallback;
import co.valvilio.core.async.SuccessCallback;
import co.valvilio.core.log.ILogger;
import co.valvilio.core.log.Logger;
import co.valvilio.core.messaging.LocalMessageReceiver;
import co.valvilio.core.messaging.LocalMessagesManager;
import co.valvilio.core.security.ICert;
import co.valvilio.core.security.SecureUtility;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class NetworkManager implements INetworkManager {
	public static final String		CERTIFICATE_CHANGE_KEY	= "";
	protected static final String	defaultUniqueIdentifier	= "Default";

	private static char[]			encodedChars			= new char[]{};
	/**
	 * Multiplied by each character's index in decodeString, so every position gets a different
	 * mask.
	 */
	private static long				stringKey				= 4299858875558993796L;

	public static final ILogger	logger				= new Logger();

	/**
	 * Keyed by tag; stopAll and startAll iterate it without taking the class lock.
	 */
	private static final HashMap<String, INetworkManager> instances = new HashMap<String, INetworkManager>();

	private final ICert	certificate;
	private RequestQueue	mRequestQueue;

	public Context			ctx;
	private Handler			handler;
	private HandlerThread	handlerThread;

	protected static final String	USER_AGENT	= "CoreUtils/0";

	/**
	 * started turns true only once the queue is running and back to false in stop; starting makes
	 * overlapping start calls return early.
	 */
	private volatile boolean		started		= false;
	private volatile boolean		starting	= false;
	protected final String			uniqueKey;
	private AndroidHttpClient		httpClient;

	/**
	 * One receiver per instance, registered at the end of a successful start.
	 */
	private NetworkManager$4		receiver	= new NetworkManager$4(this);

	public NetworkManager(String key, ICert cert) {
		this.uniqueKey = key;
		this.certificate = cert;
	}

	public static synchronized INetworkManager createInstance(String tag, ICert cert) {

		logger.d(decodeString('\u0cec', 16, 0).intern());

		if (tag == null) {
			tag = decodeString('\0', 7, 16).intern();
		}
		logger.d(decodeString('\uf671', 23, 23).intern());
		// An existing tag returns the earlier instance and ignores cert: ("a", c1) then ("a", c2)
		// yields the one built with c1.
		if (!instances.containsKey(tag)) {
			NetworkManager networkManager = new NetworkManager(tag, cert);
			instances.put(tag, networkManager);
			return networkManager;
		}

		return getInstance(tag);
	}

	public static synchronized INetworkManager getInstance(String tag) {
		if (tag == null) tag = decodeString('\0', 7, 16).intern();
		return instances.get(tag);
	}

	public static synchronized INetworkManager removeInstance(String tag) {
		if (tag == null) tag = decodeString('\0', 7, 16).intern();
		return instances.remove(tag);
	}

	public String getUniqueKey() {
		return uniqueKey;
	}

	/**
	 * Instances are stopped but stay in the map, so startAll can restart them.
	 */
	public static void stopAll() {
		for (INetworkManager instance : instances.values()) {
			instance.stop();
		}
	}

	public static void startAll(Context context) {
		for (INetworkManager instance : instances.values()) {
			instance.start(context);
		}
	}

	@Override
	public synchronized void start(final Context ctx) {
		// Delegates with no listener, so an already-started instance only logs a warning.
		start(ctx, null);
	}

	@Override
	public void start(final Context ctx, final SuccessCallback<Boolean> successListener) {
		logger.d(decodeString('\0', 31, 46).intern());
		// A null context fails before any flag or field changes.
		if (ctx == null) throw new NullPointerException(decodeString('\u472c', 21, 77).intern());

		if (started) {
			logger.w(decodeString('\0', 23, 98).intern());
			if (successListener != null) successListener.onFinished(true);
			return;
		}

		// A call made while another start is in progress returns without invoking its listener.
		if (starting) {
			logger.w(decodeString('\0', 24, 121).intern());
			return;
		}
		starting = true;
		// hold a reference to the current context
		this.ctx = ctx;
		// A failure here is only logged; the delivery handler below then falls back to the main
		// looper.
		try {
			// create a handler thread for delivering request results
			handlerThread = new HandlerThread(decodeString('\0', 12, 145).intern() + uniqueKey);
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper());
		} catch (Throwable t) {
			CaughtExceptionManager.handleException(t);
			logger.e(t, decodeString('\0', 53, 157).intern());
		}

		try {
			File cacheDir = new File(ctx.getCacheDir(), decodeString('\0', 9, 398).intern());
			BasicNetwork network;
			HttpStack stack = createHttpStack(ctx);
			network = new BasicNetwork(stack);
			Handler handler = this.handler != null ? this.handler : new Handler(Looper.getMainLooper());
			// create the Request queue
			mRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network, 4,
					new ExecutorDelivery(handler));
			// start the request queue
			mRequestQueue.start();
			// Flags are set before registration, so if registering or the listener throws, the
			// catch sees started true and reports no failure.
			started = true;
			starting = false;
			LocalMessagesManager.getInstance(ctx).registerReceiver(getReceiver(),
					new IntentFilter(decodeString('\udc9c', 36, 210).intern()));
			if (successListener != null) successListener.onFinished(true);
		} catch (Throwable t) {
			starting = false;
			CaughtExceptionManager.handleException(t);
			logger.e(t, decodeString('\0', 53, 157).intern());
			if (!started && successListener != null) successListener.onFinished(false);
		}
	}

	protected LocalMessageReceiver getReceiver() {
		return receiver;
	}

	public boolean isRunning() {
		return started;
	}

	@Override
	public synchronized void stop() {
		// Cleared first so addToRequestQueue rejects new work; each field is nulled, so a second
		// stop does nothing and a later start builds fresh ones.
		started = false;
		if (httpClient != null) {
			httpClient.close();
			httpClient = null;
		}
		if (mRequestQueue != null) {
			mRequestQueue.stop();
			mRequestQueue = null;
		}

		if (handlerThread != null) {
			handlerThread.quit();
			handlerThread = null;
		}
	}

	@Override
	public <T, P extends Request<T>> void addToRequestQueue(IRequest<T, P> ncr, String tag) {
		// Requests made before start or after stop are dropped with only a warning.
		if (!started) {
			logger.w(decodeString('\u47f5', 35, 246).intern());
			return;
		}
		try {
			logger.d(decodeString('\0', 52, 281).intern(), tag);
			if (TextUtils.isEmpty(tag)) {
				tag = decodeString('\0', 11, 333).intern();
			}

			// Every request gets a tag, has caching off, and uses a 30000 ms timeout with one
			// retry; a 1.0 multiplier grows the timeout by its own size, so the retry waits 60000
			// ms.
			ncr.setRequestTag(tag);
			ncr.setRequestShouldCache(false);
			ncr.setRequestRetryPolicy(new RetryRequestPolicy<>(new DefaultRetryPolicy(30000, 1, 1.0f)));
			ncr.setErrorCallback(getNetworkErrorCallback());
			mRequestQueue.add(ncr.getRequest());
		} catch (Exception e) {
			CaughtExceptionManager.handleException(e);
			logger.e(e, decodeString('\ubfb1', 28, 344).intern());
		}
	}

	/**
	 * Returning null gives each request a null error callback unless a subclass overrides this.
	 */
	public ICallback<Exception> getNetworkErrorCallback() {
		return null;
	}

	@Override
	public <T, P extends Request<T>> void addToRequestQueue(IRequest<T, P> ncr) {
		addToRequestQueue(ncr, decodeString('\0', 11, 333).intern());
	}

	@Override
	public boolean isStarted() {
		return started;
	}

	@Override
	public void cancelPendingRequests(String tag) {
		// Before start or after stop the queue is null, and nothing is cancelled.
		if (null != mRequestQueue) {
			mRequestQueue.cancelAll(tag);
		}
	}

	/**
	 * Accepts only when the wrapped verifier accepts and the requested host equals the session's
	 * peer host exactly, with case counted.
	 */
	static final class PeerHostnameVerifier implements HostnameVerifier {

        private final HostnameVerifier delegate;

        PeerHostnameVerifier(HostnameVerifier delegate) {
            this.delegate = delegate;
        }

        @Override public final boolean verify(String hostname, SSLSession session) {
            return delegate.verify(hostname, session) && hostname.equals(session.getPeerHost());
        }
    }

    /**
     * Builds the factory from the certificate's cert and key store, returning null when
     * SecureUtility does. Failures are logged and rethrown unchanged; callers must ensure
     * certificate is non-null.
     */
    public SSLSocketFactory sslSocketFactoryInstance() {
        try {
            SSLSocketFactory sslSocketFactory = SecureUtility.sslSocketFactory(certificate.getCert(), certificate.getKeyStore());
            if (sslSocketFactory != null) return sslSocketFactory;
        }
        catch (Throwable t) {
            logger.e(t, decodeString('\0', 26, 372).intern());
            throw sneakyThrow(t);
        }
        return null;
    }

    /**
     * A HurlStack is used when a certificate yields a factory. Otherwise an AndroidHttpClient is
     * created, with a user agent built from three reflective calls: a string taken from the
     * context, an object taken from the context, then a method on that object called with the
     * string and 0. The agent is that string, a one-char separator, and an int field of the last
     * result.
     */
    public HttpStack createHttpStack(Context context) {
        try {
            HttpStack stack = null;
            if (certificate != null) {
                SSLSocketFactory sslSocketFactory = sslSocketFactoryInstance();
                if (sslSocketFactory != null) {
                    stack = createHurlStack(sslSocketFactory);
                }
            }
            if (stack == null) {
                String userAgent = decodeString('\u52bf', 11, 407).intern();
                try {
                    // each reflective call surfaces the exception raised by the invoked method itself
                    String agentName;
                    try {
                        agentName = (String) Class.forName(decodeString('\u43ae', 23, 418).intern())
                                .getMethod(decodeString('\ua062', 14, 441).intern()).invoke(context);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        throw cause != null ? cause : t;
                    }
                    Object invocationTarget;
                    try {
                        invocationTarget = Class.forName(decodeString('\u43ae', 23, 418).intern())
                                .getMethod(decodeString('\0', 17, 455).intern()).invoke(context);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        throw cause != null ? cause : t;
                    }
                    Object fieldOwner;
                    try {
                        fieldOwner = Class.forName(decodeString('\u2f33', 33, 472).intern())
                                .getMethod(decodeString('\0', 14, 505).intern(), String.class, int.class)
                                .invoke(invocationTarget, agentName, 0);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        throw cause != null ? cause : t;
                    }
                    userAgent = agentName + decodeString('\0', 1, 519).intern()
                            + Class.forName(decodeString('\u8e86', 30, 520).intern())
                                    .getField(decodeString('\0', 11, 550).intern()).getInt(fieldOwner);
                } catch (PackageManager.NameNotFoundException e) {
                    // keep the default user agent
                }
                // Kept in a field so stop can close it.
                httpClient = AndroidHttpClient.newInstance(userAgent);
                stack = new HttpClientStack(httpClient);
            }
            return stack;
        } catch (Throwable t) {
            // Any failure propagates unchanged, so start's catch reports the start as failed.
            throw sneakyThrow(t);
        }
    }

    public HttpStack createHurlStack(final SSLSocketFactory sslSocketFactory) {
        // Null means no URL rewriting; every HTTPS connection keeps its existing verifier, wrapped
        // in PeerHostnameVerifier.
        return new HurlStack(null, sslSocketFactory) {
            @Override protected final HttpURLConnection createConnection(URL url) throws IOException {
                HttpURLConnection httpURLConnection = super.createConnection(url);
                if (httpURLConnection instanceof HttpsURLConnection) {
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpURLConnection;
                    HostnameVerifier diff = httpsURLConnection.getHostnameVerifier();
                    httpsURLConnection.setHostnameVerifier(new PeerHostnameVerifier(diff));
                }
                return httpURLConnection;
            }
        };
    }

    // decodes an obfuscated string from the shared character table
    private static String decodeString(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The long product is narrowed to its low 16 bits; at i = 0 it is zero, so a table
            // char 0x0041 with key 0 gives 0x0041. offset + length must stay within the table.
            chars[i] = (char) (encodedChars[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

    // rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable propagates
        // as is; the RuntimeException return type lets callers write throw sneakyThrow(t) to end
        // the branch.
        throw (T) thrown;
    }
}
