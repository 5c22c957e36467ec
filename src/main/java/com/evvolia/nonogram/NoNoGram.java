/*
 * Bridges a native game engine to Android services: Play Games sign-in, achievements and
 * leaderboards, in-app billing, ads, analytics and a single cloud save file in Firebase Storage.
 * Native code asks for work by posting Messages to mHandler, whose what codes are the MSG_*
 * constants and whose arg1/arg2 carry modes, counts or indexes. Java answers through the static
 * native setters, mostly setGooPlayMessage with a 4-byte array whose first byte is a J_* code.
 * Sign-in runs from onResume's silent attempt or an explicit sign-in intent into onConnect, which
 * builds the Games clients, signs into Firebase with the server auth code and then lets loadFile
 * pull the save; onDisconnected undoes all of this. The static m_Act is set in onCreate and is
 * read by the static helpers, preferences code and listeners, so they depend on onCreate having
 * run.
 */
package com.evvolia.nonogram;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evvolia.moregames.callShop;
import com.evvolia.payment.PaymentManager;
import com.evvolia.payment.PurchaseListener;
import com.evvolia.plugins.FacebookPage;
import com.evvolia.plugins.Share;
import com.evvolia.util.GdprManager;
import com.evvolia.util.MoreManager;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Activity running the native engine; every non-native member below runs on this activity instance
 * or through the static m_Act.
 */
public class NoNoGram extends Cocos2dxActivity {
	/**
	 * Sent as the "gameid" form field when getItem asks the reward server for a reward.
	 */
	public static final String  GAMEID = "1241";
	static {
		try{
            // Loaded in the static initializer so the library is present before any native method
            // below is first called.
            System.loadLibrary("MyGame");
        }catch (Exception e) {
        	e.printStackTrace();
		}
    }
	/**
	 * Static handle to the running activity, assigned in onCreate only when this activity is the
	 * task root; getDeviceUuid, goEvvoliaYouTube, loadFile and the billing listeners dereference
	 * it.
	 */
	public static NoNoGram m_Act;
	public final String TAG = "NemoLogic";
    /**
     * Main Java-to-native channel: receives every array passed to jniGoogleMessage, after any
     * toast it causes.
     */
    public native static void setGooPlayMessage(byte[] _byData);
    public native static void setGooPlayOppInfo(byte[] _byOppName, int iOppLev, int iGFriend, int iUFriend, int iNFriend, int minute);
    public native static void setGooPlayOppName(byte[] _byOppName);
    /**
     * Receives one string of SKU/price pairs joined by '|' built in _skuDetailsResponseListener.
     */
    public native static void setChargePrice(String _price);
    public native static void setCountryLang(String _country, int _lang);
    /**
     * Called from the worker thread in getItem with the integer the reward server returned.
     */
    public native static void setReward(byte[] _byNum, int _opp);
    public native static void setUuid(String _uuid);
    public native static void setAppVersion(String _vcode, String _vname);
    /**
     * Receives the cloud save file decoded as UTF-8 text by loadFile.
     */
    public native static void setLoadSnapshot(String _byTemp);
    /**
     * Set on the first onConnect and cleared in onDisconnected; in the shown code it only decides
     * whether the "loadFromSnapshot" log line is written.
     */
    private boolean mAlreadyLoadedState = false;
    /**
     * Request codes for startActivityForResult; only RC_SIGN_IN and RC_UNUSED are matched in
     * onActivityResult.
     */
    private final static int RC_SAVE_SNAPSHOT = 9004;
    final static int RC_SELECT_PLAYERS = 10000;
    final static int RC_INVITATION_INBOX = 10001;
    final static int RC_WAITING_ROOM = 10002;
    /**
     * Used when launching the achievements and leaderboards screens so onActivityResult can detect
     * a reconnect-required result from them.
     */
    final static int RC_UNUSED = 10003;
    /**
     * Matched in onActivityResult to read the account returned by the sign-in intent.
     */
    final static int RC_SIGN_IN = 10004;
    final static int RC_REQUEST = 10004;
    String mPackageName = "";
    private String mCurrentSaveName = "snapshotTemp";
    ArrayList<Participant> mParticipants = null;
    String mRoomId =null;
    String mMyId = null;
    private String _myPlayerId = null;
    String mIncomingInvitationId = null;
    public boolean mConTimeout = false;
    public int mWin = 0;
    public int mLose = 0;
    public int mOppWin = 0;
    public int mOppLose = 0;
    public byte[] mbyOppCountry = new byte[2];
    public byte[] mMyRand = new byte[4];
    public byte[] mOppRand = new byte[4];
    private RoomConfig _roomConfig = null;
    private GoogleSignInAccount mSignedInAccount = null;
    private GoogleSignInClient mGoogleSignInClient = null;
    
    private AchievementsClient mAchievementsClient = null;
    private LeaderboardsClient mLeaderboardsClient = null;
    
    public int mPingTimer = 0;
    public final int MESSAGE_LEN = 19;

    /**
     * Mirrors the "write" flag in the "cloud" preferences; becomes true once loadFile has either
     * read the cloud file or found none, and saveSnapshot refuses to upload while it is false.
     */
    public boolean bCloudSaveRight;
	/**
	 * Mirrors the "first" flag in the "cloud" preferences, default true; loadFile only downloads
	 * while it is true.
	 */
	public boolean bFirstTime;


    /**
     * Created and initialised at the end of onCreate.
     */
    public GdprManager gdprManager;

