/*
 * Fetches three kinds of remote data from a fixed base URL: on/off switches, a native upgrade
 * description and a list of H5 resource packages. Each response is Base64 text that aesDecode
 * turns back into JSON, using a key derived from appSecret. init must run first, because it sets
 * the credentials and creates the instance whose constructor fills context and spUtil. Switches
 * are saved to shared preferences and read back through isOpen and getString. For H5 packages,
 * checkUpdate finds packages whose installed version differs, and downloadFile fetches them,
 * checks their MD5 and unpacks them into File/<name>/<version> under baseFile. It then removes the
 * older version folders and restarts the local web server.
 */
package com.calrenor.wulin.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.bean.FileBean;
import com.calrenor.wulin.bean.UpdateConfigBean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * 静态类，初始化前不可用
 */
public class WulingManager {

    //判断是否有消息
	public static final String DISABLE_MESSAGE = "disable_message"; 
	//判断App是否被停用
	public static final String DISABLE_APP = "disable_app"; 
	//启动页数据 JSON格式
	public static final String START_IMAGE = "start_image"; 
	//热启动配置
	public static final String DISABLE_HOT_START = "disable_hot_start"; 

	/**
	 * Set by init on every call. versionName goes into the config and H5 URLs, versionCode into
	 * the upgrade URL, and appSecret is the key material for every decrypted response.
	 */
	private static String appKey;
	private static String versionCode;
	private static String versionName;
	private static String appSecret;
    private static String tenantCode;

