/*
 * Tracks file uploads and downloads handed to MtcEngine and reports them to the registered storage
 * callbacks. uploadFile and downloadFile build a JCStorageItem and send a FileDeal request to the
 * engine. When the engine accepts it, the item is filed in mItems under the engine's cookie.
 * onNotify later finds the item by that cookie, updates its state or progress, and on completion
 * or failure reports the result and drops it from mItems. The constructor registers with the
 * client and the engine, and destroyObj undoes both registrations.
 */
package com.zenrimex.cloud;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class JCStorageImpl extends JCStorage implements JCClientCallback, MtcEngine.MtcNotifyListener {

    static final String TAG = JCStorageImpl.class.getSimpleName();

    private JCClient mClient;

    private List<JCStorageCallback> mCallbacks = new ArrayList<>();

    /**
     * A null callback is rejected up front, so mCallbacks starts with at least one listener.
     */
    JCStorageImpl(JCClient client, JCStorageCallback callback) {
        if (callback == null) {
            throw new RuntimeException("JCStorage callback cannot be null!");
        }

        mCallbacks.add(callback);
        mClient = client;
        mClient.addCallback(this);
        MtcEngine.getInstance().addMtcNotifyListener(this);
    }

    @Override
    protected void destroyObj() {
        // Clearing the callbacks first means any notify task still queued on the client thread
        // loops over an empty list when it runs.
        mCallbacks.clear();
        mClient.removeCallback(this);
        MtcEngine.getInstance().removeMtcNotifyListener(this);
        mClient = null;
    }

    @Override
    public JCStorageItem uploadFile(String path) {

        JCStorageItem item = null;

        // state 3: logged in
        if (mClient.getState() != 3) {
            JCLog.error(TAG, "uploadFile not login");
        } else if (!JCUtils.isFileExist(path)) {
            JCLog.error(TAG, "uploadFile file does not exist");
        } else if (JCUtils.getFileSize(path) > MAX_FILE_SIZE) {
            JCLog.error(TAG, "uploadFile File size exceeds limit");
        } else {
            item = new JCStorageItem();
            item.fileId = UUID.randomUUID().toString();
            item.direction = DIRECTION_UPLOAD;
            item.path = path;

            JCParam.FileDeal param = new JCParam.FileDeal();
            // Uploads use type 0, downloads type 1 and cancels type 2, each with the fields that
            // request needs.
            param.type = 0;
            param.path = path;
            // FILE_EXIPIRE is 60 * 60 * 24 * 7 = 604800 seconds.
            param.expireTime = FILE_EXIPIRE;

            JCResult result = MtcEngine.getInstance().dealFile(param);
            if (result.succ) {
                JCLog.info(TAG, "uploadFile");
                item.state = ITEM_STATE_TRANSFERRING;
                item.sessId = (int) result.longValue;
                item.cookie = result.cookie;

                // Only accepted transfers are kept. A refused item is still returned and reported
                // in ITEM_STATE_FAIL, but no engine notification can find it.
                mItems.put(result.cookie, item);
            } else {
                item.state = ITEM_STATE_FAIL;
            }
            // Public calls pass true as the post flag, while engine notifications in onNotify pass
            // false.
            notifyFileUpdate(item, true);
        }

        return item;
    }

    @Override
    public JCStorageItem downloadFile(String uri, String savePath) {

        // Unlike uploadFile, there is no check on the uri or the save path here; only the login
        // state gates the request.
        JCStorageItem item = null;
        // state 3: logged in
        if (mClient.getState() != 3) {
            JCLog.error(TAG, "downloadFile not login");
        } else {
            item = new JCStorageItem();
            item.fileId = UUID.randomUUID().toString();
            item.direction = DIRECTION_DOWNLOAD;
            item.uri = uri;
            item.path = savePath;

            JCParam.FileDeal param = new JCParam.FileDeal();
            param.type = 1;
            param.uri = uri;
            param.path = savePath;

            JCResult result = MtcEngine.getInstance().dealFile(param);
            if (result.succ) {
                JCLog.info(TAG, "downloadFile");
                item.state = ITEM_STATE_TRANSFERRING;
                item.sessId = (int) result.longValue;
                item.cookie = result.cookie;
                mItems.put(result.cookie, item);
            } else {
                item.state = ITEM_STATE_FAIL;
            }
            notifyFileUpdate(item, true);
        }

        return item;
    }

    @Override
    public boolean cancelFile(JCStorageItem item) {
        boolean rs = false;
        // Only ITEM_STATE_INIT (0) and ITEM_STATE_TRANSFERRING (1) can be cancelled. An item that
        // is already finished is just dropped from mItems, and false is returned.
        if (item.state <= ITEM_STATE_TRANSFERRING) {
            JCParam.FileDeal param = new JCParam.FileDeal();
            param.type = 2;
            param.sessId = item.sessId;

            JCResult result = MtcEngine.getInstance().dealFile(param);
            if (result.succ) {
                rs = true;
                JCLog.info(TAG, "File canceled successfully");
                // The item stays in mItems after a cancel, so a later completion or failure
                // notification can still report its result.
                item.state = ITEM_STATE_CANCEL;

                notifyFileUpdate(item, true);
            } else {
                JCLog.info(TAG, "File cancellation failed");
            }
        } else {
            JCLog.error(TAG, "File cannot be cancelled");
            removeFileItem(item.cookie);
        }

        return rs;
    }

    @Override
    public void onLogin(boolean result, int reason) {

    }

    @Override
    public void onLogout(int reason) {

    }

    @Override
    public void onClientStateChange(int state, int oldState) {

    }

    /**
     * Keyed by the int cookie the engine returned from dealFile, which is how onNotify matches
     * notifications back to items.
     */
    private SparseArray<JCStorageItem> mItems = new SparseArray<>();

    @Override
    public void onNotify(JCNotify notify) {

        // notify type 4: storage
        if (notify.type == 4) {

            // 2, 4: transfer completed; 2 carries the uploaded uri
            if (notify.storageNotify.type == 2
                    || notify.storageNotify.type == 4) {

                // A cookie that is not in mItems is logged by getStorageItem and the notification
                // is ignored.
                JCStorageItem item = getStorageItem(notify.cookie);

                if (item != null) {
                    item.state = ITEM_STATE_OK;

                    if (notify.storageNotify.type == 2) {
                        item.uri = notify.storageNotify.sendOk.uri;
                    }

                    // The result is reported before removal, and removal means later notifications
                    // for the same cookie are ignored.
                    notifyFileResult(item, false);
                    removeFileItem(notify.cookie);
                }

            // 3, 5: transfer failed
            } else if (notify.storageNotify.type == 3
                    || notify.storageNotify.type == 5) {

                JCStorageItem item = getStorageItem(notify.cookie);
                if (item != null) {
                    item.state = ITEM_STATE_FAIL;
                    notifyFileResult(item, false);
                    removeFileItem(notify.cookie);
                }

            // 1: progress
            } else if (notify.storageNotify.type == 1) {
                // Each progress notification for an item that is not cancelled sets the state back
                // to TRANSFERRING and copies the engine's progress value.
                JCStorageItem item = getStorageItem(notify.cookie);

                // The cancel check keeps a late progress notification from turning a cancelled
                // item back into ITEM_STATE_TRANSFERRING.
                if (item != null && item.state != ITEM_STATE_CANCEL) {
                    item.state = ITEM_STATE_TRANSFERRING;
                    item.progress = notify.storageNotify.storageProgress.progress;
                    notifyFileUpdate(item, false);
                }
            }
        }
    }

    private void notifyFileUpdate(final JCStorageItem item, boolean needPost) {

        JCLog.info(TAG, "File status update");

        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {

                // The list is read when the task runs, not when it is posted, so callbacks added
                // or removed in between are taken into account.
                for (JCStorageCallback callback : mCallbacks) {
                    callback.onFileUpdate(item);
                }
            }
        }, needPost);
    }

    private void notifyFileResult(final JCStorageItem item, boolean needPost) {

        JCLog.info(TAG, "File transfer result update");

        JCClientThreadImpl.getInstance().post(new Runnable() {
            @Override
            public void run() {

                for (JCStorageCallback callback : mCallbacks) {
                    callback.onFileResult(item);
                }
            }
        }, needPost);
    }

    private JCStorageItem getStorageItem(int cookie) {

        JCStorageItem item = mItems.get(cookie);
        if (item == null) {
            JCLog.error(TAG, "The file transfer was not found");
        }
        return item;
    }

    private void removeFileItem(int cookie) {

        mItems.remove(cookie);
    }

    @Override
    protected void addCallback(JCStorageCallback callback) {
        // ArrayList keeps duplicates, so a callback added twice is called twice per event, and one
        // removeCallback call removes just one copy.
        mCallbacks.add(callback);
    }

    @Override
    protected void removeCallback(JCStorageCallback callback) {
        mCallbacks.remove(callback);
    }
}
