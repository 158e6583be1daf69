// Stand-in for the ECG device SDK's (com.borsam) sample listener, written from the project's
// callers (HeartDateActivity forwards it to ECGView.addPoint). Called on the main thread.
package com.borsam.device.callback;

public interface OnAddPointListener {

    /**
     * value: one ECG sample in microvolts; total: how many samples the recording holds with this
     * one.
     */
    void onAddPoint(int value, int total);
}
