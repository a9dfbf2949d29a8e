/*
 * Lazily created singleton that fetches the user's bank cards and reduces them to two numbers
 * stored on the global UserBean. These are the count of approved cards and a binding status
 * derived from the newest card. getBankCardStatus sends the request, getBankCardStatusListener
 * parses the card list, and setBank writes the result and notifies the optional
 * BankServiceResultListener. A non-200 response only shows a toast and logs, leaving the user data
 * unchanged.
 */
package com.calrenor.wulin.manager;

import com.alibaba.fastjson.JSON;
import com.calrenor.wulin.WulinApplication;
import com.calrenor.wulin.bean.BankBean;
import com.calrenor.wulin.bean.UserBean;
import com.calrenor.wulin.config.HttpConfig;
import com.calrenor.wulin.http.HttpUtils;
import com.calrenor.wulin.http.RequestListener;
import com.calrenor.wulin.http.bean.RequestResultBean;
import com.calrenor.wulin.util.LogUtil;
import com.calrenor.wulin.util.ObjectUtil;
import com.calrenor.wulin.util.UIUtils;

import java.util.List;
import java.util.Map;

public class BankManager extends BaseManager {
	private BankServiceResultListener bankServiceResultListener;

    private static BankManager instance;

    private BankManager() {}
    
    public static BankManager getInstance() {
        if (instance == null) {
            instance = new BankManager();
        }
        return instance;
    }
    
    /**
	 * 转换银行卡状态
	 * @param status
	 * @return
	 */
	int convertStatus(int status) {
		// 审核状态 (1:待审核 2:审核通过 3:审核拒绝 4:未绑定)
		// 绑定状态 (1:绑定 2:未绑定 3:失败 4:绑定中)
		int rtSta = 3;
		// Maps audit status to binding status: 1 gives 2, 2 gives 1, 3 gives 4, 4 gives 3, and any
		// other value keeps the default 3.
		switch (status) {
			case 1:// 待审核
				rtSta = 2;
				break;
			case 2:// 审核通过
				
				rtSta = 1;
				break;
			case 3:// 审核拒绝
				rtSta = 4;
				break;
			case 4:// 未绑定
				rtSta = 3;
				break;
		}
		return rtSta;
	}
	
	/**
	 * 获取银行卡状态
	 */
	RequestListener getBankCardStatusListener = new RequestListener() {
		public void requestCallback(RequestResultBean resultInfo) {
			// Only status 200 is parsed; any other status shows the server's error message and
			// changes nothing.
			if (resultInfo.getStatus() == 200) {
				
				List<BankBean> banks = JSON.parseArray(resultInfo.getData(), BankBean.class);
				// A null or empty list is stored as zero cards with status 3.
				if(banks==null||banks.size()==0){
					setBank(0, 3);
					
				}else{
					BankBean bankBean = null;
					int cardNum = 0;
					// Keeps the card with the latest createTime, where a tie keeps the earlier
					// card in the list, and counts cards with audit status 2. For example, cards
					// at times 5, 9 and 7 with statuses 1, 2 and 2 give count 2 and the time-9
					// card, so convertStatus(2) gives 1.
					for(BankBean bean:banks){
						if(bankBean==null){
							bankBean = bean;
						}else{
							if(bean.getCreateTime().getTime()>bankBean.getCreateTime().getTime()){
								bankBean = bean;
							}
						}
						if(bean.getAuditStatus()==2){
							cardNum ++ ;
						}
					}
					int sta=convertStatus(bankBean.getAuditStatus());
					setBank(cardNum, sta);
				}
				
				
			} else {

				
				UIUtils.showToast(getApp().getApplicationContext(), resultInfo.getErrorMsg());

				LogUtil.i(">>>>获取银行卡状态和数量失败：" + resultInfo.getErrorMsg());
			}
		}

	};
	/**
	 * 获取银行卡状态和数量
	 */
	public void getBankCardStatus() {
		Map<String, String> paramMap = ObjectUtil.newHashMap();
		HttpUtils.exec(HttpConfig.BANK_CARD_STATUS, paramMap, getBankCardStatusListener);
	}
	
	/**
	 * Returns silently when there is no application or user, and then the listener is not called
	 * either.
	 */
	void setBank(int cardNum,int status){
		if(null == getApp()||null == getApp().getUserBean()){
			return ;
		}
		UserBean userBean = getApp().getUserBean();
		
		userBean.setBankCards(cardNum);
		userBean.setBinding(status);
		getApp().setUserBean(userBean);
		
		if(bankServiceResultListener!=null){
			bankServiceResultListener.onResult(userBean);
		}
		
	}

	private WulinApplication getApp() {
		return WulinApplication.getGolbalContext();
	}
	

	public void setBankServiceResultListener(BankServiceResultListener bankServiceResultListener) {
		this.bankServiceResultListener = bankServiceResultListener;
	}



	public interface BankServiceResultListener {
		public void onResult(UserBean userBean);
	}

	
}
