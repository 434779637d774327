package com.zenrimex.cloud;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文件传输操作接口，支持文件上传和下载
 */
public abstract class JCStorage {

    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, well inside int range. uploadFile rejects only sizes
     * above this, so a file of exactly this size is accepted.
     */
    static final int MAX_FILE_SIZE = 100 * 1024 * 1024;
    /**
     * 60 * 60 * 24 * 7 = 604,800 seconds, the 7-day expiry named in uploadFile's doc. Download
     * requests do not set it.
     */
    static final int FILE_EXIPIRE = 60 * 60 * 24 * 7;

    /**
     * 传输方向
     */
    @IntDef({
            DIRECTION_UPLOAD,
            DIRECTION_DOWNLOAD
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemDirection {
    }

    /**
     * 上传文件
     */
    public static final int DIRECTION_UPLOAD = 0;
    /**
     * 下载文件
     */
    public static final int DIRECTION_DOWNLOAD = 1;

    /**
     * The order matters: cancelFile uses <= ITEM_STATE_TRANSFERRING to decide what can be
     * cancelled, so a new state numbered below OK would become cancellable.
     */
    @IntDef(
            {
                    ITEM_STATE_INIT,
                    ITEM_STATE_TRANSFERRING,
                    ITEM_STATE_OK,
                    ITEM_STATE_FAIL,
                    ITEM_STATE_CANCEL
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemState {
    }

    /**
     * 初始状态
     */
    public static final int ITEM_STATE_INIT = 0;
    /**
     * 传输中状态
     */
    public static final int ITEM_STATE_TRANSFERRING = 1;
    /**
     * 传输完成状态
     */
    public static final int ITEM_STATE_OK = 2;
    /**
     * 传输失败状态
     */
    public static final int ITEM_STATE_FAIL = 3;
    /**
     * 传输取消状态
     */
    public static final int ITEM_STATE_CANCEL = 4;

    /**
     * No reason has the value 1. The codes 97–100 are shared with JCAgent and JCGuest.
     */
    @IntDef(
            {
                    REASON_NONE,
                    REASON_TIMEOUT,
                    REASON_NETWORK,
                    REASON_TOOLARGE,
                    REASON_EXPIRE,
                    REASON_INVALID_PARAM,
                    REASON_CALL_FUNCATION_ERROR,
                    REASON_NOT_LOGINED,
                    REASON_OTHER
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StorageReason {
    }

    /**
     * 失败原因：无原因
     */
    public static final int REASON_NONE = 0;
    /**
     * 失败原因：超时
     */
    public static final int REASON_TIMEOUT = 2;
    /**
     * 失败原因：网络问题
     */
    public static final int REASON_NETWORK = 3;
    /**
     * 失败原因：文件过大
     */
    public static final int REASON_TOOLARGE = 4;
    /**
     * 失败原因：文件过期
     */
    public static final int REASON_EXPIRE = 5;

    /**
     * 失败原因: 参数非法
     */
    public static final int REASON_INVALID_PARAM = 97;

    /**
     * 失败原因: 调用对应函数错误
     */
    public static final int REASON_CALL_FUNCATION_ERROR = 98;

    /**
     * 失败原因: 没有注册
     */
    public static final int REASON_NOT_LOGINED = 99;

    /**
     * 失败原因: 其余错误
     */
    public static final int REASON_OTHER = 100;

    /**
     * 文件传输接口
     */
    private static JCStorage sStorage;

    /**
     * 获取文件传输接口实例，实例只能被创建一次
     *
     * @param client   client 实例
     * @param callback 回调
     * @return 返回实例
     */
    public static JCStorage create(JCClient client, JCStorageCallback callback) {
        // A repeat call returns the existing instance, and the client and callback passed in are
        // ignored.
        if (sStorage != null) {
            return sStorage;
        }

        sStorage = new JCStorageImpl(client, callback);
        return sStorage;
    }

    /**
     * 销毁Storage
     */
    public static void destroy() {
        // Teardown is queued on the client thread. sStorage is cleared at once, so a create() made
        // before the task runs returns a new instance.
        final JCStorage storage = sStorage;
        sStorage = null;
        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (storage != null) {
                    storage.destroyObj();
                }
            }
        });
    }

    protected abstract void destroyObj();

    protected abstract void addCallback(JCStorageCallback callback);

    protected abstract void removeCallback(JCStorageCallback callback);

    /**
     * 上传文件，文件大小不能超过100M<p/>
     * 内部会使用默认过期时间7天
     *
     * @param path 要上传文件的路径
     * @return 是否发起成功，如果发起成功，则返回文件对象。
     */
    public abstract JCStorageItem uploadFile(String path);

    /**
     * 下载文件<p/>
     * <p>下载成功后，会通知 {@link JCStorageCallback#onFileResult(JCStorageItem)} </p>
     * <p>下载进度，会通知 {@link JCStorageCallback#onFileUpdate(JCStorageItem)}</p>
     *
     * @param uri      文件 uri 不符合要求，不会启动下载
     * @param savePath 存储路径，路径存在，则直接覆盖
     * @return 文件项目，如果下载成功启动
     */
    public abstract JCStorageItem downloadFile(String uri, String savePath);

    /**
     * 取消上传或下载
     *
     * @return 返回操作指令结果，不代表操作结果，MTC 会另行通知结果
     */
    public abstract boolean cancelFile(JCStorageItem item);
}
