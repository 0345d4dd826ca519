/*
 * Turns emoticon codes in text into inline images. parseXML reads the assets XML into Head
 * name/value pairs, and xmlChangeMap turns those into a map from code to drawable name.
 * getExpressionString uses that map with a caller's regex to lay scaled ImageSpans over matching
 * codes. getResId resolves a drawable name to its resource id and is shared with the emoticon grid
 * adapter.
 */
package com.pridenix.xinjiangtv.activity.expression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Xml;

import com.pridenix.xinjiangtv.util.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具：assets/biaoqing.xml 的格式为
 * &lt;heads&gt;&lt;head&gt;&lt;name&gt;/微笑&lt;/name&gt;&lt;value&gt;f000&lt;/value&gt;&lt;/head&gt;...&lt;/heads&gt;
 * value为drawable名称。文字中的表情代码换成对应图片显示。
 */
public class ExpressionUtil {

	/**
	 * 解析表情xml
	 */
	public static ArrayList<Head> parseXML(InputStream inputStream) {
		// Collects only complete head elements; on a parse error, whatever was parsed so far is
		// returned.
		ArrayList<Head> heads = new ArrayList<Head>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			Head head = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if ("head".equals(tag)) {
						head = new Head();
					} else if (head != null && "name".equals(tag)) {
						head.setName(parser.nextText().trim());
					} else if (head != null && "value".equals(tag)) {
						head.setValue(parser.nextText().trim());
					}
				} else if (event == XmlPullParser.END_TAG && "head".equals(parser.getName())) {
					// A head lacking either name or value is dropped, and head is then cleared so
					// stray name or value tags after it are ignored.
					if (head != null && head.getName() != null && head.getValue() != null) {
						heads.add(head);
					}
					head = null;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			LogUtil.e("表情解析失败" + e);
		} finally {
			try {
				// The stream is closed here on both success and failure, so callers must not reuse
				// it.
				inputStream.close();
			} catch (Exception e) {
			}
		}
		return heads;
	}

	/**
	 * 读取assets/biaoqing.xml，得到 表情代码-图片名称 的字典
	 */
	public static Map<String, String> xmlChangeMap(Context context) {
		Map<String, String> maps = new HashMap<String, String>();
		try {
			ArrayList<Head> heads = parseXML(context.getAssets().open("biaoqing.xml"));
			for (Head head : heads) {
				// For duplicate codes the last value read wins; a missing asset or read failure
				// yields an empty map.
				maps.put(head.getName(), head.getValue());
			}
		} catch (Exception e) {
			LogUtil.e("读取表情失败" + e);
		}
		return maps;
	}

	/**
	 * 把文字中符合正则zhengze且在maps中的表情代码换成表情图片
	 */
	public static SpannableString getExpressionString(Context context, String str, String zhengze,
			Map<String, String> maps) {
		if (str == null) {
			str = "";
		}
		SpannableString spannableString = new SpannableString(str);
		if (maps == null || maps.isEmpty()) {
			return spannableString;
		}
		// Matching ignores case, but the map lookup below uses the exact matched text, so a code
		// that differs from the XML only in case stays as text.
		Pattern pattern = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(spannableString);
		// Icons are 20dp square: at density 2.0 that is 40 pixels.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		while (matcher.find()) {
			String value = maps.get(matcher.group());
			// A code with no map entry, no drawable or an undecodable bitmap stays as plain text.
			if (value == null) {
				continue;
			}
			int resId = getResId(context, value);
			if (resId == 0) {
				continue;
			}
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			if (bitmap == null) {
				continue;
			}
			bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
			ImageSpan imageSpan = new ImageSpan(context, bitmap);
			spannableString.setSpan(imageSpan, matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * 表情图片名称对应的drawable id，没有则为0
	 */
	public static int getResId(Context context, String value) {
		// Searches this app's drawable resources by name and returns 0 when no drawable has that
		// name.
		return context.getResources().getIdentifier(value, "drawable", context.getPackageName());
	}
}
