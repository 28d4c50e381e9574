/*
 * When the app process starts, this loads the stored user id, token and two upper-limit settings
 * into static fields. It then initializes the Baidu map SDK, starts a single location request and
 * initializes JPush. The static fields are shared state that screens read directly; the login
 * request, for example, sends latitude and longitude. The location callback fills the coordinate
 * fields and stops the client after the first non-null fix. clearUserInfo resets the id, token and
 * coordinates but leaves the last BDLocation in place.
 */
package com.pelvitix.freelove;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;

import unnamed.AppConfig;
import unnamed.AppConstants;
import unnamed.AppInitializer;
import unnamed.SharedPrefsUtils;
import unnamed.UserPrefs;

/**
 * 全局Application
 *
 */
public class App extends Application{

	/**
	 * Application 实例
	 */
	public static Application application;
	/**
	 * 纬度
	 */
	public static double latitude ;
	/**
	 * 经度
	 */
	public static double longitude ;
	/**
	 * 定位结果 
	 */
	public static BDLocation location = null;
	/**
	 * 用户ID
	 */
	public static String userId = null;
	/**
	 * 用户token
	 * Value:{@link String}
	 */
	public static String token = null;
	
	/* (non-Javadoc)
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		initServices();
	}
	
	
	/**
	 * Runs once per process from onCreate, so the static fields below are filled before any
	 * activity reads them.
	 */
	private void initServices() {
		application = this;

		AppInitializer.init(this);

		// 读取用户信息
		userId= UserPrefs.getString(this, "userId");
		token = UserPrefs.getToken(this);
		
		// 读取上限配置
		AppConfig.maxLoveNum = SharedPrefsUtils.getInt(this, "loveNumUpperLimit", 10);
		// The defaults 10 and 30 apply only when nothing has been stored under these keys yet.
		AppConfig.maxDeliveryFee = SharedPrefsUtils.getInt(this, "expressFeeUpperLimit", 30);

		// 初始化百度地图 SDK
		SDKInitializer.initialize(this);
		
		// 启动定位
		startLocation();
		
		// 极光推送初始化
		JPushInterface.setDebugMode(AppConstants.debug); 
        JPushInterface.init(this); 
	}
	
	/**
	 * Created lazily by startLocation; it is kept so a repeated call reuses one client with one
	 * listener.
	 */
	private LocationClient locationClient = null;
	
	/**
	 * 启动定位
	 */
	private void startLocation() {
		// Options and the listener are set up only on first creation, so calling startLocation
		// again does not register a second callback.
		if (locationClient == null) {
			locationClient = new LocationClient(getApplicationContext());
			LocationClientOption option = new LocationClientOption();
			option.setIsNeedAddress(true);
			option.setCoorType("bd09ll");
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(new LocationCallback());
		}

		// Starts the client only if it is not already running; after the callback stops it, a
		// later call would start a new request.
		if (!locationClient.isStarted()){
			locationClient.start(); //调用此方法开始定位
		}
	}
	
	/**
	 * 定位回调 
	 */
	class LocationCallback implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Stops after the first non-null result, so the coordinates hold that single fix;
				// null results change nothing.
				locationClient.stop();
				//获得经纬度
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				//保存定位结果
				App.location = location;
			}
		}
	}
	
	/**
	 * 清除用户信息
	 */
	public static void clearUserInfo() {
		App.userId = null;
		App.token = null;
		// Zero is also what login sends when no fix has arrived yet; App.location is not cleared
		// here.
		App.latitude = 0;
		App.longitude = 0;
	}
}
