/*
 * Video player view that switches playback engine after errors and reports each preparation to an
 * analytics counter. onStateError toggles the static media interface between the ijk-based and
 * system players and restarts playback. onStatePlaying resets the retry count, so the cap applies
 * only to consecutive failures. onStatePreparing reads the default URL from the first data source
 * and records a play event with the user and a page URL built from targetID, so setTargetID should
 * be called before playback.
 */
package com.norbevex.app.view.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.norbevex.app.Const;
import com.norbevex.app.HandApplication;
import com.norbevex.app.fragment.bean.SHWMessageBean;
import com.norbevex.app.fragment.bean.UserDao;
import com.norbevex.app.interfases.JZMediaIjkplayer;
import com.norbevex.app.utils.CountManager;
import com.norbevex.app.utils.Utils;

import java.util.LinkedHashMap;

public  class JzvdMediaPlayer extends JZVideoPlayerStandard {
    /**
     * Starts at -1, so the first error, like any value other than 0, switches to the system player
     * (0).
     */
    private int currentMediaType = -1;
    private int count = 0;
    private String targetID=null;
    private String url = null;
    public JzvdMediaPlayer(Context context) {
        super(context);
    }

    public JzvdMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        // Alternate between the ijk and system players, retrying a few times
        if(currentMediaType==0 ){
            JZVideoPlayer.setMediaInterface(new JZMediaIjkplayer());
            currentMediaType = 1;
        }else{
            JZVideoPlayer.setMediaInterface(new JZMediaSystem());
            currentMediaType = 0;
        }
        // count goes 0,1,2,3, giving three restarts after consecutive errors; a fourth error only
        // switches engines.
        if(count<=2){
            count++;
            startVideo();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        count = 0;
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        String videoUrl = "";
        // Assumes the first data source is a LinkedHashMap holding a URL_KEY_DEFAULT entry.
        LinkedHashMap map = ((LinkedHashMap)dataSourceObjects[0]);
        videoUrl = (String) map.get("URL_KEY_DEFAULT");
        // Without a targetID, url keeps its previous value, initially null.
        if(targetID!=null){
            url = Const.HTTP_HEADKZ + "/app/multimedia/video?key=" + targetID;
        }
        // HandApplication.user must be set here, since its openid and gender are read for the
        // event.
        UserDao.Userinfo user = HandApplication.user;

        CountManager.getInstance(getContext()).recordPlayVideoEvent(new SHWMessageBean(
                user.getOpenid(),user.getGender(),null,null,
                Utils.getIPAddress(getContext()),targetID,url,
                "zm1130","zm1130-002",null,null,videoUrl
                ));
    }


    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }
}
