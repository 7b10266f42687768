/*
 * Activity that only calls its superclass onCreate and sets no layout.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.os.Bundle;

public class SingleMarketAddUserActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
