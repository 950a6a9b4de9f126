/*
 * Static helpers for nullable text: null, "" or the text "null" become "" or 0, while other text
 * is trimmed, parsed, regex-filtered or cut at a colon.
 */
package cn.com.renvarex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	//处理空字符串
	public static String handlingEmptyString(String sStr) {
		
		String data ="";
		
		if(sStr==null||sStr.equals("")||sStr.equals("null")){
			data = "";
		}else {
			data = sStr.trim();
		}
		return data;
	}
	//处理无效值
	public static float handlingEmpty(String fNumber) {
		
		float data =0;
		
		if(fNumber==null||fNumber.equals("")||fNumber.equals("null")){
			data =0;
		}else {
			// Non-numeric text throws NumberFormatException; " 2.5 " gives 2.5f.
			data =Float.parseFloat(fNumber.trim());
		}
		return data;
	}

	/**
	 * 过滤非中文和字母字符
	 */
	public static String filter(String character) {
		return character.replaceAll("[^a-zA-Z\\u4e00-\\u9fa5]", "");
	}
	
	public static String filternumber(String character) {
		return character.replaceAll("[^0-9]", "");}

	//判断字符串是否为单个中文或字母字符
	public static boolean checkNumber(String str) {
		// 定义规则
		String regex = "[a-zA-Z\\u4e00-\\u9fa5]";
		
		// 进行比较
		Pattern p = Pattern.compile(regex);
		// matches() needs the whole string to match, so only one letter or CJK character returns
		// true; "ab" returns false.
		Matcher m = p.matcher(str);

		
		return m.matches();
	}
	//截取时间字符串到第一个冒号后两位
		public static String SubTime(String sStr) {
			
			String data ="";
			
			if(sStr==null||sStr.equals("")||sStr.equals("null")){
				data = "";
			}else {
				 int  h = sStr.indexOf(':');  
				 if(h>=0){
					 // Keeps up to two characters after the first colon: "12:34:56" gives "12:34";
					 // with no colon the result stays "".
					 data =  sStr.substring(0, Math.min(h+3, sStr.length()));
				 }
			}
			return data;
		}

}
