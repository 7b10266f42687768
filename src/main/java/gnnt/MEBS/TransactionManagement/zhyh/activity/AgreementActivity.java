/*
 * Shows the binding agreement text in a scrollable TextView built in code, without a layout file.
 */
package gnnt.MEBS.TransactionManagement.zhyh.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import gnnt.MEBS.TransactionManagement.zhyh.R;

/**
 * 账户绑定协议
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tm_bind_agreement_title);
        // Converts 16 dp to pixels using the screen density; for example, a density of 2.0 gives
        // 32 px. The cast truncates any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView content = new TextView(this);
        content.setPadding(padding, padding, padding, padding);
        content.setText(R.string.tm_bind_agreement_content);
        ScrollView scrollView = new ScrollView(this);
        // Full width and content height, so long text scrolls inside the ScrollView instead of
        // being clipped.
        scrollView.addView(content, new ScrollView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);
    }
}
