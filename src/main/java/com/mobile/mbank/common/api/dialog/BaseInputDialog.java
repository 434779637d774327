/*
 * Builds a modal text-input dialog and returns it ready to show. A Builder, created against an
 * existing BaseInputDialog, inflates the input layout and sets the title, message, preset text,
 * hint, length limit and keyboard type. It then wires the buttons and the optional background tap,
 * adds the view to that same dialog and returns it. The keyboard is raised 350 ms after create and
 * again on each touch-down in the field, both through openInputMethod, which waits a further 20 ms
 * on a Timer thread. Button and background callbacks pass the field's current text to the caller's
 * listeners, and MaxLengthWatcher cuts any text past the limit.
 */
package com.mobile.mbank.common.api.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.utils.DensityUtil;
import com.mobile.mbank.common.api.utils.UIHandler;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 输入框Dialog
 */
public class BaseInputDialog extends BaseDialog {
	private TextView tvLeft;

	public BaseInputDialog(Context context) {
		super(context);
	}

	public BaseInputDialog(Context context, int theme) {
		super(context, theme);
	}

	protected BaseInputDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * 设置EditText不弹出系统键盘但光标可见，且任何情况(点击、长按等)都不弹出系统键盘
	 * @param et 要设置的EditText
	 */
	private void disableShowInput(EditText et) {
		// API 10 and lower hide the keyboard with TYPE_NULL. Newer levels instead call a setter by
		// reflection that turns off showing the keyboard on focus, which keeps the cursor visible.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			et.setInputType(InputType.TYPE_NULL);
		} else {
			final Class<EditText> cls = EditText.class;
			try {
				// Each method name has its own try block, so if one name is missing its exception
				// is only printed and the other name is still tried.
				Method method = cls.getMethod("setShowSoftInputOnFocus",
						boolean.class);
				method.setAccessible(true);
				method.invoke(et, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Method method = cls.getMethod("setSoftInputShownOnFocus",
						boolean.class);
				method.setAccessible(true);
				method.invoke(et, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 打开输入法的方法
	 */
	private void openInputMethod(final EditText editText) {

		// The task runs once, 20 ms later, on the Timer's own background thread. Cancelling inside
		// the task ends that thread after this single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				InputMethodManager inputManager =
						(InputMethodManager)editText.getContext().
								getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		}, 20);

	}

	/**
	 * 关闭输入法的方法
	 */
	private void closeInputMethod(Context context, View view) {
		// Hides the keyboard only when the input method manager reports it active. Any exception
		// is caught and ignored, so the caller never sees a failure.
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			boolean isOpen = imm.isActive();
			if (isOpen) {
				// 隐藏输入法
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}catch(Exception e){

		}
	}

	/**
	 * 输入长度限制监听器
	 */
	private static class MaxLengthWatcher implements TextWatcher {
		/**
		 * Limit in characters, taken from the Builder's string through Integer.valueOf, so a
		 * non-numeric limit throws NumberFormatException from create.
		 */
		private int maxLen = 0;
		private EditText editText = null;

		public MaxLengthWatcher(int maxLen, EditText editText) {
			this.maxLen = maxLen;
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reads the whole current text rather than the changed range. For example, with maxLen
			// 5, pasting into "abc" to give "abcdefg" with the cursor at 7 sets "abcde" and moves
			// the cursor to 5. The setText call fires this method again, but the length is now 5,
			// so it stops there.
			Editable editable = editText.getText();
			int len = editable.length();

			if (len > maxLen) {
				int selEndIndex = Selection.getSelectionEnd(editable);
				String str = editable.toString();
				//截取新字符串
				String newStr = str.substring(0, maxLen);
				editText.setText(newStr);
				editable = editText.getText();

				//新字符串的长度
				int newLen = editable.length();
				//旧光标位置超过字符串长度
				if (selEndIndex > newLen) {
					selEndIndex = editable.length();
				}
				//设置新光标所在的位置
				Selection.setSelection(editable, selEndIndex);
			}
		}
	}

	/**
	 * 必须使用Builder进行Dialog创建
	 */
	public class Builder {
		/**
		 * Builder is an inner, non-static class, so it needs an enclosing BaseInputDialog instance
		 * to be constructed. It fills the dialog passed to its constructor and returns that same
		 * object from create.
		 */
		private Context mContext;
		private BaseInputDialog mDialog;
		private OnDialogClickListener mLeftListener;
		private OnDialogClickListener mRightListener;
		private OnClickBgToHideListener mHideListener;
		private String mTitle;
		private String mMessage;
		private String mPlaceHolder;
		/**
		 * Parsed as an int in create; when it is empty or null, no length watcher is added.
		 */
		private String mWordsNumLimit;//输入框字符长度限制

		private String mPresetInputContent;//输入框预置内容（相当于h5的mPresetInputContent）

		public Builder setClicBgToHideListener(OnClickBgToHideListener hideListener) {
			this.mHideListener = hideListener;
			return this;
		}

		/**
		 * create compares this against the names DefaultPad, DecimalPad, PhonePad and
		 * NamePhonePad. Any other value, including null, keeps the input type from the layout.
		 */
		private String mKeyBoardType;//键盘类型(0、DefaultPad默认键盘；1、DecimalPad小数型键盘；2、PhonePad数字键盘；3、NamePhonePad姓名手机号键盘

		/**
		 * Only the exact string "1" enables the background tap. In that case a hide listener must
		 * also be set, because it is called without a null check.
		 */
		private String mClickBgToHide;//点击蒙层是否收起dialog(0、不收起；1、收起)
		private String mButtonLeftText;
		private String mButtonRightText;


		public Builder(Context context, BaseInputDialog dialog) {
			this.mContext = context;
			this.mDialog = dialog;
		}

		public Builder setTitle(String title) {
			this.mTitle = title;
			return this;
		}

		public Builder setPresetInputContent(String presetInputContent) {
			this.mPresetInputContent = presetInputContent;
			return this;
		}

		public Builder setMessage(String msg) {
			this.mMessage = msg;
			return this;
		}

		public Builder setPlaceHolder(String placeHolder) {
			this.mPlaceHolder = placeHolder;
			return this;
		}

		public Builder setWordsNumLimit(String wordsNumLimit) {
			this.mWordsNumLimit = wordsNumLimit;
			return this;
		}

		public Builder setKeyBoardType(String keyBoardType) {
			this.mKeyBoardType = keyBoardType;
			return this;
		}

		public Builder setClickBgToHide(String clickBgToHide) {
			this.mClickBgToHide = clickBgToHide;
			return this;
		}

		public Builder setLeftButtonText(String buttonLeftText) {
			this.mButtonLeftText = buttonLeftText;
			return this;
		}

		public Builder setRightButtonText(String buttonRightText) {
			this.mButtonRightText = buttonRightText;
			return this;
		}

		public Builder setLeftOnClickListener(OnDialogClickListener leftListener) {
			this.mLeftListener = leftListener;
			return this;
		}
		public Builder setRightOnClickListener(OnDialogClickListener rightListener) {
			this.mRightListener = rightListener;
			return this;
		}

		public BaseInputDialog create() {
			ViewGroup contentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.dialog_base_input_layout, null);
			// The dialog's own content frame is stretched to the full screen in pixels, so that
			// taps outside the card land on it and it can act as the background mask.
			FrameLayout frameLayout = (FrameLayout) mDialog.findViewById(android.R.id.content);
			//获取屏幕宽和高
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			frameLayout.setLayoutParams(new FrameLayout.LayoutParams(dm.widthPixels, dm.heightPixels));
			TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
			TextView tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
			final EditText etContent = (EditText) contentView.findViewById(R.id.et_content);
			TextView tvLeft = (TextView) contentView.findViewById(R.id.tv_left);
			TextView tvRight = (TextView) contentView.findViewById(R.id.tv_right);
			View vDivider = contentView.findViewById(R.id.v_divider);
			LinearLayout llBottom = (LinearLayout) contentView.findViewById(R.id.ll_bottom);

			//设置键盘类型
			if ("DefaultPad".equals(mKeyBoardType)) {
				etContent.setInputType(InputType.TYPE_CLASS_TEXT);//设置输入键盘为默认键盘
			}else if ("DecimalPad".equals(mKeyBoardType)) {
				etContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//设置输入小数型键盘
			}else if ("PhonePad".equals(mKeyBoardType)) {
				etContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);//设置输入数字键盘
			}else if ("NamePhonePad".equals(mKeyBoardType)) {
				etContent.setInputType(24579);//设置输入姓名手机键盘
			}
			/** 主动弹出键盘并延时接口监听写操作 **/
			UIHandler.postDelayed(
					new Runnable() {
						@Override
						public void run() {
							mDialog.openInputMethod(etContent);
						}
					},350
			);
			//触屏事件监听器
			etContent.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					switch (motionEvent.getAction()) {
						case MotionEvent.ACTION_DOWN:
							//打开输入法
							mDialog.openInputMethod(etContent);
							break;
						default:
							break;
					}
					return false;
				}
			});

			//设置蒙层监听
			if ("1".equals(mClickBgToHide)) {
				frameLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The dialog is dismissed first, and only then is the field's text read
						// and passed on.
						mDialog.dismiss();
						String content = etContent.getText().toString();
						mHideListener.onClickToHide(content);
					}
				});
			}

			// Back and outside taps cannot cancel the dialog, so only the caller's listeners can
			// close it.
			mDialog.setCancelable(false);
			if (TextUtils.isEmpty(mTitle)) {
				tvTitle.setVisibility(View.GONE);
			} else {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(mTitle);
			}
			if (TextUtils.isEmpty(mMessage)) {
				tvMessage.setVisibility(View.GONE);
			} else {
				tvMessage.setVisibility(View.VISIBLE);
				tvMessage.setText(mMessage);
			}
			// The preset text is set before the length watcher is added, so a preset longer than
			// the limit is not cut at first. It is cut to the first maxLen characters on the next
			// edit.
			if (!TextUtils.isEmpty(mPresetInputContent)) {
				etContent.setText(mPresetInputContent);
			}
			if (!TextUtils.isEmpty(mWordsNumLimit)) {
				//输入框字符长度监听限制
				etContent.addTextChangedListener(new MaxLengthWatcher(Integer.valueOf(mWordsNumLimit), etContent));
			}
			if (!TextUtils.isEmpty(mPlaceHolder)) {
				etContent.setHint(mPlaceHolder);
			}
			// With both buttons shown, the row's weight sum is 2 and the divider is shown; with
			// one or none, the sum is 1 so a single button fills the row.
			if (!TextUtils.isEmpty(mButtonLeftText) && !TextUtils.isEmpty(mButtonRightText)) {
				// show both
				vDivider.setVisibility(View.VISIBLE);
				llBottom.setWeightSum(2);
			} else {
				vDivider.setVisibility(View.GONE);
				llBottom.setWeightSum(1);
			}
			if (!TextUtils.isEmpty(mButtonLeftText)) {
				tvLeft.setVisibility(View.VISIBLE);
				tvLeft.setText(mButtonLeftText);
				tvLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String content = etContent.getText().toString();
						// The listener is called without a null check, so setting a left text
						// requires a left listener. The dialog is not dismissed here; the listener
						// decides.
						mLeftListener.onClick(mDialog,content);
					}
				});
			} else {
				tvLeft.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(mButtonRightText)) {
				tvRight.setVisibility(View.VISIBLE);
				tvRight.setText(mButtonRightText);
				tvRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String content = etContent.getText().toString();
						mRightListener.onClick(mDialog,content);
					}
				});
			} else {
				tvRight.setVisibility(View.GONE);
			}

			Display d = mDialog.getWindow().getWindowManager().getDefaultDisplay();
			//获取屏幕宽、高用
			int screenWidth = d.getWidth();
			// Height is scaled to 75 % before it is compared with the width. For 1080×1920 this
			// gives 1440 ≥ 1080, so the portrait branch is used with width 1080 minus 105 dp. For
			// 1920×1080 it gives 810 < 1920, so the landscape branch is used. A near-square
			// 1000×1200 screen gives 900 < 1000 and is also treated as landscape.
			int screenHeight = (int) (d.getHeight() * 0.75f);

			//设置宽度
			int width = screenWidth - DensityUtil.dp2px(mContext,105);
			// The card is the first child of the inflated layout; the resizing below is applied to
			// that child only.
			View mView = (View) contentView.getChildAt(0);
			if (screenHeight < screenWidth) {
				//横屏显示
				mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			}else {
				//竖屏显示
				mView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
			}

			mDialog.addContentView(contentView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			return mDialog;

		}
	}

	public interface OnDialogClickListener {
		/**
		 * Called with the dialog and the field's text at the moment of the click, so the receiver
		 * can validate the text and dismiss the dialog itself.
		 */
		void onClick(DialogInterface dialog, String content);
	}

	/**
	 * 蒙版点击收起dailog监听
	 */
	public interface OnClickBgToHideListener{
		void onClickToHide(String content);
	}
}
