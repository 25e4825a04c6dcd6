/*
 * Supplies KeyPageActivity the server path a topic's key follows.
 */
package com.norbevex.app.fragment.ui;

/**
 * A special topic's page.
 */
public class ProDetailActivity extends KeyPageActivity {
    @Override
    protected String pagePath() {
        return "/app/special/detail";
    }
}
