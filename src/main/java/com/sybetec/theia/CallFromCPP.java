/*
 * Static entry points, named for calls from native code, that log each request under TAG and
 * forward it to the activity held in Global.activity; that field must be set before any of them is
 * called, except send_gga_lavel, which only logs.
 */
package com.sybetec.theia;

import android.util.Log;

public class CallFromCPP {
	static final String TAG = "CallFromCPP";
    
    static public void showGameFeat(){
    	Log.v(TAG, "showGameFeat");
    	Global.activity.showGameFeat();
    }
    
    static public void showAd(int n){
    	Log.v(TAG, "showAd " + n);
    	Global.activity.showAd(n);
    }
    static public void saveEventNum(int n){
    	Log.v(TAG, "saveEventNum " + n);
    	Global.activity.putEventNum(n);
    }
    static public void saveCollectNum(int n){
    	Log.v(TAG, "saveCollectNum " + n);
    	Global.activity.putCollectNum(n);    	
    }        
    static public void send_gga_lavel(String s){
    	Log.v(TAG, "send_gga_lavel " + s);
    }        
    static public void show_page(String s){
    	Log.v(TAG, "show_page " + s);
    	Global.activity.show_page(s);
    }    
    
}
