// Stand-in for com.zhy.http.okhttp.callback.Callback (okhttputils): turns a reply into T.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs on the HTTP thread; the result goes to onResponse on the main thread. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