	/**
	 * Only the constructor assigns context and spUtil, and it runs once from init, so isOpen,
	 * getString and the getConfig handler depend on init having been called.
	 */
	private static Context context;
	private static SharedPreferenceUtil spUtil ;
	private static WulingManager manager;
	/**
	 * Root folder for downloaded packages, <externalFilesDir>/wuling. checkUpdate creates it
	 * lazily, and checkVersion, zip and unZip all build their paths on it, so they rely on
	 * checkUpdate having run first.
	 */
	private static File baseFile;
	private static final String baseUrl = BuildUtils.isApkRelease()
			? "http://app.vendor.example"
			: "http://app.vendor.example/test";
	private static final String baseConfigUrl = baseUrl + "/api/v1/config.shtml";
	private static final String baseUpdateConfigUrl = baseUrl + "/api/v1/upgrade/check.shtml";
	private static final String baseFileUrl = baseUrl + "/api/v1/file/";
	/**
	 * One shared asynchronous client, using ports 80 and 443, serves the three metadata requests.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

	private static boolean isDisUpload = false;




    private WulingManager() {
		context = WulinApplication.getGolbalContext().getApplicationContext();
		spUtil = SharedPreferenceUtil.getInstance(WulinApplication.getGolbalContext());
		int versionCode = 1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化
	 * @param appKey 租户随机码
	 * @param appSecret AES解密密钥
	 * @param versionCode APP安装包版本
	 * @param versionName app安装包演示版本名
	 * @param tenantCode 租户标识
	 */
	public synchronized static void init(String appKey,
										 String appSecret,
										 String versionCode,
										 String versionName,
										 String tenantCode) {
		LogUtil.i("tenantCode>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + tenantCode);
		WulingManager.appKey = appKey;
		WulingManager.appSecret = appSecret;
		WulingManager.versionCode = versionCode;
		WulingManager.tenantCode = tenantCode;
		WulingManager.versionName = versionName;
		// The fields above are overwritten on each call, but the instance, and with it context and
		// spUtil, is created only on the first call.
		if (manager == null) {
			manager = new WulingManager();
		}
	}

	/**
	 * 得到配置信息
	 */
	public static boolean isOpen(String name){
		// A missing key defaults to "0". Only a value that equals "1" after trimming counts as on,
		// so " 1 " gives true while "true" gives false.
		String string = spUtil.getString(name, "0");
		return string.trim().equals("1");
	}

    public static String getString(String name) {
        return spUtil.getString(name,"");
    }

    /**
	 * 获取开关配置
	 */
	public static void getConfig(){
		// versionName is sent as the version here, while getUpdateConfig sends versionCode.
		String url = baseConfigUrl + "?appkey=" + appKey + "&version="+ versionName+"&tenantCode="+tenantCode;
		LogUtil.i(">>>>开关配置 url:" + url);
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			try{
				// aesDecode returns null on failure, so parsing or reading "data" then throws and
				// ends in the catch below.
				String aesStr = new String(responseBody);
				String json = aesDecode(aesStr, appSecret);
				LogUtil.i(">>>>系统配置:" + json);
				JSONObject jsonObject = JSON.parseObject(json);
				JSONObject data = (JSONObject) jsonObject.get("data");
				Set<Map.Entry<String,Object>> entries = data.entrySet();
				for (Map.Entry<String,Object> entry : entries) {
					String key = entry.getKey();
					// Every value must be a String. A number throws ClassCastException, which
					// leaves the entries stored before it saved and skips the rest.
					String value = (String) entry.getValue();
					spUtil.setString(key, value);
				}
			}catch (Exception e){
				LogUtil.e("获取配置文件出错!");
			}
			}
			// On failure nothing is written, so earlier stored switches stay in effect.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}

	/**
	 * 获取原生应用升级配置信息
	 */
	public static void getUpdateConfig() {
		String url = baseUpdateConfigUrl + "?appkey=" + appKey + "&version=" + versionCode + "&tenantCode="+tenantCode+ "&platform=Android" ;
		LogUtil.i(">>>>url:" + url);
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String aesStr = new String(responseBody);
					String json = aesDecode(aesStr, appSecret);
					LogUtil.i(">>>>原生应用升级配置:" + json);

					// The cast requires the application context to be a WulinApplication; the
					// parsed bean is stored on it.
					UpdateConfigBean bean = JSON.parseObject(json, UpdateConfigBean.class);
					((WulinApplication)context).setConfigBean(bean);
				} catch (Exception e) {
					LogUtil.e("获取配置文件出错!");
				}
			}


			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}

	/**
	 * Timestamp of the last accepted checkUpdate, used to drop calls made within 5000 ms. Example:
	 * a call at t=10000 proceeds, one at 13000 returns at once, one at 15000 proceeds.
	 */
	static long lastCheckTime = 0;
	/**
	 * 检查H5文件更新
	 */
	public static void checkUpdate(final FragmentManager fm, final Context activity, final UpdateConfigBean configBean) {
		if (System.currentTimeMillis() - lastCheckTime < 5000) {
			return;
		}
		lastCheckTime = System.currentTimeMillis();

		if (baseFile == null) {
			baseFile = new File(activity.getExternalFilesDir(null), "wuling");
		}
		if (!baseFile.exists()) {
			baseFile.mkdir();
		}
		// The package list is looked up per appKey and versionName.
		String url = baseFileUrl + appKey + "/" + versionName + ".shtml";
		LogUtil.i(">>>>检查h5更新：" + url);
		client.get(url, new AsyncHttpResponseHandler() {


			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				// A failed decryption yields null, which TextUtils.isEmpty treats as empty, so
				// that case also falls through to the native update check.
				String aesStr = new String(bytes);
				String json = aesDecode(aesStr, appSecret);
				LogUtil.i(">>>>h5文件更新配置json:" + json);
				if (TextUtils.isEmpty(json)) {
					// Each path that finds nothing to download hands over to DownloadUtils for the
					// native check. When packages are downloaded, that check is not reached from
					// here.
					DownloadUtils.getInstance().checkUpdate(activity, configBean);
					return;
				}
				FileBean fileBean = JSON.parseObject(json, FileBean.class);
				if(fileBean == null) {
					DownloadUtils.getInstance().checkUpdate(activity, configBean);
					return;
				}
				LogUtil.i(">>>>fileBean config :" + fileBean.toString());
				List<FileBean.DataEntity> dataList = fileBean.getData();

				if (dataList == null) {
					DownloadUtils.getInstance().checkUpdate(activity, configBean);
					return;
				}
				List<FileBean.DataEntity> needUpdated = new ArrayList<>();
				for (int j = 0; j < dataList.size(); j++) {
					FileBean.DataEntity data = dataList.get(j);
					if (checkVersion(data)) {
						needUpdated.add(data);
					}
				}

				if(needUpdated.size() == 0) {
					DownloadUtils.getInstance().checkUpdate(activity, configBean);
					return;
				}
				// Runs only when at least one package differs from its installed version.
				downloadFile(needUpdated, activity);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}

	//如果本地文件需要更新则返回true
	private static boolean checkVersion(FileBean.DataEntity data) {
		// Returns false only when File/<fileName> exists and its first child's name parses to
		// exactly the server version. Example: File/home/3 against server 3 gives false, but
		// against 4 or 2 gives true. A missing folder, an empty folder (the index throws) or a
		// non-numeric name also gives true.
		boolean isNeedUpdate = false;
		String fileName = data.getFileName();
		int versionCode = data.getVersionCode();

		File baseFile = new File(WulingManager.baseFile + "/File");
		File[] files  = baseFile.listFiles();
		if(files == null || files.length <= 0) return true;
		for (File file : files) {
			if(file.getName().equals(fileName)) {
				File[] subFiles = file.listFiles();
				try {
					int currentVersion = Integer.parseInt(subFiles[0].getName());
					LogUtil.i(">>>>currentVersion="+currentVersion+"       versionCode="+versionCode);
					if(versionCode == currentVersion) {
						return isNeedUpdate;
					}
				}catch (Exception e) {
					return true;
				}
			}
		}

		return true;
	}


	/**
	 * 下载文件
	 */
	public static void downloadFile(final List<FileBean.DataEntity> datas, final Context activity) {

		// The dialog is shown on the calling thread, which must be the UI thread, and is dismissed
		// from the background task after the loop.
		final ProgressDialog progressDialog = ProgressDialog.show(activity, "" , "Updating...");
		LogUtil.i("需要下载更新文件数量："+datas.size());
		 class MyAsyncTask extends AsyncTask<Void, Void, Void>{
			@Override
			protected Void doInBackground(Void... params) {
				// SyncHttpClient runs each request on this background thread, so the downloads
				// happen one after another. Each handler finishes before the next request and
				// before the dialog is dismissed.
				SyncHttpClient syncClient = new SyncHttpClient(false, 80, 443);
				for(final FileBean.DataEntity data : datas) {
					LogUtil.i(">>>>下载更新文件: name:"+data.getFileName()+" url:"+data.getFileURL());
					syncClient.get(data.getFileURL(), new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							LogUtil.i(">>>>下载更新完成: name:"+data.getFileName()+" url:"+data.getFileURL());
							// The bytes are written to disk only when their MD5 matches the server
							// value.
							File zipFile = checkMD5(responseBody, data.getMd5()) ? zip(responseBody, data.getFileName()) : null;
							File h5File = null;
							if(zipFile != null) {
								h5File = unZip(zipFile, data.getFileName(), ""+data.getVersionCode());
							}

							if(h5File != null) {
								// h5File is File/<name>/<version>. Deleting its siblings leaves a
								// single version folder, so checkVersion's subFiles[0] later reads
								// the new version.
								File[] files = h5File.getParentFile().listFiles();
								for (File file : files) {
									if(!file.equals(h5File)) {
										deleteDir(file);
									}
								}
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							LogUtil.i(">>>>下载更新文件失败: name:"+data.getFileName()+" url:"+data.getFileURL());
						}
					});
				}

				// Reached even if some downloads failed, so the restart happens in every case.
				LogUtil.i("所有文件下载完成");
				progressDialog.dismiss();
				restartApplication(activity);
				return null;
			}
		}

		new MyAsyncTask().execute();

	}

	/**
	 * 重新启动应用，重启WebServer 重新加载本地文件
	 */
	private static void restartApplication(Context context) {
		// Restarts the local web server so it serves the newly unpacked files. It then broadcasts
		// an intent on that action with extra jpush_poptop set to 201.
		WulinApplication.webserver();
		Intent intent = new Intent("com.calrenor.wulin.notifycation");
		intent.putExtra("jpush_poptop","201");
		context.sendBroadcast(intent);
	}

	/**
	 * MD5校验
	 * @param bytes 数据
	 * @param md5 标准值
	 */
	private static boolean checkMD5(byte[] bytes, String md5) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		byte[] buffer = new byte[8*1024];
		int count;
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		try {
			while ((count = bais.read(buffer)) != -1) {
					// Only the first count bytes are hashed, so a short final read does not
					// include stale buffer contents.
					digest.update(Arrays.copyOfRange(buffer, 0, count));
			}
			if (bais != null) {
				bais.close();
			}
		} catch (IOException e) {
			LogUtil.i(">>>>读取下载文件失败："+e.getMessage());
		}
		// %032x keeps leading zeros, so a digest starting with byte 0x0f renders as "0f…". The
		// comparison is case-sensitive lowercase hex.
		String myMd5 = String.format("%032x", new BigInteger(1, digest.digest()));
		LogUtil.i(">>>>本地解析md5:"+myMd5);
		LogUtil.i(">>>>服务器值md5:"+md5);
		if(!myMd5.equals(md5)) {
			return false;
		}
		return true;
	}

	//将下载的数据保存为 /ZipFile 下的zip文件
	private static File zip(byte[] bytes, String fileName) {
		File file = null;
		try {
			File zipDir = new File(baseFile, "/ZipFile");
			if(!zipDir.exists()) {
				zipDir.mkdir();
			}
			file = new File(zipDir, fileName + ".zip");
			// createNewFile returns false for an existing file, but FileOutputStream truncates it
			// anyway, so a previous zip of the same name is overwritten.
			file.createNewFile();
			OutputStream os = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(os);
			int i = 0, len = bytes.length;
			// Writes full 1024-byte chunks while one remains strictly before len, then writes the
			// rest. Example: len 2500 writes 0–1024 and 1024–2048, then the remainder 2048–2500.
			// Len 2048 writes 0–1024 in the loop and 1024–2048 after it.
			for (; i + 1024 * 1 < len; i += 1024 * 1) {
				byte[] buffer = Arrays.copyOfRange(bytes, i, i + 1024 * 1);
				bos.write(buffer);
			}
			if (i < len) {
				byte[] buffer = Arrays.copyOfRange(bytes, i, len);
				bos.write(buffer);
			}
			bos.flush();
			os.close();
			bos.close();
			if(!file.exists() || file == null) {
				file = null;
			}
		} catch (Exception e) {
			Log.e("test", e.toString());
			e.printStackTrace();
			file = null;
		}
		return file;
	}

	/**
	 * 解压到 file
	 */
	private static File unZip(File zipFile, String fileName, String versionCode) {
		// Each mkdir creates a single level, so baseFile must already exist; the result is
		// File/<fileName>/<versionCode>.
		File fileDir = new File(baseFile, "/File/");
		if(!fileDir.exists()) {
			fileDir.mkdir();
		}

		File fileDir1 = new File(fileDir, fileName);
		if(!fileDir1.exists()) {
			fileDir1.mkdir();
		}
		File fileDir2 = new File(fileDir1, versionCode+"/");
		if(!fileDir2.exists()) {
			fileDir2.mkdir();
		}
		String descDir = fileDir2.getAbsolutePath();
		try (ZipFile zip = new ZipFile(zipFile)) {
			for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String zipEntryName = entry.getName();
				InputStream in = zip.getInputStream(entry);

				String outPath = descDir+"/"+zipEntryName;
				//跳过解压目标目录之外的条目
				if (!new File(outPath).getCanonicalPath().startsWith(new File(descDir).getCanonicalPath() + File.separator)) {
					in.close();
					continue;
				}
				//判断路径是否存在,不存在则创建文件路径
				File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
				if (!file.exists()) {
					file.mkdirs();
				}
				//判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
				if (new File(outPath).isDirectory()) {
					continue;
				}
				OutputStream out = new FileOutputStream(outPath);
				byte[] buf1 = new byte[1024];
				int len;
				while ((len = in.read(buf1)) > 0) {
					out.write(buf1, 0, len);
				}
				in.close();
				out.close();

			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("解压文件时出错了!");
			// Any error removes the partly extracted version folder and returns null. downloadFile
			// then skips deleting siblings, so the previous version stays in place.
			deleteDir(fileDir2);
			fileDir2 = null;
		}

		return fileDir2;
	}

	/**
	 * Deletes children first, because File.delete does not remove a non-empty directory.
	 */
	private static void deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				deleteDir(new File(dir, children[i]));
			}
		}
		dir.delete();
	}

	public File decryptFile(File file, String fileName, String keyStr) {
		File zipFile = null;
		try {
			//解密文件
			String filePath = file.getAbsolutePath();
			// The output is written as <fileName>.zip in the same folder as the input file,
			// replacing any earlier content.
			String outPath = filePath.substring(0, filePath.lastIndexOf("/") + 1) + fileName + ".zip";
			zipFile = new File(outPath);
			if (!zipFile.exists()) {
				zipFile.createNewFile();
			}
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, getKey(keyStr));
			InputStream is = new FileInputStream(file);
			OutputStream out = new FileOutputStream(outPath);
			CipherOutputStream cos = new CipherOutputStream(out, cipher);
			byte[] buffer = new byte[1024];
			int r;
			while ((r = is.read(buffer)) >= 0) {
				cos.write(buffer, 0, r);
			}
			// Closing the cipher stream writes the final decrypted block, so it has to happen
			// before out is closed.
			cos.close();
			out.close();
			is.close();
		} catch (Exception e) {
			zipFile = null;
		}
		return zipFile;
	}

	/**
	 * Uses at most the first 8 bytes of strKey in the platform charset, padding with zeros when it
	 * is shorter. Example: "abc" becomes 61 62 63 followed by five zero bytes.
	 */
	public Key getKey(String strKey) {
		try {
			byte[] keyByte = strKey.getBytes();
			byte[] byteTemp = new byte[8];
			for (int i = 0; i < byteTemp.length && i < keyByte.length; i++) {
				byteTemp[i] = keyByte[i];
			}
			return (new SecretKeySpec(byteTemp, "DES"));
		} catch (Exception e) {
			throw new RuntimeException("Error initializing SqlMap class. Cause: " + e);
		}
	}

	/**
	 * 解密
	 */
	public static String aesDecode(String source, String key) {
		String result = null;
		try {
			byte[] sourceBytes = base64Decode(source);
			// The first 16 hex characters of the MD5 of key give 16 ASCII bytes, which is an
			// AES-128 key. Any failure is printed and null is returned.
			String keyPrefix = getMD5(key).substring(0, 16);
			SecretKeySpec keySpec = new SecretKeySpec(keyPrefix.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			result = new String(cipher.doFinal(sourceBytes));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Base64解码
	 */
	public static byte[] base64Decode(String source) {
		// Malformed input throws IllegalArgumentException, which aesDecode catches.
		return Base64.decode(source, Base64.DEFAULT);
	}

	/**
	 * 计算MD5值
	 */
	public static String getMD5(String val) throws NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(val.getBytes());
		// Same zero-padded lowercase hex format as checkMD5, so both produce 32-character strings.
		return String.format("%032x", new BigInteger(1, md5.digest()));
	}

}
