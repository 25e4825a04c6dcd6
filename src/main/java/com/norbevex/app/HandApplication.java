package com.norbevex.app;

import android.app.Application;

import com.norbevex.app.fragment.bean.UserDao;
import com.norbevex.app.utils.SpUtil;

public class HandApplication extends Application {

    /**
     * Set in onCreate; getInstance() returns null before the application is created.
     */
    private static HandApplication instance;
    /** The logged-in user, or an empty Userinfo (no openid) when nobody is logged in; never null. */
    public static UserDao.Userinfo user = new UserDao.Userinfo();
    public SpUtil mSpUtil;

    public static HandApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mSpUtil = new SpUtil(this);
        // With no saved account it falls back to an empty Userinfo, so user stays non-null before
        // any login.
        UserDao.Userinfo saved = mSpUtil.getAccount();
        user = saved != null ? saved : new UserDao.Userinfo();
    }
}
