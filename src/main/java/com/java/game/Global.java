package com.java.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class Global {
    static String IDFA = "";
    static String AppflyerData;
    static String copyText = "";
    static String toastStr = "";
    static String myAID = "";

    public static Context getActivity(){
        return com.appsflyer.plugin.cocos.v310.AppActivity.getContext();
    }
    public static String getVerInfo(){
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("", "2.0.0");
        resultMap.put("", 200);
        return new JSONObject(resultMap).toString();
    }
    public static String getSystemInfo(){
        Map<String, Object> resultMap = new HashMap<>();
        String systemVer  = SystemInfo.SystemVersion();
        String systemLanguage  = SystemInfo.SystemLanguge(getActivity());
        int systemSDK  = SystemInfo.SystemSDK();
        String systemFrom  = SystemInfo.SystemFrom();
        String systemModel  = SystemInfo.SystemModel();
        String network  = SystemInfo.getNetWorkStates(getActivity());
        String screen  = SystemInfo.getScreenInfo(getActivity());
        int isRoot  = SystemInfo.isRoot();
        String timeZone  = SystemInfo.SystemTimeZone();
        String imsi  = SystemInfo.getIMSI(getActivity());
        String netConfig  = SystemInfo.NetConfig();
        String androidId  = SystemInfo.AndtioID();
        String uid  = SystemInfo.UID();

        String sha1  = sHA1();

        resultMap.put("", systemSDK);
        resultMap.put("", systemVer);
        resultMap.put("lang", systemLanguage);
        resultMap.put("", systemFrom);
        resultMap.put("model", systemModel);
        resultMap.put("network", network);
        resultMap.put("resolution", screen);
        resultMap.put("root", isRoot);
        resultMap.put("", timeZone);
        resultMap.put("imsi", imsi);
        resultMap.put("network_config", netConfig);
        resultMap.put("", androidId);
        resultMap.put("uid", uid);

        resultMap.put("", "2.0.0");
        resultMap.put("", 200);
        resultMap.put("pg_hash", sha1);

        resultMap.put("idfa", IDFA);
        resultMap.put("isLog", Config.IS_LOG);
        resultMap.put("cheack", true);
        return new JSONObject(resultMap).toString();
    }
    public static String sHA1() {
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                if(appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String temp = hexString.toString();
            String sub = temp.substring(0, temp.length() - 1);
            com.appsflyer.LogUtil.d("", sub);
            return sub;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getHex(){
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] signature = info.signatures[0].toByteArray();
            StringBuffer buffer = new StringBuffer();
            for (byte b : signature) {
                int x = b & 0xff;
                if (x < 0x10) {
                    buffer.append('0');
                }
                buffer.append(Integer.toHexString(x));
            }
            return buffer.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
    static void copy(String text){
        copyText = text;
        Thread thread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ClipboardManager cm = (ClipboardManager) Global.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label",copyText);
                cm.setPrimaryClip(clipData);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        };
        thread.start();
    }

    static void openShare(String text){
        Intent send = new Intent();
        send.setAction(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent shareIntent = Intent.createChooser(send, "Invite");
        Global.getActivity().startActivity(shareIntent);

    }
    static void paste(){
        Thread thread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                ClipboardManager cm = (ClipboardManager) Global.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (!(cm.hasPrimaryClip())) {
                    return;
                }
                ClipData clipData = cm.getPrimaryClip();
                String.valueOf(cm.getPrimaryClipDescription().getLabel());
                CharSequence text = clipData.getItemAt(0).getText();
                if (text == null) {
                    return;
                }

                Global.showToast(text.toString());

                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        };
        thread.start();
    }

    static void showToast(final String str){
    }
    static void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String  getAvilible(){
        PackageManager packageManager = getActivity().getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        String pkg = "";
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                pkg += packageInfo.get(i).packageName +"/";
            }
        }
        return pkg;
    }
    public static int isAvilible(String appPackageName){
        PackageManager packageManager = getActivity().getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                if (packageInfo.get(i).packageName.equals(appPackageName)) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public static void sendEmail(String email,String subject,String text){
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"+email));
        intent.putExtra(Intent.EXTRA_SUBJECT,subject);
        intent.putExtra(Intent.EXTRA_TEXT,text);
        getActivity().startActivity(intent);
    }
    public static void openApp(String packageName){
        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            getActivity().startActivity(intent);
        }
    }
    public static void openUrl(String urlStr){
        Uri uri = Uri.parse(urlStr);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(it);
    }

    static void getIDFA(){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable(){
            @Override
            public void run() {
                try {
                    IDFA = AdvertisingIdClient.getGoogleAdId(getActivity().getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        executor.shutdown();
    }


    public static void UmengOnEvent(String event,String param){
    }




    public static void initUmeng(Context context,String key){
    }

    static String getTestDeviceInfo(Context context) {
        return "";
    }
    static void initMax(){
    }
   static int isLoadInters(){
        return 0;
    }
}
