/*
 * Declares the client's set of server calls for this TV app: each method takes its request values
 * as arguments and returns a parsed response bean, except loginToUserCenter, which returns a plain
 * String. Every method declares throws Exception, so callers must handle failures themselves.
 * Paging arguments come in two styles, currPage/pageSize and start/row. All of them are passed as
 * Strings except in getInvitationUserListVo, which takes int page and pageSize. Several calls,
 * such as getInvitationCode, getUnseenNumVo, modifyPwd and getCancleAllYuYue, take no user id
 * argument at all.
 */
package com.pridenix.xinjiangtv.service.api;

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
import com.pridenix.xinjiangtv.beans.Video_LanMu_Content;
import com.pridenix.xinjiangtv.beans.Video_LanMus;
import com.pridenix.xinjiangtv.beans.Video_XiangGuan_list;
import com.pridenix.xinjiangtv.beans.Video_Xiangqing;
import com.pridenix.xinjiangtv.beans.WelcomeVo;

/**
 * publicOperation is overloaded, so callers pick a form by argument count: the four-argument form
 * covers likes, votes and bookings on an activity, and the five-argument form adds targetTitle for
 * following live channels and radio. Cancelling is spread over publicOperationOfCancle,
 * getCancleYuYue, getCancleAllYuYue, getCancleAttention and getCancleFind, and each returns a
 * different bean type. The profile setters upSign, resetNikyName, resetSex, modifyTag and setTag
 * all take a url argument alongside the user id and return PersonInstallVo.
 */
public interface IRemote {

	/** 获取闪屏图片和广告的接口 */
	public WelcomeVo getWelcomeVo() throws Exception;

	/** 获取节目单的接口 */
	public ProgramListsVo getProgramListVo() throws Exception;

	/** 注册方法 **/
	public RegistVo getRegister(String phone, String password, String code)
			throws Exception;

	/** 登陆方法 **/
	public LoginVo getLogin(String phone, String password) throws Exception;

	/** 首页直播下方的广告 **/
	public AdListVo getAdListVo() throws Exception;

	/** 搜索列表接口 */
	public SearchListVo getSearchListVo(String keyword, String sId,
			String pageSize) throws Exception;

	/** 发现中的点赞或投票的接口 */
	public ActionOrVoteResponseVo getFindActionOrVote(String findingId,
			String version) throws Exception;

	/** 获取发现列表的接口 */
	public FindItemListVo getFind(String userId, String currPage,
			String pageSize) throws Exception;

	/** 获取发现某条具体信息的接口 */
	public FindItemVoAndOrderVo getFindDetail(String findingId, String userId)
			throws Exception;

	/** 获取我的活动的接口 */
	public PersonHuoDongListVo getMyActive(String userId, String currPage,
			String pageSize, String type) throws Exception;

	/** 获取我的关注的接口 */
	public MyAttentionVo getMyGuanZhu(String userId, String currPage,
			String pageSize) throws Exception;

	/** 获取我的发现的接口 */
	public PersonFindListsVo getMyFind(String userId, String currPage,
			String pageSize, String type) throws Exception;

	/** 获取个人界面个人互动消息 的接口 */
	public PersonMessageVo getMessageVo(String userId, String currPage)
			throws Exception;

	/** 获取个人界面的 我的收藏的接口 */
	public CollectListVo getMyCollect(String uerId, String currPage,
			String pageSize, String type) throws Exception;

	/** 获取邀请码的接口 */
	public InvitationCodeVo getInvitationCode() throws Exception;

	/** 获取个人界面中 活动详情界面 活动列表的接口 */
	public ActiveDetailVo getActiveDetailVo(String activeId) throws Exception;

	/** 获取活动列表 的接口 */
	public ActiveListVo getActiveListVo(String currPage, String pageSize)
			throws Exception;

	/** 获取专题信息的接口 */
	public TopicListResponseVo getTopicList(String start, String row, String top)
			throws Exception;

	/** 专题详细信息的接口 */
	public TopicDetailsResponseVo getTopicDetails(String topicId, String userId)
			throws Exception;

