/*
 * Hosts the game's single Android activity and bridges it to the EgamePay SDK. onCreate sets up a
 * full-screen window, one-time global state, saved data and the MyCanvas view. It then detects the
 * SIM's provider and reopens the daily login bundle when the day of month has changed. Purchases
 * start in Charging.sendSMS, which calls sendSMS here; payEgame maps Charging.smsIndex to a tool
 * alias and routes the SDK's success, failure and cancel callbacks back to Charging. The
 * sendMessage handler offers a local confirm dialog keyed by the same index, and sendMessage2
 * opens the SDK's exit dialog.
 */
package galmeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import cyviTix.DxTools;

import java.util.HashMap;
import java.util.Map;

import secondaryMenu.Charging_010;

public class MainActivity extends Activity {
	public static MainActivity instance;
	public static boolean ISCHECK = true;
	public static boolean ISCHANGE = true;
	private MyCanvas myCanvas;
	public static Vibrator vibrator;
	private static boolean isOpen = true;
	public static boolean isCTCC = false;
	public static byte YYS = 1;
	Time t;
	/**
	 * Titles indexed by Charging.smsIndex; entry 0 is empty.
	 */
	static String[] strRechargeName = { "", "尊享VIP，土豪的享受",
			"100000阳光，超值给力！", "五折！道具大团购", "招募小伙伴道具", "玉米核弹",
			"强力复活道具", "立即复活战斗无止境", "连升5级，火力全开", "无限畅玩超决战模式",
			"暴爽无敌大礼包", "登陆礼包", "一个强力复活道具" };
	/**
	 * Prompt text indexed by Charging.smsIndex, aligned with strRechargeName so that both cover
	 * ids 0 through 12.
	 */
	static String[] strRechargeMessage = {
			"",
			"立即获得任务奖励双倍、登陆奖励双倍、太阳掉落双倍，仅需29.00元，即可拥有！",
			"立即获得100000阳光，仅需20.00元，即可拥有！",
			"立即获得10个复活道具、10个招募小伙伴道具、10个玉米核弹，仅需15.00元，即可拥有！",
			"立即获得10个招募小伙伴道具，仅需8.00元，即可拥有！",
			"立即获得10个玉米核弹道具，仅需8.00元，即可拥有！",
			"立即获得10个复活重生道具，仅需6.00元，即可拥有！",
			"马上复活6个角色并且继续游戏，仅需10.00元，即可拥有！",
			"立即获得单个角色人物连升5级，仅需15.00元，即可拥有！",
			"立即获得完全开启BOSS超决战模式，无需时间等待，仅需10.00元，即可拥有！",
			"立即获得30个复活道具、30个招募小伙伴道具、30个玉米核弹、500000阳光，仅需25.00元，即可拥有！",
			"立即获得1个复活道具、1个招募小伙伴道具、1个玉米核弹，仅需0.10元！",
			"立即获得1个复活道具，仅需1.00元！" };
	/**
	 * Handling any message shows a non-cancelable dialog for the current smsIndex. Confirming
	 * calls Charging.paySuccess directly, and cancelling calls Charging.payCancel. The dialog is
	 * built against the static activity field, so onCreate must have run first.
	 */
	static Handler sendMessage = new Handler() {
		@Override
		public void handleMessage(Message m) {
			// Releases DxTools' cached bitmaps before the dialog is shown.
			DxTools.removeAllBitmap();
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(strRechargeName[Charging.smsIndex]);
			builder.setMessage(strRechargeMessage[Charging.smsIndex]);
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Charging.paySuccess();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Charging.payCancel();
				}
			});
			builder.show();
		}
	};
	private static final boolean flog_log = true;
	private static Context myContext;
	public static Activity activity;
	public static final boolean ISFREE = false;

	/**
	 * 弹出退出界面，确认后结束进程
	 */
	public static void exit() {
		// The SDK shows its own exit prompt; only its exit callback ends the process, while cancel
		// returns to the game.
		EgamePay.exit(instance, new EgameExitListener() {
			@Override
			public void cancel() {
			}

			@Override
			public void exit() {
				System.exit(0);
			}
		});
	}

	/***
	 * 获得运营商
	 */
	private String getProvidersName(Context ctx) {
		// IDs whose prefix matches none of the branches keep this initial value, and a null ID
		// yields "unkwon".
		String ProvidersName = "";
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telephonyManager.getSubscriberId();
		DxTools.logD("IMSI : " + IMSI);
		if (IMSI == null) {
			ProvidersName = "unkwon";
		} else if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) { // 中国移动
			ProvidersName = "中国移动";
		} else if (IMSI.startsWith("46001")) { // 中国联通
			ProvidersName = "中国联通";
		} else if (IMSI.startsWith("46003") || IMSI.startsWith("46011")) { // 中国电信
			ProvidersName = "中国电信";
		}
		return ProvidersName;
	}

	public static final String QuDaoID = "10";

	private void initActivity() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must come before setContentView, and onCreate calls setContentView
		// only after initActivity.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
		// Passes the screen size in pixels to DxTools before any drawing data is initialised.
		DxTools.initConstantData(displaysMetrics.widthPixels,
				displaysMetrics.heightPixels);
	}

	private void initDatas() {
		DxTools.initDxTools(this);
		SaveData.initSaveData(this);
	}

	private static void payEgame() {
		Map<String, String> param = new HashMap<String, String>();
		// Ids are shifted by one: smsIndex 1 sends "TOOL1" and 12 sends "TOOL12", so product 0 has
		// no alias in this table.
		param.put("toolsAlias", otherName[Charging.smsIndex - 1]);
		EgamePay.pay(MainActivity.instance, param, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				Charging.paySuccess();
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				Charging.payFailed();
			}

			@Override
			public void payCancel(Map<String, String> params) {
				Charging.payCancel();
			}
		});
	}

	public static void sendSMS() {
		payEgame();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity();
		instance = this;
		myContext = this;
		// isOpen is static, so state and achievements are initialised once per process even if the
		// activity is recreated.
		if (isOpen) {
			MyState.initAllState();
			MyAchievement.initAchievement();
			isOpen = false;
		}
		initDatas();
		myCanvas = new MyCanvas(this);
		setContentView(myCanvas);
		// 震动部分初始化
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		DxTools.logD("onCreate...");
		activity = this;
		// flog_log is a constant true, so provider detection always runs; isCTCC becomes true only
		// when the detected label equals the one compared below.
		if (flog_log) {
			String providersName = getProvidersName(myContext);
			DxTools.logD("providers : " + providersName);
			if (providersName.equals("中国电信")) {
				isCTCC = true;
			}
		}
		t = new Time();
		t.setToNow();
		int d = t.monthDay;
		DxTools.logD("日期 : " + d + "");
		// 换日后重新开放登陆礼包
		if (!Charging_010.isGet && d != Charging_010.saveDate) {
			Charging_010.isGet = (!Charging_010.isGet) ? true : false;
		}
		// The payment SDK is initialised last, after the activity and the saved data are ready.
		EgamePay.init(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		DxTools.logD("onDestroy...");
	}

	protected void onPause() {
		// Pauses the canvas before the system pause runs.
		myCanvas.setGamePause();
		super.onPause();
		DxTools.logD("onPause...");
	};

	protected void onRestart() {
		super.onRestart();
		DxTools.logD("onRestart...");
	};

	protected void onResume() {
		super.onResume();
		DxTools.logD("onResume...");
	};

	protected void onStart() {
		super.onStart();
		DxTools.logD("onStart...");
	};

	protected void onStop() {
		super.onStop();
		DxTools.logD("onStop...");
	};

	/**
	 * Tool aliases for payEgame, where TOOLn serves product id n.
	 */
	private static final String[] otherName = { "TOOL1", "TOOL2", "TOOL3",
			"TOOL4", "TOOL5", "TOOL6", "TOOL7", "TOOL8", "TOOL9", "TOOL10",
			"TOOL11", "TOOL12" };

	/**
	 * Any message posted here opens the exit dialog.
	 */
	public static Handler sendMessage2 = new Handler() {

		public void handleMessage(android.os.Message m) {
			MainActivity.exit();
		}
	};
}
