/*
 * Answers a web page's file input with an image picker: a gallery GET_CONTENT intent, wrapped in a
 * chooser that also offers the camera when camera permission is granted. Subclasses supply
 * startActivityForResultDelegate and requestPermissionsDelegate, and the host must forward
 * onActivityResult and onRequestPermissionsResult so that the waiting page gets its answer. The
 * pending callback, of the single-Uri or the Uri-array kind, is kept until callbackResult hands it
 * a Uri or null and clears it. Camera shots go to a fixed temp file, and content URIs are mapped
 * back to file paths through MediaStore where possible.
 */
package gnnt.MEBS.Issue.zhyh.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;

public abstract class PickImageWebChromeClient extends WebChromeClient {
	/**
	 * Used both for the permission request and for the picker activity, so both results are routed
	 * back by this one code.
	 */
	public static final int REQUEST_SELECT_IMAGE = 1111;
	/**
	 * Only one of these two is normally set, depending on which file chooser hook the WebView
	 * called.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadMessageArray;
	/**
	 * Path of the camera output file, set when the camera intent is built and reset to "" after a
	 * camera result is read.
	 */
	private String mTempPhoto;
	private Context mContext;
	private String mTitle;

	public PickImageWebChromeClient(@NonNull  Context context, @Nullable String title) {
		mContext = context;
		mTitle = title;
		// A null or empty title falls back to a fixed default.
		if (TextUtils.isEmpty(mTitle)) {
			mTitle = "图片选择";
		}
	}

	/**
	 * Older WebView hook; unlike onShowFileChooser it opens the picker without checking
	 * permissions first.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		mUploadMessage = uploadMsg;
		accessStorage();
	}

	public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
			String capture) {
		openFileChooser(uploadFile, acceptType);
	}

	@Override
	public boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {

		mUploadMessageArray = uploadMsg;

		if (checkPermission()) {
			accessStorage();
		} else {
			// The picker opens later from onRequestPermissionsResult once the user answers.
			requestPermissionsDelegate(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.CAMERA}, REQUEST_SELECT_IMAGE);
		}

		// Returning true tells the WebView this client will call the callback; callbackResult must
		// then run, even with null.
		return true;
	}

	private boolean checkPermission() {
		int permissionStatus1 = ContextCompat.checkSelfPermission(mContext,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		int permissionStatus2 = ContextCompat.checkSelfPermission(mContext,
				Manifest.permission.CAMERA);
		return permissionStatus1 == PackageManager.PERMISSION_GRANTED
				&& permissionStatus2 == PackageManager.PERMISSION_GRANTED;
	}

	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		if (requestCode == REQUEST_SELECT_IMAGE) {
			// Only the first result is checked, which is READ_EXTERNAL_STORAGE in the order
			// requested above; the camera is checked again in accessStorage.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				accessStorage();
			} else {
				// A null result tells the page the pick was cancelled and frees the callback so
				// the input can be used again.
				callbackResult(null);
				Toast.makeText(mContext, "选择图片请先开启读取相册和拍照权限", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void accessStorage() {
		// Create an intent to open the Storage option
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);

		String acceptType = "image/*";
		// To be safe, set the mime type
		i.setType(acceptType);
		int permissionStatus = ContextCompat.checkSelfPermission(mContext,
				Manifest.permission.CAMERA);
		if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
			Intent cameraIntent = createCameraIntent();

			Intent chooserIntent = createChooserIntent(cameraIntent);
			chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
			// The chooser lists the camera as an extra choice, with the gallery intent as the main
			// target.
			i = chooserIntent;
		}
		startActivityForResultDelegate(Intent.createChooser(i, mTitle), REQUEST_SELECT_IMAGE);
	}

	private Intent createChooserIntent(Intent... intents) {
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
		chooser.putExtra(Intent.EXTRA_TITLE, mTitle);
		return chooser;
	}

	private Intent createCameraIntent() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Each new camera intent points at the same temp.png in the external cache, so a later
		// shot overwrites the earlier one.
		mTempPhoto = mContext.getExternalCacheDir().getAbsolutePath()
				+ File.separator + "temp.png";
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(mTempPhoto)));
		return cameraIntent;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REQUEST_SELECT_IMAGE) {
			// No pending callback means no page is waiting, so the result is dropped.
			if (mUploadMessage == null && mUploadMessageArray == null) {
				return;
			}
			Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null
					: data.getData();
			boolean isParseContentUri = false;
			if (resultCode == Activity.RESULT_OK) {

				// An OK result without a data Uri is taken as a camera shot written to the temp
				// file.
				if (result == null) {
					// 拍照
					File temp = new File(mTempPhoto);
					// If the camera wrote no file, result stays null and the page receives null.
					if (temp.isFile()) {
						result = Uri.fromFile(temp);
						isParseContentUri = true;
					}
					mTempPhoto = "";
				} else {
					isParseContentUri = true;
				}

				if (isParseContentUri) {
					// content:开头的uri转换为文件uri
					String uri = result.toString();
					// Only content URIs are mapped; if no file path is found, the content URI is
					// passed on unchanged.
					if (uri.startsWith("content")) {
						String img_path = uri2filePath(result, mContext);
						if (!TextUtils.isEmpty(img_path)) {
							result = Uri.fromFile(new File(img_path));
						}
					}
				}

			}

			callbackResult(result);
		}
	}

	/**
	 * Each pending callback gets one value and is then cleared, so a second call has no effect.
	 */
	public void callbackResult(Uri result) {
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}

		if (mUploadMessageArray != null) {
			if (result == null) {
				// Null, not an empty array, is what the Uri-array callback receives to mean
				// nothing was picked.
				mUploadMessageArray.onReceiveValue(null);
			} else {
				mUploadMessageArray.onReceiveValue(new Uri[]{result});
			}
			mUploadMessageArray = null;

		}
	}

	/**
	 * 将uri转换为文件路径
	 */
	public static String uri2filePath(Uri uri, Context context) {
		String img_path = "";
		// Document URIs from API 19 on carry a "type:id" document ID, and the part after the colon
		// is looked up as an image row ID in external MediaStore.
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
			if (DocumentsContract.isDocumentUri(context, uri)) {
				// 如果是document类型的uri, 则通过document id 来进行处理
				String docId = DocumentsContract.getDocumentId(uri);
				// 使用":"分割
				String[] parts = docId.split(":");
				// A document ID without a colon cannot be split into type and ID, so no path is
				// returned.
				if (parts.length < 2) {
					return "";
				}
				String id = parts[1];
				String[] column = {MediaStore.Images.Media.DATA};
				// where 子句
				String sel = MediaStore.Images.Media._ID + "=?";
				Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						column, sel, new String[]{id}, null);
				if (cursor == null) {
					return "";
				}
				int columnIndex = cursor.getColumnIndex(column[0]);
				// An empty cursor leaves img_path as "".
				if (cursor.moveToFirst()) {
					img_path = cursor.getString(columnIndex);
				}
				cursor.close();
			}
		} else {
			// Other URIs are queried directly for their data column.
			String[] proj = new String[]{MediaStore.Images.Media.DATA};
			Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
			if (cursor == null) {
				return "";
			}
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			img_path = cursor.getString(column_index);
		}
		return img_path;
	}

	protected abstract void startActivityForResultDelegate(Intent intent, int requestCode);
	protected abstract void requestPermissionsDelegate(String[] permissions, int requestCode);
}