	/** 某专题下的所有相关节目列表 的接口 */
	public TopicRelatedResponseVo getTopicRelatedList(String topicId,
			String start, String row) throws Exception;

	/** 发现中获取自己想要发布的信息 的接口 */
	public NewFind sendNewFind(String userId, String content, String title,
			String imgPath, String videoPath) throws Exception;

	/** 获取竞猜问题的接口 */
	public QuestionsVo getQuestionsVo() throws Exception;

	/** 提交答案的接口 */
	public AnserResultVo submitAnswer(String questionId, String answerId)
			throws Exception;

	/** 活动点赞 投票 预约 */
	public OperationVo publicOperation(String userId, String targetId,
			String operationType, String parentId) throws Exception;
	/** 关注直播和电台 */
	public OperationVo publicOperation(String userId, String targetId,String targetTitle,
			String operationType, String parentId) throws Exception;
	/** 取消关注 */
	public OperationVo publicOperationOfCancle(String userId, String targetId,
			String operationType) throws Exception;

	/** 获取我的预约的接口 */
	public MyYuYueVo getMyYuYue(String userId, String currPage)
			throws Exception;

	/** 取消预约的接口 */
	public MyYuYueVo getCancleYuYue(String userId, String callId, String type)
			throws Exception;

	/** 获取电视版本更新的接口 */
	public NewVersion getNewVersion() throws Exception;

	/** 发表评论的接口 */
	public BaseVo getComment(String xinjiangId, String userId, String content,
			String parent_id, String parent_name) throws Exception;

	/** 获取评论列表的接口 */
	public PingLunVo_List getPingLunVo_List(String xjyId, String start,
			String row, String sn_code, String type) throws Exception;

	/** 获取视频 类表的内容 **/
	public Video_LanMus getVideo_LanMus(String start, String row)
			throws Exception;

	/** 获取视频 类表的内容 **/
	public Video_LanMu_Content getVideo_LanMu_Content(String projectId,
			String start, String row, String userId, String seqId)
			throws Exception;

	/** 获取视频详细内容 **/
	public Video_Xiangqing getVideo_Xiangqing(String videoId) throws Exception;

	/** 获取视频相关的列表视频 **/
	public Video_XiangGuan_list getVideo_XiangGuan_list(String videoId,
			String start, String row) throws Exception;
	
	/** 邮箱找回密码的接口 */
	public FindPasswordVo emailFind(String email)
			throws Exception;
	/** 手机找回密码的接口 */
	public FindPasswordVo phoneFind(String phone)
			throws Exception;

	/** 添加关注的接口 **/
	public BaseVo addAtation(String userId, String alterUid) throws Exception;

	/** 活动界面头图倒计时与提示语的接口 */
	public InvitationCodeVo getActiveTimeAndNotice() throws Exception;

	/** 获取某活动下所有参与者的接口 */
	public ParticipatorListVo getParticipatorListVo(String actionId,
			String start, String row, String type, String seqId)
			throws Exception;

	/** 获取中奖名单的接口 */
	public PrizeListVo getPrizeListVo(String actionId) throws Exception;

	/** 提交验证码 */
	public BaseVo censorCode(String userId, String code) throws Exception;

	/** 提交邀请码 */
	public InvitationCodeVo submitInvitationCode(String invitationCode)
			throws Exception;
	
	/** 获取被邀请人列表接口 */
	public InvitationUserListVo getInvitationUserListVo(int page, int pageSize)
			throws Exception;

	/** 获取未读评论数的接口 */
	public UnseenNumVo getUnseenNumVo() throws Exception;

	/** 修改密码的接口 */
	public BaseVo modifyPwd(String oldPwd, String newPwd)
			throws Exception;

	/** 获取点赞或投票信息的接口 */
	public ActionOrVoteResponseVo getActionOrVote(String activeId) throws Exception;

	/** 新发布活动的接口 */
	public ResponseVo launchActive(String userId, String title,
			String content, String files) throws Exception;

	/** 删除我的消息的接口 */
	public BaseVo getDelectMyMessage(String userId, String messageId)
			throws Exception;
	
	/** 删除我的全部消息的接口 */
	public BaseVo getDelectAllMessage(String userId)
			throws Exception;

