/*
 * Chooses between a normal and a gray theme from the version code in the stored app config, and
 * applies it to views, gradient colors and images. The config is read once when the class loads,
 * so every method sees the same serVersion for the life of the process. Gray mode is exactly
 * serVersion == 1.
 */
package com.norbevex.app.utils;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.norbevex.app.HandApplication;
import com.norbevex.app.R;
import com.norbevex.app.fragment.bean.AppConfigBean;

public class SetThemecolor {

    private static AppConfigBean appConfigBeanNative;
    static {
        appConfigBeanNative = HandApplication.getInstance().mSpUtil.getAppConfigBean();
    }
     /**
      * Relies on the static block above having run first, since Java runs static initializers in
      * source order. A null version code falls back to "1000", giving the normal theme, and "1"
      * gives gray. A non-numeric value makes parseInt throw, so class initialization fails.
      */
     static int serVersion=Integer.parseInt(appConfigBeanNative.getVersioncode() == null?"1000":appConfigBeanNative.getVersioncode());
    public static  void themeColorSet(View view,Context context){
        if(serVersion==1&&view!=null)view.setBackgroundColor(context.getResources().getColor(R.color.app_start_color_gray));
    }
    /**
     * Always returns two colors, start then end; the gray pair in gray mode, the normal pair
     * otherwise.
     */
    public static  int[] getThemcolor(Context context){
        int colors[];
        if(serVersion==1){
            colors= new int[2];
            colors[0] =context.getResources().getColor(R.color.app_start_color_gray);
            colors[1] = context.getResources().getColor(R.color.app_end_color_gray);
        }else {
            colors= new int[2];
            colors[0] =context.getResources().getColor(R.color.app_start_color);
            colors[1] = context.getResources().getColor(R.color.app_end_color);
        }
        return colors;
    }
   /**
    * Does nothing outside gray mode. In gray mode it changes the caller's cm in place, and the
    * filter argument is reassigned before use, so null may be passed for it.
    */
   public static  void setPicThemcolor(ImageView alphaImageView, ColorMatrix cm,ColorMatrixColorFilter filter){
        if(serVersion==1){
            //设置饱和度为0
            cm.setSaturation(0);
            filter = new ColorMatrixColorFilter(cm);
            alphaImageView.setColorFilter(filter);
        }
    }

    /**
     * Gray mode only: tints the caller's drawable and sets it as the view's background, replacing
     * any previous background.
     */
    public static  void setImageViewThemcolor(ImageView alphaImageView, Drawable drawable, ColorMatrix cm, ColorMatrixColorFilter filter){
        if(serVersion==1){
            //设置饱和度为0
            cm.setSaturation(0);
            // Built from cm, as in setPicThemcolor, so the zero saturation always shows.
            filter = new ColorMatrixColorFilter(cm);
            drawable.setColorFilter(filter);
            alphaImageView.setBackground(drawable);
        }
    }
    public static   boolean  IsSetTextThemcolor(){
       return serVersion==1;
    }

}
