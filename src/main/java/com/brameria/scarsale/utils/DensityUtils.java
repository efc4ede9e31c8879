/*
 * Converts between dp, sp and pixels using the display metrics of App.context. dp uses density,
 * while sp uses scaledDensity, which also reflects the user's font size setting.
 */
package com.brameria.scarsale.utils;

import com.brameria.scarsale.App;

/** 
 * 
 *  尺寸转换
 */
public class DensityUtils {

	/**  dp转换成px **/
    public static int dp2px(double dpValue) {   
        final float scale = App.context.getResources().getDisplayMetrics().density;   
        // Rounds up, so 5 dp at density 1.5 (7.5) becomes 8 px.
        return (int) Math.ceil(dpValue * scale);   
    }   
              
	/**  px转换成dp **/
    public static int px2dp(float pxValue) {   
        final float scale = App.context.getResources().getDisplayMetrics().density;   
        return (int) Math.ceil(pxValue / scale);   
    }   
              
	/**  sp转换成px **/
    public static int sp2px(float spValue) {
        final float fontScale = App.context.getResources().getDisplayMetrics().scaledDensity;     
        // Unlike the other three conversions, this one truncates: 5 sp at 1.5 gives 7 px.
        return (int) (spValue * fontScale);     
    }    
    
    /**  px转换成sp  **/
    public static int px2sp(float pxValue) {     
        final float fontScale = App.context.getResources().getDisplayMetrics().scaledDensity;   
        return (int) Math.ceil(pxValue / fontScale);     
    }
	
}
