/*
 * Concatenates the first candidate word of every ws segment, so segments whose first words are A
 * and B give AB.
 */
package cn.com.renvarex.parse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音听写结果解析: {"ws":[{"cw":[{"w":"词"}]}, ...]} 取每段第一个候选词拼接
 */
public class JsonParserVideo {
	public static String parseIatResult(String json) {
		StringBuilder ret = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			// Errors such as malformed JSON or an empty cw array are only printed; the words
			// joined so far are returned, so the result may be partial or empty.
			e.printStackTrace();
		}
		return ret.toString();
	}
}
