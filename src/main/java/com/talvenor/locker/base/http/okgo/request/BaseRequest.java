package com.talvenor.locker.base.http.okgo.request;

import com.talvenor.locker.base.http.okgo.OkGo;
import com.talvenor.locker.base.http.okgo.callback.AbsCallback;
import com.talvenor.locker.base.http.okgo.model.HttpParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request to url, run synchronously by execute() or asynchronously by execute(callback).
 */
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public abstract RequestBody generateRequestBody();

    protected abstract Request generateRequest(RequestBody requestBody);

    private Call getCall() {
        Request request = generateRequest(generateRequestBody());
        return OkGo.getInstance().getOkHttpClient().newCall(request);
    }

    /**
     * Runs the request on the calling thread; the caller closes the response.
     */
    public Response execute() throws Exception {
        return getCall().execute();
    }

    /**
     * Runs the request in the background. The callback converts the response there, then gets
     * onSuccess with the result, or onError when the request or the conversion fails, on the
     * main thread.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        getCall().enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                OkGo.getInstance().getDelivery().post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    final T result = callback.convertSuccess(response);
                    OkGo.getInstance().getDelivery().post(() -> callback.onSuccess(result, call, response));
                } catch (final Exception e) {
                    OkGo.getInstance().getDelivery().post(() -> callback.onError(call, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
