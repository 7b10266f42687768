/*
 * Lets the user pick the app language from three radio buttons and stores the choice as a country
 * code through SharedPreferenceUtils. The stored code selects the initial button, the change
 * listener keeps the pending choice in mLanguage, and the Done button is enabled only while that
 * choice differs from the stored one. Confirming in the dialog saves the choice and asks
 * ActivitysManager to restart the main screen.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.Locale;

public class LanguageActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvDone;
    private RadioGroup mRadioGroup;
    /**
     * Country code of the checked button; it is compared with the stored preference to decide
     * whether Done is enabled.
     */
    private String mLanguage;
    SharedPreferenceUtils preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvDone = (TextView) findViewById(R.id.tv_right_title);
        mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        preferences = new SharedPreferenceUtils(this);

        // On first use the preference is seeded with the system locale's country code.
        if (TextUtils.isEmpty(preferences.getLanguage())) {
            Locale locale = getResources().getConfiguration().locale;
            preferences.setLanguage(locale.getCountry());
        }

        String language = preferences.getLanguage();
        // Country codes pick the button: TW checks traditional Chinese, US checks English, and any
        // other code, CN or one seeded from another system locale such as JP, checks simplified
        // Chinese.
        if (language.equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
            mRadioGroup.check(R.id.rb_tw);
        } else if (language.equals(Locale.US.getCountry())) {
            mRadioGroup.check(R.id.rb_en);
        } else {
            mRadioGroup.check(R.id.rb_zh);
        }

        // mLanguage starts equal to the stored value, so Done begins disabled; the buttons above
        // are checked before the listener is attached and so do not fire it.
        mLanguage = language;
        if (preferences.getLanguage().equals(mLanguage)) {
            mTvDone.setEnabled(false);
        } else {
            mTvDone.setEnabled(true);
        }

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rb_tw) {
                    mLanguage = Locale.TRADITIONAL_CHINESE.getCountry();
                } else if (id == R.id.rb_zh) {
                    mLanguage = Locale.SIMPLIFIED_CHINESE.getCountry();
                } else if (id == R.id.rb_en) {
                    mLanguage = Locale.US.getCountry();
                }
                // Choosing the stored language again disables Done, so going back to the original
                // choice leaves nothing to save.
                if (preferences.getLanguage().equals(mLanguage)) {
                    mTvDone.setEnabled(false);
                } else {
                    mTvDone.setEnabled(true);
                }

            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!preferences.getLanguage().equals(mLanguage)) {
                    // The preference is written only from the positive button, before the restart;
                    // the negative button only closes the dialog, leaving the stored language
                    // unchanged.
                    DialogTool.createConfirmDialog(LanguageActivity.this, getString(R.string.confirmDialogTitle), getString(R.string.language_change_tip),
                            getString(R.string.exit), getString(R.string.confirmDialogNegativeBtnName),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    preferences.setLanguage(mLanguage);
                                    ActivitysManager.getInstance().restartMain(LanguageActivity.this);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }, -1).show();
                }
            }
        });

    }

}
