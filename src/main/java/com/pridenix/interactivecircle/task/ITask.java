package com.pridenix.interactivecircle.task;

/**
 * Splits work into a loading step that may throw and a step that receives what it returned.
 */
public interface ITask <Params, Progress, Result>{
	/**
	 * 加载数据
	 * @param prams
	 */
	public Result before(Params... prams) throws Exception;
	/**
	 * 得到加载后的数据
	 * @param result 加载后的数据
	 */
	public void after(Result result);
	/**
	 * 异常
	 */
	public void exception();
}
