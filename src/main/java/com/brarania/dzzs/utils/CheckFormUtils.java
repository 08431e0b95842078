/*
 * Validates registration form input. Each check shows a toast describing the first failure and
 * returns false, or returns true when the input passes. checkPWDEqual builds on checkPassWord.
 */
package com.brarania.dzzs.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckFormUtils {
	
	public static boolean checkPhoneNum (String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			UIUtils.showToast("手机号不能为空");
			return false;
		}
		
		// Accepts 11 digits starting with 13x, 18x, or 15 followed by any digit except 4. For
		// example, 13812345678 passes and 15412345678 fails.
		String regExp="^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phoneNumber);
		boolean isPhone = m.find();
		if (!isPhone) {
			UIUtils.showToast("请输入合法手机号");
		}
		
		return isPhone;
	}
	
	public static boolean checkPassWord (String passWord) {
		if (TextUtils.isEmpty(passWord)) {
			UIUtils.showToast("密码不能为空");
			return false;
		}
		
		// Allows 6 to 16 ASCII letters or digits, so "abc12" (5 characters) fails.
		String regExp="^[0-9a-zA-Z]{6,16}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(passWord);
		boolean isPassWord = m.find();
		if (!isPassWord) {
			UIUtils.showToast("请输入合法密码");
		}
		
		return isPassWord;
	}
	
	public static boolean checkPWDEqual (String firstPassword, String secPassword) {
		boolean isPasswordValidate = false;
		
		if (TextUtils.isEmpty(firstPassword) && TextUtils.isEmpty(secPassword)) {
			UIUtils.showToast("密码不能为空");
		} else {
			if (!firstPassword.equals(secPassword)) {
				UIUtils.showToast("两次密码输入不一致");
			} else {
				// Matching passwords still go through the format check, so that check's toast and
				// result apply.
				isPasswordValidate = CheckFormUtils.checkPassWord(firstPassword);
			}
		}
		
		return isPasswordValidate;
	}
}