    /**
     * Builds the activity state in a fixed order: m_Act first, because initFirebaseStorage and
     * getDeviceUuid read preferences through it, then sign-in, device id, ads, locale, billing and
     * analytics.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);
                 
        // A second copy of the activity in an existing task stops right after the engine's
        // onCreate, so m_Act, the sign-in client and the listeners are not set up for that
        // instance.
        if (!isTaskRoot()) {
            return;
        }
        m_Act = this;

        initFirebaseStorage();

        // The server auth code is requested because firebaseAuthWithPlayGames exchanges it for a
        // Firebase credential.
        mGoogleSignInClient = GoogleSignIn.getClient(
                this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
            .requestServerAuthCode(getString(R.string.default_web_client_id))
                .build());
      
        this.mAlreadyLoadedState = false;
        this.mbReqLeaderboard = false;
        this.mbReqAchievement = false;
        mStrCountry = "";
        mStrLang = "";
        mWin = 0;
        mLose = 0;
        mConTimeout = false;
        m_bConnected = false;
    	
    	mUuid = getDeviceUuid();
    	// A UUID string is 36 characters in five hyphenated groups, so keeping the last 12 leaves
    	// exactly the final hex group, with no hyphen.
    	mUuid = mUuid.substring(mUuid.length()-12);
    	Log.i(TAG,"uuid : " + mUuid);
    	NoNoGram.setUuid(mUuid);

        // Keeps the screen from sleeping while the activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideVirtualButton();

        _admob = new EvvoliaAdMob(this);
		_admob.createBannerAd(AdSize.BANNER, Gravity.TOP | Gravity.CENTER_HORIZONTAL, ADX_BANNER_UNIT_ID, ADMOB_BANNER_UNIT_ID, 75, 800);
		_admob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.TOP | Gravity.CENTER_HORIZONTAL, ADX_MIDDLE_UNIT_ID, ADMOB_MIDDLE_UNIT_ID);
		_admob.createFullAd(ADX_INTER_UNIT_ID, ADMOB_INTER_UNIT_ID);
        
        try {
        	// Only Chinese keeps the full locale string, e.g. "zh_CN" or "zh_TW", so
        	// setLanguageCode can tell simplified from traditional; all other languages pass just
        	// the two-letter code.
        	mStrLang = Locale.getDefault().getLanguage(); 
        	if ( mStrLang.equals( "zh" ) ) {
        		mStrLang = Locale.getDefault().toString();
        	}
	        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	        mStrCountry = tm.getNetworkCountryIso();
	        NoNoGram.setCountryLang(mStrCountry , setLanguageCode( mStrLang ));
	        
	        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
	        
            String vCode = String.valueOf(info.versionCode);
            String vName = info.versionName;
            Log.i(TAG, "versionCode :"+vCode+"versionName :"+vName);
            NoNoGram.setAppVersion(vCode, vName);
            
	        } catch (Exception e) {
	        	// Any failure in the block, including the version lookup after setCountryLang has
	        	// already run, leaves both fields empty for MoreManager below.
	        	mStrCountry = "";
	        	mStrLang = "";
	        }
		// Billing setup is asynchronous; its result arrives in _billingClientStateListener, which
		// then asks for SKU prices.
		PaymentManager.getInstance(m_Act).initialize( _billingClientStateListener, _skuDetailsResponseListener, _purchaseListener);
        moreManager = new MoreManager(); 
        moreManager.init( this , "AOS_PACKAGE" , "webp" , 1 , mStrCountry );

        gdprManager = new GdprManager();
        gdprManager.init( this );

        // Assigned last, so EventTracker and ScreenTracker must not run before onCreate finishes.
        mFirebaseAnalytics =FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-hides the navigation buttons each time the window regains focus, for example after a
        // dialog or another activity closes.
        if (hasFocus) {
            hideVirtualButton();
        }
    }

    /**
     * Shows a one-button dialog with the given text; pressing OK just closes it.
     */
    public void purError(String _msg) {
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setMessage(_msg);
		alert.setNeutralButton("OK",null);
		alert.create().show();
    }

    /**
     * Maps a language string to a NATIONKIND_* code by testing prefixes in order. "zh_CN" matches
     * "zh" and then "zh_CN" over 5 characters, giving ZH_CN; "zh_TW" and plain "zh" fall through
     * to ZH_TW; anything not listed, such as "nl", gives ENG.
     */
    int setLanguageCode( String _lang ) {
         if ( stringCompare( _lang , "ko" , 2 ) ) return NATIONKIND_KR;
         if ( stringCompare( _lang , "ja" , 2 ) ) return NATIONKIND_JP;
         if ( stringCompare( _lang , "zh" , 2 ) ) {
               if ( stringCompare( _lang , "zh_CN" , 5 ) ) return NATIONKIND_ZH_CN;
              if ( stringCompare( _lang , "zh-hans" , 7 ) ) return NATIONKIND_ZH_CN; 
              if ( stringCompare( _lang , "zh-hant" , 7 ) ) return NATIONKIND_ZH_TW; 
              if ( stringCompare( _lang , "zh-hk" , 5 ) ) return NATIONKIND_ZH_TW; 
              return NATIONKIND_ZH_TW;
         }
         if ( stringCompare( _lang , "es" , 2 ) ) return NATIONKIND_ES;
         if ( stringCompare( _lang , "ru" , 2 ) ) return NATIONKIND_RU;
         if ( stringCompare( _lang , "pt" , 2 ) ) return NATIONKIND_PT;
         if ( stringCompare( _lang , "de" , 2 ) ) return NATIONKIND_DE;
         if ( stringCompare( _lang , "fr" , 2 ) ) return NATIONKIND_FR;
         if ( stringCompare( _lang , "it" , 2 ) ) return NATIONKIND_IT;
         if ( stringCompare( _lang , "th" , 2 ) ) return NATIONKIND_TH;
         if ( stringCompare( _lang , "in" , 2 ) ) return NATIONKIND_IN;
         if ( stringCompare( _lang , "vi" , 2 ) ) return NATIONKIND_VI;
         if ( stringCompare( _lang , "hi" , 2 ) ) return NATIONKIND_HI;
         if ( stringCompare( _lang , "tr" , 2 ) ) return NATIONKIND_TR;
         return NATIONKIND_ENG;
    }

    /**
     * Case-sensitive comparison of the first _len characters, so "zh_cn" does not match "zh_CN".
     */
    boolean stringCompare(String str1, String str2 , int _len) {
      // 짧은 로케일 문자열(예: "zh_TW")은 일치하지 않는 것으로 처리
      if ( str1.length() < _len || str2.length() < _len ) return false;
      return str1.substring( 0 , _len ).equals( str2.substring( 0 , _len ));
    }
    
    /**
     * Chooses a localised encyclopedia article about this puzzle type from the bare language code,
     * so every Chinese variant gets the same page, and falls back to the English article.
     */
    Intent countryInfo() {
    	 String strLang=Locale.getDefault().getLanguage();  
    	 Uri uri;
    	 
    	 if ( strLang.equals("ko") ) uri = Uri.parse("https://ko.wikipedia.org/wiki/%EB%85%B8%EB%85%B8%EA%B7%B8%EB%9E%A8");
    	 else if ( strLang.equals( "ja" ) ) uri = Uri.parse("https://ja.wikipedia.org/wiki/%E3%81%8A%E7%B5%B5%E3%81%8B%E3%81%8D%E3%83%AD%E3%82%B8%E3%83%83%E3%82%AF");
    	 else if( strLang.equals( "zh" ) ) uri = Uri.parse("https://zh.wikipedia.org/wiki/Nonogram");
    	 else if( strLang.equals( "es" ) ) uri = Uri.parse("https://es.wikipedia.org/wiki/Nonograma");
    	 else if( strLang.equals( "ru" ) ) uri = Uri.parse("https://ru.wikipedia.org/wiki/%D0%AF%D0%BF%D0%BE%D0%BD%D1%81%D0%BA%D0%B8%D0%B9_%D0%BA%D1%80%D0%BE%D1%81%D1%81%D0%B2%D0%BE%D1%80%D0%B4");
    	 else if( strLang.equals( "pt" ) ) uri = Uri.parse("https://pt.wikipedia.org/wiki/Logic_Pix");
    	 else if( strLang.equals( "de" ) ) uri = Uri.parse("https://de.wikipedia.org/wiki/Nonogramm");
    	 else if( strLang.equals( "fr" ) ) uri = Uri.parse("https://fr.wikipedia.org/wiki/Picross");
    	 else if( strLang.equals( "it" ) ) uri = Uri.parse("https://it.wikipedia.org/wiki/Nonogram");
    	 else if( strLang.equals( "vi" ) ) uri = Uri.parse("https://vi.wikipedia.org/wiki/Oekaki_Logic");
    	 else uri = Uri.parse("https://en.wikipedia.org/wiki/Nonogram");

    	 return new Intent(Intent.ACTION_VIEW, uri);
    }

