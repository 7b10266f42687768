/*
 * Runs a six-digit PIN keypad that child classes extend, calling pwdInputDone once six digits are
 * entered. The digit keys feed onClick, which appends each digit to pwdList and has editTextSwitch
 * fill the matching mask slot. The delete key and clearData undo this from the end. pwdList,
 * editTextStack and imageViewStack must be created in onCreate before any key is tapped, and they
 * grow and shrink together.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.R;

import java.util.ArrayList;
import java.util.Stack;

public abstract class SetProtectPwdFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Title bar: the centre text is set here, and the left text is protected so subclasses can
     * give it a click action.
     */
    private TextView titleCenter;
    protected TextView titleLeft;
    /**
     * Keypad buttons. Each one's text is the digit it enters, which onClick reads back.
     */
    private TextView pwd1, pwd2, pwd3, pwd4, pwd5, pwd6, pwd11, pwd7, pwd8, pwd9;
    private ImageView pwd12;
    /**
     * The six mask slots, filled left to right as digits arrive.
     */
    private ImageView editText1;
    private ImageView editText2;
    private ImageView editText3;
    private ImageView editText4;
    private ImageView editText5;
    private ImageView editText6;
    /**
     * Digits entered so far, in order, never more than six; subclasses read it when pwdInputDone
     * fires.
     */
    protected ArrayList<String> pwdList;
    /**
     * Parallel stacks holding one entry per digit in pwdList, so deleting the last digit pops
     * exactly one entry from each.
     */
    private Stack<String> editTextStack;
    private Stack<ImageView> imageViewStack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pwdList = new ArrayList<>();
        editTextStack = new Stack<>();
        imageViewStack = new Stack<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.t_set_protect_passwd, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        editText1 = (ImageView) view.findViewById(R.id.t_pwd_one);
        editText2 = (ImageView) view.findViewById(R.id.t_pwd_two);
        editText3 = (ImageView) view.findViewById(R.id.t_pwd_three);
        editText4 = (ImageView) view.findViewById(R.id.t_pwd_four);
        editText5 = (ImageView) view.findViewById(R.id.t_pwd_five);
        editText6 = (ImageView) view.findViewById(R.id.t_pwd_six);
        pwd1 = (TextView) view.findViewById(R.id.t_pwd_1);
        pwd2 = (TextView) view.findViewById(R.id.t_pwd_2);
        pwd3 = (TextView) view.findViewById(R.id.t_pwd_3);
        pwd4 = (TextView) view.findViewById(R.id.t_pwd_4);
        pwd5 = (TextView) view.findViewById(R.id.t_pwd_5);
        pwd6 = (TextView) view.findViewById(R.id.t_pwd_6);
        pwd7 = (TextView) view.findViewById(R.id.t_pwd_7);
        pwd8 = (TextView) view.findViewById(R.id.t_pwd_8);
        pwd9 = (TextView) view.findViewById(R.id.t_pwd_9);
        pwd11 = (TextView) view.findViewById(R.id.t_pwd_11);
        // The delete key is an ImageView with its own listener rather than going through onClick,
        // so it never adds a digit.
        pwd12 = (ImageView) view.findViewById(R.id.t_pwd_12);
        titleCenter = (TextView) view.findViewById(R.id.t_title_center);
        titleLeft = (TextView) view.findViewById(R.id.t_title_Left);
        titleCenter.setText(getContext().getResources().getString(R.string.TransactionManagement_SetProtectPwdFragment_java_0));
        titleLeft.setText(getContext().getResources().getString(R.string.TransactionManagement_SetProtectPwdFragment_java_1));
        titleLeft.setVisibility(View.VISIBLE);
        // This listener does nothing here; subclasses such as SetSecondPwdProtectFragment replace
        // it in their own onCreateView.
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        pwd1.setOnClickListener(this);
        pwd2.setOnClickListener(this);
        pwd3.setOnClickListener(this);
        pwd4.setOnClickListener(this);
        pwd5.setOnClickListener(this);
        pwd6.setOnClickListener(this);
        pwd7.setOnClickListener(this);
        pwd8.setOnClickListener(this);
        pwd9.setOnClickListener(this);
        pwd11.setOnClickListener(this);
        pwd12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing entered, a delete tap is ignored. Otherwise it drops the last digit
                // and blanks its slot with resource 0, so entering 1,2,3 then deleting leaves 1,2
                // with slots one and two masked.
                if (pwdList.size() > 0) {
                    pwdList.remove(pwdList.size() - 1);
                    if (!editTextStack.isEmpty()) {
                        editTextStack.pop();
                    }
                    if (!imageViewStack.isEmpty()) {
                        imageViewStack.pop().setImageResource(0);
                    }
                }
            }
        });
    }

    /**
     * 清除数据
     */
    protected void clearData() {
        // Walks from the last digit back to the first, popping one entry from each stack per
        // digit. It relies on editTextSwitch having pushed one entry per digit, and pop throws
        // EmptyStackException if a stack is shorter than pwdList.
        for (int i = pwdList.size() - 1; i >= 0; i--) {
            pwdList.remove(i);
            editTextStack.pop();
            imageViewStack.pop().setImageResource(0);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on any view other than the ten digit keys leaves number null, so nothing is
        // recorded.
        String number = null;
        int id = v.getId();
        if (id == R.id.t_pwd_1) {
            // The cast assumes the button text is a String.
            number = (String) pwd1.getText();
        } else if (id == R.id.t_pwd_2) {
            number = (String) pwd2.getText();
        } else if (id == R.id.t_pwd_3) {
            number = (String) pwd3.getText();
        } else if (id == R.id.t_pwd_4) {
            number = (String) pwd4.getText();
        } else if (id == R.id.t_pwd_5) {
            number = (String) pwd5.getText();
        } else if (id == R.id.t_pwd_6) {
            number = (String) pwd6.getText();
        } else if (id == R.id.t_pwd_7) {
            number = (String) pwd7.getText();
        } else if (id == R.id.t_pwd_8) {
            number = (String) pwd8.getText();
        } else if (id == R.id.t_pwd_9) {
            number = (String) pwd9.getText();
        } else if (id == R.id.t_pwd_11) {
            number = (String) pwd11.getText();
        }
        // Once six digits are held, further key taps are ignored until a digit is deleted or the
        // data is cleared.
        if (number != null && pwdList.size() < 6) {
            pwdList.add(number);
            editTextSwitch(number);
            // pwdInputDone fires exactly when the sixth digit is added; deleting one and
            // re-entering it fires it again.
            if (pwdList.size() == 6) {
                pwdInputDone();
            }
        }
    }

    /**
     * Must run after the digit is added to pwdList, since the new size picks the slot: the third
     * digit gives size 3, which masks editText3 and pushes it.
     */
    private void editTextSwitch(String number) {
        if (pwdList.size() == 1) {
            editText1.setImageResource(R.drawable.t_password);
            editTextStack.push(number);
            imageViewStack.push(editText1);
        } else if (pwdList.size() == 2) {
            editText2.setImageResource(R.drawable.t_password);
            editTextStack.push(number);
            imageViewStack.push(editText2);
        } else if (pwdList.size() == 3) {
            editText3.setImageResource(R.drawable.t_password);
            editTextStack.push(number);
            imageViewStack.push(editText3);
        } else if (pwdList.size() == 4) {
            editText4.setImageResource(R.drawable.t_password);
            editTextStack.push(number);
            imageViewStack.push(editText4);
        } else if (pwdList.size() == 5) {
            editText5.setImageResource(R.drawable.t_password);
            editTextStack.push(number);
            imageViewStack.push(editText5);
        } else if (pwdList.size() == 6) {
            editText6.setImageResource(R.drawable.t_password);
            editTextStack.push(number);
            imageViewStack.push(editText6);
        }
    }

    /**
     * 密码输入完成回调
     */
    protected abstract void pwdInputDone();
}
