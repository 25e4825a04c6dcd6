/*
 * Supplies KeyPageActivity the server path the event key follows.
 */
package com.norbevex.app.fragment.ui;

/**
 * An event's page.
 */
public class EventDetailActivity extends KeyPageActivity {
    @Override
    protected String pagePath() {
        return "/app/activity/detail";
    }
}
