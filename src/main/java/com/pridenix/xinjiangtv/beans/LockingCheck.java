package com.pridenix.xinjiangtv.beans;

/**
 * 锁定检查返回结果
 */
public class LockingCheck extends BaseVo {

}
