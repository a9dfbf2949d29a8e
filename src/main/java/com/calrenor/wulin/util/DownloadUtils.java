/*
 * Shows an app-update dialog and, once storage permission is granted, downloads the update package
 * and starts its installer. checkUpdate decides whether to show the dialog, and it stores the
 * context, config and dialog in the singleton's fields only when it shows one.
 * onRequestPermissionsResult later reads those fields to start download, so a dialog must have
 * been shown by checkUpdate first. The download runs on a new thread, reports progress, completion
 * and failure to the dialog's handler as message codes 3, 4 and 5, and then hands the finished
 * file to the package installer. isShowUpdate stops a second dialog from opening while one is up.
 */
package com.calrenor.wulin.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.calrenor.wulin.R;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.bean.UpdateConfigBean;
import com.calrenor.wulin.dialog.UpdateDailog;
import com.calrenor.wulin.view.activity.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;

public class DownloadUtils {
	public static final int STORAGE_PERMISSION_REQUEST_CODE = 1002;
	/**
	 * Created lazily by an unsynchronized getInstance; every caller shares this one object's
	 * fields.
	 */
	private static DownloadUtils instance;
	private final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
	private final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	
	private Context context;
	private UpdateConfigBean configBean;
	private UpdateDailog dailog;
	/**
	 * Set when a dialog is shown; cleared by cancel, by the confirm button, on completion, or when
	 * an already complete file is installed.
	 */
	private boolean isShowUpdate = false;

	/**
	 * Makes the existing-file check in onProgress run on the first progress callback; it is set
	 * back to true only when that check finds a complete file.
	 */
	private boolean isFirstConnect = true;

	public DownloadUtils() {

	}

	public static DownloadUtils getInstance() {
		if (instance == null) {
			instance = new DownloadUtils();
		}
		return instance;
	}

	public void checkUpdate(Context context, UpdateConfigBean configBean) {
		// A missing context, config or data leaves nothing to show.
		if (context == null || configBean == null
				|| configBean.getData() == null) {
			return;
		}
		
		LogUtil.i(">>>>原生是否有升级文件：" + configBean.getData().isNeedUpdate());
		
		// The context must be a BaseActivity; the same cast supplies the FragmentManager further
		// down.
		final WulinApplication app = ((BaseActivity) context).getApp();
		// Nothing is shown when the server reports no update needed, or when an optional update
		// was already cancelled on this application object.
		if (!configBean.getData().isNeedUpdate() || app.isIngoreUpdate()) {
			return;
		}
		
		final Context tmpContext = context;
		final UpdateConfigBean tmpConfig = configBean;

		UpdateDailog dailog = null;
		// 启用强制更新
		if (configBean.getData().isMandatoryUpgrade()) {
			// In the mandatory branch the fifth argument is false, no cancel label is passed and
			// no cancel listener is set; the optional branch passes true, a cancel label and a
			// listener.
			dailog = UpdateDailog.newInstance(
					false, 
					context.getString(R.string.dialog_update_title),
					configBean.getData().getUpgradeDescription(),
					context.getString(R.string.dialog_update_ok_btn), 
					false,
					null, 
					true
			);
			
		} else {
			dailog = UpdateDailog.newInstance(
					false, 
					context.getString(R.string.dialog_update_title),
					configBean.getData().getUpgradeDescription(),
					context.getString(R.string.dialog_update_ok_btn), 
					true, 
					context.getString(R.string.dialog_btn_cancel), 
					true
			);
			
			dailog.setCancelListener(new UpdateDailog.onBtnCancelListener() {
                @Override
                public void onBtnCancelCallback(View v) {
                    isShowUpdate = false;
                    // Marks the update as ignored on the application object, so later checkUpdate
                    // calls return at the isIngoreUpdate test.
                    app.setIngoreUpdate(true);
                }
            });
		}
		
		final UpdateDailog dailog1 = dailog;
		// The confirm button opens the upgrade URL with ACTION_VIEW and does not download here;
		// the download path is reached only through onRequestPermissionsResult.
		dailog.setOnBtnClickListener(new UpdateDailog.OnBtnClickListener() {
			@Override
			public void OnBtnClickCallback(View v) {
				/* 去软件市场下载 */
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(tmpConfig.getData().getUpgradeURL()));
				tmpContext.startActivity(intent);
				
				dailog1.dismiss();
				isShowUpdate = false;
				
			}
		});
		
