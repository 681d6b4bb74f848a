package com.sybetec.theia;

//This class holds a static reference to the activity
public class Global {
 
    /**
     * Must be set before CallFromCPP forwards, else NullPointerException.
     */
    public static theia226 activity;
    
}
