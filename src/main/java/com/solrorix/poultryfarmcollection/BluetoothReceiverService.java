package com.solrorix.poultryfarmcollection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import com.solrorix.poultryfarmcollection.utils.Debugger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Keeps the Bluetooth serial port (SPP) connections to the devices, one per position:
 * - 0 weighing scale
 * - 1 printer
 * A connection is opened on its own thread and each connected socket is read on its own thread.
 *
 * Reports to the handler:
 * - 1 state change, arg1 the state (0 none, 1 listen, 2 connecting, 3 connected), obj the device for 2 and 3
 * - 2 bytes read, arg1 the count, obj the bytes
 * - 4 device connected, arg1 the position
 * - 5 device disconnected, arg1 the position
 */
public class BluetoothReceiverService {

    private static final String TAG = "BluetoothReceiverService";

    // Serial port profile
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // states
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    // handler message codes
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_DEVICE_CONNECTED = 4;
    public static final int MESSAGE_DEVICE_DISCONNECTED = 5;

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler;
    private int mState;
    private ConnectThread mConnectThread;
    private final ConnectedThread[] mConnThreads = new ConnectedThread[2];
    private final String[] mDeviceNames = new String[2];

    public BluetoothReceiverService(Context context, Handler handler) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = handler;
        mState = STATE_NONE;
    }

    private synchronized void setState(int state, BluetoothDevice device) {
        Debugger.logD(TAG, "setState " + mState + " -> " + state);
        mState = state;
        mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1, device).sendToTarget();
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * Drops a pending connection attempt and waits for connect calls (listen state).
     */
    public synchronized void start() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        setState(STATE_LISTEN, null);
    }

    /**
     * Connects the device at the given position, replacing a connection already kept there.
     */
    public synchronized void connect(BluetoothDevice device, int position) {
        Debugger.logD(TAG, "connect to " + device.getAddress() + " at " + position);
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnThreads[position] != null) {
            mConnThreads[position].cancel();
            mConnThreads[position] = null;
            mDeviceNames[position] = null;
        }
        mConnectThread = new ConnectThread(device, position);
        mConnectThread.start();
        setState(STATE_CONNECTING, device);
    }

    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device, int position) {
        mConnectThread = null;
        mConnThreads[position] = new ConnectedThread(socket, position);
        mDeviceNames[position] = device.getName() != null ? device.getName() : device.getAddress();
        mConnThreads[position].start();

        mHandler.obtainMessage(MESSAGE_DEVICE_CONNECTED, position, -1).sendToTarget();
        setState(STATE_CONNECTED, device);
    }

    public synchronized boolean isDeviceConnectedAtPosition(int position) {
        return mConnThreads[position] != null;
    }

    /**
     * Names of the connected devices by position, null where none is connected.
     */
    public String[] getmDeviceNames() {
        return mDeviceNames;
    }

    /**
     * Writes the bytes to the device connected at the position; nothing when none is.
     */
    public void write(byte[] out, int position) {
        ConnectedThread r;
        synchronized (this) {
            r = mConnThreads[position];
        }
        if (r != null)
            r.write(out);
    }

    public synchronized void stop() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        for (int i = 0; i < mConnThreads.length; i++) {
            if (mConnThreads[i] != null) {
                mConnThreads[i].cancel();
                mConnThreads[i] = null;
            }
            mDeviceNames[i] = null;
        }
        setState(STATE_NONE, null);
    }

    /**
     * After a failed or lost connection: connected while another device still is, else listen.
     */
    private synchronized void updateStateAfterEnd() {
        if (mConnThreads[0] != null || mConnThreads[1] != null)
            mState = STATE_CONNECTED;
        else
            setState(STATE_LISTEN, null);
    }

    private synchronized void connectionFailed(ConnectThread thread) {
        // a cancelled attempt (new connect or stop) leaves the state to its canceller
        if (mConnectThread != thread)
            return;
        mConnectThread = null;
        updateStateAfterEnd();
    }

    private synchronized void connectionLost(int position, ConnectedThread thread) {
        // a cancelled connection (new connect or stop) leaves the state to its canceller
        if (mConnThreads[position] != thread)
            return;
        mConnThreads[position] = null;
        mDeviceNames[position] = null;
        mHandler.obtainMessage(MESSAGE_DEVICE_DISCONNECTED, position, -1).sendToTarget();
        updateStateAfterEnd();
    }

    /**
     * Opens the serial port socket to one device.
     */
    private class ConnectThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final BluetoothDevice mmDevice;
        private final int mmPosition;

        public ConnectThread(BluetoothDevice device, int position) {
            mmDevice = device;
            mmPosition = position;
            BluetoothSocket tmp = null;
            try {
                tmp = device.createRfcommSocketToServiceRecord(SPP_UUID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mmSocket = tmp;
        }

        public void run() {
            setName("ConnectThread" + mmPosition);
            // discovery slows down a connection
            mAdapter.cancelDiscovery();
            try {
                mmSocket.connect();
            } catch (Exception e) {
                e.printStackTrace();
                cancel();
                connectionFailed(this);
                return;
            }
            connected(mmSocket, mmDevice, mmPosition);
        }

        public void cancel() {
            try {
                mmSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the bytes a connected device sends and writes bytes to it.
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final int mmPosition;
        private InputStream mmInStream;
        private OutputStream mmOutStream;

        public ConnectedThread(BluetoothSocket socket, int position) {
            mmSocket = socket;
            mmPosition = position;
            try {
                mmInStream = socket.getInputStream();
                mmOutStream = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void run() {
            setName("ConnectedThread" + mmPosition);
            byte[] buffer = new byte[1024];
            int bytes;
            try {
                while ((bytes = mmInStream.read(buffer)) != -1) {
                    mHandler.obtainMessage(MESSAGE_READ, bytes, -1, Arrays.copyOf(buffer, bytes)).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            connectionLost(mmPosition, this);
        }

        public void write(byte[] buffer) {
            try {
                mmOutStream.write(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void cancel() {
            try {
                mmSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
