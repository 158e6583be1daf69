// Stand-in for the ECG device SDK's (com.borsam) BLE error, written from the project's callers
// (HeartDateActivity only prints it): a code and a description.
package com.borsam.blecore.exception;

public class BleException extends Exception {

    public static final int ERROR_CODE_NOT_CONNECTED = 100;

    private final int code;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + getMessage() + "'}";
    }
}