		// This guard runs after the listeners are built but before the fields are set, so a
		// rejected call keeps the previously stored dialog and config.
		if (dailog.isAdded() || isShowUpdate) {
			return;
		}
		isShowUpdate = true;
		this.context = context;
		this.configBean = configBean;
		this.dailog = dailog;
		FragmentManager supportFragmentManager = ((BaseActivity) context)
				.getSupportFragmentManager();
		// Picks between a plain show and VdsAgent.showDialogFragment depending on whether the
		// dialog is a DialogFragment.
		if (!(dailog instanceof DialogFragment)) {
			dailog.show(supportFragmentManager, "update");
		} else {
			VdsAgent.showDialogFragment(dailog, supportFragmentManager, "update");
		}

	}
	
	private boolean hasPermission(Context mContext, String permission) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return true;
		return mContext.checkSelfPermission(permission)
				== PackageManager.PERMISSION_GRANTED;
	}

	private void download(final UpdateDailog dailog, final Context context, final String downUrl) {
		new Thread(new Runnable() {
			public void run() {
				// 下载文件名
				final String downFileName = downUrl.substring(downUrl.lastIndexOf("/") + 1);
				// The package is saved in the Download folder under external storage, which is
				// created if it does not exist.
				final String path = Environment.getExternalStorageDirectory() + "/Download";// 存放路径
				LogUtil.i(">>>>apk地址：" + downUrl);
				
				final File storeFile = new File(path);
				if (!storeFile.exists()) {
					storeFile.mkdirs();
				}
				
				DownloadRequest request = new DownloadRequest.Builder()
						.setTitle(downFileName)
						.setUri(downUrl)
						.setFolder(storeFile)
						.build();
				DownloadManager.getInstance().download(request, downUrl, new CallBack() {
					@Override
					public void onStarted() {
						LogUtil.i(">>>>开始下载");
					}

					@Override
					public void onConnecting() {
						LogUtil.i(">>>>下载连接中");
					}

					@Override
					public void onConnected(long total, boolean isRangeSupport) {

					}
					
					@Override
					public void onProgress(long finished, long total, int progress) {
						// On the first progress call, a file of the same name that already has the
						// full length is installed directly and the running download is cancelled,
						// so a complete earlier download is not fetched again.
						if (isFirstConnect) {
							isFirstConnect = false;
							
							File downFile = new File(storeFile, downFileName);
							if (downFile.exists() && downFile.length() == total) {
								dailog.dismiss();
								isShowUpdate = false;
								DownloadManager.getInstance().cancel(downUrl);
								startInstall(context, "file://" + path + "/" + downFileName);
								isFirstConnect = true;
								LogUtil.i(">>>>直接安装下载好的apk");
								
							}
							
						}
						
						// The progress value from the download library is sent as message 3 with
						// the number in obj, on every call, including the one that has just
						// started an install.
						Message msg = new Message();
						msg.what = 3;
						msg.obj = progress;
						dailog.getHandler().sendMessage(msg);
					}
					
					@Override
					public void onCompleted() {
						LogUtil.i(">>>>下载完成");
						
						isShowUpdate = false;
						dailog.getHandler().sendEmptyMessage(4);
						String tmp = "file://" + path + "/" + downFileName;
						startInstall(context, tmp);
					}
					
					@Override
					public void onDownloadPaused() {
						LogUtil.i(">>>>下载暂停");
					}
					
					@Override
					public void onDownloadCanceled() {
						LogUtil.i(">>>>下载取消");
					}
					
					@Override
					public void onFailed(DownloadException e) {
						LogUtil.i(">>>>下载失败" + e.getMessage());
						// A failed download sends code 5, the same code sent when storage
						// permission is refused.
						dailog.getHandler().sendEmptyMessage(5);
						e.printStackTrace();
						
					}

				});
			}

		}).start();
	}
	
	private void startInstall(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets the installer activity start from any Context, including one
		// that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse(path),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, 
			int[] grantResults) {
		switch (permsRequestCode) {
			case STORAGE_PERMISSION_REQUEST_CODE:
				// Only a PERMISSION_GRANTED first result counts; an empty result array, as from a
				// cancelled request, counts as refused.
				boolean storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
				if (storageAccepted) {
					// Relies on the context, config and dialog that checkUpdate stored when it
					// last showed a dialog.
					download(dailog, context, configBean.getData().getUpgradeURL());
				} else {
					dailog.getHandler().sendEmptyMessage(5);
					LogUtil.i(">>>>用户取消读取存储卡权限！！！");
				}
				break;
			default:
				break;
		}
	}
	
}
