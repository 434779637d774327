package com.zenrimex.cloud;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 账户接口，进行服务器账户操作
 */
public abstract class JCAccount {

    /**
     * 日志Tag
     */
    static final String TAG = JCAccount.class.getSimpleName();

    /**
     * 账户接口
     */
    private static JCAccount sAccount;

    /**
     * 获取账户接口实例，实例只能被创建一次
     *
     * @param callback account 回调
     * @return 返回实例
     */
    public static synchronized JCAccount create(JCAccountCallback callback) {
        // A repeat call returns the existing instance, and the callback passed in is not
        // registered.
        if (sAccount != null) {
            return sAccount;
        }

        sAccount = new JCAccountImpl(callback);
        return sAccount;
    }

    /**
     * 销毁接口
     */
    public static synchronized void destroy() {
        // Teardown is queued on the client thread. sAccount is cleared at once, so create()
        // called before that task runs makes a new instance.
        final JCAccount account = sAccount;
        sAccount = null;
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (account != null) {
                    account.destroyObj();
                }
            }
        });
    }

    /**
     * Source retention means only lint checks these values; at run time any int passes. ERR is -1,
     * outside 0–3.
     */
    @IntDef({
            ACCOUNT_USER_STATUS_ERR,
            ACCOUNT_USER_STATUS_NOT_FOUND,
            ACCOUNT_USER_STATUS_ONLINE,
            ACCOUNT_USER_STATUS_OFFLINE,
            ACCOUNT_USER_STATUS_PUSH
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserStatus {
    }

    /**
     * 内部错误
     * 内部错误, 表示查询出错, 可以查看日志获取详细信息
     */
    public static final int ACCOUNT_USER_STATUS_ERR = -1;

    /**
     * 用户不存在
     * 用户不存在, 用户没有注册或者没有对webrtc进行授权
     */
    public static final int ACCOUNT_USER_STATUS_NOT_FOUND = 0;

    /**
     * 用户离线
     * 用户没有在线设备, 不能接受消息
     */
    public static final int ACCOUNT_USER_STATUS_OFFLINE = 1;

    /**
     * 用户消息推送模式
     * 用户第三方推送模式, 接受小于1k消息时, 服务器会进行第三方推送, 不能接受通知或者大于1k的消息
     */
    public static final int ACCOUNT_USER_STATUS_PUSH = 2;

    /**
     * 用户通知模式
     * 用户有可用设备, 可以接受通知和消息
     */
    public static final int ACCOUNT_USER_STATUS_ONLINE = 3;

    protected abstract void destroyObj();

    protected abstract void addCallback(JCAccountCallback callback);

    protected abstract void removeCallback(JCAccountCallback callback);

    /**
     * 查询用户在线状态
     *
     * @param users [in] 查询用户id列表
     * @return 返回查询操作结果    其它错误触发 onQueryUserStatus 事件通知，通知中说明详细原因
     */
    public abstract int queryUserStatus(List<String> users);
}
