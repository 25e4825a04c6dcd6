package com.norbevex.app;

/**
 * App-wide settings. HTTP_HEADKZ is not final: the start and the tests point it at the CMS server
 * on this machine.
 */
public class Const {
    /** Root of the CMS server (articles, towns, focus slides, users). */
    public static String HTTP_HEADKZ = System.getProperty("cms.url", "http://localhost:8090");
    /** Sent as the TOKEN header with every CMS request. */
    public static final String APPTOKEN = "zm1130-app-token";
    /** Root of the shared pages; ShareUtils appends APPSHAREID and the item key. */
    public static final String SHARE_URL = "http://share.example/site/";
    public static final String APPSHAREID = "zm1130";
    /** The town channel that the start shows. */
    public static final String COUNTRY_TYPEKEY = "town";
    /**
     * The focus map whose slides the town channel shows; MainActivity passes it with
     * COUNTRY_TYPEKEY to CountryFragment.
     */
    public static final String COUNTRY_FOCUS_MAP = "town_focus";
}
