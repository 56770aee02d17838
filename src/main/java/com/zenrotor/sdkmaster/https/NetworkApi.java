package com.zenrotor.sdkmaster.https;

import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.SLMConfig;
import com.zenrotor.gamesdk.model.LogincallBack;
import com.zenrotor.sdkmaster.model.CheckOrder;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The SDK server's API, at the address that SLMConfig's pieces make; it is built again when they
 * change. Callbacks arrive on the main thread.
 */
public interface NetworkApi {
    static NetworkApi getInstance() {
        String url = SLMConfig.schema + SLMConfig.config_pre_url + SLMConfig.config_url + SLMConfig.config_suffix_url;
        if (!url.equals(Holder.url)) {
            Holder.api = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(runnable -> new Handler(Looper.getMainLooper()).post(runnable))
                    .build().create(NetworkApi.class);
            Holder.url = url;
        }
        return Holder.api;
    }

    final class Holder {
        private static String url;
        private static NetworkApi api;
    }

    @FormUrlEncoded
    @POST("init")
    Call<Void> init(@Field("package_name") String packageName);

    @FormUrlEncoded
    @POST("login")
    Call<LogincallBack> login(@Field("type") String type, @Field("user_id") String userId, @Field("token") String token);

    @FormUrlEncoded
    @POST("role")
    Call<Void> uploadRole(@Field("mem_id") String memId, @Field("event") int event, @Field("server_id") String serverId,
                          @Field("server_name") String serverName, @Field("role_id") String roleId,
                          @Field("role_name") String roleName, @Field("role_level") int roleLevel, @Field("vip") int vip);

    @FormUrlEncoded
    @POST("checkOrder")
    Call<CheckOrder> checkOrder(@Field("product_id") String productId, @Field("package_name") String packageName,
                                @Field("token") String token, @Field("order_id") String gameOrderId);

    @FormUrlEncoded
    @POST("orderData")
    Call<Void> copyOrderData(@Field("role_id") String roleId, @Field("mem_id") String ext, @Field("order_id") String orderId,
                             @Field("currency") String currency, @Field("price") String price,
                             @Field("product_name") String productName, @Field("server_name") String serverName,
                             @Field("remark") String remark);
}
