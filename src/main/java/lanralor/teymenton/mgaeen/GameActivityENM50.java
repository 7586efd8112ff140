/*
 * Runs the game inside a portrait, screen-on activity whose rendering and sound live in native
 * code and the eazygame base classes. onCreate sets up the device state, loads the native library,
 * builds the GL view from the layout, asks for runtime permissions and sets up the MobGame SDK.
 * The SDK singleton is kept in a static field so that the static entry points (login, logout,
 * payment, social dialog, role info) can reach it. Those entry points only work after onCreate has
 * run. The SDK listener sends login and payment success back into native code. The lifecycle
 * callbacks keep isGameRunning current and pause or resume the native renderer and SoundManager.
 */
package lanralor.teymenton.mgaeen;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.eazygame.GameActivity;
import com.eazygame.GameGLSurfaceView;
import com.eazygame.GameRender;
import com.eazygame.SoundManager;
import com.mobgame.MobGameListener;
import com.mobgame.MobGameSDK;

public class GameActivityENM50 extends GameActivity implements Runnable {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        channelId = 0;
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   
        ActivityManager am =( ActivityManager )app.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configInfo = am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in the upper 16 bits and the minor version in the
        // lower 16 bits. 0x20000 is therefore 2.0: a device reporting 0x30000 (3.0) passes and one
        // reporting 0x10001 (1.1) fails.
        isSupportEs2 = (configInfo.reqGlEsVersion >= 0x20000); 
        // Any call to the native methods declared at the bottom of this class fails with
        // UnsatisfiedLinkError until this library is loaded.
        System.loadLibrary("TTMX"); 
        initPackageInfo();    
         
        // Runs this activity's run() on a new thread, alongside the rest of onCreate.
        new Thread(this).start();
  
        initPaths(getPath());
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        setContentView(R.layout.main);
        
        mGLView = findViewById(R.id.glView); 
        // mainView is a static field read after setContentView; it is given the text field from
        // the same layout.
        GameGLSurfaceView.mainView.setTextField(findViewById(R.id.textField));  
        mGLView.setVisibility(View.VISIBLE);
        mHandler = new Handler();
        // The permission helpers pass mContext to ActivityCompat, so it must be assigned before
        // setSelfPermissionArray on the next line.
        mContext = this;
        setSelfPermissionArray();
        
