/*
 * Job contract: before turns Params into a Result and may throw; after consumes it.
 */
package com.pridenix.xinjiangtv.util;

public interface ITask<Params,Progress,Result> {
	
	public Result before(Params... params) throws Exception;
	
	public void after(Result result);
	
	public void exception();
}
