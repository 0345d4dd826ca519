package com.pridenix.xinjiangtv.beans;

/**
 * 注册返回结果
 */
public class RegistVo extends BaseVo {

}
