/*
 * Input checks for passwords, names, phone numbers and email addresses. Pattern checks go through
 * isMatch, while the two length checks count bytes in GBK encoding.
 */
package com.calrenor.wulin.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

/**
 * 正则表达式工具类
 */
public class RegexUtil {

	/**
	 * 验证密码长度是否正确（gbk编码下6到16个字节）
	 * @return true：正确   false：不正确
	 */
	public static boolean checkPassword(String str){
		boolean flag = false;
		try{  
	          // In GBK an ASCII character takes one byte and a Chinese character two, so "abc123"
	          // and three Chinese characters both count as 6 bytes; str must not be null.
	          byte[] bt = str.getBytes("gbk");  
	          int len=bt.length;
	          LogUtil.i("str length :"+len);
	          if(len>=6 &&len<=16){
	        	  flag=true;			            	  
	          } 
	     }catch(UnsupportedEncodingException e){  
			 e.printStackTrace();
	     }	
		return flag;				
	}

	
	/**
	 * 验证密码是否合格 （由字母、数字或指定符号组成，长度6到16位）
	 * @param str
	 * @return true:合格  false：不合格
	 */
	public static boolean matchPassword(String str){

		String reg = "[a-zA-Z0-9!@#$%^&*()=_+~|?{}\\[\\]<>,.:;\'\\\"/￥€£•©-]{6,16}";		
		return isMatch(str, reg);				
	}
	/**
	 * 验证是否全为数字
	 * @param str
	 * @return true:合格  false：不合格
	 */
	public static boolean checkNum(String str){
		return isMatch(str,"^\\d*$");		
	}
	/**
	 * 验证姓名长度是否正确（gbk编码下1到20个字节）
	 * @return true：正确   false：不正确
	 */
	public static boolean checkName(String name){
		boolean flag = true;

        try { 	
            //汉字转换成byte数组 	
            byte[] bt = name.getBytes("gbk");
            //判断名称长度是否大于20个英文或10个汉字
            int len=bt.length; 
            // An empty name is 0 bytes and fails; ten Chinese characters reach the 20-byte limit.
            if(len<1 ||len>20){
            	flag=false;
            }
        }catch (UnsupportedEncodingException e) { 
            e.printStackTrace(); 
        } 

		return flag;				
	}
	/**
	 * 验证姓名是否合格 （仅由数字、英文字母、汉字或空白组成）
	 * @param name
	 * @return true:合格  false：不合格
	 */
	public static boolean matchName(String name){
		boolean flag = isMatch(name,"^[0-9a-zA-Z\u4e00-\u9fa5\\s]+$");

		return flag;				
	}
	/**	 
	 * 检查输入的是否是汉字、英文和数字
	 * 
	 * @return true:全是汉字、英文或数字 false:含有其他字符
	 */
	public static boolean isChEnDiString(String text) {
		return isMatch(text,"^[a-zA-Z0-9\u4e00-\u9fa5]+$");
	}

	/**
	 * 判断手机号码是否正确
	 * 
	 * @param cellPhone
	 * @return
	 */
	public static boolean isCellPhone(String cellPhone) {
		// The first pattern takes an optional 86 or +86 prefix and 11 digits starting 13, 14, 15,
		// 17 or 18, such as "+8613812345678"; the second takes an optional 60 or +60 prefix and 9
		// or 10 digits starting with 1.
		if (cellPhone == null || cellPhone.length() < 9) {
			return false;
		}
		return isMatch(cellPhone,"^(\\+?86)?(1[34578]\\d{9})$")
				|| isMatch(cellPhone,"^(\\+?60)?(1\\d{8,9})$");
	}

	/**
	 * 判断是否汉字
	 *
	 * @param str
	 * @return
	 */
	public static boolean isChinese(String str) {
		return isMatch(str,"[\u4e00-\u9fa5]*");
	}

	//判断是否email账号
	public static boolean isEmail(String email){
		return isMatch(email,"[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?");
	}	
	
	//判断是否账号邮箱格式
	public static boolean isWlEmail(String email){
		return isMatch(email,"[A-Za-z0-9._-]+@([A-Za-z0-9][A-Za-z0-9-]{0,62})(\\.[A-Za-z0-9][A-Za-z0-9-]{0,62})+");
	}

	public static boolean isMatch(String rawText, String regularExpression) {
		// String.matches requires the whole string to match, and empty text is refused first, so
		// checkNum and isChinese return false for "" although their patterns allow it.
		return !TextUtils.isEmpty(rawText) && rawText.matches(regularExpression);
	}

	public static boolean isPhone(String mbPhone) {
		// Accepts an area code then a hyphen and 7 or 8 digits, plus an optional extension of up
		// to 6 digits, as in "010-12345678-123".
		String reg = "^0(10|2[012345789]|[3-9]\\d{2})-\\d{7,8}(-\\d{1,6})?$"; //座机
		return isMatch(mbPhone, reg);
	}
}
