/*
 * Turns the Authentication endpoints into fire-and-forget calls whose outcome reaches callers only
 * through EventBus. Each method enqueues a Retrofit call, and its callback maps the HTTP status to
 * a LoginEvent, ChangePassWordEvent or RefreshTokenEvent, forwarding a body only for chosen
 * statuses and a reason of 600 on transport failure. Only login is guarded, by the static sIsLogin
 * flag, so a second login request is dropped while one is still pending.
 */
package com.mobile.mbank.smartservice.http;

import com.mobile.mbank.smartservice.http.AccountEvent.ChangePassWordEvent;
import com.mobile.mbank.smartservice.http.AccountEvent.LoginEvent;
import com.mobile.mbank.smartservice.http.AccountEvent.RefreshTokenEvent;
import com.mobile.mbank.smartservice.toos.Utils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestManager {
    private static final String TAG = RequestManager.class.getSimpleName();
    /**
     * Set when a login is enqueued and cleared in both callbacks; while it is true, login()
     * returns without posting anything, so only the first of two overlapping requests produces a
     * LoginEvent.
     */
    private static boolean sIsLogin = false;

    /**
     * sdkVersion is sent in the terminalSwVersion field with an "sdk-" prefix, so "2.1" becomes
     * "sdk-2.1".
     */
    public static void login(String userName, String password, String sdkVersion) {
        if (!sIsLogin) {
            sIsLogin = true;
            // The header is a fixed Basic value. The password is sent as the string form of
            // Utils.getMD5 rather than as typed, and the four vendor and model fields are constant
            // strings.
            Call<LoginRequestBean> call = RetrofitFactory.getAuthenticationService().login("Basic SnVzR3Vlc3Q6SnVzR3Vlc3Q=",userName, Utils.getMD5(password).toString(),"1a","2b","3c","4d",
                    "sdk-"+sdkVersion) ;
            call.enqueue(new Callback<LoginRequestBean>() {
                @Override
                public void onResponse(Call<LoginRequestBean> call, Response<LoginRequestBean> response) {
                    // Only 200 counts as success. For example, a 503 reply falls to the default
                    // branch and posts LoginEvent(false, 503, null), while a 401 still passes on
                    // response.body().
                    switch (response.code()){
                        case 200:
                            EventBus.getDefault().post(new LoginEvent(true,200,response.body()));
                            break;
                        case 401:
                            EventBus.getDefault().post(new LoginEvent(false,401,response.body()));
                            break;
                        case 400:
                            EventBus.getDefault().post(new LoginEvent(false,400,null));
                            break;
                        default:
                            EventBus.getDefault().post(new LoginEvent(false,response.code(),null));
                            break;
                    }
                    // Clearing the flag here lets the next login go through; without this line,
                    // every later login() call would be ignored.
                    sIsLogin = false;
                }

                @Override
                public void onFailure(Call<LoginRequestBean> call, Throwable t) {
                    t.printStackTrace();
                    // On failure the flag is cleared before the event is posted, unlike in
                    // onResponse.
                    sIsLogin = false;
                    // Any transport error, not only a timeout, is reported as NETWORK_TIME_OUT
                    // with no body.
                    EventBus.getDefault().post(new LoginEvent(false,LoginEvent.NETWORK_TIME_OUT,null));
                }
            });
        }
    }

    /**
     * There is no re-entry guard here, so overlapping calls each post their own event; the old and
     * new passwords are passed on as given.
     */
    public static void changePassWord(String tokenTypeAndToken, String userName, String oldPassword, String newPassword) {
        Call<LoginRequestBean> call = RetrofitFactory.getAuthenticationService().changePassWord(tokenTypeAndToken,userName,oldPassword,newPassword);
        call.enqueue(new Callback<LoginRequestBean>() {
            @Override
            public void onResponse(Call<LoginRequestBean> call, Response<LoginRequestBean> response) {
                // Only 200 forwards the body; 500, 401 and every other status post false with the
                // status as the reason and a null body.
                switch (response.code()){
                    case 200:
                        EventBus.getDefault().post(new ChangePassWordEvent(true,200, response.body()));
                        break;
                    case 500:
                        EventBus.getDefault().post(new ChangePassWordEvent(false,500, null));
                        break;
                    case 401:
                        EventBus.getDefault().post(new ChangePassWordEvent(false,401, null));
                        break;
                    default:
                        EventBus.getDefault().post(new ChangePassWordEvent(false,response.code(), null));
                        break;
                }
            }

            @Override
            public void onFailure(Call<LoginRequestBean> call, Throwable t) {
                t.printStackTrace();
                EventBus.getDefault().post(new ChangePassWordEvent(false,ChangePassWordEvent.NETWORK_TIME_OUT, null));
            }
        });
    }

    /**
     * Uses the same fixed Basic header as login, and the grant type is always "refresh_token".
     */
    public static void refreshToken(String userName, String refresh_token) {
        Call<LoginRequestBean> call = RetrofitFactory.getAuthenticationService().refreshToken("Basic SnVzR3Vlc3Q6SnVzR3Vlc3Q=",userName,refresh_token,"refresh_token");
        call.enqueue(new Callback<LoginRequestBean>() {
            @Override
            public void onResponse(Call<LoginRequestBean> call, Response<LoginRequestBean> response) {
                // The 400 branch and the default branch act the same, posting the status with a
                // null body.
                switch (response.code()){
                    case 200:
                        EventBus.getDefault().post(new RefreshTokenEvent(true,200, response.body()));
                        break;
                    case 400:
                        EventBus.getDefault().post(new RefreshTokenEvent(false,400, null));
                        break;
                    default:
                        EventBus.getDefault().post(new RefreshTokenEvent(false,response.code(), null));
                        break;
                }
            }

            @Override
            public void onFailure(Call<LoginRequestBean> call, Throwable t) {
                t.printStackTrace();
                EventBus.getDefault().post(new RefreshTokenEvent(false,LoginEvent.NETWORK_TIME_OUT, null));
            }
        });
    }
}
