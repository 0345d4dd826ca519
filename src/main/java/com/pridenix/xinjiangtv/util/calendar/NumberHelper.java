/*
 * Formats an int with at least two digits through DecimalFormat("00"): for example, 4 becomes "04"
 * and 123 stays "123".
 */
package com.pridenix.xinjiangtv.util.calendar;

import java.text.DecimalFormat;

/** 
 * NumberHelper.class 
 * 数字处理类 
 */  
public class NumberHelper {  
  
    /** 
     * 不足两位的转换成两位      若4 则转换成04   并返回04 
     */  
    public static String LeftPad_Tow_Zero(int number) {    
        DecimalFormat df = new DecimalFormat("00");    
        return df.format(number);    
    }         
}
