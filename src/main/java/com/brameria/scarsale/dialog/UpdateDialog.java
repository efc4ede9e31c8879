/*
 * Shows an update prompt and, when its confirm button is pressed, opens a progress dialog and
 * downloads the package from apkUrl on a background thread into a fixed file on external storage.
 * The worker thread reports back through mHandler with DOWNLOADING, DOWNLOADED or DOWNLOAD_FAILED
 * messages. On those messages the handler moves the bar, closes the progress dialog or calls
 * installAPK on the handler's own thread. installAPK passes the file to the system installer only
 * after isSignedLikeInstalledApp finds that the archive has this app's package name and
 * signatures. The shared fields progress and cancelFlag carry state between the worker thread and
 * the UI thread.
 */
package com.brameria.scarsale.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brameria.scarsale.R;
import com.brameria.scarsale.bean.AppBean;
import com.brameria.scarsale.utils.DensityUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 版本更新
 * 
 */
public class UpdateDialog extends BaseDialog implements View.OnClickListener {
	@ViewInject(R.id.tv_commit)
	private View tv_commit;

	private String apkUrl = "http://d1.apk8.com:8020/game/ditiepaokuxiniban.apk";
	private ProgressBar mProgress;

	/* 下载中 */
	private static final int DOWNLOADING = 1;
	/* 下载结束 */
	private static final int DOWNLOADED = 2;
	/* 下载失败 */
	private static final int DOWNLOAD_FAILED = 3;

	/**
	 * Resolved once when the class loads, as a directory under the external storage root.
	 */
	private static final String savePath = android.os.Environment.getExternalStorageDirectory() + "/updateAPK/";
	/**
	 * The file name is fixed, so each download overwrites the file left by the previous one.
	 */
	private static final String saveFileName = savePath + "SafeSale_.apk";

	/* 记录进度条数量 */
	private int progress;

	/* 是否取消更新 */
	private boolean cancelFlag = false;

	/* 版本号 */
	private double serverVersion = 2.0;
	/* 描述 */
	private String updateDescription="更新描述";
	/* 强制升级 */
	private boolean forceUpdate = true;

	private AlertDialog downloadDialog;

	/**
	 * Set to 1 only by the AppBean constructor; the context-only constructor leaves it 0, so that
	 * dialog's confirm button just dismisses.
	 */
	private int isUpdate;
	private Context mContext;

	/**
	 * Created with the looper of the thread that builds the dialog, so messages sent from the
	 * download thread run there and can touch views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOADING:
				mProgress.setProgress(progress);
				break;
			case DOWNLOADED:
				if (downloadDialog != null) {
					downloadDialog.dismiss();
				}
				installAPK(); // 安装程序
				break;
			case DOWNLOAD_FAILED:
				Toast.makeText(mContext, "网络断开，请稍候再试", Toast.LENGTH_LONG)
						.show();
				downloadDialog.dismiss();
				break;
			default:
				break;
			}
		};
	};

	public UpdateDialog(Context context, AppBean bean) {
		super(context, R.layout.s_dialog_update,bean.content);
		setCancelable(false);
		this.mContext = context;
		this.serverVersion = bean.version;
		// forceUpdate becomes true only when isMust is exactly the string "0"; any other value,
		// including null, makes the download cancellable.
		this.forceUpdate = "0".equals(bean.isMust);
		this.apkUrl = bean.download;
		this.updateDescription = bean.content;
		this.isUpdate=1;
		// tv_commit and view are used right after super returns, so the base class must have
		// inflated the layout and injected the fields by this point.
		setContentView(view, new ViewGroup.LayoutParams(
				DensityUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT));
		tv_commit.setOnClickListener(this);
	}

	public UpdateDialog(Context context) {
		super(context, R.layout.s_dialog_update);
		setContentView(view, new ViewGroup.LayoutParams(
				DensityUtils.dp2px(280), ViewGroup.LayoutParams.WRAP_CONTENT));
		tv_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_commit:
			if (isUpdate==1) {
				showDownloadDialog();
			}
			// The prompt closes whether or not a download started; the progress dialog is a
			// separate AlertDialog and stays open.
			dismiss();
			break;
		}
	}

	/**
	 * 显示下载对话框
	 */
	public void showDownloadDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle("正在更新");
		final View v = LayoutInflater.from(mContext).inflate(
				R.layout.s_ui_softupdate_progress, null);
		mProgress = (ProgressBar) v
				.findViewById(R.id.update_progress); // 获取控件
		Log.i("devlog", "3");
		dialog.setView(v);

