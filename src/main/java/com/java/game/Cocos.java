package com.java.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Cocos {

    public static void exitApp(){
        System.exit(0);
    }
    public static void shake(int time){
        Vibrator vibrator =  (Vibrator)Global.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }

    public static void openApp(String packageName){
        Global.openApp(packageName);
    }
    public static int  isAvilible(String packageName){
        return Global.isAvilible(packageName);
    }
    public static void openUrl(String url){
        Global.openUrl(url);
    }

    public static void copy(String text){
        Global.copy(text);
    }

    public static void jumpShop(String pkg){
        try {
            if (TextUtils.isEmpty(pkg)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            if (!TextUtils.isEmpty("com.android.vending")) {
                intent.setPackage("com.android.vending");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openShare(String text){
        Global.openShare(text);
    }

    public static void send(String script){
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
    public static String getSKey(){
        return Config.C_KEY;
    }
    public static String getSystemInfo(){
        return Global.getSystemInfo();
    }
    public static String getVerInfo(){
        return Global.getVerInfo();
    }
    public static void setMaxUID(String str){
    }

    public static void UmengOnEvent(String event,String param){
        Global.UmengOnEvent(event,param);
    }

    public static void sendEmail(String email,String path,String file){
        Global.sendEmail(email,path,file);
    }


    public static void openBanner(String str){
    }
    public static void closeBanner(){
    }
    public static void openInters(){
    }
    public static void openVideo(){
    }
    public static void preloadInters(String f){
    }
    public static void preloadVideo(String f){
    }
    public static int isLoadInters() {return Global.isLoadInters();}
}
