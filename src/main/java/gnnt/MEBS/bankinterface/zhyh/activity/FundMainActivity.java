/*
 * Host page that shows the transfer-in screen right after login.
 */
package gnnt.MEBS.bankinterface.zhyh.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_FundsFunctionKey;
import gnnt.MEBS.bankinterface.zhyh.FundsManagement;
import gnnt.zhyh.bankinterface.R;

public class FundMainActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b_welcome_layout);
		
		// On recreation the fragment manager restores the fragment by itself, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			FundsManagement fundsManagement=new FundsManagement();
			// This call also sets the MemoryData type to "0" before the BankWorkFragment is built,
			// which is how the fragment knows to show transfer-in.
			Fragment fragment=fundsManagement.gotoMainViewByFunctionKey(E_FundsFunctionKey.InMoney);
			getSupportFragmentManager().beginTransaction().add(R.id.b_moni_contain, fragment, fragment.getClass().getName()).commit();
		}
	}
}
