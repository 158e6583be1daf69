// Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api), which no registry serves
// here; the push service is not rebuilt. Setting tags or an alias is logged; the result of setting
// an alias (success, error code 0) goes out to the app's JPushMessageReceivers as a broadcast
// within the app, where the SDK's service would send it.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    /**
     * A tag or alias is 1 to 40 letters, digits or the signs _-@!#$&*+=.|
     */
    private static final Pattern VALID_TAG = Pattern.compile("[\\p{L}\\p{N}_\\-@!#$&*+=.|]{1,40}");

    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        if (tags != null) {
            for (String tag : tags) {
                if (tag != null && VALID_TAG.matcher(tag).matches()) {
                    valid.add(tag);
                }
            }
        }
        return valid;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        Log.i(TAG, "setTags #" + sequence + ": " + tags);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i(TAG, "setAlias #" + sequence + ": " + alias);
        Intent result = new Intent(JPushMessageReceiver.ACTION_ALIAS_RESULT);
        result.setPackage(context.getPackageName());
        result.putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(result);
    }
}
