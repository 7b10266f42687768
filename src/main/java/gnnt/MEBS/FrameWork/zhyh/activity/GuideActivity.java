/*
 * First-start guide page. Its button opens SingleInitActivity and finishes this page, so pressing
 * back from there does not return to the guide.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import gnnt.MEBS.FrameWork.R;

/**
 * 第一次启动时的引导页，点击后进入初始化界面
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById(R.id.btn_guide_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuideActivity.this, SingleInitActivity.class));
				finish();
			}
		});
	}
}
