/*
 * Retrofit description of the three account endpoints. Each method form-encodes its fields, sends
 * the Authorization header exactly as the caller passes it, and parses the reply into
 * LoginRequestBean. RequestManager gets an implementation from RetrofitFactory and enqueues the
 * Call objects it returns, so nothing runs until a Call is executed or enqueued.
 */
package com.mobile.mbank.smartservice.http;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Authentication {
    /**
     * Login sends the credentials along with four client and terminal description fields; every
     * value, including the password form, is chosen by the caller.
     */
    @FormUrlEncoded
    @POST("/login")
    Call<LoginRequestBean> login(@Header("Authorization")String tokenTypeAndTonken,
                         @Field("username")String username,
                         @Field("password")String password,
                         @Field("clientVendor")String clientVendor,
                         @Field("clientVersion")String clientVersion,
                         @Field("terminalVendor")String terminalVendor,
                         @Field("terminalModel")String terminalModel,
                         @Field("terminalSwVersion")String terminalSwVersion);

    /**
     * This is the only endpoint whose header RequestManager takes from its caller rather than from
     * a fixed value.
     */
    @FormUrlEncoded
    @POST("/change_password")
    Call<LoginRequestBean> changePassWord(@Header("Authorization")String tokenTypeAndTonken,
                         @Field("username")String username,
                         @Field("oldPassword")String oldPassword,
                         @Field("newPassword")String newPassword);


    /**
     * grant_type is sent as a plain form field next to the refresh token; RequestManager always
     * passes "refresh_token".
     */
    @FormUrlEncoded
    @POST("/oauth/refresh")
    Call<LoginRequestBean> refreshToken(@Header("Authorization")String tokenTypeAndTonken,
                                        @Field("username")String username,
                                        @Field("refresh_token")String refreshToken,
                                        @Field("grant_type")String grantType);
}
