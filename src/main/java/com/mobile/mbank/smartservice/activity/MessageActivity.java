/*
 * Shows the chat list held by the shared MessageHelper singleton. From it the guest can send text,
 * upload a picked file, or download the file behind a received file message. Text goes straight
 * out through JCManager's guest.sendMessage. A file is first uploaded through JCManager storage,
 * and the upload result arrives later as a JCEvent on EventBus; that event then sends a
 * FileMessage carrying the returned URI. Sent messages are added to the local list only when
 * sending reports success. The activity registers with EventBus and the helper's change listener
 * during creation and removes both in onDestroy.
 */
package com.mobile.mbank.smartservice.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenrimex.cloud.JCStorage;
import com.zenrimex.cloud.JCStorageItem;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCCcStorageEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCEvent.JCEvent;
import com.mobile.mbank.smartservice.JCWrapper.JCManager;
import com.mobile.mbank.smartservice.R;
import com.mobile.mbank.smartservice.adapter.MessageAdapter;
import com.mobile.mbank.smartservice.adapter.RecyclerViewClickListener;
import com.mobile.mbank.smartservice.model.MessageBean;
import com.mobile.mbank.smartservice.toos.FileUtils;
import com.mobile.mbank.smartservice.toos.MessageHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private Button mSend;
    private EditText mEditInput;
    private RecyclerView mMessageList;
    private MessageAdapter mAdapter;
    private MessageHelper mMessageHelper;
    private ProgressDialog mProgressDialog;
    private ImageView mOtherFile;
    /**
     * Handles taps on rows of the message list. The position indexes the same MessageHelper list
     * the adapter shows, so a row maps straight to its MessageBean.
     */
    private RecyclerViewClickListener.SimpleOnItemClickListener mOnItemClickListener = new RecyclerViewClickListener.SimpleOnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            int viewId = view.getId();
            MessageBean item = MessageHelper.getInstance().getMessage(position);
            // Only taps on the file area of a row start a download; taps elsewhere in the row are
            // ignored.
            if (viewId == R.id.file_layout || viewId == R.id.file_name) {
                String URI = item.getFileUri();
                if (!TextUtils.isEmpty(URI) && URI.contains(CallerCallActivity.URI_SPLIT_KEY)) {
                    // String.split treats the key as a regular expression, and the last piece is
                    // used as the local file name. A URI ending with the key leaves no trailing
                    // piece, so the piece before it is used instead.
                    String[] tmp = URI.split(CallerCallActivity.URI_SPLIT_KEY);
                    String filename = tmp[tmp.length - 1];
                    // Stops any name that does not resolve to a file strictly inside external
                    // storage, for example one that contains "../" segments. No download is
                    // started for it.
                    if (!isInsideDirectory(Environment.getExternalStorageDirectory(), new File(Environment.getExternalStorageDirectory() + "/" + filename))) {
                        Toast.makeText(MessageActivity.this, getString(R.string.file_download_wrong_uri) + item.getContent(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The target path is the external storage root plus the file name taken from
                    // the URI. The "saved to" toast below appears before the result is checked, so
                    // it shows even when the download fails.
                    JCStorageItem downloadFile = JCManager.getInstance().storage.downloadFile(URI, Environment.getExternalStorageDirectory() + "/" + filename);
                    Toast.makeText(MessageActivity.this, getString(R.string.file_address) + Environment.getExternalStorageDirectory() + "/" + filename, Toast.LENGTH_SHORT).show();
                    // A null item, or an item whose reason is not 0, counts as a failed start and
                    // adds an error toast.
                    if (null == downloadFile || (null != downloadFile && downloadFile.getReason() != 0)) {
                        Toast.makeText(MessageActivity.this, getString(R.string.file_download_exception), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MessageActivity.this, getString(R.string.file_download_wrong_uri) + item.getContent(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        EventBus.getDefault().register(this);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void fetchSyncData(String json) {
    }

    @Override
    public void setActionBar() {
        setTitle(R.string.tool_title_message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives every JCEvent posted to the default EventBus while this activity is registered.
     * Storage events drive the upload flow, and a CC_TERM event closes the screen.
     */
    @Subscribe
    public void onEvent(JCEvent event) {
        if (event.getEventType() == JCEvent.EventType.STORAGE) {
            JCCcStorageEvent ev = (JCCcStorageEvent) event;
            StringBuffer sb = new StringBuffer();
            if (ev.item.getState() == JCStorage.ITEM_STATE_TRANSFERRING) {

            } else if (ev.item.getState() == JCStorage.ITEM_STATE_OK) {
                // Only a finished upload is acted on. A finished download reaches this branch too
                // but changes nothing here.
                if (ev.item.getDirection() == JCStorage.DIRECTION_UPLOAD) {
                    sb.append("\n" + getString(R.string.storage_upload_ok));
                    sb.append("\n" + getString(R.string.storage_download_uri));
                    sb.append(ev.item.getUri());
                    String fileUri = ev.item.getUri();
                    // The URI returned by storage is what the other side uses to download the
                    // file, so it is sent as a FileMessage before the dialog opened in
                    // onActivityResult is dismissed.
                    sendFileMessage(fileUri);
                    cancelProgressBar();
                }
            } else if (ev.item.getState() == JCStorage.ITEM_STATE_FAIL) {
                // A failed transfer only removes the progress dialog, with no message to the user.
                cancelProgressBar();
            }
        } else if (event.getEventType() == JCEvent.EventType.CC_TERM) {
            finish();
        }
    }

    /**
     * Wraps the uploaded file's URI as {"url": uri} and sends it with the "FileMessage" type. If
     * the JSON put throws, an empty object is sent instead.
     */
    private void sendFileMessage(String fileUri) {
        JSONObject content = new JSONObject();
        try {
            content.put("url", fileUri);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean isSuccess = JCManager.getInstance().guest.sendMessage("FileMessage", content.toString());
        if (isSuccess) {
            // The local copy is marked as self-sent, with content "FILE" and type 8; the adapter
            // tells file rows apart from text rows, which use type 1.
            MessageBean bean = new MessageBean();
            bean.setSelf(true);
            bean.setFileUri(fileUri);
            bean.setContent("FILE");
            bean.setSenderName(JCManager.getInstance().client.getDisplayName());
            bean.setType(8);
            MessageHelper.getInstance().insertMessage(bean);
        }
    }

    /**
     * get views
     */
    private void initViews() {
        mSend = (Button) findViewById(R.id.text_send);
        mEditInput = (EditText) findViewById(R.id.edit_text);
        mMessageList = (RecyclerView) findViewById(R.id.message_list);
        mOtherFile = (ImageView) findViewById(R.id.btn_otherfile);
    }

    /**
     * init listener
     */
    private void initListeners() {
        mSend.setOnClickListener(this);
        mOtherFile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_send) {
            // An empty input does nothing: no send, and the field is not cleared.
            if (!TextUtils.isEmpty(mEditInput.getText().toString())) {
                String content = mEditInput.getText().toString();
                JSONObject data = new JSONObject();
                try {
                    data.put("content", content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The text is sent as {"content": text} with the "TextMessage" type. It is added
                // to the local list only if the call reports success.
                boolean isSuccess = JCManager.getInstance().guest.sendMessage("TextMessage", data.toString());
                if (isSuccess) {
                    MessageBean bean = new MessageBean();
                    bean.setSelf(true);
                    bean.setSenderName(JCManager.getInstance().client.getDisplayName());
                    bean.setContent(content);
                    bean.setType(1);
                    mMessageHelper.insertMessage(bean);
                }
                // The input is cleared whether or not sending succeeded, so a failed message has
                // to be retyped.
                mEditInput.setText("");
            }
        } else if (id == R.id.btn_otherfile) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Request code 1 is the code onActivityResult checks to recognise the picked file.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker returns a result other than RESULT_OK and is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String path;
            String scheme = uri.getScheme();
            // Turns the returned Uri into a filesystem path for uploadFile. A file: URI already
            // carries the path; other schemes are resolved through FileUtils, with a separate
            // helper for API levels up to KitKat.
            if ("file".equalsIgnoreCase(scheme)) {
                path = uri.getPath();
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    path = FileUtils.getPath(this, uri);
                } else {
                    path = FileUtils.getRealPathFromURI(this, uri);
                }
            }
            // A non-null item means the upload started. Completion is reported later through
            // onEvent, which sends the file message and closes the progress dialog.
            JCStorageItem jcStorageItem = JCManager.getInstance().storage.uploadFile(path);
            if (jcStorageItem != null) {
                showProgressBar();
            } else {
                Toast.makeText(this, "文件上传失败，请重新选择路径", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resolves both paths to canonical form so that "..", "." and symbolic links cannot make a
     * path look as if it is inside dir when it is not.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // Adding the separator stops a sibling such as /sdcard2 from matching a base of
            // /sdcard.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            // The length check rejects the directory itself. An empty name gives "<root>/", which
            // resolves to the root, so it fails. "../x" resolves outside the root and also fails.
            // An IOException during resolution also counts as outside.
            return path.startsWith(prefix) && path.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }

    private void showProgressBar() {
        // Each call makes a new dialog and replaces the stored reference. The dialog can be
        // cancelled by the user while the upload continues in the background.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.file_up_load));
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    private void cancelProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    /**
     * init data
     */
    private void initData() {
        mMessageHelper = MessageHelper.getInstance();
        // The adapter is given MessageHelper's own list rather than a copy, so changes made
        // through the helper are what the adapter shows once it is notified.
        mAdapter = new MessageAdapter(getApplicationContext(), mMessageHelper.getMessageArrayList());
        mMessageList.setAdapter(mAdapter);
        mMessageList.addOnItemTouchListener(new RecyclerViewClickListener(this, mMessageList, mOnItemClickListener));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mMessageList.setLayoutManager(layoutManager);
        // Scrolling to the list size, one past the last index, moves the view to the newest
        // message.
        mMessageList.smoothScrollToPosition(mMessageHelper.getMessageArrayList().size());
        // The helper calls this back when its messages change. That refreshes the whole list and
        // scrolls to the bottom, both for messages sent here and for ones added elsewhere.
        mMessageHelper.addChangeListener(new MessageHelper.messageChangeListener() {
            @Override
            public void onMessageChange() {
                mAdapter.notifyDataSetChanged();
                mMessageList.smoothScrollToPosition(mMessageHelper.getMessageArrayList().size());
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initData and the EventBus registration made in onCreate,
        // so no callbacks reach this activity after it is destroyed.
        mMessageHelper.removeListener();
        EventBus.getDefault().unregister(this);
    }
}
