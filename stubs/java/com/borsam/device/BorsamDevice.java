// Stand-in for the ECG device SDK's (com.borsam) device handle, written from the project's callers
// (TipActivity, TipPresenter, HeartDatePresenter, HeartDateActivity, bean.BleHeart). It stands for
// the single-lead recorder "WeCardio STD" that BorsamBleManager.scan finds. Every callback runs on
// the main thread through a Handler, so a Robolectric test drives a recording by advancing the
// clock. Parcelable (name and address only; a handle read from a Parcel starts unconnected);
// equal when the addresses are equal.
//
// Record layout (getRecordData, and each chunk given to SimpleBorsamBleDataCallback.onDataChanged):
// the samples in time order, each a signed 16-bit little-endian integer in microvolts (1000 = 1 mV),
// 250 samples per second, one lead, no header. n samples take 2n bytes; sample i was taken i/250 s
// after the recording started. getRecordData returns everything recorded since the last getData,
// also after close().
//
// The waveform is generated sample by sample: each beat is a sum of Gaussian bumps for the P, Q,
// R, S and T waves (R peak 1.2 mV; T wave placed and widened with the square root of the preceding
// RR interval), the R peaks are spaced at 72 beats per minute with small variation (a 4 s
// breathing swing of +-2.5 % and about 12 ms of random jitter), plus a slow baseline wander and a
// little noise. The random source has a fixed seed, so recordings of equal length are equal.
package com.borsam.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.borsam.ble.callback.BatteryCallback;
import com.borsam.ble.callback.BorsamBleGattCallback;
import com.borsam.ble.callback.SimpleBorsamBleDataCallback;
import com.borsam.blecore.exception.BleException;
import com.borsam.device.callback.DataPartTwoListener;
import com.borsam.device.callback.OnAddPointListener;

import java.io.ByteArrayOutputStream;
import java.util.Random;

public class BorsamDevice implements Parcelable {

    private static final int SAMPLE_RATE = 250;
    private static final int UNITS_PER_MV = 1000;
    private static final double HEART_RATE = 72;
    private static final long CONNECT_DELAY = 1000L;
    private static final long BATTERY_DELAY = 300L;
    private static final long DATA_DELAY = 200L;
    /** Samples arrive in chunks, one chunk every TICK ms. */
    private static final long TICK = 100L;
    /** The battery starts at 92 % and loses 1 % for every 2 minutes streamed. */
    private static final int BATTERY_FULL = 92;
    private static final long SAMPLES_PER_PERCENT = SAMPLE_RATE * 120L;
    /** Samples streamed by the one stand-in device over all its handles. */
    private static long streamedSamples;

    private final String name;
    private final String address;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean connected;
    private OnAddPointListener onAddPointListener;
    private SimpleBorsamBleDataCallback dataCallback;
    private final ByteArrayOutputStream record = new ByteArrayOutputStream();
    private int total;
    private long streamStart;

    private Random random;
    private double prevR, prevRR, nextR, nextRR;

    public BorsamDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getSampleRate() {
        return SAMPLE_RATE;
    }

    /** Sample units per millivolt. */
    public int getUnitsPerMv() {
        return UNITS_PER_MV;
    }

