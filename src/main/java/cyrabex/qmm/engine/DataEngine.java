/*
 * Wraps the private shared-preferences file "Data" with getters and setters for individual
 * settings, each returning a default when its key was never written. Every write calls commit, so
 * it is stored synchronously before the method returns. Two label lists are each kept as one
 * string separated by the full-width comma: biaoqianAll holds every label ever added, and
 * biaoqianSub holds a short newest-first list that starts from a built-in default. addLabel
 * updates both lists, and getLabelNames and getSubLabels split them back into items.
 */
package cyrabex.qmm.engine;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import cyrabex.qmm.object.ToggleItem;

public class DataEngine {
    /**
     * Public, so callers can also read or edit keys directly, outside these accessors.
     */
    public SharedPreferences prefs;

    public DataEngine(Context context) {
        this.prefs = context.getSharedPreferences("Data", Context.MODE_PRIVATE);
    }

    /**
     * Empty until addLabel first writes this key.
     */
    private String getLabelAll() {
        return loadString("biaoqianAll", "");
    }

    private String getLabelSub() {
        // This three-label default is what addLabel extends until it first saves the sub list.
        return loadString("biaoqianSub", "鞋子，袜子，裤头");
    }

    /**
     * commit writes synchronously; its boolean success result is discarded here and in the other
     * setters.
     */
    private void saveString(String key, String value) {
        this.prefs.edit().putString(key, value).commit();
    }

    private String loadString(String key, String defaultvalue) {
        return this.prefs.getString(key, defaultvalue);
    }

    public final String getNickname() {
        return loadString("nickname", "");
    }

    /**
     * Splits on the full-width comma and drops empty pieces; the leading separator that addLabel
     * writes gives an empty first piece, so "，a，b" yields [a, b].
     */
    public final ArrayList getLabelNames() {
        ArrayList localArrayList = new ArrayList();

        String[] arrayOfString = getLabelAll().split("，");
        for (int i = 0; i < arrayOfString.length; i++) {
            if ((arrayOfString[i].equals("")) || (arrayOfString[i].equals("，"))) {
                continue;
            }
            localArrayList.add(arrayOfString[i].replaceAll("，", ""));
        }
        return localArrayList;
    }

    /**
     * Same split as getLabelNames, but each label becomes a ToggleItem; a trailing separator left
     * by addLabel produces no item because split drops trailing empty strings.
     */
    public final ArrayList getSubLabels() {
        ArrayList localArrayList = new ArrayList();
        String[] arrayOfString = getLabelSub().split("，");
        for (int i = 0; i < arrayOfString.length; i++) {
            if ((arrayOfString[i].equals("，")) || (arrayOfString[i].equals(""))) {
                continue;
            }
            localArrayList.add(new ToggleItem(arrayOfString[i]));
        }

        return localArrayList;
    }

    public final String getPid() {
        return loadString("pid", "0");
    }

    public final void setReaderMode(int value) {
        this.prefs.edit().putInt("readerMode", value).commit();
    }

    public final void setPid(String value) {
        saveString("pid", value);
    }

    /**
     * The key is the name followed directly by key_version, e.g. name abc stores under
     * abckey_version; getKeyVersion builds the same key and defaults to "0".
     */
    public final void setKeyVersion(String friendlyName, String value) {
        saveString(friendlyName + "key_version", value);
    }

    public final void setNeedShowDialogAttention(boolean value) {
        this.prefs.edit().putBoolean("need_show_dialog_attention", value).commit();
    }

    public final String getTid() {
        return loadString("tid", "0");
    }

    public final void setScreenWidth(int value) {
        this.prefs.edit().putInt("screenWidth", value).commit();
    }

    public final void setTck(String value) {
        saveString("tck", value);
    }

    /**
     * Generic access to any key; the matching getValue returns an empty string when the key is
     * missing.
     */
    public final void saveValue(String key, String value) {
        saveString(key, value);
    }

    public final String getTck() {
        return loadString("tck", "");
    }

    public final void setScreenHeight(int value) {
        this.prefs.edit().putInt("screenHeight", value).commit();
    }

    public final void setTid(String value) {
        saveString("tid", value);
    }

    public final String getAppId() {
        return loadString("appID", "0");
    }

    public final void setAppId(String value) {
        saveString("appID", value);
    }

    public final String getDeviceId() {
        return loadString("deviceID", "0");
    }

    public final void setDeviceId(String value) {
        saveString("deviceID", value);
    }

    public final String getModel() {
        return loadString("model", "0");
    }

    public final void setModel(String value) {
        saveString("model", value);
    }

    public final String getAppVersion() {
        return loadString("appVersion", "1.0");
    }

    public final void setNetworkMode(String value) {
        saveString("networkMode", value);
    }

    public final String getOsVersion() {
        return loadString("OSVersion", "0");
    }

    public final void setAppVersion(String value) {
        saveString("appVersion", value);
    }

    /**
     * Reads the current count, 0 if absent, and commits that plus one, so the first call stores 1.
     */
    public final void incrementReaderCount() {
        this.prefs.edit().putInt("readerCount", getReaderCount() + 1).commit();
    }

