/*
 * Hosts the Unity game view inside an Android activity and connects it to native services: in-app
 * billing, a banner ad, analytics, remote and cached config, notification launches, feedback and
 * sharing. onCreate publishes the instance in sPlayerActivity and onDestroy clears it. The many
 * static entry points reach the activity through that field, and most UI work goes through
 * runSafelyOnUiThread, which drops the work when no instance exists. Key, touch, focus, memory and
 * lifecycle callbacks are forwarded to the UnityPlayer. Config values are kept in preferences and
 * refetched by background tasks when missing or older than their stored expiry.
 */
package com.misaza.idle.brave.heroes;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.misaza.idle.brave.heroes.adbridge.AdBridge;
import com.misaza.idle.brave.heroes.analytics.AnalyticsHelper;
import com.misaza.idle.brave.heroes.analytics.AnalyticsInit;
import com.misaza.idle.brave.heroes.analytics.FirebaseAnalyticsHelper;
import com.misaza.idle.brave.heroes.billing.BillingProducts;
import com.misaza.idle.brave.heroes.billing.manager.BillingManager;
import com.misaza.idle.brave.heroes.billing.manager.BillingManagerCallback;
import com.misaza.idle.brave.heroes.config.RemoteConfigHelper;
import com.misaza.idle.brave.heroes.model.ConfigResult;
import com.misaza.idle.brave.heroes.notification.NotificationService;
import com.misaza.idle.brave.heroes.notification.NotificationUtil;
import com.misaza.idle.brave.heroes.notification.UserNotificationManager;
import com.misaza.idle.brave.heroes.service.ConfigService;
import com.misaza.idle.brave.heroes.task.HillConfigTask;
import com.misaza.idle.brave.heroes.task.RiverConfigTask;
import com.misaza.idle.brave.heroes.task.TimestampSyncTask;
import com.misaza.idle.brave.heroes.util.EventLogUtil;
import com.misaza.idle.brave.heroes.util.PrefsUtil;
import com.misaza.idle.brave.heroes.util.RateUtil;
import com.misaza.idle.brave.heroes.util.Utility;
import com.misaza.idle.brave.heroes.view.FaqView;
import com.android.billingclient.api.SkuDetails;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;
import com.yz.base.ptoes.MgBSS;

import de.greenrobot.event.EventBus;

import lib.core.ads.config.AdConfigLoader;
import lib.core.common.codec.Base64Codec;
import lib.core.common.codec.ShiftCipher;
import lib.core.common.util.DeviceUtil;
import lib.core.common.util.TextHelper;
import lib.core.model.AdConfigItem;
import lib.core.model.AdConfigList;
import lib.core.model.AdPlacement;
import lib.core.track.check.RequeryChecker;
import lib.core.track.event.GeniusEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements BillingManagerCallback. BillingManager reports readiness through
 * notifyBillingManagerReady and purchases through onPurchaseSuccess, and it pulls itself back
 * through getBillingManager.
 */
