// Stand-in for EasyHttp (not served): GET/POST through OkHttp, api fields as parameters, answers parsed into the listener's type on the main thread.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.listener.OnHttpListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class EasyHttp {

    private final LifecycleOwner mOwner;
    private final boolean mPost;
    private IRequestApi mApi;

    private EasyHttp(LifecycleOwner owner, boolean post) {
        mOwner = owner;
        mPost = post;
    }

    public static EasyHttp get(LifecycleOwner owner) {
        return new EasyHttp(owner, false);
    }

    public static EasyHttp post(LifecycleOwner owner) {
        return new EasyHttp(owner, true);
    }

    public EasyHttp api(IRequestApi api) {
        mApi = api;
        return this;
    }

    /** Sends the request; onStart, then onSucceed or onFail, then onEnd arrive on the main thread. */
    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        OnHttpListener<Object> l = (OnHttpListener<Object>) listener;
        EasyConfig config = EasyConfig.getInstance();
        Type type = resultType(listener.getClass());
        Call call;
        try {
            call = config.getClient().newCall(build(config));
        } catch (Exception e) {
            deliver(() -> l.onFail(fail(config.getHandler(), e)));
            return;
        }
        deliver(() -> l.onStart(call));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result;
                try (Response r = response) {
                    IRequestHandler handler = config.getHandler();
                    result = handler != null ? handler.requestSucceed(r, type) : new Gson().fromJson(r.body().string(), type);
                } catch (Exception e) {
                    failed(e);
                    return;
                }
                deliver(() -> {
                    l.onSucceed(result);
                    l.onEnd(call);
                });
            }

            private void failed(Exception e) {
                Exception error = fail(config.getHandler(), e);
                deliver(() -> {
                    l.onFail(error);
                    l.onEnd(call);
                });
            }
        });
    }

    private Request build(EasyConfig config) throws IllegalAccessException {
        Map<String, Object> params = new LinkedHashMap<>();
        // Every non-static, non-transient, non-null field is sent under its own name, and a
        // subclass field shadows a superclass field of the same name; EasyHttp also honours
        // @HttpIgnore and @HttpRename, which this stub never reads.
        for (Class<?> c = mApi.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(mApi);
                if (value != null && !params.containsKey(f.getName())) {
                    params.put(f.getName(), value);
                }
            }
        }
        HttpUrl url = HttpUrl.get(config.getServer().getHost() + mApi.getApi());
        Request.Builder request = new Request.Builder();
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (!mPost) {
            HttpUrl.Builder query = url.newBuilder();
            for (Map.Entry<String, Object> p : params.entrySet()) {
                query.addQueryParameter(p.getKey(), String.valueOf(p.getValue()));
            }
            return request.url(query.build()).get().build();
        }
        RequestBody body;
        if (params.values().stream().anyMatch(v -> v instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> p : params.entrySet()) {
                if (p.getValue() instanceof File) {
                    File file = (File) p.getValue();
                    String mime = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(p.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(mime != null ? mime : "application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(p.getKey(), String.valueOf(p.getValue()));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> p : params.entrySet()) {
                form.add(p.getKey(), String.valueOf(p.getValue()));
            }
            body = form.build();
        }
        return request.url(url).post(body).build();
    }

    /** The type argument the listener gives OnHttpListener, from its generic superclass or interfaces. */
    private static Type resultType(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            List<Type> supers = new ArrayList<>(Arrays.asList(c.getGenericInterfaces()));
            supers.add(c.getGenericSuperclass());
            for (Type t : supers) {
                if (t instanceof ParameterizedType) {
                    ParameterizedType p = (ParameterizedType) t;
                    Type arg = p.getActualTypeArguments()[0];
                    if (OnHttpListener.class.isAssignableFrom((Class<?>) p.getRawType()) && !(arg instanceof TypeVariable)) {
                        return arg;
                    }
                }
            }
        }
        return Object.class;
    }

    private static Exception fail(IRequestHandler handler, Exception e) {
        return handler != null ? handler.requestFail(e) : e;
    }

    /** Runs on the main thread, unless the owner is destroyed by then. */
    private void deliver(Runnable r) {
        // Once the owner is destroyed, callbacks are dropped but the call keeps running; EasyHttp
        // instead binds the request to the lifecycle and cancels it on destroy.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mOwner == null || mOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                r.run();
            }
        });
    }
}
