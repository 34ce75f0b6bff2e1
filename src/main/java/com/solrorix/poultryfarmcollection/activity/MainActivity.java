/*
 * Hosts the app's fragments under one toolbar, starting with HomeFragment, and keeps Bluetooth
 * links to two devices addressed by position, 0 for the weighing scale and 1 for the printer.
 * Fragments change the toolbar through the show and hide methods, and they send output through the
 * send and print methods. onResume drives connection: it enables the adapter, creates the static
 * service with mHandler and starts it, connects the saved scale address after 1 s, then the saved
 * printer address 10 s later. mHandler gets the service's messages, refreshes the connection
 * status text, and turns read bytes into a cleaned weight string for the registered
 * WeightListener. Static getters lazily create shared database managers. Logout, exit and
 * onDestroy stop the service and disable the adapter.
 */
package com.solrorix.poultryfarmcollection.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.BluetoothReceiverService;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.dbhelper.BillItemManager;
import com.solrorix.poultryfarmcollection.dbhelper.BillManager;
import com.solrorix.poultryfarmcollection.dbhelper.FarmerManager;
import com.solrorix.poultryfarmcollection.dbhelper.SupervisorManager;
import com.solrorix.poultryfarmcollection.dbhelper.TraderManager;
import com.solrorix.poultryfarmcollection.fragments.HomeFragment;
import com.solrorix.poultryfarmcollection.listeners.WeightListener;
import com.solrorix.poultryfarmcollection.printerHelper.PrinterHelper;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.Debugger;
import com.solrorix.poultryfarmcollection.utils.FragmentUtils;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

/**
 * Main activity where all the Fragments are loaded
 */

public class MainActivity extends BaseActivity implements OnClickListener {
	/**
	 * Root of the toolbar; initHeader finds every header view through it, so the header methods
	 * below need initHeader to have run.
	 */
	private View toolbar;
	private ImageView iv_back;
	private ImageView iv_menu;
	private ImageView iv_reconnect;
	private ImageView iv_close;
	private TextView tv_header;
	private TextView tv_connection_status;
	private TextView tv_delete_all;

	// connection related
	public static BluetoothReceiverService mReceiverService;
	/**
	 * Comma-joined names of connected devices, rebuilt by setConnectedDeviceName; an empty string
	 * means none.
	 */
	private String mConnectedDeviceName = null;
	/**
	 * Set in isBlueToothAvailable from onCreate; null where the device has no Bluetooth, and then
	 * onStart and onResume skip all Bluetooth work.
	 */
	private BluetoothAdapter mBluetoothAdapter = null;
	private int scaleId = -1;
	/**
	 * Created on the first startReconnectionHandler call; its callbacks are cleared in onDestroy.
	 */
	private Handler reconnectionHandler;
	/**
	 * Last cleaned reading, written inside the MESSAGE_READ runnable.
	 */
	private String weight = "";
	/**
	 * Reassigned to the current instance at every onResume.
	 */
	private static Context context;
	/**
	 * Runs the delayed connection steps; turnOffBluetoothConnection clears and nulls it, and
	 * getHandler makes a new one on the next use.
	 */
	private static Handler handler = new Handler();

	// weight listener
	private WeightListener weightListener;

	// master database managers
	public static FarmerManager farmerManager;
	public static TraderManager traderManager;
	public static BillManager billManager;
	public static BillItemManager billItemManager;
	public static SupervisorManager supervisorManager;

	/**
	 * Recreates the handler after turnOffBluetoothConnection has nulled it, so callers never get
	 * null.
	 */
	public static Handler getHandler(){
		if(handler==null)
			handler = new Handler();

		return handler;
	}

	/**
	 * Does nothing while Constant.WHICH_SCREEN already names HomeFragment; onDestroy empties
	 * WHICH_SCREEN so a new instance loads it again. The activity must be a FragmentActivity for
	 * the cast.
	 */
	public static void gotoHomeFragment(Activity activity,Bundle bundle) {
		if(!Constant.WHICH_SCREEN.equals(HomeFragment.class.getName()))
			FragmentUtils.loadFragmentInRoot((FragmentActivity)activity, R.id.fl_fragment_container, HomeFragment.class,bundle);
	}

