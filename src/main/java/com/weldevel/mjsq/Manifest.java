/*
 * Holds the custom permission name strings used for push message delivery, as constants under this
 * app's package.
 */
package com.weldevel.mjsq;

/** 
 * 消息推送权限类
 */  
public final class Manifest {  
    public static final class permission {  
        public static final String C2D_MESSAGE = "com.weldevel.mjsq.permission.C2D_MESSAGE";  
  
        public static final String MIPUSH_RECEIVE = "com.weldevel.mjsq.permission.MIPUSH_RECEIVE";  
        
    }  
}
