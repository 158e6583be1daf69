// Stand-in for the ECG device SDK's (com.borsam) listener for the second data part (data the
// device held back and sends after the live stream), written from the project's callers
// (HeartDateActivity). Called on the main thread.
package com.borsam.device.callback;

public interface DataPartTwoListener {

    void onDataStart();

    void onDataProgress(float progress);

    void onDataEnd(boolean isSuccessful);
}
