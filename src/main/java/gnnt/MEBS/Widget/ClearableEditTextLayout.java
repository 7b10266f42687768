/*
 * Frame layout that overlays a clear button on a child EditText found through the editId
 * attribute. Attributes are read in the constructor, but the EditText is only looked up and the
 * button added in onFinishInflate, once the children exist. The button is shown only while the
 * field is focused, enabled and non-empty. The focus listener and the text watcher apply this same
 * rule, so it holds whether focus or text changes. Tapping the button empties the text, and the
 * watcher then hides the button.
 */
package gnnt.MEBS.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import gnnt.MEBS.gnntview.R;

public class ClearableEditTextLayout extends FrameLayout
{
  private int mEditID;
  private EditText mEditText;
  private ImageButton mClearButton;
  private int mButtonWidth;
  private int mButtonHeight;
  private int mClearDrawable;
  View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener()
  {
    public void onFocusChange(View v, boolean hasFocus) {
      // Visibility 0 is VISIBLE and 4 is INVISIBLE, so the button keeps its space while hidden.
      if ((hasFocus) && (!TextUtils.isEmpty(ClearableEditTextLayout.this.mEditText.getText())) && (ClearableEditTextLayout.this.mEditText.isEnabled()))
        ClearableEditTextLayout.this.mClearButton.setVisibility(0);
      else
        ClearableEditTextLayout.this.mClearButton.setVisibility(4);
    }
  };

  TextWatcher onTextChangedListener = new TextWatcher() {
    public void beforeTextChanged(CharSequence chars, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence chars, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
      if ((!TextUtils.isEmpty(editable)) && (ClearableEditTextLayout.this.mEditText.isFocused()) && (ClearableEditTextLayout.this.mEditText.isEnabled()))
        ClearableEditTextLayout.this.mClearButton.setVisibility(0);
      else
        ClearableEditTextLayout.this.mClearButton.setVisibility(4);
    }
  };

  public ClearableEditTextLayout(Context context)
  {
    this(context, null);
  }

  public ClearableEditTextLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ClearableEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    parseAttr(context, attrs);
  }

  private void parseAttr(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearableEditTextLayout);
      // When editId is absent the default is -1, findViewById then returns null, and the button
      // stays hidden. With no attributes at all, every field here stays 0 and the button gets zero
      // size.
      this.mEditID = typedArray.getResourceId(R.styleable.ClearableEditTextLayout_editId, -1);
      // If the size attributes are missing, the button falls back to 30dp in each direction.
      this.mButtonWidth = typedArray.getDimensionPixelSize(R.styleable.ClearableEditTextLayout_buttonWidth, WidgetUtils.dip2px(context, 30.0F));
      this.mButtonHeight = typedArray.getDimensionPixelOffset(R.styleable.ClearableEditTextLayout_buttonHeight, WidgetUtils.dip2px(context, 30.0F));
      this.mClearDrawable = typedArray.getResourceId(R.styleable.ClearableEditTextLayout_clearButton, R.drawable.ic_clear_edit);

      typedArray.recycle();
    }
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    initView();
  }

  private void initView() {
    this.mEditText = ((EditText)findViewById(this.mEditID));
    this.mClearButton = new ImageButton(getContext());
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.mButtonWidth, this.mButtonHeight);
    // Gravity 21 is RIGHT combined with CENTER_VERTICAL, which pins the button to the right edge,
    // centered vertically.
    layoutParams.gravity = 21;
    this.mClearButton.setImageResource(this.mClearDrawable);
    // Color 0 is fully transparent, which removes the default button background.
    this.mClearButton.setBackgroundColor(0);
    addView(this.mClearButton, layoutParams);
    this.mClearButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view) {
        if (ClearableEditTextLayout.this.mEditText != null)
          ClearableEditTextLayout.this.mEditText.setText("");
      }
    });
    if (this.mEditText != null) {
      this.mEditText.addTextChangedListener(this.onTextChangedListener);
      // This replaces any focus listener already set on the EditText.
      this.mEditText.setOnFocusChangeListener(this.onFocusChangeListener);
      // Sets the starting visibility, since neither listener has fired yet.
      if ((!TextUtils.isEmpty(this.mEditText.getText())) && (this.mEditText.isFocused()) && (this.mEditText.isEnabled()))
        this.mClearButton.setVisibility(0);
      else
        this.mClearButton.setVisibility(4);
    }
    else {
      this.mClearButton.setVisibility(4);
    }
  }
}
