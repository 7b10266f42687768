/*
 * Shows the About screen. onCreate binds the views, fills in the title and a "Version" label from
 * the installed package's version name, makes the back icon close the screen and the agreement
 * button open AgreementActivity, then calls initAboutUsInfo. That method reads the AboutInfo held
 * by MemoryData and shows or hides each contact row depending on whether its value is empty. It
 * writes into the fields bound in onCreate, so it must run after them.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.util.AboutInfo;
import gnnt.MEBS.gnntUtil.log.GnntLog;

/**
 * 关于我们
 *
 */
public class AboutActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvVesion;
    private TextView tvEmail;
    private TextView tvWeb;
    private TextView tvZS;
    private TextView txtWeb;
    private TextView txtEmail;
    private TextView txtPhone;
    private TextView txtZSPhone;
    private TextView txtDate;
    private TextView txtCopyRight;
    private ImageView ivBack;
    private Button btnAgreement;

    private TableRow trPhone;
    private TableRow trWeb;
    private TableRow trEmail;
    private TableRow trZS;

    private String tag = AboutActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(getString(R.string.about_title));
        tvVesion = (TextView) findViewById(R.id.tv_version);
        // If the package lookup fails, getVersionName returns an empty string, so the label reads
        // just "Version ".
        tvVesion.setText("Version " + getVersionName());

        txtEmail = (TextView) findViewById(R.id.tv_email);
        txtWeb = (TextView) findViewById(R.id.tv_webaddress);
        txtPhone = (TextView) findViewById(R.id.tv_aboutphone);
        txtDate = (TextView) findViewById(R.id.tv_date);
        txtZSPhone = (TextView) findViewById(R.id.tv_about_zsphone);

        // The tv* labels and tr* rows are shown or hidden together with their values in
        // initAboutUsInfo.
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvWeb = (TextView) findViewById(R.id.tvWeb);
        tvZS = (TextView) findViewById(R.id.tvZSPhone);
        trPhone = (TableRow) findViewById(R.id.trPhone);
        trWeb = (TableRow) findViewById(R.id.trWeb);
        trEmail = (TableRow) findViewById(R.id.trEmail);
        trZS = (TableRow) findViewById(R.id.trZSPhone);

        txtCopyRight = (TextView) findViewById(R.id.tv_copyright);

        btnAgreement = (Button) findViewById(R.id.btn_agreement);


        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
        btnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inst = new Intent(AboutActivity.this, AgreementActivity.class);
                startActivity(inst);

            }
        });

        // Runs last because it writes into the views bound above.
        initAboutUsInfo();
    }

    private void initAboutUsInfo() {
        // When no AboutInfo is held, nothing below runs and every row keeps the visibility set by
        // the layout.
        AboutInfo aboutUSInfo = MemoryData.getInstance().getAboutInfo();
        if (aboutUSInfo != null) {
            String web = aboutUSInfo.getWebsite();
            String email = aboutUSInfo.getMail();
            String phone = aboutUSInfo.getCustPhone();
            String date = aboutUSInfo.getPublishDate();
            String copyRight = aboutUSInfo.getCopyright();
            String ZSPhone = aboutUSInfo.getADPhone();

            // The publish date is set without an emptiness check, unlike the other values.
            txtDate.setText(date);
            if (TextUtils.isEmpty(web)) {
                trWeb.setVisibility(View.GONE);
                tvWeb.setVisibility(View.GONE);
                if (TextUtils.isEmpty(phone)) {
                    tvEmail.setVisibility(View.GONE);
                }
            } else {
                trWeb.setVisibility(View.VISIBLE);
                tvWeb.setVisibility(View.VISIBLE);
                txtWeb.setText(web);
            }
            // The support row needs both a non-empty number and a member ID of zero or less. For
            // example, member ID 0 with a number shows the row, while member ID 5 hides it.
            if (!TextUtils.isEmpty(ZSPhone) && MemoryData.getInstance().getMemberID() <= 0) {
                trZS.setVisibility(View.VISIBLE);
                tvZS.setVisibility(View.VISIBLE);
                txtZSPhone.setText(ZSPhone);
                // Even when the row is shown, its label is hidden if the customer phone is empty.
                if (TextUtils.isEmpty(phone)) {
                    tvZS.setVisibility(View.GONE);
                }
            } else {
                trZS.setVisibility(View.GONE);
                tvZS.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(email)) {
                trEmail.setVisibility(View.GONE);
                tvEmail.setVisibility(View.GONE);
            } else {
                trEmail.setVisibility(View.VISIBLE);
                tvEmail.setVisibility(View.VISIBLE);
                txtEmail.setText(email);
            }
            // This block runs after the website block, so an empty customer phone hides tvWeb even
            // when a website was shown above.
            if (TextUtils.isEmpty(phone)) {
                trPhone.setVisibility(View.GONE);
                tvWeb.setVisibility(View.GONE);
            } else {
                trPhone.setVisibility(View.VISIBLE);
                txtPhone.setText(phone);
            }

            if (TextUtils.isEmpty(copyRight)) {
                txtCopyRight.setVisibility(View.GONE);
            } else {
                txtCopyRight.setVisibility(View.VISIBLE);
                txtCopyRight.setText(getString(R.string.about_copyright) + copyRight);
            }


        }

    }

    /**
     * 返回版本号
     */
    private String getVersionName() {

        try {
            // 获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            // 按当前应用的包名获取包信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String version = packInfo.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            // The error is only logged, and the caller gets the empty string below.
            GnntLog.e(tag, e.getMessage());
        }
        return "";
    }

}
