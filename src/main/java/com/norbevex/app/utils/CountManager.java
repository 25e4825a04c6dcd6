/*
 * Turns a SHWMessageBean into a string map and records it as a named SHWAnalytics event. All
 * callers share one lazily created instance through getInstance. Each record method builds a fresh
 * map from the same nine bean fields, with two of them adding event-specific keys. It then passes
 * the map to SHWAnalytics.recordEvent with the event name and true. Nothing is kept between calls
 * except the instance itself.
 */
package com.norbevex.app.utils;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.shuwen.analytics.SHWAnalytics;
import com.norbevex.app.fragment.bean.SHWMessageBean;

/**
 * 统计分析
 */
public class CountManager {

    /**
     * Application context captured when the instance is first created; later getInstance calls
     * never replace it.
     */
    private Context context;

    /**
     * Shared instance, null until the first getInstance call.
     */
    private static CountManager mInstance = null;

    /**
     * Private, so instances come only from getInstance.
     */
    private CountManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared instance, creating it on the first call. Only that first call's context
     * matters, and it is narrowed to the application context so the long-lived instance does not
     * keep an Activity alive. The outer null check skips locking once the instance exists. The
     * inner one stops two threads that both saw null from each building an instance. A null
     * context on the first call throws NullPointerException.
     */
    public static CountManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CountManager.class) {
                if (mInstance == null) {
                    mInstance = new CountManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public void recordComeInEvent(SHWMessageBean message) {
        // A new map per event means values never carry over between calls. ArrayMap accepts null
        // values, so bean fields left null (ShareUtils passes several) are sent as null rather
        // than dropped. A null message throws NullPointerException at the first getter.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userid", message.getUserid());
        map.put("sex", message.getSex());
        map.put("profession", message.getProfession());
        map.put("age", message.getAge());
        map.put("ip", message.getIp());
        map.put("targetID", message.getTargetID());
        map.put("url", message.getUrl());
        map.put("organization", message.getOrganization());
        map.put("applicationID", message.getApplicationID());
        SHWAnalytics.recordEvent("comeIn", map, true);
    }

    public void recordLeaveEvent(SHWMessageBean message) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userid", message.getUserid());
        map.put("sex", message.getSex());
        map.put("profession", message.getProfession());
        map.put("age", message.getAge());
        map.put("ip", message.getIp());
        map.put("targetID", message.getTargetID());
        map.put("url", message.getUrl());
        map.put("organization", message.getOrganization());
        map.put("applicationID", message.getApplicationID());
        SHWAnalytics.recordEvent("leave", map, true);
    }

    public void recordPraiseEvent(SHWMessageBean message) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userid", message.getUserid());
        map.put("sex", message.getSex());
        map.put("profession", message.getProfession());
        map.put("age", message.getAge());
        map.put("ip", message.getIp());
        map.put("targetID", message.getTargetID());
        map.put("url", message.getUrl());
        map.put("organization", message.getOrganization());
        map.put("applicationID", message.getApplicationID());
        SHWAnalytics.recordEvent("praise", map, true);
    }

    public void recordForwardEvent(SHWMessageBean message) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userid", message.getUserid());
        map.put("sex", message.getSex());
        map.put("profession", message.getProfession());
        map.put("age", message.getAge());
        map.put("ip", message.getIp());
        map.put("targetID", message.getTargetID());
        map.put("url", message.getUrl());
        map.put("organization", message.getOrganization());
        map.put("applicationID", message.getApplicationID());
        SHWAnalytics.recordEvent("forward", map, true);
    }

    public void recordCommentEvent(SHWMessageBean message) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userid", message.getUserid());
        map.put("sex", message.getSex());
        map.put("profession", message.getProfession());
        map.put("age", message.getAge());
        map.put("ip", message.getIp());
        map.put("targetID", message.getTargetID());
        map.put("url", message.getUrl());
        map.put("organization", message.getOrganization());
        map.put("applicationID", message.getApplicationID());
        // Comment events add the target URL and the comment text to the nine shared keys, eleven
        // keys in all.
        map.put("targetURL", message.getTargetURL());
        map.put("comment", message.getComment());
        SHWAnalytics.recordEvent("comment", map, true);
    }

    public void recordPlayVideoEvent(SHWMessageBean message) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userid", message.getUserid());
        map.put("sex", message.getSex());
        map.put("profession", message.getProfession());
        map.put("age", message.getAge());
        map.put("ip", message.getIp());
        map.put("targetID", message.getTargetID());
        map.put("url", message.getUrl());
        map.put("organization", message.getOrganization());
        map.put("applicationID", message.getApplicationID());
        // Play events add only the video URL, ten keys in all.
        map.put("videoUrl", message.getVideoUrl());
        SHWAnalytics.recordEvent("playVideo", map, true);
    }
}
