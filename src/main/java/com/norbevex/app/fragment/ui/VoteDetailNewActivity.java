/*
 * Supplies KeyPageActivity the server path a vote's key follows.
 */
package com.norbevex.app.fragment.ui;

/**
 * A vote's page.
 */
public class VoteDetailNewActivity extends KeyPageActivity {
    @Override
    protected String pagePath() {
        return "/app/vote/detail";
    }
}
