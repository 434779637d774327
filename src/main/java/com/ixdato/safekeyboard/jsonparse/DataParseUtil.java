/*
 * Turns a keyboard-layout JSON string into a JSONKeyConfig tree: a default config, an optional
 * header with its components, and a list of key pages, each holding key groups plus a separate
 * list of function keys. The string is decrypted first when the config flag demands it or when it
 * looks encoded. A page may reuse an earlier page's keys: those keys are parsed again with the
 * current page's style, then texts are swapped in from "text" and function keys are restyled from
 * "rewrite". Each node gets parent links (parent, parentSecond), so that InitUtil and
 * UniversalUtil.applyJsonValue can inherit values the JSON leaves out. Small helpers read streams
 * and assets, test color strings and resolve "@name" string resources.
 */
package com.ixdato.safekeyboard.jsonparse;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.ixdato.crypto.Tool;
import com.ixdato.safekeyboard.IxdaToConfig;
import com.ixdato.safekeyboard.constants.CommonConstant;
import com.ixdato.safekeyboard.fix.CloneableArrayList;
import com.ixdato.safekeyboard.jsonparse.keymodel.CommonFunKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.FunKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.JSONKeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.DefaultKeyConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.GroupKeysConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardHeaderConfig;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyContainerBroadConfig;
import com.ixdato.safekeyboard.kit.IxdatoTool;
import com.ixdato.safekeyboard.kit.InitUtil;
import com.ixdato.safekeyboard.kit.KeyTypeUtil;
import com.ixdato.safekeyboard.kit.ResourceUtilX;
import com.ixdato.safekeyboard.test.ConsumeTimeUtil;
import com.ixdato.safekeyboard.test.ILove;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParseUtil {
	/**
	 * Shared by every timed section and only used when DEBUG is on; each section creates a new
	 * instance before startObj so the matching endObj measures just that section.
	 */
	private static ConsumeTimeUtil timer;

	public static JSONKeyConfig parseKeyConfig(String keyboardInfoStr) {
		// 加密的json数据需要先解密
		if (IxdaToConfig.MUST_D_J || null != keyboardInfoStr
				&& (!keyboardInfoStr.contains("{")// 非明文
						&& keyboardInfoStr.contains("/"))
				&& keyboardInfoStr.contains("+")) {
			// The condition reads as MUST_D_J || (non-null && no "{" && contains "/" && contains
			// "+"), because && binds tighter than ||; a plain JSON string containing "{" is only
			// decrypted when the flag forces it. If decryption throws, the error is reported and
			// the original string goes on to JSON parsing.
			try {
				if (IxdaToConfig.DEBUG) {
					timer = new ConsumeTimeUtil();
					timer.startObj();
				}
				keyboardInfoStr = Tool.decryptBase64String(keyboardInfoStr);

				if (IxdaToConfig.DEBUG) {
					ILove.logWarn("JSONParseKeybroadUtil",
							"decrypt json data:consume time" + timer.endObj() + "ms");
				}
			} catch (Exception exception) {
				CommonConstant.reportError(exception, "decrypt data fail!");
			}
		}

		JSONKeyConfig keyConfig = new JSONKeyConfig();

		JSONObject jsonObject = null;
		try {
			if (IxdaToConfig.DEBUG) {
				timer = new ConsumeTimeUtil();
				timer.startObj();
			}
			jsonObject = new JSONObject(keyboardInfoStr);
			if (IxdaToConfig.DEBUG) {
				ILove.logWarn("JSONParseKeybroadUtil",
						"json str to jsonobject consume time" + timer.endObj() + "ms");
			}
		} catch (JSONException e) {
			CommonConstant.reportError(e, "解析数据错误! code=exception[ " + IxdatoTool.limitLength(keyboardInfoStr)
					+ "]授权码状态::" + IxdaToConfig.getStatusCode() + IxdaToConfig.getStatusInfo());
			// A parse failure returns an empty config, not null, so the caller gets no default,
			// header or pages.
			return keyConfig;
		}
		// "default" 节点
		if (jsonObject.has("default")) {// 全局配置数据
			// Created whenever the key exists, so a "default" value that is not an object still
			// yields an empty DefaultKeyConfig.
			DefaultKeyConfig defaultKeyInfo = new DefaultKeyConfig();

			JSONObject defaultJson = jsonObject.optJSONObject("default");

			if (defaultJson != null) {// 设置默认值
				// 基础样式设置(字体样式,对齐,背景,颜色等)
				InitUtil.applyStyle(defaultKeyInfo, null, defaultJson);
				InitUtil.initDefaultConfig(defaultKeyInfo, defaultJson);
			}
			keyConfig.setDefaultconfig(defaultKeyInfo);
		}

		// 键盘头部 "headInfo" 或 "accessory" 节点
		if (jsonObject.has("headInfo") || jsonObject.has("accessory")) {
			// "headInfo" wins; "accessory" is read only when "headInfo" is missing or is not an
			// object.
			JSONObject accessoryJson = jsonObject.optJSONObject("headInfo");
			if (accessoryJson == null) {
				accessoryJson = jsonObject.optJSONObject("accessory");
			}
			if (accessoryJson != null) {
				if (IxdaToConfig.DEBUG) {
					timer = new ConsumeTimeUtil();
					timer.startObj();
				}
				KeyBoardHeaderConfig headconfig = new KeyBoardHeaderConfig();
				// Null when the JSON had no "default" node, so header styling then inherits from
				// nothing.
				headconfig.parent = keyConfig.getDefaultconfig();;
				InitUtil.applyStyle(headconfig, keyConfig.getDefaultconfig(), accessoryJson);
				InitUtil.applyKeyBoardLayout(headconfig, null, accessoryJson);

				UniversalUtil.applyJsonValue(headconfig, keyConfig.getDefaultconfig(), accessoryJson, "viewBackground");

				// The list is set on the header even when "component" is absent, leaving an empty
				// component list.
				CloneableArrayList<KeyConfig> components = new CloneableArrayList<KeyConfig>();
				if (accessoryJson.has("component")) {
					JSONArray jsonArray = accessoryJson.optJSONArray("component");
					if (jsonArray != null) {

						for (int i = 0; i < jsonArray.length(); i++) {
							// A component that is not an object is skipped with a warning; the
							// remaining components are still parsed.
							try {
								JSONObject josnobject = jsonArray.getJSONObject(i);
								CommonFunKeyInfo keyinfo = new CommonFunKeyInfo();
								keyinfo.parent = headconfig;
								keyinfo.parentSecond = headconfig;

								InitUtil.applyStyle(keyinfo, headconfig, josnobject);

								InitUtil.applyKeyTypeAndFrame(keyinfo, headconfig, josnobject,null);

								InitUtil.applyTextAlign(josnobject,
										 keyinfo);
								 
								InitUtil.applyTouchImages(keyinfo, null, josnobject);
								components.add(keyinfo);
							} catch (JSONException e) {
								CommonConstant.reportWarning(e, "无法解析键盘抬头，抬头索引：" + i);
								e.printStackTrace();
							}
						}
					} else {
						CommonConstant.reportWarning("头部找不到component节点!");
					}
				}

				headconfig.setComponent(components);

				keyConfig.setKeyboardHeadConfig(headconfig);

				if (IxdaToConfig.DEBUG) {
					ILove.logWarn("JSONParseKeybroadUtil", "pase headdata consume time" + timer.endObj() + "ms");
				}

			}
		}

		// 键盘页面项
		if (jsonObject.has("keyboard")) {

			// The list is attached before it is filled, because parseKeyPage appends finished
			// pages to this same list.
			List<KeyContainerBroadConfig> keypages = new ArrayList<KeyContainerBroadConfig>();
			keyConfig.setKeyboardPage(keypages);

			// "keyboard": [
			JSONArray keyboardArray = jsonObject.optJSONArray("keyboard");

			if (keyboardArray == null) {
				// Unlike the JSON failure above, a "keyboard" value that is not an array makes the
				// whole result null.
				return null;
			}

			// Gets one entry per array index, null entries and pages without "keys" included, so
			// get(reuseIndex) stays aligned with positions in the "keyboard" array.
			List<JSONObject> safeCacheKeyboardArray = new ArrayList<JSONObject>();
			for (int keyboardIdx = 0; keyboardIdx < keyboardArray.length(); keyboardIdx++) {// 每个键盘页
				JSONObject currentIndexpageObject = keyboardArray.optJSONObject(keyboardIdx);

				if (currentIndexpageObject == null) {
					CommonConstant.reportError("解析键盘页" + keyboardIdx + "错误!");
					safeCacheKeyboardArray.add(currentIndexpageObject);
					continue;
				} else {
					safeCacheKeyboardArray.add(currentIndexpageObject);
				}

				// 这一页没有定义按键
				if (!currentIndexpageObject.has("keys")) {
					CommonConstant.reportError("index " + keyboardIdx + " not keys");
					continue;
				}

				String remark = "";
				 
				// 页面复用
				int reuse = 0;
				// "reuse" is one-based, and 0 means no reuse. For example, page 3 with "reuse": 2
				// gives reuseIndex 1, the second page, while the first page always gets reuseIndex
				// -1.
				if (keyboardIdx == 0) {// 第一页不重用,0表示不用
					reuse = 0;
				} else {
					reuse = JSONFetchUtil.optInt(currentIndexpageObject, "reuse", 0);
				}
				remark = JSONFetchUtil.optString(currentIndexpageObject, "remark", "");
				int reuseIndex = reuse - 1;

				// The loop never repeats; every path ends in break, so break serves as an early
				// exit from the reuse handling.
				do {
					if (reuseIndex < 0){
						// A normal page passes its own JSON both as the key source and as the
						// style source.
						parseKeyPage(keyConfig, jsonObject, keypages,
								currentIndexpageObject,currentIndexpageObject,
								keyboardIdx, remark);
						break;
					}

					// 重用页面
					if (reuseIndex >= keyboardIdx) {
						// This check only reports; nothing stops the reuse of a later index here,
						// that is left to the bounds test below.
						CommonConstant.reportError(
								"re use fail, reuse index than currentIndex please regulation order,reuseIndex :"
										+ reuseIndex + ",currentIndex:" + keyboardIdx);
					}
					// 被重用的页面本身也是重用页时提示
					if (IxdaToConfig.DEBUG) {
						// Debug-only. Chains are not followed: the reused page's raw JSON is
						// parsed directly even if it is itself a reuse page.
						int reusedPageReuse = JSONFetchUtil.optInt(keyboardArray.optJSONObject(reuseIndex), "reuse", 0);
						if (reusedPageReuse - 1 >= 0) {
							CommonConstant.reportError("reused  page " + reuseIndex + " it's also resuse type ,resuse index= "
									+ (reusedPageReuse - 1));
						}
					}

					// The bound is the number of pages parsed so far, not the JSON array length.
					if (reuseIndex < 0 || reuseIndex >= keypages.size()) {
						CommonConstant.reportError("重用索引错误 重用index超出,list.size=" + keypages.size() + " 实际的 index :"
								+ reuseIndex + "比list.size大或者小于0,错误所在item:" + keyboardIdx);
						break;
					}

					try {
					// Keys come from the reused page's JSON, style comes from the current page,
					// and a new page object is appended. The text and rewrite edits below
					// therefore change fresh objects, never the reused page's keys.
					KeyContainerBroadConfig reuseKeyContainerBean = parseKeyPage(keyConfig, jsonObject, keypages,
							safeCacheKeyboardArray.get(reuseIndex),
									currentIndexpageObject,reuseIndex, remark);
					KeyContainerBroadConfig currentKeyContainerBean = reuseKeyContainerBean;
					currentKeyContainerBean.parent=(keyConfig.getDefaultconfig()  );

					// 取出当前页面的keys组对象 复用,只取里面个别的text
					JSONObject currentTextKeysObject = JSONFetchUtil.optJSONObject(currentIndexpageObject, "keys");

					// A reuse page's "keys" is read as an object carrying "text" and "rewrite",
					// whereas parseKeyPage reads "keys" as an array.
					if (currentTextKeysObject == null) {
						ILove.logError("JSONParseKeybroadUtil", "keys to jsonobject fail ,index:" + keyboardIdx);
						break;
					}

					// 组里面的按键的文本 复用
					JSONArray textArray = JSONFetchUtil.optJSONArray(currentTextKeysObject, "text", (JSONArray) null);
					if (textArray == null && IxdaToConfig.DEBUG) {
						ILove.logError("JSONParseKeybroadUtil",
								"没有定义text,不要替换任何普通按键文本:" + currentIndexpageObject.getString("keys"));
					}

					if (currentKeyContainerBean == null) {
						CommonConstant.reportError("re use fail,parse data is empty!");
						break;
					}

					// Texts are handed out in order only to text keys that are not special; other
					// keys take no entry. Example: keys [text a, function, text b] with text
					// ["x","y"] give a→x and b→y, and the function key is untouched. Spare texts
					// are ignored, and missing ones leave the remaining keys as they were.
					if (textArray != null && textArray.length() > 0) {
						int olistIndex = 0;

						KeyConfig currentKeyInfo = null;
						for (int listindex = 0; listindex < currentKeyContainerBean.getKeys().size(); listindex++) {
							currentKeyInfo = currentKeyContainerBean.getKeys().get(listindex);
							if (olistIndex >= textArray.length()) {
								break;
							}

							if (KeyTypeUtil.isTextKeyType(currentKeyInfo.getType())
									&& !KeyTypeUtil.isSpecialKeyType(currentKeyInfo.getType())) {
								String text = textArray.getString(olistIndex);
								currentKeyInfo.setText(text);
								olistIndex++;
								continue;
							}

						}

					}

					// 当前页没有定义重写时默认就是复用
					JSONArray rewriteArray = JSONFetchUtil.optJSONArray(currentTextKeysObject, "rewrite");
					// With no "rewrite" array the function keys stay as parsed from the reused
					// page.
					if (rewriteArray != null && rewriteArray.length() > 0) {
						// Tracks the function keys already rewritten on this page, so that
						// repeated types reach successive keys.
						List<FunKeyInfo>	reuseFuns=new ArrayList<FunKeyInfo>();
						for (int listindex = 0; listindex < rewriteArray.length(); listindex++) {

							JSONObject rewriteItemObj = rewriteArray.optJSONObject(listindex);
							
							if (rewriteItemObj == null) {
								ILove.logError("JSONParseKeybroadUtil", "没有定义重写,因为没有定义要重写的type,page index:"
										+ keyboardIdx + ",json:" + rewriteArray + ",  Value at rewrite index" + listindex + ",isempty");
								// A non-object entry stops all later rewrites, and so does a
								// missing type below; a missing target or "button" only skips that
								// one entry.
								break;
							}
							

							Pair<Integer, Integer> type = JSONFetchUtil.getIntWithStatus(rewriteItemObj, "type");
							// Status 501 is the one this code treats as the value being present,
							// as in applyJsonValue.
							if (type.second != 501) {
								ILove.logError("JSONParseKeybroadUtil", "没有定义重写或重写格式错误,因为找不到定义要重写的type,page index:"
										+ keyboardIdx + ",json:" + rewriteItemObj + ",parent:"+currentTextKeysObject+"请检查是否在rewrite节点定义了 type");
								break;
							}

							int  reuseType =type.first;

							FunKeyInfo currentKeyInfo = null;
							if (currentKeyContainerBean.getFunKeyInfos() == null) {
								CommonConstant.reportError("无法重写功能按键类型，找不到 type: " + reuseType + ",在第" + keyboardIdx
										+ "页,因为被重写集合中没有功能按键");
								continue;
							}

							// The first matching key not yet rewritten is taken. Example: keys A
							// and B of type 7 and three rewrites of type 7 give A, then B, then B
							// again, because when every match is used the last one seen stays
							// selected.
							for (FunKeyInfo temp : currentKeyContainerBean.getFunKeyInfos()) {
								if (temp.getType() == reuseType) {
									
									if(reuseFuns.contains(temp)){
										if (IxdaToConfig.DEBUG) {
											ILove.logWarn("JSONParseKeybroadUtil", "功能按键重写类型比对,此按钮已是被修改的按钮，忽略"
											+",类型:"+temp.getType()+",text:"+temp.getText());
											currentKeyInfo=temp; 
										}
										else
										{
											currentKeyInfo=temp; 
										}
										continue;
									}
									else if (IxdaToConfig.DEBUG) {
										ILove.logWarn("JSONParseKeybroadUtil", "功能按键重写类型比对,匹配成功，类型:"+temp.getType()+",text:"+temp.getText());
									}
									
									reuseFuns.add(temp);
									currentKeyInfo = temp;	
									break;
								}
							}
						 
							
							if (currentKeyInfo == null) {
								CommonConstant.reportError("无法重写功能按键类型，找不到 type: " + reuseType+",在第"+keyboardIdx+"页,当前键盘页面重写总数"+rewriteArray.length() +",json:"+rewriteItemObj+",parentjson:"+rewriteArray);
								continue;
							}

							JSONObject reusekeybuton = JSONFetchUtil.optJSONObject(rewriteItemObj, "button");

							if (reusekeybuton == null) {
								ILove.logError("JSONParseKeybroadUtil", "找不到功能按键buton节点 忽略重写类型");
								continue;
							}

							// 重写功能按键类型
							Pair<Integer, Integer> typereuse = JSONFetchUtil.getIntWithStatus(reusekeybuton, "type");
							// The button's "type" is optional; the key keeps its type unless one
							// is given.
							if (typereuse.second == 501) {
								currentKeyInfo.setType(typereuse.first);
							}

							// The page is passed as parent, so attributes the button omits are
							// inherited from the page.
							InitUtil.applyStyle(currentKeyInfo, currentKeyContainerBean, reusekeybuton);

							InitUtil.applyKeyTypeAndFrame(currentKeyInfo, currentKeyContainerBean,
									reusekeybuton, null);

							InitUtil.applyTouchImages(currentKeyInfo, null, reusekeybuton);
							InitUtil.applyTextAlign(reusekeybuton,
									 currentKeyInfo);

						}
					}

					} catch (Exception e) {
						// Any failure in the reuse path lands here; a page already appended by
						// parseKeyPage stays in the list.
						CommonConstant
							.reportError(e, " 无法重用键盘" + reuseIndex + ",当前键盘索引" + keyboardIdx+",错误原因:["+ e.getMessage()+"]");
						 
					}
					break;
				} while (true);

			}

		}

		return keyConfig;
	}

	/**
	 * Builds one page and appends it to keypages only on success, so keypages holds complete pages
	 * only. It returns null without appending when the key source has no "keys" array, or when a
	 * group entry is not an object or lacks "group"; any partly built page is then dropped.
	 */
	private static KeyContainerBroadConfig    parseKeyPage(JSONKeyConfig keyboardConfig,
			JSONObject jsonObject, List<KeyContainerBroadConfig> keypages,
			JSONObject reuseJson,final JSONObject currentIndexpageObject,final int currentkeyboardIdx, String remark) {

		KeyContainerBroadConfig currentKeyContainerBean = new KeyContainerBroadConfig();
		// Same as the default config given to the header; null when "default" was absent.
		currentKeyContainerBean.parent = keyboardConfig.getDefaultconfig();

		// 整个key组的背景色
		UniversalUtil.applyJsonValue(currentKeyContainerBean, keyboardConfig.getDefaultconfig(), jsonObject,
				"viewBackground"); 

		// 解析当前键盘页
		InitUtil.applyStyle(currentKeyContainerBean, keyboardConfig.getDefaultconfig(), currentIndexpageObject);
		// Page style is read from the current page, while keys come from reuseJson; for a
		// non-reused page both are the same object.
		InitUtil.applyKeyConfigDefaults(currentKeyContainerBean, keyboardConfig, currentIndexpageObject);

		// 取出当前页面的keys组对象
		JSONArray currentKeysObjectArray = reuseJson.optJSONArray("keys");

		if (currentKeysObjectArray != null) {

			// 保存当前页码的所有key
			CloneableArrayList<KeyConfig> pageAllKeyInfo = new CloneableArrayList<KeyConfig>();
			currentKeyContainerBean.setKeys(pageAllKeyInfo);
			// 保存组
			CloneableArrayList<GroupKeysConfig> groups = new CloneableArrayList<GroupKeysConfig>();
			currentKeyContainerBean.setKeygroups(groups);

			// 一页的组循环
			for (int groupIndex = 0; groupIndex < currentKeysObjectArray.length(); groupIndex++) {

				JSONObject singlegroup = currentKeysObjectArray.optJSONObject(groupIndex);

				if (singlegroup == null) {
					CommonConstant.reportWarning("键盘页" + currentkeyboardIdx +"第" + groupIndex + "组数据获取失败!");
					return null;
				} else {
					if (!singlegroup.has("group")) {
						CommonConstant.reportError("找不到group,在键盘" + currentkeyboardIdx + "页,是否配置文件未升级???");
						return null;
					}
				}

				// Added before its keys are checked, so a group whose "group" is not an array
				// stays in the page without a keys list.
				GroupKeysConfig groupconfig = new GroupKeysConfig();
				groupconfig.parent = currentKeyContainerBean;

				groups.add(groupconfig);

				InitUtil.applyKeyBoardLayout(groupconfig, currentKeyContainerBean, singlegroup);
				InitUtil.applyRandom(groupconfig, currentKeyContainerBean, singlegroup);

				// 取出当前组的数组keys
				JSONArray groupkeys = singlegroup.optJSONArray("group");

				if (groupkeys == null) {
					CommonConstant.reportError("group,在键盘" + currentkeyboardIdx + "页的第" + groupIndex + "组出现错误");
					continue;
				}

				CloneableArrayList<KeyConfig> currentKeys = new CloneableArrayList<KeyConfig>();
				groupconfig.setKeys(currentKeys);

				for (int keyIndex = 0; keyIndex < groupkeys.length(); keyIndex++) {

					JSONObject keyobject = groupkeys.optJSONObject(keyIndex);
					if (keyobject == null) {
						CommonConstant
								.reportError("group,在键盘" + currentkeyboardIdx + "页的第" + groupIndex + "组的" + keyIndex + "个按键出现错误");
						continue;
					}

				
					KeyConfig currentkeyinfo = null;
					int keytype = JSONFetchUtil.optInt(keyobject, "type");
					
					// Function keys go into the page's function-key list and also into the group
					// and page key lists below, so rewrites and text swaps find the same objects.
					if (KeyTypeUtil.isOtherKeyType(keytype)) {
						 
						currentkeyinfo = new FunKeyInfo();

						// Touch images are applied here only for function keys.
						InitUtil.applyTouchImages(currentkeyinfo, null, keyobject);
						if (currentKeyContainerBean.getFunKeyInfos() == null)
							currentKeyContainerBean.setFunKeyInfos(new ArrayList<FunKeyInfo>());
						 
						InitUtil.applyTextAlign(keyobject,
								 currentkeyinfo);
						 
						currentKeyContainerBean.getFunKeyInfos().add((FunKeyInfo) currentkeyinfo);

					} else {
						currentkeyinfo = new KeyConfig();
					}

					// parentSecond is the group and parent is the page, for later inheritance
					// lookups.
					currentkeyinfo.parentSecond = groupconfig;
					currentkeyinfo.parent = currentKeyContainerBean;
					// Records the key's position among the page's groups, counting from zero.
					currentkeyinfo.setGroupIndex(groupIndex);

					InitUtil.applyStyle(currentkeyinfo, currentKeyContainerBean, keyobject);

					InitUtil.applyKeyTypeAndFrame(currentkeyinfo,
							currentKeyContainerBean, keyobject, null);

					InitUtil.applyTextAlign(keyobject,
							 currentkeyinfo);

					currentKeys.add(currentkeyinfo);
					pageAllKeyInfo.add(currentkeyinfo);
				}
			}

			keypages.add(currentKeyContainerBean);
			// The remark comes from the current page, even when the keys came from a reused page.
			currentKeyContainerBean.setRemark(remark);
			return currentKeyContainerBean;
		}

		else {
			CommonConstant.reportWarning("键盘" + currentkeyboardIdx + "页找不到keys");
			return null;
		}
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes the input stream,
	 * so the caller's stream is closed when this returns.
	 */
	public static byte[] readStreamBytes(InputStream inputStream) throws IOException
	{
		ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
		byte buffer[]=new byte[1024];
		int len;
		while ((len=inputStream.read(buffer))!=-1){
			outputStream.write(buffer,0,len);
		}
		inputStream.close();
		outputStream.flush();
		outputStream.close();
		return outputStream.toByteArray();
	}

	public static String readAssetText(Context context, String fileName) throws IOException {
		InputStream inputStream = context.getAssets().open(fileName);
		byte[] bytes = readStreamBytes(inputStream);
		inputStream.close();

		// Decodes with the platform default charset, not a charset named in the asset.
		return new String(bytes);
	}

	/**
	 * True for null, empty, or any string without '#'. For example, "ff0000" gives true and
	 * "#ff0000" gives false.
	 */
	public static boolean lacksHashMark(String color) {
		return null == color
				|| (TextUtils.isEmpty(color) || color.contains("#") == false);
	}

	// "@资源名" 形式的文本从字符串资源中读取
	public static String resolveResourceRef(Context context, int keyType, String text) {
		// Only key types 0 and 3 and the other-key types take part, and the text must be "@"
		// followed by at least one character; text must be non-null once the type test passes.
		// "@key_ok" looks up the string resource key_ok. If no such resource exists, a warning is
		// logged and the text comes back unchanged, "@" included.
		if ((keyType == 0 || 3 == keyType || KeyTypeUtil.isOtherKeyType(keyType)) && text.startsWith("@")
				&& text.length() > 1) {
			String resName = text.substring(1, text.length());
			int resId = ResourceUtilX.findStringId(context, resName);
			if (resId == 0) {
				CommonConstant.reportWarning("找不到资源名" + resName + ",keyinfo:");
			} else {
				text = context.getString(resId);
			}
		}
		return text;
	}

	/**
	 * 键盘数据解析 反射赋值帮助类
	 */
	public static class UniversalUtil {

		// 绑定可继承的键盘属性
		public static void applyJsonValue(
				Object objData, Object parent, JSONObject jsonObject, String keyName) {

			// Status 500 leaves the field untouched, 501 reads the JSON value using the field's
			// Java type, and 502 copies the same-named field from parent.
			Pair<String, Integer> result = JSONFetchUtil.getStringWithStatus(jsonObject,   keyName);
			if (result.second == 500) {// 没有配置该属性
			} else if (result.second == 501) {

				Field f = findField(objData, keyName);
				if (f == null) {
					if (IxdaToConfig.DEBUG) {
						CommonConstant.reportWarning(objData.getClass().getName() + "中找不到对象 " + keyName + "无法进行赋值!");
					}
					return;
				}

				Object value = null;

				// Codes from fieldTypeCode: int 0, boolean 1, long 2, double 3, String 4. Any
				// other type is reported and null is assigned.
				switch (fieldTypeCode(f)) {
					case 0:
						value = JSONFetchUtil.optInt(jsonObject, keyName, 0);
						break;
					case 1:
						value = JSONFetchUtil.optBoolean(jsonObject, keyName, false);
						break;
					case 2:
						value = JSONFetchUtil.optLong(jsonObject, keyName, 0);
						break;
					case 3:
						value = JSONFetchUtil.optDouble(jsonObject, keyName, 0);
						break;
					case 4:
						value = JSONFetchUtil.optString(jsonObject, keyName, null);
						break;
					default:
						value = null;
						CommonConstant.reportError("对象" + objData.getClass().getName() + "中的字段" + keyName + "不能使用,当前的类型是:"
								+ f.getType().getName() + ",支持的类型,double,int ,boolean,long,string你所添加的字段应该是jsonobject没有的");
						break;
				}

				setFieldValue(objData, f, keyName, value);
			}

			else if (result.second == 502) {
				// With no parent, status 502 leaves the target field unchanged.
				if (parent != null) {
					Field f = findField(parent, keyName);

					if (f == null) {
						ILove.logDebugWarn("JSONParseKeybroadUtil", objData.getClass().getName() + "cannot extend  from "
								+ parent.getClass().getName() + ",because parentfield " + keyName + " not exist!");
					} else {

						Object value = UniversalUtil.getFieldValue(parent, f, keyName);

						// Null comes from a reference-type field holding null or from a failed
						// read. Primitive types then get 0, false, 0L or 0.0 so the set does not
						// fail; String and other types pass null on.
						if (value == null) {
							switch (fieldTypeCode(f)) {
								case 0:
									value = 0;
									break;
								case 1:
									value = false;
									break;
								case 2:
									value = (long) 0;
									break;
								case 3:
									value = (double) 0;
									break;
								default:
									break;
							}
						}
						// The field is looked up again on objData, because parent may be a
						// different class with its own field of that name.
						setFieldValueByName(objData, keyName, value);
					}
				}

			}
		}

		/**
		 * double is tested before the long branch, so that branch only ever matches long; codes
		 * must stay in step with the switches in applyJsonValue.
		 */
		private static int fieldTypeCode(Field f) {
			if (f.getType() == int.class) {
				return 0;
			} else if (f.getType() == boolean.class) {
				return 1;
			} else if (f.getType() == double.class) {
				return 3;
			} else if (f.getType() == long.class || f.getType() == double.class) {
				return 2;
			} else if (f.getType() == String.class) {
				return 4;
			}
			return 5;
		}

		/**
		 * Returns null, after logging, when the field is null or access is refused.
		 */
		public static Object getFieldValue(Object objData, Field f, String keyName) {

			Object value = null;
			try {

				if (f != null) {
					value = f.get(objData);
				} else {
					ILove.logWarn("JSONParseKeybroadUtil",
							"get " + objData.getClass().getName() + " key:" + keyName + "的值失败 当前对象没有定义此字段!");
				}
			} catch (IllegalAccessException e) {

				ILove.logWarn("JSONParseKeybroadUtil",
						"get " + objData.getClass().getName() + " key:" + keyName + "的值失败 " + e.toString());
			}

			return value;
		}

		public static void setFieldValueByName(Object objData, String keyName, Object value) {

			setFieldValue(objData, findField(objData, keyName), keyName, value);

		}

		/**
		 * A missing field or wrong value type is logged and never thrown; for example, an Integer
		 * passed for a String field raises IllegalArgumentException, which is caught here.
		 */
		public static void setFieldValue(Object objData, Field f, String keyName, Object value) {

			if (f == null) {
				ILove.logError("JSONParseKeybroadUtil", "set " + objData.getClass().getName() + " key:" + keyName
						+ "的值" + value + "错误,此Java对象没有定义此字段!");
			} else {
				try {
					f.set(objData, value);

				} catch (IllegalAccessException e) {

					ILove.logWarn("JSONParseKeybroadUtil", " setValue IllegalAccessException set "
							+ objData.getClass().getName() + " key:" + keyName + "的值" + value + "错误," + e.toString());
				} catch (IllegalArgumentException il) {

					ILove.logError("JSONParseKeybroadUtil",
							" setValue IllegalArgumentException set " + objData.getClass().getName() + " key:"
									+ keyName + "的值" + value + "错误," + il.toString() + ",类型错误");
				}
			}
		}

		/**
		 * getField finds public fields, inherited ones included; otherwise the search falls back
		 * to declared fields of any visibility.
		 */
		public static Field findField(Object objData, String keyName) {
			Field f = null;
			try {
				f = objData.getClass().getField(keyName);
			} catch (NoSuchFieldException e) {
				f = findDeclaredField(objData, keyName);
			}
			return f;
		}

		public static Field findDeclaredField(Object objData, String filedName) {

			Field field = null;
			// Walks from the object's class up to, but not including, Object, so the subclass's
			// own field is found before any field of the same name in a superclass.
			for (Class<?> clazz = objData.getClass(); clazz != null && clazz != Object.class; clazz = clazz
					.getSuperclass()) {
				try {
					field = clazz.getDeclaredField(filedName);
					// Made accessible so that private and protected fields can be read and set
					// through Field.get and Field.set.
					field.setAccessible(true);
					if (IxdaToConfig.DEBUG) {
						ILove.logError("JSONParseKeybroadUtil", "find private field succ " + filedName
								+ ",suggest set field public In order to improve efficiency");
					}
					return field;
				} catch (NoSuchFieldException e) {
					continue;
				}
			}

			String clazzName = objData.getClass().getSimpleName();
			// A JSONObject or JSONArray as target most likely means the JSON and the model object
			// were passed in swapped order, so this case is reported as an error rather than only
			// logged.
			if (clazzName.equals(JSONObject.class.getSimpleName()) || clazzName.equals(JSONArray.class.getSimpleName())) {
				CommonConstant.reportError("find private field fail  " + filedName + " at " + clazzName + ".class 是不是传错类型了?");
			} else {

				ILove.logError("JSONParseKeybroadUtil",
						"find private field fail  " + filedName + " at " + clazzName + ".class");
			}
			return null;
		}

	}

}
