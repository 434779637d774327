/*
 * Builds its children in code: an EditText that fills the width and a TextView acting as the
 * search button. Every edit sends the full, untrimmed text to the text listener. The button and
 * the keyboard's search action both go through search, which sends the trimmed text to the click
 * listener. Both listeners are optional and are read when an event fires, so they can be set at
 * any time after construction. A null listener means the event is ignored.
 */
package com.mobile.mbank.common.api.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search field with a "搜索" button. Typing reports each change to the SearchTextListener; the
 * button or the keyboard's search key reports the text to the SearchClickListener.
 */
public class SearchView extends LinearLayout {

    /**
     * Called after every edit, including clearing the field, with the text as typed.
     */
    public interface SearchTextListener {
        void onTextChange(String text);
    }

    /**
     * Called with the trimmed text, which may be empty.
     */
    public interface SearchClickListener {
        void onClick(String text);
    }

    private EditText mEditText;
    private SearchTextListener mSearchTextListener;
    private SearchClickListener mSearchClickListener;

    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, so XML and code creation give the same children.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEditText = new EditText(context);
        // A single line is needed for the IME action below to be offered instead of a newline.
        mEditText.setSingleLine(true);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 gives the field all the width the button leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView button = new TextView(context);
        button.setText("搜索");
        button.setTextColor(Color.parseColor("#1E6EF0"));
        // Padding is in raw pixels, so it looks smaller on dense screens.
        button.setPadding(20, 10, 20, 10);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSearchTextListener != null) {
                    mSearchTextListener.onTextChange(s.toString());
                }
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                // Other actions return false so the default handling still runs.
                return false;
            }
        });
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        if (mSearchClickListener != null) {
            // Example: "  abc " is sent as "abc"; an empty field still sends "".
            mSearchClickListener.onClick(mEditText.getText().toString().trim());
        }
    }

    public void setHintText(String hint) {
        mEditText.setHint(hint);
    }

    public void setSearchTextListener(SearchTextListener listener) {
        this.mSearchTextListener = listener;
    }

    public void setSearchClicktListener(SearchClickListener listener) {
        this.mSearchClickListener = listener;
    }
}
