package com.draronex.sh.frontier.biz.vfs.bean.response;

/**
 * <p> 
 *  delete方法抽象
 * </p>
 */
public class VfsFileDeleteResponse extends AbstractVfsResponse {

}
