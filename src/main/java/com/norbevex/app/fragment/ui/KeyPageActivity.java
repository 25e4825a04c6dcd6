package com.norbevex.app.fragment.ui;

import android.content.Intent;
import android.os.Bundle;

import com.norbevex.app.Const;

/**
 * The server's page for one key (the "key" extra, or "id" for comments), shown by the web screen
 * without the article bottom bar: the base of the detail and comment screens.
 */
public abstract class KeyPageActivity extends ContentWebviewActivity {

    /** The page's path on the CMS server, before "?key=". */
    protected abstract String pagePath();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Works on a copy and sets it back before super.onCreate, so the web screen reads the
        // rewritten extras.
        Intent intent = new Intent(getIntent());
        // "id" wins when both extras are present.
        String key = intent.hasExtra("id") ? intent.getStringExtra("id") : intent.getStringExtra("key");
        intent.removeExtra("type");
        intent.putExtra("key", key);
        // Example: key "12" under CommentActivity gives HTTP_HEADKZ + "/app/comment/list?key=12".
        intent.putExtra("url", Const.HTTP_HEADKZ + pagePath() + "?key=" + key);
        setIntent(intent);
        super.onCreate(savedInstanceState);
    }
}