    public final void setOsVersion(String value) {
        saveString("OSVersion", value);
    }

    public final int getReaderCount() {
        return this.prefs.getInt("readerCount", 0);
    }

    public final void setLocation(String value) {
        saveString("location", value);
    }

    public final String getLocation() {
        return loadString("location", "");
    }

    public final void setImportNotify(String value) {
        saveString("import_notify", value);
    }

    public final String getImportNotify() {
        return loadString("import_notify", "");
    }

    public final void setBlueDeviceMac(String value) {
        this.prefs.edit().putString("blueDeviceMac", value).commit();
    }

    /**
     * -1 means no reader mode has been saved yet.
     */
    public final int getReaderMode() {
        return this.prefs.getInt("readerMode", -1);
    }

    public final String getKeyVersion(String key) {
        return loadString(key + "key_version", "0");
    }

    public final String getBlueDeviceMac() {
        return this.prefs.getString("blueDeviceMac", "");
    }

    public final void setRemindDay(String value) {
        saveString("remind_day", value);
    }

    public final String getRemindDay() {
        return loadString("remind_day", "");
    }

    public final void setUserAccount(String value) {
        saveString("userAccount", value);
    }

    public final void setUserId(String value) {
        saveString("userID", value);
    }

    public final boolean isNeedShowDialogAttention() {
        return this.prefs.getBoolean("need_show_dialog_attention", false);
    }

    public final void setPwd(String value) {
        saveString("pwd", value);
    }

    /**
     * False until markTipPwdShown runs; no method here sets it back to false.
     */
    public final boolean isShowTipPwd() {
        return this.prefs.getBoolean("showTippwd", false);
    }

    public final void markTipPwdShown() {
        this.prefs.edit().putBoolean("showTippwd", true).commit();
    }

    public final void setGroupId(String value) {
        saveString("groupid", value);
    }

    /**
     * Unlike getUserId, a missing account reads as "0" rather than an empty string.
     */
    public final String getUserAccount() {
        return loadString("userAccount", "0");
    }

    public final void setLatestNotifyDate(String value) {
        saveString("latest_notify_date", value);
    }

    public final String getUserId() {
        return loadString("userID", "");
    }

    public final void setQqOpenId(String value) {
        saveString("qqopenid", value);
    }

    public final String getPwd() {
        return loadString("pwd", "");
    }

    public final void setSinaOpenId(String value) {
        saveString("sinaopenid", value);
    }

    public final String getGroupId() {
        return loadString("groupid", "");
    }

    public final void setWeiboToken(String value) {
        saveString("weiboToken", value);
    }

    public final String getLatestNotifyDate() {
        return loadString("latest_notify_date", "");
    }

    public final String getValue(String key) {
        return loadString(key, "");
    }

    public final String getQqOpenId() {
        return loadString("qqopenid", "");
    }

    public final void setGravator(String value) {
        saveString("gravator", value);
    }

    public final String getSinaOpenId() {
        return loadString("sinaopenid", "");
    }

    public final void setNickname(String value) {
        saveString("nickname", value);
    }

    public final String getGravator() {
        return loadString("gravator", "");
    }

    /**
     * Login platform ("QQ" or "SINA") of a social account, kept per openid; "" if none is saved.
     */
    public final void saveAccount(String openid, String platform) {
        saveString("platform_" + openid, platform);
    }

    public final String getLoginPlatform(String openid) {
        return loadString("platform_" + openid, "");
    }

    public final void setToken(String value) {
        saveString("token", value);
    }

    public final void setTokenValid(boolean value) {
        this.prefs.edit().putBoolean("tokenValid", value).commit();
    }

    /**
     * Full-width commas are stripped from the label first so it cannot split into several items,
     * then it is added to each list that does not already contain it.
     */
    public final void addLabel(String label) {
        label = label.replaceAll("，", "");

        String str = getLabelAll();
        boolean isInAll = false;
        String[] arrayOfString = str.split("，");
        for (int i = 0; i < arrayOfString.length; i++) {
            if (arrayOfString[i].equals(label)) {
                isInAll = true;
                break;
            }
        }
        if (!isInAll) {
            // Appends with a leading separator, e.g. an empty list and label a store "，a";
            // getLabelNames drops the resulting empty first piece.
            saveString("biaoqianAll", str + "，" + label);
        }

        str = getLabelSub();
        boolean isInSub = false;
        arrayOfString = str.split("，");
        for (int j = 0; j < arrayOfString.length; j++) {
            if (arrayOfString[j].equals(label)) {
                isInSub = true;
                break;
            }
        }
        // The new label goes to the front; a list of 8 or more pieces keeps only its first 8 after
        // it, capping the list at 9 labels, while a shorter one is kept whole, so a stored a，b，c
        // becomes x，a，b，c.
        if (!isInSub) {
            String tmp = label + "，";
            if (arrayOfString.length >= 8)
                for (int k = 0; k < 8; k++) {
                    tmp = tmp + arrayOfString[k] + "，";
                }
            else
                tmp += str;
            saveString("biaoqianSub", tmp);
        }
    }
}
