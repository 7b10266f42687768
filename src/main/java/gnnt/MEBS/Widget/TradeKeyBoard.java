/*
 * A FrameLayout that hosts a KeyboardView built from an XML keyboard and four quick-ratio buttons,
 * and serves as an in-app input pad for EditText fields. Each field is passed to registerEditText,
 * which suppresses the system soft keyboard and installs touch, click, focus and key listeners.
 * Focus or a click routes to showKeyboard, which records the field in mEditText and shows this
 * view; losing focus or pressing Back routes to hideKeyboard, which clears that field. Key presses
 * edit the recorded field at its cursor, while the ratio buttons send KEY_ALL to KEY_QUARTER to a
 * single OnCustomKeyListener.
 */
package gnnt.MEBS.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import gnnt.MEBS.gnntview.R;

import java.lang.reflect.Method;

public class TradeKeyBoard extends FrameLayout {
	/**
	 * The field that key presses edit; it is null while the keyboard is hidden, so any keys
	 * arriving then are dropped.
	 */
	private EditText mEditText;
	private KeyboardView mKeyBoardView;
	private Keyboard mKeyboard;
	private Button mBtnAll, mBtnHalf, mBtnOneThird, mBtnQuarter;
	private static final int ANIMATION_DURATION = 200;
	private AnimationSet inAnimation, outAnimation;
	/**
	 * The codes start at 1 because onClickListener treats a code of 0 or less as "no button" and
	 * does not report it.
	 */
	public static final int KEY_ALL = 1;
	public static final int KEY_HALF = 2;
	public static final int KEY_ONE_THIRD = 3;
	public static final int KEY_QUARTER = 4;

	public TradeKeyBoard(Context context) {
		this(context, null);
	}

	public TradeKeyBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view starts hidden and only becomes visible through showKeyboard.
		setVisibility(GONE);
		// Inflating with this as the root attaches the layout as children, so the returned view
		// can look up the keyboard and the buttons.
		View view = View.inflate(context, R.layout.layout_keyboard_trade, this);
		mKeyBoardView = (KeyboardView) view.findViewById(R.id.keyboard_view);
		mBtnAll = (Button) view.findViewById(R.id.btn_all);
		mBtnHalf = (Button) view.findViewById(R.id.btn_half);
		mBtnOneThird = (Button) view.findViewById(R.id.btn_one_third);
		mBtnQuarter = (Button) view.findViewById(R.id.btn_quarter);

		mKeyboard = new Keyboard(context, R.xml.keyboard_trade);
		mKeyBoardView.setKeyboard(mKeyboard);
		//设置按键可用
		mKeyBoardView.setEnabled(true);
		//TRUE： 显示点按双面， FALSE： 不显示点按对话框。
		mKeyBoardView.setPreviewEnabled(true);
		mKeyBoardView.setOnKeyboardActionListener(onKeyboardActionListener); //会给予输入框数据

		mBtnAll.setOnClickListener(onClickListener);
		mBtnHalf.setOnClickListener(onClickListener);
		mBtnOneThird.setOnClickListener(onClickListener);
		mBtnQuarter.setOnClickListener(onClickListener);

