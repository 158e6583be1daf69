package com.dordalia.snow.health.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Watches reads of the device's MAC address: the WifiManager's service is wrapped so that every
 * getConnectionInfo call (the way to WifiInfo.getMacAddress) is logged with the caller's stack,
 * under the given tag, and then passed on unchanged.
 */
public class HookUtils {

    public static void hookMacAddress(final String tag, Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Field serviceField = WifiManager.class.getDeclaredField("mService");
            serviceField.setAccessible(true);
            final Object service = serviceField.get(wifiManager);
            // Already wrapped by an earlier call, or no service to wrap.
            if (service == null || Proxy.isProxyClass(service.getClass())) {
                return;
            }
            Object proxy = Proxy.newProxyInstance(serviceField.getType().getClassLoader(),
                    new Class[]{serviceField.getType()}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object o, Method method, Object[] args) throws Throwable {
                            if ("getConnectionInfo".equals(method.getName())) {
                                LogUtils.e(tag, "getConnectionInfo (MAC address) read:\n" + Log.getStackTraceString(new Throwable()));
                            }
                            try {
                                return method.invoke(service, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }
                    });
            serviceField.set(wifiManager, proxy);
        } catch (Exception e) {
            LogUtils.e(tag, "hookMacAddress failed: " + e);
        }
    }
}
