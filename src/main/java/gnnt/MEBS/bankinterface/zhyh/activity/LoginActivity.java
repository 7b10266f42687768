/*
 * Login page for the bank service. It reads the user name and password, sends a login request on a
 * background thread, and on success seeds MemoryData through FundsManagement.init and opens
 * FundMainActivity. Every UI change made from the background thread goes through runOnUiThread.
 * The progress dialog opened on click is dismissed on the success, failure and exception paths.
 */
package gnnt.MEBS.bankinterface.zhyh.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_FundsManagement;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.MEBS.bankinterface.zhyh.Constants;
import gnnt.MEBS.bankinterface.zhyh.FundsManagement;
import gnnt.MEBS.bankinterface.zhyh.vo.request.UserLoginReqVO;
import gnnt.MEBS.bankinterface.zhyh.vo.response.UserLoginRepVO;
import gnnt.zhyh.bankinterface.R;

public class LoginActivity extends BaseActivity {

	private static final String tag = LoginActivity.class.getName();

	private EditText etUserName;
	private EditText etPassword;
	private Button btnLogin;
	/***
	 * 登录提示框
	 */
	private ProgressDialog progressDialog;
	// zhyhService检查在使用交易系统的代理登录
	private String dljmc="YOUR_AGENT_LOGIN_CODE";
	/**
	 * Fixed market ID placed in the TraderVO on success.
	 */
	private String marketId = "99";
	private String marketNm;
	
	/**
	 * The same address is used for the login request and is passed to init, so later requests go
	 * to the same server.
	 */
	String Url = "http://203.0.113.10:16001/BankInterfaceMobileServer/communicateServlet";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 启动的Intent带"URL"时连该地址的银行服务
		if (getIntent().hasExtra("URL")) {
			Url = getIntent().getStringExtra("URL");
		}
		marketNm = getResources().getString(R.string.BankInterface_m3_LoginActivity_java_0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.b_login_layout);
		etUserName = (EditText) this.findViewById(R.id.b_edt_user_name);
		etPassword = (EditText) this.findViewById(R.id.b_edt_password);
		btnLogin = (Button) this.findViewById(R.id.b_btn_login);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressDialog = ProgressDialog.show(LoginActivity.this, null,
						Constants.LOAD_TITLE);
				// Cancelable, so the user can dismiss the dialog, but the login thread keeps
				// running and can still open the next page.
				progressDialog.setCancelable(true);
				// The network call is made off the UI thread, in a new thread for each click.
				new Thread(){

                    @Override
                    public void run() {
                        logonZhyh();
                    }
                    
                }.start();
				
			}
		});
	}

	/**
	 * 登陆银华
	 */
	private void logonZhyh() {
		try {
            HTTPCommunicate httpTrade = new HTTPCommunicate(Url);
            UserLoginReqVO reqVO = new UserLoginReqVO();
            reqVO.setUserID(etUserName.getText().toString());
            reqVO.setPassword(etPassword.getText().toString());
            reqVO.setIC(dljmc);
            
            UserLoginRepVO rep = (UserLoginRepVO) httpTrade
                    .getResponseVO(reqVO);
            // A non-negative retcode means success and is itself used as the session ID; for
            // example, retcode 12345 becomes sessionID 12345.
            if (rep.getResult().getRetcode() >= 0) {
                final I_FundsManagement iFundsManagement = new FundsManagement();
                TraderVO traderVo=new TraderVO();
                traderVo.setTraderId(etUserName.getText().toString());
                traderVo.setMarketId(marketId);
                traderVo.setMarketName(marketNm);
                traderVo.setSessionID(rep.getResult().getRetcode());
                // No framework interface is supplied, so MemoryData holds null for it; the boolean
                // returned by init is not checked.
                iFundsManagement.init(traderVo, Url,null);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
						progressDialog.dismiss();
						Intent intent = new Intent();
						intent.setClass(LoginActivity.this, FundMainActivity.class);
						startActivity(intent);
						finish();
                    }
                });
            }else{
            	// Failure path: the server message is shown in a toast and the user stays on the
            	// login page.
            	final String message = rep.getResult().getMessage();
            	// Toast只能在UI线程显示
            	getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
						progressDialog.dismiss();
						Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (final Exception e) {
            // Network and cast errors land here; the exception text is shown in a toast on the UI
            // thread.
            e.printStackTrace();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
					progressDialog.dismiss();
					Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
	}
}