		initAnimation();
	}

	/**
	 * 初始化动画
	 */
	private void initAnimation() {
		// Slides from one full height of its own below the resting place (relative y 1) up to it
		// (relative y 0), with x held at 0.
		TranslateAnimation inTranslateAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
		inTranslateAnimation.setDuration(ANIMATION_DURATION);
		AlphaAnimation inAlphaAnimation = new AlphaAnimation(0.5f, 1);
		inAlphaAnimation.setDuration(ANIMATION_DURATION);

		// Passing true makes the child animations share the set's interpolator.
		inAnimation = new AnimationSet(true);
		inAnimation.addAnimation(inTranslateAnimation);
		inAnimation.addAnimation(inAlphaAnimation);

		// The reverse slide goes from the resting place down by one height of its own.
		TranslateAnimation outTranslateAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		outTranslateAnimation.setDuration(ANIMATION_DURATION);
		AlphaAnimation outAlphaAnimation = new AlphaAnimation(1, 0.5f);
		inAlphaAnimation.setDuration(ANIMATION_DURATION);

		outAnimation = new AnimationSet(true);
		outAnimation.addAnimation(outTranslateAnimation);
		outAnimation.addAnimation(outAlphaAnimation);
	}

	/**
	 * 为输入框绑定自定义键盘的监听
	 */
	public void registerEditText(EditText view) {

		// 禁止获得焦点时弹出系统输入法
		if (Build.VERSION.SDK_INT > 11) { // api11以上
			// The method is looked up by reflection; if it is missing or the call throws, the
			// exception is swallowed and the touch listener still hides the system keyboard.
			Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			try {
				setShowSoftInputOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(false);
				setShowSoftInputOnFocus.invoke(view, false);
			} catch (Exception e) {
			}
		} else {
			view.setInputType(android.text.InputType.TYPE_NULL);
		}

		// 绑定事件监听
		view.setOnKeyListener(onEditKeyListener);
		view.setOnClickListener(onEditClickListener);
		view.setOnTouchListener(onEditTouchListener);
		view.setOnFocusChangeListener(onEditFocusChangeListener);
		// The flag is ORed onto the current type, so on the TYPE_NULL path (0) the type becomes
		// just TYPE_TEXT_FLAG_NO_SUGGESTIONS.
		view.setInputType(view.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	}


	/**
	 * Anything that is not an EditText is ignored; when the keyboard is already visible, only the
	 * target field changes.
	 */
	public void showKeyboard(View view) {
		if (view == null || !(view instanceof EditText)) {
			return;
		}
		hideLocalKeyboard(view);
		mEditText = (EditText) view;
		int visibility = getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			setVisibility(View.VISIBLE);
			setEnabled(true); //按钮可用
		}
	}

	/**
	 * The target is cleared before the view is hidden, so later key callbacks find mEditText null.
	 */
	public void hideKeyboard() {
		mEditText = null;
		int visibility = getVisibility();
		if (visibility == View.VISIBLE) {
			setEnabled(false); //按钮不可用
			setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏系统输入法键盘
	 */
	private void hideLocalKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);  //隐藏自带的输入键盘
	}


	public interface OnCustomKeyListener {
		void onCustomKey(int code);
	}

	private OnCustomKeyListener onCustomKeyListener;

	public void setOnCustomKeyListener(OnCustomKeyListener l) {
		onCustomKeyListener = l;
	}

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// With -1 as the default, an unmatched id fails the code > 0 check and no callback is
			// made.
			int code = -1;
			int id = v.getId();
			if (id == R.id.btn_all) {
				code = KEY_ALL;
			} else if (id == R.id.btn_half) {
				code = KEY_HALF;
			} else if (id == R.id.btn_one_third) {
				code = KEY_ONE_THIRD;
			} else if (id == R.id.btn_quarter) {
				code = KEY_QUARTER;
			}

			// 响应
			if (code > 0 && onCustomKeyListener != null) {
				onCustomKeyListener.onCustomKey(code);
			}
		}
	};

	/**
	 * 按键监听键盘按键事件
	 */
	private OnKeyListener onEditKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean handled = false;
			// onKey receives both the down and the up event for Back; the down event hides the
			// view, so the up event sees GONE and is left unhandled.
			if (keyCode == KeyEvent.KEYCODE_BACK && getVisibility() == View.VISIBLE) {
				hideKeyboard();
				handled = true;
			}
			return handled;
		}
	};

	/**
	 * 显示自定义键盘 监听事件
	 */
	private View.OnClickListener onEditClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showKeyboard(v);
		}
	};

	/**
	 * 禁止EditText弹出系统键盘，惟有点击后弹出自定义键盘
	 */
	@SuppressLint({"ClickableViewAccessibility", "NewApi"})
	private View.OnTouchListener onEditTouchListener = new View
			.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The cast relies on this listener being installed only through registerEditText.
			EditText edittext = (EditText) v;
			// The event is still forwarded so the cursor moves to the touch point; returning true
			// then stops default handling that could show the system keyboard.
			edittext.onTouchEvent(event);
			hideLocalKeyboard(v); //禁用Android自带键盘显示
			// Requesting focus triggers onEditFocusChangeListener, which shows this keyboard.
			v.requestFocus();
			return true;
		}
	};

	private View.OnFocusChangeListener onEditFocusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				showKeyboard(v);
			} else {
				hideKeyboard();
			}
		}

	};

	private KeyboardView.OnKeyboardActionListener onKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
		public void onPress(int primaryCode) {
		}

		public void onRelease(int primaryCode) {
		}

		// Only the selection start is used. Delete removes the one character before it and does
		// nothing at position 0; any other code is cast to a char and inserted, so code 49 inserts
		// "1".
		public void onKey(int primaryCode, int[] keyCodes) {
			if (mEditText != null) {
				Editable editable = mEditText.getEditableText();
				int start = mEditText.getSelectionStart();
				if (primaryCode == Keyboard.KEYCODE_DELETE) {
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				} else { // insert character
					editable.insert(start, Character.toString((char) primaryCode));
				}
			}
		}

		public void onText(CharSequence text) {
			if (mEditText != null) {
				Editable editable = mEditText.getEditableText();
				int start = mEditText.getSelectionStart();
				// getSelectionStart returns -1 when the field has no cursor, and in that case the
				// insert is skipped.
				if (start >= 0) {
					editable.insert(start, text);
				}
			}
		}

		public void swipeRight() {
		}

		public void swipeLeft() {
		}

		public void swipeUp() {
		}

		public void swipeDown() {
		}
	};
}
