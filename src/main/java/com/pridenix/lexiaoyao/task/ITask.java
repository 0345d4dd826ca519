package com.pridenix.lexiaoyao.task;

/**
 * 异步任务接口
 */
public interface ITask<Params,Progress,Result> {

	/**
	 * 在后台运行,不能修改ui,如果有异常的话会中断后面的after操作
	 */
	Result before(Params... params) throws Exception;
	/**
	 * ui操作,当before代码不发生异常后,才能运行
	 */
    void after(Result result);
    /**
     * 异常处理回调
     */
    void exception();

}
