/*
 * Holds one eagerly created, process-wide instance that stores a single FindFragment.MyHandler.
 * getHandler returns null until setHandler is called, and each later setHandler call replaces the
 * stored handler.
 */
package com.pridenix.xinjiangtv.util;

import com.pridenix.xinjiangtv.fragment.FindFragment;

public class MyAPP {
	    private final static MyAPP instance = new MyAPP();  
	    private FindFragment.MyHandler handler = null;  
	      
	    public static MyAPP getApplicationInstance() {  
	        return instance;  
	    }  
	      
	    public void setHandler(FindFragment.MyHandler handler) {  
	        this.handler = handler;
	    }  
	      
	    public FindFragment.MyHandler getHandler() {  
	        return handler;  
	    }  
	}
