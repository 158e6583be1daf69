// Stand-in for the JPush SDK's JPushMessage (cn.jpush.android.api), which no registry serves here:
// the result of an alias operation (error code 0 is success).
package cn.jpush.android.api;

public class JPushMessage {

    private final int errorCode;

    public JPushMessage(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
