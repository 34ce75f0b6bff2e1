/*
 * Lets the user pick a Bluetooth device and hands it back to the caller as an activity result.
 * onCreate first sets a cancelled result, then initializations lists the bonded devices and
 * registers mReceiver. The Scan button calls doDiscovery, whose found and finished broadcasts add
 * rows and restore the title and button through mReceiver. A row tap splits the row's text back
 * into the two extras and finishes, and onDestroy cancels discovery and unregisters the receiver.
 */
package com.solrorix.poultryfarmcollection.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.utils.Constant;

import java.util.Set;

/**
 * Lists the paired devices and, after Scan, the devices found by discovery. Picking one finishes
 * with RESULT_OK and the device name and MAC address as extras.
 */
public class DeviceListActivity extends BaseActivity {

    /**
     * The keys are Constant's, so a caller reads the result with Constant.DEVICE_NAME and
     * Constant.DEVICE_ADDRESS.
     */
    public static final String EXTRA_DEVICE_NAME = Constant.DEVICE_NAME;
    public static final String EXTRA_DEVICE_ADDRESS = Constant.DEVICE_ADDRESS;

    private TextView tv_title;
    private ListView lv_devices;
    private TextView tv_empty;
    private Button btn_scan;

    private BluetoothAdapter mBtAdapter;
    // rows are "name\naddress"
    private ArrayAdapter<String> devicesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);

        // Back without a pick cancels
        setResult(Activity.RESULT_CANCELED);

        initializations();
    }

    private void initializations() {
        try {
            tv_title = findViewById(R.id.tv_title);
            lv_devices = findViewById(R.id.lv_devices);
            tv_empty = findViewById(R.id.tv_empty);
            btn_scan = findViewById(R.id.btn_scan);

            // Only a layout id is given, so ArrayAdapter takes the whole device_name view as the
            // TextView that shows each string.
            devicesAdapter = new ArrayAdapter<>(this, R.layout.device_name);
            lv_devices.setAdapter(devicesAdapter);
            // tv_empty shows whenever the adapter holds no row, for example with no bonded devices
            // before a scan.
            lv_devices.setEmptyView(tv_empty);
            lv_devices.setOnItemClickListener(mDeviceClickListener);

            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doDiscovery();
                    // The button stays hidden while the scan runs and comes back only when
                    // mReceiver gets ACTION_DISCOVERY_FINISHED.
                    v.setVisibility(View.GONE);
                }
            });

            // devices found and the end of discovery
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            // The receiver is registered before any scan can start, so no ACTION_FOUND is missed;
            // onDestroy unregisters it.
            registerReceiver(mReceiver, filter);

            mBtAdapter = BluetoothAdapter.getDefaultAdapter();

            // Bonded devices are listed at once, without a scan.
            Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
            if (pairedDevices != null) {
                for (BluetoothDevice device : pairedDevices) {
                    devicesAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts discovery; found devices are added to the list by the receiver.
     */
    private void doDiscovery() {
        try {
            tv_title.setText(getString(R.string.scanning));

            // a running discovery is restarted
            if (mBtAdapter.isDiscovering()) {
                mBtAdapter.cancelDiscovery();
            }
            // startDiscovery returns at once; the results arrive later as broadcasts to mReceiver.
            mBtAdapter.startDiscovery();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // discovery is costly and no longer needed
                mBtAdapter.cancelDiscovery();

                String info = devicesAdapter.getItem(position);
                // The address contains no newline, so the last newline splits the row:
                // "Scale\n00:11:22:33:44:55" gives separator 5, name "Scale" and address
                // "00:11:22:33:44:55".
                int separator = info.lastIndexOf('\n');

                Intent intent = new Intent();
                intent.putExtra(EXTRA_DEVICE_NAME, info.substring(0, separator));
                intent.putExtra(EXTRA_DEVICE_ADDRESS, info.substring(separator + 1));
                // This result replaces the RESULT_CANCELED set in onCreate.
                setResult(Activity.RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // paired devices are already listed
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    devicesAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Restores the title set by doDiscovery and the button hidden by its click.
                tv_title.setText(getString(R.string.select_device));
                btn_scan.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mBtAdapter != null) {
                // Discovery runs on the shared adapter and would outlive this screen, so it is
                // stopped here.
                mBtAdapter.cancelDiscovery();
            }
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
