package com.zenrimex.cloud;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 坐席接口
 */
public abstract class JCAgent {

    /**
     * 日志Tag
     */
    static final String TAG = JCAgent.class.getSimpleName();

    /**
     * 坐席接口
     */
    private static JCAgent sAgent;

    /**
     * 获取坐席接口实例，实例只能被创建一次
     *
     * @param client      client 实例
     * @param callback    call 回调
     * @param mediaDevice mediaDevice 实例
     * @return 返回实例
     */
    public static JCAgent create(JCClient client, JCMediaDevice mediaDevice, JCAgentCallback callback) {
        // A repeat call returns the existing instance, and the client, device and callback passed
        // in are ignored.
        if (sAgent != null) {
            return sAgent;
        }

        sAgent = new JCAgentImpl(client, mediaDevice, callback);
        return sAgent;
    }

    /**
     * 销毁接口
     */
    public static void destroy() {
        // Destroy is queued on the client thread. sAgent is cleared at once, so a following
        // create() makes a new instance while the old one is destroyed by the queued task.
        final JCAgent agent = sAgent;
        sAgent = null;
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (agent != null) {
                    agent.destroyObj();
                }
            }
        });
    }

    /**
     * Like every IntDef in this class, this is checked only by lint against the listed set;
     * nothing checks arguments at run time.
     */
    @IntDef({
            OPERATOR_IDLE,
            OPERATOR_CHECKING_IN,
            OPERATOR_CHECKING_OUT,
            OPERATOR_CHECKED_IN
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface OperatorState {
    }

    /**
     * 坐席当前状态：空闲
     */
    public static final int OPERATOR_IDLE = 0;
    /**
     * 坐席当前状态：正在签入
     */
    public static final int OPERATOR_CHECKING_IN = 1;

    /**
     * 坐席当前状态：正在签出
     */
    public static final int OPERATOR_CHECKING_OUT = 2;

    /**
     * 坐席当前状态：已经签入
     */
    public static final int OPERATOR_CHECKED_IN = 3;

    /**
     * TALKING is 2 here but 3 in JCGuest.CallState, so agent and guest states must not be compared
     * by number. The trailing comma is legal in a Java array initializer.
     */
    @IntDef({
            CALL_STATE_IDLE,
            CALL_STATE_INCOMING,
            CALL_STATE_TALKING,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallState {
    }

    /**
     * 通话状态：空闲
     */
    public static final int CALL_STATE_IDLE = 0;

    /**
     * 通话状态：来电
     */
    public static final int CALL_STATE_INCOMING = 1;

    /**
     * 通话状态：正在通话
     */
    public static final int CALL_STATE_TALKING = 2;

    /**
     * TERMED is 2 here but 3 in JCGuest.CallStateChangeType; each set is numbered on its own.
     */
    @IntDef({
            CHANGE_TYPE_INCOMING,
            CHANGE_TYPE_TALKING,
            CHANGE_TYPE_TERMED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallStateChangeType {
    }

    /**
     * 通话状态改变类型：来电
     */
    public static final int CHANGE_TYPE_INCOMING = 0;

    /**
     * 通话状态改变类型：正常通话
     */
    public static final int CHANGE_TYPE_TALKING = 1;

    /**
     * 通话状态改变类型：挂断
     */
    public static final int CHANGE_TYPE_TERMED = 2;

    /**
     * The type decides how transferCall reads pn: a group name for TRANSFER_GROUP and a number for
     * TRANSFER_STUFF.
     */
    @IntDef({
            TRANSFER_GROUP,
            TRANSFER_STUFF
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransferType {
    }

    /**
     * 转接功能：转接至组
     */
    public static final int TRANSFER_GROUP = 0;
    /**
     * 转接功能：转接外部呼叫
     */
    public static final int TRANSFER_STUFF = 1;

    /**
     * These numbers match JCGuest.GUEST_STORAGE_FILE_TYPE_* one for one.
     */
    @IntDef({
            JCAgentStorageFileTypeVideo,
            JCAgentStorageFileTypeAudio,
            JCAgentStorageFileTypePicture,
            JCAgentStorageFileTypeDocument,
            JCAgentStorageFileTypeOther,
            JCAgentStorageFileTypeMax
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface JCAgentStorageFileType {}

    public static final int JCAgentStorageFileTypeVideo = 0;
    public static final int JCAgentStorageFileTypeAudio = 1;
    public static final int JCAgentStorageFileTypePicture = 2;
    public static final int JCAgentStorageFileTypeDocument = 3;
    public static final int JCAgentStorageFileTypeOther = 4;
    /**
     * Max is 5, the count of the types 0–4 above it. Because it is listed in the IntDef, lint also
     * accepts it as an argument.
     */
    public static final int JCAgentStorageFileTypeMax = 5;

    @IntDef(
            {
                // Roles run from 0 to 8 with no gaps. ROLE_MAX (9) is one past ROLE_GENERAL, and
                // ROLE_UNKNOWN (-1) lies outside that range. A role added after ROLE_GENERAL keeps
                // this layout only if ROLE_MAX moves up.
                ROLE_JUNIOR,
                ROLE_SENIOR,
                ROLE_EXPERT,
                ROLE_MONITOR,
                ROLE_ADMINISTRATOR,
                ROLE_MANAGER,
                ROLE_VIP,
                ROLE_SPECIFIC,
                ROLE_GENERAL,
                ROLE_MAX,
                ROLE_UNKNOWN
            }
            )
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoleType {}

    /**
     * 初级坐席
     */
    public static final int ROLE_JUNIOR = 0;

    /**
     * 高级坐席
     */
    public static final int ROLE_SENIOR = 1;

    /**
     * 专家
     */
    public static final int ROLE_EXPERT = 2;

    /**
     * 监控中心
     */
    public static final int ROLE_MONITOR = 3;

    /**
     * 管理员
     */
    public static final int ROLE_ADMINISTRATOR = 4;

    /**
     * Manager Role
     */
    public static final int ROLE_MANAGER = 5;

    /**
     * VIP Role
     */
    public static final int ROLE_VIP = 6;

    /**
     * Specific Role
     */
    public static final int ROLE_SPECIFIC = 7;

    /**
     * General Role
     */
    public static final int ROLE_GENERAL = 8;

    /**
     * RoleMax
     */
    public static final int ROLE_MAX = 9;

    /**
     * Unknown Role
     */
    public static final int ROLE_UNKNOWN = -1;

    /**
     * @hide
     */
    public static final int TERM_REASON_TIME_OUT = 6;

    /**
     * Values 0–2 say how the checkout happened. Values 97–100 are the same error codes used by
     * CallTermReason here, by JCGuest and by JCStorage, and nothing lies between 2 and 97.
     */
    @IntDef({
            AGENT_CHENCK_OUT_REASON_NONE,
            AGENT_CHENCK_OUT_REASON_LAST_ONLINE_OPERATOR,
            AGENT_CHENCK_OUT_REASON_OFFLINE,
            AGENT_CHENCK_OUT_REASON_INVALID_PARAM,
            AGENT_CHENCK_OUT_REASON_CALL_FUNCATION_ERROR,
            AGENT_CHENCK_OUT_REASON_NOT_LOGINED,
            AGENT_CHENCK_OUT_REASON_OTHER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CheckoutReason {
    }

    /**
     * 未签出
     */
    public static final int AGENT_CHENCK_OUT_REASON_NONE = 0;

    /**
     * 作为最后的人工坐席签出
     */
    public static final int AGENT_CHENCK_OUT_REASON_LAST_ONLINE_OPERATOR = 1;

    /**
     * 离线签出（因注册过期或被踢）
     */
    public static final int AGENT_CHENCK_OUT_REASON_OFFLINE = 2;

    /**
     * 参数非法
     */
    public static final int AGENT_CHENCK_OUT_REASON_INVALID_PARAM = 97;

    /**
     * 调用接口函数错误
     */
    public static final int AGENT_CHENCK_OUT_REASON_CALL_FUNCATION_ERROR = 98;

    /**
     * 没有登录
     */
    public static final int AGENT_CHENCK_OUT_REASON_NOT_LOGINED = 99;

    /**
     * 其余错误
     */
    public static final int AGENT_CHENCK_OUT_REASON_OTHER = 100;

    @IntDef({
            TERM_REASON_NONE,
            TERM_REASON_QUIT,
            TERM_REASON_OVER,
            TERM_REASON_OFFLINE,
            TERM_REASON_INCOMING_CANCEL,
            TERM_REASON_INCOMING_TIMEOUT,
            TERM_REASON_TIME_OUT,
            TERM_REASON_INVALID_PARAM,
            TERM_REASON_CALL_FUNCATION_ERROR,
            TERM_REASON_NOT_LOGINED,
            TERM_REASON_OTHER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallTermReason {
    }

    /**
     * 结束原因: 没有
     */
    public static final int TERM_REASON_NONE = 0;

    /**
     * 结束原因: 用户退出
     */
    public static final int TERM_REASON_QUIT = 1;

    /**
     * 结束原因: 对方挂断
     */
    public static final int TERM_REASON_OVER = 2;

    /**
     * 结束原因: 离线结束（因注册过期或被踢）
     */
    public static final int TERM_REASON_OFFLINE = 3;

    /**
     * 结束原因: 来电取消
     */
    public static final int TERM_REASON_INCOMING_CANCEL = 4;

    /**
     * 结束原因: 来电超时
     */
    public static final int TERM_REASON_INCOMING_TIMEOUT = 5;

    /**
     * 结束原因: 参数非法
     */
    public static final int TERM_REASON_INVALID_PARAM = 97;

    /**
     * 结束原因: 调用对应函数错误
     */
    public static final int TERM_REASON_CALL_FUNCATION_ERROR = 98;

    /**
     * 结束原因: 没有注册
     */
    public static final int TERM_REASON_NOT_LOGINED = 99;

    /**
     * 结束原因: 其余错误
     */
    public static final int TERM_REASON_OTHER = 100;

    /**
     * 128 and 64 are the same values as JCGuest.GUEST_PART_ROLE_*. Each is a single bit (0x80,
     * 0x40), not a small index like the other sets in this class.
     */
    @IntDef({
            AGENT_PART_ROLE_GUEST,
            AGENT_PART_ROLE_AGENT
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface AgentPartRole { }

    /**
     * 成员角色：游客
     */
    public static final int AGENT_PART_ROLE_GUEST = 128;

    /**
     * 成员角色：坐席
     */
    public static final int AGENT_PART_ROLE_AGENT = 64;

    /**
     * 销毁接口
     */
    protected abstract void destroyObj();

    /**
     * This package-level hook is protected, so callers outside com.zenrimex.cloud reach it only
     * through a subclass.
     */
    protected abstract void addCallback(JCAgentCallback callback);

    protected abstract void removeCallback(JCAgentCallback callback);

    /**
     * 获取坐席状态<p/>
     *
     * @return 返回坐席状态 {@link #OPERATOR_IDLE}, {@link #OPERATOR_CHECKING_IN}, {@link #OPERATOR_CHECKING_OUT}, {@link #OPERATOR_CHECKED_IN}
     */
    public abstract int getOperatorState();

    /**
     * 状态申请暂停
     *
     * @param apply 申请 true, 释放 false
     * @return 是否已经处于申请或释放模式
     */
    public abstract int applyStatePause(boolean apply);

    /**
     * 签入<p/>
     * <p>成功调用后，会触发 {@link JCAgentCallback#onCheckIn(int)} 事件，事件中会通知签入的坐席组名称</p>
     *
     * @param type    类型
     * @param applyId 申请id
     * @param role    坐席角色
     * @return 是否已经处于签入模式
     */
    public abstract boolean checkin(String type, String applyId, int role);

    /**
     * @hide
     */
    public abstract boolean checkResult(boolean result, String urgentId);

    /**
     * 签入<p/>
     * <p>成功调用后，会触发 {@link JCAgentCallback#onCheckIn(int)} 事件，事件中会通知签入的坐席组名称</p>
     *
     * @param type 类型
     * @param role 坐席角色
     * @return 是否已经处于签入模式
     */
    public abstract boolean checkin(String type, int role);

    /**
     * 签出
     *
     * @return 是否已经处于签出模式, 依赖于 {@link #getOperatorState()}
     */
    public abstract boolean checkout();

    /**
     * 发送im
     *
     * @param dstProfile 目标用户名
     * @param content    im 内容
     * @return 是否发送成功 true 成功 false 失败 原因看 回调 {@link JCCallCallback#onCallSendMessageRsp(boolean, int)}
     */
    public abstract boolean sendMessage(String dstProfile, String content);

    /**
     * 发送im
     *
     * @param dstProfile  目标用户名
     * @param content     im 内容
     * @param contentType content type
     * @return 是否发送成功 true 成功 false 失败 原因看 回调 {@link JCCallCallback#onCallSendMessageRsp(boolean, int)}
     */
    public abstract boolean sendMessage(String dstProfile, String content, String contentType);

    /**
     * 接听电话
     *
     * @return 是否接听成功 true 成功 false 失败
     */
    public abstract boolean answer();

    /**
     * 拒绝接听电话
     *
     * @return 是否拒绝接听成功 true 成功 false 失败
     */
    public abstract boolean term();

    /**
     * 将本端静音或取消静音
     *
     * @param audio true：静音 false：取消静音
     * @param video true：开启摄像头 false：关闭摄像头
     * @return 是否操作成功 true 成功 false 失败
     */
    public abstract boolean mute(boolean audio, boolean video);

    /**
     * 将音频设置生效或无效
     *
     * @param enable true：生效 false：无效
     * @return 是否操作成功 true 成功 false 失败
     */
    public abstract boolean enableAudio(boolean enable);

    /**
     * 将视频设置生效或无效
     *
     * @param enable true：生效 false：无效
     * @return 是否操作成功 true 成功 false 失败
     */
    public abstract boolean enableVideo(boolean enable);

    /**
     * 开启或关闭屏幕共享
     *
     * @param enable true：开启 false：关闭
     * @return 是否操作成功 true 成功 false 失败
     */
    public abstract boolean enableScreenShare(boolean enable);

    /**
     * 是否处于暂停状态
     *
     * @return true 暂停 false 未暂停
     */
    public abstract boolean isPause();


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
     * 坐席向远端静默插入某坐席, <p/>
     * 此处传入坐席电话号码
     *
     * @param pnStr 插入坐席号码
     */
    public abstract boolean inviteMember(String pnStr);

    /**
     * 转接功能<p/>
     *
     * @param type TRANSFER_GROUP 表示转接至组<p/>
     *             TRANSFER_STUFF 表示转接外部呼叫<p/>
     * @param pn   type为TRANSFER_GROUP 时，值为组名称<p/>
     *             type为TRANSFER_STUFF时,值为通化号码
     * @return 返回值<p/>
     * AGENT_ERROR_OPERATOR_INVALID:没有签入<p/>
     * AGENT_ERROR_OPERATOR_WRONG_STATUS:没有处于通话状态<p/>
     * AGENT_ERROR_OPERATOR_WRONG_PN:type参数不正确<p/>
     * AGENT_ERROR_NONE:没有错误，真正的返回值需要看 {@link JCAgentCallback#onTransferCall(boolean statusCode,int reason)}
     */
    public abstract int transferCall(int type, String pn);

    /**
     * 坐席向游客回复加急消息<p/>
     *
     * @param receivedId   request id
     * @param terminalName 终端名称
     * @param agree        demand
     * @return AGENT_SUCCESS 发送成功，真正结果看 {@link JCAgentCallback#onTerminalManagerResult(boolean,int)}，AGENT_ERROR_OPERATOR_INVALID:没有签入
     * AGENT_ERROR_OTHER其他错误
     */
    public abstract int responseUrgentWithSeialNumber(String receivedId, String terminalName, boolean agree);

    /**
     * 查询所有的坐席组<p/>
     * <p/>
     * 返回结果放置到 {@link JCAgentCallback#onCheckIn(int)}方法中
     *
     * @return 返回false 标志没有成功登录 PC
     */
    public abstract boolean queryAllGroups();

    /**
     * 查询可以转接的组<p/>
     */
    public abstract int queryAvailableAgents(String groupName);

    /**
     * 获取通话状态<p/>
     *
     * @return 返回通话状态 {@link #CALL_STATE_IDLE}, {@link #CALL_STATE_INCOMING}, {@link #CALL_STATE_TALKING}
     */
    public abstract int getCallState();

    /**
     * 获取同时请求视频的数量
     *
     * @return 返回请求数量
     */
    public abstract int getRquestSize();

    /**
     * 设置同时请求视频的数量
     *
     * @param maxSize 最大数量
     */
    public abstract void setRquestSize(int maxSize);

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
     * 获取客户参与者信息
     *
     * @return 客户参与者信息
     */
    public abstract JCMediaChannelParticipant getGuestParticipant();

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
