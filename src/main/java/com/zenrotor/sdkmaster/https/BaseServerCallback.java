package com.zenrotor.sdkmaster.https;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A server call's outcome: its result, or the HTTP code (-1 when unreached) and error text. */
public abstract class BaseServerCallback<T> implements Callback<T> {
    public abstract void onSuccess(T result, String msg);

    public abstract void onError(int code, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body(), response.message());
            return;
        }
        String msg = response.message();
        try (ResponseBody body = response.errorBody()) {
            if (body != null) msg = body.string();
        } catch (IOException ignored) {
        }
        onError(response.code(), msg);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(-1, String.valueOf(t.getMessage()));
    }
}
