package com.norbevex.app.fragment.ui;

/**
 * The comments of the article in the "id" extra.
 */
public class CommentActivity extends KeyPageActivity {
    /**
     * Comments arrive with the "id" extra; KeyPageActivity copies it into "key".
     */
    @Override
    protected String pagePath() {
        return "/app/comment/list";
    }
}
