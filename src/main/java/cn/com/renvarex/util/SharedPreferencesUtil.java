/*
 * Stores user and session values as key/value pairs in one private preferences file named
 * "henongzhi". The constructor opens that file once and keeps one editor. Each setter puts a
 * single value through that editor and commits right away. Each getter reads straight from the
 * file and falls back to false or "" when the key is absent. The public key constants are the
 * names under which values are stored, and clean() wipes every key in the file at once.
 */
package cn.com.renvarex.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述:SharedPreferences数据保存
 */
public class SharedPreferencesUtil {

    /**
     * Shared by all getters, so a read sees a committed value as soon as its setter returns.
     */
    private SharedPreferences sp;
    /**
     * Created once and reused by every setter; since each setter commits immediately, no change
     * stays pending between calls.
     */
    private SharedPreferences.Editor editor;
    public static final String ISLOG = "islog";
    public static final String UID = "uid";
    public static final String name = "name";
    public static final String weixin= "weixin";
    public static final String level= "level";
    public static final String levelName= "levelName";
    public static final String email= "email";
    public static final String mobileNumber= "mobileNumber";
    public static final String huanXinGroupId= "huanXinGroupId";
    public static final String areaName= "areaName";
    /**
     * The constant name and the stored key differ: values go into the file under
     * "gmServiceAreaId".
     */
    public static final String fuwuquid= "gmServiceAreaId";
    public static final String sex= "sex";
    public static final String isAd= "isAd";
    public static final String huanxinId= "huanxinId";//环信id
    public static final String maincircle= "maincircle";
    public static final String zhanghao= "zhanghao";//账号
    public static final String mima= "mima";//密码
    public static final String COOKIE = "cookie";//保存cookie
    public static final String lunch = "lunch";
    public static final String servertime = "servertime";
    public static final String time = "time";
    public SharedPreferencesUtil(Context context) {

        // MODE_PRIVATE limits the file to this app, and every instance built from any Context of
        // the app opens the same named file.
        sp = context.getSharedPreferences("henongzhi", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public boolean getIsLog() {
        // Returns false when the flag was never set or after clean().
        return sp.getBoolean(ISLOG, false);
    }

    public void setIsLog(boolean isLog) {
        editor.putBoolean(ISLOG, isLog);
        // commit() writes synchronously on the calling thread before returning, so a later getter
        // or a new instance sees the value.
        editor.commit();
    }

    public String getUid() {
        // An empty result cannot tell a missing key from a stored empty string.
        return sp.getString(UID, "");
    }

    public void setUid(String uid) {
        editor.putString(UID, uid);
        editor.commit();
    }
    public String getfuwuquid() {
        return sp.getString(fuwuquid, "");
    }

    public void setfuwuquid(String fuwuquids) {
        editor.putString(fuwuquid, fuwuquids);
        editor.commit();
    }
    public String getname() {
        return sp.getString(name, "");
    }

    public void setname(String names) {
        editor.putString(name, names);
        editor.commit();
    }
    public String getweixin() {
        return sp.getString(weixin, "");
    }

    public void setweixin(String weixins) {
        editor.putString(weixin, weixins);
        editor.commit();
    }
    public String getlevel() {
        return sp.getString(level, "");
    }

    public void setlevel(String levels) {
    	editor.putString(level, levels);
        editor.commit();
    }
    public String getlevelName() {
        return sp.getString(levelName, "");
    }

    public void setlevelName(String levelNames) {
    	editor.putString(levelName, levelNames);
        editor.commit();
    }
    public String getemail() {
        return sp.getString(email, "");
    }

    public void setemail(String emails) {
    	editor.putString(email, emails);
        editor.commit();
    }
    public String getmobileNumber() {
        return sp.getString(mobileNumber, "");
    }

    public void setmobileNumber(String mobileNumbers) {
    	editor.putString(mobileNumber, mobileNumbers);
        editor.commit();
    }
    public String gethuanXinGroupId() {
        return sp.getString(huanXinGroupId, "");
    }

    public void sethuanXinGroupId(String huanXinGroupIds) {
    	editor.putString(huanXinGroupId, huanXinGroupIds);
        editor.commit();
    }
    public String getareaName() {
        return sp.getString(areaName, "");
    }

    public void setareaName(String areaNames) {
    	editor.putString(areaName, areaNames);
        editor.commit();
    }
    public String getSex() {
        return sp.getString(sex, "");
    }

    public void setSex(String sexs) {
    	editor.putString(sex, sexs);
        editor.commit();
    }
/**
 * The ad flag is kept as a string, not a boolean, so it is read with getString and defaults to "".
 */
public String getisAd() {
        return sp.getString(isAd, "");
    }

    public void setisAd(String isAds) {
    	editor.putString(isAd, isAds);
        editor.commit();
    }
    public String gethuanxinId() {
        return sp.getString(huanxinId, "");
    }

    public void sethuanxinId(String huanxinIds) {
    	editor.putString(huanxinId, huanxinIds);
        editor.commit();
    }
    public String getmaincircle() {
        return sp.getString(maincircle, "");
    }

    public void setmaincircle(String maincircles) {
    	editor.putString(maincircle, maincircles);
        editor.commit();
    }
    public String getzhanghao() {
        return sp.getString(zhanghao, "");
    }

    public void setzhanghao(String zhanghaos) {
    	editor.putString(zhanghao, zhanghaos);
        editor.commit();
    }
    public String getmima() {
        return sp.getString(mima, "");
    }

    public void setmima(String mimas) {
    	editor.putString(mima, mimas);
        editor.commit();
    }
    public String getCookie() {
        return sp.getString(COOKIE, "");
    }

    public void setCookie(String cookie) {
    	// The cookie string is stored whole; a later call replaces it rather than merging with the
    	// old value.
    	editor.putString(COOKIE, cookie);
        editor.commit();
    }
    public String getLunch() {
        return sp.getString(lunch, "");
    }

    public void setLunch(String lunchs) {
    	editor.putString(lunch, lunchs);
        editor.commit();
    }
    public String getTime() {
        return sp.getString(time, "");
    }

    public void setTime(String times) {
    	editor.putString(time, times);
        editor.commit();
    }
    public String getServertime() {
        return sp.getString(servertime, "");
    }

    public void setServertime(String servertimes) {
    	editor.putString(servertime, servertimes);
        editor.commit();
    }
    public void clean() {
    	// clear() drops every key in the "henongzhi" file, including any not listed here; after
    	// the commit every getter returns its default.
    	editor.clear();
    	editor.commit();
    }

}