		// Only a non-forced update gets a cancel button; it sets cancelFlag, which the worker
		// checks after each chunk, so the loop ends without sending DOWNLOADED and nothing is
		// installed.
		if (!forceUpdate) {
			dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
					cancelFlag = true;
				}
			});
		}

		downloadDialog = dialog.create();
		// The back key cannot close it, so under a forced update it stays until the download
		// succeeds or fails.
		downloadDialog.setCancelable(false);
		downloadDialog.show();
		// 下载apk文件
		downloadAPK();
	}

	/**
	 * 下载apk文件
	 */
	public void downloadAPK() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					URL url = new URL(apkUrl);
					conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();

					is = conn.getInputStream();

					File file = new File(savePath);
					if (!file.exists()) {
						file.mkdir();
					}
					fos = new FileOutputStream(saveFileName);

					int count = 0;
					byte buf[] = new byte[1024];
					do {
						int numread = is.read(buf);
						count += numread;
						// Percent of the reported content length received so far; for example,
						// with length 2048, two 1024-byte reads give 50 and then 100.
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOADING);
						// read returns -1 at end of stream, and only this branch sends DOWNLOADED,
						// so a cancelled download never reaches installation.
						if (numread <= 0) {
							// 下载完成通知安装
							mHandler.sendEmptyMessage(DOWNLOADED);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelFlag); // 点击取消就停止下载.
				} catch (Exception e) {
					// Any exception, such as a bad URL or an unwritable directory, ends in
					// DOWNLOAD_FAILED; the partial file is left on disk but is not installed.
					mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
					e.printStackTrace();
				} finally {// 关闭流和连接
					try {
						if (fos != null) fos.close();
						if (is != null) is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (conn != null) conn.disconnect();
				}

			}
		}).start();
	}

	/**
	 * 安装apk
	 */
	public void installAPK() {
		File apkFile = new File(saveFileName);
		if (apkFile.exists()) {
			// A package that fails the check is deleted, and the user is shown nothing.
			if (!isSignedLikeInstalledApp(apkFile)) {
				apkFile.delete();
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets startActivity work when mContext is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
					"application/vnd.android.package-archive");
			mContext.startActivity(intent);
		}
	}

	/**
	 * 校验安装包与当前应用的包名及签名是否一致
	 */
	private boolean isSignedLikeInstalledApp(File apkFile) {
		try {
			PackageManager pm = mContext.getPackageManager();
			String packageName = mContext.getPackageName();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(
					apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// The archive must parse and must declare this app's own package name; otherwise the
			// check fails.
			if (archiveInfo == null || !packageName.equals(archiveInfo.packageName)) {
				return false;
			}
			PackageInfo installedInfo = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			Signature[] archiveSignatures = archiveInfo.signatures;
			Signature[] installedSignatures = installedInfo.signatures;
			if (archiveSignatures == null || archiveSignatures.length == 0
					|| installedSignatures == null || installedSignatures.length == 0) {
				return false;
			}
			// Arrays.equals compares element by element in order, so both sets must match in count
			// and order; empty sets were rejected above, so two empty arrays cannot pass.
			return Arrays.equals(archiveSignatures, installedSignatures);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as the package not being found, counts as a mismatch.
			return false;
		}
	}
}
