/*
 * Keeps user session and profile strings in Android SharedPreferences through static getter and
 * setter pairs. Each accessor first reassigns the shared static settings field to the private
 * super_go file via getSP, then reads or writes one key. Most values pass through
 * DESUtils.encryptDES on write and DESUtils.decryptDES on read, while token, login and touxiang
 * are stored as given. A separate singleton path, init followed by getInstance, opens a
 * caller-named file and keeps an editor for it, but the static accessors never touch that
 * instance.
 */
package com.brilevia.batteryleasing.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.brilevia.batteryleasing.app.MyApplication;

public class SPUtils {

    /**
     * Null until init runs, and getInstance returns it as is, so calling getInstance before init
     * yields null.
     */
    private static SPUtils prefsUtil;
    private static String USERINFO = "super_go";
    /**
     * Shared by every static method and overwritten on each call, so it holds whichever file the
     * most recent call opened.
     */
    private static SharedPreferences settings;

    public Context context;
    public SharedPreferences.Editor editor;
    private static final String TOKEN = "token";
    private static final String LOGIN = "login";
    private static final String USERID = "userid";
    private static final String NICK = "nick";
    private static final String PHONE = "phone";
    private static final String PAYPWD = "paypwd";
    /**
     * The key stored on disk is the literal string levle. Changing it would leave values written
     * under the old key unreadable through getLevel.
     */
    private static final String LEVEL = "levle";
    private static final String YAJIN = "yajin";
    private static final String REAL_NAME = "realname";
    private static final String TOUXIANG = "touxiang";
    private static final String NOTICE = "notice";
    private static final String NOTICE_TITLE = "notice_title";


    public static synchronized SPUtils getInstance() {

        return prefsUtil;
    }

    /**
     * 初始化函数
     */
    public static void init(Context context, String fileName, int mode) {
        // Each call replaces the singleton. The editor is created once here, so edits made through
        // it go to fileName with the given mode, not to the super_go file the static accessors
        // use.
        prefsUtil = new SPUtils();
        prefsUtil.context = context;
        settings = prefsUtil.context.getSharedPreferences(fileName, mode);
        prefsUtil.editor = settings.edit();
    }

