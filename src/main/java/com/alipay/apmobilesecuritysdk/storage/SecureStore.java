/*
 * Stores and reads single string values encrypted with CryptoUtil under the key from
 * CryptoUtil.getKey(), using two separate backends. saveSecureValue and loadSecureValue keep each
 * entry in the preference file named by apiName through PreferenceStore. saveJsonValue and
 * readJsonValue keep all keys of one apiName in a single JSON object held by SystemConfigStore,
 * and they do their read-modify-write under the class lock, so two concurrent writers cannot drop
 * each other's keys. Every method returns quietly, or returns null, on an empty name or key, and
 * it discards any exception thrown inside its try block.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;
import android.os.Environment;

import secsdk.base.device.module.core.storage.ExternalStorageUtil;
import secsdk.base.device.module.core.storage.PreferenceStore;
import secsdk.base.device.module.core.storage.SystemConfigStore;
import secsdk.base.device.module.core.util.StringUtil;
import secsdk.base.device.module.core.util.crypto.CryptoUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加密键值存取工具
 * <p/>
 * 1、可保存Map键值对或者单个String键值字符串值；
 * <p/>
 * 2、值在存储前加密，读取后解密；
 */
public class SecureStore {

    /**
     * 加密存储键值到配置文件
     *
     * @param ctx          上下文
     * @param apiName[in]  sp文件名
     * @param key[in]      key值
     * @param value[in]    value值
     */
    public static void saveSecureValue(Context ctx, String apiName, String key, String value) {
        // An empty file name or key makes the call a no-op, so nothing is written.
        if (StringUtil.isEmpty(apiName) || StringUtil.isEmpty(key)) {
            return;
        }
        if (ctx == null) {
            return;
        }
        try {
            // The value is encrypted before it is put in a one-entry map, so the preference file
            // never receives the plain text. Any failure in encryption or in writing is dropped by
            // the catch below.
            value = CryptoUtil.encrypt(CryptoUtil.getKey(), value);

            Map<String, String> values = new HashMap<String, String>();
            values.put(key, value);
            PreferenceStore.putStrings(ctx, apiName, values);
        } catch (Throwable e) {
        }
    }

    /**
     * 从配置文件读取并解密键值
     *
     * @param ctx          上下文
     * @param apiName[in]  读取文件名
     * @param key[in]      读取key
     */
    public static String loadSecureValue(Context ctx, String apiName, String key) {
        // This returns null for an empty name or key, for a null context, and for an entry that is
        // absent or empty.
        if (StringUtil.isEmpty(apiName) || StringUtil.isEmpty(key)) {
            return null;
        }
        if (ctx == null) {
            return null;
        }
        String value = null;
        try {
            // The empty-string default sends a missing key into the empty check below, so it
            // returns null and never reaches decryption.
            value = PreferenceStore.getString(ctx, apiName, key, "");
            if (StringUtil.isEmpty(value)) {
                return null;
            }
            value = CryptoUtil.decrypt(CryptoUtil.getKey(), value);
        } catch (Throwable e) {
        }
        return value;
    }

    /**
     * 加密键值写入JSON配置，并清除系统属性和SD卡上的配置文件
     *
     * @param apiName[in]  配置文件名
     * @param key[in]      key值
     * @param value[in]    value值
     */
    public static void saveJsonValue(final String apiName, final String key, String value) {
        if (StringUtil.isEmpty(apiName) || StringUtil.isEmpty(key)) {
            return;
        }

        // Both JSON methods lock on SecureStore.class. Reading the object, adding one key and
        // writing it back therefore happen as one unit.
        synchronized (SecureStore.class) {

            try {
                String sids = SystemConfigStore.read(apiName);

                JSONObject jo = new JSONObject();

                if (StringUtil.isNotEmpty(sids)) {
                    try {
                        // If the stored text is not valid JSON, the method starts from an empty
                        // object, and writing that back drops the old content. For example, if
                        // "abc" is stored, then after saving key "k" the record holds only {"k":
                        // cipher}.
                        jo = new JSONObject(sids);
                    } catch (Exception e) {
                        jo = new JSONObject();
                    }
                }

                // put replaces an earlier value under the same key and leaves the other keys as
                // they were.
                jo.put(key, CryptoUtil.encrypt(CryptoUtil.getKey(), value));

                sids = jo.toString();
                SystemConfigStore.write(apiName, sids);

                try {
                    // After the write, any JVM system property with the same name is removed. A
                    // failure here does not stop the file cleanup that follows.
                    System.clearProperty(apiName);
                } catch (Throwable throwable) {
                    //这里不需要处理异常
                }

                // Next, the file .SystemConfig/apiName on external storage is deleted if it exists
                // as a regular file. A directory with that name is left in place.
                if (ExternalStorageUtil.isAvailable()) {
                    // SDCARD/.SystemConfig/apiName
                    String mSdcardDataDir = ".SystemConfig" + File.separator + apiName;
                    File out = null;
                    try {
                        if (ExternalStorageUtil.isAvailable()) {
                            out = new File(Environment.getExternalStorageDirectory(),
                                    mSdcardDataDir);
                            if (out.exists() && out.isFile()) {
                                out.delete();
                            }
                        }
                    } catch (Exception e) {

                    }

                }
            } catch (Throwable e) {

            }
        }
    }

    /**
     * 从JSON配置读取并解密键值
     *
     * @param apiName[in]  读取文件名
     * @param key[in]      读取key
     */
    public static String readJsonValue(String apiName, String key) {
        if (StringUtil.isEmpty(apiName) || StringUtil.isEmpty(key)) {
            return null;
        }

        synchronized (SecureStore.class) {
            try {
                String sids = SystemConfigStore.read(apiName);
                if (StringUtil.isEmpty(sids)) {
                    return null;
                }
                JSONObject jo = new JSONObject(sids);
                // getString throws when the key is absent. The catch below turns that into a null
                // result.
                String value = jo.getString(key);
                if (StringUtil.isEmpty(value)) {
                    return null;
                }
                return CryptoUtil.decrypt(CryptoUtil.getKey(), value);
            } catch (Throwable e) {
                // do nothing

            }
            return null;
        }
    }

}