	/**
	 * Lazy creation: the context is used only on the first call, and later calls return the same
	 * manager whatever context they pass. The four getters below work the same way.
	 */
	public static BillManager getBillManager(Context context){
		if(billManager==null)
			billManager = new BillManager(context);

		return billManager;
	}

	public static BillItemManager getBillItemManager(Context context){
		if(billItemManager==null)
			billItemManager = new BillItemManager(context);

		return billItemManager;
	}

	public static FarmerManager getFarmerManager(Context context){
		if(farmerManager==null)
			farmerManager = new FarmerManager(context);

		return farmerManager;
	}

	public static TraderManager getTraderManager(Context context){
		if(traderManager==null)
			traderManager = new TraderManager(context);

		return traderManager;
	}

	public static SupervisorManager getSupervisorManager(Context context){
		if(supervisorManager==null)
			supervisorManager = new SupervisorManager(context);

		return supervisorManager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		// Runs before onStart and onResume so mBluetoothAdapter is set when they read it; without
		// Bluetooth a toast is shown and the activity still continues.
		isBlueToothAvailable();

		// initHeader runs before initData, so the header views exist by the time the home fragment
		// is loaded.
		initializations();
	}

	private void initializations() {
		initHeader();
		initData();
	}

	/**
	 * Hides every toolbar control and sets the status text to not connected; each screen then
	 * shows only what it needs.
	 */
	private void initHeader() {
		try{

			toolbar = findViewById(R.id.toolbar);

			iv_back = toolbar.findViewById(R.id.iv_back);
			iv_back.setVisibility(View.GONE);
			iv_back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					MainActivity.this.onBackPressed();
				}
			});

			iv_menu = toolbar.findViewById(R.id.iv_menu);
			iv_menu.setVisibility(View.GONE);
			iv_menu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// The menu button's only action here is hiding the soft keyboard.
					Utils.hideSoftKeyboard(v,getContext());

				}
			});

			iv_reconnect = toolbar.findViewById(R.id.iv_reconnect);
			iv_reconnect.setVisibility(View.GONE);
			// Routed to this activity's onClick, which re-runs onResume.
			iv_reconnect.setOnClickListener(this);
			iv_close = toolbar.findViewById(R.id.iv_close);
			iv_close.setVisibility(View.GONE);

			tv_header = toolbar.findViewById(R.id.tv_header);
			tv_header.setText("");
			tv_connection_status = toolbar.findViewById(R.id.tv_connection_status);
			tv_connection_status.setText(getString(R.string.not_connected));
			tv_connection_status.setVisibility(View.GONE);

			tv_delete_all = toolbar.findViewById(R.id.tv_delete_all);
			tv_delete_all.setVisibility(View.GONE);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/*
	 * to load the fragment
	 */
	private void initData() {
		try{

			gotoHomeFragment(getContext(),null);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@SuppressLint("MissingSuperCall")
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// instance state is deliberately not saved
	}

	/**
	 * Only the reconnect button is handled; other views reaching this listener do nothing.
	 */
	@Override
	public void onClick(View view) {
		try{
			switch (view.getId()) 
			{
			case R.id.iv_reconnect:

				// Re-runs the start-and-connect sequence directly; onResume checks connection at
				// each position first, so a device that is already linked is not connected again.
				onResume();
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * call this function handle logout function
	 * redirects to LoginActivity
	 */
	public void performLogout(){
		try{
			// Runs first so the shared handler is emptied and nulled, which drops any connection
			// steps onResume has scheduled before the login screen opens.
			turnOffBluetoothConnection();

			PreferenceUtils.getInstance().setLoginData(null);
			PreferenceUtils.getInstance().setUserId(-1);
			PreferenceUtils.getInstance()
			.setUserCode("");
			PreferenceUtils.getInstance().setLoginStatus(false);

			Intent intent = new Intent(getContext(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Handler function which runs after given time period to reconnect to the bluetooth devices
	 */
	public void startReconnectionHandler(){
		// The first run comes one period after the call, and each run posts the next one, reading
		// the reconnection time again each time.
		try{
			if(reconnectionHandler==null)
				reconnectionHandler = new Handler();

			// Clearing first keeps only one timer chain alive even if this method is called
			// repeatedly.
			reconnectionHandler.removeCallbacksAndMessages(null);
			reconnectionHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					MainActivity.this.onResume();
					// The runnable reposts itself, so the reconnect repeats every period until
					// removeCallbacksAndMessages clears it, at the latest in onDestroy. The period
					// is minutes times 60 times 1000 in int arithmetic, e.g. 5 minutes gives 300000 ms.
					reconnectionHandler.postDelayed(this,PreferenceUtils.getInstance().getReconnectionTime()*60*1000);
				}
			}, PreferenceUtils.getInstance().getReconnectionTime()*60*1000);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/*
	 * UI ACTIONS
	 */

	/**
	 * sets header text
	 * hides all right buttons connection status,delete,reconnect
	 * @param title
	 */
	public void setTitleOnHeader(String title){
		// Hides the right-side controls, so a screen must call the show methods after setting its
		// title.
		tv_header.setText(title);

		hideConnectionStatusFromHeader();
		hideReconnectFromHeader();
		hideDeleteAllFromHeader();
	}
	public void showMenuOnHeader() { 
		// Menu and back are kept mutually exclusive; showBackOnHeader does the reverse.
		iv_menu.setVisibility(View.VISIBLE);
		iv_back.setVisibility(View.GONE);
	}

	public void showBackOnHeader(){
		iv_menu.setVisibility(View.GONE);
		iv_back.setVisibility(View.VISIBLE);
	}

	public void hideBackFromHeader() {
		iv_back.setVisibility(View.GONE);
	}

	public void showConnectionStatusOnHeader(){
		tv_connection_status.setVisibility(View.VISIBLE);
	}

	public void hideConnectionStatusFromHeader(){
		tv_connection_status.setVisibility(View.GONE);
	}

	public void showDeleteAllOnHeader(){
		tv_delete_all.setVisibility(View.VISIBLE);
	}

	public void hideDeleteAllFromHeader(){
		tv_delete_all.setVisibility(View.GONE);
	}

	/**
	 * Replaces the previous listener; nothing is set until a screen calls this.
	 */
	public void setDeleteAllClickListener(OnClickListener clickListener) {
		tv_delete_all.setOnClickListener(clickListener);
	}

	public void showReconnectOnHeader(){
		iv_reconnect.setVisibility(View.VISIBLE);
	}

	public void hideReconnectFromHeader(){
		iv_reconnect.setVisibility(View.GONE);
	}

	public void showCloseHeader(){
		iv_close.setVisibility(View.VISIBLE);
	}

	public void hideCloseOnHeader(){
		iv_close.setVisibility(View.GONE);
	}

	public void setCloseClickListener(OnClickListener clickListener) {
		iv_close.setOnClickListener(clickListener);
	}

	/*
	 * CHECK AND REQUEST PERMISSIONS
	 */



	/**
	 * check the permission for only one permission one function
	 * 
	 * @param permission
	 * @return
	 */
	public boolean checkPermission(String permission) {
		// Checks both the calling process and this app, returning GRANTED or DENIED.
		int res = checkCallingOrSelfPermission(permission);
		if (res == PackageManager.PERMISSION_GRANTED) {
			return true;
		}

		return false;
	}

	/**
	 * asks the permission if it is not granted
	 * define new permission code and the needed permission and handle the code on
	 * onRequestPermissionsResult() function
	 * @param permission
	 * @param code
	 */
	public void askSinglePermission(String permission, int code) {
		// The answer arrives in onRequestPermissionsResult with the same code; only the location
		// and write codes are handled there.
		ActivityCompat.requestPermissions(this, new String[]{permission}, code);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		try {
			switch (requestCode) {
			// The granted location permission opens DeviceListActivity. onActivityResult then
			// connects the chosen device at position 0.
			case Constant.REQUEST_LOCATION_PERMISSION:
				// If request is granted, results.length > 0
				if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// The device list is opened only once the permission is granted; without it no
					// scale can be chosen.
					Intent serverIntent = new Intent(this,
							DeviceListActivity.class);
					startActivityForResult(serverIntent,
							Constant.CONNECT_SCALE);
				} else {
					// Permission denied
					showMessageOKCancel(getString(R.string.need_allow_permission),
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// The app settings screen is opened only on API 23 and above, where
							// permissions are granted at runtime. Below that, the home fragment is
							// reloaded. REQUEST_INTENT returns to onActivityResult and is ignored
							// there.
							if (Build.VERSION.SDK_INT >= 23) {
								Intent intent = new Intent(
										Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts(
										"package",
										MainActivity.this
										.getPackageName(),
										null);
								intent.setData(uri);

								startActivityForResult(intent, Constant.REQUEST_INTENT);
							} else {
								initData();
							}
						}
					},
					new DialogInterface.OnClickListener() {
						// Cancel only dismisses the dialog, leaving the permission denied.
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						}
					});
				}
				break;
			// Unlike the location case, a grant starts nothing here; only a denial shows the same
			// settings dialog as above.
			case Constant.REQUEST_WRITE_PERMISSION:

				if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					// Permission denied
					showMessageOKCancel(getString(R.string.need_allow_permission),
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							if (Build.VERSION.SDK_INT >= 23) {
								Intent intent = new Intent(
										Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts(
										"package",
										MainActivity.this
										.getPackageName(),
										null);
								intent.setData(uri);

								startActivityForResult(intent, Constant.REQUEST_INTENT);
							} else {
								initData();
							}
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						}
					});
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * dialog with cancel and ok button
	 * @param message
	 * @param okListener
	 * @param cancelListener
	 */
	private void showMessageOKCancel(String message,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		try {
			// Both buttons dismiss the dialog after their listener runs; listeners may be empty
			// bodies but are passed in every call here.
			new AlertDialog.Builder(MainActivity.this).setMessage(message)
			.setPositiveButton(getString(R.string.ok), okListener)
			.setNegativeButton(getString(R.string.cancel), cancelListener).create()
			.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * CONNECTION AND COMMUNICATION
	 */
	public boolean isBlueToothAvailable() {
		// Returns false only when there is no adapter; if getting the adapter throws, the method
		// still returns true.
		try {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// If the adapter is null, then Bluetooth is not supported
			if (mBluetoothAdapter == null) {
				Utils.ShowToast(getContext(),
						getString(R.string.bluetooth_unavailable));
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	protected void onStart() {
		// enable() switches Bluetooth on without asking the user; onResume repeats this check
		// since it is also called outside the lifecycle.
		super.onStart();
		// If BT is not on, enable it.
		if (mBluetoothAdapter != null) {
			if (!mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.enable();
			}
		}
	}

	@Override
	public synchronized void onResume() {
		try {
			super.onResume();

			context = this;

			Debugger.logE(Constant.TAG, "+ ON RESUME +");
			if (mBluetoothAdapter != null) {
				if (!mBluetoothAdapter.isEnabled())
					mBluetoothAdapter.enable();
				// The service is static and only created when absent; onDestroy drops it, so each
				// activity instance sets up its own.
				if (mReceiverService == null) {
					// Otherwise, setup the session
					setupBluetoothService();
				}
				// Still null if the service constructor threw, so this check guards start().
				if (mReceiverService != null) {
					// Only if the state is none, do we know that we haven't
					// started already
					if (mReceiverService.getState() == BluetoothReceiverService.STATE_NONE) {
						// Start the Bluetooth receiver service
						mReceiverService.start();
					}
				}

				// The adapter and the service are read when the delayed step runs, not when it is
				// posted.
				getHandler().postDelayed(new Runnable() {

					@Override
					public void run() {
						try {

							// enable() returns before Bluetooth is on, so if it is still off after
							// 1 s this round connects nothing.
							if(mBluetoothAdapter.isEnabled()){
								// An empty saved address means no scale has been chosen, so that
								// position is skipped.
								if (!PreferenceUtils.getInstance().getWeighingScaleAddress()
										.equals("")&&
										!mReceiverService
										.isDeviceConnectedAtPosition(0))
									connectDevice(PreferenceUtils.getInstance()
											.getWeighingScaleAddress(), 0);

								// Runs 10 s after the scale step, 11 s after onResume;
								// connectDevice skips it if the service is still CONNECTING then.
								getHandler().postDelayed(new Runnable() {
									
									@Override
									public void run() {

										if (!PreferenceUtils.getInstance()
												.getPrinterAddress().equals("")&&!mReceiverService
												.isDeviceConnectedAtPosition(1))
											connectDevice(PreferenceUtils.getInstance()
													.getPrinterAddress(), 1);
										
									}
								}, 10000);

								// Computed right after the scale request, so a device still
								// connecting is not yet named; the toast lists only links already
								// up.
								mConnectedDeviceName = setConnectedDeviceName();

								if (!mConnectedDeviceName.equals(""))
									Utils.ShowToast(getContext(),
											getString(R.string.connected_to) + " "
													+ mConnectedDeviceName);

								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				}, 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupBluetoothService() {
		try {
			// mHandler is passed so the service's messages come back to this instance.
			mReceiverService = new BluetoothReceiverService(this, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Joins the non-null names with commas and drops the final comma, e.g. ["Scale", null] gives
	 * "Scale," and then "Scale", and ["A", "B"] gives "A,B". It also sets the status text and
	 * returns the name, which callers store in the field again.
	 */
	private String setConnectedDeviceName() {
		mConnectedDeviceName = "";
		try {
			if (mReceiverService != null) {
				for (String deviceName : mReceiverService.getmDeviceNames()) {
					if (deviceName != null)
						mConnectedDeviceName += deviceName + ",";
				}
				if (mConnectedDeviceName != null
						&& mConnectedDeviceName.length() > 0
						&& mConnectedDeviceName.charAt(mConnectedDeviceName
								.length() - 1) == ',') {
					mConnectedDeviceName = mConnectedDeviceName.substring(0,
							mConnectedDeviceName.length() - 1);
				}
			}
			if (mConnectedDeviceName.equals(""))
				tv_connection_status.setText(getString(R.string.not_connected));
			else
				tv_connection_status.setText(getString(R.string.connected));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mConnectedDeviceName;
	}

	/**
	 * Handles the service's messages: a state change (with the state in arg1), data read, device
	 * connected and device disconnected.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case BluetoothReceiverService.MESSAGE_STATE_CHANGE:
					Debugger.logI(Constant.TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
					switch (msg.arg1) {
					case BluetoothReceiverService.STATE_NONE:
					case BluetoothReceiverService.STATE_LISTEN:
						mConnectedDeviceName = setConnectedDeviceName();
						break;
					case BluetoothReceiverService.STATE_CONNECTING:
						Utils.ShowToastForShortTime(getContext(),getString(R.string.connecting));
						break;
					// msg.obj must be the BluetoothDevice that connected. When the saved scale
					// connects, the printer is connected too if saved and not linked, and the
					// reverse for the printer; an address matching neither does nothing.
					case BluetoothReceiverService.STATE_CONNECTED:
						// once one device is connected, connect the other one as well
						if (((BluetoothDevice) msg.obj).getAddress().equals(PreferenceUtils.getInstance().
								getWeighingScaleAddress())) {

							if (!PreferenceUtils.getInstance()
									.getPrinterAddress().equals("")&&!mReceiverService
									.isDeviceConnectedAtPosition(1))
							getHandler().post(new Runnable() {
								@Override
								public void run() {
									connectDevice(PreferenceUtils.getInstance()
											.getPrinterAddress(), 1);
								}
							});

						} else if (((BluetoothDevice) msg.obj).getAddress().equals(PreferenceUtils.getInstance().
								getPrinterAddress())) {

							if (!PreferenceUtils.getInstance()
									.getWeighingScaleAddress().equals("")&&!mReceiverService
									.isDeviceConnectedAtPosition(0))
							getHandler().post(new Runnable() {
								@Override
								public void run() {
									connectDevice(PreferenceUtils.getInstance()
											.getWeighingScaleAddress(), 0);
								}
							});

						}
						break;
					}
					break;
				// Refreshes the name list so the toast names every linked device, not only the new
				// one.
				case BluetoothReceiverService.MESSAGE_DEVICE_CONNECTED:
					mConnectedDeviceName = setConnectedDeviceName();
					Utils.ShowToastForShortTime(getContext(), getString(R.string.connected_to)
							+ " " + mConnectedDeviceName);
					break;

				case BluetoothReceiverService.MESSAGE_READ:
					try{

						// Only the first arg1 bytes hold data; they are decoded with the platform
						// default charset.
						byte[] readBuf = (byte[]) msg.obj;
						final String readMessage = new String(readBuf, 0,
								msg.arg1);

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Control characters go first, then whitespace, then everything
								// except digits, '.', '+' and '-'. For example "+012.340 kg" with
								// a trailing CR LF becomes "+012.340", which parses to 12.34 and
								// is passed to Utils.formatDecimal with 3 and 3.
								weight = readMessage.replaceAll("\\p{C}", "");
								weight = weight.replaceAll("\\s+","");
								weight = weight.replaceAll("[^\\d.+-]", "");
								Debugger.logE("weight ... "+weight);
								try{
								double value = Double.parseDouble(weight);
								weight = Utils.formatDecimal(
										3,
										3,
										value);
								}catch(Exception e){
									e.printStackTrace();}

								// With no listener the reading is only logged and otherwise
								// dropped.
								if(weightListener!=null)
									weightListener.onWeightReceived(weight);
								else
									Debugger.logE("MainActivity : weightListener == null");
							}
						});

					}catch(Exception e){
						e.printStackTrace();
					}
					break;
				case BluetoothReceiverService.MESSAGE_DEVICE_DISCONNECTED:
					// Recomputing the names also turns the status text back to not connected once
					// no device remains.
					mConnectedDeviceName = setConnectedDeviceName();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// REQUEST_INTENT returns from the settings screen and needs no action; a refused Bluetooth
		// request finishes the activity.
		super.onActivityResult(requestCode, resultCode, data);
		Debugger.logD(Constant.TAG, "onActivityResult " + resultCode);
		try {
			switch (requestCode) {
			case Constant.REQUEST_INTENT:
				break;
			case Constant.CONNECT_SCALE:
				// When DeviceListActivity returns with a device to connect
				if (resultCode == Activity.RESULT_OK) {
					// Get the device MAC address
					String address = data.getExtras().getString(
							DeviceListActivity.EXTRA_DEVICE_ADDRESS);
					// A device picked from the list is always connected at position 0, the scale.
					connectDevice(address, 0);

				}
				break;
			case Constant.REQUEST_ENABLE_BT:
				// When the request to enable Bluetooth returns
				if (resultCode == Activity.RESULT_OK) {
					// Bluetooth is now enabled, so set up the service
					setupBluetoothService();
				} else {
					// User did not enable Bluetooth or an error occurred
					Debugger.logD(Constant.TAG, "BT not enabled");
					Utils.ShowToast(getContext(),
							getString(R.string.bluetooth_disabled));
					finish();
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void connectDevice(String address, int position) {
		try{

			Debugger.logE("connectDevice : "+address);

			// Only one attempt runs at a time across both positions: while the service is
			// CONNECTING, a request is logged and dropped, not queued. A null service or a
			// malformed address throws, and the catch prints it.
			if(mReceiverService.getState()!=BluetoothReceiverService.STATE_CONNECTING){
				Debugger.logE("STATE_CONNECTING not");
				BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
				mReceiverService.connect(device, position);
			}else
				Debugger.logE("STATE_CONNECTING : "+address);

		}catch(Exception e){
			e.printStackTrace();
		}

	}


	/*
	 * COMMUNICATION OF BLUETOOTH
	 */

	/**
	 * Sends a message to the bluetooth device.
	 * 
	 * @param msg
	 *            A string of text to send. 
	 *            - position The device position in the list of connected devices.
	 *             
	 *             - positions are defined like :
	 *            - 0 for weighing scale
	 *            - 1 for printer
	 */
	public void sendMessage(String msg, int position) {
		// Returns silently when nothing is linked at the position or the message is empty; text is
		// encoded with the platform default charset.
		try{
			// Check that we're actually connected before trying anything
			if (mReceiverService.isDeviceConnectedAtPosition(position)) {
				if (msg.length() > 0) {
					byte[] send = msg.getBytes();
					mReceiverService.write(send, position);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Raw bytes go out unchanged; a null array is skipped.
	 */
	public void sendCommand(byte[] bytCommand, int position) {
		try{
			// Check that we're actually connected before trying anything
			if (mReceiverService.isDeviceConnectedAtPosition(position)) {
				if (bytCommand != null) {
					mReceiverService.write(bytCommand, position);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void printnl(String str, int position) {
		try{
			if (mReceiverService.isDeviceConnectedAtPosition(position)) {
				// After the newline the string has at least one character, so the length check
				// below passes whenever the string was not null.
				str = str + "\n";
				if (str.length() > 0) {
					byte[] msg = str.getBytes();
					mReceiverService.write(msg, position);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Same path as sendCommand, under the name used for printer output.
	 */
	public void print(byte[] bytCommand, int position) {
		try{
			if (mReceiverService.isDeviceConnectedAtPosition(position)) {
				if (bytCommand != null) {
					mReceiverService.write(bytCommand, position);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void print(String str, int nWidthTimes, int nFontType, int position) {
		try{
			// Check that we're actually connected before trying anything

			if (mReceiverService.isDeviceConnectedAtPosition(position)) {
				// Adds a newline and builds the command with the width multiplier and font type;
				// the other arguments are fixed at 0. A null command is not written.
				byte[] bytCommand = PrinterHelper.POS_S_TextOut(str + "\n", 0,
						nWidthTimes, 0, nFontType, 0);
				if (bytCommand != null) {
					mReceiverService.write(bytCommand, position);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/* WEIGHT LISTENER */

	public void setWeightListener(WeightListener weightListener){
		this.weightListener = weightListener;
	}

	@Override
	public void onBackPressed() {
		try{
			Utils.hideSoftKeyboard(iv_back, this);
			int entryCount = FragmentUtils.getNumberOfFragmentsInBackStack(this);
			Debugger.logE("entryCount : "+entryCount);
			if(entryCount>0)
				super.onBackPressed();
			else{

				Utils.DefaultConfirmDialog(getContext(), getString(R.string.exit), 
						getString(R.string.exit_confirmation), getString(R.string.yes),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									// Opens the home screen, then turns Bluetooth off, then
									// finishes; finish runs even if the earlier steps throw.
									Intent startMain = new Intent(Intent.ACTION_MAIN);
									startMain.addCategory(Intent.CATEGORY_HOME);
									startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(startMain);
									turnOffBluetoothConnection();
								} catch (Exception e) {
									e.printStackTrace();
								} 
								finish();
							}
						},getString(R.string.no), new OnClickListener() {
							@Override
							public void onClick(View v) {
								
							}
						});
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	} 

	/**
	 * Stops and drops the service, disables the adapter, and empties and nulls the shared handler
	 * so pending connection steps never run; getHandler builds a new handler later.
	 */
	private void turnOffBluetoothConnection(){
		try{
			if (mReceiverService != null) {
				mReceiverService.stop();
				mReceiverService = null;
			}
			if (mBluetoothAdapter != null)
				mBluetoothAdapter.disable();

			if (handler != null){
				handler.removeCallbacksAndMessages(null);
				handler = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Emptied so gotoHomeFragment loads the home screen again in the next instance.
		Constant.WHICH_SCREEN = "";
		try{
		// The reconnection timer and the service (with this instance's handler) end with this
		// screen; the next instance's onResume sets up a new service.
		if (reconnectionHandler != null)
			reconnectionHandler.removeCallbacksAndMessages(null);
		if (mReceiverService != null)
			mReceiverService.stop();
		mReceiverService = null;
		}catch(Exception e){
			e.printStackTrace();
		}
		// A separate try, so the adapter is still disabled if stopping the service throws.
		try{
		if (mBluetoothAdapter != null)
			mBluetoothAdapter.disable();
		}catch(Exception e){
			e.printStackTrace();
		}
		Debugger.logE(Constant.TAG, "--- ON DESTROY ---");
	}
}