	/** 删除收藏的接口 */
	public BaseVo getDelectCollectVo(String userId, String collectId)
			throws Exception;

	/** 取消全部预约的接口 */
	public BaseVo getCancleAllYuYue() throws Exception;

	/** 取消关注*/
	public MyAttentionVo getCancleAttention(String userId,
			String followedId, String currPage) throws Exception;

	/** 取消个人设置 */
	public BaseVo setPrivacy(String userId)
			throws Exception;
	
	/** 发布活动或投票的接口 */
	public ResponseVo launchVote(String userId, String title,
			String content, String files, String type) throws Exception;
	/** 提交验证码的接口 */
	public BaseVo verifyRegistCode(String mobile, String code) throws Exception;
	/** 获取注册用户验证码的接口 */
	public BaseVo getRegistUserCode(String account) throws Exception;
	
	/** 删除我的全部收藏的接口 */
	public BaseVo getDelectCollectAllVo(String userId) throws Exception;
	/** 意见反馈的接口 */
	public BaseVo sendAdvice(String userId,String advice) throws Exception;
	/** 获取个人界面中 个人设置的接口  修改密码(type=password) 修改昵称 (type=edit_nike)修改性别(type=sex)*/
	public PersonInstallVo getPersonInstallVo(String nikeName, String sex, String type) throws Exception;

	/** 删除评论的接口 */
	public BaseVo getDeleteCommentNote(String commentId) throws Exception;

	/** 获取组件评论列表的接口 */
	public CommonNote getCommentNote(String contentId, String start, String row) throws Exception;

	/** 发布组件评论的接口 */
	public BaseVo getSendCommentNote(String contentId, String content) throws Exception;

	/** 获取电台列表的接口 */
	public FilmProgListVo getFilmProgDetailVo(String filmId) throws Exception;
	/** 节目和资讯锁定属性 */
	public LockingCheck getLockingCheckNews(String targetId)throws Exception;

	/** 回复评论的接口 */
	public BaseVo addRelevance(String sn_code, String comments,
			String parent_id) throws Exception;
	/** 用于记录用户的标签 */
	public BaseVo addTag(String tag) throws Exception;
	/** 获取用户的粉丝列表 */
	public Person_MyFans getMyFans(String userId, String unUserId, String num) throws Exception;
	/** 修改头象的接口 */
	public PersonInstallDetailsVo uploadHead(String userId, String pic, String url)throws Exception;
	
	/**取消发现的接口*/
	public PersonFindListsVo getCancleFind(String followId,String initId, String num) throws Exception;

	
	/**第三方登录的接口*/
	public LoginVo getThirdLogin(String loginNum) throws Exception;

	/**第三方注册的接口*/
	public LoginVo getThirdRegist(String loginNum, String thirdOne,
			String two,String sex) throws Exception;

	/** 用户设置个人签名 */
	public PersonInstallVo upSign(String userId, String sign, String url)
			throws Exception;

	/** 用户设置昵称的接口 */
	public PersonInstallVo resetNikyName(String userId, String nikeName,
			String url) throws Exception;

	/** 用户设置性别的接口 */
	public PersonInstallVo resetSex(String userId, String sex, String url)
			throws Exception;

	/** 上传背景图片*/
	public BaseVo uploadImg(String userId, String imgUrl, String title, String publishType,String parentId,String id) throws Exception;

	/** 设置背景*/
	public PersonInstallVo upBackGround(String userId, String bgType,
			String bgId, String backGround) throws Exception;

	/** 标签列表的接口 */
	public TopicProgramResponseVo getProgramList(String start, String row)
			throws Exception;

	/**修改用户标签的接口*/
	public PersonInstallVo modifyTag(String userId, String deleteId,
			String addId, String url) throws Exception;
	
	/** 修改用户标签的接口 */
	public PersonInstallVo setTag(String userId, String tagId, String url)
			throws Exception;

	/** 注册用户登录用户中心的接口 */
	public String loginToUserCenter(String phone,String password) throws Exception;
	/** 重置密码的接口 */
	public BaseVo resetPwd(String xinJiangId, String pwd) throws Exception;

}