        //游戏中初始化sdk 
        mobGameSDK = MobGameSDK.getInstance(); 
        //设置AppID
    	mobGameSDK.init(this, "YOUR_MOBGAME_APP_ID");
        //设置监听MobGameListener
        MobGameListener mMobGameListener=new MobGameListener() {
			//登陆成功  accountID用户ID，accessToken登陆令牌
        	public void onLoginSuccessful(String accountID,String accessToken) {
				nativeGameLogin(accountID,accessToken);
			}
			//支付成功
			public void onPaySuccessful(String userId, String orderId, String orderProduct, String orderInfo,
					String orderTime, String platformPrice, String gamePrice, String state, String gameRoleId,
					String gameAreaId, String isSandbox) {    
				// Only the order id reaches native code; the other payment fields are dropped.
				nativePaymentResultSuccess(orderId); 
			}
			//登陆出错
			public void onError(int mCode, String mError) {
			}  
		};
		//设置MobGameListener
		mobGameSDK.setMobGameListener(mMobGameListener);
        
	}
	
	public void onContentChanged() {
		super.onContentChanged(); 
	}
	
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		//window焦点变化处理
        mobGameSDK.onWindowFocusChanged(hasFocus);
		
		// Sound resumes on focus gain only while the flag is true, which is from onResume until
		// onPause or onStop.
		if(isGameRunning)
			SoundManager.OnResume();
	}

	@Override
	protected void onPause() {
		isGameRunning = false;
		super.onPause();		
		GameRender.nativeOnPause();
		SoundManager.OnPause();
	}
	
	/**
	 * Returns true while the keyguard restricts input, that is, while the lock screen is up.
	 */
	public static final boolean isScreenLocked(Context c) {  
        KeyguardManager mKeyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);  
        return mKeyguardManager.inKeyguardRestrictedInputMode();  
    } 
	
	@Override
	protected void onResume() {
		isGameRunning = true;
		super.onResume();		
		GameRender.nativeOnResume(); 		
	}

	@Override
	protected void onStop() {
		isGameRunning = false;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of 0 means holding Back down does not open several dialogs.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			AlertDialog.Builder ad = new AlertDialog.Builder(app)
					.setIcon(R.drawable.ic_launcher)
					.setTitle("Exit Game")
					.setMessage("Are you sure you want to exit?")
					.setNegativeButton("cancel", new DialogInterface.OnClickListener()
					{
						// The dialog still closes after this empty handler, because AlertDialog
						// dismisses itself when a button is clicked.
						public void onClick(DialogInterface dialog, int which)
						{}
					}).setPositiveButton("confirm", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton){
							dialog.dismiss();
							// Ends the whole process, native state included. Nothing after this
							// line can be relied on to run.
							android.os.Process.killProcess(android.os.Process.myPid());	
							GameActivityENM50.this.finish();
						}
					});
			ad.show();
			return true;
		} 
		else
			return super.onKeyDown(keyCode, event);
	}
	
	 //Data拦截
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
    	super.onActivityResult(requestCode, resultCode, data);
    	//onActivityResult结果处理
    	mobGameSDK.onActivityResult(requestCode, resultCode, data); 
    }
	
	/**
	 * Static so it can be called without an instance. It dereferences mobGameSDK, which is null
	 * until onCreate has set it.
	 */
	public  static void RegisterLogin() {
		mobGameSDK.login();
    }
	
	public static void GameLogout() {  
		mobGameSDK.logout();
	}  
	
	
    public static void StartPay() {
    	mobGameSDK.payment();
    }
    
    public static void OpenFaceBookSocial() {
    	mobGameSDK.showDialogSocial();
    }
    public static void OpenM50Activity() {
    }
    
    public static void RecordGameRoleInfo(String roleID,String roleName, String serverID, String serverName) {
        // The SDK takes the server pair first and the role pair second, so the arguments are
        // reordered here.
        mobGameSDK.setUserConfig(serverID, serverName, roleID, roleName);
    }
    
    public static GameActivityENM50 mContext;
    public static Handler mHandler; 
    public static MobGameSDK mobGameSDK;
    GameGLSurfaceView mGLView;

    
    
    //permission control for 6.0 devices
    private static final int PERMISSION = 2;
    /**
     * Built lazily and only once; its requests use code 1, so their results reach the default
     * branch of onRequestPermissionsResult.
     */
    private String[] selfDangerousPermissionArray;
    
    //set permission array
    private void setSelfPermissionArray(){
    	if (selfDangerousPermissionArray == null) {
    		selfDangerousPermissionArray = new String[2];
    		selfDangerousPermissionArray[0] = android.Manifest.permission.READ_EXTERNAL_STORAGE;
    		selfDangerousPermissionArray[1] = android.Manifest.permission.READ_PHONE_STATE;
		}
    	for (String per:selfDangerousPermissionArray) {
			requestPermission(per, 1);
		}
    }
    
    //check version is marshmallow  
    private boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
    
    //返回true表示该权限尚未授予
    private boolean isDenied(String permission) {  
        return ActivityCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;  
    }  
  
    private boolean isRequestPermission(String permission) {  
        // Below API 23, permissions are granted at install time, so this is false and nothing is
        // requested.
        return isMarshmallow() && isDenied(permission);  
    }  
  
    private void requestPermission(String permission, int requestCode) {  
        if (isRequestPermission(permission)) {  
            // When the system says a rationale should be shown, no request is made at all, so that
            // permission stays denied.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mContext, permission)) {  
                ActivityCompat.requestPermissions(mContext, new String[]{permission}, requestCode);  
            }  
        }  
    }     
  
    /**
     * Goes through the same checks as setSelfPermissionArray, but uses request code PERMISSION so
     * the results land in the matching switch case.
     */
    private void requestPermissions() {
    	for (int i = 0; i < selfDangerousPermissionArray.length; i++) {
    		System.out.println("ok in requestPermissions:" + selfDangerousPermissionArray[i] + " index:" + i);
    		requestPermission(selfDangerousPermissionArray[i], PERMISSION);
		}
    }
    
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)  
    {  
        switch(requestCode)  
        {  
	        case PERMISSION:  
	        {
	        	if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
	            break;  
	        }  
	        default:  
	        {  
	            // Results for any other request code, such as the 1 used by
	            // setSelfPermissionArray, are handed to the superclass.
	            super.onRequestPermissionsResult(requestCode, permissions, grantResults);  
	        }  
        }  
    }

	/**
	 * Implemented in the library loaded in onCreate; the SDK listener calls it after a successful
	 * login.
	 */
	public native static void nativeGameLogin(String accountID, String accessToken);
	public native static void nativeGameLogout();
	public native static void nativePaymentResultSuccess(String orderId);
}
