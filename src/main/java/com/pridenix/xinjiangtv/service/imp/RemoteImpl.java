/*
 * Turns each remote call into a parameter map, posts it through ConnectionUtil and parses the
 * returned JSON text into a bean with fastjson's JSON.parseObject. Every method builds a fresh
 * HashMap. All but loginToUserCenter put a "por" value that tells the endpoints apart, then add
 * their own fields. Many also add the logged-in user's id and code, which SharedPreferenceUtil
 * reads at the moment of the call, so those values must be stored before any authenticated request
 * runs. Callers reach the single shared instance through getInstance. Network and parse errors are
 * not caught here and reach the caller through the declared Exception.
 */
package com.pridenix.xinjiangtv.service.imp;

import com.alibaba.fastjson.JSON;
import com.pridenix.xinjiangtv.activity.NewVersion;
import com.pridenix.xinjiangtv.beans.ActionOrVoteResponseVo;
import com.pridenix.xinjiangtv.beans.ActiveDetailVo;
import com.pridenix.xinjiangtv.beans.ActiveListVo;
import com.pridenix.xinjiangtv.beans.AdListVo;
import com.pridenix.xinjiangtv.beans.AnserResultVo;
import com.pridenix.xinjiangtv.beans.BaseVo;
import com.pridenix.xinjiangtv.beans.CollectListVo;
import com.pridenix.xinjiangtv.beans.CommonNote;
import com.pridenix.xinjiangtv.beans.FilmProgListVo;
import com.pridenix.xinjiangtv.beans.FindItemListVo;
import com.pridenix.xinjiangtv.beans.FindItemVoAndOrderVo;
import com.pridenix.xinjiangtv.beans.FindPasswordVo;
import com.pridenix.xinjiangtv.beans.InvitationCodeVo;
import com.pridenix.xinjiangtv.beans.InvitationUserListVo;
import com.pridenix.xinjiangtv.beans.LockingCheck;
import com.pridenix.xinjiangtv.beans.LoginVo;
import com.pridenix.xinjiangtv.beans.MyAttentionVo;
import com.pridenix.xinjiangtv.beans.MyYuYueVo;
import com.pridenix.xinjiangtv.beans.NewFind;
import com.pridenix.xinjiangtv.beans.OperationVo;
import com.pridenix.xinjiangtv.beans.ParticipatorListVo;
import com.pridenix.xinjiangtv.beans.PersonFindListsVo;
import com.pridenix.xinjiangtv.beans.PersonHuoDongListVo;
import com.pridenix.xinjiangtv.beans.PersonInstallDetailsVo;
import com.pridenix.xinjiangtv.beans.PersonInstallVo;
import com.pridenix.xinjiangtv.beans.PersonMessageVo;
import com.pridenix.xinjiangtv.beans.Person_MyFans;
import com.pridenix.xinjiangtv.beans.PingLunVo_List;
import com.pridenix.xinjiangtv.beans.PrizeListVo;
import com.pridenix.xinjiangtv.beans.ProgramListsVo;
import com.pridenix.xinjiangtv.beans.QuestionsVo;
import com.pridenix.xinjiangtv.beans.RegistVo;
import com.pridenix.xinjiangtv.beans.ResponseVo;
import com.pridenix.xinjiangtv.beans.SearchListVo;
import com.pridenix.xinjiangtv.beans.TopicDetailsResponseVo;
import com.pridenix.xinjiangtv.beans.TopicListResponseVo;
import com.pridenix.xinjiangtv.beans.TopicProgramResponseVo;
import com.pridenix.xinjiangtv.beans.TopicRelatedResponseVo;
import com.pridenix.xinjiangtv.beans.UnseenNumVo;
import com.pridenix.xinjiangtv.beans.UpdateVo;
import com.pridenix.xinjiangtv.beans.Video_LanMu_Content;
import com.pridenix.xinjiangtv.beans.Video_LanMus;
import com.pridenix.xinjiangtv.beans.Video_XiangGuan_list;
import com.pridenix.xinjiangtv.beans.Video_Xiangqing;
import com.pridenix.xinjiangtv.beans.WelcomeVo;
import com.pridenix.xinjiangtv.service.api.IRemote;
import com.pridenix.xinjiangtv.util.LogUtil;
import com.pridenix.xinjiangtv.util.SharedPreferenceUtil;
import com.pridenix.xinjiangtv.util.http.ConnectionUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless implementation of IRemote. The request methods write no fields, so the one instance
 * can serve every screen and the order of calls does not matter to this class.
 */