public class UnityPlayerActivity extends BaseActivity implements BillingManagerCallback {
	public static final String EXTRA_FROM_INSTANT = "from_instant";
	/**
	 * Set by handleIntent from EXTRA_FROM_NTF on every delivered intent, so a plain launch sets it
	 * back to false. onDestroy also resets it.
	 */
	public static boolean mIsFromNtf = false;
	public static final int confirm_button = R.anim.confirm_button;
	public static final int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
	public static final int image_xx = R.anim.image_xx;
	public static final int img_icon = R.anim.img_icon;
	/**
	 * True between onResume and onPause.
	 */
	public static boolean mIsRunning = false;
	public static final int tv_more = R.anim.tv_more;
	public static final int tv_name = R.anim.tv_name;
	public static final int tv_updata = R.anim.tv_updata;
	public static final int tv_vision = R.anim.tv_vision;
	public static final int vqs_background_iv = R.anim.vqs_background_iv;
	/**
	 * Starts as the device clock in whole seconds, captured when the class is loaded.
	 */
	public static long serverTimestampInSec = System.currentTimeMillis() / 1000L;
	/**
	 * Category of the latest notification intent. Unlike mIsFromNtf, a later plain intent does not
	 * reset it, so the isFrom...Notify checks keep reporting it until onDestroy zeroes it.
	 */
	public static int mNtfId = 0;
	/**
	 * Global flag taken from the verify argument of buyCredits or startSubscription. It is true
	 * only for the exact string "1", and the most recent call wins.
	 */
	public static boolean sVerifyEnabled = false;
	/**
	 * Read and cleared in handleIntent. For category 10 or 11 it makes Unity receive
	 * OnInstantWakeInvoke at most once per time it is set.
	 */
	public static boolean mWakeUpBackground = false;
	public static final String EXTRA_FROM_NTF = "from_notification";
	public static final String EXTRA_NOTIFICATION_CATEGORY = "NOTIFICATION_CATEGORY";
	public static final String KEY_TEST_CONFIG_EXPIRE_TIME = "tst_cfg_exp_tim";
	public static final String KEY_TEST_CONFIG = "tst_cfg";
	/**
	 * message.what value for the verification timeout that verifyIap posts to mVerifyHandler.
	 */
	private static final int MSG_VERIFY_IAP_TIMEOUT = 1;
	public static final String KEY_TEST_CONFIG_GROUP = "tst_cfg_grp";
	/**
	 * Delay in milliseconds before the verification timeout message is delivered.
	 */
	private static final int REQ_VERIFY_IAP_TIMEOUT = 5000;
	/**
	 * Checked by queryConfig and CheckRiverTask: while true, a non-forced stale check starts no
	 * new fetch.
	 */
	static boolean mLoadingTestConfig = false;
	public static final String KEY_LAST_TEST_CONFIG_UPDATE_TIME = "lst_tst_cfg_tim";
	/**
	 * The single live activity, set at the start of onCreate and cleared at the start of
	 * onDestroy. Static helpers that dereference it without checking will fail while it is null.
	 */
	public static UnityPlayerActivity sPlayerActivity;
	public static final String EXTRA_FROM_GAME_MODE = "GAME_MODE";
    public static final String EXTRA_FROM_CUSTOM_BG = "CUSTOM_BG";
	private CallbackManager callbackManager;
	public AppEventsLogger mEventLogger;
	private RelativeLayout mLayout;
	private int firstPoint;
	private boolean mHasSubscription;
	private boolean mIsRemoveAdsUnlocked;
	private MediaPlayer mPlayer;
	public AdView mAdview;
	public ImageView mBannerBg;
	public ViewGroup mBannerContainer;
	private BillingManager mBillingManager;
	private PurchaseManager mBillingUpdater;
	private boolean mBillingManagerIsReady;
	LoginButton loginButton;
	/**
	 * Guards getConfigString against starting a second config load while one is marked in
	 * progress.
	 */
	boolean mLoadingConfig = false;
	/**
	 * Config JSON text returned by getConfigString. It is filled from the cached ConfigResult when
	 * empty and may stay null.
	 */
	public String mConfigString = null;
	/**
	 * Created lazily by addSkuDetails and keyed by SKU id. It is null until the first non-empty
	 * batch arrives.
	 */
	private HashMap<String, SkuDetails> mSkuPrices;
	PurchaseManager.VerifyListener mVerifyListener;
	View hiddenView;
	FaqView mFaqView;
	/**
	 * Receives the delayed MSG_VERIFY_IAP_TIMEOUT message that verifyIap posts, with the purchase
	 * token in obj.
	 */
	Handler mVerifyHandler = new Handler(new MessageHandlerCallback(this));
	FbInfoCallback gotFbInfoCallback = new GotFbInfoCallback(this);
	public boolean isShowBanner = false;

	// The UnityPlayer class ---------------------------------------------------------------------
	protected UnityPlayer mUnityPlayer;

	/**
	 * Second, slower phase of the splash progress. onHideSplash ends it and sets it to null.
	 */
	private ValueAnimator slowAnimator = null;
	private int secondPoint;

	/**
	 * Starts a new HillConfigTask on every call and passes force through. No freshness check
	 * happens here.
	 */
	public static void CheckHillTask(boolean force) {
		new HillConfigTask(MyApplication.instance, force).execute();
	}

	/**
	 * Returns the stored river config right away, which may be null or empty, and may start a
	 * background refresh as a side effect, so the value returned can be one fetch behind.
	 */
	public static String CheckRiverTask(boolean force) {
		String cfg = PrefsUtil.getString(MyApplication.instance, "key_rv_cfg");
		long lastUpdateTime = PrefsUtil.getLong(MyApplication.instance, "rv_last_time");
		long expireTime = PrefsUtil.getLong(MyApplication.instance, "rv_expire_time");
		// A refresh is due when forced, when nothing is stored, or when the age exceeds
		// rv_expire_time seconds. Example: last update at 1,000,000 ms with expire 60 means a
		// refetch once the clock passes 1,060,000 ms. A stored expire of 0 makes any elapsed time
		// count as stale.
		if (force || TextUtils.isEmpty(cfg) || System.currentTimeMillis() - lastUpdateTime > expireTime * 1000L) {
			// Shares the mLoadingTestConfig guard with queryConfig, so that flag holds back
			// non-forced fetches of both configs.
			if (!mLoadingTestConfig || force) {
				new RiverConfigTask(MyApplication.instance, new LoadingStateListener()).execute();
			}
		}
		return cfg;
	}