    @Override
	protected void onResume() {
        super.onResume();
        // Returns focus to the engine's GL surface so key and touch input reach the game after
        // resuming.
        if (getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance()){
        	Cocos2dxGLSurfaceView.getInstance().requestFocus();
        }
        hideVirtualButton();
        if( _admob != null ) _admob.resume();

        // Tries silent sign-in on every resume; onConnect does no work when it gets back the same
        // account object it already holds.
        signInSilently();
    }

    @Override
	protected void onPause() {
        super.onPause();
        if( _admob != null ) _admob.pause();

        // In multiplayer the native side is told the local player left; otherwise any spinner is
        // closed and a J_TOUCH message is sent instead.
        if(m_bMultiPlay) {
        	byte[] _msgLeave = new byte[4];
            _msgLeave[0] = J_LEAVE;
            jniGoogleMessage(_msgLeave);
        } else {
        	DismissProgress();
        	byte[] _msgDis = new byte[4];
            _msgDis[0] = J_TOUCH;
            jniGoogleMessage(_msgDis);
        }
    }
    /**
     * 로그인 핸들러
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        // A reconnect-required result from the achievements or leaderboards screen signs out and
        // immediately reports logged out; signOut's completion later calls onDisconnected, which
        // reports it again.
        if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED && requestCode == RC_UNUSED)
        {
        	this.signOut();
            m_bConnected = false;
        	byte[] _msgLoginB = new byte[4];
            _msgLoginB[0] = J_GOO;
            _msgLoginB[1] = 0;
            jniGoogleMessage(_msgLoginB);
        }
        if (requestCode == RC_SIGN_IN) {
			Task<GoogleSignInAccount> task =
					GoogleSignIn.getSignedInAccountFromIntent(intentData);
			try {
				// getResult throws ApiException when the user cancels or sign-in fails, which
				// sends the flow to onDisconnected.
				GoogleSignInAccount account = task.getResult(ApiException.class);
				onConnect(account);
			} catch (ApiException apiException) {
				onDisconnected();
				apiException.printStackTrace();
			}
		}
    }

    public final byte P_CONFIRM = 'C';
    public final byte P_START = 'S';
    public final byte P_INPUT = 'I';
    public final byte P_RETRY = 'R';
    public final byte P_PING = 'P';
    public final byte P_CLEAR = 'Z';

    /**
     * Splits an int into 4 bytes, most significant first. Example: 300 gives {0,0,1,44}; -1 gives
     * {-1,-1,-1,-1} because each byte is masked before the unsigned shift.
     */
    static byte[] con_tobyte(int _value)
    {
        byte[] result = new byte[4];
        result[0] = (byte)((_value & 0xFF000000) >>> 24);
        result[1] = (byte)((_value & 0x00FF0000) >>> 16);
        result[2] = (byte)((_value & 0x0000FF00) >>> 8);
        result[3] = (byte)((_value & 0x000000FF));
        return result;
    }

    /**
     * First byte of every array handed to jniGoogleMessage and from there to setGooPlayMessage.
     */
    public final byte J_GOO = 'g'; //로그인 성공, 로그인 중 취소처리, 관련 메세지
    public final byte J_BACK = 'b'; //뒤로가기 
    public final byte J_WAIT = 'w'; //대기 원하지 않음
    public final byte J_CONFIRM = 'c'; //대기
    public final byte J_START = 's'; //게임 시작
    public final byte J_INPUT = 'i'; //입력
    public final byte J_LEAVE = 'l'; //내가 나감
    public final byte J_RETRY = 'r'; //재대결
    public final byte J_OTHER_L = 'o'; //상대방이 나감;
    public final byte J_DISCONNECT = 'd'; //서버 끊김
    public final byte J_ERROR = 'e'; //기타 에러;
    public final byte J_TOUCH = 't';
    public final byte J_CLEAR = 'z'; //클리어 시간
    public final byte J_ITEM = 'y'; //구매한 아이템
    public final byte J_REWARD = 'x'; //게임 내 먹은 보상

    // 언어 코드 (setLanguageCode 반환값)
    public final byte NATIONKIND_ENG = 0;
    public final byte NATIONKIND_KR = 1;
    public final byte NATIONKIND_JP = 2;
    public final byte NATIONKIND_ZH_TW = 3;
    public final byte NATIONKIND_ES = 4;
    public final byte NATIONKIND_RU = 5;
    public final byte NATIONKIND_PT = 6;
    public final byte NATIONKIND_DE = 7;
    public final byte NATIONKIND_FR = 8;
    public final byte NATIONKIND_ZH_CN = 9;
    public final byte NATIONKIND_IT = 10;
    public final byte NATIONKIND_TH = 11;
    public final byte NATIONKIND_IN = 12;
    public final byte NATIONKIND_VI = 13;
    public final byte NATIONKIND_HI = 14;
    public final byte NATIONKIND_TR = 15;
    
    
    /**
     * Values native code puts in msg.arg1 for MSG_GAMEMODE and MSG_SINGLERESULT.
     */
    public final byte MODE_NOTSET    =20;
    public final byte MODE_EASY      =21;
    public final byte MODE_NORMAL    =22;
    public final byte MODE_HARD      =23;
    public final byte MODE_SPECIAL   =24;
    public final byte MODE_CHALLENGE =25;
    public final byte MODE_MULTI     =26;
    /**
     * Values in msg.arg1 telling the handler which screen a request came from, used only to choose
     * analytics labels.
     */
    public final byte TYPE_MAINMENU = 30;
    public final byte TYPE_SIDEBAR = 31;
    public final byte TYPE_END = 32;
    public final byte TYPE_ERROR = 33;
    public final byte TYPE_ETC = 34;

    public final byte FAIL_ROOM_CREATE = 40;
    public final byte USER_CANCEL = 41;
    public final byte DISCONNECT = 42;
    public final byte EPLAYER_LEFT = 43;
    public final byte ERROR_MOVEMAIN = 44;
    public final byte WAIT_OPPONENT = 45;
    public final byte INVITED_MULTI = 46;
    /**
     * Also used as a handler what code: it triggers saveSnapshot.
     */
    public final byte SNAPSHOT_DATA = 47;
    
