/*
 * Uploads one bitmap or a list of bitmaps, along with string parameters, to a named server
 * interface through a runnable passed to the inherited request method, then handles the result in
 * jsonHandler. requestServer and requestMultiServer only store their arguments in fields and start
 * the request, and the runnables read those fields when they run. A second call on the same
 * instance therefore replaces the values that an unfinished request will read. Both runnables post
 * to the one handler, which closes the wait dialog if it is shown and then routes the result by
 * its code.
 */
package com.calrenor.wulin.http.uploadfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;

public class RequestInterface extends BaseRequest {

	private Context context;
	/**
	 * 接口名
	 */
	private String method;
	/**
	 * 参数列表
	 */
	private Map<String, String> paras;
	/**
	 * 图片参数
	 */
	private String imgPara;
	/**
	 * 图片对象
	 */
	private Bitmap file;


	/**
	 *  图片对象
	 */
	private List<Bitmap> listBp;
	private List<String> listImg;

	/**
	 * 回调接口
	 */
	private RequestResultListener requestListener;

	private boolean isshowwait = false;
	private String waitingTip = "正在加载数据，请稍候...";
	/**
	 * When true, results with a non-zero code go to the listener instead of to notSuccessMessage.
	 */
	private boolean isProcessSelf = false;


	public boolean isProcessSelf()
	{
		return isProcessSelf;
	}

	public void setIsProcessSelf(boolean value)
	{
		isProcessSelf = value;
	}

	/**
	 * 调用服务端接口获取返回数据
	 *
	 * @param context
	 * @param method
	 *            执行指定的方法
	 * @param prarmMaps
	 *            接口参数
	 * @param filePara
	 *            文件名称
	 * @param file
	 *            文件对象
	 * @param listener
	 *            回调接口
	 */
	public void requestServer(Context context, String method, Map<String, String> prarmMaps, String filePara, Bitmap file,
			RequestResultListener listener) {

		this.context = context;
		this.method = method;
		this.paras = prarmMaps;
		this.file = file;
		this.requestListener = listener;
		this.imgPara = filePara;
		requestWithFile();
	}

	/**
	 * 调用服务端接口获取返回数据
	 *
	 * @param context
	 * @param method
	 *            执行指定的方法
	 * @param prarmMaps
	 *            接口参数
	 * @param filePara
	 *            文件名称
	 * @param file
	 *            文件对象
	 * @param listener
	 *            回调接口
	 */
	public void requestMultiServer(Context context, String method, Map<String, String> prarmMaps, List<String> filePara, List<Bitmap> file,
			RequestResultListener listener) {

		this.context = context;
		this.method = method;
		this.paras = prarmMaps;
		this.listBp = file;
		this.requestListener = listener;
		this.listImg = filePara;
		requestWithMultiFile();
	}

	/**
	 * 设置加载框提示语
	 *
	 * @param tip
	 *            提示语
	 */
	public void setWaitingTip(String tip) {
		this.waitingTip = tip;
	}

	/**
	 * Runs the single-file post with the method, parameters, image field name and bitmap stored by
	 * requestServer, then posts the result, which may be null, to jsonHandler.
	 */
	private Runnable jsonResultWithFileRun = new Runnable() {
		public void run() {
			RequestResultInfo responseObj = RequestExecute.postRequest(method,
					paras, imgPara, file);
			Message msg = jsonHandler.obtainMessage();
			msg.obj = responseObj;
			jsonHandler.sendMessage(msg);
		}
	};

	/**
	 * Created with the no-argument Handler constructor, so messages are handled on the looper of
	 * the thread that built this instance.
	 */
	public Handler jsonHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isshowwait && progressDialog != null)
			{
				progressDialog.dismiss();
				isshowwait = false;
			}

			RequestResultInfo responseObj = (RequestResultInfo) msg.obj;
			// A null result reaches neither the listener nor notSuccessMessage, so the caller gets
			// no callback at all.
			if (responseObj != null) {
				// Code 0 is success and always reaches the listener; for example, code 1 reaches
				// it only when isProcessSelf is true, and otherwise its message is passed to
				// notSuccessMessage.
				if (responseObj.getCode() == 0) {

					requestListener.requestCallback(responseObj);
				} else {
					if (isProcessSelf())
						requestListener.requestCallback(responseObj);
					else
						notSuccessMessage(responseObj.getMessage());
				}
			}
		}
	};

	public void requestWithFile() {

		// Hands the single-file runnable to the inherited request method with the stored context.
		request(context, jsonResultWithFileRun);

	}

	/**
	 * Same as the single-file runnable, but posts the lists stored by requestMultiServer through
	 * postMultiRequest.
	 */
	private Runnable jsonResultWithMultiFileRun = new Runnable() {
		public void run() {
			RequestResultInfo responseObj = RequestExecute.postMultiRequest(method,
					paras, listImg, listBp);
			Message msg = jsonHandler.obtainMessage();
			msg.obj = responseObj;
			jsonHandler.sendMessage(msg);
		}
	};

	public void requestWithMultiFile() {

		request(context, jsonResultWithMultiFileRun);

	}

	/**
	 * 自定义回调接口
	 *
	 */
	public interface RequestResultListener {
		/**
		 * 请求回调
		 *
		 * @param resultInfo
		 *            请求返回结果封装
		 */
		public void requestCallback(RequestResultInfo resultInfo);
	}
}