	/**
	 * Decrypt a string produced by {@link #EUDD(String)}: base64 decoding followed by a caesar shift of -15.
	 */
	public static String EUD(String encryptedMessage) {
		// Any failure in decoding or shifting is caught and returns "", so callers cannot tell bad
		// input from an empty message.
		try {
			byte[] decoded_msg_bytes = Base64Codec.decode(encryptedMessage);
			String decoded_msg = new String(decoded_msg_bytes);
			return ShiftCipher.shift(decoded_msg, -15);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Encrypt the input string by using base64 and caesar encryption mechanism.
	 * 
	 * @param msg
	 *            The original string to be encrypted.
	 * @return encrpted string
	 */
	public static String EUDD(String msg) {
		try {
			// The input is normalized by TextHelper before the +15 shift, and getBytes uses the
			// platform default charset. EUD's new String uses the same default, so the round trip
			// matches only within one charset.
			return Base64Codec.encode(ShiftCipher.shift(TextHelper.normalize(msg), 15).getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Builds the launch intent whose extras handleIntent reads back. FLAG_ACTIVITY_NEW_TASK lets a
	 * non-activity context, such as a notification, start it.
	 */
	public static Intent createIntentFromNtf(Context context, int category, int gameMode, int customBg, boolean fromInstant) {
		Intent intent = new Intent(context, UnityPlayerActivity.class);
		intent.putExtra(EXTRA_FROM_NTF, true);
		intent.putExtra(EXTRA_NOTIFICATION_CATEGORY, category);
		intent.putExtra(EXTRA_FROM_GAME_MODE, gameMode);
		intent.putExtra(EXTRA_FROM_CUSTOM_BG, customBg);
		intent.putExtra(EXTRA_FROM_INSTANT, fromInstant);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Android requires window features to be requested before any content is set, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		FirebaseAnalyticsHelper.getInstance(UnityPlayerActivity.this);
		// The check is needed because EventBus rejects registering the same subscriber twice.
		// onDestroy undoes it with a matching guarded unregister.
		if (!EventBus.getDefault().isRegistered(UnityPlayerActivity.this))
			EventBus.getDefault().register(UnityPlayerActivity.this);

		// Published before handleIntent and before the player exists, so static helpers called
		// from here onward find an instance.
		sPlayerActivity = this;
        handleIntent(getIntent(), false);

		// The player view is created first and then added into unity_player_layout once the
		// content view is inflated.
		mUnityPlayer = new UnityPlayer(this);
		setContentView(com.misaza.idle.brave.heroes.abc.R.layout.unity_activity);
		FrameLayout rlayout = findViewById(com.misaza.idle.brave.heroes.abc.R.id.unity_player_layout);
		mBannerContainer = findViewById(R.color.com_facebook_button_login_silver_background_color);
		mBannerBg = findViewById(R.color.com_facebook_button_login_background_color);
		rlayout.addView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		onShowSplash();

		hiddenView = findViewById(R.color.primary_text_default_material_light);

		mFaqView = findViewById(R.color.mobvista_reward_cta_color);

        // Restores ad removal from the removed_ad preference, which onPurchaseSuccess writes. No
        // preference flag exists for subscriptions.
        if (PrefsUtil.getBoolean(getApplicationContext(), "removed_ad", false))
            mIsRemoveAdsUnlocked = true;

        // PurchaseManager receives purchase updates from the BillingManager. purchase() also uses
        // it to report failures or enable failure reports.
        mBillingUpdater = new PurchaseManager(this);
		mBillingManager = new BillingManager(this, mBillingUpdater);

		mEventLogger = AppEventsLogger.newLogger(UnityPlayerActivity.this);

		checkLevelData();

		// Both checks are non-forced, so each only fetches when its cached copy is missing or
		// expired.
		CheckHillTask(false);
        CheckRiverTask(false);

        AdBridge.init(true);

        final SharedPreferences playerPrefs = MyApplication.instance.getPlayerPrefs();
        // iap_pack_count is the running pack total kept by onPurchaseSuccess. It is sent as a
        // string with the login event.
        int iapCount = playerPrefs.getInt("iap_pack_count", 0);
        Bundle bundle = new Bundle();
        bundle.putString("totalCount", String.valueOf(iapCount));
        FirebaseAnalyticsHelper.getInstance(UnityPlayerActivity.this);
        FirebaseAnalyticsHelper.sendEvent("login", bundle);

        RemoteConfigHelper.init();
        RemoteConfigHelper.fetchConfig();

        AnalyticsInit.init(getApplicationContext());
	}

	private void checkLevelData() {

	}

	private static float getScreenDensity() {
		DisplayMetrics metrics = new DisplayMetrics();
		if (sPlayerActivity != null) {
			sPlayerActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			return metrics.density;
		} else {
			return DisplayMetrics.DENSITY_DEFAULT;
		}
	}
	
	/**
	 * Returns the first placement id of the first enabled type-101 item whose first placement
	 * exists and has a non-empty id. Only index 0 of each item's placements is examined. It
	 * returns "" when the config is empty or nothing matches.
	 */
	final String getBannerPlacment() {
		final AdConfigLoader loader = new AdConfigLoader(getApplication());
		final AdConfigList configList = loader.load();
		if (configList != null && configList.getCount() > 0) {
			for (AdConfigItem item : configList.getItems()) {
				// type 101 is the banner slot
				if (item.getType() == 101 && item.isEnabled()) {
					if (item.getPlacements() != null && item.getPlacements().size() > 0 && item.getPlacements().get(0) != null
							&& !TextUtils.isEmpty(((AdPlacement) item.getPlacements().get(0)).getPlacementId()))
						return ((AdPlacement) item.getPlacements().get(0)).getPlacementId();
				}
			}
		}
		return "";
	}

	private void createAndLoadBanner() {
		// Banner creation is posted to the UI thread, and nothing happens when no instance is
		// live.
		runSafelyOnUiThread(new BannerAdLoader(this));
	}

	/**
	 * Reflects the removed_ad preference read in onCreate or a remove-ads purchase seen by
	 * onPurchaseSuccess.
	 */
	public static boolean getRemoveAdsUnlocked() {
		return sPlayerActivity.mIsRemoveAdsUnlocked;
	}

	public static String getActCfg() {
		return CheckRiverTask(false);
	}

	/**
	 * Returns the literal string "null" instead of a null reference when the id is empty.
	 */
	public static String getAndroidUuid() {
		String uuid = DeviceUtil.getAndroidId(sPlayerActivity);
		return TextUtils.isEmpty(uuid) ? "null" : uuid;
	}

	public static String getConfig() {
		return queryConfig(false);
	}

	/**
	 * Applies the same freshness rule as CheckRiverTask to the test config keys and returns the
	 * stored value at once while TestConfigFetchTask runs in the background.
	 */
	public static String queryConfig(boolean force) {
		String cfg = PrefsUtil.getString(MyApplication.instance, KEY_TEST_CONFIG);
		long lastUpdateTime = PrefsUtil.getLong(MyApplication.instance, KEY_LAST_TEST_CONFIG_UPDATE_TIME);
		long expireTime = PrefsUtil.getLong(MyApplication.instance, KEY_TEST_CONFIG_EXPIRE_TIME);
		if (force || TextUtils.isEmpty(cfg) || System.currentTimeMillis() - lastUpdateTime > expireTime * 1000L) {
			if (!mLoadingTestConfig || force) {
				new TestConfigFetchTask().execute();
			}
		}
		return cfg;
	}

	public static String getDataFilesDir() {
		return sPlayerActivity.getFilesDir().getAbsolutePath();
	}

	/**
	 * Returns the launch data URI only when its scheme starts with "fastone". It returns null for
	 * other intents or when no instance exists.
	 */
	public static String getLaunchURLString() {
		Activity activity = sPlayerActivity;
		if (activity == null)
			return null;
		Intent intent = activity.getIntent();
		if (intent.getData() != null && intent.getData().getScheme().startsWith("fastone"))
			return intent.getData().toString();
		return null;
	}

	public static String getTestGroup() {
		return PrefsUtil.getString(MyApplication.instance, UnityPlayerActivity.KEY_TEST_CONFIG_GROUP);
	}

	public static String getUserKeyword() {
		return MyApplication.instance.getPlayerPrefs().getString("SP_FIRST_LAUNCHER_KEYWORD", "");
	}

	public static String getVersionName() {
		return Utility.getAppVersionName(sPlayerActivity);
	}

	public static boolean isSubscriptionAvailable() {
		return sPlayerActivity.mHasSubscription;
	}
	
	/**
	 * True only when key_hill is stored as 1. A missing key reads as 0, which is false.
	 */
	public static boolean isHill() {
		return PrefsUtil.getInt(MyApplication.instance, "key_hill", 0) == 1;
	}

	public static boolean isNoAdsPriceSku(String sku) {
		return BillingProducts.isNoAdsSku(sku);
	}

	/**
	 * The CallbackManager created here is what onActivityResult forwards results to. performClick
	 * starts the login flow immediately rather than waiting for a tap.
	 */
	private void initFbLoginBtn(View v) {
		callbackManager = CallbackManager.Factory.create();
		loginButton = findViewById(R.color.abc_primary_text_material_dark);
		loginButton.setReadPermissions(Arrays.asList("user_friends", "public_profile"));
		loginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
		loginButton.performClick();
	}

	/**
	 * Merges into the price map. A SKU seen again replaces its earlier details, and null or empty
	 * lists are ignored.
	 */
	final void addSkuDetails(List<SkuDetails> details) {
		if (details == null || details.size() <= 0)
			return;
		if (mSkuPrices == null)
			mSkuPrices = new HashMap<>();
		for (SkuDetails sku : details)
			mSkuPrices.put(sku.getSku(), sku);
	}

	public static boolean isUserBehaviorLogEnable() {
		return RemoteConfigHelper.isUserBehaviorLogEnable();
	}

	public static void buyCredits(String sku) {
		// The one-argument form passes "1", so verification is enabled.
		buyCredits(sku, "1");
	}

	public static void syncTimestamp() {
		new TimestampSyncTask(sPlayerActivity, new TimestampSyncListener()).execute();
	}

	public static void buyCredits(String sku, String verify) {
		sVerifyEnabled = "1".equals(verify);
        runSafelyOnUiThread(new PurchaseRunnable(sku));
	}

	public static void startSubscription(String sku, String verify) {
		sVerifyEnabled = "1".equals(verify);
		runSafelyOnUiThread(new SubscriptionPurchaseRunnable(sku));
	}

	/**
	 * When billing has not reported ready yet, the request is answered with an immediate payment
	 * failure instead of being queued. Otherwise failure reporting is enabled before the purchase
	 * flow launches.
	 */
	final void purchase(String sku, String skuType) {
		if (!mBillingManagerIsReady) {
			mBillingUpdater.sendPaymentFailure();
			return;
		}
		mBillingUpdater.enableFailureReport();
		mBillingManager.launchPurchase(sku, skuType);
	}

	/**
	 * Returns null when no details have been added yet or the SKU is absent from the map.
	 */
	public static SkuDetails getSkuDetails(String skuId) {
		Map<String, SkuDetails> map = sPlayerActivity.mSkuPrices;
		if (map != null && map.get(skuId) != null)
			return map.get(skuId);
		return null;
	}

	/**
	 * Returns the formatted price string from SkuDetails, or null under the same conditions as
	 * getSkuDetails.
	 */
	public static String getSkuPrice(String skuId) {
		Map<String, SkuDetails> map = sPlayerActivity.mSkuPrices;
		if (map != null && map.get(skuId) != null)
			return map.get(skuId).getPrice();
		return null;
	}

	public static void logEvent(String key) {
		EventLogUtil.logEvent(sPlayerActivity.mEventLogger, key);
	}

	public static void purchaseSuccess(String sku, String price) {
		EventLogUtil.logPurchase(sPlayerActivity.mEventLogger, sku, price);
	}

	public static void qureyUserGroup(int liveNum, int showMapConfig, int actNum) {
		// The task receives actNum before showMapConfig, the reverse of this method's parameter
		// order.
		new ParamConfigFetchTask(liveNum, actNum, showMapConfig).execute();
	}

    final void getGips() {
        // The flag is set before the task starts, so getConfigString calls made in the meantime do
        // not launch another load.
        mLoadingConfig = true;
        new ConfigLoadTask(this).execute();
    }

    /**
     * Works in two modes. With "false" in any case, it starts a load only when no string is held
     * and none is running, then falls back to the cached config. With any other value, it starts a
     * load whenever none is running, even if a string is already held. Both return the current
     * value without waiting.
     */
    public static String getConfigString(String asynch) {
        if (sPlayerActivity == null)
            return null;
        final String str = asynch.toLowerCase();
        if ("false".equalsIgnoreCase(str)) {
            if (sPlayerActivity.mConfigString == null && !sPlayerActivity.mLoadingConfig) {
                sPlayerActivity.mLoadingConfig = true;
                runSafelyOnUiThread(new GipsRunnable());
            }
            // Parses the cached response's "config" object into mConfigString, so later calls skip
            // this step. A JSON error or a missing object leaves the field unchanged.
            if (TextUtils.isEmpty(sPlayerActivity.mConfigString)) {
                final ConfigResult cr = new ConfigService(sPlayerActivity).getCachedConfig();
                if (cr != null) {
                    try {
                        final JSONObject jresp = new JSONObject(cr.getContent()).optJSONObject("config");
                        if (jresp != null)
                            sPlayerActivity.mConfigString = jresp.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return sPlayerActivity.mConfigString;
        }
        if (!sPlayerActivity.mLoadingConfig) {
            sPlayerActivity.mLoadingConfig = true;
            runSafelyOnUiThread(new GipsRunnable());
        }
        return sPlayerActivity.mConfigString;
    }

	final void getHomeContent() {
		mLoadingHomeConfig = true;
		new HomeConfigTask(this).execute();
	}

	boolean mLoadingHomeConfig = false;
	private String mHomeConfig = null;

	/**
	 * The first call with nothing held starts a load and returns null. Later calls keep returning
	 * null until mHomeConfig is filled.
	 */
	public static String getHomeConfig() {
		if (sPlayerActivity.mHomeConfig != null)
			return sPlayerActivity.mHomeConfig;
		else if (!sPlayerActivity.mLoadingHomeConfig) {
			sPlayerActivity.mLoadingHomeConfig = true;
			runSafelyOnUiThread(new HomeContentRunnable());
		}
		return null;
	}

    public static void recordFirstWin() {
    }

    public static void queryUserTag(boolean force) {
    }

	public static void requeryRf() {
		UnityPlayerActivity activity = sPlayerActivity;
		if (activity == null)
			return;
		// MgBSS.refresh runs only when RequeryChecker approves for these arguments.
		if (RequeryChecker.shouldRequery(activity, 1, true))
			MgBSS.refresh(sPlayerActivity, true);
	}

	protected static void runSafelyOnUiThread(Runnable runnable) {
		// The static field is read once into a local, so an onDestroy clearing it mid-call cannot
		// cause a null dereference here. Work posted while no instance exists is dropped silently.
		Activity activity = sPlayerActivity;
		if (activity == null)
			return;
		activity.runOnUiThread(new SafeRunnable(runnable));
	}

	public static void sendFeedback() {
		// The subject is the localized template with the country code, followed by "(brand
		// model_release_versionName_versionCode)", for example "(Brand Model_13_1.2.0_45)".
		Utility.sendEmailToOffical(sPlayerActivity,
				sPlayerActivity.getString(com.misaza.idle.brave.heroes.abc.R.string.feedback_email_subject, DeviceUtil.getCountryCode(sPlayerActivity)) + "(" + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + Utility.getAppVersionName(sPlayerActivity) + "_"
						+ DeviceUtil.getVersionCode(sPlayerActivity) + ")");
	}

	public static void rateUs() {
		RateUtil.rate(sPlayerActivity);
	}

	public static void showBanner() {
		// The load is posted to the UI thread, but isShowBanner is set at once on the calling
		// thread.
		sPlayerActivity.createAndLoadBanner();
		sPlayerActivity.isShowBanner = true;
	}

	public static void hideBanner() {
		runSafelyOnUiThread(new BannerHideRunnable());
	}

	public static void showFAQ(int instanceId) {
		runSafelyOnUiThread(new FaqShowRunnable(instanceId));
	}

	public static void logEvent(String key, String value, String eName) {
		EventLogUtil.logEvent(sPlayerActivity.mEventLogger, key, value, eName);
	}

	public static void showToast(String msg) {
	    if (sPlayerActivity != null)
	        Toast.makeText(sPlayerActivity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Starts verification, keeps the listener, then schedules a timeout that carries the token and
	 * fires after 5 seconds. Only the latest listener is kept, so an overlapping call replaces an
	 * earlier pending one.
	 */
	public void verifyIap(int eventCode, String productId, String token, PurchaseManager.VerifyListener listener) {
		new PurchaseVerifyTask(this, eventCode, productId, token, listener).execute();
		this.mVerifyListener = listener;
		Message message = new Message();
		message.what = MSG_VERIFY_IAP_TIMEOUT;
		message.obj = token;
		mVerifyHandler.sendMessageDelayed(message, REQ_VERIFY_IAP_TIMEOUT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// callbackManager exists only after initFbLoginBtn has run. Before that, results go only
		// to super.
		if (callbackManager != null)
			callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent, true);
	}

	private void handleIntent(Intent intent, boolean resumed) {
		// Runs from onCreate with the launch intent and from onNewIntent for later deliveries.
		mIsFromNtf = intent.getBooleanExtra(EXTRA_FROM_NTF, false);
		if (mIsFromNtf) {
			final int id = intent.getIntExtra(EXTRA_NOTIFICATION_CATEGORY, 0);
			mNtfId = id;
			UserNotificationManager.launchFromNotification(id);
			// 10: instant wake-up, 11: daily challenge
			if ((id == 10 || id == 11) && UnityPlayerActivity.mWakeUpBackground) {
				UnityPlayer.UnitySendMessage("AdBridge", "OnInstantWakeInvoke", "");
				UnityPlayerActivity.mWakeUpBackground = false;
			}
			if (id == 10 || id == 11) {
				Bundle b = new Bundle();
				b.putInt("coin", PrefsUtil.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, 0));
				b.putInt("level", UserNotificationManager.getCurrentLevel());
				// Category 11 picks the daily-challenge click event, and category 10 picks the
				// wake-up click event.
				String n = id == 11 ? "Instant_daily_challange_notify_click" : "Instant_wakeup_notify_click";
				FirebaseAnalyticsHelper.getInstance(getApplicationContext());
				FirebaseAnalyticsHelper.sendEvent(n, b);
			}
            // The label is the category, then "_custom_inst_" or "_custom_", then the custom
            // background id, which defaults to 0. Example: category 10, background 3, from instant
            // gives "10_custom_inst_3".
            if (intent.getBooleanExtra(EXTRA_FROM_INSTANT, false))
                AnalyticsHelper.sendRealTimeEvents("ws_ntf", id + "_custom_inst_" + intent.getIntExtra(EXTRA_FROM_CUSTOM_BG, 0), "click");
            else
                AnalyticsHelper.sendRealTimeEvents("ws_ntf", id + "_custom_" + intent.getIntExtra(EXTRA_FROM_CUSTOM_BG, 0), "click");
		}
	}

	public static void hideAndroidSplash() {
		if (sPlayerActivity != null)
			sPlayerActivity.onHideSplash();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE events go to Unity here. Other key events pass through super to
		// onKeyDown and onKeyUp, which forward them as well.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Lesser trim levels are passed only to super. The player is told only at the critical
		// level.
		if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
			mUnityPlayer.lowMemory();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	
	//TOUCH||KEY EVENT
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * EventBus delivers this on the main thread because of the onEventMainThread name. An empty
	 * keyword is ignored. Otherwise the keyword is saved under SP_FIRST_LAUNCHER_KEYWORD, which
	 * getUserKeyword reads, and then reported to analytics and to Unity's BridgeChecker.
	 */
	public void onEventMainThread(final GeniusEvent event) {
		String geniusKeyword = null;
		if (event == null || TextUtils.isEmpty((geniusKeyword = event.keyword)))
			return;
		final SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
		prefs.edit().putString("SP_FIRST_LAUNCHER_KEYWORD", geniusKeyword).apply();
		Bundle bundle = new Bundle();
		bundle.putString("keyword", geniusKeyword);
		FirebaseAnalyticsHelper.getInstance(sPlayerActivity);
		FirebaseAnalyticsHelper.sendEvent("UserKeyword", bundle, "keyword", geniusKeyword);
		AnalyticsHelper.sendEvents("UserKeyword", geniusKeyword, "");
		UnityPlayer.UnitySendMessage("BridgeChecker", "OnReferKeyword", geniusKeyword);
	}

	/**
	 * The do-while posts six runnables. Index runs from 1 to 6, giving delays of 30, 60 and so on
	 * up to 180 ms. new Handler() binds to the calling thread's Looper, so the caller must be on a
	 * thread that has one.
	 */
	public static void performHapticFeedback() {
		if (sPlayerActivity == null || sPlayerActivity.hiddenView == null)
			return;
		int index = 0;
		do {
			++index;
			new Handler().postDelayed(new HapticFeedbackRunnable(), index * 30);
		} while (index <= 5);
	}
	
	@SuppressLint("NewApi")
	public void onShowSplash() {
		// spView is filled on the first call, so any later call returns without starting more
		// animations or timeouts.
		if (spView != null)
			return;
		Random random = new Random();
		spView = findViewById(com.misaza.idle.brave.heroes.abc.R.id.splash);
		progressbar = findViewById(com.misaza.idle.brave.heroes.abc.R.id.progress_loading);
		progressTxt = findViewById(com.misaza.idle.brave.heroes.abc.R.id.progress_text);
		// The fast phase runs from 0 to a random 40–59 over 2400 ms. The slow phase starts after
		// that 2400 ms and climbs 20–29 more over 8 s. Example: firstPoint 50 gives secondPoint
		// between 70 and 79.
		firstPoint = 40 + random.nextInt(20);
		ValueAnimator animator = ValueAnimator.ofInt(0, firstPoint).setDuration(1200L * 2);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addUpdateListener(new ProgressMirrorListener(this));
		animator.start();
		
		secondPoint = firstPoint + 20 + random.nextInt(10);
		slowAnimator = ValueAnimator.ofInt(firstPoint, secondPoint).setDuration(8 * 1000L);
		slowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		slowAnimator.addUpdateListener(new ProgressUpdateListener(this));
		slowAnimator.setStartDelay(1200L * 2);
		slowAnimator.start();
		
		delayHandler = new Handler();
		delayRunnable = new SplashHideRunnable(this);
		// Safety timeout: SplashHideRunnable runs after 20 s unless onHideSplash or onDestroy
		// removes it first.
		delayHandler.postDelayed(delayRunnable, 20 * 1000L);
	}

	private void playSound() {
		mPlayer = MediaPlayer.create(sPlayerActivity, com.misaza.idle.brave.heroes.abc.R.raw.splash);
		mPlayer.setVolume(.3f, .3f);
		mPlayer.start();
	}

	final void stopSound() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer = null;
		}
	}

	/**
	 * An existing layout is detached from its parent so it can be added again. The parent is
	 * assumed to be a FrameLayout.
	 */
	private void prepLayout() {
		if (mLayout == null) {
			mLayout = new RelativeLayout(this);
		} else {
			FrameLayout parent = (FrameLayout) mLayout.getParent();
			if (parent != null)
				parent.removeView(mLayout);
		}
		mLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	}

	RelativeLayout spView = null;
	ProgressBar progressbar = null;
	TextView progressTxt = null;
	private Handler delayHandler = null;
    private Runnable delayRunnable = null;

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public void notifyBillingManagerReady() {
        // The ready flag is set before the queries, so purchase() works from this point on. SKU
        // details and owned purchases are then both requested.
        mBillingManagerIsReady = true;
        querySkuDetails();
        queryPurchases();
    }

	private void queryPurchases() {
		if (mBillingManager != null)
			mBillingManager.queryPurchases();
	}

	private void querySkuDetails() {
		if (mBillingManager == null)
			return;
		// Only the "inapp" type is queried. Subscription SKUs do not reach the price map through
		// this call.
		mBillingManager.querySkuDetailsAsync("inapp", BillingProducts.getInAppSkus(), new SkuDetailsListener(this));
	}

	@Override
	public void onPurchaseSuccess(String sku) {
		SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
		// Adds the SKU's pack count to the stored total. The subscription flag stays in memory
		// only, while remove-ads is also saved to preferences.
		int count = prefs.getInt("iap_pack_count", 0) + BillingProducts.getPackCount(sku);
		prefs.edit().putInt("iap_pack_count", count).apply();
		if (BillingProducts.getSubscriptionSkus().contains(sku))
			mHasSubscription = true;
		if (BillingProducts.getRemoveAdsSkus().contains(sku)) {
			mIsRemoveAdsUnlocked = true;
			PrefsUtil.putBoolean(getApplicationContext(), "removed_ad", true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		mUnityPlayer.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Owned purchases are refreshed only when the connection state equals 0, and a
			// NullPointerException from that call is caught here. An IllegalArgumentException
			// anywhere in the block skips the remaining steps, including resuming the player.
			if (mBillingManager != null && mBillingManager.getConnectionState() == 0) {
				try {
					mBillingManager.queryPurchases();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			mUnityPlayer.resume();
			mIsRunning = true;
			queryUserTag(false);
		} catch (IllegalArgumentException ignored) {
		}
		// Runs outside the try block, so the notification service is told about every resume.
		NotificationService.onActivityResumed(getApplicationContext());
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
		mIsRunning = false;
		// last_play_time is written to the "<package>.v2.playerprefs" file each time the activity
		// pauses.
		getSharedPreferences(getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).edit().putLong("last_play_time", System.currentTimeMillis()).apply();
		NotificationService.onActivityPaused(getApplicationContext());
	}

	@Override
	protected void onStop() {
		super.onStop();
		mUnityPlayer.stop();
	}

	@Override
	protected void onDestroy() {
        mIsFromNtf = false;
		// Cleared first so static helpers and runSafelyOnUiThread stop reaching this instance
		// while teardown proceeds.
		sPlayerActivity = null;
		try {
			mUnityPlayer.quit();
		} catch (SecurityException ignored) {

		}
		if (EventBus.getDefault().isRegistered(UnityPlayerActivity.this))
			EventBus.getDefault().unregister(UnityPlayerActivity.this);
		if (mBillingManager != null) {
			mBillingManager.destroy();
			mBillingManager = null;
		}
		// The splash timeout is removed so SplashHideRunnable cannot run against a destroyed
		// activity.
		if (delayHandler != null) {
			delayHandler.removeCallbacks(delayRunnable);
			delayHandler = null;
			delayRunnable = null;
		}
		mNtfId = 0;
		super.onDestroy();
		// Runs after super.onDestroy. Any exception it hits is swallowed inside onHideSplash.
		onHideSplash();
	}

	/**
	 * Acts only when the splash views were found. It cancels the timeout, ends the slow animator
	 * only if it is running, and posts the closing animation through UnityPlayer.currentActivity.
	 * Every exception is swallowed.
	 */
	public void onHideSplash() {
		try {
            if (spView != null && progressbar != null) {
                if (delayHandler != null && delayRunnable != null) {
                    delayHandler.removeCallbacks(delayRunnable);
                    delayHandler = null;
                    delayRunnable = null;
                }
                if (slowAnimator != null) {
                    if (slowAnimator.isRunning()) {
                        slowAnimator.removeAllUpdateListeners();
                        slowAnimator.end();
                        slowAnimator.cancel();
                        slowAnimator = null;
                    }
                }
                UnityPlayer.currentActivity.runOnUiThread(new ProgressAnimationRunnable(this));
            }
        } catch (Exception e) {

        }
	}

	public static void verifyGiftCode(String code) {
		sPlayerActivity.verifyCode(code);
	}

	private void verifyCode(String code) {
		new GiftCodeVerifyTask(this, code).execute();
	}

    public static boolean isFromMissionNotify() {
        return false;
    }

    public static boolean isFromInstantWakeNotify() {
        // Only category 10 counts here, while isFromDailyChallengeNotify accepts 9 or 11.
        return mNtfId == 10;
    }

    public static boolean isFromDailyChallengeNotify() {
        return mNtfId == 9 || mNtfId == 11;
    }

    public static void shareApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // share_app_text is formatted with the app name and the package name.
        intent.putExtra(Intent.EXTRA_TEXT, sPlayerActivity.getResources().getString(com.misaza.idle.brave.heroes.abc.R.string.share_app_text, sPlayerActivity.getString(com.vungle.warren.R.string.app_name), sPlayerActivity.getPackageName()));
        intent.setType("text/plain");
        sPlayerActivity.startActivity(Intent.createChooser(intent, "Share via"));
	}

	/**
	 * Requires arr to hold at least two elements, because both arr[0] and arr[1] fill the shared
	 * link's path.
	 */
	public static void shareBottle(int[] arr) {
		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, String.format("http://www.game-share.example/share/bottle/%s/%s", arr[0], arr[1]));
		sPlayerActivity.startActivity(Intent.createChooser(sharingIntent, "Share URL"));
	}

	/**
	 * Success and failure callback for retrieving Facebook info. The activity keeps a
	 * GotFbInfoCallback instance in gotFbInfoCallback.
	 */
	public interface FbInfoCallback {
		int confirm_button = R.anim.confirm_button;
		int genera_dialog_layout_prompt_text = R.anim.genera_dialog_layout_prompt_text;
		int image_xx = R.anim.image_xx;
		int img_icon = R.anim.img_icon;
		int tv_more = R.anim.tv_more;
		int tv_name = R.anim.tv_name;
		int tv_updata = R.anim.tv_updata;
		int tv_vision = R.anim.tv_vision;
		int vqs_background_iv = R.anim.vqs_background_iv;

		void onSuccess();

		void onFailure();
	}

	/**
	 * Two-outcome callback: onSuccess or onError.
	 */
	public interface LoadCallback {
		void onSuccess();

		void onError();
	}
}
