// Stand-in for the afinal library's HTTP callback (afinal is not served by any registry).
package net.tsz.afinal.http;

/** FinalHttp's callbacks, all on the main thread: onStart, then onSuccess with the body or onFailure. */
public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /** errorNo is the HTTP status, or 0 when no answer came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
