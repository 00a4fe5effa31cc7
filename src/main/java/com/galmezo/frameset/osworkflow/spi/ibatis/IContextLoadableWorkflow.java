/*
 * Declares a workflow that can also be given a context string to load.
 */
package com.galmezo.frameset.osworkflow.spi.ibatis;

import com.opensymphony.workflow.Workflow;

/**
 * 可以设置待加载上下文的接口
 * 
 */
public interface IContextLoadableWorkflow extends Workflow {
	public void loadContext(String context);
}
