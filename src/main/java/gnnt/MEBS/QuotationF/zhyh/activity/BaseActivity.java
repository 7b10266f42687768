/*
 * Base activity for the quotation screens. Before the context is attached, it wraps it with the
 * language that MultiCountriesLanguageUtil reports for it. It also offers toast helpers that reuse
 * one Toast.
 */
package gnnt.MEBS.QuotationF.zhyh.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import gnnt.MEBS.gnntUtil.tools.MultiCountriesLanguageUtil;

public class BaseActivity extends FragmentActivity {
    /**
     * Created on the first showToast call and then reused, so each new message replaces the text
     * of the same Toast.
     */
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showToast(String msg){
        if(mToast == null){
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        }

        mToast.setText(msg);
        mToast.show();
    }

    public void showToast(int strRes){
        if(mToast == null){
            mToast = Toast.makeText(this, strRes, Toast.LENGTH_SHORT);
        }

        mToast.setText(strRes);
        mToast.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiCountriesLanguageUtil.instance().updateLanguage(newBase, MultiCountriesLanguageUtil.instance().getLanguage(newBase)));
    }
}
