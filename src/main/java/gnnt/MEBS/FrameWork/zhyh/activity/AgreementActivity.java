/*
 * Shows the usage agreement screen: onCreate loads its layout, sets the title, and shows a back
 * icon that finishes the activity when tapped.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;

/**
 * 使用协议界面
 *
 */

public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_layout);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        // The title comes from a string resource; the rest of the screen comes from the layout.
        tvTitle.setText(R.string.agreement_title_zongyihui);
        ImageView btnBack = (ImageView) findViewById(R.id.iv_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