    /**
     * msg.arg1 value that makes MSG_ACHIEVEMENT_RENEW unlock the challenge achievement and submit
     * a score.
     */
    public final byte CHALLENGE_BEST = 70;
    
    /**
     * Last 12 characters of the device UUID; sent to native code and used as "idx" in getItem.
     */
    String mUuid = "";
    String mStrCountry = "";
    String mStrLang = "";

	/**
	 * Texts shown by jniGoogleMessage; they are empty unless assigned, and an empty text still
	 * shows an empty toast.
	 */
	public String Toast_Fail_Create_Room = "";
	public String Toast_User_Cancel = "";
	public String Toast_Disconnect = "";
	public String Toast_EPlayer_Left = "";
	public String Toast_Error_MoveMain = "";
	public String Toast_Wait_Opponent = "";
	public String Toast_Invited_Multi = "";

	/**
	 * Package opened in the store by MSG_MORE.
	 */
	public String MORE_PACKAGENAME = "";
	
    /**
     * Remember that the user asked for achievements or leaderboards before signing in; onConnect
     * clears them and opens the screen, checking achievements first.
     */
    public boolean mbReqLeaderboard = false;
    public boolean mbReqAchievement = false;
    public final String FREE_GAME  = "0";
    public final String CHARGE_GAME = "1";

    /**
     * Store SKUs; the array index equals the matching GOLD_* constant and is what MSG_CHARGE
     * receives in arg1 and what a successful purchase sends back.
     */
    public String[] ITEM_CODE = { "gold_7000" 
    							, "gold_3300" 
    							, "gold_1000"
    							, "gold_500"
    							};
	public final byte GOLD_7000 = 0;
	public final byte GOLD_3300 = 1;
	public final byte GOLD_1000 = 2;
	public final byte GOLD_500  = 3;
	
	public final byte MSG_QUICKSTART =50;
	public final byte MSG_GAMESTART  =51;
	public final byte MSG_GAMEEND    =52;
	public final byte MSG_INPUT      =53;
	public final byte MSG_GAMERESULT =54;
	public final byte MSG_RETRY      =55;
	public final byte MSG_PING		=56;
	public final byte MSG_INVITEFRIEND =57;
	public final byte MSG_INVITATION =58;
	public final byte MSG_ACCEPTINVITE =59;
	public final byte MSG_CREATEROOM_ERROR =60;
	public final byte MSG_CLEAR		=61;
	public final byte MSG_MORE = 98;
	public final byte MSG_YOUTUBE = 99;
	public final byte MSG_CALLSHOP = 100;
	public final byte MSG_SHARE = 101;
	public final byte MSG_FACEBOOK = 102;
	public final byte MSG_REVIEW = 103;
	public final byte MSG_BANNER = 104;
	public final byte MSG_GOOLOGIN = 105;
	public final byte MSG_GOOLOGOUT = 106;
	public final byte MSG_SLIDE = 107;
	public final byte MSG_GAMEMODE = 108;
	public final byte MSG_CREATE_BANNER = 109;
	public final byte MSG_ACHIEVEMENT_RENEW = 110;
	public final byte MSG_SINGLERESULT = 111;
	public final byte MSG_INFO = 112;
	public final byte MSG_PLAYER_SCORE = 113;
	public final byte MSG_SUDOKU = 114;
	public final byte MSG_CHARGE = 115;
	public final byte MSG_EXIT = 116;
	public final byte MSG_REWARD   =117;
	public final byte MSG_INAPP_RESTORE   =118;
	public final byte MSG_SHOW_ACHIEVE = 120;
	public final byte MSG_SHOW_LEADER = 121;
	public final byte MSG_SHOW_BANNER = 123;
	public final byte MSG_HIDE_BANNER = 124;
	public final byte MSG_SHOW_MIDDLE = 125;
	public final byte MSG_HIDE_MIDDLE = 126;
	public final byte MSG_INTERSTITIAL = 127;

    /**
     * True only between onConnect and a disconnect or logout; achievements, scores and cloud saves
     * are skipped while it is false.
     */
    private boolean m_bConnected = false;
    private boolean m_bMultiPlay = false;
    /**
     * At most one progress dialog exists; CreateProgress does nothing while one is showing.
     */
    private ProgressDialog progress = null;
    private int m_iWaitTime = 0;

    private String ADMOB_BANNER_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
    private String ADMOB_MIDDLE_UNIT_ID = "YOUR_ADMOB_MIDDLE_UNIT_ID";
    private String ADMOB_INTER_UNIT_ID = "YOUR_ADMOB_INTER_UNIT_ID";

    private final String ADX_BANNER_UNIT_ID = "YOUR_ADX_BANNER_UNIT_ID";
    private final String ADX_MIDDLE_UNIT_ID = "YOUR_ADX_MIDDLE_UNIT_ID";
    private final String ADX_INTER_UNIT_ID = "YOUR_ADX_INTER_UNIT_ID";

