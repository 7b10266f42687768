/*
 * Feedback form. The chosen radio button becomes a type code. That code, the message, the contact
 * and the user's activation code and session number go into a request queued on MainService. The
 * reply comes back through BaseActivity's postRepVOToUI to the listener registered in onCreate,
 * which closes the page on success or shows the server's message.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.service.MainService;
import gnnt.MEBS.FrameWork.zhyh.task.ZYHCommunicateTask;
import gnnt.MEBS.FrameWork.zhyh.util.LogonUserInfo;
import gnnt.MEBS.FrameWork.zhyh.vo.requestvo.ZyhFeedBackRequestVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.ZyhFeedBackResponseVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

/**
 * 意见反馈：选择类型，填写意见和联系方式，提交到平台（feedback）
 */
public class FeedBackActivity extends BaseActivity {

	private RadioGroup rgStyle;
	private EditText etMessage;
	private EditText etContact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		((TextView) findViewById(R.id.title)).setText(R.string.feedback_title);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rgStyle = (RadioGroup) findViewById(R.id.rg_feedback_style);
		etMessage = (EditText) findViewById(R.id.et_feedback_message);
		etContact = (EditText) findViewById(R.id.et_feedback_contact);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// The listener field is set when the object is constructed, so it is not null when it is
		// registered here.
		setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	private void submit() {
		String message = etMessage.getText().toString().trim();
		String style;
		// Type codes sent in the request: the problem button gives "2" and the other button gives
		// "3". Any other id, including none checked (-1), gives "1".
		switch (rgStyle.getCheckedRadioButtonId()) {
			case R.id.rb_feedback_problem:
				style = "2";
				break;
			case R.id.rb_feedback_other:
				style = "3";
				break;
			default:
				style = "1";
				break;
		}
		// The activation code and session number both come from the user held in MemoryData.
		LogonUserInfo userInfo = MemoryData.getInstance().getLogonUserInfo();
		ZyhFeedBackRequestVO requestVO = new ZyhFeedBackRequestVO();
		requestVO.setPinsCode(userInfo.getPinsCode());
		// The activation session number (getSessionID), not userSessionID, is sent here as text.
		requestVO.setSessionID(String.valueOf(userInfo.getSessionID()));
		requestVO.setIdeaStyle(style);
		requestVO.setIdeaMessage(message);
		requestVO.setContact(etContact.getText().toString().trim());
		// The request runs through MainService; the reply arrives later through postRepVOToUI, not
		// as a return value.
		MainService.addTask(new ZYHCommunicateTask(this, requestVO));
	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		@Override
		public void onReceiveRepVO(RepVO repVO) {
			// Replies of any other type are ignored by this page.
			if (repVO instanceof ZyhFeedBackResponseVO) {
				ZyhFeedBackResponseVO responseVO = (ZyhFeedBackResponseVO) repVO;
				// A return code of zero or above counts as success. A code of -1, for example,
				// shows the server's message and leaves the form open.
				if (responseVO.getResult().getRetCode() >= 0) {
					Toast.makeText(FeedBackActivity.this, R.string.feedback_success, Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(FeedBackActivity.this, responseVO.getResult().getRetMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
}