    /**
     * Always the super_go file in private mode, whatever file init opened.
     */
    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
    }


    /* ==================================代码分割线================================= */

    /**
     * 描述：token
     */
    public static void setToken(Context context, String token) {
        settings = getSP(context);
        // Commit writes to disk before returning, unlike the apply calls used for most other keys.
        settings.edit().putString(TOKEN, token).commit();
    }

    public static String getToken(Context context) {
        settings = getSP(context);
        return settings.getString(TOKEN, "");
    }

    /**
     * 描述：login
     */
    public static void setLogin(Context context, String login) {
        settings = getSP(context);
        settings.edit().putString(LOGIN, login).commit();
    }

    public static String getLogin(Context context) {
        settings = getSP(context);
        return settings.getString(LOGIN, "");
    }

    /**
     * 描述：userid
     */
    public static void setId(Context context, String userId) {
        settings = getSP(context);
        // The value is encrypted and then saved with apply, which queues the disk write. An
        // immediate getId still sees the value because apply updates the in-memory map first.
        settings.edit().putString(USERID, DESUtils.encryptDES(userId)).apply();
    }

    public static String getId(Context context) {
        settings = getSP(context);
        String userId = settings.getString(USERID, "");
        // When the key is absent, the empty default is what gets passed to decryptDES.
        return DESUtils.decryptDES(userId);

    }

    /**
     * 描述：nick
     */
    public static void setNick(Context context, String nick) {
        settings = getSP(context);
        settings.edit().putString(NICK, DESUtils.encryptDES(nick)).apply();
    }

    public static String getNick(Context context) {
        settings = getSP(context);
        String nick = settings.getString(NICK, "");
        return DESUtils.decryptDES(nick);
    }

    /**
     * 描述：touxiang
     */
    public static void setTouxiang(Context context, String touxiang) {
        settings = getSP(context);
        // Unlike the neighbouring profile fields, touxiang is stored and read back without
        // DESUtils.
        settings.edit().putString(TOUXIANG, touxiang).apply();
    }

    public static String getTouxiang(Context context) {
        settings = getSP(context);
        return settings.getString(TOUXIANG, "");
    }


    /**
     * 描述：phone
     */
    public static void setPhone(Context context, String phone) {
        settings = getSP(context);
        settings.edit().putString(PHONE, DESUtils.encryptDES(phone)).apply();
    }

    public static String getPhone(Context context) {
        settings = getSP(context);
        String phone = settings.getString(PHONE, "");
        return DESUtils.decryptDES(phone);
    }

    /**
     * 描述：paypwd
     */
    public static void setPaypwd(Context context, String paypwd) {
        settings = getSP(context);
        settings.edit().putString(PAYPWD, DESUtils.encryptDES(paypwd)).apply();
    }

    public static String getPaypwd(Context context) {
        settings = getSP(context);
        String paypwd = settings.getString(PAYPWD, "");
        return DESUtils.decryptDES(paypwd);
    }

    /**
     * 描述：level
     */
    public static void setLevel(Context context, String level) {
        settings = getSP(context);
        settings.edit().putString(LEVEL, DESUtils.encryptDES(level)).apply();
    }

    public static String getLevel(Context context) {
        settings = getSP(context);
        String level = settings.getString(LEVEL, "");
        return DESUtils.decryptDES(level);
    }


    /**
     * 描述：realname
     */
    public static void setRealName(Context context, String realName) {
        settings = getSP(context);
        settings.edit().putString(REAL_NAME, DESUtils.encryptDES(realName)).apply();
    }

    public static String getRealName(Context context) {
        settings = getSP(context);
        String realName = settings.getString(REAL_NAME, "");
        return DESUtils.decryptDES(realName);
    }


    /**
     * 描述：yajin
     */
    public static void setYajin(Context context, String yajin) {
        settings = getSP(context);
        settings.edit().putString(YAJIN, DESUtils.encryptDES(yajin)).apply();
    }

    public static String getYajin(Context context) {
        settings = getSP(context);
        String yajin = settings.getString(YAJIN, "");
        return DESUtils.decryptDES(yajin);
    }

    /**
     * 描述：设置通知
     */
    public static void setNotice(String notice) {
        // Uses the application context from MyApplication, so the notice accessors take no Context
        // but need that context to exist when called.
        settings = getSP(MyApplication.getAppContext());
        settings.edit().putString(NOTICE, DESUtils.encryptDES(notice)).commit();
    }

    public static String getNotice() {
        settings = getSP(MyApplication.getAppContext());
        String notice = settings.getString(NOTICE, "");
        return DESUtils.decryptDES(notice);
    }


    /**
     * 描述：设置通知标题
     */
    public static void setNoticeTitle(String notice) {
        settings = getSP(MyApplication.getAppContext());
        settings.edit().putString(NOTICE_TITLE, DESUtils.encryptDES(notice)).commit();
    }

    public static String getNoticeTitle() {
        settings = getSP(MyApplication.getAppContext());
        String notice = settings.getString(NOTICE_TITLE, "");
        return DESUtils.decryptDES(notice);
    }


    /* ==================================清除操作分割线================================= */

    /**
     * 描述：清除SP
     */
    public static void clear(Context context) {
        settings = getSP(context);
        // Removes every key in the super_go file, including the token and the encrypted profile
        // fields. Any file opened by init is untouched.
        settings.edit().clear().apply();
    }


    public static void clearToken(Context context) {
        settings = getSP(context);
        // Drops only the token, so login and the encrypted profile values remain.
        settings.edit().remove(TOKEN).apply();
    }


}
