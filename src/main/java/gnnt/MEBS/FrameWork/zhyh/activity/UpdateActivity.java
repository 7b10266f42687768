/*
 * Compares the installed version code with the newest one held in MemoryData's AboutInfo. When a
 * newer version exists, it shows the update section. Tapping update starts an UpdateTask that
 * downloads the package into the external cache. Through UpdateCallback, it shows a progress bar
 * during the download, blocks repeat taps, and on success opens the downloaded file with the
 * package installer.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.FrameWork.zhyh.task.UpdateTask;
import gnnt.MEBS.FrameWork.zhyh.util.AboutInfo;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.File;

/**
 * 版本更新
 */
public class UpdateActivity extends BaseActivity {
	/**
	 * Folder for downloads. UpdateTask receives it, and onPostExecute looks for the package file
	 * in it.
	 */
	private String downLoadPath;
	private int currentNo;
	private String updateUrl;

	private TextView tvCurrentVersion;
	private TextView tvDescription;
	private TextView tvNewestVersion;
	private ImageView imgBtnBack;
	private Button btnUpdate;
	private TextView tvTitle;
	private LinearLayout llUpdateContent;

	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_update:
				updateVersion();
				break;
			case R.id.iv_back:
				finish();
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_layout);

		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(getString(R.string.current_version_info));
		imgBtnBack = (ImageView) findViewById(R.id.iv_back);

		btnUpdate = (Button) findViewById(R.id.btn_update);
		llUpdateContent = (LinearLayout) findViewById(R.id.ll_update_content);
		btnUpdate.setOnClickListener(btnOnClickListener);

		imgBtnBack.setVisibility(View.VISIBLE);
		imgBtnBack.setOnClickListener(btnOnClickListener);

		tvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
		tvDescription = (TextView) findViewById(R.id.tv_description);
		tvNewestVersion = (TextView) findViewById(R.id.tv_newest_version);

		// The path ends in a separator so it can be used as a folder.
		downLoadPath = getExternalCacheDir() + "/apks/";

		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager()
					.getPackageInfo(getPackageName(), 0);
			tvCurrentVersion.setText(packageInfo.versionName);
			currentNo = packageInfo.versionCode;
			// Runs only when the package info lookup succeeds. Otherwise currentNo stays 0 and the
			// update section's visibility is left as the layout sets it.
			initUpdateData();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	private void initUpdateData() {
		AboutInfo aboutInfo = MemoryData.getInstance().getAboutInfo();
		if (aboutInfo != null) {
			// For example, installed code 12 and server code 13 shows the section and stores the
			// download path, while 13 against 13 hides it. If aboutInfo is null, nothing changes
			// and updateUrl stays null.
			if (aboutInfo.getNewVersionNO() > currentNo) {
				if (!TextUtils.isEmpty(aboutInfo.getVersionName())) {
					tvNewestVersion.setText(aboutInfo.getVersionName());
				}
				updateUrl = aboutInfo.getUpdateUrl();
				llUpdateContent.setVisibility(View.VISIBLE);
			} else {
				llUpdateContent.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	protected void updateVersion() {
		// The full address is the file service base plus StrConvertTool.strToPath(updateUrl).
		// onPostExecute rebuilds this same string to find the file name.
		UpdateTask task = new UpdateTask(downLoadPath, new UpdateCallback());
		task.execute(MemoryData.getInstance().getZyhFileServiceURL()
				+ StrConvertTool.strToPath(updateUrl));
	}

	private class UpdateCallback implements UpdateTask.UpdateCallback {
		private LinearLayout llLayout;
		private ProgressBar pb;
		private TextView txtProgress;

		@Override
		public void onPreExecute() {
			// The views are looked up here, so the later callbacks depend on onPreExecute running
			// first.
			llLayout = (LinearLayout) findViewById(R.id.llProgress);
			pb = (ProgressBar) findViewById(R.id.progressBar1);
			txtProgress = (TextView) findViewById(R.id.tv_progress);
			llLayout.setVisibility(View.VISIBLE);
			// Keeps the update button from being clicked again while the download runs.
			// onPostExecute turns it back on whether the download worked or not.
			btnUpdate.setClickable(false);
		}

		@Override
		public void onProgressUpdate(int progress) {
			pb.setProgress(progress);
			txtProgress.setText(progress + "%");
		}

		@Override
		public void onPostExecute(Boolean result) {
			llLayout.setVisibility(View.GONE);
			btnUpdate.setClickable(true);
			if (result) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String updateURL = MemoryData.getInstance()
						.getZyhFileServiceURL()
						+ StrConvertTool.strToPath(updateUrl);
				// The file name is the part after the last slash. For example, ".../files/app.apk"
				// gives "app.apk", which is opened from downLoadPath as an Android package.
				String apkName = updateURL.substring(updateURL.lastIndexOf("/")
						+ 1);
				intent.setDataAndType(
						Uri.fromFile(new File(downLoadPath, apkName)),
						"application/vnd.android.package-archive");
				startActivity(intent);
			}
		}
	}
}