    /** May be called from any thread; the callback runs on the main thread. */
    public void connect(final BorsamBleGattCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStartConnect();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connected = true;
                        callback.onConnectSuccess(BorsamDevice.this, null, 0);
                    }
                }, CONNECT_DELAY);
            }
        });
    }

    public void getBattery(final BatteryCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    callback.onSuccess(Math.max(5, BATTERY_FULL - (int) (streamedSamples / SAMPLES_PER_PERCENT)));
                } else {
                    callback.onError(notConnected());
                }
            }
        }, BATTERY_DELAY);
    }

    /**
     * Starts a new recording: the previous record is dropped, then samples stream in real time
     * (onAddPoint per sample, onDataChanged and onDataProgress per chunk) until close().
     */
    public void getData(final SimpleBorsamBleDataCallback callback) {
        handler.removeCallbacks(startData);
        handler.removeCallbacks(tick);
        if (!connected) {
            dataCallback = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onDataFailure(notConnected());
                }
            });
            return;
        }
        dataCallback = callback;
        record.reset();
        total = 0;
        random = new Random(72);
        prevR = -0.45;
        prevRR = 60 / HEART_RATE;
        nextR = 0.35;
        nextRR = nextR - prevR;
        handler.postDelayed(startData, DATA_DELAY);
    }

    private final Runnable startData = new Runnable() {
        @Override
        public void run() {
            SimpleBorsamBleDataCallback callback = dataCallback;
            streamStart = SystemClock.uptimeMillis();
            callback.onDataSuccess();
            if (dataCallback == callback) {
                handler.postDelayed(tick, TICK);
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            SimpleBorsamBleDataCallback callback = dataCallback;
            int due = (int) ((SystemClock.uptimeMillis() - streamStart) * SAMPLE_RATE / 1000);
            int n = due - total;
            if (n > 0) {
                byte[] chunk = new byte[n * 2];
                for (int i = 0; i < n; i++) {
                    int value = nextSample();
                    chunk[2 * i] = (byte) value;
                    chunk[2 * i + 1] = (byte) (value >> 8);
                    record.write(chunk, 2 * i, 2);
                    total++;
                    streamedSamples++;
                    if (onAddPointListener != null) {
                        onAddPointListener.onAddPoint(value, total);
                    }
                }
                callback.onDataChanged(chunk);
                callback.onDataProgress(total / (float) SAMPLE_RATE);
            }
            // A callback may have closed the device or started a new recording.
            if (dataCallback == callback) {
                handler.postDelayed(tick, TICK);
            }
        }
    };

    private int nextSample() {
        double t = total / (double) SAMPLE_RATE;
        while (t >= nextR) {
            prevR = nextR;
            prevRR = nextRR;
            nextRR = 60 / HEART_RATE * (1 + 0.025 * Math.sin(2 * Math.PI * prevR / 4.0))
                    + random.nextGaussian() * 0.012;
            nextR = prevR + nextRR;
        }
        double v = beat(t - prevR, prevRR) + beat(t - nextR, nextRR)
                + 25 * Math.sin(2 * Math.PI * 0.25 * t) + random.nextGaussian() * 6;
        return (int) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
    }

    /** One beat in microvolts, dt seconds from its R peak, rr the RR interval before it. */
    private static double beat(double dt, double rr) {
        double s = Math.sqrt(rr);
        return wave(dt, -0.16, 0.025, 150)
                + wave(dt, -0.028, 0.008, -120)
                + wave(dt, 0, 0.010, 1200)
                + wave(dt, 0.03, 0.010, -300)
                + wave(dt, 0.26 * s, 0.045 * s, 320);
    }

    private static double wave(double dt, double centre, double width, double amplitude) {
        double x = (dt - centre) / width;
        return amplitude * Math.exp(-x * x / 2);
    }

    public void setOnAddPointListener(OnAddPointListener listener) {
        onAddPointListener = listener;
    }

    /** The stand-in streams everything live and holds nothing back, so there is no second part. */
    public boolean hasDataPartTwo() {
        return false;
    }

    /** With no second part held back, the listener hears at once that it is complete. */
    public void setDataPartTwoListener(final DataPartTwoListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataStart();
                listener.onDataEnd(true);
            }
        });
    }

    public byte[] getRecordData() {
        return record.toByteArray();
    }

    /** Stops streaming and drops the connection, without calling back; the record is kept. */
    public void close() {
        handler.removeCallbacks(startData);
        handler.removeCallbacks(tick);
        dataCallback = null;
        connected = false;
    }

    private BleException notConnected() {
        return new BleException(BleException.ERROR_CODE_NOT_CONNECTED, "device " + address + " is not connected");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BorsamDevice && address.equals(((BorsamDevice) o).address);
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    @Override
    public String toString() {
        return "BorsamDevice{name='" + name + "', address='" + address + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
    }

    public static final Creator<BorsamDevice> CREATOR = new Creator<BorsamDevice>() {
        @Override
        public BorsamDevice createFromParcel(Parcel in) {
            return new BorsamDevice(in.readString(), in.readString());
        }

        @Override
        public BorsamDevice[] newArray(int size) {
            return new BorsamDevice[size];
        }
    };
}
