package com.zenrimex.cloud;

import androidx.annotation.IntDef;

import com.zenrimex.cloud.conf.JCGuestCallParam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 游客接口
 */
public abstract class JCGuest {

    /**
     * 日志Tag
     */
    static final String TAG = JCGuest.class.getSimpleName();

    /**
     * 游客接口
     */
    private static JCGuest sGuest;

    /**
     * 获取游客接口实例，实例只能被创建一次
     *
     * @param client      client 实例
     * @param callback    call 回调
     * @param mediaDevice mediaDevice 实例
     * @return 返回实例
     */
    public static JCGuest create(JCClient client, JCMediaDevice mediaDevice, JCGuestCallback callback) {
        // A repeat call returns the existing instance, and the client, device and callback passed
        // in are ignored.
        if (sGuest != null) {
            return sGuest;
        }

        sGuest = new JCGuestImpl(client, mediaDevice, callback);
        return sGuest;
    }

    /**
     * 销毁接口
     */
    public static void destroy() {
        // Teardown is queued on the client thread. sGuest is cleared at once, so a create() made
        // before the task runs returns a new instance.
        final JCGuest guest = sGuest;
        sGuest = null;
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (guest != null) {
                    guest.destroyObj();
                }
            }
        });
    }

    /**
     * @hide
     */
    @IntDef({
            // These call numbers start at 1, so no constant in this set has the value 0.
            CALL_CENTER_CALL_NUMBER_1,
            CALL_CENTER_CALL_NUMBER_2,
            CALL_CENTER_CALL_NUMBER_3,
            CALL_CENTER_CALL_NUMBER_4,
            CALL_CENTER_CALL_NUMBER_5
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallNumber {
    }

    /**
     * 第一路号码
     */
    public static final int CALL_CENTER_CALL_NUMBER_1 = 1;

    /**
     * 第二路号码
     */
    public static final int CALL_CENTER_CALL_NUMBER_2 = 2;

    /**
     * 第三路号码
     */
    public static final int CALL_CENTER_CALL_NUMBER_3 = 3;
    /**
     * 第四路号码
     */
    public static final int CALL_CENTER_CALL_NUMBER_4 = 4;

    /**
     * 第五路路号码
     */
    public static final int CALL_CENTER_CALL_NUMBER_5 = 5;

    /**
     * Unlike JCAgent.CallState, call setup has two stages here (CALLING and WAITING), which pushes
     * TALKING to 3.
     */
    @IntDef({
            CALL_STATE_IDLE,
            CALL_STATE_CALLING,
            CALL_STATE_WAITING,
            CALL_STATE_TALKING
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallState {
    }

    /**
     * 通话状态：空闲
     */
    public static final int CALL_STATE_IDLE = 0;

    /**
     * 通话状态：呼叫正在建立（呼叫中）
     */
    public static final int CALL_STATE_CALLING = 1;

    /**
     * 通话状态：呼叫正在建立（排队中）
     */
    public static final int CALL_STATE_WAITING = 2;

    /**
     * 通话状态：正在通话
     */
    public static final int CALL_STATE_TALKING = 3;

    /**
     * Each change type is one below the state of the same name: CALLING is 0 against 1, WAITING 1
     * against 2, TALKING 2 against 3. TERMED has no matching state.
     */
    @IntDef({
            CHANGE_TYPE_CALLING,
            CHANGE_TYPE_WAITING,
            CHANGE_TYPE_TALKING,
            CHANGE_TYPE_TERMED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallStateChangeType {
    }

    /**
     * 通话状态改变类型：呼叫中
     */
    public static final int CHANGE_TYPE_CALLING = 0;

    /**
     * 通话状态改变类型：排队中
     */
    public static final int CHANGE_TYPE_WAITING = 1;

    /**
     * 通话状态改变类型：正常通话
     */
    public static final int CHANGE_TYPE_TALKING = 2;

    /**
     * 通话状态改变类型：挂断
     */
    public static final int CHANGE_TYPE_TERMED = 3;

    /**
     * Value 4 means NO_RESOUCE here but INCOMING_CANCEL in JCAgent.CallTermReason. Only 0–3 and
     * 97–100 mean the same in both sets.
     */
    @IntDef({
            TERM_REASON_NONE,
            TERM_REASON_QUIT,
            TERM_REASON_OVER,
            TERM_REASON_OFFLINE,
            TERM_REASON_NO_RESOUCE,
            TERM_REASON_INVALID_PARAM,
            TERM_REASON_CALL_FUNCATION_ERROR,
            TERM_REASON_NOT_LOGINED,
            TERM_REASON_OTHER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallTermReason {
    }

    /**
     * 通话结束原因：没有
     */
    public static final int TERM_REASON_NONE = 0;

    /**
     * 通话结束原因：取消呼叫
     */
    public static final int TERM_REASON_QUIT = 1;

    /**
     * 通话结束原因：对方挂断
     */
    public static final int TERM_REASON_OVER = 2;

    /**
     * 通话结束原因：离线结束（因注册过期或被踢）
     */
    public static final int TERM_REASON_OFFLINE = 3;

    /**
     * 通话结束原因：没有容量
     * <p/>
     */
    public static final int TERM_REASON_NO_RESOUCE = 4;

    /**
     * 通话结束原因: 参数非法
     */
    public static final int TERM_REASON_INVALID_PARAM = 97;

    /**
     * 通话结束原因: 调用对应函数错误
     */
    public static final int TERM_REASON_CALL_FUNCATION_ERROR = 98;

    /**
     * 通话结束原因: 没有注册
     */
    public static final int TERM_REASON_NOT_LOGINED = 99;

    /**
     * 通话结束原因: 其余错误
     */
    public static final int TERM_REASON_OTHER = 100;

    @IntDef({
            GUEST_STORAGE_FILE_TYPE_VIDEO,
            GUEST_STORAGE_FILE_TYPE_AUDIO,
            GUEST_STORAGE_FILE_TYPE_PICTURE,
            GUEST_STORAGE_FILE_TYPE_DOC,
            GUEST_STORAGE_FILE_TYPE_OTHER,
            GUEST_STORAGE_FILE_TYPE_MAX
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StorageFileType {
    }

    /**
     * These numbers match JCAgent.JCAgentStorageFileType* one for one.
     */
    public static final int GUEST_STORAGE_FILE_TYPE_VIDEO = 0;
    public static final int GUEST_STORAGE_FILE_TYPE_AUDIO = 1;
    public static final int GUEST_STORAGE_FILE_TYPE_PICTURE = 2;
    public static final int GUEST_STORAGE_FILE_TYPE_DOC = 3;
    public static final int GUEST_STORAGE_FILE_TYPE_OTHER = 4;
    /**
     * MAX (5) is the count of types 0–4 and is included in the IntDef.
     */
    public static final int GUEST_STORAGE_FILE_TYPE_MAX = 5;

    /**
     * 128 and 64 match JCAgent.AGENT_PART_ROLE_*. The check is source-only, so any int is accepted
     * at run time.
     */
    @IntDef({
            GUEST_PART_ROLE_GUEST,
            GUEST_PART_ROLE_AGENT
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface GuestPartRole { }

    /**
     * 成员角色：游客
     */
    public static final int GUEST_PART_ROLE_GUEST = 128;

    /**
     * 成员角色：坐席
     */
    public static final int GUEST_PART_ROLE_AGENT = 64;

    /**
     * 销毁接口
     */
    protected abstract void destroyObj();

    protected abstract void addCallback(JCGuestCallback callback);

    protected abstract void removeCallback(JCGuestCallback callback);

    /**
     * 发起呼叫
     *
     * @param pn 呼叫号码信息
     * @return 是否成功发起呼叫
     */
    public abstract boolean call(String pn, JCGuestCallParam param);

    /**
     * 查询用户信息<p/>
     * 查询全部的组名称<p/>
     * 返回的结果和 {@link #call(String, JCGuestCallParam)}一样
     *
     * @return 返回false 不是登录模式
     */
    public abstract boolean queryAllGroups();

    /**
     * 发送im
     *
     * @param uri     服务器地址
     * @param content im 内容
     * @return 是否发送成功 true 成功 false 失败 其他失败原因回调 {@link JCCallCallback#onCallSendMessageRsp(boolean, int)}
     */
    public abstract boolean sendMessage(String uri, String content);

    /**
     * 发送im
     *
     * @param uri         服务器地址
     * @param content     im 内容
     * @param contentType content type
     * @return 是否发送成功 true 成功 false 失败 其他失败原因回调 {@link JCCallCallback#onCallSendMessageRsp(boolean, int)}
     */
    public abstract boolean sendMessage(String uri, String content, String contentType);

    /**
     * 挂断电话
     *
     * @return 是否拒绝接听成功 true 成功 false 失败
     */
    public abstract boolean term();

    /**
     * 发送加入队列申请
     *
     * @return 是否操作成功 true 成功 false 失败 {@link JCGuestCallback#onQueueResult(boolean, int)}返回失败结果
     */
    public abstract boolean requestUrgent();

    /**
     * 将本端静音或取消静音
     *
     * @param audio true：静音 false：取消静音
     * @param video true：开启摄像头 false：关闭摄像头
     * @return 是否操作成功 true 成功 false 失败
     */
    public abstract boolean mute(boolean audio, boolean video);

    /**
     * 将音频设置生效或失效
     *
     * @param enbale true：生效 false：失效
     * @return 是否操作成功 true 成功 false 失败
     */
    public abstract boolean enableAudio(boolean enbale);

    /**
     * 将视频设置生效或失效
     *
     * @param enbale true：生效 false：失效
     * @return 是否操作成功 true 成功 false 失败
     */
    public abstract boolean enableVideo(boolean enbale);

    /**
     * 选台
     *
     * @param participant 成员信息
     * @param page        选台页
     */
    public abstract boolean requestVideo(JCMediaChannelParticipant participant, int page);

    /**
     * 开启或关闭屏幕共享
     *
     * @param enable true：开启 false：关闭
     * @return 是否操作成功 true 成功 false 失败
     */
    public abstract boolean enableScreenShare(boolean enable);

    /**
     * 设置同时请求视频的数量
     *
     * @param maxSize 最大数量
     */
    public abstract void setRquestSize(int maxSize);

    /**
     * 获取同时请求视频的数量
     *
     * @return 返回请求数量
     */
    public abstract int getRquestSize();

    /**
     * 录制本地媒体
     *
     * @param enbale 是否开启
     * @param params 录制参数
     * @return true 操作成功 false 操作失败
     */
    public abstract boolean enableLocalRecord(boolean enbale, JCMediaChannel.RecordLocalParams params);

    /**
     * 录制远程媒体
     *
     * @param enbale 是否开启
     * @param params 录制参数
     * @return true 操作成功 false 操作失败
     */
    public abstract boolean enableRemoteRecord(boolean enbale, JCMediaChannel.RecordRemoteParams params);

    /**
     * 设置远程端的渲染画面显示效果
     *
     * @param ratio 画面填充模式 取 0.75 1.33 1.5 1.77 2.0 其中的一个参数，具体效果 查看注释
     * @return true 操作成功 false 操作失败
     */
    public abstract boolean setRatio(float ratio);

    /**
     * 设置会议画面布局
     *
     * @param screenMode 会议画面布局参数
     * @return true 操作成功 false 操作失败
     */
    public abstract boolean setScreenMode(JCMediaChannel.JCConfMergeModeParam screenMode);

    /**
     * 获取通话状态
     */
    public abstract int getCallState();

    /**
     * 插入资料记录
     *
     * @param path     路径
     * @param fileSize 文件大小
     * @param duration 文件时长
     * @return 是否插入成功 true 成功 false 失败
     */
    public abstract boolean insertStorageRecord(String path, int fileType, int fileSize, int duration);

    /**
     * 获取坐席参与者信息
     *
     * @return 坐席参与者信息
     */
    public abstract JCMediaChannelParticipant getAgentParticipant();

    /**
     * 获取游客参与者信息
     *
     * @return 游客参与者信息
     */
    public abstract JCMediaChannelParticipant getSelfParticipant();

    /**
     * 获取所有参与者信息
     *
     * @return 所有参与者信息
     */
    public abstract List<JCMediaChannelParticipant> getParticipants();

    /**
     * 获取自己音频输入音量
     *
     * @return 输入音量
     */
    public abstract int getMicLevel();

    /**
     * 获取自己音频输出音量
     *
     * @return 输出音量
     */
    public abstract int getSpkLevel();

    /**
     * 获取当前通话中的共享用户
     */
    public abstract String getShareUserId();

    /**
     * 获取当前通话中的共享渲染
     */
    public abstract String getShareRenderId();

    /**
     * 获取接口统计信息
     */
    public abstract String getStatistics();

}