    /**
     * Set to null by MSG_EXIT, so every later ad message checks for null before using it.
     */
    private EvvoliaAdMob _admob;
    public MoreManager moreManager;
    private FirebaseAnalytics mFirebaseAnalytics = null;

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * main thread's looper and all cases run on the UI thread. Any exception thrown inside a case
     * is caught and ignored.
     */
    public Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			try{
				Log.i(TAG, "Handler msg :"+msg);
				switch (msg.what) {
					case MSG_SHOW_ACHIEVE:
						if(msg.arg1 == TYPE_MAINMENU) {
							NoNoGram.this.EventTracker("MAINMENU","SELECT","MAIN_ACHIEVEMENTS");
						} else if (msg.arg1 == TYPE_SIDEBAR) NoNoGram.this.EventTracker("SIDEBAR","SELECT","SIDE_ACHIEVEMENTS");
						// Without a connection, the request is remembered in mbReqAchievement and
						// sign-in starts; onConnect opens the screen once the account arrives.
						if(NoNoGram.this.m_bConnected) {
							NoNoGram.this.showAchievements();
						} else {
							NoNoGram.this.mbReqAchievement = true;
							NoNoGram.this.signIn();
						}
						break;
					case MSG_SHOW_LEADER:
						if(msg.arg1 == TYPE_MAINMENU) NoNoGram.this.EventTracker("MAINMENU","SELECT","MAIN_LEADERBOARDS");
						else if(msg.arg1 == TYPE_SIDEBAR) NoNoGram.this.EventTracker("SIDEBAR","SELECT","SIDE_LEADERBOARDS");

						if(NoNoGram.this.m_bConnected) {
							NoNoGram.this.showLeaderboards();
						} else {
							NoNoGram.this.mbReqLeaderboard = true;
							NoNoGram.this.signIn();
						}
						break;
					case MSG_YOUTUBE:
						NoNoGram.goEvvoliaYouTube();
						break;
					case MSG_CALLSHOP:
						if(msg.arg1 == TYPE_MAINMENU) NoNoGram.this.EventTracker("MAINMENU","SELECT","MAIN_CALLSHOP");
						else if(msg.arg1 == TYPE_END) NoNoGram.this.EventTracker("MAINMENU","SELECT","END_CALLSHOP");
						m_Act.startActivity(callShop.shopSearchGoogle("evvolia"));
						break;
					case MSG_SHARE:
						if(msg.arg1 == TYPE_MAINMENU) NoNoGram.this.EventTracker("MAINMENU","SELECT","SHARED");
						String Package = getApplicationContext().getPackageName();
						// Builds the store page address for this app from its package name before
						// opening the share chooser.
						Package = "https://play.google.com/store/apps/details?id="+Package;
						m_Act.startActivity( Share.showShareList("NoNogram King", Package) );
						break;
					case MSG_FACEBOOK:
						if(msg.arg1 == TYPE_MAINMENU) NoNoGram.this.EventTracker("MAINMENU","SELECT","FACEBOOK");
						m_Act.startActivity( FacebookPage.openFacebookPage(true) );
						break;
					case MSG_REVIEW:
						if(msg.arg1 == TYPE_MAINMENU) NoNoGram.this.EventTracker("MAINMENU","SELECT","REVIEW");
						m_Act.startActivity(callShop.shopProductGoogle(getApplicationContext().getPackageName()));
						break;
					case MSG_BANNER:
						if(msg.arg1 == TYPE_MAINMENU) NoNoGram.this.EventTracker("MAINMENU","SELECT","CROSSBANNER");
						m_Act.startActivity(callShop.shopDeveloperSiteGoogle(m_Act));
						break;
					case MSG_MORE:
						m_Act.startActivity(callShop.shopProductGoogle(MORE_PACKAGENAME));
						break;
					case MSG_GOOLOGIN:
						signIn();
						break;
					case MSG_GOOLOGOUT:
						// Reports logged out at once; signOut's completion also calls
						// onDisconnected, which clears the clients and reports logged out a second
						// time.
						signOut();
						m_bConnected = false;
						byte[] _msgLogin = new byte[4];
						_msgLogin[0] = J_GOO;
						_msgLogin[1] = 0;
						jniGoogleMessage(_msgLogin);
						break;
					case MSG_SLIDE:
						if(msg.arg1 == TYPE_MAINMENU) NoNoGram.this.EventTracker("MAINMENU","SELECT","GOOGLEGAME");
						break;
					case MSG_GAMEMODE:
						// MODE_NOTSET is recognised but logs nothing; an unknown mode also logs
						// nothing.
						if ( msg.arg1==MODE_NOTSET) {

						}else if( msg.arg1==MODE_EASY){
							NoNoGram.this.ScreenTracker( "SCREEN_EASY" );
							NoNoGram.this.EventTracker("MAINMENU","SELECT","MAIN_GAME_EASY");
						}else if( msg.arg1==MODE_NORMAL){
							NoNoGram.this.ScreenTracker( "SCREEN_NORMAL" );
							NoNoGram.this.EventTracker("MAINMENU","SELECT","MAIN_GAME_NORMAL");
						}else if( msg.arg1==MODE_HARD){
							NoNoGram.this.ScreenTracker( "SCREEN_HARD" );
							NoNoGram.this.EventTracker("MAINMENU","SELECT","MAIN_GAME_HARD");
						}else if( msg.arg1==MODE_SPECIAL){
							NoNoGram.this.ScreenTracker( "SCREEN_SPECIAL" );
							NoNoGram.this.EventTracker("MAINMENU","SELECT","MAIN_GAME_SPECIAL");
						}else if( msg.arg1==MODE_CHALLENGE){
							NoNoGram.this.ScreenTracker( "SCREEN_CHALLENGE" );
							NoNoGram.this.EventTracker("MAINMENU","SELECT","MAIN_GAME_CHALLENGE");
						}else if( msg.arg1==MODE_MULTI){
							NoNoGram.this.ScreenTracker( "SCREEN_MULTI" );
							NoNoGram.this.EventTracker("MAINMENU","SELECT","MAIN_GAME_MULTI");
						}
						break;
					case MSG_CREATE_BANNER:
						break;
					case MSG_ACHIEVEMENT_RENEW:
						if (m_bConnected&&msg.arg1 == CHALLENGE_BEST) {
							unlockAchievement(getString(R.string.achievement_challenge_mode_best));

							// The score sent is arg2 times 1000, e.g. arg2 = 95 submits 95000.
							submitScore(getString(R.string.leaderboard_challenge_clear_ranking),msg.arg2*1000);
						}
						break;
					case MSG_SINGLERESULT:
						if(m_bConnected) {
							// arg1 is the mode and arg2 the clear count: any count of 1 or more
							// unlocks the first-clear achievement and the same count is passed as
							// the progress of the 100-clear achievement. Special mode uses only
							// unlock thresholds at 1 and 30.
							if (msg.arg1 == MODE_EASY) {
								if (msg.arg2 >= 1)
									unlockAchievement(getString(R.string.achievement_easy_mode_1_clear));
								setStepsAchievement(getString(R.string.achievement_easy_mode_100_clear), msg.arg2);
							} else if (msg.arg1 == MODE_NORMAL) {
								if (msg.arg2 >= 1)
									unlockAchievement(getString(R.string.achievement_normal_mode_1_clear));
								setStepsAchievement(getString(R.string.achievement_normal_mode_100_clear), msg.arg2);
							} else if (msg.arg1 == MODE_HARD) {
								if (msg.arg2 >= 1)
									unlockAchievement(getString(R.string.achievement_hard_mode_1_clear));
								setStepsAchievement(getString(R.string.achievement_hard_mode_100_clear), msg.arg2);
							} else if (msg.arg1 == MODE_SPECIAL) {
								if (msg.arg2 >= 1)
									unlockAchievement(getString(R.string.achievement_special_mode_first_clear));
								if (msg.arg2 >= 30)
									unlockAchievement(getString(R.string.achievement_special_mode_30_clear));
							}
						}
						break;
					case SNAPSHOT_DATA:
						// saveSnapshot uploads mSaveGameData, so native code must have filled that
						// field before posting this message.
						if(m_bConnected) saveSnapshot();
						break;
					case MSG_SUDOKU:
						m_Act.startActivity(callShop.shopProductGoogle("com.evvolia.sudokuGame"));
						break;
					case MSG_INFO:
						m_Act.startActivity(countryInfo());
						break;
					case MSG_PLAYER_SCORE:
						// Stores the win and loss counts native code sends in arg1 and arg2.
						mWin = msg.arg1;
						mLose = msg.arg2;
						break;
					case MSG_REWARD:
						// Runs on a new thread, so the handler returns immediately and the reward
						// arrives later through setReward.
						getItem(mUuid);
						break;
					case MSG_CHARGE:

						// arg1 selects the SKU, e.g. 2 buys "gold_1000"; a value outside 0..3
						// throws and is swallowed by the catch below.
						PaymentManager.getInstance(m_Act).purchase(m_Act.ITEM_CODE[(byte)msg.arg1]);

						break;
					case MSG_EXIT:
						// Destroys the ads and drops the reference so later show/hide messages do
						// nothing.
						if(_admob != null ) _admob.destroy();
						_admob = null;
						break;
					case MSG_SHOW_BANNER:
						if(_admob != null) _admob.bannerOnlyView(true);
						break;
					case MSG_HIDE_BANNER:
						if(_admob != null) _admob.bannerOnlyView(false);
						break;
					case MSG_SHOW_MIDDLE:
						if(_admob != null) _admob.admobsView(false , true ,false );
						break;
					case MSG_HIDE_MIDDLE:
						if(_admob != null) _admob.admobsView(true , false , false);
						break;
					case MSG_INTERSTITIAL:
						if(_admob != null) _admob.admobsView(true , false ,true );
						break;
				}
			} catch (Exception e) { }
			super.handleMessage(msg);
		}
	};
    /**
     * Logs a Firebase event named after the category, carrying the action and label as string
     * parameters.
     */
    void EventTracker( String _category , String _action , String _label ) {
		Bundle params = new Bundle();
		params.putString("action", _action);
		params.putString("label", _label);
		mFirebaseAnalytics.logEvent(_category, params);
    }

    /**
     * Logs a standard screen_view event with the given screen name.
     */
    void ScreenTracker( String _screen ) {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.SCREEN_NAME, _screen);
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
    
    /**
     * Shows a toast for certain J_* codes and then always forwards the whole array to native code,
     * whether or not a toast was shown.
     */
    void jniGoogleMessage(byte[] _jniMsg){
    	Log.i(TAG,"_jniMsg :"+_jniMsg[0]);
    	
    	if( _jniMsg[0] == J_BACK )
    	{
    		toastMessage(Toast_User_Cancel);
    	}
    	else if( _jniMsg[0] == J_ERROR )
    	{
    		// An error during multiplayer ends the multiplayer state; otherwise it means the room
    		// could not be created, so the spinner is closed first.
    		if( m_bMultiPlay ) {
    			m_bMultiPlay = false;
    			toastMessage(Toast_Disconnect);
    		} else {
    			DismissProgress();
    			toastMessage(Toast_Fail_Create_Room);
    		}
    	}
    	else if( _jniMsg[0] == J_OTHER_L )
    	{
    		toastMessage(Toast_EPlayer_Left);
    	}
    	else if( _jniMsg[0] == J_RETRY )
    	{
			toastMessage(Toast_Wait_Opponent);
    	}
    	else if( _jniMsg[0] == J_DISCONNECT )
    	{
			toastMessage(Toast_Disconnect);
    	}
    	
    	// 구글 관련 메세지 처리
		setGooPlayMessage( _jniMsg );
    }
 
       
    /**
     * Shows a long toast near the bottom using the application context; any exception is
     * swallowed, so a failed toast never reaches the caller.
     */
    void toastMessage( String _msg )
    {  
    	try {
    		Toast toast = Toast.makeText(getApplicationContext(), _msg, Toast.LENGTH_LONG);
    		toast.setGravity(Gravity.BOTTOM, 0, 10);
    		toast.show();
		} catch (Exception e) {  }
    		
    }    

    /**
     * _cancel decides whether the back key may dismiss the dialog.
     */
    void CreateProgress( boolean _cancel ) 
    {
    	if( progress == null ) {
    	    progress = new ProgressDialog(NoNoGram.this);
    	    progress.setMessage("please wait..");
    	    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    	    progress.setIndeterminate(true);
    		progress.setCancelable(_cancel);
    	    progress.show();
    	}
    }

    void DismissProgress() 
    {
    	if( progress != null ) {
			progress.dismiss();
			// Cleared so the next CreateProgress builds a new dialog instead of doing nothing.
			progress = null;
		}
    }

    /**
     * Reads the persisted cloud flags from the private "cloud" preferences and resets the
     * in-flight flags; uses m_Act, so it must run after m_Act is set.
     */
    public void initFirebaseStorage(){

		SharedPreferences chk_data = m_Act.getSharedPreferences("cloud", 0);
		bFirstTime = chk_data.getBoolean("first",true);
        bCloudSaveRight = chk_data.getBoolean("write",false);
    	bCloudLoading = false;
        bCloudSaveCompleteOnce = false;
        bCloudSaving = false;
    }

    private void firebaseAuthWithPlayGames(GoogleSignInAccount acct) {
		FirebaseAuth auth = FirebaseAuth.getInstance();

		// Exchanges the Play Games server auth code for a Firebase credential; only a successful
		// Firebase sign-in goes on to loadFile.
		AuthCredential credential = PlayGamesAuthProvider.getCredential(acct.getServerAuthCode());
		auth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
			@Override
			public void onComplete(Task<AuthResult> task) {
				if (task.isSuccessful()) {
					loadFile();
				}
			}
		});
	}
    /**
     * Bytes uploaded by saveSnapshot; this class never fills it, so it must be set from outside
     * before SNAPSHOT_DATA is posted.
     */
    public byte[] mSaveGameData;
    public boolean bCloudLoading;
    public boolean bCloudSaveCompleteOnce;
    /**
     * True while an upload is running, which keeps saveSnapshot from starting a second one.
     */
    public boolean bCloudSaving;

	/**
	 * Downloads the save file once per install: it runs only while bFirstTime is true and no
	 * download is running. The file lives at user/<uid>/mxsave.dat and may be at most 1,048,576
	 * bytes; a bigger file fails the download.
	 */
	void loadFile(){
    	if(!bFirstTime)return;
    	if(bCloudLoading)return;
    	bCloudLoading = true;
		FirebaseAuth auth = FirebaseAuth.getInstance();
		String uid = auth.getCurrentUser().getUid();
        
		FirebaseStorage storage = FirebaseStorage.getInstance("gs://cloud-bucket.example");
		StorageReference	storageRef = storage.getReference();
		StorageReference fileRef = storageRef.child("user/"+uid+"/mxsave.dat");
		
		final long ONE_MEGABYTE = 1024 * 1024;
		
		fileRef.getBytes(ONE_MEGABYTE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
		    @Override
		    public void onSuccess(byte[] bytes) {
		    	String _result = new String(bytes, StandardCharsets.UTF_8);
		    	// Native code gets the contents before the flags change, so it has the cloud data
		    	// before any upload is allowed.
		    	setLoadSnapshot(_result);
                bCloudLoading = false;
				bFirstTime = false;
				bCloudSaveRight = true;
				SharedPreferences chk_data = m_Act.getSharedPreferences("cloud", 0);
				SharedPreferences.Editor prefs = chk_data.edit();
				prefs.putBoolean("first", false);
				prefs.putBoolean("write", true);
				// commit writes synchronously, so the flags are on disk before the next launch
				// reads them.
				prefs.commit();
		    }
		}).addOnFailureListener(new OnFailureListener() {
		    @Override
		    public void onFailure(Exception exception) {
				StorageException _e = (StorageException)exception;

				int _errCode = _e.getErrorCode();

				bCloudLoading = false;
				// A missing file counts as a new user: the download is not retried and uploads are
				// allowed. Any other error leaves bFirstTime true, so the next Firebase sign-in
				// tries again, and leaves bCloudSaveRight as it was.
				if(_errCode == StorageException.ERROR_OBJECT_NOT_FOUND){
					bFirstTime = false;
					bCloudSaveRight = true;
					SharedPreferences chk_data = m_Act.getSharedPreferences("cloud", 0);
					SharedPreferences.Editor prefs = chk_data.edit();
					prefs.putBoolean("first", false);
					prefs.putBoolean("write", true);
					prefs.commit();
				}
		    }
		});
    }
    
    /**
     * Uploads mSaveGameData only when signed in, allowed to write, no upload has yet succeeded in
     * this activity and none is running. bCloudSaveCompleteOnce is reset only in
     * initFirebaseStorage, so at most one successful upload happens per activity lifetime.
     */
    public void saveSnapshot(){
    	Log.d("NNGR","save start");
    	if(!m_bConnected)return;
    	if(!bCloudSaveRight) return;
    	if(bCloudSaveCompleteOnce) return;
    	if(bCloudSaving) return;
    	FirebaseAuth auth = FirebaseAuth.getInstance();
    	if(auth.getCurrentUser() == null) return;
    	bCloudSaving = true;
		String uid = auth.getCurrentUser().getUid();
		FirebaseStorage storage = FirebaseStorage.getInstance("gs://cloud-bucket.example");

        StorageReference	storageRef = storage.getReference();
		StorageReference fileRef = storageRef.child("user/"+uid+"/mxsave.dat");
		fileRef.putBytes(mSaveGameData)
		.addOnFailureListener(new OnFailureListener() {
	        @Override
	        public void onFailure(Exception exception) {
	            // Clearing the flag on failure lets a later SNAPSHOT_DATA message try again.
	            bCloudSaving = false;
	        }
	    }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
	        @Override
	        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
	        	Log.d("NNGR","save success");
	        	bCloudSaveCompleteOnce = true;
	        	bCloudSaving = false;
	        }
	    });
	}


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 볼륨 키만 직접 처리하고 모든 키 입력을 소비
        AudioManager am;
        // Volume keys adjust the media stream and show the system volume panel, whatever stream is
        // playing.
        am = (AudioManager)getSystemService(AUDIO_SERVICE);
        
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);            
        }
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
        return true;            
    }
    
    /**
     * Preferences file and key where getDeviceUuid caches the generated UUID.
     */
    protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";

    /**
     * Inverse of con_tobyte. Masking each byte with 0xFF stops sign extension: bytes
     * (0,0,1,(byte)0xAC) give 256 + 172 = 428, whereas unmasked 0xAC would be -84 and fill the
     * upper bits with ones.
     */
    static int con_makeint(byte b3, byte b2, byte b1, byte b0)
    {
        return (((b3 & 0xFF) << 24) |
                ((b2 & 0xFF) << 16) |
                ((b1 & 0xFF) << 8) |
                ((b0 & 0xFF)));
    }

    /**
     * Returns a UUID that stays the same across launches: it is read from preferences if stored,
     * otherwise derived by name-based hashing of the Android ID, or of the telephony device id, or
     * created at random, and then stored. The same Android ID always gives the same UUID.
     */
    public static String getDeviceUuid() {  
        UUID uuid = null;  

		try {

	        final SharedPreferences prefs = m_Act.getSharedPreferences(PREFS_FILE,0);
	        final String id = prefs.getString(PREFS_DEVICE_ID, null );
	        
	
	        if( id != null ) {
	            uuid = UUID.fromString(id);  
	        } else {
	            // Request the Android ID as unique ID
	            final String androidId = Settings.Secure.getString(m_Act.getContentResolver(), Settings.Secure.ANDROID_ID);
	
	            try {
	                // Known shared Android ID value is not used as a device ID
	                if (!"9774d56d682e549c".equals(androidId)) {
	                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
	                } 
	                else {
	                    final String deviceId = ((TelephonyManager) m_Act.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	                    // Generate a UUID with the unique ID of the device if it is not null,  
	                    // otherwise generate a random UUID
	                    uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();  
	                }  
	            } catch (UnsupportedEncodingException e) {  
	                // Wraps the checked encoding exception; the outer catch then prints it.
	                throw new RuntimeException(e);  
	            }
	            
	            // Save the generated UUID
	            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	    // Uses the UUID found or built above.
	    return uuid.toString();  
    }
    
	/**
	 * Posts the idx and gameid form fields to the reward server on a worker thread and expects the
	 * response body to be a plain integer. A non-numeric body throws NumberFormatException, which
	 * is printed, and no reward is reported.
	 */
	void getItem( final String _uuid ) {
    	new Thread(new Runnable() {  
    	    public void run() {
                HttpClient client = new DefaultHttpClient();
    	    	try {
                    HttpResponse response;
                    List<NameValuePair> params = new ArrayList<>();
                    String profile = "0";
                    params.add(new BasicNameValuePair("idx", mUuid));
                    params.add(new BasicNameValuePair("gameid", GAMEID));

                    HttpPost post = new HttpPost("https://rewards.example:33364/GameData/Reward.aspx");
                    post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

                    response = client.execute(post);

                    profile = EntityUtils.toString(response.getEntity());

                    // Only the first byte is set, marking the array as a reward message.
                    byte[] _msgSend= new byte[4];
                    _msgSend[0] = J_REWARD;
                    int _reward = Integer.parseInt(profile);
                    NoNoGram.setReward(_msgSend , _reward );

    	    	}catch (Exception e) {
					e.printStackTrace();
				}finally {
					// Runs on success and failure alike, releasing the client's connections.
					client.getConnectionManager().shutdown();
				}
    	    }
    	}).start();
    }
    
    /**
     * Posts to a Handler made on the calling thread, so this must be called from a thread with a
     * looper; from mHandler that is the main thread. It prefers the video app if installed and
     * otherwise opens the same address in any viewer.
     */
    public static void goEvvoliaYouTube() {
    	new Handler().post(new Runnable() {		
			@Override
			public void run() {
				if( m_Act.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube") != null){
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setPackage("com.google.android.youtube");
						intent.setData(Uri.parse("https://www.youtube.com/user/examplechannel"));
						m_Act.startActivity(intent);
					}catch (ActivityNotFoundException e) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/examplechannel"));
						m_Act.startActivity(intent);
					}
				}
				else{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/examplechannel"));
					m_Act.startActivity(intent);
				}
			}
		});
    }

    /**
     * Success goes to onConnect; failure goes to onDisconnected, which also signs out of Firebase
     * and tells native code the player is logged out.
     */
    private void signInSilently() {
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            onConnect(task.getResult());
                        } else {
                            onDisconnected();
                        }
                    }
                });
    }

    /**
     * Opens the interactive sign-in screen; the account comes back in onActivityResult under
     * RC_SIGN_IN.
     */
    private void signIn() {
        Intent intent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * The Google sign-out finishes asynchronously and then runs onDisconnected.
     */
    private void signOut() {
        mGoogleSignInClient.signOut().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
					public void onComplete(@NonNull Task<Void> task) {
						onDisconnected();
					}
				});
	}

	/**
	 * Does nothing when given the same account object it already holds. The Games clients are
	 * created before any pending achievements or leaderboards request, because those methods
	 * return early while the clients are null.
	 */
	private void onConnect(GoogleSignInAccount googleSignInAccount) {
		if (mSignedInAccount != googleSignInAccount) {
			mSignedInAccount = googleSignInAccount;

			mAchievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
			mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);

			if (!mAlreadyLoadedState) {
				mAlreadyLoadedState = true;
				Log.i(TAG, "loadFromSnapshot");
			}
			if (mbReqAchievement) {
				mbReqAchievement = false;
				showAchievements();
			} else if (mbReqLeaderboard) {
				mbReqLeaderboard = false;
				showLeaderboards();
			}
			// Starts the Firebase sign-in, which on success leads to the one-time cloud download
			// in loadFile.
			firebaseAuthWithPlayGames(googleSignInAccount);
			m_bConnected = true;
			byte[] _msgLogin = new byte[4];
			_msgLogin[0] = J_GOO;
			_msgLogin[1] = 1;
			jniGoogleMessage(_msgLogin);
		}
	}
	
	/**
	 * Clears the account and Games clients, signs out of Firebase and always reports logged out to
	 * native code, even when already disconnected.
	 */
	private void onDisconnected() {

		mSignedInAccount = null;
		mAchievementsClient = null;
		mLeaderboardsClient = null;

		m_bConnected = false;
		mAlreadyLoadedState = false;

		FirebaseAuth auth = FirebaseAuth.getInstance();
		auth.signOut();

		byte[] _msgDis = new byte[4];
		_msgDis[0] = J_GOO;
		_msgDis[1] = 0;
		jniGoogleMessage(_msgDis);

	}

	/**
	 * Checks only the locally cached last signed-in account; it makes no network call.
	 */
	private boolean isSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}

	/**
	 * Returns silently without a client; launching with RC_UNUSED lets onActivityResult catch a
	 * reconnect-required result from the screen.
	 */
	private void showAchievements() {
	if (mAchievementsClient == null) return;
		mAchievementsClient.getAchievementsIntent()
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						startActivityForResult(intent, RC_UNUSED);
					}
				});
	}
	public void unlockAchievement(String _id) {
		if (mAchievementsClient == null) return;
		mAchievementsClient.unlock(_id);
	}

	/**
	 * Counts of zero or less are skipped. setSteps takes the total progress, so the cumulative
	 * clear count from native code is passed, not an increment.
	 */
	public void setStepsAchievement(String _id , int _steps) {
		if (_steps <= 0) return;
		if (mAchievementsClient == null) return;
		mAchievementsClient.setSteps(_id, _steps);
	}

	public void showLeaderboards() {
		if (mLeaderboardsClient == null) return;
		mLeaderboardsClient.getAllLeaderboardsIntent()
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						startActivityForResult(intent, RC_UNUSED);
					}
				});
	}

	/**
	 * Returns silently when not connected, so no score is queued for later.
	 */
	private void submitScore(String _id, long _score) {
		if (mLeaderboardsClient == null) return;
		mLeaderboardsClient.submitScore(_id, _score);
	}

	/**
	 * Once billing is set up, existing purchases are queried first, then the SKU list is rebuilt
	 * from ITEM_CODE and details are requested; prices arrive in _skuDetailsResponseListener.
	 */
	BillingClientStateListener _billingClientStateListener = new BillingClientStateListener() {
		@Override
		public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
			PaymentManager.getInstance(m_Act).queryPurchases();


			final ArrayList<String> skuList = new ArrayList<>();
			for (int i = 0; i < ITEM_CODE.length; i++ ){
				skuList.add( ITEM_CODE[i] );
			}
			PaymentManager.getInstance(m_Act).resetmSkuIdList( skuList );
			PaymentManager.getInstance(m_Act).getSkuDetailsAsync();
		}

		@Override
		public void onBillingServiceDisconnected() {

		}
	};

	/**
	 * Joins each SKU and its formatted price with '|' into one string, e.g. two items give
	 * "gold_7000|P1|gold_3300|P2"; a failed query or a null list sends nothing.
	 */
	SkuDetailsResponseListener _skuDetailsResponseListener = new SkuDetailsResponseListener() {
		@Override
		public void onSkuDetailsResponse( @NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
			if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
			if( skuDetailsList == null ) return;

			StringBuilder _builder = new StringBuilder();
			for (SkuDetails skuDetails : skuDetailsList){
				String sku = skuDetails.getSku();
				String price = skuDetails.getPrice();
				if(_builder.length()!=0)
					_builder.append('|');
				_builder.append(sku);
				_builder.append('|');
				_builder.append(price);
			}
			NoNoGram.setChargePrice(_builder.toString());
		}
	};

	/**
	 * Looks up the purchased SKU in ITEM_CODE and sends its index as byte 1 of a J_ITEM message;
	 * an SKU not in the list leaves the index at -1, which is sent as the byte 0xFF.
	 */
	PurchaseListener _purchaseListener = new PurchaseListener() {
		@Override
		public void onSuccess(Purchase purchase) {
			int _idx=-1;
			for( int k = 0; k < ITEM_CODE.length ; k++ ){
				if(ITEM_CODE[k].equals(purchase.getSku())){
					_idx=k;
					break;
				}
			}
			byte[] _mSendChargeMessage= new byte[4];
			_mSendChargeMessage[0] = J_ITEM;
			_mSendChargeMessage[1] =(byte)(_idx);
			jniGoogleMessage(_mSendChargeMessage);
		}

		@Override
		public void onFail() {

		}
	};
}
