/*
 * Builds a javascript: URL that hooks a video site's fullscreen button, choosing the button's CSS
 * class by a substring match on the page URL.
 */
package com.norbevex.app.view;

public class BrowserJsInject {
    public static String referParser(String url){
        // Checks run in order, so a URL holding several keywords gets the first match's class.
        if(url.contains("letv")){
            return "hv_ico_screen";
        }else if(url.contains("youku")){
            return "x-zoomin";
        }else if(url.contains("bilibili")) {
            return "icon-widescreen";
        }else if(url.contains("qq")){
            return "tvp_fullscreen_button";
        }
        return null;
    }
    public static String fullScreenByJs(String url){
        String refer = referParser(url);
        String  js = "javascript:";
        if(refer!=null)
            js =  "javascript:document.getElementsByClassName('"+refer+"')[0].addEventListener('click',function(){local_obj.playing();return false;});";
        return js;
    }
}
