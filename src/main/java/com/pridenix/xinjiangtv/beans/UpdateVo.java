package com.pridenix.xinjiangtv.beans;

/**
 * 设置隐私返回结果
 */
public class UpdateVo extends BaseVo {

}
