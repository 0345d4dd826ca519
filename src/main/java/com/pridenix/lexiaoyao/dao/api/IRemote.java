package com.pridenix.lexiaoyao.dao.api;

import com.pridenix.lexiaoyao.beans.LeXiaoYaoJiangPinVo;
import com.pridenix.lexiaoyao.beans.LeXiaoYaoNumUseScoreVo;
import com.pridenix.lexiaoyao.beans.LeXiaoYaoVo;

/**
 * 乐摇吧接口
 */
public interface IRemote {
	//活动信息、剩余次数、我的奖品
	public LeXiaoYaoVo getLeXiaoYaoMessage() throws Exception;

	//摇一次
	public LeXiaoYaoJiangPinVo getJiangPinMessage(String id) throws Exception;

	//积分兑换次数
	public LeXiaoYaoNumUseScoreVo getNumUseScore() throws Exception;

	//所有人的中奖信息
	public LeXiaoYaoVo getAllPrizeMessage() throws Exception;
}
