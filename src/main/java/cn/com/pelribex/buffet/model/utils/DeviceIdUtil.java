/*
 * Supplies a stable device id: it reads the preferences first, then the device store, and creates
 * and saves a random one only when both are empty.
 */
package cn.com.pelribex.buffet.model.utils;

import android.text.TextUtils;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.config.DeviceStore;

import java.util.UUID;

public class DeviceIdUtil{
    //获取设备号
    public static String getDeviceId(){
        String deviceId = BuffetPrefs.getDeviceId();
        if(TextUtils.isEmpty(deviceId)){
            deviceId = DeviceStore.getDeviceId();
        }
        // Only null reaches generation here; an empty string from the device store is returned as
        // is.
        if(deviceId==null){
            deviceId = generateDeviceId();
        }
        return deviceId;
    }

    /**
     * Fills whichever store is empty: an id found only in the device store is copied into the
     * preferences.
     */
    public static String generateDeviceId(){
        String deviceId = BuffetPrefs.getDeviceId();
        if(TextUtils.isEmpty(deviceId)){
            deviceId= DeviceStore.getDeviceId();
            if(TextUtils.isEmpty(deviceId)){
                // A UUID without its four dashes leaves 32 hex characters, saved to both stores.
                deviceId = UUID.randomUUID().toString().replace("-","");
                BuffetPrefs.setDeviceId(deviceId);
                DeviceStore.setDeviceId(deviceId);
            }else{
                BuffetPrefs.setDeviceId(deviceId);
            }

        }
        return deviceId;
    }
}
