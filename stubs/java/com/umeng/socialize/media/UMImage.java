// Stand-in for the umeng share SDK (a share/sign-in service, not rebuilt): a share thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
