package com.draronex.sh.frontier.biz.vfs.bean.response;

/**
 * <p> 
 * move 方法抽象
 * </p>
 */
public class VfsFileMoveResponse extends AbstractVfsResponse {

}