public class RemoteImpl implements IRemote {

	/**
	 * Created eagerly when the class is initialised, so getInstance never returns null and needs
	 * no locking; class initialisation runs once per class loader.
	 */
	private static IRemote remote = new RemoteImpl();

	/**
	 * Private so that the static field above is the only instance.
	 */
	private RemoteImpl() {
	}

	/**
	 * Returns the shared instance as the IRemote interface, which keeps callers coded against the
	 * interface rather than this class.
	 */
	public static IRemote getInstance() {
		return remote;
	}

	/**
	 * Fetches one page of activities of the given type. The page size is fixed at "10" in this
	 * method, so a caller showing later pages only advances pagenum, for example "1" then "2". The
	 * user id comes from the stored preferences, not from an argument.
	 */
	@Override
	public ActiveListVo getActiveListVo(String type, String pagenum)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "500");
		params.put("type", type);
		params.put("pagenum", pagenum);
		params.put("pagesize", "10");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, ActiveListVo.class);
	}

	/**
	 * Sends por "105", the same value setTag sends further down. This variant takes the user id
	 * from preferences, sends no user_code, and parses the reply as a plain BaseVo rather than
	 * PersonInstallVo.
	 */
	@Override
	public BaseVo addTag(String tag) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "105");
		params.put("tag", tag);
		
		params.put("user_id", SharedPreferenceUtil.getUserId());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * Both user_id and user_code in the request are read from SharedPreferenceUtil; paging values
	 * pass through as strings unchanged.
	 */
	@Override
	public FindItemListVo getFind(String user_id, String pagenum, String pagesize)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "301");
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, FindItemListVo.class);
	}

	/**
	 * The program argument goes to the server under the key "fx_id". The stored user id and code
	 * go with it, so the reply can reflect the current user's state.
	 */
	@Override
	public FindItemVoAndOrderVo getFindDetail(String user_id,String program) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "302");
		params.put("fx_id", program);
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, FindItemVoAndOrderVo.class);
	}

	/**
	 * Unlike most methods here, the user id and code come from the caller's arguments. nike_id is
	 * sent separately, so the profile requested can belong to a different user than the one making
	 * the request.
	 */
	@Override
	public PersonInstallVo getPersonInstallVo(String user_id,String user_code, String nike_id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "100");
		params.put("user_id", user_id);
		params.put("user_code", user_code);
		params.put("nike_id", nike_id);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, PersonInstallVo.class);
	}
	
	/**
	 * Credentials come from the arguments. The reply is parsed as PersonInstallVo, the same type
	 * the profile fetch above returns.
	 */
	@Override
	public PersonInstallVo resetNikyName(String user_id, String nike_name,
			String user_code) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "102");
		params.put("user_id", user_id);
		params.put("nike_name", nike_name);
		params.put("user_code", user_code);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, PersonInstallVo.class);
	}

	/**
	 * The sex value is sent exactly as given; this method does no validation or mapping of it.
	 */
	@Override
	public PersonInstallVo resetSex(String user_id, String user_code, String sex)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "103");
		params.put("user_id", user_id);
		params.put("user_code", user_code);
		params.put("sex", sex);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, PersonInstallVo.class);
	}

	/**
	 * The img string is posted as given, so any encoding of the image must happen before this
	 * call. user_code comes from the argument, but user_id is read from preferences.
	 */
	@Override
	public PersonInstallDetailsVo uploadHead(String user_id, String img ,String user_code) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "101");
		params.put("img", img);
		params.put("user_code", user_code);
		params.put("user_id", SharedPreferenceUtil.getUserId());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, PersonInstallDetailsVo.class);
	}

	/**
	 * Pages through the video columns. The stored user id is attached, while the request carries
	 * no user_code.
	 */
	@Override
	public Video_LanMus getVideo_LanMus(String pagenum, String pagesize)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "600");
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		params.put("user_id", SharedPreferenceUtil.getUserId());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, Video_LanMus.class);
	}

	/**
	 * Narrows one column's content by the year and month strings together with paging. All five
	 * arguments are sent verbatim.
	 */
	@Override
	public Video_LanMu_Content getVideo_LanMu_Content(String id, String year,
			String month, String pagenum, String pagesize) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "601");
		params.put("id", id);
		params.put("year", year);
		params.put("month", month);
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		params.put("user_id", SharedPreferenceUtil.getUserId());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, Video_LanMu_Content.class);
	}

	/**
	 * Sends only the video id. No user fields are attached, so the result does not depend on who
	 * is logged in.
	 */
	@Override
	public Video_Xiangqing getVideo_Xiangqing(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "602");
		params.put("id", id);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, Video_Xiangqing.class);
	}

	/**
	 * Related-video list for one id. Like the detail call above, it carries no user fields.
	 */
	@Override
	public Video_XiangGuan_list getVideo_XiangGuan_list(String id, String pagenum, String pagesize) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "603");
		params.put("id", id);
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, Video_XiangGuan_list.class);
	}

	/**
	 * Uses the caller-supplied user id and sends no user_code. The camel-case arguments are
	 * renamed to the server's "pagenum" and "pagesize" keys.
	 */
	@Override
	public CommonNote getCommentNote(String user_id, String pageNum,
			String pageSize) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "303");
		params.put("user_id", user_id);
		params.put("pagenum", pageNum);
		params.put("pagesize", pageSize);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, CommonNote.class);
	}

	/**
	 * Deletes a note by id using the stored credentials. The reply is parsed with the CommonNote
	 * class and handed back through the BaseVo return type.
	 */
	@Override
	public BaseVo  getDeleteCommentNote(String noteId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "314");
		params.put("note_id", noteId);
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, CommonNote.class);
	}

	/**
	 * Uploads an image tied to relate_id under the given type. The server-side file name is not
	 * the caller's name: it is built from the current time, the stored user id and the original
	 * extension. Width and height are passed on as the "img_w" and "img_h" strings.
	 */
	@Override
	public BaseVo uploadImg(String type, String relate_id, String img,String img_name,String width,String height) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "310");
		params.put("type", type);
		params.put("relate_id", relate_id);
		params.put("img", img);
		LogUtil.i("上传的原图片名=="+img_name);
		// The extension is taken from the last dot onward, so "a.b.png" yields ".png".
		String imgType;
		// A null img_name throws NullPointerException, and a name with no dot makes lastIndexOf
		// return -1, so substring(-1) throws. Both land in the catch below.
		try {
			imgType = img_name.substring(img_name.lastIndexOf("."));
			LogUtil.i("截取的imgType=="+imgType);
		} catch (Exception e) {
			e.printStackTrace();
			// Fallback extension for any name the substring step could not handle, such as "photo"
			// with no dot.
			imgType = ".jpg";
		}
		// Prefixes the extension with the user id. For a user id of "42" and ".png", this gives
		// "42.png".
		imgType = SharedPreferenceUtil.getUserId() + imgType;
		// Prepends the millisecond clock with no separator. If the clock read 123, the name would
		// be "12342.png", so two uploads by the same user in the same millisecond would get the
		// same name.
		params.put("img_name", System.currentTimeMillis()+imgType);
		params.put("img_w", width);
		params.put("img_h", height);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * The activity id travels under the key "huodongid". Only user_code is attached, with no
	 * user_id.
	 */
	@Override
	public ActiveDetailVo getActiveDetailVo(String activeid) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "501");
		params.put("huodongid", activeid);
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, ActiveDetailVo.class);
	}

	/**
	 * Pages through comments on the item picked by type and type_id. message_id is sent as given,
	 * and the stored user_code is added.
	 */
	@Override
	public PingLunVo_List getPingLunVo_List(String type, String type_id,
			String message_id, String pagenum, String pagesize)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "306");
		params.put("type", type);
		params.put("type_id", type_id);
		params.put("message_id", message_id);
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, PingLunVo_List.class);
	}

	/**
	 * Topic-program list with caller-chosen paging. It sends no user fields.
	 */
	@Override
	public TopicProgramResponseVo getProgramList(String pageNo, String pageSize) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "400");
		params.put("pagenum", pageNo);
		params.put("pagesize", pageSize);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, TopicProgramResponseVo.class);
	}
	

	/**
	 * Topic list filtered by type. Paging is supplied by the caller, not fixed.
	 */
	@Override
	public TopicListResponseVo getTopicList(String type,String pageNo, String pageSize)throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "402");
		params.put("type", type);
		params.put("pagenum", pageNo);
		params.put("pagesize", pageSize);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, TopicListResponseVo.class);
	}
	
	/**
	 * Topics related to a program, which is identified by jm_id.
	 */
	@Override
	public TopicRelatedResponseVo getTopicRelatedList(String pageNo, String pageSize,String jm_id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "401");
		params.put("pagenum", pageNo);
		params.put("pagesize", pageSize);
		params.put("jm_id", jm_id);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, TopicRelatedResponseVo.class);
	}

	/**
	 * Mixes sources: user_id comes from the UserId argument, while user_code is read from
	 * preferences.
	 */
	@Override
	public TopicDetailsResponseVo getTopicDetails(String topicId,String UserId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "403");
		params.put("id", topicId);
		params.put("user_id", UserId);
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, TopicDetailsResponseVo.class);
	}

	/**
	 * Looks up the action or vote attached to a topic. It parses into the same response type as
	 * the next method.
	 */
	@Override
	public ActionOrVoteResponseVo getActionOrVote(String topicId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "404");
		params.put("id", topicId);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, ActionOrVoteResponseVo.class);
	}

	/**
	 * Takes separate action and vote ids, sent as "xingdong_id" and "toupiao_id", and posts them
	 * under por "311".
	 */
	@Override
	public ActionOrVoteResponseVo getFindActionOrVote(String xingdong_id,String toupiao_id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "311");
		params.put("xingdong_id", xingdong_id);
		params.put("toupiao_id", toupiao_id);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, ActionOrVoteResponseVo.class);	}

	/**
	 * The password is posted exactly as the caller passes it; no hashing or encoding happens in
	 * this method.
	 */
	@Override
	public LoginVo getLogin(String account, String password)throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "121");
		params.put("user_name", account);
		params.put("password", password);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, LoginVo.class);
	}

	/**
	 * Updates the background image. The type argument is sent alongside it, and the caller
	 * supplies the credentials.
	 */
	@Override
	public PersonInstallVo upBackGround(String user_id,String user_code, String background,String type)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "104");
		params.put("user_id", user_id);
		params.put("user_code", user_code);
		params.put("background", background);
		params.put("type", type);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, PersonInstallVo.class);
	}

	/**
	 * Despite the name, this submits a comment. message carries the text and messageId the related
	 * message id, both sent as given, and the stored user_code is added.
	 */
	@Override
	public BaseVo getComment(String type, String type_id, String userId,
			String message, String messageId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "305");
		params.put("type_id", type_id);
		params.put("type", type);
		params.put("user_id", userId);
		params.put("message", message);
		params.put("message_id", messageId);
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * Posts free-text content for the given user id, with no user_code attached.
	 */
	@Override
	public BaseVo getSendCommentNote(String userId, String content)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "304");
		params.put("user_id", userId);
		params.put("content", content);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * Registers an account with sex always sent as "1". A caller that needs another value has to
	 * change it afterwards through resetSex.
	 */
	@Override
	public RegistVo getRegister(String account, String nickName, String password)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "122");
		params.put("user_name", account);
		params.put("nike_name", nickName);
		params.put("password", password);
		params.put("sex", "1");
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, RegistVo.class);
	}

	/**
	 * Page size is fixed at "10" here, as in getActiveListVo. Only pagenum comes from the caller.
	 */
	@Override
	public ParticipatorListVo getParticipatorListVo(String type,
			String content_type, String content_type_id, String user_id,
			String pagenum) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "308");
		params.put("type", type);
		params.put("content_type", content_type);
		params.put("content_type_id", content_type_id);
		params.put("user_id", user_id);
		params.put("pagenum", pagenum);
		params.put("pagesize", "10");
		String json = ConnectionUtil.post(params);
		
		return JSON.parseObject(json, ParticipatorListVo.class);
	}

	/**
	 * Both passwords are sent as given, along with the stored user id and code, so the user must
	 * be logged in.
	 */
	@Override
	public BaseVo modifyPwd(String old_password, String new_password)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "123");
		params.put("old_password", old_password);
		params.put("new_password", new_password);
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * Feedback is sent with the contact mail and the stored credentials.
	 */
	@Override
	public BaseVo sendAdvice(String user_mail, String content) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "124");
		params.put("content", content);
		params.put("user_mail", user_mail);
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * The shezhi value goes to the server unchanged. The reply is parsed with UpdateVo and
	 * returned as BaseVo.
	 */
	@Override
	public BaseVo setPrivacy(String shezhi) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "126");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("shezhi", shezhi);
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, UpdateVo.class);
	}

	/**
	 * Recovery by mail address. No stored credentials are sent, so it works while logged out.
	 */
	@Override
	public FindPasswordVo emailFind(String user_mail) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "127");
		params.put("user_mail", user_mail);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, FindPasswordVo.class);
	}

	/**
	 * Recovery by phone number. Like the mail variant, it needs no stored credentials.
	 */
	@Override
	public FindPasswordVo phoneFind(String user_phone) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "128");
		params.put("user_phone", user_phone);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, FindPasswordVo.class);
	}

	/**
	 * Checks a code for the given user name. The stored user id goes under the key "id", not
	 * "user_id", and that key name has to stay as it is.
	 */
	@Override
	public BaseVo censorCode(String code,  String username)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "129");
		params.put("user_name", username);
		params.put("id", SharedPreferenceUtil.getUserId());
		params.put("code", code);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * Posts a generic operation under por "307". vote_id is sent as "toupiao_id", and the stored
	 * user id and code are attached.
	 */
	@Override
	public OperationVo publicOperation(String type, String content_type,
			String content_type_id, String vote_id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("por", "307");
		params.put("toupiao_id", vote_id);
		params.put("type", type);
		params.put("content_type_id", content_type_id);
		params.put("content_type", content_type);
		params.put("user_id", SharedPreferenceUtil.getUserId());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, OperationVo.class);
	}
	
	/**
	 * Same request as the four-argument overload plus an "img_type" field; everything else is
	 * built the same way.
	 */
	@Override
	public OperationVo publicOperation(String type, String content_type,
			String content_type_id, String vote_id,String img_type) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("por", "307");
		params.put("toupiao_id", vote_id);
		params.put("type", type);
		params.put("content_type_id", content_type_id);
		params.put("content_type", content_type);
		params.put("img_type", img_type);
		params.put("user_id", SharedPreferenceUtil.getUserId());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, OperationVo.class);
	}

	/**
	 * Like censorCode, this sends the stored user id under "id" together with the user name and
	 * the new password.
	 */
	@Override
	public BaseVo resetPwd(String password,  String username)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "130");
		params.put("user_name", username);
		params.put("id", SharedPreferenceUtil.getUserId());
		params.put("password", password);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * Reverses an operation under por "309" with the same type, content_type and content_type_id
	 * as publicOperation, but without a vote id.
	 */
	@Override
	public OperationVo publicOperationOfCancle(String type,
			String content_type, String content_type_id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "309");
		params.put("type", type);
		params.put("content_type", content_type);
		params.put("content_type_id", content_type_id);
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, OperationVo.class);
	}

	/**
	 * Lists fans of the user named by nike_id, while the stored credentials identify who is
	 * asking.
	 */
	@Override
	public Person_MyFans getMyFans(String nike_id, String pagenum, String pagesize)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "109");
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("nike_id", nike_id);
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		params.put("user_id", SharedPreferenceUtil.getUserId());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, Person_MyFans.class);
	}

	/**
	 * Paged list of the current user's bookings, sent with the stored credentials.
	 */
	@Override
	public MyYuYueVo getMyYuYue(String pagenum, String pagesize) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "110");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, MyYuYueVo.class);
	}

	/**
	 * Creates an activity linked to a find and a topic. No user id or code is attached in this
	 * method.
	 */
	@Override
	public ResponseVo launchActive(String name, String desc, String findId,String topicId)throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "502");
		params.put("mingcheng", name);
		params.put("content", desc);
		params.put("faxian_id", findId);
		params.put("huati_id", topicId);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, ResponseVo.class);
	}

	/**
	 * Like launchActive with an extra choice string, sent as "xuanxiang". How the options are
	 * packed into that string is left to the caller.
	 */
	@Override
	public ResponseVo launchVote(String name, String desc, String findId,String topicId, String choice) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "503");
		params.put("mingcheng", name);
		params.put("content", desc);
		params.put("faxian_id", findId);
		params.put("huati_id", topicId);
		params.put("xuanxiang", choice);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, ResponseVo.class);
	}

	/**
	 * Lists whom nike_id follows, built the same way as getMyFans.
	 */
	@Override
	public MyAttentionVo getMyGuanZhu(String nike_id, String pagenum, String pagesize)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "107");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("nike_id", nike_id);
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, MyAttentionVo.class);
	}

	/**
	 * Collected items of nike_id, filtered by content_type and paged.
	 */
	@Override
	public CollectListVo getMyCollect(String nike_id, String content_type, String pagenum, String pagesize) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "115");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("nike_id", nike_id);
		params.put("content_type", content_type);
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, CollectListVo.class);
	}

	/**
	 * Activities of nike_id, filtered by huodong_class.
	 */
	@Override
	public PersonHuoDongListVo getMyActive(String nike_id, String huodong_class, String pagenum,String pagesize) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "120");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("nike_id", nike_id);
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("huodong_class", huodong_class);
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, PersonHuoDongListVo.class);
	}

	/**
	 * Finds of nike_id, filtered by type and paged.
	 */
	@Override
	public PersonFindListsVo getMyFind(String nike_id, String type, String pagenum, String pagesize) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "118");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("nike_id", nike_id);
		params.put("type", type);
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, PersonFindListsVo.class);
	}

	/**
	 * Publishes a new find together with its program id and description. Only the stored user id
	 * is attached, with no user_code.
	 */
	@Override
	public NewFind sendNewFind(String title, String content, String site,String jiemu_id,String jiemu_describe) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "300");
		params.put("title", title);
		params.put("content", content);
		params.put("site", site);
		params.put("jiemu_id", jiemu_id);
		params.put("jiemu_describe", jiemu_describe);
		params.put("user_id", SharedPreferenceUtil.getUserId());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, NewFind.class);
	}

	/**
	 * Messages chosen by flag, with the page size fixed at "10".
	 */
	@Override
	public PersonMessageVo getMessageVo(String pagenum, String flag) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "113");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("flag", flag);
		params.put("pagenum", pagenum);
		params.put("pagesize", "10");
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, PersonMessageVo.class);
	}

	/**
	 * Keyword search. The camel-case argument goes out under "keyword", and the page size is fixed
	 * at "10".
	 */
	@Override
	public SearchListVo getSearchListVo(String type, String keyWord,
			String pagenum) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "313");
		params.put("type", type);
		params.put("keyword", keyWord);
		params.put("pagenum", pagenum);
		params.put("pagesize", "10");
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, SearchListVo.class);
	}

	/**
	 * Sends por "105" with caller-supplied credentials and parses the reply into PersonInstallVo.
	 */
	@Override
	public PersonInstallVo setTag(String user_id, String user_code, String tag) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "105");
		params.put("user_id", user_id);
		params.put("user_code", user_code);
		params.put("tag", tag);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, PersonInstallVo.class);
	}

	/**
	 * Updates the user's remark field with the credentials passed in.
	 */
	@Override
	public PersonInstallVo upSign(String user_id, String remark, String user_code) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "106");
		params.put("user_id", user_id);
		params.put("remark", remark);
		params.put("user_code", user_code);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, PersonInstallVo.class);
	}

	/**
	 * Sends the old and new tag together, so the server can identify which tag to replace.
	 */
	@Override
	public PersonInstallVo modifyTag(String user_id, String user_code, String new_tag, String old_tag) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "132");
		params.put("user_id", user_id);
		params.put("user_code", user_code);
		params.put("new_tag", new_tag);
		params.put("old_tag", old_tag);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, PersonInstallVo.class);
	}

	/**
	 * Takes no arguments. Both "type" and "category" are fixed strings, so every call sends the
	 * same request.
	 */
	@Override
	public NewVersion getNewVersion() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "125");
		params.put("type", "2");
		params.put("category", "myChannelId");
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, NewVersion.class);
	}

	/**
	 * Removes one collected item by id within content_type.
	 */
	@Override
	public BaseVo getDelectCollectVo(String id, String content_type) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "116");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("id", id);
		params.put("content_type", content_type);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * Clears every collected item of one content_type for the stored user.
	 */
	@Override
	public BaseVo getDelectCollectAllVo(String content_type) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "117");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("content_type", content_type);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * Cancels a follow and sends paging with it. The reply is parsed as the same MyAttentionVo the
	 * following list uses, so the screen can refresh from it.
	 */
	@Override
	public MyAttentionVo getCancleAttention(String id, String pagenum, String pagesize)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "108");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("id", id);
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, MyAttentionVo.class);
	}

	/**
	 * Like getCancleAttention, but the id is sent as "recordid" and the reply is parsed as
	 * MyYuYueVo.
	 */
	@Override
	public MyYuYueVo getCancleYuYue(String id, String pagenum, String pagesize)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "111");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("recordid", id);
		params.put("pagenum", pagenum);
		params.put("pagesize", pagesize);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, MyYuYueVo.class);
	}

	/**
	 * Clears all bookings with only the stored credentials; there is no id or paging.
	 */
	@Override
	public BaseVo getCancleAllYuYue() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "112");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * Deletes one message by id within the flag category.
	 */
	@Override
	public BaseVo getDelectMyMessage(String flag, String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "114");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("flag", flag);
		params.put("id", id);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * Cancels one find and returns a page of PersonFindListsVo from the same request.
	 */
	@Override
	public PersonFindListsVo getCancleFind(String id, String pagenum, String pagesize)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "119");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("pagenum", pagenum);
		params.put("id", id);
		params.put("pagesize", pagesize);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, PersonFindListsVo.class);
	}

	/**
	 * Clears messages of the kind given by qk_type.
	 */
	@Override
	public BaseVo getDelectAllMessage(String qk_type) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "133");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("qk_type", qk_type);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * Logs in with only the third-party name and no password, parsing into the same LoginVo as
	 * getLogin.
	 */
	@Override
	public LoginVo getThirdLogin(String thirdname) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "134");
		params.put("third_name", thirdname);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, LoginVo.class);
	}

	/**
	 * Registers through a third-party identity. The md5 argument is sent exactly as passed; no
	 * hashing happens here.
	 */
	@Override
	public LoginVo getThirdRegist(String thirdname, String nikename, String sex,
			String md5) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "135");
		params.put("third_name", thirdname);
		params.put("nike_name", nikename);
		params.put("sex", sex);
		params.put("md5", md5);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, LoginVo.class);
	}

	/**
	 * Reuses por "307" with type 3 and content_type 5 given as Integer values instead of strings.
	 * It sends an empty "toupiao_id" and no user_code, and uses the caller-supplied user_id.
	 */
	@Override
	public OperationVo addAtation(String user_id, String content_type_id)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "307");
		params.put("type", 3);
		params.put("content_type", 5);
		params.put("user_id", user_id);
		params.put("content_type_id", content_type_id);
		params.put("toupiao_id", "");
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, OperationVo.class);
	}

	/**
	 * Links a find to an action and a vote by their three ids.
	 */
	@Override
	public BaseVo addRelevance(String fx_id, String xingdong_id,
			String toupiao_id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "312");
		params.put("fx_id", fx_id);
		params.put("xingdong_id", xingdong_id);
		params.put("toupiao_id", toupiao_id);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * Asks for the unseen count with the stored credentials only.
	 */
	@Override
	public UnseenNumVo getUnseenNumVo() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "136");
		params.put("user_id", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, UnseenNumVo.class);
	}

	String endDay;
	String arrival;

	/**
	 * Sends "type" as the Integer 1, not the string "1". ConnectionUtil receives an Object map, so
	 * both kinds of value are passed through.
	 */
	@Override
	public AdListVo getAdListVo() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "139");
		params.put("type", 1);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, AdListVo.class);
	}

	/**
	 * Same shape as the ad request: a fixed Integer type and no user fields.
	 */
	@Override
	public WelcomeVo getWelcomeVo() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "140");
		params.put("type", 1);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, WelcomeVo.class);
	}

	/**
	 * Requests a registration code for a phone number before any account exists.
	 */
	@Override
	public BaseVo getRegistUserCode(String phoneNum) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1704");
		params.put("phone", phoneNum);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * Checks the code received for that phone.
	 */
	@Override
	public BaseVo verifyRegistCode(String phone ,String code) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1705");
		params.put("phone", phone);
		params.put("code", code);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, BaseVo.class);
	}

	/**
	 * The invitation and quiz calls from here on send the stored user id under "userId" in camel
	 * case, unlike the "user_id" key used above.
	 */
	@Override
	public InvitationCodeVo getInvitationCode() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1701");
		params.put("userId", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json,InvitationCodeVo.class);
	}

	/**
	 * Submits another user's invitation code, together with the stored account name as
	 * "user_name".
	 */
	@Override
	public InvitationCodeVo submitInvitationCode(String yaoqing) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1702");
		params.put("userId", SharedPreferenceUtil.getUserId());
		params.put("user_name", SharedPreferenceUtil.getUserAccount());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("yaoqing", yaoqing);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, InvitationCodeVo.class);
	}

	/**
	 * Paging arguments are ints here and go into the map as Integer values.
	 */
	@Override
	public InvitationUserListVo getInvitationUserListVo(int pageNum,int pageSize) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1703");
		params.put("pagenum", pageNum);
		params.put("pagesize", pageSize);
		params.put("userId", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, InvitationUserListVo.class);
	}

	/**
	 * Sends only por "1706" and reuses InvitationCodeVo for the reply.
	 */
	@Override
	public InvitationCodeVo getActiveTimeAndNotice() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1706");
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, InvitationCodeVo.class);
	}

	/**
	 * The caller's id goes out as "user_id", and no user_code is sent.
	 */
	@Override
	public LockingCheck getLockingCheckNews(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "160");
		params.put("user_id", id);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, LockingCheck.class);
	}

	/**
	 * Fetches questions for the stored user under the camel-case "userId" key.
	 */
	@Override
	public QuestionsVo getQuestionsVo() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1707");
		params.put("userId", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, QuestionsVo.class);
	}

	/**
	 * Sends the answers string with the question id, the stored user id and code, and the account
	 * name as "username".
	 */
	@Override
	public AnserResultVo submitAnswer(String id, String answer)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1708");
		params.put("id", id);
		params.put("answers", answer);
		params.put("userId", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		params.put("username", SharedPreferenceUtil.getUserAccount());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, AnserResultVo.class);
	}

	/**
	 * Prize list for an id, sent with the stored credentials.
	 */
	@Override
	public PrizeListVo getPrizeListVo(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1710");
		params.put("id", id);
		params.put("userId", SharedPreferenceUtil.getUserId());
		params.put("user_code", SharedPreferenceUtil.getUserCode());
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, PrizeListVo.class);
	}

	/**
	 * Program list request that carries only por "1801".
	 */
	@Override
	public ProgramListsVo getProgramListVo() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1801");
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, ProgramListsVo.class);
	}

	/**
	 * Details for one film or program id.
	 */
	@Override
	public FilmProgListVo getFilmProgDetailVo(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1802");
		params.put("id", id);
		String json = ConnectionUtil.post(params);
		return JSON.parseObject(json, FilmProgListVo.class);
	}

	/**
	 * Unlike every other method, this sends no "por" value and goes through ConnectionUtil._post
	 * instead of post. It returns the raw response text without parsing, so the caller has to
	 * interpret it. The "proIden" value is a fixed literal.
	 */
	@Override
	public String loginToUserCenter(String phone, String password)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", phone);
		params.put("pwd", password);
		params.put("proIden", "XN01_XJTV_XJYH");
		String json = ConnectionUtil._post(params);
		return json;
	}


}
