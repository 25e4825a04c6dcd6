/*
 * Supplies KeyPageActivity the server path the town key is appended to.
 */
package com.norbevex.app.fragment.ui;

/**
 * A town's page.
 */
public class CountryDetailActivity extends KeyPageActivity {
    @Override
    protected String pagePath() {
        return "/app/country/detail";
    }
}
