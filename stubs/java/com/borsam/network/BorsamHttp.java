// Stand-in for the ECG device SDK's (com.borsam) cloud request maker, written from the project's
// callers (DoctorPresenter; the ECG result presenter). It holds the ECG cloud session and gives
// out request URLs on the ECG cloud.
//
// Base URL: the application's manifest meta-data "com.borsam.cloud.url" (e.g.
// http://127.0.0.1:18081/), read through the PackageManager of the Application handed to
// BorsamBleManager.getInstance().init(Application); that init must come first.
//
// Endpoints and parameters:
// - getConfig(): GET <base>config, no parameters. The cloud answers
//   {"code":0,"msg":"...","data":{...}}, data holding the absolute URLs of its other endpoints
//   under the Config bean's names (pat_login, upload_file, add_record, get_record, ...).
//   Those paths are the cloud's to choose.
// - getBorsamRequest(url, params): the given URL (a relative one is resolved against the base)
//   and a copy of params; once logged in, the copy also holds "uid" (the user id) and "token".
//   The login itself goes this way: POST the params as a JSON body
//   ({"login_key","password","app_id"}); the cloud answers data {"token":"...","user":{"id":n}}.
// - getSignedBorsamRequest(url): the URL (resolved likewise) with "uid=<id>&token=<token>"
//   appended to its query, and the same two in the parameters; before login, unchanged.
// - loginSuccess(id, token): keeps the session that signs the requests above.
package com.borsam.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.borsam.ble.BorsamBleManager;

import java.util.HashMap;
import java.util.Map;

public class BorsamHttp {

    private static final String URL_KEY = "com.borsam.cloud.url";

    private static long userId;
    private static String token;

    public static BorsamRequest getConfig() {
        return new BorsamRequest(baseUrl() + "config", new HashMap<String, String>());
    }

    public static BorsamRequest getBorsamRequest(String url, Map<String, String> params) {
        Map<String, String> all = new HashMap<>(params);
        if (token != null) {
            all.put("uid", String.valueOf(userId));
            all.put("token", token);
        }
        return new BorsamRequest(resolve(url), all);
    }

    public static BorsamRequest getSignedBorsamRequest(String url) {
        Map<String, String> params = new HashMap<>();
        String signed = resolve(url);
        if (token != null) {
            params.put("uid", String.valueOf(userId));
            params.put("token", token);
            signed = Uri.parse(signed).buildUpon()
                    .appendQueryParameter("uid", String.valueOf(userId))
                    .appendQueryParameter("token", token)
                    .build().toString();
        }
        return new BorsamRequest(signed, params);
    }

    public static void loginSuccess(long id, String token) {
        BorsamHttp.userId = id;
        BorsamHttp.token = token;
    }

    private static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return baseUrl() + (url.startsWith("/") ? url.substring(1) : url);
    }

    private static String baseUrl() {
        Context context = BorsamBleManager.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException("BorsamBleManager.init(Application) has not been called");
        }
        try {
            String url = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(URL_KEY);
            return url.endsWith("/") ? url : url + "/";
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
